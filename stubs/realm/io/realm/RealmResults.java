/*
 * Stand-in for Realm Java's RealmResults (stubs/realm, see README): the rows a query found, as a
 * List of managed objects.
 */
package io.realm;

import io.realm.internal.Row;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Row> rows;

    RealmResults(Realm realm, Class<E> clazz, List<Row> rows) {
        this.realm = realm;
        this.clazz = clazz;
        // The rows are copied once, so the list does not follow later writes, unlike Realm's
        // results, which are live.
        this.rows = new ArrayList<>(rows);
    }

    @Override
    public E get(int location) {
        realm.checkIfValid();
        return realm.newProxy(clazz, rows.get(location), false, Collections.<String>emptyList());
    }

    @Override
    public int size() {
        return rows.size();
    }

    public E first() {
        if (rows.isEmpty()) {
            throw new IndexOutOfBoundsException("No results were found.");
        }
        return get(0);
    }

    /** Deletes every row found; needs the write transaction. */
    public boolean deleteAllFromRealm() {
        realm.checkIfValid();
        if (!realm.isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
        boolean any = !rows.isEmpty();
        for (Row row : rows) {
            row.getTable().removeRow(row);
        }
        rows.clear();
        return any;
    }
}
