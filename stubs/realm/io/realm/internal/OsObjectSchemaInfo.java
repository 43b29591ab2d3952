/*
 * Stand-in for Realm Java's OsObjectSchemaInfo (stubs/realm, see README): the properties of one
 * class, as a proxy expects them or as a Table holds them (then in column order).
 */
package io.realm.internal;

import io.realm.RealmFieldType;

import java.util.ArrayList;
import java.util.List;

public class OsObjectSchemaInfo {

    public static class Property {
        public final String name;
        public final RealmFieldType type;
        public final boolean isPrimaryKey;
        public final boolean isRequired;

        Property(String name, RealmFieldType type, boolean isPrimaryKey, boolean isRequired) {
            this.name = name;
            this.type = type;
            this.isPrimaryKey = isPrimaryKey;
            this.isRequired = isRequired;
        }
    }

    public static class Builder {
        private final List<Property> properties = new ArrayList<>();

        /**
         * The class name and both capacities are ignored here, and addPersistedProperty drops
         * isIndexed, while Realm's builder keeps all of them in the schema it builds.
         */
        public Builder(String className, int persistedPropertyCapacity, int computedPropertyCapacity) {
        }

        public Builder addPersistedProperty(String name, RealmFieldType type, boolean isPrimaryKey,
                                            boolean isIndexed, boolean isRequired) {
            properties.add(new Property(name, type, isPrimaryKey, isRequired));
            return this;
        }

        public OsObjectSchemaInfo build() {
            return new OsObjectSchemaInfo(properties);
        }
    }

    private final List<Property> properties;

    private OsObjectSchemaInfo(List<Property> properties) {
        this.properties = properties;
    }

    OsObjectSchemaInfo(Table table) {
        properties = new ArrayList<>();
        for (Table.Column column : table.columns) {
            properties.add(new Property(column.name, column.type, column.name.equals(table.getPrimaryKey()), column.required));
        }
    }

    public List<Property> getProperties() {
        return properties;
    }

    /** -1 when the class has no such property. */
    public long getColumnIndex(String name) {
        for (int i = 0; i < properties.size(); i++) {
            if (properties.get(i).name.equals(name)) {
                return i;
            }
        }
        return -1;
    }
}
