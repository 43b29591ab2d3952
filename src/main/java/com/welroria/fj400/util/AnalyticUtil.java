package com.welroria.fj400.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the trigger's 10-byte frames (20 hex characters, upper case) into maps and back.
 * <p>
 * Byte 0 is the head: AA channel settings, A1 command, B1 status from the device, BA..BF and
 * C0..C3 the groups A..J. In the maps "D<n>" is byte n.
 * <ul>
 * <li>AA: D1 is a map of flags, bits 0-1 qhlgs (sync: 1 front, 2 rear, 3 high-speed), bit 2 radio,
 * bits 3-4 ms (ratio: 0 ALL, 1 A:B, 2 A:B C), bit 5 jdms (sleep), bit 6 mbkg (mask on), bit 7
 * yskg (delay on); D2 the A:B index; D5 the mask count (2..6).</li>
 * <li>Groups: D1 is a map of flags, bits 0-1 ms (0 sleep, 1 TTL, 2 M), bit 2 freeze, bit 3 zxd
 * (modelling light), bit 4 fmq (beeper); D3 the M power 1.0..9.0 times ten; D5 the TTL
 * compensation -3..3 times ten as a signed byte, in the map as text ("1.5"); D6 the mask number;
 * D7-D8 "yssj", the delay in hundredths of a second, in the map as hex text ("226" = 5.50 s).</li>
 * <li>B1: D1 "51" asks for the group frames; D2 bit 2 ms, bit 3 bc (the TTL step: 0 is 1/3 stop,
 * 1 is 1/2 stop); D4 the model id 1..3. See CommandB1.</li>
 * </ul>
 * Every other byte is kept in the map as its int value, so a frame parsed and built again is the
 * same frame. Values put into a map may be Strings, Integers or Doubles.
 */
public class AnalyticUtil {

    private static final String[] AA_FLAGS = {"qhlgs", "radio", "ms", "jdms", "mbkg", "yskg"};
    private static final int[] AA_SHIFTS = {0, 2, 3, 5, 6, 7};
    private static final int[] AA_WIDTHS = {2, 1, 2, 1, 1, 1};
    private static final String[] GR_FLAGS = {"ms", "freeze", "zxd", "fmq"};
    private static final int[] GR_SHIFTS = {0, 2, 3, 4};
    private static final int[] GR_WIDTHS = {2, 1, 1, 1};

    private static final double[] TTL_THIRDS = ttlScale(3);
    private static final double[] TTL_HALVES = ttlScale(2);

    /**
     * The TTL compensations the trigger takes now, ascending. B1Util puts in a new array when the
     * step size changes, which TTLValuesLinearLayout notices by reference.
     */
    public static double[] ttl_values = TTL_THIRDS;
    /**
     * One label per entry of ttl_values: the whole stops, a dot between them.
     */
    public static String[] ttl_show_values = showValues(TTL_THIRDS);

    /**
     * -3..3 in 1/3 (stepsPerStop 3, as in PickViewNumber) or 1/2 stops, rounded to one decimal.
     */
    private static double[] ttlScale(int stepsPerStop) {
        double[] values = new double[6 * stepsPerStop + 1];
        for (int i = 0; i < values.length; i++) {
            values[i] = Math.round(10.0 * (i - 3 * stepsPerStop) / stepsPerStop) / 10.0;
        }
        return values;
    }

    private static String[] showValues(double[] values) {
        String[] show = new String[values.length];
        for (int i = 0; i < values.length; i++) {
            show[i] = values[i] == Math.rint(values[i]) ? String.valueOf((int) values[i]) : "·";
        }
        return show;
    }

    /**
     * bc 1 selects 1/2 stops, anything else 1/3 stops. The arrays are only replaced when the step
     * size really changes.
     */
    public static void setTtlStep(int bc) {
        double[] values = bc == 1 ? TTL_HALVES : TTL_THIRDS;
        if (values != ttl_values) {
            ttl_values = values;
            ttl_show_values = showValues(values);
        }
    }

    public static String bytesToHexString(byte[] bytes) {
        StringBuilder hex = new StringBuilder();
        if (bytes != null) {
            for (byte b : bytes) {
                hex.append(String.format("%02X", b & 0xFF));
            }
        }
        return hex.toString();
    }

    public static byte[] hexStringToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }

    private static int[] frameBytes(String frame) {
        byte[] bytes = hexStringToBytes(frame);
        int[] values = new int[10];
        for (int i = 0; i < values.length; i++) {
            values[i] = bytes[i] & 0xFF;
        }
        return values;
    }

    private static String toFrame(int[] values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            bytes[i] = (byte) values[i];
        }
        return bytesToHexString(bytes);
    }

    private static int intOf(Object value) {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return Integer.parseInt(String.valueOf(value).trim());
    }

    private static double doubleOf(Object value) {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return Double.parseDouble(String.valueOf(value).trim());
    }

    private static Map<String, Object> flags(int d1, String[] names, int[] shifts, int[] widths) {
        Map<String, Object> flags = new HashMap<>();
        for (int i = 0; i < names.length; i++) {
            flags.put(names[i], String.valueOf((d1 >> shifts[i]) & ((1 << widths[i]) - 1)));
        }
        return flags;
    }

    private static int flagsByte(Map<?, ?> flags, String[] names, int[] shifts, int[] widths) {
        int d1 = 0;
        for (int i = 0; i < names.length; i++) {
            Object value = flags.get(names[i]);
            if (value != null) {
                d1 |= (intOf(value) & ((1 << widths[i]) - 1)) << shifts[i];
            }
        }
        return d1;
    }

    /**
     * Keeps every byte that has no name of its own under "D<n>".
     */
    private static Map<String, Object> rawBytes(String head, int[] values, int... named) {
        Map<String, Object> map = new HashMap<>();
        map.put("D0", head);
        for (int i = 1; i < values.length; i++) {
            map.put("D" + i, values[i]);
        }
        for (int i : named) {
            map.remove("D" + i);
        }
        return map;
    }

    /**
     * The bytes as the map has them; the caller then encodes the named ones.
     */
    private static int[] rawBytes(Map<?, ?> map) {
        int[] values = new int[10];
        values[0] = Integer.parseInt(String.valueOf(map.get("D0")), 16);
        for (int i = 1; i < values.length; i++) {
            Object value = map.get("D" + i);
            if (value != null && !(value instanceof Map)) {
                values[i] = (int) doubleOf(value);
            }
        }
        return values;
    }

    public Map<String, Object> analyticAA(String frame) {
        int[] values = frameBytes(frame);
        Map<String, Object> map = rawBytes("AA", values, 1);
        map.put("D1", flags(values[1], AA_FLAGS, AA_SHIFTS, AA_WIDTHS));
        return map;
    }

    /**
     * Front-curtain sync, ratio ALL, nothing on, A:B 1:1 (index 6), mask count 2.
     */
    public Map<String, Object> getDefaultMapAA() {
        return analyticAA("AA010600000200000000");
    }

    public String analyticMapAA(Map map) {
        int[] values = rawBytes(map);
        values[1] = flagsByte((Map<?, ?>) map.get("D1"), AA_FLAGS, AA_SHIFTS, AA_WIDTHS);
        return toFrame(values);
    }

    public Map<String, Object> analyticBAToF(String frame) {
        int[] values = frameBytes(frame);
        Map<String, Object> map = rawBytes(frame.substring(0, 2).toUpperCase(), values, 1, 3, 5, 7, 8);
        map.put("D1", flags(values[1], GR_FLAGS, GR_SHIFTS, GR_WIDTHS));
        map.put("D3", values[3] / 10.0);
        map.put("D5", String.valueOf(((byte) values[5]) / 10.0));
        map.put("yssj", Integer.toHexString(values[7] << 8 | values[8]));
        return map;
    }

    /**
     * head is "B" and the group letter ("BA".."BJ"), or the frame head itself: groups A..F are
     * BA..BF and G..J are C0..C3. TTL, M power 5.0, TTL 0, mask number 1, no delay.
     */
    public Map<String, Object> getDefaultMapBA(String head) {
        int group = head.toUpperCase().charAt(1) - 'A';
        if (head.toUpperCase().startsWith("C")) {
            group = 6 + head.charAt(1) - '0';
        }
        return analyticBAToF(Integer.toHexString(0xBA + group) + "010032000001000000");
    }

    public String analyticMapBA(Map map) {
        int[] values = rawBytes(map);
        values[1] = flagsByte((Map<?, ?>) map.get("D1"), GR_FLAGS, GR_SHIFTS, GR_WIDTHS);
        values[3] = (int) Math.round(doubleOf(map.get("D3")) * 10);
        values[5] = (int) Math.round(doubleOf(map.get("D5")) * 10) & 0xFF;
        int yssj = Integer.parseInt(String.valueOf(map.get("yssj")), 16);
        values[7] = yssj >> 8 & 0xFF;
        values[8] = yssj & 0xFF;
        return toFrame(values);
    }
}
