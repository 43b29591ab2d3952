/*
 * Stand-in for Realm Java's native row (stubs/realm, see README): one row of a Table, valid
 * while the row is in its table.
 */
package io.realm.internal;

import java.util.ArrayList;
import java.util.List;

public class Row {
    private final Table table;
    List<Object> values;

    Row(Table table) {
        this.table = table;
        values = new ArrayList<>();
        for (Table.Column column : table.columns) {
            values.add(column.emptyValue());
        }
    }

    public Table getTable() {
        return table;
    }

    public long getIndex() {
        return table.rows.indexOf(this);
    }

    public boolean isAttached() {
        return table.rows.contains(this);
    }

    public Object getValue(long columnIndex) {
        if (!isAttached()) {
            throw new IllegalStateException("Object is no longer valid to operate on. Was it deleted by another thread?");
        }
        return values.get((int) columnIndex);
    }

    public long getLong(long columnIndex) {
        return (Long) getValue(columnIndex);
    }

    public boolean getBoolean(long columnIndex) {
        return (Boolean) getValue(columnIndex);
    }

    public String getString(long columnIndex) {
        return (String) getValue(columnIndex);
    }

    /** Integers are kept as Long whatever number type is given. */
    public void setValue(long columnIndex, Object value) {
        table.checkWritable();
        getValue(columnIndex);
        if (value == null && table.isColumnRequired(columnIndex)) {
            throw new IllegalArgumentException("Trying to set non-nullable field '" + table.getColumnName(columnIndex) + "' to null.");
        }
        // Any value is stored whatever the column's type, while Realm's typed setters reject a
        // value of the wrong type.
        values.set((int) columnIndex, value instanceof Number ? (Object) ((Number) value).longValue() : value);
    }

    public void setLong(long columnIndex, long value) {
        setValue(columnIndex, value);
    }

    public void setBoolean(long columnIndex, boolean value) {
        setValue(columnIndex, value);
    }

    public void setString(long columnIndex, String value) {
        setValue(columnIndex, value);
    }

    public void setNull(long columnIndex) {
        setValue(columnIndex, null);
    }
}
