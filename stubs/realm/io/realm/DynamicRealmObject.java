/*
 * Stand-in for Realm Java's DynamicRealmObject (stubs/realm, see README): one row, its fields by
 * name.
 */
package io.realm;

import io.realm.internal.Row;

/**
 * In this stub set hands the value to the row unchanged, whereas Realm Java's set first parses a
 * String given for a non-string field.
 */
public class DynamicRealmObject {
    private final Row row;

    DynamicRealmObject(Row row) {
        this.row = row;
    }

    private long columnIndex(String fieldName) {
        long columnIndex = row.getTable().getColumnIndex(fieldName);
        if (columnIndex < 0) {
            throw new IllegalArgumentException("Illegal Argument: Field not found: " + fieldName);
        }
        return columnIndex;
    }

    public String getString(String fieldName) {
        return row.getString(columnIndex(fieldName));
    }

    public void set(String fieldName, Object value) {
        row.setValue(columnIndex(fieldName), value);
    }
}
