/*
 * Drives Home's floating menu and tile grids under Robolectric to check the account, support and
 * request screens: field errors, the message each action shows, and what ends up in preferences or
 * on the server. Each test first starts the test server through TestSupport and logs a user in,
 * then opens Home. After each test the default locale and the resource configuration are put back,
 * so a language switch cannot leak into later tests. The helpers nest: menu opens the floating
 * dialog and calls open, which calls click and then follows to the new screen; submit clicks a
 * button and waits for the message shown in reply.
 */
package com.PriviVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;
import java.util.Map;


/** Issue 9: the account, support and request screens of Home's side menu and grids, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * JUnit builds a new instance for each test, so this holds the default locale as it was when
     * that test started; englishAgain restores it.
     */
    private final Locale locale = Locale.getDefault();

    @Before
    public void server() throws Exception {
        TestSupport.startServer();
    }

    /**
     * The Hindi test changes the app language, and the other tests find grid items by English
     * labels such as "Change Password", so both the JVM default and the resources' configuration
     * are reset after each test.
     */
    @After
    public void englishAgain() {
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        android.content.res.Resources res = org.robolectric.RuntimeEnvironment.getApplication().getResources();
        res.updateConfiguration(config, res.getDisplayMetrics());
    }

    /**
     * The type string is passed on as given, for example "FOS", "Agent" or "Distributor", together
     * with the mobile number.
     */
    private static ActivityHome home(String mobile, String type) {
        TestSupport.loggedInAs(mobile, type);
        return TestSupport.start(ActivityHome.class);
    }

    /** Clicks the grid item with this label. */
    private static void click(GridView grid, String label) {
        // A fresh view is built for each adapter position instead of reading the grid's children,
        // so items are found whether or not they are laid out.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View v = grid.getAdapter().getView(i, null, grid);
            if (((TextView) v.findViewById(R.id.text_grid)).getText().toString().equals(label)) {
                // Position and id are both i; this fires the grid's item click listener as a tap
                // would.
                grid.performItemClick(v, i, i);
                return;
            }
        }
        // No label matched, so the test fails and names the missing item.
        throw new AssertionError("no menu item " + label);
    }

    /** Clicks the grid item with this label and returns the screen it opened. */
    private static Activity open(Activity home, GridView grid, String label) {
        click(grid, label);
        return TestSupport.follow(home);
    }

    private static Activity menu(Activity home, String label) {
        // The imagechat view opens the floating menu; its grid is looked up in the most recent
        // dialog, not in Home.
        TestSupport.click(home.findViewById(R.id.imagechat));
        return open(home, (GridView) TestSupport.latestDialog().findViewById(R.id.gridviewfloat), label);
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Returns the message that TestSupport reports after the click, so callers can compare server
     * replies directly.
     */
    private static String submit(Activity a, int button) {
        TestSupport.click(a.findViewById(button));
        return TestSupport.awaitMessage();
    }

    private static Activity login(String mobile, String pin) {
        // The rememberme flag is turned off before the login screen starts; commit writes before
        // returning, so the value is in place when the screen is created.
        TestSupport.prefs().edit().putBoolean("rememberme", false).commit();
        ActivityLogin login = TestSupport.start(ActivityLogin.class);
        type(login, R.id.input_mobile, mobile);
        type(login, R.id.input_pin, pin);
        TestSupport.click(login.findViewById(R.id.btnlogin));
        return login;
    }

    @Test
    public void passwordThenPinChangeAndLoginWithNewPin() throws Exception {
        Activity a = menu(home(TestSupport.FOS, "FOS"), "Change Password");
        type(a, R.id.edtnewpwd, "secret55");
        type(a, R.id.edtconfirmpwd, "secret55");
        TestSupport.click(a.findViewById(R.id.btnSave));
        // Saving without the old password must leave an error on that field, and the latest dialog
        // must not be showing.
        assertNotNull(((EditText) a.findViewById(R.id.edtoldpwd)).getError());
        assertFalse(TestSupport.latestDialog().isShowing());
        type(a, R.id.edtoldpwd, TestSupport.PIN);
        assertEquals("Password changed", submit(a, R.id.btnSave));
        // The password is now secret55, so sending the original PIN as the old password must be
        // rejected.
        type(a, R.id.edtoldpwd, TestSupport.PIN);
        type(a, R.id.edtnewpwd, "secret57");
        type(a, R.id.edtconfirmpwd, "secret57");
        assertEquals("The current password is wrong", submit(a, R.id.btnSave));

        // The confirmation 5679 does not match 5678, so the confirm field gets an error and the
        // stored pin stays unchanged.
        a = menu(home(TestSupport.FOS, "FOS"), "Change Pin");
        type(a, R.id.edtoldpwd, TestSupport.PIN);
        type(a, R.id.edtnewpwd, "5678");
        type(a, R.id.edtconfirmpwd, "5679");
        TestSupport.click(a.findViewById(R.id.btnSave));
        assertNotNull(((EditText) a.findViewById(R.id.edtconfirmpwd)).getError());
        assertEquals(TestSupport.PIN, TestSupport.prefs().getString("pin", ""));
        type(a, R.id.edtconfirmpwd, "5678");
        // The finally block runs even when an assertion fails, so the server PIN is set back for
        // every later test that logs in with TestSupport.PIN.
        try {
            assertEquals("PIN changed", submit(a, R.id.btnSave));
            assertEquals("5678", TestSupport.prefs().getString("pin", ""));
            // After the change the old PIN is refused; logging in with 5678 finishes the login
            // screen and stores the FOS user type.
            login(TestSupport.FOS, TestSupport.PIN);
            assertEquals("Invalid mobile number or PIN", TestSupport.awaitMessage());
            Activity login = login(TestSupport.FOS, "5678");
            TestSupport.waitUntil(login::isFinishing);
            assertEquals("FOS", TestSupport.prefs().getString("ut_type", ""));
        } finally {
            // Calls the change-PIN URL directly, filling its placeholders with the FOS number,
            // 5678 as the current and old value, and TestSupport.PIN as the new one, with empty
            // device id and token.
            CustomHttpClient.executeHttpGet(AppUtils.CHGPIN_URL.replaceAll("<usnm>", TestSupport.FOS).replaceAll("<pass>", "5678")
                    .replaceAll("<opwd>", "5678").replaceAll("<npwd>", TestSupport.PIN).replaceAll("<did>", "").replaceAll("<tkn>", ""));
        }
    }

    @Test
    public void hindiChosenThenHomeShowsHindiLabels() {
        // Choosing Hindi and saving follows to a Home screen whose first recharge tile must carry
        // the Hindi label; englishAgain undoes the switch afterwards.
        Activity a = menu(home(TestSupport.AGENT, "Agent"), "Language");
        TestSupport.click(a.findViewById(R.id.radiohindi));
        TestSupport.click(a.findViewById(R.id.btnSave));
        Activity home = TestSupport.follow(a);
        View first = ((GridView) home.findViewById(R.id.gridviewtabrech)).getAdapter().getView(0, null, null);
        assertEquals("मोबाइल", ((TextView) first.findViewById(R.id.text_grid)).getText().toString());
    }

    @Test
    public void kycWithOtpOpensTheAepsTile() throws Exception {
        ActivityHome home = home(TestSupport.AGENT, "Agent");
        click((GridView) home.findViewById(R.id.gridviewtabpayment), "AEPS");
        // Before KYC the AEPS tile only shows the KYC-required string.
        assertEquals(home.getString(R.string.kycrequired), TestSupport.awaitMessage());

        Activity a = menu(home(TestSupport.AGENT, "Agent"), "KYC");
        // Eight digits is too short, so sending the OTP is refused with a field error; the full
        // twelve digits plus a PAN succeeds.
        type(a, R.id.edtaadhaarno, "12341234");
        TestSupport.click(a.findViewById(R.id.btnotpsend));
        assertNotNull(((EditText) a.findViewById(R.id.edtaadhaarno)).getError());
        type(a, R.id.edtaadhaarno, "123412341234");
        type(a, R.id.edtpanno, "ABCDE1234F");
        assertEquals("OTP sent to the mobile linked with the Aadhaar", submit(a, R.id.btnotpsend));
        type(a, R.id.edtotp, "000000");
        assertEquals("Invalid OTP", submit(a, R.id.btnverify));
        // The OTP the test server recorded under "kyc " plus the agent number verifies, after the
        // wrong 000000 was refused.
        type(a, R.id.edtotp, TestSupport.lastOtp("kyc " + TestSupport.AGENT));
        assertEquals("KYC verified", submit(a, R.id.btnverify));

        ActivityHome again = TestSupport.start(ActivityHome.class);
        click((GridView) again.findViewById(R.id.gridviewtabpayment), "AEPS");
        // Once KYC is done, the AEPS tile counts as passed if it either shows a dialog with an
        // Aadhaar field or starts another screen.
        TestSupport.waitUntil(() -> TestSupport.latestDialog().findViewById(R.id.edtaadhaarno) != null
                || shadowOf(again).peekNextStartedActivity() != null);
    }

    @Test
    public void contactUsAndAboutUsShowTheCompany() {
        Activity a = menu(home(TestSupport.AGENT, "Agent"), "Contact Us");
        // The contact details arrive after the screen opens, so the first field is awaited before
        // the second one is checked.
        TestSupport.waitUntil(() -> TestSupport.text(a, R.id.txtcustomercare).equals("Customer care: 1800-000-0000"));
        assertEquals("Email: support@examplepay.example", TestSupport.text(a, R.id.txtemailid));
        Activity b = menu(home(TestSupport.AGENT, "Agent"), "About Us");
        TestSupport.waitUntil(() -> TestSupport.text(b, R.id.txtcompanyinfo).equals("ExamplePay retail services"));
        assertEquals(View.GONE, b.findViewById(R.id.txtcustomercare).getVisibility());
    }

    @Test
    public void receivedNotificationIsShown() {
        Bundle bundle = new Bundle();
        bundle.putString("title", "Offer");
        bundle.putString("message", "Cashback on DTH today");
        // A Firebase RemoteMessage is built from a bundle with a title and message and handed to
        // the messaging service, as a push would be.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage(bundle));
        Activity a = menu(home(TestSupport.AGENT, "Agent"), "Notifications");
        ListView list = (ListView) a.findViewById(R.id.lvtranslist);
        // The Notifications screen must then list exactly one entry with that title and hide its
        // no-data view.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Offer", ((Map<?, ?>) list.getAdapter().getItem(0)).get("title"));
        assertEquals(View.GONE, a.findViewById(R.id.tvNoData).getVisibility());
    }

    @Test
    public void privacyPolicyPageOfTheCompanySite() throws Exception {
        Activity a = menu(home(TestSupport.AGENT, "Agent"), "Privacy Policy");
        String url = shadowOf((WebView) a.findViewById(R.id.webview)).getLastLoadedUrl();
        assertEquals("https://api.examplepay.example/privacy-policy", url);
        // The URL the web view loaded is also fetched over HTTP to check that the page carries the
        // expected heading.
        assertTrue(CustomHttpClient.executeHttpGet(url).contains("<h1>Privacy Policy</h1>"));
    }

    @Test
    public void paymentRequestThenItsList() throws Exception {
        ActivityHome home = home(TestSupport.AGENT, "Agent");
        Activity a = open(home, (GridView) home.findViewById(R.id.gridviewtabpayment), "Payment Request");
        // nanoTime makes the reference unique, so the later list search can only match the row
        // this run created.
        String ref = "UTR" + System.nanoTime();
        type(a, R.id.edttxnid, ref);
        TestSupport.click(a.findViewById(R.id.btnSave));
        assertNotNull(((EditText) a.findViewById(R.id.input_amount)).getError());
        type(a, R.id.input_amount, "750");
        // The reply must hold some request number and the amount with two decimals, 750.00.
        assertTrue(submit(a, R.id.btnSave).matches("Payment request \\d+ of 750.00 sent"));
        listShows(R.id.gridviewtabpayment, "Payment Request List", ref);
    }

    @Test
    public void complaintThenItsList() throws Exception {
        // A real recharge is made first so its transaction id can be used in the complaint.
        String recharge = TestSupport.recharge(TestSupport.AGENT, "RA", "9812345671", "149").getString("txnid");
        ActivityHome home = home(TestSupport.AGENT, "Agent");
        Activity a = open(home, (GridView) home.findViewById(R.id.gridviewtabother), "Recharge Complaint");
        type(a, R.id.edtrechargeid, "1");
        TestSupport.click(a.findViewById(R.id.btnSave));
        assertNotNull(((EditText) a.findViewById(R.id.editTextEnterRemark)).getError());
        type(a, R.id.editTextEnterRemark, "Recharge not received");
        // Id 1 is refused as unknown; the remark is typed again before the real id is sent.
        assertEquals("No recharge with id 1", submit(a, R.id.btnSave));
        type(a, R.id.edtrechargeid, recharge);
        type(a, R.id.editTextEnterRemark, "Recharge not received");
        assertTrue(submit(a, R.id.btnSave).matches("Complaint \\d+ registered"));
        listShows(R.id.gridviewtabother, "Complaint List", "\"recharge_id\":\"" + recharge + "\"");
    }

    /** Opens the list from Home's grid and waits for a row holding the text. */
    private static void listShows(int grid, String label, String text) {
        // A fresh Home is started, and the list is polled until a row's toString contains the
        // text, since rows arrive after the screen opens.
        ActivityHome home = home(TestSupport.AGENT, "Agent");
        ListView list = (ListView) open(home, (GridView) home.findViewById(grid), label).findViewById(R.id.listreport);
        TestSupport.waitUntil(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++)
                if (list.getAdapter().getItem(i).toString().contains(text)) return true;
            return false;
        });
    }

    @Test
    public void createdUserLogsIn() throws Exception {
        ActivityHome home = home(TestSupport.DISTRIBUTOR, "Distributor");
        Activity a = open(home, (GridView) home.findViewById(R.id.gridviewtabother), "Add User");
        Spinner city = (Spinner) a.findViewById(R.id.spinnercity);
        // Waits until the city spinner has at least one entry before filling the form.
        TestSupport.waitUntil(() -> city.getAdapter() != null && city.getAdapter().getCount() > 0);
        // "98" followed by the first eight digits of nanoTime gives a ten-digit number; a nanoTime
        // of 123456789012345 gives 9812345678.
        String mobile = "98" + String.valueOf(System.nanoTime()).substring(0, 8);
        type(a, R.id.input_mobile, mobile);
        TestSupport.click(a.findViewById(R.id.btnSave));
        assertNotNull(((EditText) a.findViewById(R.id.input_name)).getError());
        type(a, R.id.input_name, "New Agent");
        type(a, R.id.edtemailid, "new@example.example");
        type(a, R.id.edtdob, "01-01-1995");
        type(a, R.id.edtaadhaarno, "432143214321");
        type(a, R.id.edtpanno, "ABCDE1234F");
        assertEquals("User New Agent added; the login PIN is sent by SMS to " + mobile, submit(a, R.id.btnSave));
        // The new user logs in with the PIN the test server recorded under "newuser " plus the
        // mobile, and must be stored as an Agent.
        Activity login = login(mobile, TestSupport.lastOtp("newuser " + mobile));
        TestSupport.waitUntil(login::isFinishing);
        assertEquals("Agent", TestSupport.prefs().getString("ut_type", ""));
    }
}
