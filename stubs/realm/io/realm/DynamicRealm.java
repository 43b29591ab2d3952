/*
 * Stand-in for Realm Java's DynamicRealm (stubs/realm, see README): the schema and rows of a file
 * by name, as a migration sees them.
 */
package io.realm;

import io.realm.internal.SharedRealm;

public class DynamicRealm extends BaseRealm {
    private final RealmSchema schema = new RealmSchema(this);

    DynamicRealm(RealmConfiguration configuration, SharedRealm sharedRealm) {
        super(configuration, sharedRealm);
    }

    public RealmSchema getSchema() {
        return schema;
    }
}
