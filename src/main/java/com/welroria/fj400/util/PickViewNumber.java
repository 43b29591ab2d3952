/*
 * Holds a fixed table from list positions 0 to 18 to text labels, filled once in the constructor
 * and read through getString; position 9 maps to "0", lower positions to negative labels and
 * higher positions to positive ones.
 */
package com.welroria.fj400.util;

import java.util.HashMap;

public class PickViewNumber {
    HashMap<Integer, String> keyValue = new HashMap<Integer, String>();

    public PickViewNumber() {
        keyValue.put(0, "-3");
        keyValue.put(1, "-2.7");
        keyValue.put(2, "-2.3");
        keyValue.put(3, "-2");
        keyValue.put(4, "-1.7");
        keyValue.put(5, "-1.3");
        keyValue.put(6, "-1");
        keyValue.put(7, "-0.7");
        keyValue.put(8, "-0.3");
        keyValue.put(9, "0");
        keyValue.put(10, "0.3");
        keyValue.put(11, "0.7");
        keyValue.put(12, "1");
        keyValue.put(13, "1.3");
        keyValue.put(14, "1.7");
        // The positive labels from here to the end carry a leading space, and callers receive them
        // with it.
        keyValue.put(15, " 2");
        keyValue.put(16, " 2.3");
        keyValue.put(17, " 2.7");
        keyValue.put(18, " 3");
    }

    public String getString(int key) {
        // Any key outside 0 to 18 has no entry, so the result is null.
        return keyValue.get(key);
    }
}
