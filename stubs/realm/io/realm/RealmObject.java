/*
 * Stand-in for Realm Java's RealmObject (stubs/realm, see README).
 */
package io.realm;

import io.realm.internal.RealmObjectProxy;

public abstract class RealmObject implements RealmModel {

    /** An unmanaged object is always valid; a managed one while its row is in its table. */
    public static <E extends RealmModel> boolean isValid(E object) {
        if (object instanceof RealmObjectProxy) {
            ProxyState<?> proxyState = ((RealmObjectProxy) object).realmGet$proxyState();
            return proxyState.getRealm$realm() != null && proxyState.getRow$realm().isAttached();
        }
        return true;
    }
}
