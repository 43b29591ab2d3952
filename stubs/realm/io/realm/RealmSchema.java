/*
 * Stand-in for Realm Java's RealmSchema (stubs/realm, see README): the classes of an open file;
 * the column indices of a model for its proxies.
 */
package io.realm;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Table;

import java.util.HashMap;
import java.util.Map;

public class RealmSchema {
    private final BaseRealm realm;
    private final Map<Class<? extends RealmModel>, ColumnInfo> columnInfos = new HashMap<>();

    RealmSchema(BaseRealm realm) {
        this.realm = realm;
    }

    /** null when the file has no such class. */
    public RealmObjectSchema get(String className) {
        Table table = realm.sharedRealm.getTable(className);
        return table == null ? null : new RealmObjectSchema(table);
    }

    public RealmObjectSchema create(String className) {
        return new RealmObjectSchema(realm.sharedRealm.createTable(className));
    }

    ColumnInfo getColumnInfo(Class<? extends RealmModel> clazz) {
        ColumnInfo columnInfo = columnInfos.get(clazz);
        if (columnInfo == null) {
            ((Realm) realm).getTable(clazz);
            columnInfo = (ColumnInfo) Realm.callProxy(clazz, "createColumnInfo", new OsSchemaInfo(realm.sharedRealm));
            columnInfos.put(clazz, columnInfo);
        }
        return columnInfo;
    }
}
