/*
 * Checks that crash reports reach a LogServer started on this machine. Each test starts the
 * server, points the app at it through the fj400.logServer system property, and restores the old
 * value afterwards. A crash is provoked either on a worker thread or by storing a malformed AA
 * frame so the next MODE tap throws, and reportsAfter polls the server for what arrived. Each
 * report is an array whose first item is a tag and whose second is text that must carry the
 * header, versions, exception and stack frames; without the INTERNET permission nothing may
 * arrive.
 */
package com.welroria.fj400;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import androidx.viewpager.widget.ViewPager;

import com.welroria.fj400.logserver.LogServer;
import com.welroria.fj400.shell.DeviceDetailActivity;
import com.welroria.fj400.shell.DevicesActivity;

import io.realm.Realm;

import java.io.IOException;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Crash reports reach the log server (the stand-in in stubs/logserver, on this machine).
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest extends AppTest {
    private LogServer server;
    private String setting;

    @Before
    public void startLogServer() throws IOException {
        // server.port() afterwards gives the port the app is pointed at.
        server = new LogServer(0, null);
        server.start();
        // Kept so stopLogServer can put back the value the property had before.
        setting = System.getProperty("fj400.logServer");
        System.setProperty("fj400.logServer", "127.0.0.1:" + server.port());
    }

    @After
    public void stopLogServer() {
        server.stop();
        System.setProperty("fj400.logServer", setting);
    }

    private List<String[]> reportsAfter(long millis) throws InterruptedException {
        // Polls every 50 ms until a report arrives or millis pass. The extra 200 ms wait lets a
        // duplicate report arrive as well, so the size checks can see it.
        long end = System.currentTimeMillis() + millis;
        while (server.reports().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        Thread.sleep(200);
        return server.reports();
    }

    private static void assertCrashReport(String[] report, String exception) {
        // Index 0 is the tag and index 1 the report text; "\tat " matches a stack frame line.
        assertEquals("superapplog", report[0]);
        assertTrue(report[1].contains("Crash Log Head"));
        assertTrue(report[1].contains("Android Version"));
        assertTrue(report[1].contains("App VersionName    : 1.0"));
        assertTrue(report[1], report[1].contains(exception));
        assertTrue(report[1].contains("\tat "));
    }

    /** Makes the channel's stored AA frame unreadable, so the next MODE tap fails. */
    private void modeTapFails() {
        // No trigger is stored here, so channel 1 is opened without a connection.
        DevicesActivity home = home();
        tapCell((ViewPager) home.findViewById(R.id.container), "1");
        DeviceDetailActivity detail = next(DeviceDetailActivity.class);
        realm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // XX is not hex, so reading this frame on the MODE tap throws the
                // NumberFormatException the test looks for.
                channel(1).setAa("AAXX0600000200000000");
            }
        });
        tapIn((ViewPager) detail.findViewById(R.id.mode_list_view_pager), "MODE");
    }

    @Test
    public void uncaughtExceptionIsReportedOnce() throws InterruptedException {
        // INTERNET is granted so that sending the report is allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                // The exception goes uncaught on its own thread, and join waits for that thread to
                // end before polling, so the report must come from the process-wide
                // uncaught-exception handling.
                throw new IllegalStateException("boom");
            }
        });
        worker.start();
        worker.join();
        List<String[]> reports = reportsAfter(5000);
        assertEquals(1, reports.size());
        assertCrashReport(reports.get(0), "java.lang.IllegalStateException: boom");
    }

    @Test
    public void failingModeTapIsReported() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        modeTapFails();
        List<String[]> reports = reportsAfter(5000);
        assertEquals(1, reports.size());
        assertCrashReport(reports.get(0), "NumberFormatException");
    }

    @Test
    public void nothingIsSentWithoutInternetPermission() throws InterruptedException {
        // With INTERNET denied, the same failure must produce no report within a second.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.INTERNET);
        modeTapFails();
        assertTrue(reportsAfter(1000).isEmpty());
    }
}
