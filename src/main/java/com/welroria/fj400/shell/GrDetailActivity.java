/*
 * Shows and edits one flash group on one channel over Bluetooth. dataInit loads the channel's
 * DeviceSetting row from Realm by uid and decodes two stored command strings through AnalyticUtil:
 * the AA string and the group's B string, whose default is built from "B" plus the group name. The
 * decoded values drive either the TTL panel or the M panel and a paged grid of mode buttons. Each
 * user action changes one field of a decoded map, re-encodes it, saves it through
 * CommandUtils.saveCommand and sends it. Incoming notifications come through the application
 * callback and are routed by handlerCommand. The fields sysncType, modeType and type are shared
 * between these paths and decide whether the freeze and mode buttons are enabled, so onCreate must
 * run viewInit, then dataInit, then listenerInit.
 */
package com.welroria.fj400.shell;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.GravityEnum;
import com.afollestad.materialdialogs.MaterialDialog;
import com.welroria.fj400.R;
import com.welroria.fj400.application.MainApplication;
import com.welroria.fj400.common.ModeForGrAdapter;
import com.welroria.fj400.common.ViewPagerAdapter;
import com.welroria.fj400.pojo.CommandB1;
import com.welroria.fj400.pojo.DeviceSetting;
import com.welroria.fj400.pojo.Setting;
import com.welroria.fj400.util.AnalyticUtil;
import com.welroria.fj400.util.B1Util;
import com.welroria.fj400.util.CallBack;
import com.welroria.fj400.util.CommandUtils;
import com.welroria.fj400.util.SynscSelectPopWindow;
import com.welroria.fj400.util.TTLValuesLinearLayout;
import com.welroria.fj400.util.Utils;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;

public class GrDetailActivity extends BaseActivity {
    /**
     * Backgrounds for the group-name label, indexed by the name's position in CommandUtils.GRS
     * (see viewInit). With ten entries, that position must fall in 0..9.
     */
    private final int[] GR_TEXT_BGS = new int[]{R.drawable.gr_text_background_a,
            R.drawable.gr_text_background_b,
            R.drawable.gr_text_background_c,
            R.drawable.gr_text_background_d,
            R.drawable.gr_text_background_e,
            R.drawable.gr_text_background_f,
            R.drawable.gr_text_background_g,
            R.drawable.gr_text_background_h,
            R.drawable.gr_text_background_i,
            R.drawable.gr_text_background_j};

    /**
     * Labels for the grid buttons. The initial three entries are cleared and rebuilt by modeInit
     * before any page is built from the list.
     */
    private List<String> mode_list = new ArrayList<String>() {
        {
            add("TEST");
            add("MODE");
            add("SYNC");
        }
    };
    /**
     * Source of the group name, the channel uid and the single Bluetooth callback slot that
     * listenerInit fills.
     */
    private MainApplication application;
    private ViewPagerAdapter gr_mode_view_pager_adapter;
    private ViewPager gr_mode_view_pager;
    private LinearLayout gr_mode_dot;
    private TextView gr_ch_name;
    private TextView gr_name;
    String grName;
    private MaterialDialog ysMaterialDialog;

    private SynscSelectPopWindow sysncPopWindow;

    /**
     * 0 selects the TTL panel and 1 selects the M panel. The MODE button flips it with 1 - type
     * and sends it as ms = type + 1.
     */
    private int type = 1;
    private ArrayList<View> selected_dot = new ArrayList<>();
    private AnalyticUtil analyticUtil = new AnalyticUtil();
    /**
     * Realm row for the current channel. Every command string on this screen is read from it and
     * saved back to it.
     */
    public DeviceSetting deviceSetting;
    public Realm realm;

    private int ch = 1;

    private LinearLayout ttl_linear;
    private TextView ttl_text_changed;
    private TTLValuesLinearLayout ttl_value;
    private Button ttl_add_button;
    private Button ttl_minus_button;
    private TextView ttl_add_tv;
    private TextView ttl_minus_tv;
    private ImageView ttl_sysnc;
    private ImageView ttl_fmq;
    private ImageView ttl_zxd;
    private TextView ttl_freeze;

    private LinearLayout m_linear;
    private TextView m_text_changed;
    private SeekBar m_seekbar;
    private Button m_add_button;
    private Button m_minus_button;
    private TextView m_add_tv;
    private TextView m_minus_tv;
    private ImageView m_sysnc;
    private ImageView m_fmq;
    private ImageView m_zxd;
    private TextView m_freeze;
    private TextView easycap_text;
    private TextView delay_text;

    private ImageButton gr_back;


    /**
     * These flags mirror the last values decoded by handlerCommandAF. The FREEZE, LIGHT and VOICE
     * buttons send 1 - flag, so a flag of 1 sends "0" and a flag of 0 sends "1".
     */
    private int freezeTag = 1;
    private int zxdTag = 1;
    private int voiceTag = 1;
    private int sleepTag = 0;

    /**
     * The page adapter that holds the FREEZE button. It stays null until dataInit builds the
     * pages, which is why setType and handlerCommandAA check for null.
     */
    ModeForGrAdapter hasFreezeModeAdapter;

    ModeForGrAdapter hasModeAdapter;

    TextView ettl_tv;
    TextView m_tv;
    /**
     * Holds "1", "2" or "3", taken from the AA qhlgs field or from the popup. "3" always disables
     * freeze. It is first set by handlerCommandAA, so anything that reads it must run after that
     * call.
     */
    String sysncType;

    /**
     * Holds "TTL" or "M". Only setType writes it, and the sync handlers read it to decide whether
     * freeze is allowed.
     */
    String modeType;


    /**
     * Shows the panel that matches the type and recomputes whether freeze is disabled. TTL always
     * disables freeze; M disables it only under high-speed sync ("3"). Any type other than 0 or 1
     * is stored but changes nothing on screen. sysncType is read only once the freeze adapter
     * exists, which in dataInit is after handlerCommandAA has set it.
     */
    public void setType(int type) {
        this.type = type;
        if (type == 0) {
            modeType = "TTL";
            ttl_linear.setVisibility(View.VISIBLE);
            m_linear.setVisibility(View.GONE);
            if (null != hasFreezeModeAdapter) {
                hasFreezeModeAdapter.setDisableFreeze(true);
            }
        } else if (type == 1) {
            modeType = "M";
            ttl_linear.setVisibility(View.GONE);
            m_linear.setVisibility(View.VISIBLE);
            if (null != hasFreezeModeAdapter) {
                if (sysncType.equals("3")) {
                    hasFreezeModeAdapter.setDisableFreeze(true);
                } else {
                    hasFreezeModeAdapter.setDisableFreeze(false);
                }
            }
        }
    }


    /**
     * dataInit may call finish() when the channel has no DeviceSetting row. The isFinishing check
     * then skips listenerInit, whose handlers all depend on deviceSetting.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gr_detail);
        application = (MainApplication) getApplication();
        grName = application.getGr_name();
        viewInit();
        dataInit();
        if (isFinishing()) {
            return;
        }
        listenerInit();
    }

    public void viewInit() {
        ttl_linear = findViewById(R.id.ttl_liner);
        ttl_text_changed = findViewById(R.id.text_changed);
        ttl_value = findViewById(R.id.ttl_value);

        ttl_add_button = findViewById(R.id.channel_detail_add_button);
        ttl_minus_button = findViewById(R.id.channel_detail_minus_button);
        ttl_add_tv = findViewById(R.id.ttl_add_tv);
        ttl_minus_tv = findViewById(R.id.ttl_minus_tv);
        ttl_sysnc = findViewById(R.id.ttl_sysnc);
        ttl_fmq = findViewById(R.id.ttl_fmq);
        ttl_zxd = findViewById(R.id.ttl_zxd);
        ttl_freeze = findViewById(R.id.ttl_freeze);
        ettl_tv = findViewById(R.id.ettl_tv);
        m_tv = findViewById(R.id.m_tv);

        m_linear = findViewById(R.id.m_liner);
        m_seekbar = findViewById(R.id.m_seekbar);
        m_add_button = findViewById(R.id.m_add_button);
        m_minus_button = findViewById(R.id.m_minus_button);
        m_text_changed = findViewById(R.id.m_text_changed);
        m_add_tv = findViewById(R.id.m_add_tv);
        m_minus_tv = findViewById(R.id.m_minus_tv);
        m_sysnc = findViewById(R.id.m_sysnc);
        m_fmq = findViewById(R.id.m_fmq);
        m_zxd = findViewById(R.id.m_zxd);
        m_freeze = findViewById(R.id.m_freeze);

        easycap_text = findViewById(R.id.easycap_text);
        delay_text = findViewById(R.id.delay_text);

        gr_ch_name = findViewById(R.id.gr_ch_name);
        // The header shows "CH" followed by the channel uid.
        gr_ch_name.setText("CH" + application.getCh_uid());
        gr_name = findViewById(R.id.gr_name);
        gr_name.setText(grName);
        // The name is upper-cased before the lookup, so a lower-case group name still finds its
        // background.
        int position = Utils.getPosition(CommandUtils.GRS, grName.toUpperCase());
        gr_name.setBackgroundResource(GR_TEXT_BGS[position]);

        gr_back = findViewById(R.id.gr_back);
        gr_mode_view_pager = findViewById(R.id.gr_mode_view_pager);
        gr_mode_dot = findViewById(R.id.gr_mode_dot);
        gr_mode_dot.setGravity(Gravity.CENTER);
        // The popup is created here so that listenerInit can attach its callback to it.
        sysncPopWindow = new SynscSelectPopWindow(this);

    }

    /**
     * Gives the selected background to the dot at the given position and the plain background to
     * every other dot. A position out of range leaves every dot plain.
     */
    public void dotsSelected(int position) {
        for (int i = 0; i < selected_dot.size(); i++) {
            if (i == position) {
                selected_dot.get(i).setBackgroundResource(R.drawable.dot_selected_background);
            } else {
                selected_dot.get(i).setBackgroundResource(R.drawable.dot_background);
            }
        }
    }

    private void listenerInit() {
        gr_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The text labels and the buttons call the same actions, so either target steps the TTL
        // value.
        ttl_add_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ttlAddAction();
            }
        });
        ttl_minus_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ttlMinusAction();
            }
        });
        ttl_add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ttlAddAction();
            }
        });
        ttl_minus_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ttlMinusAction();
            }
        });
        // The value text is updated on every progress change, including setProgress calls from
        // handlerCommandAF and mBtnClick. A command is sent only for drags by the user, and
        // mBtnClick sends its own, so each step is sent once.
        m_seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mSetValue(progress);
                if (fromUser) {
                    SendM(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        m_add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBtnClick(true);
            }
        });

        m_minus_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBtnClick(false);
            }
        });
        m_add_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBtnClick(true);
            }
        });

        m_minus_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBtnClick(false);
            }
        });

        // Maps the chosen label to the qhlgs code 1, 2 or 3, sends it, swaps the sync icons in
        // both panels, and recomputes freeze availability by the same rule as setType.
        sysncPopWindow.setCallBack(new SynscSelectPopWindow.SysncCallBack() {
            @Override
            public void callBackResult(String result) {
                if (result.equals("Front-curtain SYNC")) {
                    sendSysnc("1");
                    sysncType = "1";
                    ttl_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.ql));
                    m_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.ql));
                    if (null != hasFreezeModeAdapter) {
                        if (modeType.equals("M")) {
                            hasFreezeModeAdapter.setDisableFreeze(false);
                        } else {
                            hasFreezeModeAdapter.setDisableFreeze(true);
                        }
                    }
                } else if (result.equals("Rear-curtain SYNC")) {
                    sysncType = "2";
                    sendSysnc("2");
                    ttl_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.hl));
                    m_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.hl));
                    if (null != hasFreezeModeAdapter) {
                        if (modeType.equals("M")) {
                            hasFreezeModeAdapter.setDisableFreeze(false);
                        } else {
                            hasFreezeModeAdapter.setDisableFreeze(true);
                        }
                    }
                } else if (result.equals("High-speed SYNC") || result.equals("高速同步")) {
                    sysncType = "3"; // freeze is switched off first, high-speed sync is sent after a delay
                    sendFreeze("0");
                    // The Handler is created on the main thread, so the sync command goes out from
                    // the UI thread 500 ms after the freeze-off command.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            sendSysnc("3");
                        }
                    }, 500);
                    // The icons and the freeze state change at once, before the delayed sync
                    // command is sent.
                    ttl_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.icon_flash));
                    m_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.icon_flash));
                    if (null != hasFreezeModeAdapter) {
                        hasFreezeModeAdapter.setDisableFreeze(true);
                    }
                }
            }
        });

        /**
         * bluetooth response
         */
        application.setCallBack(new CallBack() {
            @Override
            public void onCharacteristicChanged(BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
                // The notification bytes are turned into a hex string on the Bluetooth callback
                // thread. The work is then handed to the UI thread because handlerCommand updates
                // views.
                final String s = AnalyticUtil.bytesToHexString(characteristic.getValue());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        handlerCommand(s.toUpperCase());
                    }
                });
            }

            @Override
            public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

            }

            @Override
            public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

            }
        });

    }

    /**
     * Rebuilds the labels: TEST, MODE and SYNC first, then one entry for each "gr" Setting with
     * isShow true, in query order. A name found in Utils.GR_EN_MAP uses its mapped label; any
     * other name is upper-cased.
     */
    void modeInit() {
        mode_list.clear();
        RealmResults<Setting> settings = realm.where(Setting.class).equalTo("type", "gr").equalTo("isShow", true)
                .findAll();
        mode_list.add("TEST");
        mode_list.add("MODE");
        mode_list.add("SYNC");


        for (Setting s : settings) {
            String name = s.getName();
            if (Utils.GR_EN_MAP.containsKey(name)) {
                mode_list.add(Utils.GR_EN_MAP.get(name));
            } else {
                mode_list.add(s.getName().toUpperCase());
            }
        }
    }

    private void dataInit() {
        // This Realm instance serves every later query and write on this screen.
        realm = Realm.getDefaultInstance();
        RealmResults<DeviceSetting> settings = realm.where(DeviceSetting.class).equalTo("uid", application.getCh_uid()).findAll();
        // Without a DeviceSetting row for the channel uid there is nothing to show, so the screen
        // closes.
        if (settings.size() > 0) {
            deviceSetting = settings.first();
        } else {
            finish();
            return;
        }

        /**
         * mode_list init
         */
        modeInit();

        // The group command is applied before AA. No adapters exist yet, so setType skips its
        // freeze checks. handlerCommandAA then sets sysncType, which the page loop below reads.
        handlerCommandAF(CommandUtils.getCommand(grName, deviceSetting));
        handlerCommandAA(deviceSetting.getAa());
        List<View> views = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        // Six labels go on each page. For example, 8 labels give ceil(8 / 6) = 2 pages, and each
        // adapter receives its page index and the page size of 6.
        int page_count = (int) Math.ceil(mode_list.size() * 1.0 / 6);
        for (int i = 0; i < page_count; i++) {
            GridView gridView = (GridView) inflater.inflate(R.layout.mode_item_viewpager, gr_mode_view_pager, false);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));

            ModeForGrAdapter modeForGrAdapter = new ModeForGrAdapter(mode_list, i, 6, GrDetailActivity.this);
            // If more than one page reports a freeze or mode button, the last such page's adapter
            // is the one kept.
            if (modeForGrAdapter.hasFreezeBtn()) {
                hasFreezeModeAdapter = modeForGrAdapter;
                // Freeze is disabled in TTL mode or under high-speed sync, matching setType.
                hasFreezeModeAdapter.setDisableFreeze(modeType.equals("TTL") || sysncType.equals("3"));
            }
            if (modeForGrAdapter.hasModeBtn()) {
                hasModeAdapter = modeForGrAdapter;
                // The MODE button is disabled when the AA D1 ms value returned by getRatio is "1"
                // or "2".
                hasModeAdapter.setDisableMode(getRatio().equals("1") || getRatio().equals("2"));
            }
            gridView.setAdapter(modeForGrAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Labels are matched in English and Chinese forms. The easycap labels come
                    // from string resources, so they follow the current locale.
                    String mode = (String) parent.getAdapter().getItem(position);
                    if (mode.equals("SYNC") || mode.equals("同步")) {
                        if (!sysncPopWindow.getPopupWindow().isShowing()) {
                            sysncPopWindow.getPopupWindow().showAtLocation(gr_ch_name, Gravity.CENTER, 0, 0);
                        }
                    } else if (mode.equals("MODE") || mode.equals("模式")) {
                        if (hasModeAdapter.isDisableMode()) {
                            return;
                        }
                        // Flips between TTL and M. Freeze is closed locally whenever the new state
                        // forbids it: TTL, or M under high-speed sync. ms = type + 1 is then sent,
                        // which is "1" for TTL and "2" for M, the same codes handlerCommandAF
                        // decodes.
                        setType(1 - type);
                        if (type == 0) {
                            freezeClose();
                        } else if (type == 1 && sysncType.equals("3")) {
                            freezeClose();
                        }
                        sendMODE(String.valueOf(type + 1));
                    } else if (mode.equals("SLEEP") || mode.equals("休眠")) {
                        // "0" is not sent as is: sendMODE treats it as a sleep/wake toggle.
                        sendMODE("0");
                    } else if (mode.equals("TEST") || mode.equals("试闪")) {
                        sendTEST();
                    } else if (mode.equals("FREEZE") || mode.equals("定格")) {
                        if (hasFreezeModeAdapter.isDisableFreeze()) {
                            return;
                        }
                        // With freezeTag 1 this sends "0" (off); with freezeTag 0 it sends "1".
                        sendFreeze(String.valueOf(1 - freezeTag));

                    } else if (mode.equals("LIGHT")) {
                        sendZxd(String.valueOf(1 - zxdTag));
                    } else if (mode.equals("VOICE")) {
                        sendVoice(String.valueOf(1 - voiceTag));
                    } else if (mode.equals(getString(R.string.easycap_gr)) || mode.equals(getString(R.string.easycap_num))) {
                        selectMb();
                    } else if (mode.equals("延闪") || mode.equals("DELAY")) {
                        enterYs();
                    }
                }
            });

            views.add(gridView);
        }
        gr_mode_view_pager_adapter = new ViewPagerAdapter(views);
        gr_mode_view_pager.setAdapter(gr_mode_view_pager_adapter);
        gr_mode_view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                dotsSelected(position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // One dot per page, using the same ceil(size / 6) count. Sizes are in pixels: 15 by 15,
        // with 10 pixels of margin on each side.
        for (int i = 0; i < Math.ceil(mode_list.size() * 1.0 / 6); i++) {
            View dot = new View(this);
            dot.setBackgroundResource(R.drawable.dot_background);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15,
                    15);
            layoutParams.setMargins(10, 0, 10, 0);
            dot.setLayoutParams(layoutParams);
            gr_mode_dot.addView(dot);
            selected_dot.add(dot);
        }
        // The pager starts on page 0, so the first dot starts selected.
        dotsSelected(0);
    }

    /**
     * Parses the shown value and finds it in the sorted AnalyticUtil.ttl_values. An exact hit at
     * index i steps to i + 1. A miss returns -(p) - 1 for insertion point p. Between entries, i
     * becomes p - 1 and the step lands on p: a return of -4 gives i = 2, then entry 3. Below the
     * first entry (-1), i becomes 0 and the step lands on entry 1. Above the last entry, i becomes
     * length - 2 and the step lands on the last entry. At the last entry nothing changes and
     * nothing is sent.
     */
    private void ttlAddAction() {
        String s = ttl_text_changed.getText().toString();
        int i = Arrays.binarySearch(AnalyticUtil.ttl_values, Double.valueOf(s));
        if (i == -1) {
            i = 0;
        } else if (i == -(AnalyticUtil.ttl_values.length + 1)) {
            i = AnalyticUtil.ttl_values.length - 2;
        } else if (i < -1 && i > -(AnalyticUtil.ttl_values.length + 1)) {
            i = 0 - i;
            i = i - 2;
        }
        if (i == AnalyticUtil.ttl_values.length - 1) {
            return;
        }
        i = i + 1;
        ttlSetValue(AnalyticUtil.ttl_values[i]);
        valueTTLOfGR(AnalyticUtil.ttl_values[i]);
    }

    private void ttlMinusAction() {
        String s = ttl_text_changed.getText().toString();
        // As in ttlAddAction, except that a value between two entries maps to the entry above it,
        // so the -1 step lands on the entry just below, and a value below the first entry maps
        // to 1, so the step down lands on entry 0.
        int i = Arrays.binarySearch(AnalyticUtil.ttl_values, Double.valueOf(s));
        if (i == -1) {
            i = 1;
        } else if (i == -(AnalyticUtil.ttl_values.length + 1)) {
            i = AnalyticUtil.ttl_values.length - 2;
        } else if (i < -1 && i > -(AnalyticUtil.ttl_values.length + 1)) {
            i = 0 - i;
            i = i - 1;
        }
        // Entry 0 is the floor: at that point nothing is shown or sent.
        if (i == 0) {
            return;
        }
        i = i - 1;
        ttlSetValue(AnalyticUtil.ttl_values[i]);
        valueTTLOfGR(AnalyticUtil.ttl_values[i]);
    }

    /**
     * The text set here is what ttlAddAction and ttlMinusAction parse next time, so the text and
     * the value view must always be updated together.
     */
    private void ttlSetValue(double value) {
        ttl_value.updateValue(value);
        ttl_text_changed.setText(String.valueOf(value));
    }


    /**
     * Converts seekbar progress to the shown value as (progress + 10) / 10: 0 gives 1.0, 15 gives
     * 2.5 and 80 gives 9.0. SendM uses the same formula, and handlerCommandAF inverts it.
     */
    private void mSetValue(int progress) {
        m_text_changed.setText(String.valueOf((double) (progress + 10) / 10));
    }

    /**
     * Moves the progress by one step, clamped to 0..80. At either limit the same value is still
     * shown and sent again.
     */
    void mBtnClick(boolean isAdd) {
        if (isAdd) {
            int length = m_seekbar.getProgress() == 80 ? 80 : m_seekbar.getProgress() + 1;
            mSetValue(length);
            m_seekbar.setProgress(length);
            SendM(length);
        } else {
            int length = m_seekbar.getProgress() == 0 ? 0 : m_seekbar.getProgress() - 1;
            mSetValue(length);
            m_seekbar.setProgress(length);
            SendM(length);
        }
    }


    /**
     * Only 20-character hex strings (10 bytes) are handled; anything else is dropped. Each
     * accepted string is saved to deviceSetting before dispatch. AA goes to handlerCommandAA, BA
     * through BF go to handlerCommandAF, and B1 is compared with the previously saved B1.
     */
    public void handlerCommand(String s) {
        if (s.equals("") || s.length() != 20) {
            return;
        }
        s = s.toUpperCase();
        CommandUtils.saveCommand(deviceSetting, s);
        if (s.startsWith("AA")) {
            handlerCommandAA(s);
        } else if (s.startsWith("BA") || s.startsWith("BB") || s.startsWith("BC") || s.startsWith("BD")
                || s.startsWith("BF")
                || s.startsWith("BE")) {
            handlerCommandAF(s);
        } else if (s.startsWith("B1")) {
            // The previous B1 is read before saveB1 overwrites it, so the comparison is between
            // the old value and the new one.
            String b1 = B1Util.getB1();

            CommandB1 commandB1 = new CommandB1(s);

            B1Util.saveB1(s);

            boolean isB1BcSame = B1Util.isB1BcSame(s, b1);
            if (!isB1BcSame) {
                // When isB1BcSame reports a difference, the panels are redrawn from the stored
                // command for this group.
                handlerCommandAF(CommandUtils.getCommand(grName, deviceSetting));
            }
            // A D1 value of "51" hands the update to CommandUtils.handlerCommandB1.
            if ("51".equals(commandB1.getD1())) {
                CommandUtils.handlerCommandB1(application, deviceSetting);
            }
            // The TTL value view recomputes itself from the new data. A reported change triggers
            // one more redraw from the stored group command.
            boolean isTTLChanged = ttl_value.updateViews();
            if (isTTLChanged) {
                handlerCommandAF(CommandUtils.getCommand(grName, deviceSetting));
            }
        }
    }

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
     * A null or empty string falls back to the default AA map. The qhlgs field in D1 sets
     * sysncType and the icons in both panels. Any value other than 1, 2 or 3 leaves them
     * unchanged. The grid pages are then refreshed and the MODE button is re-gated by getRatio.
     */
    public void handlerCommandAA(String s) {
        Map map = null;
        if (s == null || s.equals("")) {
            map = analyticUtil.getDefaultMapAA();
        } else {
            map = analyticUtil.analyticAA(s);
        }
        Map d1 = (Map) map.get("D1");
        String qhlgs = String.valueOf(d1.get("qhlgs"));
        if (qhlgs.equals("1")) {
            ttl_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.ql));
            m_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.ql));
            sysncType = "1";
            if (null != hasFreezeModeAdapter) {
                if (modeType.equals("M")) {
                    hasFreezeModeAdapter.setDisableFreeze(false);
                } else {
                    hasFreezeModeAdapter.setDisableFreeze(true);
                }
            }
        } else if (qhlgs.equals("2")) {
            sysncType = "2";
            ttl_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.hl));
            m_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.hl));
            if (null != hasFreezeModeAdapter) {
                if (modeType.equals("M")) {
                    hasFreezeModeAdapter.setDisableFreeze(false);
                } else {
                    hasFreezeModeAdapter.setDisableFreeze(true);
                }
            }
        } else if (qhlgs.equals("3")) {
            sysncType = "3";
            ttl_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.icon_flash));
            m_sysnc.setImageDrawable(getResources().getDrawable(R.mipmap.icon_flash));
            if (null != hasFreezeModeAdapter) {
                hasFreezeModeAdapter.setDisableFreeze(true);
            }
        }
        // The pager adapter's updateData runs so that the grids can reflect the new disabled
        // states.
        if (null != gr_mode_view_pager_adapter) {
            gr_mode_view_pager_adapter.updateData();
        }
        if (null != hasModeAdapter) {
            hasModeAdapter.setDisableMode(getRatio().equals("1") || getRatio().equals("2"));
        }
    }

    /**
     * Writes freeze = 0 into the saved group command and hides both freeze icons, but sends
     * nothing itself. In the MODE click, sendMODE runs right after and rebuilds its command from
     * getCommand.
     */
    void freezeClose() {
        Map map;
        String s = getCommand();
        if (s == null || s.equals("")) {
            map = analyticUtil.getDefaultMapBA("B" + grName);

        } else {
            map = analyticUtil.analyticBAToF(s);
        }
        Map d1 = (Map) map.get("D1");
        d1.put("freeze", "0");
        String command = analyticUtil.analyticMapBA(map);
        CommandUtils.saveCommand(deviceSetting, command);
        m_freeze.setVisibility(View.GONE);
        ttl_freeze.setVisibility(View.GONE);
    }

    /**
     * Decodes a BA to BF command, or the default for "B" plus the group name when the command is
     * empty. ms 1 selects TTL and ms 2 selects M. ms 0 keeps the current panel but uses the sleep
     * text color. fmq, zxd and freeze set the icons and toggle flags. D3 sets the seekbar and D5
     * sets the TTL value, and the top texts are refreshed last.
     */
    public void handlerCommandAF(String command) {
        Map map;
        String s = "B" + grName;

        if (command == null || command.equals("")) {
            map = analyticUtil.getDefaultMapBA(s);

        } else {
            map = analyticUtil.analyticBAToF(command);
        }
        Map d1 = (Map) map.get("D1");
        String ms = String.valueOf(d1.get("ms"));
        String fmq = String.valueOf(d1.get("fmq"));
        String zxd = String.valueOf(d1.get("zxd"));
        String freeze = String.valueOf(d1.get("freeze"));
        if (ms.equals("1")) {
            setType(0);
            ettl_tv.setTextColor(getResources().getColor(R.color.on));
            m_tv.setTextColor(getResources().getColor(R.color.on));
        } else if (ms.equals("2")) {
            setType(1);
            ettl_tv.setTextColor(getResources().getColor(R.color.on));
            m_tv.setTextColor(getResources().getColor(R.color.on));
        } else if (ms.equals("0")) {
            // Re-applies the current type, so sleep keeps whichever panel was showing.
            setType(type);
            ettl_tv.setTextColor(getResources().getColor(R.color.sleep));
            m_tv.setTextColor(getResources().getColor(R.color.sleep));
        }

        if (fmq.equals("1")) {
            m_fmq.setVisibility(View.VISIBLE);
            ttl_fmq.setVisibility(View.VISIBLE);

            voiceTag = 1;
        } else if (fmq.equals("0")) {
            m_fmq.setVisibility(View.GONE);
            ttl_fmq.setVisibility(View.GONE);

            voiceTag = 0;
        }
        // zxd counts as on for any value other than "0", whereas fmq and freeze change only on an
        // exact "0" or "1".
        if (zxd.equals("0")) {
            m_zxd.setVisibility(View.GONE);
            ttl_zxd.setVisibility(View.GONE);
            zxdTag = 0;
        } else {
            m_zxd.setVisibility(View.VISIBLE);
            ttl_zxd.setVisibility(View.VISIBLE);
            zxdTag = 1;
        }
        if (freeze.equals("0")) {
            m_freeze.setVisibility(View.GONE);
            ttl_freeze.setVisibility(View.GONE);
            freezeTag = 0;
        } else if (freeze.equals("1")) {
            m_freeze.setVisibility(View.VISIBLE);
            ttl_freeze.setVisibility(View.VISIBLE);
            freezeTag = 1;
        }
        String d3 = String.valueOf(map.get("D3"));

        // Inverse of mSetValue: a D3 of "2.5" gives 25 - 10 = 15, which mSetValue shows again as
        // 2.5.
        int i = (int) (Double.valueOf(d3) * 10) - 10;
        mSetValue(i);
        m_seekbar.setProgress(i);

        String d5 = String.valueOf(map.get("D5"));
        ttlSetValue(Double.valueOf(d5));
        setTopTexts();
    }

    /**
     * The upper limit comes from the AA D5 field, with 0 treated as 2. The prefilled text is D6
     * from the group command. Only one digit from 1 to the limit enables the confirm button: with
     * a limit of 4, "3" is accepted while "5", "0" and "12" are not. Because only one character is
     * allowed, any limit above 9 acts as 9.
     */
    void selectMb() {
        int mbxh = mbxhValueOfAa();
        final int maxMb = mbxh == 0 ? 2 : mbxh;
        new MaterialDialog.Builder(this).inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .title(R.string.enter_easycap)
                .titleGravity(GravityEnum.CENTER)
                .negativeText(R.string.cancel)
                .positiveText(R.string.confirm)
                .alwaysCallInputCallback()
                .input(getString(R.string.enter_easycap),
                        String.valueOf(mbxhValueOfBf()), new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                                if (input.length() == 1) {
                                    if (Character.isDigit(input.charAt(0))
                                            && Integer.valueOf(input.toString()) <= maxMb
                                            && Integer.valueOf(input.toString()) > 0) {
                                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                                    } else {
                                        dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                    }
                                } else {
                                    dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                                }
                            }
                        }).onPositive(new MaterialDialog.SingleButtonCallback() {
            @Override
            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                // The confirm button is enabled only for a digit in the allowed range, so this
                // text parses to that number.
                String str = dialog.getInputEditText().getText().toString();
                sendMb(Integer.valueOf(str));
            }
        }).show();
    }


    /**
     * Builds the prefill from the four-digit string returned by ysValueOfBf: "0150" becomes
     * "01.50". Input must parse as a double no greater than 30. On confirm the value is formatted
     * with two digits on each side of the point using US symbols, and the point is removed: 1.5
     * becomes "01.50" and then "0150", which sendYs receives.
     */
    void enterYs() {
        String s = ysValueOfBf();
        StringBuilder times = new StringBuilder();
        times.append("" + s.charAt(0) + s.charAt(1));
        times.append(".");
        times.append("" + s.charAt(2) + s.charAt(3));
        ysMaterialDialog = new MaterialDialog.Builder(this).inputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .title(R.string.enter_ys)
                .titleGravity(GravityEnum.CENTER)
                .negativeText(R.string.cancel)
                .positiveText(R.string.confirm)
                .alwaysCallInputCallback()
                .input(getString(R.string.enter_ys), times.toString(), new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
                        if (isDouble(input.toString()) && Double.valueOf(String.valueOf(input)) <= 30) {
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(true);
                        } else {
                            dialog.getActionButton(DialogAction.POSITIVE).setEnabled(false);
                        }
                    }
                }).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        String s = dialog.getInputEditText().getText().toString();
                        double times = Double.parseDouble(s);

                        // Locale.US fixes the decimal separator as a point, which the replaceAll
                        // below relies on.
                        DecimalFormat df = new DecimalFormat("#00.00", DecimalFormatSymbols.getInstance(Locale.US));

                        String timesStr = df.format(times).replaceAll("\\.", "");

                        sendYs(timesStr);


                    }
                }).build();
        ysMaterialDialog.show();
    }

    /**
     * Returns false whenever Double.parseDouble throws for any reason. This is the check the delay
     * dialog uses to enable its confirm button.
     */
    boolean isDouble(String s) {
        try {
            Double.parseDouble(s);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * The current saved command string for this group. Each send method starts from it, so its
     * change is added on top of the last saved state.
     */
    public String getCommand() {
        return CommandUtils.getCommand(grName, deviceSetting);
    }

    /**
     * Sends an A1 command with "01" and the device count as at least two hex digits: a count of 12
     * becomes "0c".
     */
    public void sendTEST() {
        CommandUtils.sendCommandA1(application, "01", StringUtils.leftPad(Integer.toHexString(deviceSetting.getDeviceCount()), 2, "0"));
    }

    /**
     * This is the shared pattern for sendFreeze, sendZxd and sendVoice. Decode the saved command,
     * change one D1 field, re-encode, save, redraw through handlerCommandAF, then send.
     */
    public void sendFreeze(String s) {
        Map<String, Object> commandBMap = CommandUtils.getCommandBMap(getCommand(), grName);
        Map d1 = (Map) commandBMap.get("D1");
        d1.put("freeze", s);
        String command = analyticUtil.analyticMapBA(commandBMap);
        CommandUtils.saveCommand(deviceSetting, command);
        handlerCommandAF(command);
        CommandUtils.send(application, command);
    }
    public void sendZxd(String s) {
        Map<String, Object> commandBMap = CommandUtils.getCommandBMap(getCommand(), grName);
        Map d1 = (Map) commandBMap.get("D1");
        d1.put("zxd", s);
        String command = analyticUtil.analyticMapBA(commandBMap);
        CommandUtils.saveCommand(deviceSetting, command);
        handlerCommandAF(command);
        CommandUtils.send(application, command);

    }

    public void sendVoice(String s) {
        Map<String, Object> commandBMap = CommandUtils.getCommandBMap(getCommand(), grName);
        Map d1 = (Map) commandBMap.get("D1");
        d1.put("fmq", s);
        String command = analyticUtil.analyticMapBA(commandBMap);
        CommandUtils.saveCommand(deviceSetting, command);
        handlerCommandAF(command);
        CommandUtils.send(application, command);

    }

    /**
     * Follows the same pattern on the AA command: change qhlgs in D1, save, redraw through
     * handlerCommandAA, then send.
     */
    public void sendSysnc(String s) {
        Map<String, Object> commandAMap = CommandUtils.getCommandAMap(deviceSetting.getAa());
        Map d1 = (Map) commandAMap.get("D1");
        d1.put("qhlgs", s);
        String commandA = analyticUtil.analyticMapAA(commandAMap);
        CommandUtils.saveCommand(deviceSetting, commandA);
        handlerCommandAA(commandA);
        CommandUtils.send(application, commandA);
    }

    /**
     * "0" toggles sleep. If the saved ms is "0", or missing, the group wakes into the current
     * panel with ms = type + 1; any other value becomes 0. For example, with type 1 and ms "2",
     * SLEEP stores 0, and the next SLEEP stores 2. Unlike the other senders, this one redraws
     * before saving.
     */
    public void sendMODE(String ms) {
        Map<String, Object> commandBMap = CommandUtils.getCommandBMap(getCommand(), grName);
        Map d = (Map) commandBMap.get("D1");
        if (ms.equals("0")) {
            if (MapUtils.getString(d, "ms", "0").equals("0")) {
                d.put("ms", type + 1);
            } else {
                d.put("ms", 0);
            }
        } else {
            d.put("ms", ms);
        }

        String command = analyticUtil.analyticMapBA(commandBMap);
        handlerCommandAF(command);
        CommandUtils.saveCommand(deviceSetting, command);
        CommandUtils.send(application, command);
    }


    /**
     * Puts the TTL value into the top-level D5 field. There is no redraw, because the caller has
     * already updated the view.
     */
    public void valueTTLOfGR(double ttl) {

        Map<String, Object> commandBMap = CommandUtils.getCommandBMap(getCommand(), grName);
        commandBMap.put("D5", String.valueOf(ttl));
        String command = analyticUtil.analyticMapBA(commandBMap);
        CommandUtils.saveCommand(deviceSetting, command);
        CommandUtils.send(application, command);
    }

    /**
     * Converts progress to D3 with the same formula as mSetValue: a progress of 15 gives 2.5.
     * There is no redraw, since the seekbar already shows the value.
     */
    public void SendM(int m) {
        Map<String, Object> commandBMap = CommandUtils.getCommandBMap(getCommand(), grName);
        double d3 = (double) (m + 10) / 10;
        commandBMap.put("D3", d3);
        String command = analyticUtil.analyticMapBA(commandBMap);
        CommandUtils.saveCommand(deviceSetting, command);
        CommandUtils.send(application, command);
    }

    /**
     * Stores the number in D6. setTopTexts then re-reads D6 from the saved command to update the
     * "No." text.
     */
    public void sendMb(int mb) {
        Map<String, Object> commandBMap = CommandUtils.getCommandBMap(getCommand(), grName);
        commandBMap.put("D6", mb);
        String command = analyticUtil.analyticMapBA(commandBMap);
        CommandUtils.saveCommand(deviceSetting, command);
        CommandUtils.send(application, command);
        setTopTexts();
    }


    /**
     * Turns the decimal digit string into hex before storing it as yssj: "0150" gives 150 and then
     * "96". ysValueOfBf reverses this.
     */
    public void sendYs(String yssj) {
        yssj = Integer.toHexString(Integer.valueOf(yssj));
        Map<String, Object> commandBMap = CommandUtils.getCommandBMap(getCommand(), grName);
        commandBMap.put("yssj", yssj);
        String command = analyticUtil.analyticMapBA(commandBMap);
        CommandUtils.saveCommand(deviceSetting, command);
        CommandUtils.send(application, command);
        setTopTexts();
    }

    /**
     * Reads top-level D5 from the AA map, or 2 when the value is missing or cannot be read as an
     * int.
     */
    private int mbxhValueOfAa() {
        return MapUtils.getIntValue(CommandUtils.getCommandAMap(deviceSetting.getAa()), "D5", 2);
    }

    /**
     * Reads D6 from the group command, or 1 when it is missing. selectMb uses it as the prefill
     * and setTopTexts shows it.
     */
    private int mbxhValueOfBf() {
        return MapUtils.getIntValue(CommandUtils.getCommandBMap(getCommand(), grName), "D6", 1);
    }

    /**
     * Parses the stored hex yssj and left-pads the decimal result to four digits: "96" gives
     * "0150". The default "0000" gives "0000".
     */
    private String ysValueOfBf() {
        Map<String, Object> commandBfMap = CommandUtils.getCommandBMap(getCommand(), grName);
        String yssj = MapUtils.getString(commandBfMap, "yssj", "0000");
        return StringUtils.leftPad(String.valueOf(Integer.parseInt(yssj, 16)), 4, "0");
    }

    /**
     * Shows "No." followed by D6, and the delay digits split in two by a colon: "0150" is shown as
     * "01:50".
     */
    void setTopTexts() {
        easycap_text.setText("No." + mbxhValueOfBf());
        StringBuilder times = new StringBuilder();
        String s = ysValueOfBf();
        times.append("" + s.charAt(0) + s.charAt(1));
        times.append(":");
        times.append("" + s.charAt(2) + s.charAt(3));
        delay_text.setText(times.toString());
    }

    /**
     * Returns the AA D1 "ms" field as text. A missing field gives "null", which matches neither
     * "1" nor "2", so the MODE button stays enabled.
     */
    String getRatio() {
        Map<String, Object> commandAMap = CommandUtils.getCommandAMap(deviceSetting
                .getAa());
        Map d = (Map) commandAMap.get("D1");
        return String.valueOf(d.get("ms"));
    }
}
