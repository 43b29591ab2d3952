/*
 * Declares the uuid getter and setter pair that DeviceRealmProxy implements against its row.
 */
package io.realm;


public interface DeviceRealmProxyInterface {
    public String realmGet$uuid();
    public void realmSet$uuid(String value);
}
