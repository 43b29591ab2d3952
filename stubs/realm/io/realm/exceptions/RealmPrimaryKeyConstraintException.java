/*
 * Stand-in for Realm Java's exception of the same name (stubs/realm, see README).
 */
package io.realm.exceptions;

public class RealmPrimaryKeyConstraintException extends RuntimeException {

    public RealmPrimaryKeyConstraintException(String message) {
        super(message);
    }
}
