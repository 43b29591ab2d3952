package com.welroria.fj400;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.welroria.fj400.application.SplashActivity;
import com.welroria.fj400.shell.DevicesActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start as Android does it: MainApplication, the launcher SplashActivity, 500 ms of
 * splash, then the home screen. Prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest {

    static DevicesActivity start() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DevicesActivity.class.getName(), next.getComponent().getClassName());
        DevicesActivity home = Robolectric.buildActivity(DevicesActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return home;
    }

    static List<String> tiles(DevicesActivity home) {
        List<String> tiles = new ArrayList<>();
        GridView grid = home.findViewById(R.id.grid_device);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            TextView id = tile.findViewById(R.id.idText);
            tiles.add(id != null ? id.getText().toString() : ((TextView) tile).getText().toString());
        }
        return tiles;
    }

    @Test
    public void startShowsHomeScreen() {
        DevicesActivity home = start();
        LinearLayout dots = home.findViewById(R.id.device_grid_dot);
        TextView model = home.findViewById(R.id.model_name);
        System.out.println("Home screen: model \"" + model.getText() + "\", tiles " + tiles(home) + ", "
                + dots.getChildCount() + " page dot(s)");
        assertEquals("[1, +]", tiles(home).toString());
        assertEquals(1, dots.getChildCount());

        // A second start in the same process skips the splash.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DevicesActivity.class.getName(), next.getComponent().getClassName());
    }
}
