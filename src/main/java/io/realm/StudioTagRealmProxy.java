/*
 * Maps the Realm table StudioTag onto a StudioTag object with six columns. studio is a string
 * primary key, freezeTag, voiceTag and fmdTag are required integers, and modeTag and ratioTag are
 * nullable strings. The column info resolves the six indices by name. realm$injectObjectContext
 * binds the object to its Realm and row. Each accessor then validates the Realm and works on that
 * row through its cached index. The primary key can be given only when the row is created, and its
 * setter refuses later changes.
 */
package io.realm;


import com.welroria.fj400.pojo.StudioTag;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;

@SuppressWarnings("all")
public class StudioTagRealmProxy extends StudioTag
    implements RealmObjectProxy, StudioTagRealmProxyInterface {

    /**
     * Caches one native index per column; super(6) matches the six columns registered below.
     */
    static final class StudioTagColumnInfo extends ColumnInfo {
        long studioIndex;
        long freezeTagIndex;
        long voiceTagIndex;
        long fmdTagIndex;
        long modeTagIndex;
        long ratioTagIndex;

        StudioTagColumnInfo(OsSchemaInfo schemaInfo) {
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("StudioTag");
            // Indices are looked up by name in the opened schema, so they do not depend on the
            // order of these lines.
            this.studioIndex = addColumnDetails("studio", objectSchemaInfo);
            this.freezeTagIndex = addColumnDetails("freezeTag", objectSchemaInfo);
            this.voiceTagIndex = addColumnDetails("voiceTag", objectSchemaInfo);
            this.fmdTagIndex = addColumnDetails("fmdTag", objectSchemaInfo);
            this.modeTagIndex = addColumnDetails("modeTag", objectSchemaInfo);
            this.ratioTagIndex = addColumnDetails("ratioTag", objectSchemaInfo);
        }

        /**
         * Clones another info's six indices with the mutability the caller asks for; copy(boolean)
         * uses this path.
         */
        StudioTagColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new StudioTagColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts hold only for StudioTagColumnInfo instances, and the six assignments must
            // cover every index field, or a copy would carry a stale or zero index.
            final StudioTagColumnInfo src = (StudioTagColumnInfo) rawSrc;
            final StudioTagColumnInfo dst = (StudioTagColumnInfo) rawDst;
            dst.studioIndex = src.studioIndex;
            dst.freezeTagIndex = src.freezeTagIndex;
            dst.voiceTagIndex = src.voiceTagIndex;
            dst.fmdTagIndex = src.fmdTagIndex;
            dst.modeTagIndex = src.modeTagIndex;
            dst.ratioTagIndex = src.ratioTagIndex;
        }
    }

    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private StudioTagColumnInfo columnInfo;
    private ProxyState<StudioTag> proxyState;

    StudioTagRealmProxy() {
        // proxyState has to be set already by realm$injectObjectContext during the StudioTag
        // constructor. The field has no initializer, so that value survives into this body.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Keeps the first binding, so repeated calls cannot switch the object to another Realm or
        // row.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The column info and the row come from one context, so the cached indices belong to the
        // row's table.
        this.columnInfo = (StudioTagColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<StudioTag>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$studio() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.studioIndex);
    }

    /**
     * Every value is refused. During construction it is dropped silently, and afterwards the Realm
     * is checked first so that a closed Realm fails there before the primary key error is thrown.
     */
    public void realmSet$studio(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        throw new IllegalStateException("Primary key field 'studio' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public int realmGet$freezeTag() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.freezeTagIndex);
    }

    public void realmSet$freezeTag(int value) {
        // Under construction a value is kept only when defaults are accepted, and it is written
        // through the table with the default flag. Afterwards it is written to the row after the
        // Realm check, and there is no null case because the column is required.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.freezeTagIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.freezeTagIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$voiceTag() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.voiceTagIndex);
    }

    /**
     * Same construction and post-construction paths as freezeTag, aimed at voiceTagIndex.
     */
    public void realmSet$voiceTag(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.voiceTagIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.voiceTagIndex, value);
    }

    @SuppressWarnings("cast")
    public int realmGet$fmdTag() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.fmdTagIndex);
    }

    /**
     * Same construction and post-construction paths as the other integer setters, aimed at
     * fmdTagIndex.
     */
    public void realmSet$fmdTag(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            row$realm.getTable().setLong(columnInfo.fmdTagIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.fmdTagIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$modeTag() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.modeTagIndex);
    }

    public void realmSet$modeTag(String value) {
        // While the object is being built, the value is dropped unless defaults are accepted, and
        // null is stored through setNull. After construction the row is written directly, with the
        // same null handling.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.modeTagIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.modeTagIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.modeTagIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.modeTagIndex, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$ratioTag() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ratioTagIndex);
    }

    public void realmSet$ratioTag(String value) {
        // Mirrors the modeTag setter, including the null branch in both phases, aimed at
        // ratioTagIndex.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row$realm = proxyState.getRow$realm();
            if (value == null) {
                row$realm.getTable().setNull(columnInfo.ratioTagIndex, row$realm.getIndex(), true);
                return;
            }
            row$realm.getTable().setString(columnInfo.ratioTagIndex, row$realm.getIndex(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ratioTagIndex);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.ratioTagIndex, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares six persisted properties and no computed ones for the table StudioTag.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("StudioTag", 6, 0);
        // The flags mark studio as primary key and indexed, while leaving it nullable.
        builder.addPersistedProperty("studio", RealmFieldType.STRING, true, true, false);
        // Required is true for each of the three integer columns, which matches their primitive
        // int accessors.
        builder.addPersistedProperty("freezeTag", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("voiceTag", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("fmdTag", RealmFieldType.INTEGER, false, false, true);
        // The two trailing string columns are optional, so null is accepted and stored.
        builder.addPersistedProperty("modeTag", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("ratioTag", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds fresh column info for the given schema by resolving every index by name.
     */
    public static StudioTagColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new StudioTagColumnInfo(schemaInfo);
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }
}
