/*
 * Stand-in for Realm Java's OsObject (stubs/realm, see README).
 */
package io.realm.internal;

public class OsObject {

    /** Adds an empty row inside the write transaction and returns its index. */
    public static long createRow(Table table) {
        return table.addRow().getIndex();
    }
}
