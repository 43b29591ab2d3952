package com.welroria.fj400.util;

import android.bluetooth.BluetoothGattCharacteristic;

import com.welroria.fj400.application.MainApplication;
import com.welroria.fj400.pojo.DeviceSetting;

import io.realm.Realm;

import java.util.Arrays;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;

/**
 * Reads and stores a channel's frames (DeviceSetting.aa, a1, b1 and ba..c3, one per head) and
 * writes frames to the trigger. The frame layout is described in AnalyticUtil.
 */
public class CommandUtils {
    /**
     * The flash groups; group i is stored and sent under head BA + i (BA..BF, C0..C3).
     */
    public static final String[] GRS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J"};

    private static final AnalyticUtil analyticUtil = new AnalyticUtil();

    private static String headOf(String gr) {
        return Integer.toHexString(0xBA + Arrays.asList(GRS).indexOf(gr)).toUpperCase();
    }

    /**
     * The stored frame of group gr ("A".."J"), or null when none is stored.
     */
    public static String getCommand(String gr, DeviceSetting deviceSetting) {
        switch (headOf(gr)) {
            case "BA": return deviceSetting.getBa();
            case "BB": return deviceSetting.getBb();
            case "BC": return deviceSetting.getBc();
            case "BD": return deviceSetting.getBd();
            case "BE": return deviceSetting.getBe();
            case "BF": return deviceSetting.getBf();
            case "C0": return deviceSetting.getC0();
            case "C1": return deviceSetting.getC1();
            case "C2": return deviceSetting.getC2();
            case "C3": return deviceSetting.getC3();
            default: return null;
        }
    }

    /**
     * The map of an AA frame; the defaults when none is stored.
     */
    public static Map<String, Object> getCommandAMap(String aa) {
        return aa == null || aa.isEmpty() ? analyticUtil.getDefaultMapAA() : analyticUtil.analyticAA(aa);
    }

    /**
     * The map of group gr's frame; the group's defaults when none is stored.
     */
    public static Map<String, Object> getCommandBMap(String command, String gr) {
        return command == null || command.isEmpty() ? analyticUtil.getDefaultMapBA(headOf(gr)) : analyticUtil.analyticBAToF(command);
    }

    private static int flagOfAa(DeviceSetting deviceSetting, String flag) {
        Map d1 = (Map) getCommandAMap(deviceSetting.getAa()).get("D1");
        return MapUtils.getIntValue(d1, flag, 0);
    }

    public static int mbkgValueOfAa(DeviceSetting deviceSetting) {
        return flagOfAa(deviceSetting, "mbkg");
    }

    public static int yskgValueOfAa(DeviceSetting deviceSetting) {
        return flagOfAa(deviceSetting, "yskg");
    }

    /**
     * Stores the frame in the field its head names, in its own transaction. Other heads are not
     * stored.
     */
    public static void saveCommand(final DeviceSetting deviceSetting, final String command) {
        Realm.getDefaultInstance().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                switch (command.substring(0, 2).toUpperCase()) {
                    case "AA": deviceSetting.setAa(command); break;
                    case "A1": deviceSetting.setA1(command); break;
                    case "B1": deviceSetting.setB1(command); break;
                    case "BA": deviceSetting.setBa(command); break;
                    case "BB": deviceSetting.setBb(command); break;
                    case "BC": deviceSetting.setBc(command); break;
                    case "BD": deviceSetting.setBd(command); break;
                    case "BE": deviceSetting.setBe(command); break;
                    case "BF": deviceSetting.setBf(command); break;
                    case "C0": deviceSetting.setC0(command); break;
                    case "C1": deviceSetting.setC1(command); break;
                    case "C2": deviceSetting.setC2(command); break;
                    case "C3": deviceSetting.setC3(command); break;
                }
            }
        });
    }

    /**
     * Writes one frame to the trigger's write characteristic; nothing happens while not connected.
     */
    public static void send(MainApplication application, String command) {
        BluetoothGattCharacteristic writeChar = application.getWriteChar();
        if (application.isConnect() && writeChar != null) {
            writeChar.setValue(AnalyticUtil.hexStringToBytes(command));
            application.getGatt().writeCharacteristic(writeChar);
        }
    }

    /**
     * A1 frame: D1 the command ("00" new group count, "01" test flash), D2 the group count.
     */
    public static void sendCommandA1(MainApplication application, String command, String count) {
        send(application, ("A1" + command + count + "00000000000000").toUpperCase());
    }

    /**
     * Sends the channel's AA frame and the frame of each of its groups, the defaults where none is
     * stored.
     */
    public static void handlerCommandB1(MainApplication application, DeviceSetting deviceSetting) {
        send(application, analyticUtil.analyticMapAA(getCommandAMap(deviceSetting.getAa())));
        for (int i = 0; i < deviceSetting.getDeviceCount(); i++) {
            send(application, analyticUtil.analyticMapBA(getCommandBMap(getCommand(GRS[i], deviceSetting), GRS[i])));
        }
    }
}
