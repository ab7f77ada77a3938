/*
 * Tests topping up the wallet from Home through the UPI screen and the Cashfree screen, under
 * Robolectric against the local test backend. home() waits until Home's balance card shows a rupee
 * amount, and addMoney taps add-money and a choice in its dialog, then follows the screen that
 * opens. For UPI, the chooser the screen starts for its result is answered with an Intent built
 * from the UPI link's tr reference. For Cashfree, the library's payment activity is built with the
 * screen's intent, and its own result is passed back. Balances are read from Home's card before
 * and after, so each credit, or its absence, is checked as shown to the user.
 */
package com.PriviVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.cashfree.pg.CFPaymentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Wallet top-up from Home: UPI through ICICI (the UPI app answered as such an app does) and Cashfree. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {
    /**
     * This must match the toast text exactly, including the rupee signs and the final period.
     */
    private static final String MIN_MAX = "Minimum Amount should be \u20B9 500 and Maximum should be \u20B9 3000.";

    @Before
    public void server() throws Exception {
        TestSupport.startServer();
        TestSupport.loggedInAs(TestSupport.AGENT, "Agent");
    }

    /** Home with its balance card filled in. */
    private static Activity home(Activity from) {
        // A null source starts Home fresh. Otherwise Home is the activity the given screen started
        // on the way back.
        Activity home = from == null ? TestSupport.start(ActivityHome.class) : TestSupport.follow(from);
        TestSupport.waitUntil(() -> TestSupport.text(home, R.id.txtdmtsale).matches("\u20B9 \\d+\\.\\d\\d"));
        return home;
    }

    private static double balance(Activity home, int id) {
        // Drops the two-character prefix "₹ " and parses the rest, so "₹ 1250.75" gives 1250.75.
        return Double.parseDouble(TestSupport.text(home, id).substring(2));
    }

    /** Home's add-money text, then the choice of its dialog: the screen that opens. */
    private static Activity addMoney(Activity home, int choice) {
        TestSupport.click(home.findViewById(R.id.txtaddmoney));
        // The choice is looked up in the dialog the add-money click just opened.
        TestSupport.click(TestSupport.latestDialog().findViewById(choice));
        return TestSupport.follow(home);
    }

    /** Add Money's UPI choice: the ICICI screen with its UPI party shown. */
    private static Activity icici(Activity home) {
        Activity icici = addMoney(home, R.id.linlay_upi);
        // The title is empty until the screen has filled it, so it marks the screen as ready.
        TestSupport.waitUntil(() -> !TestSupport.text(icici, R.id.txtTitle).isEmpty());
        return icici;
    }

    /** Enters the amount and adds money, with the activities started before it forgotten. */
    private static void add(Activity a, String amount) {
        while (shadowOf(a).getNextStartedActivityForResult() != null) ;
        ((EditText) a.findViewById(R.id.input_amount)).setText(amount);
        // The loop above drains earlier started-for-result intents, so the next one the test sees
        // is the one this click starts.
        TestSupport.click(a.findViewById(R.id.btnaddmoney));
    }

    /** Pays amount into the chosen wallet; the UPI app answers with status; returns the chooser's UPI link. */
    private static Uri payByUpi(Activity icici, String amount, int wallet, String status) {
        ((RadioButton) icici.findViewById(wallet)).setChecked(true);
        add(icici, amount);
        // The chooser is started off the click, so the test polls until it appears.
        TestSupport.waitUntil(() -> shadowOf(icici).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult chooser = shadowOf(icici).getNextStartedActivityForResult();
        // The screen's result handling is reached through request code 1, so the reply must carry
        // it back.
        assertEquals(1, chooser.requestCode);
        // The UPI link is the data of the Intent wrapped in the chooser's EXTRA_INTENT.
        Uri upi = ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getData();
        String ref = upi.getQueryParameter("tr");
        // The reply carries both a combined response string and separate extras. It uses "UPI"
        // plus tr as txnId and tr itself as txnRef, so it answers this request.
        Intent answer = new Intent().putExtra("response", "txnId=UPI" + ref + "&responseCode=00&Status=" + status + "&txnRef=" + ref)
                .putExtra("Status", status).putExtra("txnId", "UPI" + ref).putExtra("txnRef", ref)
                .putExtra("ApprovalRefNo", "AP" + ref).putExtra("responseCode", "00");
        // Delivering RESULT_OK with this Intent feeds the reply to the screen's result handling.
        shadowOf(icici).receiveResult(chooser.intent, Activity.RESULT_OK, answer);
        return upi;
    }

    @Test
    public void upiTopUpCreditsChosenWalletOnHomesCard() {
        Activity home = home(null);
        double before = balance(home, R.id.txtdmtsale);
        Activity icici = icici(home);
        assertEquals("EXAMPLEPAY RETAIL SERVICES", TestSupport.text(icici, R.id.txtTitle));
        Uri upi = payByUpi(icici, "500", R.id.radioButtonServer2, "SUCCESS");
        assertEquals("pay", upi.getHost());
        // The amount typed as "500" goes into the link with two decimals as "500.00".
        assertEquals("500.00", upi.getQueryParameter("am"));
        assertTrue(TestSupport.awaitMessage().startsWith("Status:Success, \nMessage:\u20B9 500.00 added to Wallet2"));
        assertTrue(TestSupport.text(icici, R.id.txtresponse).contains("\nStatus=SUCCESS\n"));
        // The message dialog is dismissed before going back, so Home can be followed and its
        // credited balance read.
        TestSupport.click(TestSupport.latestDialog().findViewById(R.id.positiveBtn));
        TestSupport.click(icici.findViewById(R.id.imageViewback));
        home = home(icici);
        assertEquals(before + 500, balance(home, R.id.txtdmtsale), 0.001);
        // an amount with paise is reported and credited in full, paise included
        before = balance(home, R.id.txtdmttarget);
        icici = icici(home);
        payByUpi(icici, "1250.75", R.id.radioButtonServer1, "SUCCESS");
        assertTrue(TestSupport.awaitMessage().startsWith("Status:Success, \nMessage:\u20B9 1250.75 added to Wallet1"));
        TestSupport.click(icici.findViewById(R.id.imageViewback));
        assertEquals(before + 1250.75, balance(home(icici), R.id.txtdmttarget), 0.001);
    }

    @Test
    public void failedUpiTopUpCreditsNothing() {
        Activity home = home(null);
        double before = balance(home, R.id.txtdmttarget);
        Activity icici = icici(home);
        payByUpi(icici, "800", R.id.radioButtonServer1, "FAILURE");
        // A failed payment still fills the response text. The test waits for that, then requires
        // that no message dialog appeared.
        TestSupport.waitUntil(() -> !TestSupport.text(icici, R.id.txtresponse).isEmpty());
        assertTrue(TestSupport.latestDialog() == null || TestSupport.latestDialog().findViewById(R.id.message) == null);
        TestSupport.click(icici.findViewById(R.id.imageViewback));
        assertEquals(before, balance(home(icici), R.id.txtdmttarget), 0.001);
    }

    @Test
    public void upiAmountMustBeFrom500To3000() {
        Activity icici = icici(home(null));
        // Empty and zero give "Invalid Amount". 499.99 and 3000.5 lie just outside 500 to 3000 and
        // get the range message.
        String[][] refused = {{"", "Invalid Amount"}, {"0", "Invalid Amount"}, {"499.99", MIN_MAX}, {"3000.5", MIN_MAX}};
        for (String[] r : refused) {
            add(icici, r[0]);
            assertEquals(r[1], ShadowToast.getTextOfLatestToast());
        }
        // No refused amount may have started the chooser.
        assertNull(shadowOf(icici).peekNextStartedActivityForResult());
        // 3000, the upper bound itself, is accepted and starts it.
        add(icici, "3000");
        TestSupport.waitUntil(() -> shadowOf(icici).peekNextStartedActivityForResult() != null);
    }

    /** Add Money's Cashfree choice: the Cashfree screen. */
    private static Activity cashfree(Activity home) {
        Activity cashfree = addMoney(home, R.id.linlay_cashfree);
        // The title is empty until the screen has filled it, so it marks the Cashfree screen as
        // ready.
        TestSupport.waitUntil(() -> !TestSupport.text(cashfree, R.id.txtTitle).isEmpty());
        return cashfree;
    }

    @Test
    public void cashfreeChargesAreListed() {
        Activity cashfree = cashfree(home(null));
        TestSupport.click(cashfree.findViewById(R.id.btncharges));
        // The charges are shown in a dialog list, so the wait ends only when the newest dialog
        // holds that list.
        TestSupport.waitUntil(() -> TestSupport.latestDialog() != null && TestSupport.latestDialog().findViewById(R.id.ListViewdthtoll) != null);
        ListView list = TestSupport.latestDialog().findViewById(R.id.ListViewdthtoll);
        // Four charge rows are expected. The first is formatted as mode, space, colon, space,
        // percentage.
        assertEquals(4, list.getAdapter().getCount());
        TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.spinnerTarget);
        assertEquals("CREDIT CARD : 2.00%", row.getText().toString());
    }

    @Test
    public void cashfreePaymentAnsweredUnpaidCreditsNothing() {
        Activity home = home(null);
        double before = balance(home, R.id.txtdmttarget);
        Activity cashfree = cashfree(home);
        add(cashfree, "9");
        // Like the UPI screen, this screen refuses 9 with an "Invalid Amount" toast.
        assertEquals("Invalid Amount", ShadowToast.getTextOfLatestToast());
        add(cashfree, "750");
        TestSupport.waitUntil(() -> shadowOf(cashfree).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pay = shadowOf(cashfree).getNextStartedActivityForResult();
        // The payment activity is started for result with request code 9919.
        assertEquals(9919, pay.requestCode);
        Activity gateway = Robolectric.buildActivity(CFPaymentActivity.class, pay.intent).setup().get();
        // The gateway's own result code and Intent are handed back unchanged, and the screen
        // reports that result as a failed transaction.
        shadowOf(cashfree).receiveResult(pay.intent, shadowOf(gateway).getResultCode(), shadowOf(gateway).getResultIntent());
        Dialog result = TestSupport.latestDialog();
        assertEquals("TRANSACTION FAILED", ((TextView) result.findViewById(R.id.txtstatus)).getText().toString());
        // The result dialog shows a TOPUP reference and the amount with two decimals.
        assertTrue(((TextView) result.findViewById(R.id.str11)).getText().toString().startsWith("TOPUP"));
        assertEquals("\u20B9 750.00", ((TextView) result.findViewById(R.id.str33)).getText().toString());
        TestSupport.click(result.findViewById(R.id.positiveBtn));
        // After a failed payment, Home's Wallet1 figure must be unchanged.
        assertEquals(before, balance(home(cashfree), R.id.txtdmttarget), 0.001);
    }
}
