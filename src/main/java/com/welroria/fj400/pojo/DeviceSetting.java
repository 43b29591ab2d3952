/*
 * Realm model of one channel: its number, how many groups it uses and the most recent frame string
 * for each frame head, all stored as text. Every public getter and setter delegates to a
 * realmGet$/realmSet$ accessor, and only those accessors touch the fields, so a managed Realm
 * proxy can redirect them to the database. uid can be set but has no public getter, and a1 and b1
 * have setters only.
 */
package com.welroria.fj400.pojo;

import io.realm.DeviceSettingRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

/**
 * A channel: uid and name (its number), the group count and the last frame of each head
 * (aa, a1, b1, ba..bf and c0..c3 for the groups A..J), see CommandUtils.
 */
public class DeviceSetting extends RealmObject implements DeviceSettingRealmProxyInterface {
    /**
     * Channel id; StudioTag.studio holds this same number as text to tie its flags to the channel.
     */
    private int uid;
    private String name;
    /**
     * Frames for groups A to F in order, with ba for group A through bf for group F. Each field
     * name matches the frame head that AnalyticUtil.getDefaultMapBA builds for that group.
     */
    private String ba;
    private String bb;
    private String bc;
    private String bd;
    private String be;
    private String bf;
    /**
     * Groups G to J continue in c0..c3 rather than BG..BJ because the head byte runs on past 0xBF.
     * getDefaultMapBA computes the head as 0xBA plus the group index, so group G (index 6) gives
     * 0xC0.
     */
    private String c0;
    private String c1;
    private String c2;
    private String c3;
    /**
     * Channel settings frame with head AA; AnalyticUtil.analyticAA splits its D1 into the sync,
     * radio, ratio, sleep, mask and delay flags.
     */
    private String aa;
    /**
     * Last frame with head A1, the command frame; it has a setter but no public getter.
     */
    private String a1;
    /**
     * Last status frame with head B1, which CommandB1 can parse.
     */
    private String b1;
    /**
     * How many of the ten group frames (ba..bf, c0..c3) are in use; this class does not bound the
     * value.
     */
    private int deviceCount;

    public DeviceSetting() {
        // A proxy instance injects its Realm object context here. A plain new DeviceSetting()
        // skips this and stays unmanaged, keeping its values in these fields.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    public void setUid(int uid) {
        realmSet$uid(uid);
    }

    public String getName() {
        return realmGet$name();
    }

    public void setName(String name) {
        realmSet$name(name);
    }

    public String getBa() {
        return realmGet$ba();
    }

    public void setBa(String ba) {
        realmSet$ba(ba);
    }

    public String getBb() {
        return realmGet$bb();
    }

    public void setBb(String bb) {
        realmSet$bb(bb);
    }

    public String getBc() {
        return realmGet$bc();
    }

    public void setBc(String bc) {
        realmSet$bc(bc);
    }

    public String getBd() {
        return realmGet$bd();
    }

    public void setBd(String bd) {
        realmSet$bd(bd);
    }

    public String getBe() {
        return realmGet$be();
    }

    public void setBe(String be) {
        realmSet$be(be);
    }

    public String getBf() {
        return realmGet$bf();
    }

    public void setBf(String bf) {
        realmSet$bf(bf);
    }

    public String getC0() {
        return realmGet$c0();
    }

    public void setC0(String c0) {
        realmSet$c0(c0);
    }

    public String getC1() {
        return realmGet$c1();
    }

    public void setC1(String c1) {
        realmSet$c1(c1);
    }

    public String getC2() {
        return realmGet$c2();
    }

    public void setC2(String c2) {
        realmSet$c2(c2);
    }

    public String getC3() {
        return realmGet$c3();
    }

    public void setC3(String c3) {
        realmSet$c3(c3);
    }

    public String getAa() {
        return realmGet$aa();
    }

    public void setAa(String aa) {
        realmSet$aa(aa);
    }

    public void setA1(String a1) {
        realmSet$a1(a1);
    }

    public void setB1(String b1) {
        realmSet$b1(b1);
    }

    public int getDeviceCount() {
        return realmGet$deviceCount();
    }

    public void setDeviceCount(int deviceCount) {
        realmSet$deviceCount(deviceCount);
    }

    /**
     * These accessors are the storage path for every getter and setter above. A proxy subclass
     * overrides them, which is why the public methods never read the fields directly.
     */
    @Override
    public int realmGet$uid() {
        return uid;
    }

    @Override
    public void realmSet$uid(int value) {
        this.uid = value;
    }

    @Override
    public String realmGet$name() {
        return name;
    }

    @Override
    public void realmSet$name(String value) {
        this.name = value;
    }

    @Override
    public String realmGet$ba() {
        return ba;
    }

    @Override
    public void realmSet$ba(String value) {
        this.ba = value;
    }

    @Override
    public String realmGet$bb() {
        return bb;
    }

    @Override
    public void realmSet$bb(String value) {
        this.bb = value;
    }

    @Override
    public String realmGet$bc() {
        return bc;
    }

    @Override
    public void realmSet$bc(String value) {
        this.bc = value;
    }

    @Override
    public String realmGet$bd() {
        return bd;
    }

    @Override
    public void realmSet$bd(String value) {
        this.bd = value;
    }

    @Override
    public String realmGet$be() {
        return be;
    }

    @Override
    public void realmSet$be(String value) {
        this.be = value;
    }

    @Override
    public String realmGet$bf() {
        return bf;
    }

    @Override
    public void realmSet$bf(String value) {
        this.bf = value;
    }

    @Override
    public String realmGet$c0() {
        return c0;
    }

    @Override
    public void realmSet$c0(String value) {
        this.c0 = value;
    }

    @Override
    public String realmGet$c1() {
        return c1;
    }

    @Override
    public void realmSet$c1(String value) {
        this.c1 = value;
    }

    @Override
    public String realmGet$c2() {
        return c2;
    }

    @Override
    public void realmSet$c2(String value) {
        this.c2 = value;
    }

    @Override
    public String realmGet$c3() {
        return c3;
    }

    @Override
    public void realmSet$c3(String value) {
        this.c3 = value;
    }

    @Override
    public String realmGet$aa() {
        return aa;
    }

    @Override
    public void realmSet$aa(String value) {
        this.aa = value;
    }

    @Override
    public String realmGet$a1() {
        return a1;
    }

    @Override
    public void realmSet$a1(String value) {
        this.a1 = value;
    }

    @Override
    public String realmGet$b1() {
        return b1;
    }

    @Override
    public void realmSet$b1(String value) {
        this.b1 = value;
    }

    @Override
    public int realmGet$deviceCount() {
        return deviceCount;
    }

    @Override
    public void realmSet$deviceCount(int value) {
        this.deviceCount = value;
    }
}
