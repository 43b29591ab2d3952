/*
 * Converts any object to text and writes it to the Android log at error level.
 */
package com.welroria.fj400.util;

import android.util.Log;

public class L {

    public static final void v(String tag, Object msg) {
        Log.e(tag, msg + "");
    }
}
