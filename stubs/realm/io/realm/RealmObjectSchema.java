/*
 * Stand-in for Realm Java's RealmObjectSchema (stubs/realm, see README): changes one table's
 * columns during a migration.
 */
package io.realm;

import io.realm.internal.Row;
import io.realm.internal.Table;

public class RealmObjectSchema {
    private final Table table;

    RealmObjectSchema(Table table) {
        this.table = table;
    }

    private long columnIndex(String fieldName) {
        long columnIndex = table.getColumnIndex(fieldName);
        if (columnIndex < 0) {
            throw new IllegalStateException(fieldName + " does not exist.");
        }
        return columnIndex;
    }

    public RealmObjectSchema removeField(String fieldName) {
        long columnIndex = columnIndex(fieldName);
        if (fieldName.equals(table.getPrimaryKey())) {
            table.setPrimaryKey(null);
        }
        table.removeColumn(columnIndex);
        return this;
    }

    /** Primitive types make required columns; String, boxed and boolean types nullable ones. */
    public RealmObjectSchema addField(String fieldName, Class<?> fieldType) {
        if (table.getColumnIndex(fieldName) >= 0) {
            throw new IllegalArgumentException("Field already exists in '" + table.getName() + "': " + fieldName);
        }
        RealmFieldType type;
        if (fieldType == int.class || fieldType == Integer.class || fieldType == long.class || fieldType == Long.class) {
            type = RealmFieldType.INTEGER;
        } else if (fieldType == boolean.class || fieldType == Boolean.class) {
            type = RealmFieldType.BOOLEAN;
        } else if (fieldType == String.class) {
            type = RealmFieldType.STRING;
        } else {
            // Short, byte, float, double, Date and byte[] fields throw here, while Realm's
            // addField accepts them.
            throw new IllegalArgumentException("Realm doesn't support this field type: " + fieldName + "(" + fieldType + ")");
        }
        table.addColumn(type, fieldName, fieldType.isPrimitive());
        return this;
    }

    public RealmObjectSchema addPrimaryKey(String fieldName) {
        columnIndex(fieldName);
        if (table.getPrimaryKey() != null) {
            throw new IllegalStateException("A primary key is already defined");
        }
        // Existing rows are not checked for duplicate values, while Realm refuses a primary key
        // whose column already holds duplicates.
        table.setPrimaryKey(fieldName);
        return this;
    }

    public RealmObjectSchema transform(Function function) {
        for (Row row : table.getRows()) {
            function.apply(new DynamicRealmObject(row));
        }
        return this;
    }

    public interface Function {
        void apply(DynamicRealmObject obj);
    }
}
