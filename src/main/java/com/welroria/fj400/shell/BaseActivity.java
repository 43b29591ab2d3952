/*
 * Sets the locale of the app resources before the activity's own onCreate, so every screen a
 * subclass inflates reads Chinese or English strings according to the stored flag.
 */
package com.welroria.fj400.shell;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.welroria.fj400.application.MainApplication;

import java.util.Locale;

/**
 * Base of every screen: shows it in the language chosen in the settings.
 */
public class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Resources resources = getResources();
        Configuration config = resources.getConfiguration();
        // A flag missing from preferences reads as false, which gives English.
        config.locale = SPUtils.getInstance().getBoolean(MainApplication.FLAG_IS_ZH) ? Locale.CHINA : Locale.ENGLISH;
        resources.updateConfiguration(config, resources.getDisplayMetrics());
        // The locale is changed before super.onCreate, so the layouts and strings loaded
        // afterwards already use it.
        super.onCreate(savedInstanceState);
    }
}
