/*
 * Maps the single string column uuid of the Realm table Device onto a Device object. The column
 * info resolves uuid's index by name from the opened schema. realm$injectObjectContext attaches
 * the object to the Realm and row current in the object context, and the uuid accessors go through
 * that row with the cached index. The expected schema, with one persisted property and no computed
 * ones, is built once into a static field.
 */
package io.realm;


import com.welroria.fj400.pojo.Device;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

@SuppressWarnings("all")
public class DeviceRealmProxy extends Device
    implements RealmObjectProxy, DeviceRealmProxyInterface {

    /**
     * Keeps the native index of uuid; super(1) reserves room for exactly this one column.
     */
    static final class DeviceColumnInfo extends ColumnInfo {
        long uuidIndex;

        DeviceColumnInfo(OsSchemaInfo schemaInfo) {
            super(1);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("Device");
            this.uuidIndex = addColumnDetails("uuid", objectSchemaInfo);
        }

        /**
         * Clones another info's index with the requested mutability; copy(boolean) relies on this
         * constructor.
         */
        DeviceColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new DeviceColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final DeviceColumnInfo src = (DeviceColumnInfo) rawSrc;
            final DeviceColumnInfo dst = (DeviceColumnInfo) rawDst;
            dst.uuidIndex = src.uuidIndex;
        }
    }

    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private DeviceColumnInfo columnInfo;
    private ProxyState<Device> proxyState;

    DeviceRealmProxy() {
        // proxyState must already have been set by realm$injectObjectContext while the Device
        // constructor ran. Having no initializer, the field keeps that value into this body.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early when already bound, so only the first call attaches the object to a Realm
        // and row.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (DeviceColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<Device>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$uuid() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.uuidIndex);
    }

    public void realmSet$uuid(String value) {
        // During construction the value is ignored unless default values are accepted, and then it
        // is set on the table with the default flag. Once built, the row is validated and written
        // directly, with null stored as null.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.uuidIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.uuidIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.uuidIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.uuidIndex, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("Device", 1, 0);
        // uuid is neither primary key, indexed nor required.
        builder.addPersistedProperty("uuid", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static DeviceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new DeviceColumnInfo(schemaInfo);
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}
