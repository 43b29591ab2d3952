/*
 * Realm model of a channel's state on its screen: three int flags and two strings for mode and
 * ratio, looked up through studio. It has only the realmGet$/realmSet$ accessors and no public
 * getters or setters, so every read and write goes through the proxy interface.
 */
package com.welroria.fj400.pojo;

import io.realm.StudioTagRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A channel's flags on its screen, keyed by the channel uid as text (studio).
 */
public class StudioTag extends RealmObject implements StudioTagRealmProxyInterface {
    /**
     * Text, not an int, so it must hold the uid's decimal digits exactly, e.g. uid 3 is stored as
     * "3".
     */
    private String studio;
    private int freezeTag;
    private int voiceTag;
    private int fmdTag;
    private String modeTag;
    private String ratioTag;

    public StudioTag() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public String realmGet$studio() {
        return studio;
    }

    @Override
    public void realmSet$studio(String value) {
        this.studio = value;
    }

    @Override
    public int realmGet$freezeTag() {
        return freezeTag;
    }

    @Override
    public void realmSet$freezeTag(int value) {
        this.freezeTag = value;
    }

    @Override
    public int realmGet$voiceTag() {
        return voiceTag;
    }

    @Override
    public void realmSet$voiceTag(int value) {
        this.voiceTag = value;
    }

    @Override
    public int realmGet$fmdTag() {
        return fmdTag;
    }

    @Override
    public void realmSet$fmdTag(int value) {
        this.fmdTag = value;
    }

    @Override
    public String realmGet$modeTag() {
        return modeTag;
    }

    @Override
    public void realmSet$modeTag(String value) {
        this.modeTag = value;
    }

    @Override
    public String realmGet$ratioTag() {
        return ratioTag;
    }

    @Override
    public void realmSet$ratioTag(String value) {
        this.ratioTag = value;
    }
}
