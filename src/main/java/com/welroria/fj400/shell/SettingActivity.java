/*
 * Builds the settings screen from the database. Each stored Setting row of type ch or gr gets a
 * Switch labelled through the current language's map, and toggling it writes isShow in a
 * transaction on this activity's Realm. The language switch changes the app language, posts
 * Event(1) and recreates this screen so BaseActivity applies the new locale.
 */
package com.welroria.fj400.shell;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.welroria.fj400.R;
import com.welroria.fj400.application.MainApplication;
import com.welroria.fj400.pojo.Event;
import com.welroria.fj400.pojo.Setting;
import com.welroria.fj400.util.Utils;

import io.realm.Realm;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * One switch per mode button of the channel ("ch") and group ("gr") screens, kept in
 * Setting.isShow; the language; the about page.
 */
public class SettingActivity extends BaseActivity {

    /**
     * Opened in onCreate and used later by the switch listeners, whose Setting rows are managed
     * objects of this instance.
     */
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        realm = Realm.getDefaultInstance();
        boolean isZh = SPUtils.getInstance().getBoolean(MainApplication.FLAG_IS_ZH);
        addSwitches(findViewById(R.id.ch_settings), "ch", isZh ? Utils.CH_ZN_MAP : Utils.CH_EN_MAP);
        addSwitches(findViewById(R.id.gr_settings), "gr", isZh ? Utils.GR_ZN_MAP : Utils.GR_EN_MAP);

        Switch switchZh = findViewById(R.id.switch_zh);
        // Checked before the listener is attached, so showing the current language does not call
        // changeLanguage.
        switchZh.setChecked(isZh);
        switchZh.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ((MainApplication) getApplication()).changeLanguage(isChecked);
                // Other open screens learn of the change through the event, while this screen
                // rebuilds itself with recreate.
                EventBus.getDefault().post(new Event(1));
                recreate();
            }
        });
        findViewById(R.id.about_us).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, AboutUsActivity.class));
            }
        });
        findViewById(R.id.setting_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void addSwitches(LinearLayout container, String type, Map<String, String> labels) {
        // Rows come in the order the query returns them; an empty result adds no switches.
        for (final Setting setting : realm.where(Setting.class).equalTo("type", type).findAll()) {
            Switch row = new Switch(this);
            String name = setting.getName();
            // A name missing from the label map is shown upper-cased, e.g. "ttl" shows as "TTL".
            row.setText(labels.containsKey(name) ? labels.get(name) : name.toUpperCase());
            // The state is set before the listener is attached, so filling in the saved value does
            // not write it back to the database.
            row.setChecked(setting.isShow());
            row.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
                    // setting is a managed Realm object captured from the loop, so the write has
                    // to happen inside a transaction.
                    realm.executeTransaction(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            setting.setShow(isChecked);
                        }
                    });
                }
            });
            container.addView(row, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
