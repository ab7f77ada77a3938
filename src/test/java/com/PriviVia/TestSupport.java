package com.PriviVia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.robolectric.RuntimeEnvironment;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/** Shared steps of the tests: the running stand-in backend, a logged-in demo user, waiting for the app's requests. */
public final class TestSupport {
    public static final String AGENT = "9000000001", FOS = "9000000002", DISTRIBUTOR = "9000000003", PIN = "1234";

    private TestSupport() {
    }

    public static void startServer() throws Exception {
        StandInServer.ensureRunning();
    }

    public static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /** What a successful login leaves behind. */
    public static void loggedInAs(String mobile, String type) {
        prefs().edit().putString("username", mobile).putString("pin", PIN).putString("ut_type", type)
                .putString("un_name", "Demo").putBoolean("rememberme", true).commit();
    }

    /** Runs the main looper until the condition holds (the app's requests run on background threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out waiting for the app");
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Starts the activity that the given one started last, as the system would. */
    public static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        try {
            return Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Waits for a message dialog (AppUtils.getInfoDialog1, layout fancyalertdialog) and returns its text. */
    public static String awaitMessage() {
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing() && latestDialog().findViewById(R.id.message) != null);
        return ((TextView) latestDialog().findViewById(R.id.message)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** External storage laid out as on a device: Download under the root that the app's FileProvider serves. */
    public static void deviceStorage() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        Field roots = FileProvider.class.getDeclaredField("sCache"); // roots kept from an earlier test's storage
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** A mobile recharge made at the stand-in as the recharge screen sends it; returns its answer. */
    public static JSONObject recharge(String user, String operator, String number, String amount) throws Exception {
        return new JSONObject(CustomHttpClient.executeHttpGet(AppUtils.RECHARGE_URL.replace("<usnm>", user)
                .replace("<pass>", PIN).replace("<opcd>", operator).replace("<mob>", number).replace("<amt>", amount)));
    }

    /** The stand-in's log: the requests it served and the OTPs it sent. */
    public static List<String> standInLog() throws Exception {
        return Files.readAllLines(Paths.get(System.getProperty("standin.dir"), "standin.log"));
    }

    /** The last OTP that the stand-in wrote to its log (its SMS) for the given purpose. */
    public static String lastOtp(String purpose) throws Exception {
        List<String> lines = standInLog();
        for (int i = lines.size() - 1; i >= 0; i--)
            if (lines.get(i).startsWith("OTP " + purpose + " ")) return lines.get(i).substring(lines.get(i).lastIndexOf(' ') + 1);
        throw new AssertionError("no OTP for " + purpose);
    }
}
