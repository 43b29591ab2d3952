/*
 * Stand-in for Realm Java's native table (stubs/realm, see README): named columns and rows in
 * memory, owned by one SharedRealm. Every write needs that file's write transaction.
 */
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class Table {
    private static final AtomicLong NEXT_POINTER = new AtomicLong(1);
    private static final Map<Long, Table> BY_POINTER = new ConcurrentHashMap<>();

    static final class Column {
        final String name;
        final RealmFieldType type;
        final boolean required;

        Column(String name, RealmFieldType type, boolean required) {
            this.name = name;
            this.type = type;
            this.required = required;
        }

        Object emptyValue() {
            return !required ? null : type == RealmFieldType.INTEGER ? (Object) 0L
                    : type == RealmFieldType.BOOLEAN ? (Object) false : "";
        }
    }

    private final SharedRealm sharedRealm;
    private final String name;
    private final long nativePointer = NEXT_POINTER.getAndIncrement();
    List<Column> columns = new ArrayList<>();
    List<Row> rows = new ArrayList<>();
    private String primaryKey;

    Table(SharedRealm sharedRealm, String name) {
        this.sharedRealm = sharedRealm;
        this.name = name;
        BY_POINTER.put(nativePointer, this);
    }

    public String getName() {
        return name;
    }

    public long getNativePtr() {
        return nativePointer;
    }

    public String getPrimaryKey() {
        return primaryKey;
    }

    public void setPrimaryKey(String columnName) {
        if (columnName != null && getColumnIndex(columnName) < 0) {
            throw new IllegalArgumentException("Field name '" + columnName + "' does not exist on '" + name + "'");
        }
        primaryKey = columnName;
    }

    /** -1 when there is no such column. */
    public long getColumnIndex(String columnName) {
        for (int i = 0; i < columns.size(); i++) {
            if (columns.get(i).name.equals(columnName)) {
                return i;
            }
        }
        return -1;
    }

    public String getColumnName(long columnIndex) {
        return columns.get((int) columnIndex).name;
    }

    public boolean isColumnRequired(long columnIndex) {
        return columns.get((int) columnIndex).required;
    }

    public void addColumn(RealmFieldType type, String columnName, boolean required) {
        // Column names of any length are accepted and no write transaction is checked, while Realm
        // Java's Table refuses names over 63 characters and Realm allows schema changes only
        // inside a write transaction.
        Column column = new Column(columnName, type, required);
        columns.add(column);
        for (Row row : rows) {
            row.values.add(column.emptyValue());
        }
    }

    public void removeColumn(long columnIndex) {
        columns.remove((int) columnIndex);
        for (Row row : rows) {
            row.values.remove((int) columnIndex);
        }
    }

    public List<Row> getRows() {
        return new ArrayList<>(rows);
    }

    public Row addRow() {
        sharedRealm.checkInTransaction();
        Row row = new Row(this);
        rows.add(row);
        return row;
    }

    public void removeRow(Row row) {
        sharedRealm.checkInTransaction();
        rows.remove(row);
    }

    void checkWritable() {
        sharedRealm.checkInTransaction();
    }

    /**
     * The isDefault flag is ignored by these setters, while Realm passes it on to its core.
     */
    public void setLong(long columnIndex, long rowIndex, long value, boolean isDefault) {
        rows.get((int) rowIndex).setLong(columnIndex, value);
    }

    public void setString(long columnIndex, long rowIndex, String value, boolean isDefault) {
        rows.get((int) rowIndex).setString(columnIndex, value);
    }

    public void setBoolean(long columnIndex, long rowIndex, boolean value, boolean isDefault) {
        rows.get((int) rowIndex).setBoolean(columnIndex, value);
    }

    public void setNull(long columnIndex, long rowIndex, boolean isDefault) {
        rows.get((int) rowIndex).setNull(columnIndex);
    }

    public static void nativeSetLong(long nativeTablePtr, long columnIndex, long rowIndex, long value, boolean isDefault) {
        BY_POINTER.get(nativeTablePtr).setLong(columnIndex, rowIndex, value, isDefault);
    }

    public static void nativeSetString(long nativeTablePtr, long columnIndex, long rowIndex, String value, boolean isDefault) {
        BY_POINTER.get(nativeTablePtr).setString(columnIndex, rowIndex, value, isDefault);
    }

    public static void nativeSetNull(long nativeTablePtr, long columnIndex, long rowIndex, boolean isDefault) {
        BY_POINTER.get(nativeTablePtr).setNull(columnIndex, rowIndex, isDefault);
    }

    /** The columns, primary key, rows and each row's values, for SharedRealm's rollback. */
    Object[] save() {
        List<List<Object>> values = new ArrayList<>();
        for (Row row : rows) {
            values.add(new ArrayList<>(row.values));
        }
        return new Object[]{new ArrayList<>(columns), primaryKey, new ArrayList<>(rows), values};
    }

    @SuppressWarnings("unchecked")
    void restore(Object[] saved) {
        columns = (List<Column>) saved[0];
        primaryKey = (String) saved[1];
        rows = (List<Row>) saved[2];
        List<List<Object>> values = (List<List<Object>>) saved[3];
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).values = values.get(i);
        }
    }
}
