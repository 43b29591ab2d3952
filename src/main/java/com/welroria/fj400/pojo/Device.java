/*
 * Realm model storing one string, the device's Bluetooth address. SearchDevicesActivity deletes
 * every Device row before creating a new one, so that path leaves a single row. Access goes
 * through the realmGet$/realmSet$ accessors, which a proxy overrides.
 */
package com.welroria.fj400.pojo;

import io.realm.DeviceRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * The trigger to connect to; uuid is its Bluetooth address.
 */
public class Device extends RealmObject implements DeviceRealmProxyInterface {
    private String uuid;

    public Device() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getUuid() {
        return realmGet$uuid();
    }

    public void setUuid(String uuid) {
        realmSet$uuid(uuid);
    }

    @Override
    public String realmGet$uuid() {
        return uuid;
    }

    @Override
    public void realmSet$uuid(String value) {
        this.uuid = value;
    }
}
