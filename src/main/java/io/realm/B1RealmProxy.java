/*
 * Maps the single string column cmd of the Realm table B1 onto a B1 object. The nested column info
 * finds the column's index in the opened schema, and realm$injectObjectContext binds the object to
 * its Realm and row. The cmd accessors then read and write that row through the stored index. The
 * expected schema is built once into a static field: one persisted property and no computed ones.
 */
package io.realm;


import com.welroria.fj400.pojo.B1;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

@SuppressWarnings("all")
public class B1RealmProxy extends B1
    implements RealmObjectProxy, B1RealmProxyInterface {

    /**
     * Holds the native index of cmd, the one column registered, which matches the count of 1 given
     * to super.
     */
    static final class B1ColumnInfo extends ColumnInfo {
        long cmdIndex;

        B1ColumnInfo(OsSchemaInfo schemaInfo) {
            super(1);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("B1");
            // Finds the index by the column's name in the schema, so it follows the file that was
            // opened.
            this.cmdIndex = addColumnDetails("cmd", objectSchemaInfo);
        }

        /**
         * Copies another info's index and takes the mutability the caller asks for; copy(boolean)
         * clones itself this way.
         */
        B1ColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new B1ColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final B1ColumnInfo src = (B1ColumnInfo) rawSrc;
            final B1ColumnInfo dst = (B1ColumnInfo) rawDst;
            dst.cmdIndex = src.cmdIndex;
        }
    }

    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private B1ColumnInfo columnInfo;
    private ProxyState<B1> proxyState;

    B1RealmProxy() {
        // Needs proxyState already set by realm$injectObjectContext during the superclass
        // constructor. The field has no initializer, so that value is still there when this body
        // runs.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call keeps the first binding instead of rebinding to whatever context is
        // current.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The context supplies the column info, Realm, row and construction flags, all taken in
        // this one step.
        this.columnInfo = (B1ColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<B1>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$cmd() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.cmdIndex);
    }

    public void realmSet$cmd(String value) {
        // While the object is being built, a value is dropped unless the context accepts default
        // values, and otherwise it is written through the table with the default flag set. After
        // construction the value goes straight to the row.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.cmdIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.cmdIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cmdIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.cmdIndex, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("B1", 1, 0);
        // The booleans mean primary key, indexed and required, so cmd is a plain nullable string
        // column.
        builder.addPersistedProperty("cmd", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static B1ColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new B1ColumnInfo(schemaInfo);
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}
