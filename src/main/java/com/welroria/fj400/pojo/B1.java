/*
 * Realm model holding one cmd string. The getter and setter go through the realmGet$/realmSet$
 * accessors, so a managed proxy subclass can override them and read or write the database instead
 * of the field.
 */
package com.welroria.fj400.pojo;

import io.realm.B1RealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * The last B1 status frame from the trigger.
 */
public class B1 extends RealmObject implements B1RealmProxyInterface {
    private String cmd;

    public B1() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public String getCmd() {
        return realmGet$cmd();
    }

    public void setCmd(String cmd) {
        realmSet$cmd(cmd);
    }

    @Override
    public String realmGet$cmd() {
        return cmd;
    }

    @Override
    public void realmSet$cmd(String value) {
        this.cmd = value;
    }
}
