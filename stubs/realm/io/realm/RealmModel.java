/*
 * Stand-in for Realm Java's RealmModel (stubs/realm, see README).
 */
package io.realm;

public interface RealmModel {
}
