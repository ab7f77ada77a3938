/*
 * Robolectric tests that log in as an agent, FOS user or distributor through TestSupport, start
 * ActivityHome and check what it shows and starts. Each test first starts the test server in the
 * @Before method, so expected balances, messages and OTPs are read back from that same server
 * rather than written into the test. Helpers read a grid's labels by inflating each adapter view,
 * click an item by its label and then drain the main looper, and open the side-menu dialog from
 * the imagechat icon. Most checks go through TestSupport.waitUntil, because Home's views fill in
 * only some time after the activity starts.
 */
package com.PriviVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ss.com.bannerslider.Slider;

/** Home's own jobs (card, message, banners, last ten, menus, side menu, call-me, push token, AEPS tile) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Used only by the delete-account test, which ends with this mobile's login refused; every
     * other test logs in with TestSupport.AGENT or another TestSupport user.
     */
    private static final String CLOSING_AGENT = "9000000004";

    /**
     * Runs before every test, so each one starts with the server up before any screen is opened.
     */
    @Before
    public void server() throws Exception {
        TestSupport.startServer();
    }

    /**
     * Stores the login before starting the screen, since ActivityHome is started already logged
     * in; the type string decides which menu grids Home fills, as menusFollowUserType checks.
     */
    private static ActivityHome home(String mobile, String type) {
        TestSupport.loggedInAs(mobile, type);
        return TestSupport.start(ActivityHome.class);
    }

    /**
     * Queries the server directly by filling the <usnm> and <pass> placeholders of BALANCE_URL;
     * tests compare the screen against this reply's Balance, Balance2 and outstanding fields.
     */
    private static JSONObject balance(String mobile) throws Exception {
        return new JSONObject(CustomHttpClient.executeHttpGet(AppUtils.BALANCE_URL.replace("<usnm>", mobile).replace("<pass>", TestSupport.PIN)));
    }

    /**
     * Builds a fresh view for each adapter position and reads its text_grid label, so it sees
     * every item even if the grid has not laid them out; a null adapter gives an empty list.
     */
    private static List<String> labels(AdapterView<?> grid) {
        List<String> out = new ArrayList<>();
        for (int i = 0; grid.getAdapter() != null && i < grid.getAdapter().getCount(); i++)
            out.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.text_grid)).getText().toString());
        return out;
    }

    /**
     * Fails with the label and the whole list when the label is absent, instead of clicking
     * position -1; idling the main looper afterwards runs whatever the click posted.
     */
    private static void clickItem(AdapterView<?> grid, String label) {
        int i = labels(grid).indexOf(label);
        assertTrue(label + " in " + labels(grid), i >= 0);
        grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the side menu (the imagechat icon) and clicks its entry. */
    private static Dialog sideMenu(ActivityHome home, String label) {
        TestSupport.click(home.findViewById(R.id.imagechat));
        Dialog menu = TestSupport.latestDialog();
        // A null label only opens the menu, which sideMenuBalanceCheck uses to reach the menu's
        // own buttons.
        if (label != null) clickItem((AdapterView<?>) menu.findViewById(R.id.gridviewfloat), label);
        return menu;
    }

    @Test
    public void balanceCardShowsServerBalancesAndRefreshes() throws Exception {
        ActivityHome home = home(TestSupport.AGENT, "Agent");
        // Each balance field reads the balanceruppes string, one space, then the amount, so
        // waiting for that prefix means the server's reply has been written.
        String rs = home.getString(R.string.balanceruppes) + " ";
        TestSupport.waitUntil(() -> TestSupport.text(home, R.id.txtdmttarget).startsWith(rs));
        JSONObject b = balance(TestSupport.AGENT);
        assertEquals(rs + b.getString("Balance"), TestSupport.text(home, R.id.txtdmttarget));
        assertEquals(rs + b.getString("Balance2"), TestSupport.text(home, R.id.txtdmtsale));
        assertEquals(rs + b.getString("outstanding"), TestSupport.text(home, R.id.saletarget));
        ((TextView) home.findViewById(R.id.txtdmttarget)).setText("");
        // The field was blanked just above, so this wait can only pass if clicking refresh_fab
        // fetches and writes the balance again.
        TestSupport.click(home.findViewById(R.id.refresh_fab));
        TestSupport.waitUntil(() -> TestSupport.text(home, R.id.txtdmttarget).startsWith(rs));
    }

    @Test
    public void marqueeShowsServersMessage() {
        // compinfolist is static, so it may still hold data from an earlier test in the same
        // process; clearing it makes the message depend on this run.
        AppUtils.compinfolist.clear();
        ActivityHome home = home(TestSupport.AGENT, "Agent");
        TestSupport.waitUntil(() -> TestSupport.text(home, R.id.marqueetext).startsWith("Welcome Demo Agent"));
    }

    @Test
    public void bannerSliderShowsServedImages() {
        // bannerlist is static as well and is cleared for the same reason, so the three banners
        // checked below come from this run.
        AppUtils.bannerlist.clear();
        ActivityHome home = home(TestSupport.AGENT, "Agent");
        Slider slider = home.findViewById(R.id.banner_slider1);
        // Runs main-looper tasks due within the next 1.5 s before polling starts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // Picasso hands its results over after a delay on its own looper: let the clock run.
        TestSupport.waitUntil(() -> {
            // Every poll moves the main-looper clock another 200 ms so delayed image deliveries
            // keep arriving.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Passes once the slider has three children and the third one holds a decoded bitmap.
            return slider.getChildCount() == 3 && ((ImageView) slider.getChildAt(2)).getDrawable() instanceof BitmapDrawable;
        });
        assertTrue(AppUtils.bannerlist.get(0).getBanner_image().endsWith("/images/banner1.png"));
        // A width of 600 pixels shows the first slide holds the decoded served image.
        assertEquals(600, ((BitmapDrawable) ((ImageView) slider.getChildAt(0)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void lastTenListsARechargeWithItsOperatorLogo() throws Exception {
        // Makes a recharge with operator code RA directly through TestSupport before Home starts,
        // so the last-ten list has at least that entry.
        assertEquals("SUCCESS", TestSupport.recharge(TestSupport.AGENT, "RA", "9812345670", "11").getString("status"));
        ActivityHome home = home(TestSupport.AGENT, "Agent");
        RecyclerView list = home.findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> list.getChildCount() > 0);
        View row = list.getChildAt(0);
        assertEquals("9812345670", ((TextView) row.findViewById(R.id.textmobileno)).getText().toString());
        // getCreatedFromResId names the drawable the logo was loaded from; the RA recharge must
        // show the airtel logo.
        assertEquals(R.drawable.airtel, shadowOf(((ImageView) row.findViewById(R.id.imageoperator)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void menusFollowUserType() {
        // An agent gets 11 recharge items, the five payment items in this order, 4 other items and
        // 13 report items, with the FOS grid hidden.
        ActivityHome agent = home(TestSupport.AGENT, "Agent");
        assertEquals(11, labels(agent.findViewById(R.id.gridviewtabrech)).size());
        assertEquals(Arrays.asList("AEPS", agent.getString(R.string.MONEY_TRANSFER_HOME), agent.getString(R.string.PAYMENT_REQUEST),
                agent.getString(R.string.PAYMENT_REQUESTLIST), "Scan & Pay"), labels(agent.findViewById(R.id.gridviewtabpayment)));
        assertEquals(4, labels(agent.findViewById(R.id.gridviewtabother)).size());
        assertEquals(13, labels(agent.findViewById(R.id.gridviewtabreport)).size());
        assertEquals(View.GONE, agent.findViewById(R.id.linlayfosgrid).getVisibility());

        // A FOS user gets its own six-item grid, the recharge grid hidden and an empty payment
        // grid.
        ActivityHome fos = home(TestSupport.FOS, "FOS");
        assertEquals(Arrays.asList(fos.getString(R.string.DEALER_LIST), "AEPS", fos.getString(R.string.ADD_USERS),
                fos.getString(R.string.DAILYREPORT_HOME), fos.getString(R.string.LEDGERREPORT_HOME), "Call Me"),
                labels(fos.findViewById(R.id.gridviewtabfos)));
        assertEquals(View.GONE, fos.findViewById(R.id.linlayrechargegrid).getVisibility());
        assertTrue(labels(fos.findViewById(R.id.gridviewtabpayment)).isEmpty());

        // A distributor gets six payment items led by the dealer list and add-users first in the
        // other grid; both the recharge and FOS grids are hidden.
        ActivityHome dist = home(TestSupport.DISTRIBUTOR, "Distributor");
        List<String> payment = labels(dist.findViewById(R.id.gridviewtabpayment));
        assertEquals(6, payment.size());
        assertEquals(dist.getString(R.string.DEALER_LIST), payment.get(0));
        assertEquals(dist.getString(R.string.ADD_USERS), labels(dist.findViewById(R.id.gridviewtabother)).get(0));
        assertEquals(View.GONE, dist.findViewById(R.id.linlayrechargegrid).getVisibility());
        assertEquals(View.GONE, dist.findViewById(R.id.linlayfosgrid).getVisibility());
    }

    @Test
    public void sideMenuBalanceCheck() throws Exception {
        ActivityHome home = home(TestSupport.DISTRIBUTOR, "Distributor");
        Dialog menu = sideMenu(home, null);
        // After refreshbalance the linlaymain_dmr block becomes visible, and the main balance must
        // read the prefix plus the distributor's Balance from the server.
        TestSupport.click(menu.findViewById(R.id.refreshbalance));
        TestSupport.waitUntil(() -> menu.findViewById(R.id.linlaymain_dmr).getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.balanceruppes) + " " + balance(TestSupport.DISTRIBUTOR).getString("Balance"),
                ((TextView) menu.findViewById(R.id.txtmainbal)).getText().toString());
    }

    @Test
    public void sideMenuShareOpensChooser() {
        ActivityHome home = home(TestSupport.AGENT, "Agent");
        sideMenu(home, home.getString(R.string.sharechoose));
        // Sharing starts a chooser whose wrapped intent carries the shareappmsg string as its
        // text.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.getString(R.string.shareappmsg), share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void sideMenuRestoreForgetsCredentials() {
        ActivityHome home = home(TestSupport.AGENT, "Agent");
        // Restore finishes Home and writes an empty username; the default "x" would show only if
        // the key were missing.
        sideMenu(home, home.getString(R.string.restore));
        assertTrue(home.isFinishing());
        assertEquals("", TestSupport.prefs().getString("username", "x"));
        // A fresh login screen then starts nothing by itself and shows an empty mobile field, so
        // the saved login is not reused.
        ActivityLogin login = TestSupport.start(ActivityLogin.class);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("", TestSupport.text(login, R.id.input_mobile));
    }

    @Test
    public void sideMenuLogoutReturnsToLogin() {
        ActivityHome home = home(TestSupport.AGENT, "Agent");
        sideMenu(home, home.getString(R.string.logout));
        // The default true can only be overridden by a stored false, so logout must have written
        // rememberme=false.
        assertFalse(TestSupport.prefs().getBoolean("rememberme", true));
        // follow returns the screen Home started; it must be the login screen and must not forward
        // on by itself.
        Activity login = TestSupport.follow(home);
        assertTrue(login instanceof ActivityLogin);
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void sideMenuDeleteAccountEndsAtLoginAndLoginIsRefused() {
        ActivityHome home = home(CLOSING_AGENT, "Agent");
        sideMenu(home, "Delete Account");
        // positiveBtn confirms the deletion in the dialog the menu entry opened; Home finishes
        // once the request completes.
        TestSupport.click(TestSupport.latestDialog().findViewById(R.id.positiveBtn));
        TestSupport.waitUntil(home::isFinishing);
        assertFalse(TestSupport.prefs().getBoolean("rememberme", true));
        // Logging in again with the same mobile and PIN must now get the server's refusal text.
        ActivityLogin login = (ActivityLogin) TestSupport.follow(home);
        ((EditText) login.findViewById(R.id.input_mobile)).setText(CLOSING_AGENT);
        ((EditText) login.findViewById(R.id.input_pin)).setText(TestSupport.PIN);
        TestSupport.click(login.findViewById(R.id.btnlogin));
        assertEquals("Invalid mobile number or PIN", TestSupport.awaitMessage());
    }

    @Test
    public void callMeRequestShowsServersAnswer() {
        ActivityHome home = home(TestSupport.AGENT, "Agent");
        // For an agent the Call Me item is in the other grid; btnwork in its dialog sends the
        // request and the server's reply is shown as a message.
        clickItem(home.findViewById(R.id.gridviewtabother), home.getString(R.string.Call_Me));
        TestSupport.click(TestSupport.latestDialog().findViewById(R.id.btnwork));
        assertTrue(TestSupport.awaitMessage().startsWith("Call request received"));
    }

    @Test
    public void pushTokenIsRegistered() {
        // fcmpref=true marks a push token as still to be sent; the test passes once Home sets it
        // to false.
        TestSupport.prefs().edit().putBoolean("fcmpref", true).commit();
        // Gives the device a non-empty ANDROID_ID and a new token per run before Home starts.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        MyFirebaseMessagingService.refreshedToken = "token-" + System.nanoTime();
        try {
            home(TestSupport.DISTRIBUTOR, "Distributor");
            TestSupport.waitUntil(() -> !TestSupport.prefs().getBoolean("fcmpref", true));
        } finally {
            // refreshedToken is static, so it is reset in finally even when the wait fails,
            // keeping later tests free of this token.
            MyFirebaseMessagingService.refreshedToken = null;
        }
    }

    @Test
    public void aepsTileAsksForKycFirst() {
        // An empty kycaadharyesno value makes the AEPS tile show the kycrequired message instead
        // of opening anything.
        TestSupport.prefs().edit().putString(AppUtils.kycaadharyesno, "").commit();
        ActivityHome home = home(TestSupport.AGENT, "Agent");
        clickItem(home.findViewById(R.id.gridviewtabpayment), home.getString(R.string.AEPS_HOME));
        assertEquals(home.getString(R.string.kycrequired), TestSupport.awaitMessage());
    }

    @Test
    public void aepsOnboardingWithOtpThenLoginStatusOpensOutletLogin() throws Exception {
        // With KYC marked "true", a FOS user's AEPS tile opens the onboarding form instead.
        TestSupport.prefs().edit().putString(AppUtils.kycaadharyesno, "true").commit();
        ActivityHome home = home(TestSupport.FOS, "FOS");
        AdapterView<?> grid = home.findViewById(R.id.gridviewtabfos);
        clickItem(grid, home.getString(R.string.AEPS_HOME));
        Dialog form = TestSupport.latestDialog();
        ((EditText) form.findViewById(R.id.edtaadhaarno)).setText("123412341234");
        ((EditText) form.findViewById(R.id.edtpanno)).setText("ABCDE1234F");
        ((EditText) form.findViewById(R.id.edtemailid)).setText("fos@shop.example");
        ((EditText) form.findViewById(R.id.edtmobbbno)).setText(TestSupport.FOS);
        TestSupport.click(form.findViewById(R.id.btnsubmitonboard));
        // Submitting the form must lead to a dialog that has an OTP field.
        TestSupport.waitUntil(() -> TestSupport.latestDialog().findViewById(R.id.edtotp) != null);
        Dialog otp = TestSupport.latestDialog();
        ((EditText) otp.findViewById(R.id.edtotp)).setText("000000");
        TestSupport.click(otp.findViewById(R.id.btnotpsend));
        assertEquals("Invalid OTP", TestSupport.awaitMessage());
        TestSupport.latestDialog().dismiss();
        otp.show();
        ((EditText) otp.findViewById(R.id.edtotp)).setText(TestSupport.lastOtp("onboarding " + TestSupport.FOS));
        TestSupport.click(otp.findViewById(R.id.btnotpsend));
        // The dialog with a logo holds the server's confirmation, which must start with the FOS
        // user's name.
        TestSupport.waitUntil(() -> TestSupport.latestDialog().findViewById(R.id.logo) != null);
        Dialog info = TestSupport.latestDialog();
        assertTrue(((TextView) info.findViewById(R.id.message)).getText().toString().startsWith("Demo FOS"));
        TestSupport.click(info.findViewById(R.id.positiveBtn));
        // Polls Home's onboarding field by reflection until it is no longer "notdone".
        TestSupport.waitUntil(() -> !"notdone".equals(ReflectionHelpers.getField(home, "onboarding")));
        // With onboarding done, the same tile finishes Home and starts AepsLogin.
        clickItem(grid, home.getString(R.string.AEPS_HOME));
        TestSupport.waitUntil(home::isFinishing);
        assertEquals(com.PriviVia.apes.AepsLogin.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
