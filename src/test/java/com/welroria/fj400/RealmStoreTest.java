/*
 * Exercises the Realm API the app uses, against the app's own models. It covers queries by field
 * with findFirst, findAll and findAllSorted, and the rule that writes happen only inside a
 * transaction. It also covers rollback of a failing executeTransaction, deletion of found rows and
 * primary-key checks on create. Each test takes its Realm from realm() and builds its rows in a
 * transaction first, because createObject and setters throw outside one.
 */
package com.welroria.fj400;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.welroria.fj400.pojo.DeviceSetting;
import com.welroria.fj400.pojo.Setting;
import com.welroria.fj400.pojo.StudioTag;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules of the Realm replacement (stubs/realm) that the app's jobs rest on, through the app's
 * own models as MainApplication sets Realm up.
 */
@RunWith(RobolectricTestRunner.class)
public class RealmStoreTest extends AppTest {

    /**
     * Must run inside a transaction; DeviceSetting is created without a key and filled afterwards.
     */
    private static void addChannel(Realm realm, int uid, String name) {
        DeviceSetting setting = realm.createObject(DeviceSetting.class);
        setting.setUid(uid);
        setting.setName(name);
    }

    @Test
    public void queriesMatchEachFieldTypeAndSort() {
        Realm realm = realm();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // The rows are inserted out of uid order, so the sorted query below has to reorder
                // them.
                addChannel(realm, 3, "c");
                addChannel(realm, 1, "a");
                addChannel(realm, 2, "b");
            }
        });
        assertEquals("b", realm.where(DeviceSetting.class).equalTo("uid", 2).findFirst().getName());
        assertEquals(1, realm.where(DeviceSetting.class).equalTo("name", "c").findAll().size());
        // A query with no match gives null from findFirst, not an exception.
        assertNull(realm.where(DeviceSetting.class).equalTo("uid", 9).findFirst());
        // This test creates no Setting rows; the six counted here exist from the app's Realm
        // setup, and none of them are hidden.
        assertEquals(6, realm.where(Setting.class).equalTo("type", "gr").equalTo("isShow", true).findAll().size());
        assertEquals(0, realm.where(Setting.class).equalTo("isShow", false).findAll().size());

        List<String> names = new ArrayList<>();
        for (DeviceSetting setting : realm.where(DeviceSetting.class).findAllSorted("uid")) {
            names.add(setting.getName());
        }
        assertEquals("[a, b, c]", names.toString());
        try {
            // An unknown field fails at equalTo, before any find.
            realm.where(DeviceSetting.class).equalTo("nope", 1);
            fail("unknown field");
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void writesNeedATransactionAndAFailedOneLeavesNothing() {
        Realm realm = realm();
        try {
            realm.createObject(DeviceSetting.class);
            fail("created outside a transaction");
        } catch (IllegalStateException expected) {
        }
        realm.beginTransaction();
        addChannel(realm, 1, "1");
        realm.commitTransaction();
        DeviceSetting setting = realm.where(DeviceSetting.class).findFirst();
        try {
            // Setters on an object read back from the store also need a transaction.
            setting.setName("x");
            fail("written outside a transaction");
        } catch (IllegalStateException expected) {
        }
        try {
            realm.executeTransaction(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    // The change and the new row both happen before the throw, so the asserts
                    // below show that both were rolled back.
                    realm.where(DeviceSetting.class).findFirst().setName("changed");
                    addChannel(realm, 2, "2");
                    throw new IllegalStateException("boom");
                }
            });
        } catch (IllegalStateException expected) {
        }
        assertEquals("1", setting.getName());
        assertEquals(1, realm.where(DeviceSetting.class).findAll().size());
    }

    @Test
    public void deleteRemovesTheRowsFound() {
        Realm realm = realm();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                addChannel(realm, 1, "1");
                addChannel(realm, 2, "2");
            }
        });
        final DeviceSetting first = realm.where(DeviceSetting.class).equalTo("uid", 1).findFirst();
        final RealmResults<DeviceSetting> found = realm.where(DeviceSetting.class).equalTo("uid", 1).findAll();
        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Deleting needs the transaction and reports true here because a row was removed.
                assertTrue(found.deleteAllFromRealm());
            }
        });
        // The results become empty and the object found earlier becomes invalid, while the other
        // row stays.
        assertEquals(0, found.size());
        assertFalse(io.realm.RealmObject.isValid(first));
        assertEquals(1, realm.where(DeviceSetting.class).findAll().size());
    }

    @Test
    public void primaryKeyIsUniqueAndRequired() {
        Realm realm = realm();
        realm.beginTransaction();
        // StudioTag takes its key as the second argument of createObject.
        realm.createObject(StudioTag.class, "1").realmSet$modeTag("M");
        try {
            // A second object with key "1" is refused, and so is one without a key; the first
            // object survives the commit.
            realm.createObject(StudioTag.class, "1");
            fail("second object with the same key");
        } catch (RealmPrimaryKeyConstraintException expected) {
        }
        try {
            realm.createObject(StudioTag.class);
            fail("object without its key");
        } catch (IllegalArgumentException expected) {
        }
        realm.commitTransaction();
        assertEquals("M", realm.where(StudioTag.class).equalTo("studio", "1").findFirst().realmGet$modeTag());
    }
}
