/*
 * Declares sixteen getter and setter pairs: the int uid, name, the ten frames ba through c3, the
 * aa, a1 and b1 frames, and the int deviceCount. Every frame is a String. CommandUtils chooses
 * among ba..c3 by a frame's two-character head, so group A is BA and group J is C3. It also sends
 * one group frame for each index below deviceCount.
 */
package io.realm;


public interface DeviceSettingRealmProxyInterface {
    public int realmGet$uid();
    public void realmSet$uid(int value);
    public String realmGet$name();
    public void realmSet$name(String value);
    /**
     * The ten pairs run in head order BA, BB ... BF, C0 ... C3, the order in which the groups in
     * CommandUtils.GRS are mapped.
     */
    public String realmGet$ba();
    public void realmSet$ba(String value);
    public String realmGet$bb();
    public void realmSet$bb(String value);
    public String realmGet$bc();
    public void realmSet$bc(String value);
    public String realmGet$bd();
    public void realmSet$bd(String value);
    public String realmGet$be();
    public void realmSet$be(String value);
    public String realmGet$bf();
    public void realmSet$bf(String value);
    public String realmGet$c0();
    public void realmSet$c0(String value);
    public String realmGet$c1();
    public void realmSet$c1(String value);
    public String realmGet$c2();
    public void realmSet$c2(String value);
    public String realmGet$c3();
    public void realmSet$c3(String value);
    public String realmGet$aa();
    public void realmSet$aa(String value);
    public String realmGet$a1();
    public void realmSet$a1(String value);
    public String realmGet$b1();
    public void realmSet$b1(String value);
    public int realmGet$deviceCount();
    public void realmSet$deviceCount(int value);
}
