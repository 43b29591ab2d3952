/*
 * Maps the Realm table Setting's columns type, name and isShow onto a Setting object. The column
 * info resolves all three indices by name from the opened schema. realm$injectObjectContext binds
 * the object to the Realm and row taken from the object context, and each accessor reads or writes
 * that row through the matching cached index. The static expected schema lists three persisted
 * properties and no computed ones: two nullable strings and one required boolean.
 */
package io.realm;


import com.welroria.fj400.pojo.Setting;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

@SuppressWarnings("all")
public class SettingRealmProxy extends Setting
    implements RealmObjectProxy, SettingRealmProxyInterface {

    /**
     * Caches the native index of each of the three columns; super(3) matches that count.
     */
    static final class SettingColumnInfo extends ColumnInfo {
        long typeIndex;
        long nameIndex;
        long isShowIndex;

        SettingColumnInfo(OsSchemaInfo schemaInfo) {
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Setting");
            // Each index is looked up by column name, so the order of these lines does not fix the
            // column positions.
            this.typeIndex = addColumnDetails("type", objectSchemaInfo);
            this.nameIndex = addColumnDetails("name", objectSchemaInfo);
            this.isShowIndex = addColumnDetails("isShow", objectSchemaInfo);
        }

        /**
         * Builds a copy with the given mutability, used by copy(boolean).
         */
        SettingColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new SettingColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // The casts assume both infos belong to this table, since only SettingColumnInfo
            // instances are passed here.
            final SettingColumnInfo src = (SettingColumnInfo) rawSrc;
            final SettingColumnInfo dst = (SettingColumnInfo) rawDst;
            dst.typeIndex = src.typeIndex;
            dst.nameIndex = src.nameIndex;
            dst.isShowIndex = src.isShowIndex;
        }
    }

    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private SettingColumnInfo columnInfo;
    private ProxyState<Setting> proxyState;

    SettingRealmProxy() {
        // Depends on proxyState having been set by realm$injectObjectContext inside the Setting
        // constructor. With no field initializer, that assignment survives into this body.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Guards against rebinding, so the Realm and row from the first call stay in place.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The column info comes from the same context as the row, so the indices match that row's
        // table.
        this.columnInfo = (SettingColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Setting>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.typeIndex);
    }

    public void realmSet$type(String value) {
        // While being built, a type value is discarded unless the context accepts defaults, and
        // then it is set on the table with the default flag. After construction the row is written
        // directly, with null stored as null.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.typeIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.typeIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.typeIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.typeIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameIndex);
    }

    public void realmSet$name(String value) {
        // Follows the same construction and post-construction paths as the type setter, but
        // targets nameIndex.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.nameIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.nameIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nameIndex, value);
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isShow() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isShowIndex);
    }

    public void realmSet$isShow(boolean value) {
        // There is no null branch here because the parameter is a primitive boolean. Under
        // construction the value is still dropped when defaults are not accepted.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setBoolean(columnInfo.isShowIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isShowIndex, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The counts 3 and 0 mean three persisted properties and no computed ones.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Setting", 3, 0);
        builder.addPersistedProperty("type", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("name", RealmFieldType.STRING, false, false, false);
        // The last flag, required, is true only for isShow, which matches its primitive accessors.
        builder.addPersistedProperty("isShow", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static SettingColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new SettingColumnInfo(schemaInfo);
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}
