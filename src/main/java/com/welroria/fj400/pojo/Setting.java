/*
 * Realm model of one mode button: the screen it belongs to, its name and a shown flag.
 * SettingActivity queries rows by the type field and writes isShow inside a Realm transaction,
 * because a managed object can only be changed inside one.
 */
package com.welroria.fj400.pojo;

import io.realm.SettingRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A mode button of the channel ("ch") or group ("gr") screen and whether it is shown.
 */
public class Setting extends RealmObject implements SettingRealmProxyInterface {
    /**
     * Queried by the field name "type" in SettingActivity, so renaming this field breaks that
     * query string.
     */
    private String type;
    private String name;
    private boolean isShow;

    public Setting() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public void setType(String type) {
        realmSet$type(type);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public boolean isShow() {
        return realmGet$isShow();
    }

    public void setShow(boolean isShow) {
        realmSet$isShow(isShow);
    }

    @Override
    public String realmGet$type() {
        return type;
    }

    @Override
    public void realmSet$type(String value) {
        this.type = value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }

    @Override
    public boolean realmGet$isShow() {
        return isShow;
    }

    @Override
    public void realmSet$isShow(boolean value) {
        this.isShow = value;
    }
}
