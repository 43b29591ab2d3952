/*
 * Stand-in for Realm Java 4.x's Realm (stubs/realm, see README): no served Realm runs on the JVM,
 * so this keeps the app's objects in io.realm.internal.SharedRealm tables and hands them out
 * through the app's generated proxies (io.realm.<Model>RealmProxy).
 */
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.exceptions.RealmPrimaryKeyConstraintException;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Opens the default file as SharedRealm tables and builds the app's generated proxies over their
 * rows by reflection. getTable quietly adds any column a proxy expects but the table lacks, where
 * Realm Java refuses a schema that differs unless a migration allows it.
 */
public class Realm extends BaseRealm {
    private static Context applicationContext;
    private static RealmConfiguration defaultConfiguration;

    private final RealmSchema schema = new RealmSchema(this);

    private Realm(RealmConfiguration configuration, SharedRealm sharedRealm) {
        super(configuration, sharedRealm);
    }

    /** Process start: files opened before are read again on their next open. */
    public static synchronized void init(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        SharedRealm.closeAll();
    }

    static File filesDir() {
        if (applicationContext == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before creating a RealmConfiguration");
        }
        return applicationContext.getFilesDir();
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    /** Opens the default file; an older schema version runs the configuration's migration first. */
    public static synchronized Realm getDefaultInstance() {
        RealmConfiguration configuration = defaultConfiguration;
        if (configuration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        SharedRealm sharedRealm = SharedRealm.getInstance(configuration.file);
        long version = sharedRealm.getSchemaVersion();
        if (version > configuration.schemaVersion) {
            throw new IllegalArgumentException("Provided schema version " + configuration.schemaVersion
                    + " is less than last set version " + version + ".");
        }
        if (version < configuration.schemaVersion) {
            sharedRealm.beginTransaction();
            if (version >= 0) {
                // Realm Java throws RealmMigrationNeededException here; this stub throws
                // IllegalStateException.
                if (configuration.migration == null) {
                    sharedRealm.cancelTransaction();
                    throw new IllegalStateException("Migration is required due to the schema version change from "
                            + version + " to " + configuration.schemaVersion + ", but no migration was supplied.");
                }
                configuration.migration.migrate(new DynamicRealm(configuration, sharedRealm), version, configuration.schemaVersion);
            }
            sharedRealm.setSchemaVersion(configuration.schemaVersion);
            sharedRealm.commitTransaction();
        }
        // Each call builds a new instance, whereas Realm Java returns the thread's cached instance
        // and counts how many times it was opened.
        return new Realm(configuration, sharedRealm);
    }

    public RealmSchema getSchema() {
        return schema;
    }

    public void beginTransaction() {
        checkIfValid();
        sharedRealm.beginTransaction();
    }

    public void commitTransaction() {
        checkIfValid();
        sharedRealm.commitTransaction();
    }

    public void cancelTransaction() {
        checkIfValid();
        sharedRealm.cancelTransaction();
    }

    /** Commits what transaction did; when it throws, nothing of it is kept. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                cancelTransaction();
            }
            throw e;
        }
    }

    /** Runs the transaction later on this thread's looper, after the caller has returned. */
    public void executeTransactionAsync(final Transaction transaction) {
        checkIfValid();
        if (Looper.myLooper() == null) {
            throw new IllegalStateException("Your Realm is opened from a thread without a Looper. Async transaction is only possible on a Looper thread.");
        }
        // Realm Java runs the transaction on a background thread and returns a RealmAsyncTask.
        // Here it runs later on the caller's own looper, and nothing is returned.
        new Handler(Looper.myLooper()).post(new Runnable() {
            @Override
            public void run() {
                getDefaultInstance().executeTransaction(transaction);
            }
        });
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        checkIfValid();
        return new RealmQuery<>(this, clazz);
    }

    public <E extends RealmModel> E createObject(Class<E> clazz) {
        checkIfValid();
        Table table = getTable(clazz);
        if (table.getPrimaryKey() != null) {
            throw new IllegalArgumentException("'" + table.getName() + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        return createObjectInternal(clazz, true, Collections.<String>emptyList());
    }

    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkIfValid();
        Table table = getTable(clazz);
        String primaryKey = table.getPrimaryKey();
        if (primaryKey == null) {
            throw new IllegalStateException("'" + table.getName() + "' does not have a primary key defined.");
        }
        long column = table.getColumnIndex(primaryKey);
        for (Row row : table.getRows()) {
            if (RealmQuery.same(row.getValue(column), primaryKeyValue)) {
                throw new RealmPrimaryKeyConstraintException("Value already exists: " + primaryKeyValue);
            }
        }
        long rowIndex = OsObject.createRow(table);
        Row row = table.getRows().get((int) rowIndex);
        row.setValue(column, primaryKeyValue);
        return newProxy(clazz, row, true, Collections.<String>emptyList());
    }

    <E extends RealmModel> E createObjectInternal(Class<E> clazz, boolean acceptDefaultValue, List<String> excludeFields) {
        return newProxy(clazz, getTable(clazz).addRow(), acceptDefaultValue, excludeFields);
    }

    /** A managed copy of an unmanaged object, made by the proxy's copyOrUpdate. */
    @SuppressWarnings("unchecked")
    public <E extends RealmModel> E copyToRealm(E object) {
        checkIfValid();
        // A null object fails with NullPointerException here, whereas Realm Java throws
        // IllegalArgumentException.
        return (E) callProxy(object.getClass(), "copyOrUpdate", this, object, false, new HashMap<>());
    }

    /** The model's table, made or widened to the columns its proxy expects. */
    Table getTable(Class<? extends RealmModel> clazz) {
        String name = clazz.getSimpleName();
        Table table = sharedRealm.getTable(name);
        if (table == null) {
            table = sharedRealm.createTable(name);
        }
        OsObjectSchemaInfo expected = (OsObjectSchemaInfo) callProxy(clazz, "getExpectedObjectSchemaInfo");
        for (OsObjectSchemaInfo.Property property : expected.getProperties()) {
            if (table.getColumnIndex(property.name) < 0) {
                table.addColumn(property.type, property.name, property.isRequired);
                if (property.isPrimaryKey) {
                    table.setPrimaryKey(property.name);
                }
            }
        }
        return table;
    }

    <E extends RealmModel> E newProxy(Class<E> clazz, Row row, boolean acceptDefaultValue, List<String> excludeFields) {
        RealmObjectContext context = objectContext.get();
        context.set(this, row, schema.getColumnInfo(clazz), acceptDefaultValue, excludeFields);
        try {
            Constructor<?> constructor = proxyClass(clazz).getDeclaredConstructor();
            constructor.setAccessible(true);
            return clazz.cast(constructor.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create a proxy of " + clazz.getName(), e);
        } finally {
            context.clear();
        }
    }

    private static Class<?> proxyClass(Class<?> clazz) throws ClassNotFoundException {
        while (clazz.getName().startsWith("io.realm.")) {
            clazz = clazz.getSuperclass();
        }
        return Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy");
    }

    /** Calls the static method of the model's proxy with that name and number of arguments. */
    static Object callProxy(Class<?> clazz, String method, Object... args) {
        try {
            Class<?> proxy = proxyClass(clazz);
            for (Method candidate : proxy.getMethods()) {
                if (candidate.getName().equals(method) && candidate.getParameterCount() == args.length) {
                    return candidate.invoke(null, args);
                }
            }
            throw new NoSuchMethodException(proxy.getName() + "." + method);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public interface Transaction {
        void execute(Realm realm);
    }
}
