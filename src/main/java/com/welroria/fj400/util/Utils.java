/*
 * Keeps an application Context in a static field set by init and provides helpers that use it or
 * search arrays. isZh and checkContextIsNull throw until init has been called. getPosition turns a
 * binary-search result into a usable index, and four static maps hold English and Chinese labels
 * for the same five keys in two variants.
 */
package com.welroria.fj400.util;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Utils {
    @SuppressLint("StaticFieldLeak")
    public static Context context = null;

    public static void init(Context context) {
        Utils.context = context;
    }

    public static void checkContextIsNull() {
        if (context == null)
            throw new RuntimeException("context is null");
    }

    public static boolean isZh() {
        checkContextIsNull();
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Language codes are lowercase, so for a two-letter code like "zh" this matches Chinese
        // only, and every other language returns false.
        if (language.endsWith("zh"))
            return true;
        return false;
    }

    public static int getPosition(Object[] array, Object key) {
        int index = -1;
        // The array must be sorted for binarySearch, and the bounds below use
        // AnalyticUtil.ttl_values.length, so the array passed in is assumed to have that length.
        int position = Arrays.binarySearch(array, key);
        if (position == index)
            index = 0;
        else if (position == -(AnalyticUtil.ttl_values.length + 1))
            index = AnalyticUtil.ttl_values.length - 1;
        else if (position < index && position > -(AnalyticUtil.ttl_values.length + 1))
            index = -(position) - 1;
        else
            index = position;
        // For {1,2,4}: key 0 gives -1, which becomes 0; key 3 gives -3, which becomes 2, the first
        // larger element; key 5 gives -4, which becomes the last index, 2; key 2 is found at 1.
        return index;
    }

    /**
     * Same mapping as the Object version, for a sorted double array whose length equals
     * AnalyticUtil.ttl_values.length.
     */
    public static int getPosition(double[] array, double key) {
        int index = -1;
        int position = Arrays.binarySearch(array, key);
        if (position == index)
            index = 0;
        else if (position == -(AnalyticUtil.ttl_values.length + 1))
            index = AnalyticUtil.ttl_values.length - 1;
        else if (position < index && position > -(AnalyticUtil.ttl_values.length + 1))
            index = -(position) - 1;
        else
            index = position;
        return index;
    }

    /**
     * The CH and GR maps share the keys ratio, freeze, sleep, delay and easycap; their labels
     * differ only for delay in both languages and for easycap in Chinese.
     */
    public static Map<String, String> CH_EN_MAP = new HashMap<>();
    public static Map<String, String> CH_ZN_MAP = new HashMap<>();
    public static Map<String, String> GR_EN_MAP = new HashMap<>();
    public static Map<String, String> GR_ZN_MAP = new HashMap<>();

    static {
        CH_EN_MAP.put("ratio", "RATIO");
        CH_EN_MAP.put("freeze", "FREEZE");
        CH_EN_MAP.put("sleep", "SLEEP");
        CH_EN_MAP.put("delay", "Delay");
        CH_EN_MAP.put("easycap", "MASK");

        CH_ZN_MAP.put("ratio", "光比");
        CH_ZN_MAP.put("freeze", "定格");
        CH_ZN_MAP.put("sleep", "休眠");
        CH_ZN_MAP.put("delay", "延时");
        CH_ZN_MAP.put("easycap", "蒙版组");

        GR_EN_MAP.put("ratio", "RATIO");
        GR_EN_MAP.put("freeze", "FREEZE");
        GR_EN_MAP.put("sleep", "SLEEP");
        GR_EN_MAP.put("delay", "DELAY");
        GR_EN_MAP.put("easycap", "MASK");

        GR_ZN_MAP.put("ratio", "光比");
        GR_ZN_MAP.put("freeze", "定格");
        GR_ZN_MAP.put("sleep", "休眠");
        GR_ZN_MAP.put("delay", "延闪");
        GR_ZN_MAP.put("easycap", "蒙版号");
    }
}
