/*
 * Declares the getter and setter pair for cmd that B1RealmProxy implements against its row.
 */
package io.realm;


public interface B1RealmProxyInterface {
    public String realmGet$cmd();
    public void realmSet$cmd(String value);
}
