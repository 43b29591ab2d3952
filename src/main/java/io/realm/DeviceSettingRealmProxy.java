/*
 * Maps the DeviceSetting model onto a Realm table of sixteen columns: two required integers (uid
 * and deviceCount) and fourteen nullable strings. A managed instance reads and writes its row
 * through the realmGet$ and realmSet$ accessors. These find their columns through the
 * DeviceSettingColumnInfo indices and the ProxyState bound by realm$injectObjectContext. Static
 * helpers fill rows from a JSONObject or a JsonReader stream, copy other objects into a Realm,
 * bulk-insert with caches that map each source object to its row, and make detached copies limited
 * by depth. The schema builder, FIELD_NAMES and the column-info constructor list the columns in
 * the same order and under the same names, so a column added to one has to be added to all three.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import com.welroria.fj400.pojo.DeviceSetting;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclass of the model that stands in for a managed object: every accessor goes to the native row
 * instead of Java fields, and equality and hashing depend on where the row is, not on its values.
 */
@SuppressWarnings("all")
public class DeviceSettingRealmProxy extends DeviceSetting
    implements RealmObjectProxy, DeviceSettingRealmProxyInterface {

    /**
     * Holds the native column index of each of the sixteen persisted properties, resolved by name
     * from the schema of the open Realm, so the accessors pass a number to Row and Table instead
     * of looking up a column by its name each time.
     */
    static final class DeviceSettingColumnInfo extends ColumnInfo {
        /**
         * Each index field is a column position in the DeviceSetting table, filled once from the
         * schema and then handed to every Row and Table call; if two indices were swapped, each
         * accessor would silently serve the other column.
         */
        long uidIndex;
        long nameIndex;
        long baIndex;
        long bbIndex;
        long bcIndex;
        long bdIndex;
        long beIndex;
        long bfIndex;
        long c0Index;
        long c1Index;
        long c2Index;
        long c3Index;
        long aaIndex;
        long a1Index;
        long b1Index;
        long deviceCountIndex;

        DeviceSettingColumnInfo(OsSchemaInfo schemaInfo) {
            // The 16 passed to the base class sizes it for the sixteen addColumnDetails calls
            // below, and matches the property count given to the schema builder in
            // createExpectedObjectSchemaInfo.
            super(16);
            // The class is looked up under the name DeviceSetting, which must match
            // getSimpleClassName and the name given to the builder, or the lookups below run
            // against another class's schema.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("DeviceSetting");
            // addColumnDetails resolves a property name to its column index in this schema and
            // records it in the base class; each name string here must be spelled exactly as in
            // FIELD_NAMES and the persisted property list.
            this.uidIndex = addColumnDetails("uid", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", objectSchemaInfo);
            this.baIndex = addColumnDetails("ba", objectSchemaInfo);
            this.bbIndex = addColumnDetails("bb", objectSchemaInfo);
            this.bcIndex = addColumnDetails("bc", objectSchemaInfo);
            this.bdIndex = addColumnDetails("bd", objectSchemaInfo);
            this.beIndex = addColumnDetails("be", objectSchemaInfo);
            this.bfIndex = addColumnDetails("bf", objectSchemaInfo);
            this.c0Index = addColumnDetails("c0", objectSchemaInfo);
            this.c1Index = addColumnDetails("c1", objectSchemaInfo);
            this.c2Index = addColumnDetails("c2", objectSchemaInfo);
            this.c3Index = addColumnDetails("c3", objectSchemaInfo);
            this.aaIndex = addColumnDetails("aa", objectSchemaInfo);
            this.a1Index = addColumnDetails("a1", objectSchemaInfo);
            this.b1Index = addColumnDetails("b1", objectSchemaInfo);
            this.deviceCountIndex = addColumnDetails("deviceCount", objectSchemaInfo);
        }

        /**
         * Copy constructor: the base class copies its own state with the given mutable flag, then
         * copy(src, this) moves the sixteen index fields across, so the new instance addresses the
         * same columns as src.
         */
        DeviceSettingColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a new DeviceSettingColumnInfo carrying the same indices, built through the copy
         * constructor above with the requested mutable flag.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DeviceSettingColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments are cast to DeviceSettingColumnInfo, so handing in the column info of
            // another model throws ClassCastException before any field is copied.
            final DeviceSettingColumnInfo src = (DeviceSettingColumnInfo) rawSrc;
            final DeviceSettingColumnInfo dst = (DeviceSettingColumnInfo) rawDst;
            dst.uidIndex = src.uidIndex;
            dst.nameIndex = src.nameIndex;
            dst.baIndex = src.baIndex;
            dst.bbIndex = src.bbIndex;
            dst.bcIndex = src.bcIndex;
            dst.bdIndex = src.bdIndex;
            dst.beIndex = src.beIndex;
            dst.bfIndex = src.bfIndex;
            dst.c0Index = src.c0Index;
            dst.c1Index = src.c1Index;
            dst.c2Index = src.c2Index;
            dst.c3Index = src.c3Index;
            dst.aaIndex = src.aaIndex;
            dst.a1Index = src.a1Index;
            dst.b1Index = src.b1Index;
            dst.deviceCountIndex = src.deviceCountIndex;
        }
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     * It is initialised before FIELD_NAMES, which works only because
     * createExpectedObjectSchemaInfo never reads that list.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Column indices for the Realm this proxy belongs to, taken from the thread's object context;
     * they stay null until realm$injectObjectContext runs, and every accessor reads them.
     */
    private DeviceSettingColumnInfo columnInfo;
    /**
     * Binds this proxy to its Realm and row and records whether construction is still running;
     * every accessor, hashCode and equals dereference it, so it must be set before any of them is
     * called.
     */
    private ProxyState<DeviceSetting> proxyState;
    /**
     * The sixteen persisted property names in schema order, wrapped as unmodifiable so callers of
     * getFieldNames cannot add or remove entries from the shared static list.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("uid");
        fieldNames.add("name");
        fieldNames.add("ba");
        fieldNames.add("bb");
        fieldNames.add("bc");
        fieldNames.add("bd");
        fieldNames.add("be");
        fieldNames.add("bf");
        fieldNames.add("c0");
        fieldNames.add("c1");
        fieldNames.add("c2");
        fieldNames.add("c3");
        fieldNames.add("aa");
        fieldNames.add("a1");
        fieldNames.add("b1");
        fieldNames.add("deviceCount");
        // Only the unmodifiable view is kept; the ArrayList built above is not reachable after
        // this block, so nothing can change the names later.
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * The body dereferences proxyState directly, so realm$injectObjectContext must already have
     * bound it during construction, otherwise this line throws NullPointerException. Marking
     * construction finished moves every setter from the default-value path to the normal write
     * path.
     */
    DeviceSettingRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the Realm, row, column indices and default-value settings staged in the
     * current thread's object context. The early return makes a second call harmless and keeps it
     * from replacing state that is already bound.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context is read per thread, so the code creating this object must stage the Realm,
        // row and column info on the same thread that runs this constructor.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the staged column info belongs to DeviceSetting; a context staged for
        // another model throws ClassCastException here.
        this.columnInfo = (DeviceSettingColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<DeviceSetting>(this);
        proxyState.setRealm$realm(context.getRealm());
        // The row taken from the context decides which table record every getter and setter of
        // this instance touches for its whole life.
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides whether values assigned while construction is still running
        // reach the row; the setters below check it before writing.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public int realmGet$uid() {
        // checkIfValid runs before the read so that an access on a closed Realm, or from the wrong
        // thread, fails at once instead of reading a stale row.
        proxyState.getRealm$realm().checkIfValid();
        // The column is stored as a long and narrowed to int; a stored value outside the int range
        // wraps, so 2147483648 would come back as -2147483648.
        return (int) proxyState.getRow$realm().getLong(columnInfo.uidIndex);
    }

    /**
     * Two write paths. While construction is running, the value goes through the Table by row
     * index with the default flag set, and only if the context accepts default values. After
     * construction, the Realm is checked and the value is written through the Row.
     */
    public void realmSet$uid(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                // Returning here drops the write, so a value assigned during construction never
                // overwrites the row when defaults are rejected, as copy requests through
                // createObjectInternal.
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            // The trailing true marks this as a default-value write, unlike the false that the
            // insert helpers pass with their native calls.
            row$realm.getTable().setLong(columnInfo.uidIndex, row$realm.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // No null branch is needed: the column is a required integer and the parameter is a
        // primitive int.
        proxyState.getRow$realm().setLong(columnInfo.uidIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        // May return null, because the schema declares this string column nullable; callers such
        // as toString test for null before appending.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    /**
     * Same two paths as realmSet$uid, except that null is routed to setNull instead of being
     * passed to setString, both during construction and afterwards.
     */
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.nameIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(columnInfo.nameIndex, row$realm.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Null and non-null values are also split on the live path, so setting the field to null
        // stores a null cell in the row.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
        }
    }

    /**
     * ba and the string columns after it, up to b1, read in the same way as name, each through its
     * own index in columnInfo; only the index differs.
     */
    @SuppressWarnings("cast")
    public String realmGet$ba() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.baIndex);
    }

    /**
     * Mirrors realmSet$name with the ba index; the fourteen string setters are separate copies of
     * one pattern, so a change to that pattern has to be made in each of them.
     */
    public void realmSet$ba(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.baIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(columnInfo.baIndex, row$realm.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.baIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.baIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$bb() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bbIndex);
    }

    public void realmSet$bb(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.bbIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(columnInfo.bbIndex, row$realm.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bbIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.bbIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$bc() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bcIndex);
    }

    public void realmSet$bc(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.bcIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(columnInfo.bcIndex, row$realm.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bcIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.bcIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$bd() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bdIndex);
    }

    public void realmSet$bd(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.bdIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(columnInfo.bdIndex, row$realm.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bdIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.bdIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$be() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.beIndex);
    }

    public void realmSet$be(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.beIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(columnInfo.beIndex, row$realm.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.beIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.beIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$bf() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bfIndex);
    }

    public void realmSet$bf(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.bfIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(columnInfo.bfIndex, row$realm.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bfIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.bfIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$c0() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.c0Index);
    }

    /**
     * The order of these accessor methods has no effect on storage: the column each one touches
     * comes from its index in columnInfo, which was resolved by name.
     */
    public void realmSet$c0(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.c0Index, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(columnInfo.c0Index, row$realm.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.c0Index);
        } else {
            proxyState.getRow$realm().setString(columnInfo.c0Index, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$c1() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.c1Index);
    }

    public void realmSet$c1(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.c1Index, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(columnInfo.c1Index, row$realm.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.c1Index);
        } else {
            proxyState.getRow$realm().setString(columnInfo.c1Index, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$c2() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.c2Index);
    }

    public void realmSet$c2(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.c2Index, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(columnInfo.c2Index, row$realm.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.c2Index);
        } else {
            proxyState.getRow$realm().setString(columnInfo.c2Index, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$c3() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.c3Index);
    }

    public void realmSet$c3(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.c3Index, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(columnInfo.c3Index, row$realm.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.c3Index);
        } else {
            proxyState.getRow$realm().setString(columnInfo.c3Index, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$aa() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.aaIndex);
    }

    public void realmSet$aa(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.aaIndex, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(columnInfo.aaIndex, row$realm.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.aaIndex);
        } else {
            proxyState.getRow$realm().setString(columnInfo.aaIndex, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$a1() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.a1Index);
    }

    public void realmSet$a1(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.a1Index, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(columnInfo.a1Index, row$realm.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.a1Index);
        } else {
            proxyState.getRow$realm().setString(columnInfo.a1Index, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$b1() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.b1Index);
    }

    public void realmSet$b1(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.b1Index, row$realm.getIndex(), true);
            } else {
                row$realm.getTable().setString(columnInfo.b1Index, row$realm.getIndex(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.b1Index);
        } else {
            proxyState.getRow$realm().setString(columnInfo.b1Index, value);
        }
    }

    /**
     * Like uid, a required integer stored as a long and narrowed to int on read, so values outside
     * the int range wrap in the same way.
     */
    @SuppressWarnings("cast")
    public int realmGet$deviceCount() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.deviceCountIndex);
    }

    /**
     * This setter and realmSet$uid are the only two without a null branch, because their
     * parameters are primitive ints and their columns are required.
     */
    public void realmSet$deviceCount(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.deviceCountIndex, row$realm.getIndex(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.deviceCountIndex, value);
    }

    /**
     * Describes the table this class expects: class DeviceSetting with sixteen persisted
     * properties and zero computed ones. The three booleans after each type mean primary key,
     * indexed and required. No column is a primary key or indexed, the two integer columns are
     * required, and every string column allows null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("DeviceSetting", 16, 0);
        // uid is not a primary key, so nothing in this schema stops two rows from sharing a uid,
        // and none of the create or insert helpers below look up an existing row by it.
        builder.addPersistedProperty("uid", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("ba", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("bb", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("bc", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("bd", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("be", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("bf", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("c0", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("c1", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("c2", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("c3", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("aa", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("a1", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("b1", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("deviceCount", RealmFieldType.INTEGER, false, false, true);
        return builder.build();
    }

    /**
     * Returns the instance built at class load, so each call gets the same object and nothing is
     * rebuilt.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column indices against a concrete schema, which must already contain the
     * DeviceSetting class because the constructor looks that class up by name.
     */
    public static DeviceSettingColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DeviceSettingColumnInfo(schemaInfo);
    }

    /**
     * The name returned has to match the class name given to the schema builder and to the lookup
     * in DeviceSettingColumnInfo.
     */
    public static String getSimpleClassName() {
        return "DeviceSetting";
    }

    /**
     * Hands out the shared unmodifiable list in schema order; every caller gets the same list
     * object.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Creates a managed row first, accepting default values and excluding no fields, then copies
     * each key found in the JSON onto it. A key that is absent leaves its column as construction
     * set it. A JSON null clears a string column but throws IllegalArgumentException for uid or
     * deviceCount. Keys not listed here are ignored, and with no primary key in the schema each
     * call adds a new row.
     */
    @SuppressWarnings("cast")
    public static DeviceSetting createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        // Passing true lets values assigned during construction reach the row, so a column whose
        // key is missing from the JSON keeps whatever construction wrote there.
        DeviceSetting obj = realm.createObjectInternal(DeviceSetting.class, true, excludeFields);
        final DeviceSettingRealmProxyInterface objProxy = (DeviceSettingRealmProxyInterface) obj;
        // has is checked before isNull, which keeps a missing key apart from an explicit null: a
        // missing uid leaves the column alone, while a null uid is rejected.
        if (json.has("uid")) {
            if (json.isNull("uid")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'uid' to null.");
            } else {
                // getInt throws JSONException when the value cannot be read as an int; for
                // example, {"uid": 7} sets uid to 7.
                objProxy.realmSet$uid((int) json.getInt("uid"));
            }
        }
        // For string columns an explicit null is stored: {"name": null} clears name, while {}
        // leaves it as construction set it.
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("ba")) {
            if (json.isNull("ba")) {
                objProxy.realmSet$ba(null);
            } else {
                objProxy.realmSet$ba((String) json.getString("ba"));
            }
        }
        if (json.has("bb")) {
            if (json.isNull("bb")) {
                objProxy.realmSet$bb(null);
            } else {
                objProxy.realmSet$bb((String) json.getString("bb"));
            }
        }
        if (json.has("bc")) {
            if (json.isNull("bc")) {
                objProxy.realmSet$bc(null);
            } else {
                objProxy.realmSet$bc((String) json.getString("bc"));
            }
        }
        if (json.has("bd")) {
            if (json.isNull("bd")) {
                objProxy.realmSet$bd(null);
            } else {
                objProxy.realmSet$bd((String) json.getString("bd"));
            }
        }
        if (json.has("be")) {
            if (json.isNull("be")) {
                objProxy.realmSet$be(null);
            } else {
                objProxy.realmSet$be((String) json.getString("be"));
            }
        }
        if (json.has("bf")) {
            if (json.isNull("bf")) {
                objProxy.realmSet$bf(null);
            } else {
                objProxy.realmSet$bf((String) json.getString("bf"));
            }
        }
        if (json.has("c0")) {
            if (json.isNull("c0")) {
                objProxy.realmSet$c0(null);
            } else {
                objProxy.realmSet$c0((String) json.getString("c0"));
            }
        }
        if (json.has("c1")) {
            if (json.isNull("c1")) {
                objProxy.realmSet$c1(null);
            } else {
                objProxy.realmSet$c1((String) json.getString("c1"));
            }
        }
        if (json.has("c2")) {
            if (json.isNull("c2")) {
                objProxy.realmSet$c2(null);
            } else {
                objProxy.realmSet$c2((String) json.getString("c2"));
            }
        }
        if (json.has("c3")) {
            if (json.isNull("c3")) {
                objProxy.realmSet$c3(null);
            } else {
                objProxy.realmSet$c3((String) json.getString("c3"));
            }
        }
        if (json.has("aa")) {
            if (json.isNull("aa")) {
                objProxy.realmSet$aa(null);
            } else {
                objProxy.realmSet$aa((String) json.getString("aa"));
            }
        }
        if (json.has("a1")) {
            if (json.isNull("a1")) {
                objProxy.realmSet$a1(null);
            } else {
                objProxy.realmSet$a1((String) json.getString("a1"));
            }
        }
        if (json.has("b1")) {
            if (json.isNull("b1")) {
                objProxy.realmSet$b1(null);
            } else {
                objProxy.realmSet$b1((String) json.getString("b1"));
            }
        }
        // deviceCount follows the same rule as uid: present and non-null sets it, present and null
        // throws, absent leaves it untouched.
        if (json.has("deviceCount")) {
            if (json.isNull("deviceCount")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'deviceCount' to null.");
            } else {
                objProxy.realmSet$deviceCount((int) json.getInt("deviceCount"));
            }
        }
        // The object returned is the managed one created at the start, already backed by a row in
        // the Realm.
        return obj;
    }

    /**
     * Reads one JSON object token by token into an unmanaged DeviceSetting and copies it into the
     * Realm only after the closing brace has been consumed, so a parse failure or a rejected null
     * stops the method before any row exists. A repeated key keeps the value that came last,
     * because each occurrence calls the setter again.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static DeviceSetting createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain constructor instead of createObjectInternal keeps the object unmanaged while the
        // stream is parsed; it gets a row only through copyToRealm at the end.
        DeviceSetting obj = new DeviceSetting();
        final DeviceSettingRealmProxyInterface objProxy = (DeviceSettingRealmProxyInterface) obj;
        reader.beginObject();
        // Example: {"uid":5,"extra":true,"name":null} sets uid to 5, skips extra, stores null in
        // name, and leaves every other field as the new object had it.
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("uid")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader stands past the
                    // value; the object is never copied into the Realm in this case.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'uid' to null.");
                } else {
                    objProxy.realmSet$uid((int) reader.nextInt());
                }
            } else if (name.equals("name")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                } else {
                    objProxy.realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("ba")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$ba(null);
                } else {
                    objProxy.realmSet$ba((String) reader.nextString());
                }
            } else if (name.equals("bb")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$bb(null);
                } else {
                    objProxy.realmSet$bb((String) reader.nextString());
                }
            } else if (name.equals("bc")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$bc(null);
                } else {
                    objProxy.realmSet$bc((String) reader.nextString());
                }
            } else if (name.equals("bd")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$bd(null);
                } else {
                    objProxy.realmSet$bd((String) reader.nextString());
                }
            } else if (name.equals("be")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$be(null);
                } else {
                    objProxy.realmSet$be((String) reader.nextString());
                }
            } else if (name.equals("bf")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$bf(null);
                } else {
                    objProxy.realmSet$bf((String) reader.nextString());
                }
            } else if (name.equals("c0")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$c0(null);
                } else {
                    objProxy.realmSet$c0((String) reader.nextString());
                }
            } else if (name.equals("c1")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$c1(null);
                } else {
                    objProxy.realmSet$c1((String) reader.nextString());
                }
            } else if (name.equals("c2")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$c2(null);
                } else {
                    objProxy.realmSet$c2((String) reader.nextString());
                }
            } else if (name.equals("c3")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$c3(null);
                } else {
                    objProxy.realmSet$c3((String) reader.nextString());
                }
            } else if (name.equals("aa")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$aa(null);
                } else {
                    objProxy.realmSet$aa((String) reader.nextString());
                }
            } else if (name.equals("a1")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$a1(null);
                } else {
                    objProxy.realmSet$a1((String) reader.nextString());
                }
            } else if (name.equals("b1")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$b1(null);
                } else {
                    objProxy.realmSet$b1((String) reader.nextString());
                }
            } else if (name.equals("deviceCount")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'deviceCount' to null.");
                } else {
                    objProxy.realmSet$deviceCount((int) reader.nextInt());
                }
            } else {
                // skipValue consumes the whole value, nested objects and arrays included, so the
                // loop resumes at the next key name.
                reader.skipValue();
            }
        }
        // endObject consumes the closing brace, leaving the reader just past this object for any
        // caller that goes on reading.
        reader.endObject();
        // copyToRealm returns the managed copy, and that copy, not the parsed unmanaged instance,
        // is what the caller receives.
        return realm.copyToRealm(obj);
    }

    /**
     * Returns an object that lives in this Realm for the given source. A proxy already managed by
     * a Realm at the same path is returned as is, and one bound to a Realm on another thread is
     * rejected. Anything else is taken from the cache or, failing that, copied into a new row.
     */
    public static DeviceSetting copyOrUpdate(Realm realm, DeviceSetting object, boolean update,
            Map<RealmModel,RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // threadId is compared before the path, so an object from another thread is
                // rejected even when both Realms open the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // The same path means the object already lives in this Realm file, so no copy is
                // made; a managed object from a file at another path falls through and is copied
                // like an unmanaged one.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the copies made earlier in the same operation; a hit
        // returns that copy instead of adding a second row for the same source.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (DeviceSetting) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates a new managed row and writes every field of the source into it, with no primary-key
     * lookup, so each source not already in the cache adds exactly one row.
     */
    public static DeviceSetting copy(Realm realm, DeviceSetting newObject, boolean update,
            Map<RealmModel,RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (DeviceSetting) cachedRealmObject;
        } else {
            // rejecting default values
            DeviceSetting realmObject = realm.createObjectInternal(DeviceSetting.class, false, Collections.<String>emptyList());
            // The source is cached before any field is copied, so a later lookup for the same
            // source during this operation finds this row even while it is still being filled.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            DeviceSettingRealmProxyInterface realmObjectSource = (DeviceSettingRealmProxyInterface) newObject;
            DeviceSettingRealmProxyInterface realmObjectCopy = (DeviceSettingRealmProxyInterface) realmObject;
            // Copies go through the interface because the source may be unmanaged or managed
            // elsewhere; the target's setters take the live path, since its constructor has
            // already marked construction finished.
            realmObjectCopy.realmSet$uid(realmObjectSource.realmGet$uid());
            realmObjectCopy.realmSet$name(realmObjectSource.realmGet$name());
            realmObjectCopy.realmSet$ba(realmObjectSource.realmGet$ba());
            realmObjectCopy.realmSet$bb(realmObjectSource.realmGet$bb());
            realmObjectCopy.realmSet$bc(realmObjectSource.realmGet$bc());
            realmObjectCopy.realmSet$bd(realmObjectSource.realmGet$bd());
            realmObjectCopy.realmSet$be(realmObjectSource.realmGet$be());
            realmObjectCopy.realmSet$bf(realmObjectSource.realmGet$bf());
            realmObjectCopy.realmSet$c0(realmObjectSource.realmGet$c0());
            realmObjectCopy.realmSet$c1(realmObjectSource.realmGet$c1());
            realmObjectCopy.realmSet$c2(realmObjectSource.realmGet$c2());
            realmObjectCopy.realmSet$c3(realmObjectSource.realmGet$c3());
            realmObjectCopy.realmSet$aa(realmObjectSource.realmGet$aa());
            realmObjectCopy.realmSet$a1(realmObjectSource.realmGet$a1());
            realmObjectCopy.realmSet$b1(realmObjectSource.realmGet$b1());
            realmObjectCopy.realmSet$deviceCount(realmObjectSource.realmGet$deviceCount());
            return realmObject;
        }
    }

    /**
     * Writes one object as a new row through native setters using the table pointer, and returns
     * the row index. An object already managed by a Realm at this path is not written again; its
     * current row index is returned instead.
     */
    public static long insert(Realm realm, DeviceSetting object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(DeviceSetting.class);
        long tableNativePtr = table.getNativePtr();
        DeviceSettingColumnInfo columnInfo = (DeviceSettingColumnInfo) realm.getSchema().getColumnInfo(DeviceSetting.class);
        // The row is created before any value is set and is recorded in the cache at once, so the
        // caller can map this source object to its row index.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        long uidIndex = columnInfo.uidIndex;
        // The final false marks a plain value write, not a default one; uid and deviceCount are
        // written without a condition because both are required ints.
        Table.nativeSetLong(tableNativePtr, uidIndex, rowIndex, ((DeviceSettingRealmProxyInterface) object).realmGet$uid(), false);
        String realmGet$name = ((DeviceSettingRealmProxyInterface) object).realmGet$name();
        // Null strings are skipped instead of written, because the nullable string columns of a
        // freshly created row already hold null.
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        }
        String realmGet$ba = ((DeviceSettingRealmProxyInterface) object).realmGet$ba();
        if (realmGet$ba != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.baIndex, rowIndex, realmGet$ba, false);
        }
        String realmGet$bb = ((DeviceSettingRealmProxyInterface) object).realmGet$bb();
        if (realmGet$bb != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bbIndex, rowIndex, realmGet$bb, false);
        }
        String realmGet$bc = ((DeviceSettingRealmProxyInterface) object).realmGet$bc();
        if (realmGet$bc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bcIndex, rowIndex, realmGet$bc, false);
        }
        String realmGet$bd = ((DeviceSettingRealmProxyInterface) object).realmGet$bd();
        if (realmGet$bd != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bdIndex, rowIndex, realmGet$bd, false);
        }
        String realmGet$be = ((DeviceSettingRealmProxyInterface) object).realmGet$be();
        if (realmGet$be != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beIndex, rowIndex, realmGet$be, false);
        }
        String realmGet$bf = ((DeviceSettingRealmProxyInterface) object).realmGet$bf();
        if (realmGet$bf != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bfIndex, rowIndex, realmGet$bf, false);
        }
        String realmGet$c0 = ((DeviceSettingRealmProxyInterface) object).realmGet$c0();
        if (realmGet$c0 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.c0Index, rowIndex, realmGet$c0, false);
        }
        String realmGet$c1 = ((DeviceSettingRealmProxyInterface) object).realmGet$c1();
        if (realmGet$c1 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.c1Index, rowIndex, realmGet$c1, false);
        }
        String realmGet$c2 = ((DeviceSettingRealmProxyInterface) object).realmGet$c2();
        if (realmGet$c2 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.c2Index, rowIndex, realmGet$c2, false);
        }
        String realmGet$c3 = ((DeviceSettingRealmProxyInterface) object).realmGet$c3();
        if (realmGet$c3 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.c3Index, rowIndex, realmGet$c3, false);
        }
        String realmGet$aa = ((DeviceSettingRealmProxyInterface) object).realmGet$aa();
        if (realmGet$aa != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.aaIndex, rowIndex, realmGet$aa, false);
        }
        String realmGet$a1 = ((DeviceSettingRealmProxyInterface) object).realmGet$a1();
        if (realmGet$a1 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.a1Index, rowIndex, realmGet$a1, false);
        }
        String realmGet$b1 = ((DeviceSettingRealmProxyInterface) object).realmGet$b1();
        if (realmGet$b1 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.b1Index, rowIndex, realmGet$b1, false);
        }
        long deviceCountIndex = columnInfo.deviceCountIndex;
        Table.nativeSetLong(tableNativePtr, deviceCountIndex, rowIndex, ((DeviceSettingRealmProxyInterface) object).realmGet$deviceCount(), false);
        return rowIndex;
    }

    /**
     * Batch form of insert: the table pointer and column info are fetched once for the whole
     * iteration. An object already in the cache is skipped, so one listed twice gets a single row,
     * and a managed object of this Realm is cached under its existing row index without any write.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DeviceSetting.class);
        long tableNativePtr = table.getNativePtr();
        DeviceSettingColumnInfo columnInfo = (DeviceSettingColumnInfo) realm.getSchema().getColumnInfo(DeviceSetting.class);
        DeviceSetting object = null;
        while (objects.hasNext()) {
            // The cast throws ClassCastException if the iterator yields a model of another type,
            // leaving the rows written so far in place.
            object = (DeviceSetting) objects.next();
            // Checking the cache first also lets a map shared with earlier calls keep objects
            // already written there from getting a second row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                // From here on, each uncached object is written exactly as the single-object
                // insert writes it, including the skipped nulls.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                long uidIndex = columnInfo.uidIndex;
                Table.nativeSetLong(tableNativePtr, uidIndex, rowIndex, ((DeviceSettingRealmProxyInterface) object).realmGet$uid(), false);
                String realmGet$name = ((DeviceSettingRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                }
                String realmGet$ba = ((DeviceSettingRealmProxyInterface) object).realmGet$ba();
                if (realmGet$ba != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.baIndex, rowIndex, realmGet$ba, false);
                }
                String realmGet$bb = ((DeviceSettingRealmProxyInterface) object).realmGet$bb();
                if (realmGet$bb != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bbIndex, rowIndex, realmGet$bb, false);
                }
                String realmGet$bc = ((DeviceSettingRealmProxyInterface) object).realmGet$bc();
                if (realmGet$bc != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bcIndex, rowIndex, realmGet$bc, false);
                }
                String realmGet$bd = ((DeviceSettingRealmProxyInterface) object).realmGet$bd();
                if (realmGet$bd != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bdIndex, rowIndex, realmGet$bd, false);
                }
                String realmGet$be = ((DeviceSettingRealmProxyInterface) object).realmGet$be();
                if (realmGet$be != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beIndex, rowIndex, realmGet$be, false);
                }
                String realmGet$bf = ((DeviceSettingRealmProxyInterface) object).realmGet$bf();
                if (realmGet$bf != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bfIndex, rowIndex, realmGet$bf, false);
                }
                String realmGet$c0 = ((DeviceSettingRealmProxyInterface) object).realmGet$c0();
                if (realmGet$c0 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.c0Index, rowIndex, realmGet$c0, false);
                }
                String realmGet$c1 = ((DeviceSettingRealmProxyInterface) object).realmGet$c1();
                if (realmGet$c1 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.c1Index, rowIndex, realmGet$c1, false);
                }
                String realmGet$c2 = ((DeviceSettingRealmProxyInterface) object).realmGet$c2();
                if (realmGet$c2 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.c2Index, rowIndex, realmGet$c2, false);
                }
                String realmGet$c3 = ((DeviceSettingRealmProxyInterface) object).realmGet$c3();
                if (realmGet$c3 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.c3Index, rowIndex, realmGet$c3, false);
                }
                String realmGet$aa = ((DeviceSettingRealmProxyInterface) object).realmGet$aa();
                if (realmGet$aa != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.aaIndex, rowIndex, realmGet$aa, false);
                }
                String realmGet$a1 = ((DeviceSettingRealmProxyInterface) object).realmGet$a1();
                if (realmGet$a1 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.a1Index, rowIndex, realmGet$a1, false);
                }
                String realmGet$b1 = ((DeviceSettingRealmProxyInterface) object).realmGet$b1();
                if (realmGet$b1 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.b1Index, rowIndex, realmGet$b1, false);
                }
                long deviceCountIndex = columnInfo.deviceCountIndex;
                Table.nativeSetLong(tableNativePtr, deviceCountIndex, rowIndex, ((DeviceSettingRealmProxyInterface) object).realmGet$deviceCount(), false);
            }
        }
    }

    /**
     * Same flow as the single-object insert, except that every null string is written as an
     * explicit null. The schema defines no primary key, so there is no existing row to find, and
     * each uncached object still gets a new row.
     */
    public static long insertOrUpdate(Realm realm, DeviceSetting object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getIndex();
            }
        }
        Table table = realm.getTable(DeviceSetting.class);
        long tableNativePtr = table.getNativePtr();
        DeviceSettingColumnInfo columnInfo = (DeviceSettingColumnInfo) realm.getSchema().getColumnInfo(DeviceSetting.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        long uidIndex = columnInfo.uidIndex;
        Table.nativeSetLong(tableNativePtr, uidIndex, rowIndex, ((DeviceSettingRealmProxyInterface) object).realmGet$uid(), false);
        String realmGet$name = ((DeviceSettingRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
        } else {
            // On a freshly created row this null matches what the column already holds; writing it
            // anyway means every string column is set on this path, null or not.
            Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
        }
        String realmGet$ba = ((DeviceSettingRealmProxyInterface) object).realmGet$ba();
        if (realmGet$ba != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.baIndex, rowIndex, realmGet$ba, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.baIndex, rowIndex, false);
        }
        String realmGet$bb = ((DeviceSettingRealmProxyInterface) object).realmGet$bb();
        if (realmGet$bb != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bbIndex, rowIndex, realmGet$bb, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bbIndex, rowIndex, false);
        }
        String realmGet$bc = ((DeviceSettingRealmProxyInterface) object).realmGet$bc();
        if (realmGet$bc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bcIndex, rowIndex, realmGet$bc, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bcIndex, rowIndex, false);
        }
        String realmGet$bd = ((DeviceSettingRealmProxyInterface) object).realmGet$bd();
        if (realmGet$bd != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bdIndex, rowIndex, realmGet$bd, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bdIndex, rowIndex, false);
        }
        String realmGet$be = ((DeviceSettingRealmProxyInterface) object).realmGet$be();
        if (realmGet$be != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.beIndex, rowIndex, realmGet$be, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.beIndex, rowIndex, false);
        }
        String realmGet$bf = ((DeviceSettingRealmProxyInterface) object).realmGet$bf();
        if (realmGet$bf != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.bfIndex, rowIndex, realmGet$bf, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.bfIndex, rowIndex, false);
        }
        String realmGet$c0 = ((DeviceSettingRealmProxyInterface) object).realmGet$c0();
        if (realmGet$c0 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.c0Index, rowIndex, realmGet$c0, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.c0Index, rowIndex, false);
        }
        String realmGet$c1 = ((DeviceSettingRealmProxyInterface) object).realmGet$c1();
        if (realmGet$c1 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.c1Index, rowIndex, realmGet$c1, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.c1Index, rowIndex, false);
        }
        String realmGet$c2 = ((DeviceSettingRealmProxyInterface) object).realmGet$c2();
        if (realmGet$c2 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.c2Index, rowIndex, realmGet$c2, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.c2Index, rowIndex, false);
        }
        String realmGet$c3 = ((DeviceSettingRealmProxyInterface) object).realmGet$c3();
        if (realmGet$c3 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.c3Index, rowIndex, realmGet$c3, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.c3Index, rowIndex, false);
        }
        String realmGet$aa = ((DeviceSettingRealmProxyInterface) object).realmGet$aa();
        if (realmGet$aa != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.aaIndex, rowIndex, realmGet$aa, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.aaIndex, rowIndex, false);
        }
        String realmGet$a1 = ((DeviceSettingRealmProxyInterface) object).realmGet$a1();
        if (realmGet$a1 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.a1Index, rowIndex, realmGet$a1, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.a1Index, rowIndex, false);
        }
        String realmGet$b1 = ((DeviceSettingRealmProxyInterface) object).realmGet$b1();
        if (realmGet$b1 != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.b1Index, rowIndex, realmGet$b1, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.b1Index, rowIndex, false);
        }
        long deviceCountIndex = columnInfo.deviceCountIndex;
        Table.nativeSetLong(tableNativePtr, deviceCountIndex, rowIndex, ((DeviceSettingRealmProxyInterface) object).realmGet$deviceCount(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache checks and the same treatment of managed
     * objects as the batch insert; the one difference is the explicit null writes for null
     * strings.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(DeviceSetting.class);
        long tableNativePtr = table.getNativePtr();
        DeviceSettingColumnInfo columnInfo = (DeviceSettingColumnInfo) realm.getSchema().getColumnInfo(DeviceSetting.class);
        DeviceSetting object = null;
        while (objects.hasNext()) {
            object = (DeviceSetting) objects.next();
            // Objects already in the cache, whether from earlier in this loop or from the caller,
            // get no new row and no writes.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getIndex());
                        continue;
                    }
                }
                // Each uncached object gets a fresh row even under the update name, because no
                // column is a primary key that could match an existing row.
                long rowIndex = OsObject.createRow(table);
                cache.put(object, rowIndex);
                long uidIndex = columnInfo.uidIndex;
                Table.nativeSetLong(tableNativePtr, uidIndex, rowIndex, ((DeviceSettingRealmProxyInterface) object).realmGet$uid(), false);
                String realmGet$name = ((DeviceSettingRealmProxyInterface) object).realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameIndex, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameIndex, rowIndex, false);
                }
                String realmGet$ba = ((DeviceSettingRealmProxyInterface) object).realmGet$ba();
                if (realmGet$ba != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.baIndex, rowIndex, realmGet$ba, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.baIndex, rowIndex, false);
                }
                String realmGet$bb = ((DeviceSettingRealmProxyInterface) object).realmGet$bb();
                if (realmGet$bb != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bbIndex, rowIndex, realmGet$bb, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bbIndex, rowIndex, false);
                }
                String realmGet$bc = ((DeviceSettingRealmProxyInterface) object).realmGet$bc();
                if (realmGet$bc != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bcIndex, rowIndex, realmGet$bc, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bcIndex, rowIndex, false);
                }
                String realmGet$bd = ((DeviceSettingRealmProxyInterface) object).realmGet$bd();
                if (realmGet$bd != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bdIndex, rowIndex, realmGet$bd, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bdIndex, rowIndex, false);
                }
                String realmGet$be = ((DeviceSettingRealmProxyInterface) object).realmGet$be();
                if (realmGet$be != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.beIndex, rowIndex, realmGet$be, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.beIndex, rowIndex, false);
                }
                String realmGet$bf = ((DeviceSettingRealmProxyInterface) object).realmGet$bf();
                if (realmGet$bf != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.bfIndex, rowIndex, realmGet$bf, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.bfIndex, rowIndex, false);
                }
                String realmGet$c0 = ((DeviceSettingRealmProxyInterface) object).realmGet$c0();
                if (realmGet$c0 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.c0Index, rowIndex, realmGet$c0, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.c0Index, rowIndex, false);
                }
                String realmGet$c1 = ((DeviceSettingRealmProxyInterface) object).realmGet$c1();
                if (realmGet$c1 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.c1Index, rowIndex, realmGet$c1, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.c1Index, rowIndex, false);
                }
                String realmGet$c2 = ((DeviceSettingRealmProxyInterface) object).realmGet$c2();
                if (realmGet$c2 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.c2Index, rowIndex, realmGet$c2, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.c2Index, rowIndex, false);
                }
                String realmGet$c3 = ((DeviceSettingRealmProxyInterface) object).realmGet$c3();
                if (realmGet$c3 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.c3Index, rowIndex, realmGet$c3, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.c3Index, rowIndex, false);
                }
                String realmGet$aa = ((DeviceSettingRealmProxyInterface) object).realmGet$aa();
                if (realmGet$aa != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.aaIndex, rowIndex, realmGet$aa, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.aaIndex, rowIndex, false);
                }
                String realmGet$a1 = ((DeviceSettingRealmProxyInterface) object).realmGet$a1();
                if (realmGet$a1 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.a1Index, rowIndex, realmGet$a1, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.a1Index, rowIndex, false);
                }
                String realmGet$b1 = ((DeviceSettingRealmProxyInterface) object).realmGet$b1();
                if (realmGet$b1 != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.b1Index, rowIndex, realmGet$b1, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.b1Index, rowIndex, false);
                }
                long deviceCountIndex = columnInfo.deviceCountIndex;
                Table.nativeSetLong(tableNativePtr, deviceCountIndex, rowIndex, ((DeviceSettingRealmProxyInterface) object).realmGet$deviceCount(), false);
            }
        }
    }

    /**
     * Builds an unmanaged DeviceSetting holding the current column values, with a depth-aware
     * cache so an object met more than once is copied once. Returns null for a null source or when
     * currentDepth exceeds maxDepth; with maxDepth 0, the call at depth 0 copies and a call at
     * depth 1 returns null.
     */
    public static DeviceSetting createDetachedCopy(DeviceSetting realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already cached
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        DeviceSetting unmanagedObject;
        // On first encounter a new unmanaged object is cached, together with the depth it was seen
        // at, before its fields are filled.
        if (cachedObject == null) {
            unmanagedObject = new DeviceSetting();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: an object cached at depth 2 and met again at depth 3 returns here
                // unchanged; met again at depth 1, it skips this return and is refilled.
                return (DeviceSetting)cachedObject.object;
            }
            unmanagedObject = (DeviceSetting)cachedObject.object;
            // Lowering minDepth records the shallower visit, so a later meeting at that depth or
            // deeper returns the cached copy without refilling it.
            cachedObject.minDepth = currentDepth;
        }
        DeviceSettingRealmProxyInterface unmanagedCopy = (DeviceSettingRealmProxyInterface) unmanagedObject;
        DeviceSettingRealmProxyInterface realmSource = (DeviceSettingRealmProxyInterface) realmObject;
        // Each getter on the managed source checks Realm validity, so this must run on the
        // source's thread while its Realm is open; every call overwrites all sixteen fields of the
        // unmanaged copy.
        unmanagedCopy.realmSet$uid(realmSource.realmGet$uid());
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$ba(realmSource.realmGet$ba());
        unmanagedCopy.realmSet$bb(realmSource.realmGet$bb());
        unmanagedCopy.realmSet$bc(realmSource.realmGet$bc());
        unmanagedCopy.realmSet$bd(realmSource.realmGet$bd());
        unmanagedCopy.realmSet$be(realmSource.realmGet$be());
        unmanagedCopy.realmSet$bf(realmSource.realmGet$bf());
        unmanagedCopy.realmSet$c0(realmSource.realmGet$c0());
        unmanagedCopy.realmSet$c1(realmSource.realmGet$c1());
        unmanagedCopy.realmSet$c2(realmSource.realmGet$c2());
        unmanagedCopy.realmSet$c3(realmSource.realmGet$c3());
        unmanagedCopy.realmSet$aa(realmSource.realmGet$aa());
        unmanagedCopy.realmSet$a1(realmSource.realmGet$a1());
        unmanagedCopy.realmSet$b1(realmSource.realmGet$b1());
        unmanagedCopy.realmSet$deviceCount(realmSource.realmGet$deviceCount());
        return unmanagedObject;
    }

    /**
     * Produces text such as DeviceSetting = proxy[{uid:5},{name:null},...] with the columns in
     * schema order and the word null for null strings. A proxy whose object is no longer valid
     * prints Invalid object without reading any column.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("DeviceSetting = proxy[");
        stringBuilder.append("{uid:");
        stringBuilder.append(realmGet$uid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        // Each nullable getter runs twice, once for the test and once for the value, so the column
        // is read from the row twice.
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ba:");
        stringBuilder.append(realmGet$ba() != null ? realmGet$ba() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bb:");
        stringBuilder.append(realmGet$bb() != null ? realmGet$bb() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bc:");
        stringBuilder.append(realmGet$bc() != null ? realmGet$bc() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bd:");
        stringBuilder.append(realmGet$bd() != null ? realmGet$bd() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{be:");
        stringBuilder.append(realmGet$be() != null ? realmGet$be() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bf:");
        stringBuilder.append(realmGet$bf() != null ? realmGet$bf() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{c0:");
        stringBuilder.append(realmGet$c0() != null ? realmGet$c0() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{c1:");
        stringBuilder.append(realmGet$c1() != null ? realmGet$c1() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{c2:");
        stringBuilder.append(realmGet$c2() != null ? realmGet$c2() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{c3:");
        stringBuilder.append(realmGet$c3() != null ? realmGet$c3() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{aa:");
        stringBuilder.append(realmGet$aa() != null ? realmGet$aa() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{a1:");
        stringBuilder.append(realmGet$a1() != null ? realmGet$a1() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{b1:");
        stringBuilder.append(realmGet$b1() != null ? realmGet$b1() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{deviceCount:");
        stringBuilder.append(realmGet$deviceCount());
        stringBuilder.append("}");
        // The closing bracket follows the last column; no comma is added after deviceCount.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the binding state so that static helpers such as copyOrUpdate and insert can compare
     * Realm paths and read the row index of any proxy they receive.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes where the row lives, not what it holds: Realm path, table name and row index,
     * combined with the usual 17 and 31 scheme, so two proxies for the same row hash alike even
     * when obtained separately.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getIndex();

        // Starting at 17 and multiplying by 31 before each term makes the result depend on the
        // order path, table, index as well as on their values.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit index into 32 bits by XOR-ing its two halves: for index 3 the term is
        // 3, and for index 4294967296 it is 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Equality uses the same location fields as hashCode, so equal proxies always hash alike: same
     * runtime class, same Realm path, same table name and same row index. Field values are never
     * compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass instead of using instanceof means this method never reports a proxy
        // equal to a plain DeviceSetting, even with identical values.
        if (o == null || getClass() != o.getClass()) return false;

        DeviceSettingRealmProxy aDeviceSetting = (DeviceSettingRealmProxy)o;

        String path = proxyState.getRealm$realm().getPath();
        String otherPath = aDeviceSetting.proxyState.getRealm$realm().getPath();
        // Null-aware comparison: two null paths count as equal, while one null path and one
        // non-null path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aDeviceSetting.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row index is compared last, after path and table name, because an index means the same
        // row only within one table of one Realm file.
        if (proxyState.getRow$realm().getIndex() != aDeviceSetting.proxyState.getRow$realm().getIndex()) return false;

        return true;
    }

}
