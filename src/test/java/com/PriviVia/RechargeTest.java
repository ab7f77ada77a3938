/*
 * Tests for recharge and bill-payment screens: open clicks Home's recharge grid by label, follows
 * to ActivityRechargeOperator, waits for its operator spinner and picks an operator by name. Each
 * test fills the number and amount fields, submits, and reads fields of the receipt dialog through
 * receipt. Wallet effects are checked by reading the agent's Balance from the server before and
 * after, and random numbers give each test a fresh subscriber.
 */
package com.PriviVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;

/** Recharge and bill-payment screens, opened from Home's recharge grid, against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    /**
     * Unseeded, so each run draws different numbers.
     */
    private static final Random RANDOM = new Random();

    @Before
    public void server() throws Exception {
        TestSupport.startServer();
        TestSupport.loggedInAs(TestSupport.AGENT, "Agent");
    }

    /** Clicks the recharge grid item with that label on Home and returns the started screen once its operators are loaded. */
    private ActivityRechargeOperator open(int label, String operator) {
        ActivityHome home = TestSupport.start(ActivityHome.class);
        GridView grid = home.findViewById(R.id.gridviewtabrech);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View item = grid.getAdapter().getView(i, null, grid);
            if (((TextView) item.findViewById(R.id.text_grid)).getText().toString().equals(home.getString(label)))
                grid.performItemClick(item, i, i);
        }
        // follow returns the screen Home started; the cast fails if the grid click started
        // anything else.
        ActivityRechargeOperator screen = (ActivityRechargeOperator) TestSupport.follow(home);
        Spinner spinner = screen.findViewById(R.id.spinneroperator);
        // The spinner is empty until operators load, so selecting before this wait would find
        // nothing.
        TestSupport.waitUntil(() -> spinner.getCount() > 0);
        for (int i = 0; i < spinner.getCount(); i++)
            if (spinner.getItemAtPosition(i).equals(operator)) spinner.setSelection(i);
        return screen;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Always ten digits: nextInt(89999999) gives 0 to 89999998, so 0 yields 9810000000 and the top
     * yields 9899999998.
     */
    private static String number() {
        return "98" + (10000000 + RANDOM.nextInt(89999999));
    }

    private static double balance() throws Exception {
        // replaceAll takes a regex, and these placeholders contain no special characters, so they
        // are replaced literally.
        String url = AppUtils.BALANCE_URL.replaceAll("<usnm>", TestSupport.AGENT).replaceAll("<pass>", TestSupport.PIN);
        return Double.parseDouble(new JSONObject(CustomHttpClient.executeHttpGet(url)).getString("Balance"));
    }

    /** Waits for TransactionDialogue's receipt (first form) and returns the text of one of its fields. */
    private static String receipt(int id) {
        // Waits until the latest dialog is showing and has tvTxnStatus, which tells the receipt
        // apart from other dialogs.
        TestSupport.waitUntil(() -> TestSupport.latestDialog() != null && TestSupport.latestDialog().isShowing()
                && TestSupport.latestDialog().findViewById(R.id.tvTxnStatus) != null);
        return ((TextView) TestSupport.latestDialog().findViewById(id)).getText().toString();
    }

    @Test
    public void mobileRechargeDebitsWalletAndShowsInHomesLastTen() throws Exception {
        double before = balance();
        String number = number();
        ActivityRechargeOperator screen = open(R.string.MOBILE_HOME, "Airtel");
        type(screen, R.id.edtnumber, number);
        type(screen, R.id.edtamount, "10");
        TestSupport.click(screen.findViewById(R.id.btnsubmit));
        assertEquals("SUCCESS", receipt(R.id.tvTxnStatus));
        assertEquals(number, receipt(R.id.tvMobileNumber));
        // Exactly 10 must leave the wallet; the 0.001 tolerance absorbs double rounding.
        assertEquals(before - 10, balance(), 0.001);
        TestSupport.deviceStorage();
        // tvShare starts a chooser whose wrapped intent streams a file ending in screenshot.png.
        TestSupport.click(TestSupport.latestDialog().findViewById(R.id.tvShare));
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("/screenshot.png"));

        TestSupport.latestDialog().dismiss();
        TestSupport.click(screen.findViewById(R.id.linlay_backoperator));
        ActivityHome home = (ActivityHome) TestSupport.follow(screen);
        RecyclerView list = home.findViewById(R.id.recycler_view);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        // Binds position 0 by hand instead of waiting for layout; that first row must be this
        // recharge, shown as AIRTEL with the airtel logo.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(row, 0);
        assertEquals(number, ((TextView) row.itemView.findViewById(R.id.textmobileno)).getText().toString());
        assertEquals("AIRTEL", ((TextView) row.itemView.findViewById(R.id.textoperator)).getText().toString());
        ImageView logo = row.itemView.findViewById(R.id.imageoperator);
        assertEquals(R.drawable.airtel, shadowOf(logo.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void dthRechargeShowsCustomerName() {
        ActivityRechargeOperator screen = open(R.string.DTH_HOME, "Tata Sky");
        // A leading 1 makes an eleven-digit subscriber number.
        type(screen, R.id.edtnumber, "1" + number());
        TestSupport.click(screen.findViewById(R.id.btnfetch));
        // Fetching fills txtcustname, and that same name must reach the receipt's bill name.
        TestSupport.waitUntil(() -> !TestSupport.text(screen, R.id.txtcustname).isEmpty());
        String name = TestSupport.text(screen, R.id.txtcustname);
        type(screen, R.id.edtamount, "20");
        TestSupport.click(screen.findViewById(R.id.btnsubmit));
        assertEquals("SUCCESS", receipt(R.id.tvTxnStatus));
        assertEquals(name, receipt(R.id.tvBillName));
    }

    @Test
    public void googlePlayCodeIsBought() {
        ActivityRechargeOperator screen = open(R.string.googleplaycode, "Google Play");
        type(screen, R.id.edtnumber, number());
        type(screen, R.id.edtamount, "100");
        TestSupport.click(screen.findViewById(R.id.btnsubmit));
        assertEquals("SUCCESS", receipt(R.id.tvTxnStatus));
        // An amount typed as 100 is printed as 100.00 on the receipt.
        assertEquals("100.00", receipt(R.id.tvAmount));
    }

    @Test
    public void fastagBillOfAVehicleNumberIsFetchedAndPaid() throws Exception {
        double before = balance();
        // substring(6) keeps the last four of the ten digits, so 9810000000 gives GJ01AB0000.
        String account = "GJ01AB" + number().substring(6);
        ActivityRechargeOperator screen = open(R.string.FASTAG_HOME, "ICICI Bank FASTag");
        // Submit stays hidden until a bill has been fetched.
        assertEquals(View.GONE, screen.findViewById(R.id.btnsubmit).getVisibility());
        EditText number = screen.findViewById(R.id.edtnumber);
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(account.toCharArray()))
            number.dispatchKeyEvent(key); // typed as on a keyboard, so the field's input type decides what it takes
        assertEquals(account, number.getText().toString());
        type(screen, R.id.edtcustmobile, number());
        TestSupport.click(screen.findViewById(R.id.btnfetch));
        TestSupport.waitUntil(() -> screen.findViewById(R.id.btnsubmit).getVisibility() == View.VISIBLE);
        // Fetching writes the due amount into edtamount; the receipt and the wallet debit must
        // both match it.
        String due = TestSupport.text(screen, R.id.edtamount);
        assertFalse(TestSupport.text(screen, R.id.txtcustname).isEmpty());
        TestSupport.click(screen.findViewById(R.id.btnsubmit));
        assertEquals("SUCCESS", receipt(R.id.tvTxnStatus));
        assertEquals(due, receipt(R.id.tvAmount));
        assertEquals(before - Double.parseDouble(due), balance(), 0.001);

        TestSupport.latestDialog().dismiss();
        // Fetching the same vehicle again after paying must report that no bill is due.
        type(screen, R.id.edtnumber, account);
        TestSupport.click(screen.findViewById(R.id.btnfetch));
        assertEquals("No bill due for " + account, TestSupport.awaitMessage());
    }

    @Test
    public void amountPastBalanceIsRefused() throws Exception {
        double before = balance();
        ActivityRechargeOperator screen = open(R.string.MOBILE_HOME, "Jio");
        type(screen, R.id.edtnumber, number());
        // An amount far above the wallet is refused with an insufficient-balance message, and the
        // server balance stays as before.
        type(screen, R.id.edtamount, "9999999");
        TestSupport.click(screen.findViewById(R.id.btnsubmit));
        assertTrue(TestSupport.awaitMessage().startsWith("Insufficient balance"));
        assertEquals(before, balance(), 0.001);
    }

    @Test
    public void screensCheckNumberAndAmount() {
        ActivityRechargeOperator mobile = open(R.string.MOBILE_HOME, "Airtel");
        EditText number = mobile.findViewById(R.id.edtnumber), amount = mobile.findViewById(R.id.edtamount);
        // A five-digit number gets an error on the number field; with a valid number and no amount
        // the error moves to the amount field.
        number.setText("98765");
        TestSupport.click(mobile.findViewById(R.id.btnsubmit));
        assertNotNull(number.getError());
        number.setText(number());
        TestSupport.click(mobile.findViewById(R.id.btnsubmit));
        assertNotNull(amount.getError());

        ActivityRechargeOperator bill = open(R.string.GAS_HOME, "Gujarat Gas");
        type(bill, R.id.edtnumber, "123456");
        EditText customer = bill.findViewById(R.id.edtcustmobile);
        // On a bill screen a five-digit customer mobile is caught when fetching, before any
        // request result is needed.
        customer.setText("12345");
        TestSupport.click(bill.findViewById(R.id.btnfetch));
        assertNotNull(customer.getError());
    }
}
