/*
 * Drives the settings screen for one channel, whose record is a Realm DeviceSetting looked up by
 * the application's ch_uid. The screen shows a paged grid of function tiles, a paged list of
 * per-group TTL values, and a group pager. Each user action parses a stored command string (the
 * channel's AA string or a group's B string) into a map with CommandUtils, changes one field,
 * re-encodes it with AnalyticUtil, saves it back, and then either sends it or passes it to
 * CommandUtils.handlerCommandB1. Bluetooth notifications come in through callBack, which onResume
 * registers; they are hex-encoded, moved to the UI thread and stored by handlerCommand, which then
 * refreshes the views. dataInit must run before viewInit, and viewInit before listenerInit,
 * because the later steps read the Realm objects and popups that the earlier steps create.
 */
package com.welroria.fj400.shell;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.MaterialDialog;
import com.welroria.fj400.R;
import com.welroria.fj400.application.MainApplication;
import com.welroria.fj400.common.GrsViewPagerAdapter;
import com.welroria.fj400.common.ModeAdapter;
import com.welroria.fj400.common.ViewPagerAdapter;
import com.welroria.fj400.pojo.CommandB1;
import com.welroria.fj400.pojo.DeviceSetting;
import com.welroria.fj400.pojo.Setting;
import com.welroria.fj400.pojo.StudioTag;
import com.welroria.fj400.util.ABSelectPopWindow;
import com.welroria.fj400.util.AnalyticUtil;
import com.welroria.fj400.util.B1Util;
import com.welroria.fj400.util.CallBack;
import com.welroria.fj400.util.CommandUtils;
import com.welroria.fj400.util.L;
import com.welroria.fj400.util.PickViewNumber;
import com.welroria.fj400.util.RatioSelectPopWindow;
import com.welroria.fj400.util.SynscSelectPopWindow;
import com.welroria.fj400.util.TTLValuesLinearLayout;
import com.welroria.fj400.util.TestUtils;
import com.welroria.fj400.util.Utils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;

public class DeviceDetailActivity extends BaseActivity implements NumberPicker.OnValueChangeListener,
        NumberPicker.Formatter, View.OnClickListener {

/**
 * Created in popViewInit and not read anywhere else in this class.
 */
private PickViewNumber pickViewNumber;
private TextView ch_name;
private TextView mode_type;
private ImageButton btn_back;
private TextView ttl_ratio;
private Button add_button;
private Button minus_button;
private TextView yskgTextView;

/**
 * The single number picker in the TTL popup. Its value is an index into AnalyticUtil.ttl_values,
 * not the TTL value itself.
 */
NumberPicker picker;

private TextView mbTextView;
/**
 * Indicator icons. ttl_zxd and ttl_fmq are shown or hidden from the StudioTag flags, and their
 * visibility is also read back as the current on/off state when the LIGHT and VOICE tiles toggle
 * them.
 */
private ImageView ttl_sysnc, ttl_zxd, ttl_fmq;
/**
 * Its visibility is the freeze state that the FREEZE tile toggles, and it is kept in step with
 * StudioTag.freezeTag.
 */
private TextView ttl_freeze;
private LinearLayout a_b_value;
private LinearLayout ttl_ratio_c;
private LinearLayout model_list_dot;
private LinearLayout ttl_list_dot;
private LinearLayout mbLinearLayout;
private LinearLayout mode_abc;
private LinearLayout l_m_buttons;
/**
 * Shows the TTL value of group "C" in the ratio rows. It is refreshed after every TTL change, AA
 * command and resume.
 */
private TTLValuesLinearLayout mode_abc2value;
ImageView mode_lp;

private ViewPager mode_list_view_pager;
private ViewPager ttl_list_view_pager;
private ViewPager grs_view_pager;

/**
 * Tile labels in display order. The first three are always TEST, MODE and SYNC, followed by the
 * visible "ch" settings from Realm. Pages are cut from it three labels at a time.
 */
private List<String> mode_list = new ArrayList<>();
ViewPagerAdapter modeViewPagerAdapter;
private ViewPagerAdapter ttl_list_view_pager_adapter;
private GrsViewPagerAdapter grsViewPagerAdapter;

private int ttl_now_page = 0;
/**
 * Page indicator dots for the tile pager, one per page, in page order.
 */
private ArrayList<View> model_selected_dot = new ArrayList<>();
/**
 * Page indicator dots for the TTL list pager. ttlListInit rebuilds them whenever the group count
 * changes.
 */
private ArrayList<View> ttl_selected_dot = new ArrayList<>();

/**
 * Position where RATIO stood before checkRadioShow removed it. -1 means it was never removed, so
 * there is nothing to reinsert.
 */
int ratioIndex = -1;

/**
 * Either "TTL" or "M". It is loaded from StudioTag.modeTag in dataInit and decides which tiles are
 * disabled and which value rows ratioSet shows.
 */
private String selected_mode_type = "TTL";
private DeviceSetting deviceSetting;
public Realm realm;
StudioTag studioTag;

/**
 * Written on every picker scroll. ttlSetValue reads picker.getValue() directly instead.
 */
private int numberPickIndex;
/**
 * Index into CommandUtils.GRS of the group that the picker's confirm button writes to. It is set
 * on a TTL list click, and to 2 when the ratio C row opens the picker.
 */
int ttl_selecting_tag = 0;

List<View> mViewPagerGridList = new ArrayList<>();
/**
 * Holds the last sync choice, "1", "2" or "3". With "3" the freeze tile stays disabled whatever
 * the mode. It starts at "3" until an AA command or a popup choice replaces it.
 */
String sysncType = "3";

private MainApplication application;
private AnalyticUtil analyticUtil = new AnalyticUtil();
/**
 * These three point at the page adapter whose page holds the matching tile. They stay null if no
 * page holds it, and each createPagerGridList pass reassigns them.
 */
ModeAdapter hasEasyCapAdapter;
ModeAdapter hasFreezeModeAdapter;
ModeAdapter hasRatioAdapter;

private ABSelectPopWindow abSelectPopWindow;
private RatioSelectPopWindow ratioSelectPopWindow;
private SynscSelectPopWindow sysncPopWindow;
private PopupWindow popupWindow;

/**
 * Exposes the Realm-managed channel record. It is null if dataInit found no record.
 */
public DeviceSetting getDeviceSetting() {
    return deviceSetting;
}

/**
 * dataInit may call finish() when the channel is missing. The early return then skips view setup,
 * which would otherwise dereference the null deviceSetting in ttlListInit.
 */
@Override
protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_device_detail);
    application = (MainApplication) getApplication();
    dataInit();
    if (isFinishing()) {
        return;
    }
    viewInit();
    listenerInit();
    tagsInit();
    bluetoothInit();
}

/**
 * Registers callBack on every resume so that notifications reach this screen. It then redraws the
 * group, TTL and C values from the stored commands, because they may have changed while another
 * screen was in front.
 */
@Override
protected void onResume() {
    super.onResume();
    application.setCallBack(callBack);
    grsViewPagerAdapter.refreshAdapters();
    ttl_list_view_pager_adapter.updateData();
    mode_abc2value.updateValue(Double.valueOf(valueOfGRD5("C")));

    if (null != deviceSetting) {
        handlerCommandAA(deviceSetting.getAa());
    }
}

/**
 * Rebuilds mode_list from scratch. Each shown "ch" Setting name is replaced by its Utils.CH_EN_MAP
 * entry when there is one, and upper-cased otherwise.
 */
void modeInit() {
    mode_list.clear();
    RealmResults<Setting> settings = realm.where(Setting.class).equalTo("type", "ch").equalTo("isShow", true).findAll();

    mode_list.add("TEST");
    mode_list.add("MODE");
    mode_list.add("SYNC");

    for (Setting setting : settings) {
        String name = setting.getName();
        if (Utils.CH_EN_MAP.containsKey(name)) {
            mode_list.add(Utils.CH_EN_MAP.get(name));
        } else {
            mode_list.add(setting.getName().toUpperCase());
        }
    }
}

/**
 * Opens the default Realm, loads the channel, and loads or creates its StudioTag keyed by the uid
 * as a string. A new tag starts with all flags at 0, mode "TTL" and ratio "ALL", inside one
 * transaction.
 */
public void dataInit() {
    realm = Realm.getDefaultInstance();
    deviceSetting = realm.where(DeviceSetting.class).equalTo("uid", application.getCh_uid()).findFirst();
    // Without a stored channel there is nothing to show, so the screen closes.
    if (deviceSetting == null) {
        finish();
        return;
    }
    modeInit();
    String key = String.valueOf(application.getCh_uid());
    RealmResults<StudioTag> res = realm.where(StudioTag.class).equalTo("studio", key).findAll();
    if (res.size() > 0) {
        studioTag = res.first();
    } else {
        realm.beginTransaction();
        studioTag = realm.createObject(StudioTag.class, key);
        studioTag.realmSet$fmdTag(0);
        studioTag.realmSet$freezeTag(0);
        studioTag.realmSet$voiceTag(0);
        studioTag.realmSet$modeTag("TTL");
        studioTag.realmSet$ratioTag("ALL");
        realm.commitTransaction();
    }
    // Older tags can hold a null ratioTag, so it is filled with "ALL" before anything reads it.
    if (null == studioTag.realmGet$ratioTag()) {
        realm.beginTransaction();
        studioTag.realmSet$ratioTag("ALL");
        realm.commitTransaction();
    }
    selected_mode_type = studioTag.realmGet$modeTag();
}

/**
 * Finds the views and builds the pagers and popups. modeListInit runs after selected_mode_type is
 * set, ttl_list_dot is found before ttlListInit uses it, and the popups are created here because
 * listenerInit attaches callbacks to them.
 */
public void viewInit() {

    ch_name = findViewById(R.id.ch_name);
    ch_name.setText("CH" + application.getCh_uid());

    btn_back = findViewById(R.id.btn_back);
    mode_type = findViewById(R.id.mode_type);
    mode_type.setText(selected_mode_type);

    ttl_sysnc = findViewById(R.id.ttl_sysnc);
    ttl_zxd = findViewById(R.id.ttl_zxd);
    ttl_fmq = findViewById(R.id.ttl_fmq);
    ttl_freeze = findViewById(R.id.ttl_freeze);
    ttl_ratio = findViewById(R.id.ttl_ratio);

    add_button = findViewById(R.id.add_button);
    minus_button = findViewById(R.id.minus_button);

    mode_abc = findViewById(R.id.mode_abc);
    a_b_value = findViewById(R.id.a_b_value);
    mode_abc2value = findViewById(R.id.mode_abc2value);

    ttl_ratio_c = findViewById(R.id.ttl_ratio_c);
    l_m_buttons = findViewById(R.id.l_m_buttons);
    mode_lp = findViewById(R.id.mode_lp);

    grs_view_pager = findViewById(R.id.grs_view_pager);
    mbLinearLayout = findViewById(R.id.mbLinearLayout);

    mbTextView = findViewById(R.id.mbTextView);
    yskgTextView = findViewById(R.id.yskgTextView);
    modeListInit();

    ttl_list_dot = findViewById(R.id.ttl_list_dot);
    ttl_list_dot.setGravity(Gravity.CENTER);

    ttlListInit();
    dotsInit();
    popViewInit();

    sysncPopWindow = new SynscSelectPopWindow(this);
    ratioSelectPopWindow = new RatioSelectPopWindow(this);
    abSelectPopWindow = new ABSelectPopWindow(this);

    grsViewPagerAdapter = new GrsViewPagerAdapter(this);
    grs_view_pager.setAdapter(grsViewPagerAdapter);

    grsViewPagerAdapter.setItemClickListener(new GrsViewPagerAdapter.ItemClickListener() {
        @Override
        public void click(int position) {
            // ADD_FLAG is the add tile. The group count stops at 10.
            if (position == GrsViewPagerAdapter.ADD_FLAG) {
                // The increment runs in a Realm transaction because deviceSetting is a managed
                // object. The TTL list is then rebuilt for the new count, and A1 "00" is sent with
                // the count as two hex digits; for example a count of 10 becomes "0a".
                if (deviceSetting.getDeviceCount() < 10) {
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            deviceSetting.setDeviceCount(deviceSetting.getDeviceCount() + 1);
                        }
                    });
                    grsViewPagerAdapter.refreshAll();
                    ttlListInit();
                    CommandUtils.sendCommandA1(DeviceDetailActivity.this.application, "00", StringUtils.leftPad(Integer.toHexString(deviceSetting.getDeviceCount()), 2, "0"));
                }
            } else {
                // Any other position opens the group detail screen, passing the chosen group name
                // through the application object.
                Intent intent = new Intent(DeviceDetailActivity.this, GrDetailActivity.class);
                application.setGr_name(CommandUtils.GRS[position]);
                DeviceDetailActivity.this.startActivity(intent);
            }
        }

        @Override
        public void afterDelete() {
            ttlListInit();
        }
    });
}

/**
 * Wires clicks and popup callbacks. It depends on the popups and views that viewInit created.
 */
private void listenerInit() {
    btn_back.setOnClickListener(this);
    // Each sync choice updates the icon, records sysncType and sends the AA change. Freeze stays
    // enabled only for sync "1" or "2" in M mode. In every other case it is disabled and switched
    // off with freezeSet(false), which also sends.
    sysncPopWindow.setCallBack(new SynscSelectPopWindow.SysncCallBack() {
        @Override
        public void callBackResult(String label) {
            if (label.equals("Front-curtain SYNC") || label.equals("前帘同步")) {
                ttl_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.ql));
                sysncType = "1";
                sendSysnc("1");
                if (hasFreezeModeAdapter != null) {
                    if (selected_mode_type.equals("M")) {
                        hasFreezeModeAdapter.setDisableFreeze(false);
                    } else {
                        hasFreezeModeAdapter.setDisableFreeze(true);
                        freezeSet(false);
                    }
                }
                return;
            }
            if (label.equals("Rear-curtain SYNC") || label.equals("后帘同步")) {
                ttl_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.hl));
                sendSysnc("2");
                sysncType = "2";
                if (hasFreezeModeAdapter != null) {
                    if (selected_mode_type.equals("M")) {
                        hasFreezeModeAdapter.setDisableFreeze(false);
                    } else {
                        hasFreezeModeAdapter.setDisableFreeze(true);
                        freezeSet(false);
                    }
                }
                return;
            }
            if (label.equals("High-speed SYNC") || label.equals("高速同步")) {
                ttl_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.icon_flash));
                sendSysnc("3");
                sysncType = "3";
                if (hasFreezeModeAdapter != null) {
                    hasFreezeModeAdapter.setDisableFreeze(true);
                    freezeSet(false);
                }
                return;
            }
        }
    });
    // Maps a popup label to ratio code "0", "1" or "2". The views are updated first, then the code
    // is saved and sent. An unknown label does nothing.
    ratioSelectPopWindow.setCallBack(new RatioSelectPopWindow.CallBack() {
        @Override
        public void callBackResult(String label) {
            if (label.equals("ALL")) {
                ratioSet("0");
                sendRatio("0");
            } else if (label.equals("RATIO A:B")) {
                ratioSet("1");
                sendRatio("1");
            } else if (label.equals("RATIO A:B C")) {
                ratioSet("2");
                sendRatio("2");
            }
        }
    });
    // The result string is the index of the A:B child to highlight. The same string is also stored
    // as AA field D2.
    abSelectPopWindow.setCallBack(new ABSelectPopWindow.CallBack() {
        @Override
        public void callBackResult(String result) {
            setABValue(result);
            sendABValue(result);
        }
    });
    add_button.setOnClickListener(this);
    minus_button.setOnClickListener(this);

    a_b_value.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!abSelectPopWindow.getPopupWindow().isShowing()) {
                abSelectPopWindow.getPopupWindow().showAtLocation(ch_name, Gravity.CENTER, 0, 0);
            }
        }
    });

    // Opens the TTL picker for the C row. The picker starts at the position of C's current D5
    // value in ttl_values, as found by Utils.getPosition.
    ttl_ratio_c.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (!popupWindow.isShowing()) {
                popupWindow.showAtLocation(grs_view_pager, Gravity.CENTER, 0, 0);
                ttl_selecting_tag = 2;
                double ttlValue = Double.valueOf(valueOfGRD5("C"));
                int position = Utils.getPosition(AnalyticUtil.ttl_values, ttlValue);
                picker.setValue(position);
            }
        }
    });
}

/**
 * The popup is inflated once and reused. The picker spans index 0 to ttl_values.length-1 and
 * starts at 12. Confirm writes the value through ttlSetValue before dismissing.
 */
public void popViewInit() {
    pickViewNumber = new PickViewNumber();
    if (null == popupWindow) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(R.layout.popup_window_view, null);
        contentView.findViewById(R.id.pickerCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.pickerConfirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ttlSetValue();
                popupWindow.dismiss();
            }
        });
        picker = contentView.findViewById(R.id.numberPicker);
        picker.setFormatter(DeviceDetailActivity.this);
        picker.setOnValueChangedListener(this);
        picker.setMinValue(0);
        picker.setMaxValue(AnalyticUtil.ttl_values.length - 1);
        picker.setValue(12);
        picker.setWrapSelectorWheel(false);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // The 300x400 size given here is replaced by wrap-content just below.
        popupWindow = new PopupWindow(contentView, 300, 400);
    }
    popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
    popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    // Focusable and outside-touchable, with a background set, so a tap outside the popup dismisses
    // it.
    popupWindow.setFocusable(true);
    popupWindow.setOutsideTouchable(true);
    Drawable dw = getResources().getDrawable(R.drawable.popup_window_background);
    popupWindow.setBackgroundDrawable(dw);
}

/**
 * Each indicator is visible exactly when its StudioTag flag is non-zero.
 */
void tagsInit() {
    if (0 == studioTag.realmGet$voiceTag()) {
        ttl_fmq.setVisibility(View.GONE);
    } else {
        ttl_fmq.setVisibility(View.VISIBLE);
    }
    if (0 == studioTag.realmGet$freezeTag()) {
        ttl_freeze.setVisibility(View.GONE);
    } else {
        ttl_freeze.setVisibility(View.VISIBLE);
    }
    if (0 == studioTag.realmGet$fmdTag()) {
        ttl_zxd.setVisibility(View.GONE);
    } else {
        ttl_zxd.setVisibility(View.VISIBLE);
    }
}

/**
 * Cuts mode_list into pages of three tiles. For example, 7 labels give ceil(7/3) = 3 pages, and
 * the last page holds one tile. Each adapter gets the disable state for the current mode and sync:
 * freeze is off in TTL or with sync "3", easycap is off in TTL, and ratio is off in M.
 */
void createPagerGridList() {
    mViewPagerGridList.clear();
    LayoutInflater layoutInflater = getLayoutInflater();
    int pagerCount = (int) Math.ceil((mode_list.size() * 1.0) / 3);
    for (int i = 0; i < pagerCount; i++) {
        GridView gridView = (GridView) layoutInflater.inflate(R.layout.mode_item_viewpager, mode_list_view_pager, false);
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

        ModeAdapter modeAdapter = new ModeAdapter(mode_list, i, 3, this);
        if (modeAdapter.hasFreezeBtn()) {
            this.hasFreezeModeAdapter = modeAdapter;
            hasFreezeModeAdapter.setDisableFreeze(selected_mode_type.equals("TTL") || sysncType.equals("3"));
        }
        if (modeAdapter.hasEasyCapBtn()) {
            this.hasEasyCapAdapter = modeAdapter;
            hasEasyCapAdapter.setDisableEasyCap(selected_mode_type.equals("TTL"));
        }
        if (modeAdapter.hasRatioBtn()) {
            this.hasRatioAdapter = modeAdapter;
            hasRatioAdapter.setDisableRatio(selected_mode_type.equals("M"));
        }

        gridView.setAdapter(modeAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tile is chosen by its label text, and several labels are matched in either
                // of two spellings.
                String curText = (String) parent.getAdapter().getItem(position);
                if (curText.equals("SYNC") || curText.equals("同步")) {
                    if (!sysncPopWindow.getPopupWindow().isShowing()) {
                        sysncPopWindow.getPopupWindow().showAtLocation(ch_name, Gravity.CENTER, 0, 0);
                    }
                } else if (curText.equals("MODE") || curText.equals("模式")) {
                    try {
                        // TTL to M: ratio modes 1 and 2 are stored back as 0 without being sent.
                        // ratioSet then hides the TTL rows because the mode is already M. The B
                        // commands get ms "2", and freeze is re-enabled unless sync is "3".
                        if ("TTL".equals(selected_mode_type)) {
                            mode_type.setText("M");
                            selected_mode_type = "M";
                            if (getRatio().equals("1") || getRatio().equals("2")) {
                                saveRatioCommand("0");
                            }
                            ratioSet(getRatio());
                            sendMODE("2");
                            tagsSetValue("mode", 2);
                            if (hasFreezeModeAdapter != null) {
                                if (sysncType.equals("3")) {
                                    hasFreezeModeAdapter.setDisableFreeze(true);
                                    freezeSet(false);
                                } else {
                                    hasFreezeModeAdapter.setDisableFreeze(false);
                                }
                            }
                            if (hasRatioAdapter != null) {
                                hasRatioAdapter.setDisableRatio(true);
                            }
                            if (hasEasyCapAdapter != null) {
                                hasEasyCapAdapter.setDisableEasyCap(false);
                            }
                            DeviceDetailActivity.this.grsViewPagerAdapter.refreshAdapters();
                            changeMbkgView(CommandUtils.mbkgValueOfAa(deviceSetting) == 1);
                        } else {
                            // M to TTL: mbkg is cleared while D5 is kept, and freeze is cleared
                            // without being sent. Only then does sendMODE("1") save ms and call
                            // handlerCommandB1, so that call runs after all three changes are
                            // stored.
                            mode_type.setText("TTL");
                            selected_mode_type = "TTL";
                            ratioSet(getRatio());
                            saveMbkgCommand(0, mbxhValueOfAa());
                            if (hasFreezeModeAdapter != null) {
                                hasFreezeModeAdapter.setDisableFreeze(true);
                                freezeSetForSave(false);
                            }
                            sendMODE("1");
                            tagsSetValue("mode", 1);
                            if (hasRatioAdapter != null) {
                                hasRatioAdapter.setDisableRatio(false);
                            }
                            if (hasEasyCapAdapter != null) {
                                hasEasyCapAdapter.setDisableEasyCap(true);
                            }
                            DeviceDetailActivity.this.grsViewPagerAdapter.refreshAdapters();
                            changeMbkgView(false);
                        }
                    } catch (Exception e) {
                        // Any failure during the switch is reported through TestUtils and shown as
                        // a toast, so one bad command string does not close the screen.
                        new TestUtils(DeviceDetailActivity.this).sendException(e);
                        Toast.makeText(DeviceDetailActivity.this, e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
                    }
                } else if (curText.equals("SLEEP")) {
                    sendSleep();
                } else if (curText.equals("TEST") || curText.equals("试闪")) {
                    sendTEST();
                } else if (curText.equals("FREEZE") || curText.equals("定格")) {
                    // Freeze is ignored in TTL mode or with sync "3". Otherwise the current
                    // visibility of ttl_freeze decides the direction of the toggle.
                    if (selected_mode_type.equals("TTL")) {
                        return;
                    }
                    if (sysncType.equals("3")) {
                        return;
                    }
                    if (ttl_freeze.getVisibility() == View.GONE) {
                        freezeSet(true);
                    } else {
                        freezeSet(false);
                    }
                } else if (curText.equals("LIGHT")) {
                    // LIGHT and VOICE toggle the same way: the icon's visibility is the current
                    // state, the new value is written into every group's B command, and the
                    // matching StudioTag flag is stored.
                    if (ttl_zxd.getVisibility() == View.GONE) {
                        ttl_zxd.setVisibility(View.VISIBLE);
                        sendZxd("1");
                        tagsSetValue("fmd", 1);
                    } else {
                        ttl_zxd.setVisibility(View.GONE);
                        sendZxd("0");
                        tagsSetValue("fmd", 0);
                    }

                } else if (curText.equals("VOICE")) {
                    if (ttl_fmq.getVisibility() == View.GONE) {
                        ttl_fmq.setVisibility(View.VISIBLE);
                        sendVoice("1");
                        tagsSetValue("voice", 1);
                    } else {
                        ttl_fmq.setVisibility(View.GONE);
                        sendVoice("0");
                        tagsSetValue("voice", 0);
                    }
                } else if (curText.equals("RATIO") || curText.equals("光比")) {
                    // The ratio adapter's disable flag, set in M mode, blocks the popup.
                    if (hasRatioAdapter.isDisableRatio()) {
                        return;
                    }
                    if (!ratioSelectPopWindow.getPopupWindow().isShowing()) {
                        ratioSelectPopWindow.getPopupWindow().showAtLocation(ch_name, Gravity.CENTER, 0, 0);
                    }
                } else if (curText.equals(getString(R.string.easycap))) {
                    if (selected_mode_type.equals("TTL")) {
                        return;
                    }
                    MbSet();
                } else if (curText.equals(getString(R.string.delay))) {
                    // Flips the AA yskg value between 0 and 1, then updates the view and sends.
                    int yskg = 1 - CommandUtils.yskgValueOfAa(deviceSetting);
                    changeYskgView(yskg == 1);
                    sendYskg(yskg);
                }
            }
        });
        mViewPagerGridList.add(gridView);
    }
}

/**
 * Item 5 means mbkg 0. Items 0 to 4 mean mbkg 1 with mbxh = index + 2. For example, a stored mbxh
 * of 4 with mbkg 1 preselects item 2, choosing item 3 sends mbxh 5 with mbkg 1, and choosing item
 * 5 keeps the current mbxh and sends mbkg 0.
 */
void MbSet() {
    int selectIndex;
    if (CommandUtils.mbkgValueOfAa(deviceSetting) == 0) {
        selectIndex = 5;
    } else selectIndex = mbxhValueOfAa() - 2;

    new MaterialDialog.Builder(this).items(R.array.mb_array).positiveText(R.string.confirm).negativeText(R.string.cancel).title(R.string.select_easycap).itemsCallbackSingleChoice(selectIndex, new MaterialDialog.ListCallbackSingleChoice() {
        @Override
        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
            int mbkg;
            int mbxh;
            if (which == 5) {
                mbxh = mbxhValueOfAa();
                mbkg = 0;
            } else {
                mbxh = which + 2;
                mbkg = 1;
            }
            sendMbkg(mbkg, mbxh);
            changeMbkgView(mbkg == 1);
            return false;
        }
    }).show();
}

/**
 * Sets the freeze icon and tag, and sends through sendFreeze, which saves to every group and then
 * calls handlerCommandB1.
 */
void freezeSet(boolean value) {
    if (value) {
        ttl_freeze.setVisibility(View.VISIBLE);
        sendFreeze("1");
        tagsSetValue("freeze", 1);

    } else {
        ttl_freeze.setVisibility(View.GONE);
        sendFreeze("0");
        tagsSetValue("freeze", 0);
    }
}

/**
 * Same icon and tag update as freezeSet, but it only saves the B commands, so a later call can
 * send them together with other changes.
 */
void freezeSetForSave(boolean value) {
    if (value) {
        ttl_freeze.setVisibility(View.VISIBLE);
        saveFreeze("1");
        tagsSetValue("freeze", 1);

    } else {
        ttl_freeze.setVisibility(View.GONE);
        saveFreeze("0");
        tagsSetValue("freeze", 0);
    }
}

/**
 * Each call opens and commits its own transaction, so it must not be called inside another Realm
 * transaction. A tag name that matches no branch commits an empty transaction.
 */
void tagsSetValue(String tag, int value) {
    realm.beginTransaction();
    if (tag.equals("voice")) {
        studioTag.realmSet$voiceTag(value);
    } else if (tag.equals("freeze")) {
        studioTag.realmSet$freezeTag(value);
    } else if (tag.equals("fmd")) {
        studioTag.realmSet$fmdTag(value);
    } else if (tag.equals("mode")) {
        //1->TTL  2->M
        studioTag.realmSet$modeTag(value == 1 ? "TTL" : "M");
    } else if (tag.equals("ratio")) {
        // Ratio codes 1, 2 and 3 map to "ALL", "RATIO A:B" and "RATIO A:B C". Any other value
        // falls back to "ALL".
        switch (value) {
            case 1:
                studioTag.realmSet$ratioTag("ALL");
                break;
            case 2:
                studioTag.realmSet$ratioTag("RATIO A:B");

                break;
            case 3:
                studioTag.realmSet$ratioTag("RATIO A:B C");

                break;
            default:
                studioTag.realmSet$ratioTag("ALL");
                break;
        }
    }
    realm.commitTransaction();
}

/**
 * Builds the tile pager from createPagerGridList's pages and moves the highlighted dot as pages
 * change.
 */
public void modeListInit() {
    mode_list_view_pager = findViewById(R.id.mode_list_view_pager);
    createPagerGridList();
    modeViewPagerAdapter = new ViewPagerAdapter(mViewPagerGridList);
    mode_list_view_pager.setAdapter(modeViewPagerAdapter);
    mode_list_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            dotsSelected(model_selected_dot, position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    });
}

/**
 * In M mode every TTL row is hidden and the +/- buttons are shown, whatever the ratio argument is.
 * In TTL, "0" shows the per-group list, "1" shows the A:B row without C, and "2" shows A:B with
 * the C row. The labels come from R.array.ratio at index 1 and 2.
 */
void ratioSet(String ratio) {
    String ratioValues[] = getResources().getStringArray(R.array.ratio);
    if (selected_mode_type.equals("M")) {
        ttl_list_view_pager.setVisibility(View.GONE);
        ttl_list_dot.setVisibility(View.GONE);
        l_m_buttons.setVisibility(View.VISIBLE);
        mode_abc.setVisibility(View.GONE);
        ttl_ratio_c.setVisibility(View.GONE);
        ttl_ratio.setVisibility(View.GONE);
        return;
    }
    ttl_ratio.setVisibility(View.VISIBLE);
    if (ratio.equals("0")) {
        ttl_ratio.setText("");
        l_m_buttons.setVisibility(View.GONE);
        ttl_list_view_pager.setVisibility(View.VISIBLE);
        ttl_list_dot.setVisibility(View.VISIBLE);
        mode_abc.setVisibility(View.GONE);
    } else if (ratio.equals("1")) {
        ttl_ratio.setText(ratioValues[1]);
        ttl_list_view_pager.setVisibility(View.GONE);
        ttl_list_dot.setVisibility(View.GONE);
        l_m_buttons.setVisibility(View.GONE);
        mode_abc.setVisibility(View.VISIBLE);
        ttl_ratio_c.setVisibility(View.GONE);
        mode_abc2value.updateValue(Double.valueOf(valueOfGRD5("C")));
    } else if (ratio.equals("2")) {
        ttl_ratio.setText(ratioValues[2]);
        ttl_list_view_pager.setVisibility(View.GONE);
        ttl_list_dot.setVisibility(View.GONE);
        l_m_buttons.setVisibility(View.GONE);
        mode_abc.setVisibility(View.VISIBLE);
        ttl_ratio_c.setVisibility(View.VISIBLE);
        mode_abc2value.updateValue(Double.valueOf(valueOfGRD5("C")));
    }
}

/**
 * In M mode it removes RATIO and remembers its index. In TTL mode it reinserts RATIO at that index
 * when it is missing. Either change rebuilds the tile pages.
 */
private void checkRadioShow() {
    if (selected_mode_type.equals("TTL")) {
        if (mode_list.contains("RATIO")) {
            return;
        }
        if (ratioIndex == -1) {
            return;
        } else {
            mode_list.add(ratioIndex, "RATIO");
        }
    } else {

        if (!mode_list.contains("RATIO")) {
            return;
        }
        ratioIndex = mode_list.indexOf("RATIO");

        mode_list.remove("RATIO");
    }
    createPagerGridList();
    modeViewPagerAdapter.notifyDataSetChanged();
}

/**
 * Rebuilds the TTL dots and pages for the current group count, three groups per page. For example,
 * 7 groups give 3 pages with 3, 3 and 1 rows. Row p*3+i shows group GRS[p*3+i] and its stored D5
 * value.
 */
public void ttlListInit() {
    ttl_list_dot.removeAllViews();
    ttl_selected_dot.clear();
    for (int i = 0; i < Math.ceil(deviceSetting.getDeviceCount() / 3.0); i++) {
        View view = new View(this);
        view.setBackgroundResource(R.drawable.dot_background);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(15, 15);
        linearParams.setMargins(10, 0, 10, 0);
        view.setLayoutParams(linearParams);
        ttl_list_dot.addView(view);
        ttl_selected_dot.add(view);
    }
    dotsSelected(ttl_selected_dot, 0);
    ttl_list_view_pager = findViewById(R.id.ttl_list_view_pager);
    ttl_list_view_pager.removeAllViews();
    List<View> mViewPagerList = new ArrayList<>();
    LayoutInflater layoutInflater = getLayoutInflater();
    for (int i = 0; i < (int) Math.ceil(deviceSetting.getDeviceCount() / 3.0); i++) {

        int itemCount = deviceSetting.getDeviceCount() - i * 3 > 3 ? 3 : deviceSetting.getDeviceCount() - i * 3;
        ListView listView = (ListView) layoutInflater.inflate(R.layout.listview_ttl, ttl_list_view_pager, false);
        final int page = i;
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return itemCount;
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (null == convertView) {
                    convertView = LayoutInflater.from(DeviceDetailActivity.this).inflate(R.layout.ttl_list_item, parent, false);
                }
                TTLValuesLinearLayout ttl_value = convertView.findViewById(R.id.ttl_value);
                ttl_value.updateViews();
                ttl_value.updateValue(Double.valueOf(valueOfGRD5(CommandUtils.GRS[page * 3 + position])));
                TextView gr = convertView.findViewById(R.id.gr);
                gr.setText(CommandUtils.GRS[page * 3 + position]);
                return convertView;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ttl_selecting_tag = page * 3 + position;
                double ttlValue = Double.valueOf(valueOfGRD5(CommandUtils.GRS[page * 3 + position]));
                // Arrays.binarySearch only gives a valid index when ttl_values is sorted ascending
                // and contains the stored D5 value exactly.
                int index = Arrays.binarySearch(AnalyticUtil.ttl_values, ttlValue);
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation(grs_view_pager, Gravity.CENTER, 0, 0);
                }
                picker.setValue(index);
            }
        });

        mViewPagerList.add(listView);
    }
    ttl_list_view_pager_adapter = new ViewPagerAdapter(mViewPagerList);
    ttl_list_view_pager.setAdapter(ttl_list_view_pager_adapter);
    ttl_list_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Remembers the visible TTL page and moves its highlighted dot.
            ttl_now_page = position;
            dotsSelected(ttl_selected_dot, ttl_now_page);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    });
}

/**
 * One dot per tile page, using the same ceil(size/3) count as createPagerGridList. The first dot
 * starts highlighted.
 */
public void dotsInit() {

    model_list_dot = findViewById(R.id.model_list_dot);
    model_list_dot.setGravity(Gravity.CENTER);
    for (int i = 0; i < Math.ceil(mode_list.size() / 3.0); i++) {

        View view = new View(this);
        view.setBackgroundResource(R.drawable.dot_background);
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(15, 15);
        linearParams.setMargins(10, 0, 10, 0);
        view.setLayoutParams(linearParams);
        model_list_dot.addView(view);
        model_selected_dot.add(view);
    }
    dotsSelected(model_selected_dot, 0);
}

/**
 * Highlights the dot at position and resets all the others. A position outside the list leaves
 * every dot unselected.
 */
public void dotsSelected(List<View> list, int position) {
    for (int i = 0; i < list.size(); i++) {
        if (i == position) {
            list.get(i).setBackgroundResource(R.drawable.dot_selected_background);
        } else {
            list.get(i).setBackgroundResource(R.drawable.dot_background);
        }

    }
}

/**
 * Reads the picker's current index, converts it to a TTL value, saves it as the selected group's
 * D5 and sends it, then redraws the three views that show TTL values.
 */
private void ttlSetValue() {
    double v = AnalyticUtil.ttl_values[picker.getValue()];
    valueTTLOfGR(CommandUtils.GRS[ttl_selecting_tag], v);

    grsViewPagerAdapter.refreshAdapters();

    ttl_list_view_pager_adapter.updateData();
    mode_abc2value.updateValue(Double.valueOf(valueOfGRD5("C")));
}

/**
 * The picker shows the TTL value at each index instead of the index.
 */
@Override
public String format(int value) {
    return AnalyticUtil.ttl_values[value] + "";
}

@Override
public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

    this.numberPickIndex = newVal;

}

/**
 * The +/- buttons step D3 of every group, and the group pager is then redrawn from the saved
 * commands.
 */
@Override
public void onClick(View v) {
    switch (v.getId()) {
        case R.id.add_button:
            valueMAdd();
            grsViewPagerAdapter.refreshAdapters();
            break;
        case R.id.minus_button:
            valueMMinus();
            grsViewPagerAdapter.refreshAdapters();
            break;
        case R.id.btn_back:
            finish();
            break;
    }
}

/**
 * Applies the stored AA command to the views once at startup, the same way as a received AA
 * notification.
 */
public void bluetoothInit() {
    handlerCommandAA(deviceSetting.getAa());
}

/**
 * Feeds two fixed B1 strings into handlerCommand, after 5 and after 15 seconds, on a Handler for
 * the calling thread.
 */
void test() {
    new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
            Log.e("bc", "1");
            handlerCommand("b1000c1e000000000000");
        }
    }, 5000);
    new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
            Log.e("bc", "0");
            handlerCommand("b100041e000000000000");
        }
    }, 15000);
}


/**
 * Input is upper-cased, and anything that is not exactly 20 characters is dropped. Valid strings
 * are saved before dispatch, so the view refreshes below read the new values. Dispatch uses the
 * two-character prefix: AA updates the channel views, the listed group prefixes redraw the values,
 * and B1 is compared with the previous B1.
 */
public void handlerCommand(String s) {
    s = s.toUpperCase();
    if (s.equals("") || s.length() != 20) return;
    CommandUtils.saveCommand(deviceSetting, s);
    if (s.startsWith("AA")) {
        handlerCommandAA(s);
    } else if (s.startsWith("BA") || s.startsWith("BB") || s.startsWith("BC") || s.startsWith("BD") || s.startsWith("BF") || s.startsWith("BE") || s.startsWith("C0") || s.startsWith("C1") || s.startsWith("C2") || s.startsWith("C3")) {
        grsViewPagerAdapter.refreshAdapters();
        ttl_list_view_pager_adapter.updateData();
    } else if (s.startsWith("B1")) {
        // The old B1 is read before saveB1 overwrites it. The group views are redrawn only when
        // B1Util.isB1BcSame reports a difference.
        String oldB1 = B1Util.getB1();
        CommandB1 b1 = new CommandB1(s);
        B1Util.saveB1(s);
        if (!B1Util.isB1BcSame(s, oldB1)) {
            if (null != grsViewPagerAdapter) {
                grsViewPagerAdapter.refreshAdapters();
            }
            if (null != ttl_list_view_pager_adapter) {
                ttl_list_view_pager_adapter.updateData();
            }
        }
        if ("51".equals(b1.getD1())) { // 当B1的第二个参数为0x51时，请求组信息
            CommandUtils.handlerCommandB1(application, deviceSetting);
        }
        // mode_lp is shown whenever d2_ms is non-zero.
        if (b1.getD2_ms() == 0) {
            mode_lp.setVisibility(View.GONE);
        } else {
            mode_lp.setVisibility(View.VISIBLE);
        }
        if (null != ttl_list_view_pager_adapter) {
            ttl_list_view_pager_adapter.updateData();
        }
    }
}

/**
 * Applies a parsed AA command to the views. Unlike the sync popup, this path only sets the icon,
 * sysncType and freeze state locally and sends nothing. ms "1" or "2" selects that ratio layout,
 * and any other value selects "0". D2 picks the highlighted A:B child.
 */
public void handlerCommandAA(String s) {
    Map<String, Object> commandMapAA = CommandUtils.getCommandAMap(s);
    Map<String, String> d1Map = (Map<String, String>) commandMapAA.get("D1");
    String qhlgs = String.valueOf(d1Map.get("qhlgs"));
    String ratio = String.valueOf(d1Map.get("ms"));
    if (null != hasEasyCapAdapter) {
        hasEasyCapAdapter.setDisableEasyCap(!selected_mode_type.equals("M"));
    }
    if (qhlgs.equals("1")) {
        ttl_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.ql));
        sysncType = "1";
        if (hasFreezeModeAdapter != null) {
            if (selected_mode_type.equals("M")) {
                hasFreezeModeAdapter.setDisableFreeze(false);
            } else {
                hasFreezeModeAdapter.setDisableFreeze(true);
                ttl_freeze.setVisibility(View.GONE);
                tagsSetValue("freeze", 0);
            }
        }
    } else if (qhlgs.equals("2")) {
        ttl_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.hl));
        sysncType = "2";
        if (hasFreezeModeAdapter != null) {
            if (selected_mode_type.equals("M")) {
                hasFreezeModeAdapter.setDisableFreeze(false);
            } else {
                hasFreezeModeAdapter.setDisableFreeze(true);
                ttl_freeze.setVisibility(View.GONE);
                tagsSetValue("freeze", 0);
            }
        }
    } else if (qhlgs.equals("3")) {
        ttl_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.icon_flash));
        sysncType = "3";
        if (hasFreezeModeAdapter != null) {
            hasFreezeModeAdapter.setDisableFreeze(true);
            ttl_freeze.setVisibility(View.GONE);
            tagsSetValue("freeze", 0);
        }
    }
    if (ratio.equals("1")) {
        ratioSet("1");
    } else if (ratio.equals("2")) {
        ratioSet("2");
    } else {
        ratioSet("0");
    }
    setABValue(String.valueOf(commandMapAA.get("D2")));
    mode_abc2value.updateValue(Double.valueOf(valueOfGRD5("C")));

    // The mbkg row can only be shown in M mode. In TTL it is hidden whatever the stored mbkg is.
    if (selected_mode_type.equals("TTL")) {
        changeMbkgView(false);
    } else {
        changeMbkgView(CommandUtils.mbkgValueOfAa(deviceSetting) == 1);
    }
    changeYskgView(CommandUtils.yskgValueOfAa(deviceSetting) == 1);
    if (null != hasRatioAdapter) {
        hasRatioAdapter.setDisableRatio(selected_mode_type.equals("M"));
    }
}

/**
 * Sends A1 with "01" and the group count as two hex digits, in the same form as the add-group
 * command.
 */
public void sendTEST() {
    CommandUtils.sendCommandA1(application, "01", StringUtils.leftPad(Integer.toHexString(deviceSetting.getDeviceCount()), 2, "0"));
}

public void sendFreeze(String mode) {
    saveFreeze(mode);
    CommandUtils.handlerCommandB1(application, deviceSetting);
}

/**
 * Sets D1 "freeze" in the B command of each group from GRS[0] up to the group count, re-encodes it
 * and saves it. Nothing is sent here. The count must not exceed the length of GRS, and adding
 * groups stops at 10.
 */
public void saveFreeze(String mode) {
    int deviceCount = deviceSetting.getDeviceCount();
    for (int i = 0; i < deviceCount; i++) {
        String commandBA = CommandUtils.getCommand(CommandUtils.GRS[i], deviceSetting);
        Map<String, Object> commandMapBA = CommandUtils.getCommandBMap(commandBA, CommandUtils.GRS[i]);
        Map<String, String> d1Map = (Map<String, String>) commandMapBA.get("D1");
        d1Map.put("freeze", mode);
        commandBA = analyticUtil.analyticMapBA(commandMapBA);
        CommandUtils.saveCommand(deviceSetting, commandBA);
    }
}

/**
 * Same per-group rewrite as saveFreeze but for D1 "zxd". A single handlerCommandB1 call follows
 * once every group is saved.
 */
public void sendZxd(String s) {
    int deviceCount = deviceSetting.getDeviceCount();
    for (int i = 0; i < deviceCount; i++) {
        String commandBA = CommandUtils.getCommand(CommandUtils.GRS[i], deviceSetting);
        Map<String, Object> commandMapBA = CommandUtils.getCommandBMap(commandBA, CommandUtils.GRS[i]);
        Map<String, String> d1Map = (Map<String, String>) commandMapBA.get("D1");
        d1Map.put("zxd", s);
        commandBA = analyticUtil.analyticMapBA(commandMapBA);
        CommandUtils.saveCommand(deviceSetting, commandBA);
    }
    CommandUtils.handlerCommandB1(application, deviceSetting);
}

/**
 * Same per-group rewrite for D1 "fmq", followed by one handlerCommandB1 call.
 */
public void sendVoice(String s) {
    int deviceCount = deviceSetting.getDeviceCount();
    for (int i = 0; i < deviceCount; i++) {
        String commandBA = CommandUtils.getCommand(CommandUtils.GRS[i], deviceSetting);
        Map<String, Object> commandMapBA = CommandUtils.getCommandBMap(commandBA, CommandUtils.GRS[i]);
        Map<String, String> d1Map = (Map<String, String>) commandMapBA.get("D1");
        d1Map.put("fmq", s);
        commandBA = analyticUtil.analyticMapBA(commandMapBA);
        CommandUtils.saveCommand(deviceSetting, commandBA);
    }
    CommandUtils.handlerCommandB1(application, deviceSetting);
}

/**
 * Rewrites qhlgs inside AA's D1 map, logs the map, saves the encoded AA and sends it.
 */
public void sendSysnc(String s) {
    String aa = deviceSetting.getAa();
    Map<String, Object> commandMapAA = CommandUtils.getCommandAMap(aa);
    Map<String, String> d1Map = (Map<String, String>) commandMapAA.get("D1");
    d1Map.put("qhlgs", s);
    L.v("com", commandMapAA);
    aa = analyticUtil.analyticMapAA(commandMapAA);
    CommandUtils.saveCommand(deviceSetting, aa);
    CommandUtils.send(application, aa);
}

/**
 * "0" stores radio "0" and ms "0". Any other code stores radio "1" with ms set to the code, so "2"
 * gives radio "1" and ms "2". The encoded AA is saved and returned unsent.
 */
public String saveRatioCommand(String ratio) {
    String aa = deviceSetting.getAa();
    Map<String, Object> commandMapAA = CommandUtils.getCommandAMap(aa);
    Map<String, String> d1Map = (Map<String, String>) commandMapAA.get("D1");
    if (ratio.equals("0")) {
        d1Map.put("radio", ratio);
        d1Map.put("ms", "0");
    } else {
        d1Map.put("radio", "1");
        d1Map.put("ms", ratio);
    }
    aa = analyticUtil.analyticMapAA(commandMapAA);
    CommandUtils.saveCommand(deviceSetting, aa);
    return aa;
}

public void sendRatio(String ratio) {
    String aa = saveRatioCommand(ratio);
    CommandUtils.send(application, aa);
}

/**
 * Returns AA's D1 ms as a string. A missing value gives "null", which matches none of the ratio
 * codes.
 */
String getRatio() {
    String aa = deviceSetting.getAa();
    Map<String, Object> commandMapAA = CommandUtils.getCommandAMap(aa);
    Map<String, String> d1Map = (Map<String, String>) commandMapAA.get("D1");
    return String.valueOf(d1Map.get("ms"));
}

/**
 * Flips jdms between 0 and 1; for example "0" becomes "1". A value that is not an integer throws
 * NumberFormatException.
 */
public void sendSleep() {
    String aa = deviceSetting.getAa();
    Map<String, Object> commandMapAA = CommandUtils.getCommandAMap(aa);
    Map<String, String> d1Map = (Map<String, String>) commandMapAA.get("D1");
    String oldValue = String.valueOf(d1Map.get("jdms"));
    d1Map.put("jdms", String.valueOf(1 - Integer.valueOf(oldValue)));
    aa = analyticUtil.analyticMapAA(commandMapAA);
    CommandUtils.saveCommand(deviceSetting, aa);
    CommandUtils.send(application, aa);
}

/**
 * Writes ms into every group's B command (1 for TTL, 2 for M, as the MODE tile uses it) and then
 * makes one handlerCommandB1 call.
 */
public void sendMODE(String mode) {
    int deviceCount = deviceSetting.getDeviceCount();
    for (int i = 0; i < deviceCount; i++) {
        String commandBA = CommandUtils.getCommand(CommandUtils.GRS[i], deviceSetting);
        Map<String, Object> commandMapBA = CommandUtils.getCommandBMap(commandBA, CommandUtils.GRS[i]);
        Map<String, String> d1Map = (Map<String, String>) commandMapBA.get("D1");
        d1Map.put("ms", mode);
        commandBA = analyticUtil.analyticMapBA(commandMapBA);
        CommandUtils.saveCommand(deviceSetting, commandBA);
    }
    CommandUtils.handlerCommandB1(application, deviceSetting);
}

String modeValueOfGr(String grs) {
    String commandB = CommandUtils.getCommand(grs, deviceSetting);
    Map<String, Object> commandMap = CommandUtils.getCommandBMap(commandB, grs);
    Map<String, String> d1Map = (Map<String, String>) commandMap.get("D1");
    return String.valueOf(d1Map.get("ms"));
}

/**
 * In M mode returns the group's D3, otherwise D5. A missing key gives "null".
 */
public String valueOfGr(String grs) {
    Map<String, Object> commandMap = CommandUtils.getCommandBMap(CommandUtils.getCommand(grs, deviceSetting), grs);
    if (selected_mode_type.equals("M")) {
        return String.valueOf(commandMap.get("D3"));
    }
    return String.valueOf(commandMap.get("D5"));
}

/**
 * Always returns D5, whatever the mode. Callers pass the result to Double.valueOf, which throws if
 * it is not numeric.
 */
private String valueOfGRD5(String grs) {
    Map<String, Object> commandMap = CommandUtils.getCommandBMap(CommandUtils.getCommand(grs, deviceSetting), grs);
    return String.valueOf(commandMap.get("D5"));
}

/**
 * Unlike the per-group loops, this saves and sends only the one encoded group command.
 */
public void valueTTLOfGR(String grs, double ttlValue) {
    Map<String, Object> commandMap = CommandUtils.getCommandBMap(CommandUtils.getCommand(grs, deviceSetting), grs);
    commandMap.put("D5", String.valueOf(ttlValue));
    String command = analyticUtil.analyticMapBA(commandMap);
    CommandUtils.saveCommand(deviceSetting, command);
    CommandUtils.send(application, command);
}

/**
 * D3 is stepped in tenths and stops at 9.0. For example, 4.5 becomes 45, then 46, then 4.6. A
 * missing D3 counts as 0.0 and becomes 0.1.
 */
public void valueMAdd() {
    int deviceCount = deviceSetting.getDeviceCount();
    for (int i = 0; i < deviceCount; i++) {
        Map<String, Object> commandMap = CommandUtils.getCommandBMap(CommandUtils.getCommand(CommandUtils.GRS[i], deviceSetting), CommandUtils.GRS[i]);
        double value = MapUtils.getDouble(commandMap, "D3", 0.0d) * 10.0;
        if (value != 90.0) {
            value++;
        } else {
            value = 90.0;
        }
        commandMap.put("D3", value / 10.0);
        String command = analyticUtil.analyticMapBA(commandMap);
        CommandUtils.saveCommand(deviceSetting, command);
    }
    CommandUtils.handlerCommandB1(application, deviceSetting);
}

/**
 * Mirror of valueMAdd with a floor at 1.0. For example, 2.0 becomes 20, then 19, then 1.9, and 1.0
 * stays 1.0.
 */
public void valueMMinus() {
    int deviceCount = deviceSetting.getDeviceCount();
    for (int i = 0; i < deviceCount; i++) {
        Map<String, Object> commandMap = CommandUtils.getCommandBMap(CommandUtils.getCommand(CommandUtils.GRS[i], deviceSetting), CommandUtils.GRS[i]);
        double value = MapUtils.getDouble(commandMap, "D3", 0.0d) * 10.0;
        if (value != 10) {
            value--;
        } else {
            value = 10;
        }
        commandMap.put("D3", value / 10);
        String command = analyticUtil.analyticMapBA(commandMap);
        CommandUtils.saveCommand(deviceSetting, command);
    }
    CommandUtils.handlerCommandB1(application, deviceSetting);
}

/**
 * Returns D6 as an integer string, defaulting to "0".
 */
public String valueGrMb(String grs) {
    String commandB = CommandUtils.getCommand(grs, deviceSetting);
    Map<String, Object> commandMap = CommandUtils.getCommandBMap(commandB, grs);
    return String.valueOf(MapUtils.getIntValue(commandMap, "D6", 0));
}

/**
 * Reads yssj as hex and left-pads the decimal result to four digits. For example, "00FF" gives 255
 * and then "0255". A missing key uses "0000", which gives "0000".
 */
public String ysValueOfBf(String grs) {
    String commandB = CommandUtils.getCommand(grs, deviceSetting);
    Map<String, Object> commandMap = CommandUtils.getCommandBMap(commandB, grs);
    String yssj = MapUtils.getString(commandMap, "yssj", "0000");
    return StringUtils.leftPad(String.valueOf(Integer.parseInt(yssj, 16)), 4, "0");
}

/**
 * Highlights the A:B child whose index equals value and clears the rest. Every child must be a
 * TextView, and value must parse as an integer.
 */
private void setABValue(String value) {
    int abIndex = Integer.valueOf(value);
    for (int i = 0; i < a_b_value.getChildCount(); i++) {
        TextView textView = (TextView) a_b_value.getChildAt(i);
        if (i == abIndex) {
            textView.setBackground(getResources().getDrawable(R.drawable.ttl_textview_bg));
        } else {
            textView.setBackground(null);
        }
    }
}

/**
 * D2 sits at the top level of the AA map, not inside D1.
 */
private void sendABValue(String abValue) {
    String aa = deviceSetting.getAa();
    Map<String, Object> commandMapAA = CommandUtils.getCommandAMap(aa);
    commandMapAA.put("D2", abValue);
    String commandAA = analyticUtil.analyticMapAA(commandMapAA);
    CommandUtils.saveCommand(deviceSetting, commandAA);
    CommandUtils.send(application, commandAA);
}

/**
 * Reads AA field D5, defaulting to 2, which is the smallest value MbSet can store.
 */
private int mbxhValueOfAa() {
    String aa = deviceSetting.getAa();
    Map<String, Object> commandAMap = CommandUtils.getCommandAMap(aa);
    return MapUtils.getIntValue(commandAMap, "D5", 2);
}

/**
 * Passes the flag to the group pager and shows the current mbxh in the label before showing or
 * hiding the row. The label is updated even when the row is hidden.
 */
private void changeMbkgView(boolean show) {
    if (null != grsViewPagerAdapter) {
        grsViewPagerAdapter.setMb(show);
    }
    mbTextView.setText(String.valueOf(mbxhValueOfAa()));
    if (show) {
        mbLinearLayout.setVisibility(View.VISIBLE);
    } else {
        mbLinearLayout.setVisibility(View.GONE);
    }
}

private void changeYskgView(boolean show) {
    if (show) {
        yskgTextView.setVisibility(View.VISIBLE);
    } else {
        yskgTextView.setVisibility(View.GONE);
    }
}

/**
 * Stores mbxh as D5 and mbkg inside D1, saves the encoded AA and returns it without sending.
 */
private String saveMbkgCommand(int mbkg, int mbxh) {
    String aa = deviceSetting.getAa();
    Map commandAMap = CommandUtils.getCommandAMap(aa);
    commandAMap.put("D5", mbxh);
    MapUtils.getMap(commandAMap, "D1").put("mbkg", mbkg);
    String commandAA = analyticUtil.analyticMapAA(commandAMap);
    CommandUtils.saveCommand(deviceSetting, commandAA);
    return commandAA;
}

private void sendMbkg(int mbkg, int mbxh) {
    String commandAA = saveMbkgCommand(mbkg, mbxh);
    CommandUtils.send(application, commandAA);
}

/**
 * Puts yskg into AA's D1, saves the encoded AA and sends it.
 */
private void sendYskg(int yskg) {
    String aa = deviceSetting.getAa();
    Map commandAMap = CommandUtils.getCommandAMap(aa);
    MapUtils.getMap(commandAMap, "D1").put("yskg", yskg);
    String commandAA = analyticUtil.analyticMapAA(commandAMap);
    CommandUtils.saveCommand(deviceSetting, commandAA);
    CommandUtils.send(application, commandAA);
}

/**
 * Only characteristic changes are handled. The bytes become a hex string, and handlerCommand runs
 * through runOnUiThread because it touches views and the Realm objects this thread opened.
 */
private CallBack callBack = new CallBack() {
    @Override
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
    }

    @Override
    public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        final String command = AnalyticUtil.bytesToHexString(characteristic.getValue());
        DeviceDetailActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DeviceDetailActivity.this.handlerCommand(command.toUpperCase());
            }
        });
    }
};
}
