/*
 * Stand-in for Realm Java's native core (stubs/realm, see README): no served Realm runs on the
 * JVM, so this keeps one Realm file's tables in memory, writes them as JSON to the file on every
 * commit and reads them back when the file is first opened in this process.
 */
package io.realm.internal;

import io.realm.RealmFieldType;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SharedRealm {
    private static final Map<String, SharedRealm> OPEN = new HashMap<>();

    private final File file;
    /** -1 until a schema version is set for a new file. */
    private long schemaVersion = -1;
    final Map<String, Table> tables = new LinkedHashMap<>();
    private Map<Table, Object[]> snapshot;

    private SharedRealm(File file) {
        this.file = file;
    }

    /** The one shared state of a file in this process; the file is read on the first call. */
    public static synchronized SharedRealm getInstance(File file) {
        SharedRealm shared = OPEN.get(file.getAbsolutePath());
        if (shared == null) {
            shared = new SharedRealm(file);
            if (file.exists()) {
                shared.read();
            }
            OPEN.put(file.getAbsolutePath(), shared);
        }
        return shared;
    }

    /** Forgets every open file, as a new process would; the next open reads the files again. */
    public static synchronized void closeAll() {
        OPEN.clear();
    }

    public String getPath() {
        return file.getAbsolutePath();
    }

    public long getSchemaVersion() {
        return schemaVersion;
    }

    public void setSchemaVersion(long schemaVersion) {
        this.schemaVersion = schemaVersion;
    }

    public Table getTable(String name) {
        return tables.get(name);
    }

    /**
     * No write transaction is needed to create a table here, while Realm allows schema changes
     * only inside one.
     */
    public Table createTable(String name) {
        if (tables.containsKey(name)) {
            throw new IllegalArgumentException("Class already exists: " + name);
        }
        Table table = new Table(this, name);
        tables.put(name, table);
        return table;
    }

    public boolean isInTransaction() {
        return snapshot != null;
    }

    public void beginTransaction() {
        // The transaction state belongs to the file's single shared instance, so a second writer
        // on any thread throws here, while Realm makes a writer on another thread wait for the
        // write lock.
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + getPath());
        }
        snapshot = new HashMap<>();
        for (Table table : tables.values()) {
            snapshot.put(table, table.save());
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        snapshot = null;
        write();
    }

    /** Puts every table back as it was when the transaction began. */
    public void cancelTransaction() {
        checkInTransaction();
        tables.keySet().retainAll(namesOf(snapshot.keySet()));
        for (Map.Entry<Table, Object[]> entry : snapshot.entrySet()) {
            entry.getKey().restore(entry.getValue());
        }
        snapshot = null;
    }

    private static List<String> namesOf(Iterable<Table> tables) {
        List<String> names = new ArrayList<>();
        for (Table table : tables) {
            names.add(table.getName());
        }
        return names;
    }

    void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    private void write() {
        try {
            JSONArray tablesJson = new JSONArray();
            for (Table table : tables.values()) {
                JSONObject tableJson = new JSONObject().put("name", table.getName());
                if (table.getPrimaryKey() != null) {
                    tableJson.put("primaryKey", table.getPrimaryKey());
                }
                JSONArray columns = new JSONArray();
                for (Table.Column column : table.columns) {
                    columns.put(new JSONObject().put("name", column.name).put("type", column.type.name())
                            .put("required", column.required));
                }
                JSONArray rows = new JSONArray();
                for (Row row : table.rows) {
                    JSONArray values = new JSONArray();
                    for (Object value : row.values) {
                        values.put(value == null ? JSONObject.NULL : value);
                    }
                    rows.put(values);
                }
                tablesJson.put(tableJson.put("columns", columns).put("rows", rows));
            }
            String json = new JSONObject().put("schemaVersion", schemaVersion).put("tables", tablesJson).toString();
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (JSONException | IOException e) {
            throw new IllegalStateException("Could not write " + file, e);
        }
    }

    private void read() {
        try {
            byte[] bytes;
            try (FileInputStream in = new FileInputStream(file)) {
                bytes = in.readAllBytes();
            }
            // Only the JSON that this class writes can be read, so a file in Realm's own format
            // fails here with IllegalStateException.
            JSONObject json = new JSONObject(new String(bytes, StandardCharsets.UTF_8));
            schemaVersion = json.getLong("schemaVersion");
            JSONArray tablesJson = json.getJSONArray("tables");
            for (int t = 0; t < tablesJson.length(); t++) {
                JSONObject tableJson = tablesJson.getJSONObject(t);
                Table table = createTable(tableJson.getString("name"));
                JSONArray columns = tableJson.getJSONArray("columns");
                for (int c = 0; c < columns.length(); c++) {
                    JSONObject column = columns.getJSONObject(c);
                    table.addColumn(RealmFieldType.valueOf(column.getString("type")), column.getString("name"),
                            column.getBoolean("required"));
                }
                table.setPrimaryKey(tableJson.optString("primaryKey", null));
                JSONArray rows = tableJson.getJSONArray("rows");
                for (int r = 0; r < rows.length(); r++) {
                    JSONArray values = rows.getJSONArray(r);
                    Row row = new Row(table);
                    for (int c = 0; c < table.columns.size(); c++) {
                        row.values.set(c, readValue(values, c, table.columns.get(c).type));
                    }
                    table.rows.add(row);
                }
            }
        } catch (JSONException | IOException e) {
            throw new IllegalStateException("Could not read " + file, e);
        }
    }

    private static Object readValue(JSONArray values, int index, RealmFieldType type) throws JSONException {
        if (values.isNull(index)) {
            return null;
        }
        switch (type) {
            case INTEGER:
                return values.getLong(index);
            case BOOLEAN:
                return values.getBoolean(index);
            default:
                return values.getString(index);
        }
    }
}
