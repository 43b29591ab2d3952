/*
 * Singleton wrapper over a private preferences file named settings that reads and writes boolean
 * keys. put writes through apply, which saves in the background.
 */
package com.welroria.fj400.shell;

import android.content.Context;
import android.content.SharedPreferences;

import com.welroria.fj400.util.Utils;

/**
 * The app's SharedPreferences, on the context given to Utils.init.
 */
public class SPUtils {
    private static SPUtils instance;

    private final Context context;
    private final SharedPreferences sp;

    private SPUtils(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public static SPUtils getInstance() {
        Utils.checkContextIsNull();
        // A new instance is made whenever the cached one was built on a different context than the
        // current Utils.context, so a re-initialised context is picked up.
        if (instance == null || instance.context != Utils.context) {
            instance = new SPUtils(Utils.context);
        }
        return instance;
    }

    public boolean contains(String key) {
        return sp.contains(key);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
