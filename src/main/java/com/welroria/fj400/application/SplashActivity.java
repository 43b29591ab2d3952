/*
 * Routes every launch to DevicesActivity and shows the splash layout for 500 ms only on the first
 * launch in a process.
 */
package com.welroria.fj400.application;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.welroria.fj400.R;
import com.welroria.fj400.shell.BaseActivity;
import com.welroria.fj400.shell.DevicesActivity;

public class SplashActivity extends BaseActivity {
    /**
     * Static, so it stays true until the process dies, and a relaunch within the same process
     * skips the splash.
     */
    private static boolean splashLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (!splashLoaded) {
            setContentView(R.layout.activity_splash);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(SplashActivity.this,DevicesActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 500);
            splashLoaded = true;
        } else {
            Intent goToMainActivity = new Intent(SplashActivity.this, DevicesActivity.class);
            // REORDER_TO_FRONT brings an existing DevicesActivity forward instead of stacking a
            // second copy.
            goToMainActivity.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            startActivity(goToMainActivity);

            finish();
        }
    }
}
