/*
 * Drives Home's report and list screens under Robolectric and checks their rows against
 * transactions made directly at the local test backend. Each test first creates data with direct
 * HTTP calls through CustomHttpClient: recharges, wallet transfers, a bill payment and
 * money-transfer setup. It then writes the saved-login preferences, taps a labelled item in one of
 * Home's grids, and follows the ActivityReportList that Home started. For most screens it also
 * waits until the list has rows or shows its empty text. Rows are compared as the joined text of
 * every TextView in each adapter view, so assertions match substrings of that joined text. Random
 * numbers and remarks tie each test to its own rows among those of other tests.
 */
package com.PriviVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/** The report and list screens, opened from Home, against what the stand-in recorded. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest {
    private static final String API = "https://api.examplepay.example/appapi2/";
    private static final Random RANDOM = new Random();

    @Before
    public void server() throws Exception {
        // Runs before every test. Other tests' transactions for the same demo users may also be
        // listed, so rows are found by this test's own values and never by position.
        TestSupport.startServer();
    }

    private static JSONObject get(String url) throws Exception {
        // A reply that is not a JSON object makes the JSONObject constructor throw, which fails
        // the test.
        return new JSONObject(CustomHttpClient.executeHttpGet(url));
    }

    private static String number() {
        // nextInt(90000000) gives 0 to 89999999; adding 10000000 makes 10000000 to 99999999,
        // always eight digits. The result is always ten characters, for example "9810000005" when
        // nextInt returns 5.
        return "98" + (10000000 + RANDOM.nextInt(90000000));
    }

    /** A recharge of 10 by the agent, made at the stand-in; returns its answer. */
    private static JSONObject recharge(String number) throws Exception {
        return TestSupport.recharge(TestSupport.AGENT, "RA", number, "10");
    }

    private static double balance(String mobile) throws Exception {
        // Fills BALANCE_URL's <usnm> and <pass> placeholders and reads the numeric Balance field
        // from the reply. This reads the server's figure rather than the screen's.
        return get(AppUtils.BALANCE_URL.replace("<usnm>", mobile).replace("<pass>", TestSupport.PIN)).getDouble("Balance");
    }

    private static void tap(AdapterView<?> grid, String label) {
        // Matches on the item's whole joined text with equals, not contains. If no item matches,
        // it throws AssertionError naming the label.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build a fresh view, so the text can be read
            // even if the grid never laid out its children.
            View item = grid.getAdapter().getView(i, null, grid);
            if (label.equals(allText(item))) {
                grid.performItemClick(item, i, i);
                // Idling the main looper runs the click's handlers, so the next activity has been
                // started by the time follow looks for it.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no " + label);
    }

    private static String allText(View v) {
        // A TextView's text is returned whole. A view that is neither a TextView nor a ViewGroup
        // contributes "".
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder s = new StringBuilder();
        // Children are joined depth-first with no separator. For example, "Tata Sky" and
        // "1800-000-0204" become "Tata Sky1800-000-0204", which is the form the expected strings
        // below take.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            s.append(allText(((ViewGroup) v).getChildAt(i)));
        return s.toString();
    }

    /** Home's grid item with the label, for a logged-in user; returns the list screen it opened, loaded. */
    static ActivityReportList open(String mobile, String type, int grid, String label) {
        // The preferences must be written before Home starts, because Home is built from scratch
        // by TestSupport.start.
        TestSupport.loggedInAs(mobile, type);
        ActivityHome home = TestSupport.start(ActivityHome.class);
        tap((AdapterView<?>) home.findViewById(grid), label);
        ActivityReportList list = (ActivityReportList) TestSupport.follow(home);
        // Screens whose inputs() has the NUMBER bit are returned without waiting. The by-number
        // test expects such a screen to stay empty until a search, so loaded would time out.
        return (list.inputs() & ActivityReportList.NUMBER) != 0 ? list : loaded(list);
    }

    private static ActivityReportList loaded(ActivityReportList a) {
        // Either outcome ends the wait: at least one row, or a visible empty-text view. waitUntil
        // idles the main looper and gives up with an AssertionError after its 20-second limit.
        TestSupport.waitUntil(() -> !a.rows.isEmpty() || a.txtempty.getVisibility() == View.VISIBLE);
        return a;
    }

    private static List<String> rows(ActivityReportList a) {
        List<String> out = new ArrayList<>();
        // Builds one joined string per entry of a.rows, using the adapter's view at the same
        // position.
        for (int i = 0; i < a.rows.size(); i++) out.add(allText(a.listreport.getAdapter().getView(i, null, a.listreport)));
        return out;
    }

    static int rowWith(ActivityReportList a, String text) {
        List<String> rows = rows(a);
        // Returns the first matching index. The failure message lists every loaded row to show
        // what the screen held instead.
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).contains(text)) return i;
        throw new AssertionError(text + " not in " + rows);
    }

    private static String report(int id) {
        // Home's grid labels are resource strings, so looking them up keeps tap's exact match in
        // step with the app's text.
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void rechargeIsListedForTodayAndByNumber() throws Exception {
        String number = number();
        // The recharge is asserted first, so a missing row can only mean the report did not list
        // it.
        assertEquals("SUCCESS", recharge(number).getString("status"));
        ActivityReportList byDate = open(TestSupport.AGENT, "Agent", R.id.gridviewtabreport, report(R.string.RECHREPORT_HOME));
        // The amount sent as "10" must appear with the rupee sign and two decimals, as "₹ 10.00".
        assertTrue(rows(byDate).get(rowWith(byDate, number)).contains("\u20b9 10.00"));

        ActivityReportList byNumber = open(TestSupport.AGENT, "Agent", R.id.gridviewtabreport, report(R.string.R_TRANSACTION_SEARCH));
        // open did not wait on this screen, and nothing is listed before a search.
        assertTrue(byNumber.rows.isEmpty());
        byNumber.input_number.setText(number);
        TestSupport.click(byNumber.btnsearch);
        // The search starts a new load, so the test waits again. Exactly one row is expected
        // because the number is random to this test.
        loaded(byNumber);
        assertEquals(1, byNumber.rows.size());
        rowWith(byNumber, number);
    }

    @Test
    public void rechargeShowsInLedgerWithBalanceAfterAndInDailySummary() throws Exception {
        String number = number();
        // The balance in the recharge reply is the running balance the ledger row must show beside
        // its debit.
        String after = recharge(number).getString("balance");
        ActivityReportList ledger = open(TestSupport.AGENT, "Agent", R.id.gridviewtabreport, report(R.string.LEDGERREPORT_HOME));
        String row = rows(ledger).get(rowWith(ledger, number));
        // The row itself is the assertion message, so a failure shows what the ledger actually
        // printed.
        assertTrue(row, row.contains("Debit \u20b9 10.00") && row.contains("\u20b9 " + after));

        ActivityReportList daily = open(TestSupport.AGENT, "Agent", R.id.gridviewtabreport, report(R.string.DAILYREPORT_HOME));
        // Only the RECHARGE label is matched here, with no amount.
        rowWith(daily, "RECHARGE : ");
    }

    @Test
    public void fromDateAfterToDateIsRefusedAndAnEmptyRangeSaysSo() {
        ActivityReportList a = open(TestSupport.AGENT, "Agent", R.id.gridviewtabreport, report(R.string.RECHREPORT_HOME));
        // A from-date far in the future comes after the to-date, so the search is refused with the
        // report_date_order message.
        a.txtfromdate.setText("2099-12-31");
        TestSupport.click(a.btnsearch);
        assertEquals(a.getString(R.string.report_date_order), TestSupport.awaitMessage());

        a.txtfromdate.setText("2000-01-01");
        a.txttodate.setText("2000-01-31");
        // Clearing the rows and hiding the empty text resets loaded's condition. Otherwise loaded
        // would return at once on the earlier result.
        a.rows.clear();
        a.txtempty.setVisibility(View.GONE);
        TestSupport.click(a.btnsearch);
        loaded(a);
        assertTrue(a.rows.isEmpty());
        // A range with no transactions shows the "No record found" text and no rows.
        assertEquals("No record found", a.txtempty.getText().toString());
    }

    @Test
    public void balanceCardOpensOutstandingWithTheCreditGiven() throws Exception {
        // A distributor credits 7 to the agent's Wallet1 directly. This endpoint signals success
        // with status "1", while recharge replies use "SUCCESS".
        JSONObject given = get(AppUtils.PAYMENTTRANSFER_URL.replace("<usnm>", TestSupport.DISTRIBUTOR)
                .replace("<pass>", TestSupport.PIN).replace("<mob>", TestSupport.AGENT).replace("<amt>", "7")
                .replace("<rmk>", "credit").replace("<w12>", "Wallet1"));
        assertEquals("1", given.getString("status"));
        TestSupport.loggedInAs(TestSupport.AGENT, "Agent");
        ActivityHome home = TestSupport.start(ActivityHome.class);
        // The balance card on Home, not a grid item, opens this screen. The next lines check that
        // it is an ActivityReportList subclass whose rows are ModelOutstanding.
        TestSupport.click(home.findViewById(R.id.linlaysaletarget));
        ActivityReportList outstanding = loaded((ActivityReportList) TestSupport.follow(home));
        assertTrue(outstanding instanceof ActivityOutstandingReport);
        assertTrue(outstanding.rows.get(0) instanceof ModelOutstanding);
        rowWith(outstanding, "Credit \u20b9 7.00");
    }

    @Test
    public void distributorTransfersFundsToAChildAndRevertsThem() throws Exception {
        // The starting balance is read from the server, so the later checks compare server figures
        // only.
        double before = balance(TestSupport.AGENT);
        ActivityReportList children = open(TestSupport.DISTRIBUTOR, "Distributor", R.id.gridviewtabpayment, report(R.string.DEALER_LIST));
        Dialog fund = fundDialog(children);
        ((EditText) fund.findViewById(R.id.input_amount)).setText("25");
        TestSupport.click(fund.findViewById(R.id.btntransfer));
        // The message is only checked by prefix, so anything the dialog appends after the name is
        // ignored.
        assertTrue(TestSupport.awaitMessage().startsWith("Transferred \u20b9 25.00 to Demo Agent"));
        // The tolerance of 0.001 absorbs rounding in the double sums.
        assertEquals(before + 25, balance(TestSupport.AGENT), 0.001);

        // The children list is waited on again before the row is clicked a second time.
        loaded(children);
        fund = fundDialog(children);
        ((EditText) fund.findViewById(R.id.input_amount)).setText("99999999");
        TestSupport.click(fund.findViewById(R.id.btnrevert));
        assertEquals("Insufficient balance in Demo Agent's wallet", TestSupport.awaitMessage());
        ((EditText) fund.findViewById(R.id.input_amount)).setText("25");
        TestSupport.click(fund.findViewById(R.id.btnrevert));
        assertTrue(TestSupport.awaitMessage().startsWith("Reverted \u20b9 25.00 from Demo Agent"));
        // Reverting the same 25 must bring the balance back to the reading taken before the
        // transfer.
        assertEquals(before, balance(TestSupport.AGENT), 0.001);
    }

    private static Dialog fundDialog(ActivityReportList children) {
        // The click passes a null view and the found position as both position and id. The newest
        // dialog is taken to be the one this click opened.
        int i = rowWith(children, TestSupport.AGENT);
        children.listreport.performItemClick(null, i, i);
        return TestSupport.latestDialog();
    }

    @Test
    public void sideMenuListsDthTollFreeNumbers() {
        TestSupport.loggedInAs(TestSupport.AGENT, "Agent");
        ActivityHome home = TestSupport.start(ActivityHome.class);
        // The chat image opens a dialog holding the gridviewfloat grid, and its toll-free entry is
        // tapped by its string resource.
        TestSupport.click(home.findViewById(R.id.imagechat));
        tap((AdapterView<?>) TestSupport.latestDialog().findViewById(R.id.gridviewfloat), home.getString(R.string.dthtollfree));
        ActivityReportList toll = loaded((ActivityReportList) TestSupport.follow(home));
        assertTrue(toll.rows.get(0) instanceof ModelDTHToll);
        // The operator name and number are adjacent TextViews, joined with no space by allText.
        rowWith(toll, "Tata Sky1800-000-0204");
    }

    @Test
    public void eachListScreenShowsTheTransactionItLists() throws Exception {
        // validated is 100000000 plus 0 to 899999999, so it always has nine digits. For sender,
        // substring(1) drops the leading 9 of a number and "7" takes its place, e.g. "9812345678"
        // becomes "7812345678".
        String number = number(), account = "CA" + number(), validated = String.valueOf(100000000L + RANDOM.nextInt(900000000));
        String remark = "rpt" + RANDOM.nextInt(1000000), sender = "7" + number().substring(1);
        // A transfer and then a revert of 3 with the same remark give both the top-up report and
        // the revert report a row carrying it.
        for (String url : new String[]{AppUtils.PAYMENTTRANSFER_URL, AppUtils.PAYMENTREVERT_URL})
            assertEquals("1", get(url.replace("<usnm>", TestSupport.DISTRIBUTOR).replace("<pass>", TestSupport.PIN)
                    .replace("<mob>", TestSupport.AGENT).replace("<amt>", "3").replace("<rmk>", remark).replace("<w12>", "Wallet1")).getString("status"));
        // replaceAll strips every placeholder left unfilled in ELERECHARGE_URL, so none is sent
        // literally.
        assertEquals("SUCCESS", get(AppUtils.ELERECHARGE_URL.replace("<usnm>", TestSupport.AGENT).replace("<pass>", TestSupport.PIN)
                .replace("<opcd>", "BRE").replace("<accno>", account).replace("<cmob>", number).replace("<amt>", "12")
                .replace("<cnm>", "Report").replaceAll("<\\w+>", "")).getString("status"));
        // Each dmr3 step needs the previous one. Registration makes the backend log an OTP,
        // lastOtp reads it back, and its validation returns the remitter_id that account
        // validation takes.
        String auth = "username=" + TestSupport.AGENT + "&password=" + TestSupport.PIN + "&sendermobile=" + sender;
        get(API + "dmr3_sender_registration?" + auth + "&Name=Report&lastname=Sender&pincode=380001");
        String remitter = get(API + "dmr3_sender_otpvalidation?" + auth + "&otp=" + TestSupport.lastOtp("dmr3 sender " + sender))
                .getString("remitter_id");
        assertEquals("0", get(API + "dmr3_account_validation?" + auth + "&remitter_id=" + remitter + "&bank_id=1&benificiary_account_no="
                + validated + "&benificiary_ifsc=SBIN0000001").getString("status"));
        // The recharge comes last, so every screen in the table below has a row for it when
        // opened.
        assertEquals("SUCCESS", recharge(number).getString("status"));

        // Each entry holds the user to log in as, that user's type, the label resource of the
        // report, and text one of its rows must contain. Distributor screens find the agent's
        // recharge through the agent's mobile.
        Object[][] screens = {{TestSupport.AGENT, "Agent", R.string.TRANS_HISTORY, "RECHARGE Airtel " + number},
                {TestSupport.DISTRIBUTOR, "Distributor", R.string.downrEPORT_HOME, TestSupport.AGENT + "\nAIRTEL  " + number},
                {TestSupport.AGENT, "Agent", R.string.TOPUPRECREPORT_HOME, "Fund transfer from Demo Distributor: " + remark},
                {TestSupport.AGENT, "Agent", R.string.DBRVTREPORT_HOME, "Revert to Demo Distributor: " + remark},
                {TestSupport.DISTRIBUTOR, "Distributor", R.string.DOWNLEDGERREPORT_HOME, "RECHARGE Airtel " + number},
                {TestSupport.AGENT, "Agent", R.string.dmrvalidatereport, validated + "  SBIN0000001"},
                {TestSupport.AGENT, "Agent", R.string.billpayreport, "BSES RAJDHANI - DELHI  " + account}};
        // Each screen is opened fresh from Home's report grid, with its own login written first.
        for (Object[] s : screens) rowWith(open((String) s[0], (String) s[1], R.id.gridviewtabreport, report((Integer) s[2])), (String) s[3]);
        // The commission screen is reached from a different Home grid.
        rowWith(open(TestSupport.AGENT, "Agent", R.id.gridviewtabother, report(R.string.myCommission)), "AIRTEL (RA)\n2.00 %");

        // Home starts with the last login that open wrote to the preferences, which is the
        // agent's.
        ActivityHome home = TestSupport.start(ActivityHome.class);
        TestSupport.click(home.findViewById(R.id.imagechat));
        tap((AdapterView<?>) TestSupport.latestDialog().findViewById(R.id.gridviewfloat), home.getString(R.string.mobiletollfree));
        rowWith(loaded((ActivityReportList) TestSupport.follow(home)), "Airtel1800-000-0101");
    }

    @Test
    public void transferRowOpensItsReceipt() throws Exception {
        // The same values as above are generated here: a sender mobile starting with 7 and a
        // nine-digit account number.
        String sender = "7" + number().substring(1), account = String.valueOf(100000000L + RANDOM.nextInt(900000000));
        String auth = "username=" + TestSupport.AGENT + "&password=" + TestSupport.PIN + "&sendermobile=" + sender;
        get(API + "dmr3_sender_registration?" + auth + "&Name=Report&lastname=Sender&pincode=380001");
        String remitter = get(API + "dmr3_sender_otpvalidation?" + auth + "&otp=" + TestSupport.lastOtp("dmr3 sender " + sender))
                .getString("remitter_id");
        get(API + "dmr3_addbene?" + auth + "&remitter_id=" + remitter + "&benificiary_name=Report+Bene&benificiary_mobile="
                + sender + "&benificiary_ifsc=SBIN0000001&benificiary_account_no=" + account + "&bank_id=1&verified=true");
        // The beneficiary id needed by the transfer is read back from the sender info, taking the
        // first entry. The sender was registered just above, so that entry is taken to be this
        // test's beneficiary.
        String bene = get(API + "dmr3_getsenderinfo?" + auth).getJSONArray("beneficiary").getJSONObject(0).getString("id");
        // The transfer call names the mobile remittermobile where the other calls say
        // sendermobile, so that one word is swapped in the shared query.
        assertEquals("0", get(API + "dmr3_transfer?" + auth.replace("sendermobile", "remittermobile") + "&bank_id=1&bene_id="
                + bene + "&amount=10&mode=IMPS&txnpwd=1234").getString("status"));

        ActivityReportList transfers = open(TestSupport.AGENT, "Agent", R.id.gridviewtabreport, report(R.string.transferreport));
        int i = rowWith(transfers, account);
        // Clicking the row opens its receipt. The bank section must be visible and show the
        // account and the IMPS mode that were sent.
        transfers.listreport.performItemClick(null, i, i);
        Dialog receipt = TestSupport.latestDialog();
        assertEquals(View.VISIBLE, receipt.findViewById(R.id.llBank).getVisibility());
        assertEquals(account, ((TextView) receipt.findViewById(R.id.tvAccountNumber)).getText().toString());
        assertEquals("IMPS", ((TextView) receipt.findViewById(R.id.tvMode)).getText().toString());
    }
}
