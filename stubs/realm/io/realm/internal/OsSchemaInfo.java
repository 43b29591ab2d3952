/*
 * Stand-in for Realm Java's OsSchemaInfo (stubs/realm, see README): the schema of an open file.
 */
package io.realm.internal;

public class OsSchemaInfo {
    private final SharedRealm sharedRealm;

    public OsSchemaInfo(SharedRealm sharedRealm) {
        this.sharedRealm = sharedRealm;
    }

    public OsObjectSchemaInfo getObjectSchemaInfo(String className) {
        Table table = sharedRealm.getTable(className);
        if (table == null) {
            throw new IllegalStateException("'" + className + "' is not part of the schema");
        }
        return new OsObjectSchemaInfo(table);
    }
}
