/*
 * Stand-in for Realm Java's RealmQuery (stubs/realm, see README): filters the rows of a model's
 * table by field values.
 */
package io.realm;

import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Table table;
    private final List<Row> rows;

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
        this.table = realm.getTable(clazz);
        // The rows are taken when the query is made, so rows added before findAll are not seen,
        // while Realm evaluates the query when its results are asked for.
        this.rows = table.getRows();
    }

    /** Integers match whatever their boxed type. */
    static boolean same(Object stored, Object value) {
        if (stored instanceof Number && value instanceof Number) {
            return ((Number) stored).longValue() == ((Number) value).longValue();
        }
        return stored == null ? value == null : stored.equals(value);
    }

    private long columnIndex(String fieldName) {
        long columnIndex = table.getColumnIndex(fieldName);
        if (columnIndex < 0) {
            throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + table.getName() + "'.");
        }
        return columnIndex;
    }

    private RealmQuery<E> keep(String fieldName, Object value) {
        realm.checkIfValid();
        long columnIndex = columnIndex(fieldName);
        for (Iterator<Row> it = rows.iterator(); it.hasNext(); ) {
            // A value of the wrong type for the column just matches nothing, while Realm throws
            // IllegalArgumentException for a type mismatch.
            if (!same(it.next().getValue(columnIndex), value)) {
                it.remove();
            }
        }
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return keep(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return keep(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return keep(fieldName, value);
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        return new RealmResults<>(realm, clazz, rows);
    }

    /** null when nothing matches. */
    public E findFirst() {
        realm.checkIfValid();
        return rows.isEmpty() ? null : realm.newProxy(clazz, rows.get(0), false, Collections.<String>emptyList());
    }

    /** Ascending, null first. */
    public RealmResults<E> findAllSorted(String fieldName) {
        realm.checkIfValid();
        final int columnIndex = (int) columnIndex(fieldName);
        List<Row> sorted = new ArrayList<>(rows);
        Collections.sort(sorted, new Comparator<Row>() {
            @SuppressWarnings({"unchecked", "rawtypes"})
            @Override
            public int compare(Row a, Row b) {
                Comparable x = (Comparable) a.getValue(columnIndex);
                Comparable y = (Comparable) b.getValue(columnIndex);
                return x == null ? (y == null ? 0 : -1) : y == null ? 1 : x.compareTo(y);
            }
        });
        return new RealmResults<>(realm, clazz, sorted);
    }
}
