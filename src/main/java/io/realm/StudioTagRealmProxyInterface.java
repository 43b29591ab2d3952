/*
 * Declares get and set accessors for six persisted fields of a studio tag record: a studio string,
 * three integer tags (freeze, voice, fmd) and two string tags (mode, ratio).
 */
package io.realm;


public interface StudioTagRealmProxyInterface {
    public String realmGet$studio();
    public void realmSet$studio(String value);
    public int realmGet$freezeTag();
    public void realmSet$freezeTag(int value);
    public int realmGet$voiceTag();
    public void realmSet$voiceTag(int value);
    public int realmGet$fmdTag();
    public void realmSet$fmdTag(int value);
    public String realmGet$modeTag();
    public void realmSet$modeTag(String value);
    public String realmGet$ratioTag();
    public void realmSet$ratioTag(String value);
}
