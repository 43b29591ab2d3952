package com.welroria.fj400;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welroria.fj400.application.SplashActivity;
import com.welroria.fj400.shell.DevicesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start as Android does it: MainApplication, the launcher SplashActivity, 500 ms of
 * splash, then the home screen. Prints what the home screen shows (the README's start command).
 */
@RunWith(RobolectricTestRunner.class)
public class StartAppTest extends AppTest {

    @Test
    public void startShowsHomeScreen() {
        DevicesActivity home = home();
        LinearLayout dots = home.findViewById(R.id.device_grid_dot);
        TextView model = home.findViewById(R.id.model_name);
        String tiles = StoreJobsTest.tiles((GridView) home.findViewById(R.id.grid_device)).toString();
        System.out.println("Home screen: model \"" + model.getText() + "\", tiles " + tiles + ", "
                + dots.getChildCount() + " page dot(s)");
        assertEquals("[1, +]", tiles);
        assertEquals(1, dots.getChildCount());

        // A second start in the same process skips the splash.
        launch(SplashActivity.class, null);
        Intent next;
        do {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!DevicesActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName()));
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, next.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
    }
}
