/*
 * Exercises the AEPS screens reached from Home's payment tile under Robolectric, answering the
 * fingerprint device's INFO and CAPTURE requests through ShadowActivity results as a device app
 * would. setUp starts the test server, logs the agent in, marks KYC done in preferences, completes
 * onboarding on the server when it reports "notdone", grants location permissions, sets a last
 * known GPS location and installs a scanner package. Tests run in name order, so the outlet-login
 * test runs first; the others reach the AEPS home through aepsHome, which logs the outlet in only
 * when the login screen appears. Wallet effects are checked by reading Balance2 straight from the
 * server before and after.
 */
package com.PriviVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.PriviVia.apes.AepsLogin;
import com.PriviVia.apes.ApesHome;
import com.PriviVia.apes.Cash_Withdrawal;

import org.json.JSONObject;
import org.xml.sax.InputSource;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.StringReader;
import java.util.Map;
import java.util.Random;

import javax.xml.parsers.DocumentBuilderFactory;

/** AEPS from Home's tile: outlet login, withdrawal, balance, mini statement, statement, move to bank. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the outlet login first: afterwards the day's login stands
public class AepsTest {
    /**
     * Query fragment with the agent's credentials, appended to every direct server call.
     */
    private static final String WHO = "username=" + TestSupport.AGENT + "&pwd=" + TestSupport.PIN;
    /**
     * A fixed capture reply with errCode 0, handed back as PID_DATA whenever a device is answered
     * as READY.
     */
    private static final String PID = "<PidData><Resp errCode=\"0\" errInfo=\"Capture Success\" fCount=\"1\" fType=\"2\" qScore=\"80\"/>"
            + "<DeviceInfo dpId=\"MANTRA.MSIPL\" rdsId=\"MANTRA.WIN.001\" mi=\"MFS100\"/><Skey ci=\"20250101\">c2tleQ==</Skey>"
            + "<Hmac>aG1hYw==</Hmac><Data type=\"X\">cGlk</Data></PidData>";
    /**
     * Supplies random digits so each test uses new Aadhaar and account numbers.
     */
    private final Random random = new Random();
    /**
     * Kept so the Move to Bank test can feed a network location and check the registered
     * listeners.
     */
    private LocationManager locationManager;

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.loggedInAs(TestSupport.AGENT, "Agent");
        TestSupport.prefs().edit().putString(AppUtils.kycaadharyesno, "true").commit();
        // Onboarding is done at most once: the reference id and hash from the first reply go to
        // the validate call with the OTP recorded under "onboarding " plus the agent number.
        if (server("balance?" + WHO).getString("onboarding").equals("notdone")) {
            JSONObject data = server("Instantpay_Aeps_onboarding?" + WHO + "&aadhaarNumber=999988887777&pan=ABCDE1234F").getJSONObject("data");
            server("Instantpay_Aeps_onboarding/validate?" + WHO + "&otpReferenceID=" + data.getString("otpReferenceID")
                    + "&hash=" + data.getString("request_hash") + "&otp=" + TestSupport.lastOtp("onboarding " + TestSupport.AGENT));
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = app.getSystemService(LocationManager.class);
        // A last known GPS location is set so screens asking for one find it immediately.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here(LocationManager.GPS_PROVIDER));
        // This package is the one the scanner at spinner position 2 targets, the choice
        // chooseMantra makes; position i maps to packages[i - 1] in the scanner test.
        PackageInfo rdService = new PackageInfo();
        rdService.packageName = "com.mantra.rdservice";
        shadowOf(app.getPackageManager()).installPackage(rdService);
    }

    private static JSONObject server(String path) throws Exception {
        // Sends a GET to the API path and parses the whole reply as one JSON object.
        return new JSONObject(CustomHttpClient.executeHttpGet("https://api.topup-portal.example/appapi2/" + path));
    }

    private static double balance2() throws Exception {
        // Balance2 comes as a string and is parsed; callers compare it with a tolerance of 0.001.
        return Double.parseDouble(server("balance?" + WHO).getString("Balance2"));
    }

    private static Location here(String provider) {
        // The same fixed coordinates serve the last known GPS location and the simulated network
        // location.
        Location l = new Location(provider);
        l.setLatitude(23.0225);
        l.setLongitude(72.5714);
        return l;
    }

    private String aadhaar(int digits) {
        // Starts with 9 and appends random digits up to the length: 12 gives an Aadhaar number, 11
        // an invalid one, 14 an account number; a length of 1 or less returns just "9".
        StringBuilder s = new StringBuilder("9");
        while (s.length() < digits) s.append(random.nextInt(10));
        return s.toString();
    }

    /** Taps a menu item (design_grid rows) by its label. */
    private static void tap(AdapterView<?> grid, String label) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            if (((TextView) row.findViewById(R.id.text_grid)).getText().toString().equals(label)) {
                grid.performItemClick(row, i, i);
                return;
            }
        }
        throw new AssertionError("no menu item " + label);
    }

    /** Home's AEPS tile, once Home has read the onboarding status: the screen it opens. */
    private static Activity fromHomeTile() throws Exception {
        ActivityHome home = TestSupport.start(ActivityHome.class);
        // The private onboarding field is read by reflection, and the tile is only tapped once
        // Home has set it to "done".
        java.lang.reflect.Field onboarding = ActivityHome.class.getDeclaredField("onboarding");
        onboarding.setAccessible(true);
        TestSupport.waitUntil(() -> {
            try {
                return "done".equals(onboarding.get(home));
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
        while (shadowOf(home).getNextStartedActivity() != null) ; // the intents earlier screens sent
        tap(home.findViewById(R.id.gridviewtabpayment), home.getString(R.string.AEPS_HOME));
        // Waits until the tap has started a screen, then follows to it.
        TestSupport.waitUntil(() -> shadowOf(home).peekNextStartedActivity() != null);
        return TestSupport.follow(home);
    }

    /** Answers the RD service's INFO request, and when READY its CAPTURE request, as the RD service app does. */
    private static void answerDevice(Activity a, String status) {
        ShadowActivity shadow = shadowOf(a);
        // The first request must be the INFO action; the given status goes into the device info
        // reply.
        ShadowActivity.IntentForResult info = request(shadow);
        assertEquals("in.gov.uidai.rdservice.fp.INFO", info.intent.getAction());
        shadow.receiveResult(info.intent, Activity.RESULT_OK,
                new Intent().putExtra("RD_SERVICE_INFO", "<RDService status=\"" + status + "\" info=\"Mantra RD service\"/>"));
        // When the status is not READY, no capture request is taken or answered.
        if (!status.equals("READY")) return;
        ShadowActivity.IntentForResult capture = request(shadow);
        assertEquals("in.gov.uidai.rdservice.fp.CAPTURE", capture.intent.getAction());
        shadow.receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("PID_DATA", PID));
    }

    /** The next request for a result, taken off the started activities too. */
    private static ShadowActivity.IntentForResult request(ShadowActivity shadow) {
        // The started-activity record is discarded along with the for-result one, keeping both
        // queues in step for the next request.
        shadow.getNextStartedActivity();
        return shadow.getNextStartedActivityForResult();
    }

    private static void chooseMantra(Activity a) {
        Spinner scanner = a.findViewById(R.id.Scanner);
        // Calls the selection listener directly with position 2, so the screen's choice takes
        // effect at once.
        scanner.getOnItemSelectedListener().onItemSelected(scanner, null, 2, 2);
    }

    private Activity outletLogin(Activity login) {
        ((EditText) login.findViewById(R.id.AdharCard)).setText(aadhaar(12));
        chooseMantra(login);
        TestSupport.click(login.findViewById(R.id.Proceed_Button));
        answerDevice(login, "READY");
        TestSupport.waitUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        return TestSupport.follow(login);
    }

    private Activity aepsHome() throws Exception {
        Activity next = fromHomeTile();
        // The day's login may already stand, in which case the tile opens the AEPS home directly
        // and no login is done.
        return next instanceof AepsLogin ? outletLogin(next) : next;
    }

    private Cash_Withdrawal counter(String item) throws Exception {
        Activity apes = aepsHome();
        tap(apes.findViewById(R.id.grid_recharge), item);
        Cash_Withdrawal screen = (Cash_Withdrawal) TestSupport.follow(apes);
        // Waits until spinnertext is filled before choosing the scanner.
        TestSupport.waitUntil(() -> !TestSupport.text(screen, R.id.spinnertext).isEmpty());
        chooseMantra(screen);
        return screen;
    }

    /** Fills the customer's details, proceeds and answers the device; with a READY device, waits for the answer. */
    private static Dialog proceed(Cash_Withdrawal screen, String aadhaar, String amount, String device) {
        // The current dialog is kept so the wait can tell the new result dialog apart: it is
        // showing and has either a message or a statement list.
        Dialog before = TestSupport.latestDialog();
        ((EditText) screen.findViewById(R.id.AdharCard)).setText(aadhaar);
        ((EditText) screen.findViewById(R.id.MobileNumber)).setText("9876543210");
        ((EditText) screen.findViewById(R.id.Amount)).setText(amount);
        TestSupport.click(screen.findViewById(R.id.Proceed_Button));
        answerDevice(screen, device);
        TestSupport.waitUntil(() -> TestSupport.latestDialog() != before && TestSupport.latestDialog().isShowing()
                && (TestSupport.latestDialog().findViewById(R.id.Mesg) != null || TestSupport.latestDialog().findViewById(R.id.Offers_list) != null));
        return TestSupport.latestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    @Test
    public void aOutletLoginOpensAepsHome() throws Exception {
        Activity login = fromHomeTile();
        assertTrue(login instanceof AepsLogin);
        // After one outlet login the tile goes straight to the AEPS home.
        assertTrue(outletLogin(login) instanceof ApesHome);
        assertTrue(fromHomeTile() instanceof ApesHome);
    }

    @Test
    public void everyScannerIsAskedToCaptureWithWellFormedOptions() throws Exception {
        String[] packages = {"com.acpl.registersdk", "com.mantra.rdservice", "com.scl.rdservice", "com.evolute.rdservice",
                "com.precision.pb510.rdservice", "com.secugen.rdservice"};
        for (String name : packages) {
            PackageInfo rdService = new PackageInfo();
            rdService.packageName = name;
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(rdService);
        }
        // Both the login screen and the Balance Enquiry counter are checked; position 0 is never
        // selected.
        for (Activity screen : new Activity[]{TestSupport.start(AepsLogin.class), counter("Balance Enquiry")}) {
            for (int i = 1; i <= packages.length; i++) {
                Spinner scanner = screen.findViewById(R.id.Scanner);
                scanner.getOnItemSelectedListener().onItemSelected(scanner, null, i, i);
                ((EditText) screen.findViewById(R.id.AdharCard)).setText(aadhaar(12));
                // Only the counter screen asks for the customer's mobile number.
                if (screen instanceof Cash_Withdrawal) ((EditText) screen.findViewById(R.id.MobileNumber)).setText("9876543210");
                TestSupport.click(screen.findViewById(R.id.Proceed_Button));
                ShadowActivity shadow = shadowOf(screen);
                shadow.receiveResult(request(shadow).intent, Activity.RESULT_OK,
                        new Intent().putExtra("RD_SERVICE_INFO", "<RDService status=\"READY\" info=\"RD service\"/>"));
                Intent capture = request(shadow).intent;
                // Selecting position i must send the capture to packages[i - 1], and its options
                // must parse as one XML document.
                assertEquals(packages[i - 1], capture.getPackage());
                DocumentBuilderFactory.newInstance().newDocumentBuilder() // throws on options that are not one XML document
                        .parse(new InputSource(new StringReader(capture.getStringExtra("PID_OPTIONS"))));
            }
        }
    }

    @Test
    public void cashWithdrawalCreditsAepsWallet() throws Exception {
        Cash_Withdrawal screen = counter("Cash Withdrawal");
        double before = balance2();
        Dialog result = proceed(screen, aadhaar(12), "500", "READY");
        assertEquals("Operation successfully", text(result, R.id.HeadingMsg));
        assertEquals("Your transaction amount is : 500.00", text(result, R.id.Mesg));
        // Withdrawing 500 must raise Balance2 by exactly 500.
        assertEquals(before + 500, balance2(), 0.001);
    }

    @Test
    public void balanceEnquiryReadsCustomersAccount() throws Exception {
        // Balance enquiry sends an empty amount.
        Dialog result = proceed(counter("Balance Enquiry"), aadhaar(12), "", "READY");
        assertEquals("Your current balance is : 10000.00", text(result, R.id.Mesg));
    }

    @Test
    public void miniStatementAskedTwiceShowsOnlyItsOwnRows() throws Exception {
        Cash_Withdrawal screen = counter("Mini Statement");
        String customer = aadhaar(12);
        Dialog first = proceed(screen, customer, "", "READY");
        // The same customer is asked twice, and each list has one row, so rows from the first
        // reply are not carried into the second.
        assertEquals(1, ((ListView) first.findViewById(R.id.Offers_list)).getAdapter().getCount());
        first.dismiss();
        Dialog second = proceed(screen, customer, "", "READY");
        assertEquals(1, ((ListView) second.findViewById(R.id.Offers_list)).getAdapter().getCount());
        assertEquals("Bal : \u20b910000.00", text(second, R.id.tvBalance));
    }

    @Test
    public void checksRefuseWrongAadhaarUnreadyDeviceAndOverdraft() throws Exception {
        Cash_Withdrawal screen = counter("Cash Withdrawal");
        double before = balance2();
        // An unready device, an eleven-digit Aadhaar and 10000.01 against the 10000.00 customer
        // balance must all fail, leaving Balance2 unchanged.
        assertTrue(text(proceed(screen, aadhaar(12), "100", "NOTREADY"), R.id.Mesg).startsWith("Device not connected"));
        Dialog wrongAadhaar = proceed(screen, aadhaar(11), "100", "READY");
        assertEquals("Operation Failed", text(wrongAadhaar, R.id.HeadingMsg));
        assertEquals("Transaction failed\nInvalid Aadhaar number", text(wrongAadhaar, R.id.Mesg));
        assertEquals("Transaction failed\nInsufficient balance in the customer's account",
                text(proceed(screen, aadhaar(12), "10000.01", "READY"), R.id.Mesg));
        assertEquals(before, balance2(), 0.001);
    }

    @Test
    public void detailStatementListsTodaysWithdrawal() throws Exception {
        // A random amount from 101 to 900 lets the statement's first row be identified as this
        // withdrawal.
        int amount = 101 + random.nextInt(800);
        proceed(counter("Cash Withdrawal"), aadhaar(12), String.valueOf(amount), "READY");
        Activity apes = aepsHome();
        tap(apes.findViewById(R.id.grid_recharge), "Detail Statement");
        Activity statement = TestSupport.follow(apes);
        ListView list = statement.findViewById(R.id.listView);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals("WA   Rs. " + amount + ".00   SUCCESS", ((Map<?, ?>) list.getAdapter().getItem(0)).get("title"));
    }

    @Test
    public void moveToBankSavesLinkedAccountThenTransfersTwice() throws Exception {
        Activity apes = aepsHome();
        tap(apes.findViewById(R.id.grid_recharge), "Move to Bank");
        Activity move = TestSupport.follow(apes);
        TestSupport.waitUntil(() -> ((Spinner) move.findViewById(R.id.spinnerBank)).getAdapter() != null);
        String account = aadhaar(14);
        TestSupport.click(move.findViewById(R.id.btnAddBankAccount));
        ((EditText) move.findViewById(R.id.editTextEnterAccountNumber)).setText(account);
        ((EditText) move.findViewById(R.id.editTextConfirmAccountNumber)).setText(account);
        ((EditText) move.findViewById(R.id.editTextIFSCode)).setText("SBIN0001234");
        ((EditText) move.findViewById(R.id.editTextAccname)).setText("Demo Agent");
        TestSupport.click(move.findViewById(R.id.btnSave));
        // The account shown must end with the last four digits of the fourteen-digit number, and
        // the details card must be visible.
        TestSupport.waitUntil(() -> TestSupport.text(move, R.id.tvAccountNo).endsWith(account.substring(10))
                && move.findViewById(R.id.bankDetailsCard).getVisibility() == View.VISIBLE);
        assertEquals("State Bank of India", TestSupport.text(move, R.id.tvBankName));

        double before = balance2();
        ((EditText) move.findViewById(R.id.editTextEnterCreditAmount)).setText("10");
        // Two transfers of 10 each; after the second, Balance2 must be 20 below the starting
        // value.
        for (int transfer = 1; transfer <= 2; transfer++) {
            Dialog previous = TestSupport.latestDialog();
            TestSupport.click(move.findViewById(R.id.btnTransferToBank));
            AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
            TestSupport.click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
            // The network location is fed after confirming, and afterwards no location listener
            // may remain registered.
            shadowOf(locationManager).simulateLocation(here(LocationManager.NETWORK_PROVIDER));
            TestSupport.waitUntil(() -> TestSupport.latestDialog() != previous && TestSupport.latestDialog().findViewById(R.id.message_id) != null);
            assertTrue(text(TestSupport.latestDialog(), R.id.message_id).contains("moved to " + account + " by IMPS"));
            assertEquals(before - 10 * transfer, balance2(), 0.001);
            assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
        }
    }
}
