/*
 * Declares getter and setter pairs for type, name and isShow, which SettingRealmProxy implements
 * against its row.
 */
package io.realm;


public interface SettingRealmProxyInterface {
    public String realmGet$type();
    public void realmSet$type(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public boolean realmGet$isShow();
    public void realmSet$isShow(boolean value);
}
