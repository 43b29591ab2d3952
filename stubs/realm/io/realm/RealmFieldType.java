/*
 * Stand-in for Realm Java's RealmFieldType (stubs/realm, see README): the column types the app's
 * models use.
 */
package io.realm;

public enum RealmFieldType {
    INTEGER, BOOLEAN, STRING
}
