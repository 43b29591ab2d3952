/*
 * Stand-in for Realm Java's RealmMigration (stubs/realm, see README).
 */
package io.realm;

public interface RealmMigration {

    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
