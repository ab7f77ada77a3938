/*
 * Drives server 3's money-transfer and Scan & Pay screens end to end from ActivityHome, typing
 * into fields, clicking buttons and following started intents and dialogs. Each test first starts
 * TestSupport's server, logs in as TestSupport.AGENT and prepares device storage. The static
 * helpers chain in order (fromHome, validate, register or mainpage, addPage, addBankBene,
 * transfer), and DmrServers12Test reuses them. Senders and beneficiaries are also created directly
 * through the HTTP endpoints so a test starts from a known state. The wallet is checked by reading
 * Balance2 before and after payments, and asynchronous results are awaited with waitUntil
 * conditions.
 */
package com.PriviVia;

import static com.PriviVia.TestSupport.awaitMessage;
import static com.PriviVia.TestSupport.click;
import static com.PriviVia.TestSupport.follow;
import static com.PriviVia.TestSupport.latestDialog;
import static com.PriviVia.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.PriviVia.dmr3.ScannedBarcodeActivity3;
import com.PriviVia.dmr3.ZDMRActivityAddRemitter3;
import com.PriviVia.dmr3.ZDMRActivityAddRemitterScanpay3;
import com.PriviVia.dmr3.ZDMRActivityMainpage3;
import com.PriviVia.dmr3.ZDMRActivityValidate3;
import com.PriviVia.dmr3.ZDMRActivitybenelistScanpay3;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import java.lang.reflect.Field;
import java.util.Random;

/** Money transfer on server 3 and its Scan & Pay chain, from Home against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Dmr3Test {
    /**
     * Base for every endpoint the helpers call directly; endpoint names and query strings are
     * appended to it.
     */
    static final String API = "https://api.examplepay.example/appapi2/";

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.loggedInAs(TestSupport.AGENT, "Agent");
        TestSupport.deviceStorage();
    }

    static String newMobile() {
        // nextInt(89999999) yields 0 to 89999998, so the suffix runs from 10000000 to 99999998 and
        // the number is always 10 digits starting with 98. For example, 98 + 10000000 gives
        // 9810000000.
        return "98" + (10000000 + new Random().nextInt(89999999));
    }

    static View root(Object screen) {
        // Dialogs and activities each own a window, and its decor view is the root that type and
        // tap search; any other object fails the Activity cast.
        return screen instanceof Dialog ? ((Dialog) screen).getWindow().getDecorView() : ((Activity) screen).getWindow().getDecorView();
    }

    static void type(Object screen, int id, String text) {
        ((TextView) root(screen).findViewById(id)).setText(text);
    }

    static void tap(Object screen, int id) {
        click(root(screen).findViewById(id));
    }

    static Dialog awaitDialogWith(int id) {
        // Requires the newest dialog to be showing and to contain the given view, so a message
        // dialog on screen is not mistaken for the form being awaited.
        waitUntil(() -> latestDialog() != null && latestDialog().isShowing() && latestDialog().findViewById(id) != null);
        return latestDialog();
    }

    static Activity awaitNext(Activity from) {
        waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from);
    }

    static String balance2() throws Exception {
        // Asks the balance endpoint directly and returns its Balance2 field as text; callers parse
        // it to compare the wallet before and after payments.
        return new JSONObject(CustomHttpClient.executeHttpGet(API + "balance?username=" + TestSupport.AGENT + "&pwd=1234")).getString("Balance2");
    }

    /** Home's payment tile with this label, then the dialog's "Server 3": the screen that opens. */
    static Activity fromHome(String tile) {
        ActivityHome home = TestSupport.start(ActivityHome.class);
        GridView grid = home.findViewById(R.id.gridviewtabpayment);
        // Each row is built fresh with getView and no recycled view, just to read its label. Every
        // match is clicked by position, and the position is also passed as the item id.
        for (int i = 0; i < grid.getCount(); i++)
            if (((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.text_grid)).getText().toString().equals(tile))
                grid.performItemClick(null, i, i);
        tap(latestDialog(), R.id.linlay_server3);
        return follow(home);
    }

    /** A sender registered on server 3 through the stand-in's own endpoints. */
    static String registeredSender() throws Exception {
        // q carries the agent's credentials and the new mobile and is shared by both calls, so the
        // OTP is checked for the same sender.
        String m = newMobile(), q = "?username=" + TestSupport.AGENT + "&password=1234&sendermobile=" + m;
        CustomHttpClient.executeHttpGet(API + "dmr3_sender_registration" + q + "&Name=Asha&lastname=Rao&pincode=380001");
        // The OTP is read under the key "dmr3 sender <mobile>" only after the registration call
        // above has issued it.
        CustomHttpClient.executeHttpGet(API + "dmr3_sender_otpvalidation" + q + "&otp=" + TestSupport.lastOtp("dmr3 sender " + m));
        return m;
    }

    static Activity validate(Activity validateScreen, String mobile) {
        // The screen reached depends on the sender: a new mobile leads to a registration screen,
        // and a registered one leads to the main page or, from Scan & Pay, to the scanner.
        type(validateScreen, R.id.input_validatemobile, mobile);
        tap(validateScreen, R.id.btnrecharge);
        return awaitNext(validateScreen);
    }

    /** Registration screen: names, pincode, then the OTP dialog with the given OTP (null: the one the stand-in sent). */
    static Dialog register(Activity registration, String mobile, String otp) throws Exception {
        type(registration, R.id.input_firstname, "Ravi");
        type(registration, R.id.input_lastname, "Kumar");
        type(registration, R.id.input_pincode, "380015");
        tap(registration, R.id.btnrecharge);
        // The OTP dialog is awaited by its input field rather than assumed to be open right after
        // the tap.
        Dialog d = awaitDialogWith(R.id.input_otp);
        type(d, R.id.input_otp, otp != null ? otp : TestSupport.lastOtp("dmr3 sender " + mobile));
        tap(d, R.id.btnotpsubmit);
        return d;
    }

    static ZDMRActivityMainpage3 mainpage(String mobile) {
        // The tile label comes from the MONEY_TRANSFER_HOME resource. The cast holds only when a
        // registered sender's mobile leads straight to the main page.
        ZDMRActivityMainpage3 main = (ZDMRActivityMainpage3) validate(fromHome(RuntimeEnvironment.getApplication().getString(R.string.MONEY_TRANSFER_HOME)), mobile);
        waitUntil(() -> beneList(main).getAdapter() != null);
        return main;
    }

    static ListView beneList(Activity main) {
        return main.findViewById(R.id.lvbenilist);
    }

    static View row(Activity main, int i) {
        ListView lv = beneList(main);
        // A detached row built by the adapter, so any index below the count can be read and
        // clicked without scrolling.
        return lv.getAdapter().getView(i, null, lv);
    }

    /** Page 2 of the main page: the add-beneficiary form with the bank list loaded. */
    static void addPage(ZDMRActivityMainpage3 main) {
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(2);
        Spinner banks = main.findViewById(R.id.spinbank);
        // More than one entry is required because selection 1 is the first entry after position 0.
        waitUntil(() -> banks.getAdapter() != null && banks.getAdapter().getCount() > 1);
        banks.setSelection(1);
        // An always-true condition, kept only for the single pass through waitUntil after the
        // selection changes.
        waitUntil(() -> true);
    }

    static void addBankBene(ZDMRActivityMainpage3 main, String name, String account) {
        addPage(main);
        type(main, R.id.input_accno, account);
        type(main, R.id.input_name, name);
        type(main, R.id.input_mobile, "9812345678");
        // Counting rows before the tap lets the wait detect exactly one new row rather than any
        // non-empty list.
        int before = beneList(main).getCount();
        tap(main, R.id.btnaddbene);
        waitUntil(() -> beneList(main).getCount() == before + 1);
    }

    @Test
    public void newSenderPickedFromContactsRegistersWithOtp() throws Exception {
        String mobile = newMobile();
        ZDMRActivityValidate3 validate = (ZDMRActivityValidate3) fromHome(RuntimeEnvironment.getApplication().getString(R.string.MONEY_TRANSFER_HOME));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        pickContact(validate, R.id.imgphbookvalidate, "+91 " + mobile);
        // The contact's "+91 " prefix and space are gone, so the screen reduces the picked number
        // to the bare 10-digit mobile.
        assertEquals(mobile, TestSupport.text(validate, R.id.input_validatemobile));
        tap(validate, R.id.btnrecharge);
        Activity registration = awaitNext(validate);
        assertTrue(registration instanceof ZDMRActivityAddRemitter3);
        assertEquals(mobile, TestSupport.text(registration, R.id.text_valimobile));

        // "000000" is submitted first and refused with "Invalid OTP". That message dialog is
        // dismissed, and the same OTP dialog is shown again for the real code.
        Dialog otp = register(registration, mobile, "000000");
        assertEquals("Invalid OTP", awaitMessage());
        latestDialog().dismiss();
        otp.show();
        type(otp, R.id.input_otp, TestSupport.lastOtp("dmr3 sender " + mobile));
        tap(otp, R.id.btnotpsubmit);
        assertTrue(awaitNext(registration) instanceof ZDMRActivityMainpage3);
        assertEquals(mobile, TestSupport.prefs().getString("remitmobilepref3", ""));
    }

    /** Answers the contacts pick started by the given button with a contact whose number is given. */
    static void pickContact(Activity screen, int button, String number) {
        tap(screen, button);
        // The pick is recorded both as a start for result and as a plain start. Taking it from
        // both queues keeps later awaitNext calls from seeing it.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Answers any query with one row in the caller's projection, so the screen must ask for
        // exactly one column; MatrixCursor rejects a row whose length differs from its column
        // count.
        ShadowContentResolver.registerProviderInternal("com.android.contacts", new ContentProvider() {
            public boolean onCreate() { return true; }
            public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
                MatrixCursor c = new MatrixCursor(p);
                c.addRow(new Object[]{number});
                return c;
            }
            public String getType(Uri u) { return null; }
            public Uri insert(Uri u, ContentValues v) { return null; }
            public int delete(Uri u, String s, String[] a) { return 0; }
            public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
        });
        // Delivers RESULT_OK for the recorded pick with a data URI under the registered authority,
        // so the screen's result handling queries the provider above.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
    }

    @Test
    public void knownSenderOpensTheMainPageWithLimitsAndBalance() throws Exception {
        ZDMRActivityMainpage3 main = mainpage(registeredSender());
        // A new sender's remaining limit ends in 25000.00, and the balance field must end in a
        // number with two decimals.
        waitUntil(() -> TestSupport.text(main, R.id.txremaining).endsWith("25000.00")
                && TestSupport.text(main, R.id.txtdmrbalmain).matches(".*\\d+\\.\\d\\d"));
        assertEquals(0, beneList(main).getCount());
    }

    @Test
    public void beneficiariesAreAddedVerifiedAndDeleted() throws Exception {
        ZDMRActivityMainpage3 main = mainpage(registeredSender());
        // "5" plus a 10-digit mobile gives an 11-digit account such as 59812345678, and the UPI id
        // reuses it, so both differ from run to run.
        String account = "5" + newMobile(), upiId = "meena" + account + "@okbank";
        addBankBene(main, "Meena Shah", account);
        View bank = row(main, 0);
        // A beneficiary added from the form starts unverified. Its validate button turns it to
        // YES, and the wait also checks that the list still holds just that one row.
        assertEquals("NO", ((TextView) bank.findViewById(R.id.txtvarify)).getText().toString());
        click(bank.findViewById(R.id.btnvalidatebene));
        waitUntil(() -> beneList(main).getAdapter().getCount() == 1 && ((TextView) row(main, 0).findViewById(R.id.txtvarify)).getText().toString().equals("YES"));
        assertEquals("MEENA SHAH", ((TextView) row(main, 0).findViewById(R.id.txtlastnamesuc)).getText().toString());

        addPage(main);
        // The UPI radio switches the form to take a UPI id in place of an account number.
        click(main.findViewById(R.id.radioButtonupi));
        type(main, R.id.input_upiid, upiId);
        type(main, R.id.input_name, "Meena Shah");
        tap(main, R.id.btnverify);
        waitUntil(() -> TestSupport.text(main, R.id.input_name).equals("MEENA SHAH"));
        type(main, R.id.input_upiid, "not-an-id");
        tap(main, R.id.btnverify);
        assertEquals("Invalid UPI ID", awaitMessage());
        assertEquals("MEENA SHAH", TestSupport.text(main, R.id.input_name));
        latestDialog().dismiss();
        type(main, R.id.input_upiid, upiId);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        pickContact(main, R.id.imgphbookm, "9123456789");
        assertEquals("9123456789", TestSupport.text(main, R.id.input_mobile));
        tap(main, R.id.btnaddbene);
        // The UPI row is appended after the bank row, so it is read at index 1.
        waitUntil(() -> beneList(main).getCount() == 2);
        View upi = row(main, 1);
        assertEquals("UPI", ((TextView) upi.findViewById(R.id.txtifsc)).getText().toString());

        click(upi.findViewById(R.id.btndeletebene));
        waitUntil(() -> beneList(main).getCount() == 1);
        assertEquals(account, ((TextView) row(main, 0).findViewById(R.id.txtaccno)).getText().toString());

        addPage(main); // an account verified on the form, then another typed in its place, is added as not verified
        type(main, R.id.input_accno, account);
        tap(main, R.id.btnverify);
        assertEquals("Account verified: MEENA SHAH", awaitMessage());
        latestDialog().dismiss();
        type(main, R.id.input_accno, "6" + newMobile());
        type(main, R.id.input_mobile, "9812345678");
        tap(main, R.id.btnaddbene);
        waitUntil(() -> beneList(main).getCount() == 2);
        assertEquals("NO", ((TextView) row(main, 1).findViewById(R.id.txtvarify)).getText().toString());
    }

    /** Opens the transfer dialog of the first beneficiary row and confirms the amount with a transaction password. */
    static Dialog transfer(ZDMRActivityMainpage3 main, int rowIndex, int mode, String amount, String txnpwd) {
        waitUntil(() -> beneList(main).getAdapter().getCount() > rowIndex); // the list reloads after each transfer
        click(row(main, rowIndex).findViewById(R.id.btntransferbene));
        Dialog d = awaitDialogWith(R.id.btntransfer);
        // A mode of 0 keeps the dialog's default mode; any other value is a view id in the dialog
        // to click, such as R.id.radioButtonneft.
        if (mode != 0) click(d.findViewById(mode));
        type(d, R.id.input_amount2, amount);
        type(d, R.id.input_password2, txnpwd);
        tap(d, R.id.btntransfer);
        return d;
    }

    static ZDMRActivityMainpage3 withBankAndUpiBene() throws Exception {
        String m = registeredSender(), q = "?username=" + TestSupport.AGENT + "&password=1234&remitter_id=";
        String id = new JSONObject(CustomHttpClient.executeHttpGet(API + "dmr3_getsenderinfo?username=" + TestSupport.AGENT
                + "&password=1234&sendermobile=" + m)).getJSONObject("remitter").getString("id");
        // Both beneficiaries are added with verified=true. The bank one goes first and the UPI one
        // second, with UPI in place of an IFSC, and the transfer test picks row 0 and row 1 in
        // that order.
        String add = API + "dmr3_addbene" + q + id + "&benificiary_name=Kiran%20Das&benificiary_mobile=9812345678&bank_id=2&verified=true";
        CustomHttpClient.executeHttpGet(add + "&benificiary_ifsc=HDFC0000001&benificiary_account_no=5566778899");
        CustomHttpClient.executeHttpGet(add + "&benificiary_ifsc=UPI&benificiary_account_no=kiran@okbank");
        ZDMRActivityMainpage3 main = mainpage(m);
        waitUntil(() -> beneList(main).getCount() == 2 && TestSupport.text(main, R.id.txtdmrbalmain).matches(".*\\d\\.\\d\\d"));
        return main;
    }

    @Test
    public void transfersByImpsNeftAndUpiDebitTheWalletAndShowReceipts() throws Exception {
        ZDMRActivityMainpage3 main = withBankAndUpiBene();
        double before = Double.parseDouble(balance2());
        // IMPS uses row 0 in the default mode, NEFT uses row 0 with the NEFT radio, and UPI uses
        // row 1. 101 + 102 + 103 = 306, the amount the balance must drop by.
        String[][] runs = {{"IMPS", "101"}, {"NEFT", "102"}, {"UPI", "103"}};
        for (String[] run : runs) {
            transfer(main, run[0].equals("UPI") ? 1 : 0, run[0].equals("NEFT") ? R.id.radioButtonneft : 0, run[1], "1234");
            Dialog receipt = awaitDialogWith(R.id.ListViewdthtoll);
            ListView rows = receipt.findViewById(R.id.ListViewdthtoll);
            View r = rows.getAdapter().getView(0, null, rows);
            assertEquals("Kiran Das", ((TextView) r.findViewById(R.id.texttranstype)).getText().toString());
            assertEquals(run[1] + ".00", ((TextView) r.findViewById(R.id.textamount)).getText().toString());
            assertEquals("SUCCESS", ((TextView) r.findViewById(R.id.textstatus)).getText().toString());
            tap(receipt, R.id.negativeBtn);
        }
        assertEquals(before - 306, Double.parseDouble(balance2()), 0.001);
        JSONArray listed = new JSONObject(CustomHttpClient.executeHttpGet(API + "getDmrList?username=" + TestSupport.AGENT
                + "&password=1234")).getJSONArray("data");
        // The list is newest first: entry 0 must be runs[2] (UPI), entry 1 NEFT and entry 2 IMPS.
        for (int i = 0; i < 3; i++) assertEquals(runs[2 - i][0], listed.getJSONObject(i).getString("mode"));

        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(1);
        ListView txns = main.findViewById(R.id.lvtranslist);
        waitUntil(() -> txns.getAdapter() != null && txns.getAdapter().getCount() >= 3);
        View last = txns.getAdapter().getView(0, null, txns);
        assertEquals("103.00", ((TextView) last.findViewById(R.id.textamount)).getText().toString());
    }

    @Test
    public void transferRulesRefuseBadAmountsWrongPasswordAndLowBalance() throws Exception {
        ZDMRActivityMainpage3 main = withBankAndUpiBene();
        Dialog d = transfer(main, 0, 0, "5", "1234");
        // An amount of 5 shows the inline amount error and leaves the dialog open, so the test
        // dismisses it.
        assertEquals(View.VISIBLE, d.findViewById(R.id.erroramount2).getVisibility());
        d.dismiss();

        transfer(main, 0, 0, "49000", "1234");
        // For 49000 a message dialog, found by its btninternetok button, quotes the amount. That
        // dialog is dismissed, then latestDialog() is dismissed as well.
        Dialog low = awaitDialogWith(R.id.btninternetok);
        assertTrue(((TextView) low.findViewById(R.id.message)).getText().toString().contains("49000"));
        low.dismiss();
        latestDialog().dismiss();

        String before = balance2();
        // A wrong transaction password must leave Balance2 exactly as it was, compared as text.
        transfer(main, 0, 0, "100", "9999");
        assertEquals("Invalid transaction password", awaitMessage());
        assertEquals(before, balance2());
    }

    @Test
    public void scanAndPayRegistersScansAUpiQrAndPays() throws Exception {
        String mobile = newMobile();
        Activity registration = validate(fromHome("Scan & Pay"), mobile);
        // A new mobile from the Scan & Pay tile leads to the Scan & Pay registration screen, and
        // its OTP step leads to the scanner.
        assertTrue(registration instanceof ZDMRActivityAddRemitterScanpay3);
        register(registration, mobile, null);
        ScannedBarcodeActivity3 scanner = (ScannedBarcodeActivity3) awaitNext(registration);

        // a scan result arrives as the camera's detector hands it to the screen's processor
        Field f = scanner.getClass().getSuperclass().getDeclaredField("barcodeDetector");
        // The field is read by reflection from the scanner's superclass. Detector's Processor
        // field is then found by its type, not its name.
        f.setAccessible(true);
        Detector<Barcode> detector = (Detector<Barcode>) f.get(scanner);
        Detector.Processor<Barcode> processor = null;
        for (Field p : Detector.class.getDeclaredFields())
            if (p.getType() == Detector.Processor.class) {
                p.setAccessible(true);
                processor = (Detector.Processor<Barcode>) p.get(detector);
            }
        Barcode qr = new Barcode();
        // A UPI payment link: pa is the payee's UPI id and pn the URL-encoded payee name, which
        // the pay screen must show decoded as Corner Shop.
        qr.displayValue = "upi://pay?pa=cornershop@okbank&pn=Corner%20Shop&cu=INR";
        SparseArray<Barcode> found = new SparseArray<>();
        found.put(0, qr);
        // The third argument marks the detector as operational. The processor then starts the pay
        // screen with the UPI id in its upiid extra.
        processor.receiveDetections(new Detector.Detections<>(found, new Frame.Metadata(), true));
        ZDMRActivitybenelistScanpay3 pay = (ZDMRActivitybenelistScanpay3) awaitNext(scanner);
        assertEquals("cornershop@okbank", pay.getIntent().getStringExtra("upiid"));

        waitUntil(() -> TestSupport.text(pay, R.id.txtbeneinfo).equals("UPI Id : cornershop@okbank\nName : Corner Shop")
                && TestSupport.text(pay, R.id.txtdmrbalance).matches(".*\\d\\.\\d\\d"));
        double before = Double.parseDouble(balance2());
        type(pay, R.id.input_validatemobile, "120");
        type(pay, R.id.input_txnpassword, "1234");
        tap(pay, R.id.btnrecharge);
        Dialog receipt = awaitDialogWith(R.id.ListViewdthtoll);
        ListView rows = receipt.findViewById(R.id.ListViewdthtoll);
        assertEquals("120.00", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.textamount)).getText().toString());
        assertEquals(before - 120, Double.parseDouble(balance2()), 0.001);
        tap(receipt, R.id.positiveBtn);
        // The positive button shares the receipt; the started intent wraps the send intent in
        // EXTRA_INTENT, and its stream is a PDF.
        Intent share = shadowOf(pay).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(".pdf"));
        assertEquals("application/pdf", share.getType());
    }
}
