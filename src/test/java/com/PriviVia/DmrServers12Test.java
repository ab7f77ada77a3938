/*
 * Repeats the money-transfer and Scan & Pay flows on servers 1 and 2. Their screens are separate
 * classes, checked by simple name, but share server 3's view ids, so Dmr3Test's helpers drive them
 * and main pages are handled as ZDMRActivityMainpage3. The family string sets the OTP key, and
 * only dmrcp picks the sender's number through the Contacts provider. scan hands the scanner the
 * same QR twice and requires that only one pay screen opens. The last test counts beneficiary
 * additions in the server's request log after a refused payee on all three servers.
 */
package com.PriviVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import android.os.Looper;
import android.provider.ContactsContract;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;


import com.PriviVia.dmr3.ZDMRActivityMainpage3;
import com.PriviVia.dmrcp.ScannedBarcodeActivitycp;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.Frame;
import com.google.android.gms.vision.barcode.Barcode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Random;

/** Money transfer and Scan & Pay on servers 1 (dmr2_) and 2 (Dmrcp_), from Home's dialogs, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DmrServers12Test {
    /**
     * One generator per test instance, shared by the mobile and UPI id helpers.
     */
    private final Random random = new Random();

    /** The contacts app's answer: one phone number. */
    public static class Contacts extends ContentProvider {
        /**
         * Static because Robolectric.setupContentProvider creates the provider itself; it is set
         * before the contact is picked.
         */
        static String number = "";

        public boolean onCreate() {
            return true;
        }

        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Returns one row under the Phone.NUMBER column, whatever projection the caller asks
            // for.
            MatrixCursor c = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
            c.addRow(new Object[]{number});
            return c;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String s, String[] a) {
            return 0;
        }

        public int update(Uri uri, ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    @Before
    public void server() throws Exception {
        TestSupport.startServer();
        TestSupport.loggedInAs(TestSupport.AGENT, "Agent");
        TestSupport.deviceStorage();
    }

    private String newMobile() {
        // nextInt(899999999) gives 0 to 899999998, so the number is 8 followed by 100000000 to
        // 999999998, always 10 digits such as 8100000000. It never starts with the 98 that
        // Dmr3Test uses.
        return "8" + (100000000 + random.nextInt(899999999));
    }

    /** Home, the payment tile, then the server's entry of its dialog. */
    private static Activity fromHome(String tile, int server) {
        ActivityHome home = TestSupport.start(ActivityHome.class);
        AdapterView<?> grid = home.findViewById(R.id.gridviewtabpayment);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Rows are built detached to read their labels, and every match is clicked with its
            // row view, its position and that position as id.
            View row = grid.getAdapter().getView(i, null, grid);
            if (((TextView) row.findViewById(R.id.text_grid)).getText().toString().equals(tile)) grid.performItemClick(row, i, i);
        }
        // A server of 1 chooses linlay_server1, and any other value chooses linlay_server2.
        TestSupport.click(TestSupport.latestDialog().findViewById(server == 1 ? R.id.linlay_server1 : R.id.linlay_server2));
        return TestSupport.follow(home);
    }

    private static Activity next(Activity a) {
        TestSupport.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return TestSupport.follow(a);
    }

    /** Validates a new sender (picked from the contacts on server 2), registers it with the OTP, returns the screen after. */
    private Activity validateAndRegister(Activity validate, String family, String mobile, String registration) throws Exception {
        if (family.equals("dmrcp")) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
            Contacts.number = "+91 " + mobile;
            // Registers Contacts under the contacts authority before the pick, so the screen's
            // query reaches it.
            Robolectric.setupContentProvider(Contacts.class, "com.android.contacts");
            TestSupport.click(validate.findViewById(R.id.imgphbookvalidate));
            Intent pick = shadowOf(validate).getNextStartedActivityForResult().intent;
            // The pick is queued twice. The plain started-activity entry is consumed here and must
            // be ACTION_PICK, leaving neither entry for next() to find.
            assertEquals(Intent.ACTION_PICK, shadowOf(validate).getNextStartedActivity().getAction());
            shadowOf(validate).receiveResult(pick, Activity.RESULT_OK,
                    new Intent().setData(Uri.parse("content://com.android.contacts/data/1")));
            // The "+91 " prefix is dropped from the picked number.
            assertEquals(mobile, TestSupport.text(validate, R.id.input_validatemobile));
        } else {
            ((EditText) validate.findViewById(R.id.input_validatemobile)).setText(mobile);
        }
        TestSupport.click(validate.findViewById(R.id.btnrecharge));
        Activity reg = next(validate);
        // Each server has its own registration class, so the expected one is passed in by simple
        // name.
        assertEquals(registration, reg.getClass().getSimpleName());
        ((EditText) reg.findViewById(R.id.input_firstname)).setText("Asha");
        ((EditText) reg.findViewById(R.id.input_lastname)).setText("Rao");
        ((EditText) reg.findViewById(R.id.input_pincode)).setText("560001");
        TestSupport.click(reg.findViewById(R.id.btnrecharge));
        // Waits only for a dialog with an OTP field, without checking that it is showing.
        TestSupport.waitUntil(() -> TestSupport.latestDialog() != null && TestSupport.latestDialog().findViewById(R.id.input_otp) != null);
        Dialog otp = TestSupport.latestDialog();
        ((EditText) otp.findViewById(R.id.input_otp)).setText(TestSupport.lastOtp(family + " sender " + mobile));
        TestSupport.click(otp.findViewById(R.id.btnotpsubmit));
        // Returns whatever the OTP step opens: a main page from Money Transfer, or a scanner from
        // Scan & Pay.
        return next(reg);
    }

    /** Waits for the receipt dialog (dmrfinalscreen) and checks its first row. */
    private static void receipt(String account, String amount) {
        TestSupport.waitUntil(() -> TestSupport.latestDialog() != null && TestSupport.latestDialog().isShowing()
                && TestSupport.latestDialog().findViewById(R.id.ListViewdthtoll) != null);
        ListView rows = TestSupport.latestDialog().findViewById(R.id.ListViewdthtoll);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("SUCCESS", ((TextView) row.findViewById(R.id.textstatus)).getText().toString());
        // The account column holds the account number for bank transfers and the UPI id for UPI
        // payments.
        assertEquals(account, ((TextView) row.findViewById(R.id.textAccountNumber)).getText().toString());
        assertEquals(amount, ((TextView) row.findViewById(R.id.textamount)).getText().toString());
    }

    /** Home, Money Transfer, the server, a new sender registered: its beneficiary pages with the sender's limits. */
    private ZDMRActivityMainpage3 mainpage(int server, String family, String registration, String mainpage) throws Exception {
        Activity main = validateAndRegister(fromHome(RuntimeEnvironment.getApplication().getString(R.string.MONEY_TRANSFER_HOME), server),
                family, newMobile(), registration);
        assertEquals(mainpage, main.getClass().getSimpleName());
        // The remaining limit must be the TOTAL_REMAIN label followed by 25000.00, a new sender's
        // full limit.
        TestSupport.waitUntil(() -> Dmr3Test.beneList(main).getAdapter() != null
                && TestSupport.text(main, R.id.txremaining).equals(main.getString(R.string.TOTAL_REMAIN) + "25000.00"));
        return (ZDMRActivityMainpage3) main;
    }

    /** The scanner hands the camera's detections of a QR with this text, in two frames, to the screen; returns the one pay screen it opens. */
    private static Activity scan(Activity scanner, String text) throws Exception {
        Barcode qr = new Barcode();
        qr.displayValue = text;
        SparseArray<Barcode> found = new SparseArray<>();
        found.put(0, qr);
        // Looked up on ScannedBarcodeActivitycp, so field.get throws unless the scanner is an
        // instance of that class.
        Field field = ScannedBarcodeActivitycp.class.getDeclaredField("barcodeDetector");
        field.setAccessible(true);
        Object detector = field.get(scanner);
        for (Field f : Detector.class.getDeclaredFields())
            if (f.getType() == Detector.Processor.class) {
                f.setAccessible(true);
                // The same detections are delivered twice, as two camera frames would deliver
                // them. The check below then requires the screen to have started only one
                // activity.
                for (int frame = 0; frame < 2; frame++)
                    ((Detector.Processor<Barcode>) f.get(detector)).receiveDetections(new Detector.Detections<>(found, new Frame.Metadata(), true));
            }
        Activity pay = next(scanner);
        assertNull(shadowOf(scanner).getNextStartedActivity());
        return pay;
    }

    private void scanAndPay(int server, String family, String registration, String scanner) throws Exception {
        Activity scan = validateAndRegister(fromHome("Scan & Pay", server), family, newMobile(), registration);
        assertEquals(scanner, scan.getClass().getSimpleName());
        // A random UPI id, up to shop99999, keeps each payee distinct.
        String vpa = "shop" + random.nextInt(100000) + "@okaxis";
        Activity pay = scan(scan, "upi://pay?pa=" + vpa + "&pn=Corner%20Shop&cu=INR");
        // The pay screen shows the UPI id from the QR once it has loaded the payee.
        TestSupport.waitUntil(() -> TestSupport.text(pay, R.id.txtbeneinfo).contains(vpa));
        ((EditText) pay.findViewById(R.id.input_validatemobile)).setText("15");
        ((EditText) pay.findViewById(R.id.input_txnpassword)).setText("1234");
        TestSupport.click(pay.findViewById(R.id.btnrecharge));
        receipt(vpa, "15.00");
        ListView rows = TestSupport.latestDialog().findViewById(R.id.ListViewdthtoll);
        assertEquals("Corner Shop", ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(R.id.texttranstype)).getText().toString());
        TestSupport.click(TestSupport.latestDialog().findViewById(R.id.positiveBtn));
        // The receipt's positive button shares a PDF; the started intent carries the send intent
        // in EXTRA_INTENT.
        Intent send = shadowOf(pay).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(".pdf"));
        assertEquals("application/pdf", send.getType());
    }

    @Test
    public void scanAndPayRefusedPayeeShowsTheServersMessageAfterOneAddOnEveryServer() throws Exception {
        // Each entry holds a server number, an endpoint prefix and an OTP family.
        String[][] servers = {{"1", "dmr2_", "dmr2"}, {"2", "Dmrcp_", "dmrcp"}, {"3", "dmr3_", "dmr3"}};
        for (String[] s : servers) {
            String mobile = newMobile(), q = "?username=" + TestSupport.AGENT + "&password=1234&sendermobile=" + mobile;
            // The sender is registered directly through that server's endpoints, so validate leads
            // to the scanner instead of a registration screen.
            CustomHttpClient.executeHttpGet(Dmr3Test.API + s[1] + "sender_registration" + q + "&Name=Asha&lastname=Rao&pincode=380001");
            CustomHttpClient.executeHttpGet(Dmr3Test.API + s[1] + "sender_otpvalidation" + q + "&otp=" + TestSupport.lastOtp(s[2] + " sender " + mobile));
            // Server 3's Home path is Dmr3Test.fromHome, since the local fromHome maps only 1 and
            // 2.
            Activity scanner = Dmr3Test.validate(s[0].equals("3") ? Dmr3Test.fromHome("Scan & Pay") : fromHome("Scan & Pay", Integer.parseInt(s[0])), mobile);
            // The log size before the scan marks where this server's entries start.
            int logged = TestSupport.standInLog().size();
            scan(scanner, "upi://pay?pa=r@ybl&pn=R&cu=INR");
            // The payee r@ybl is refused with the server's "Invalid UPI ID" message.
            assertEquals("Invalid UPI ID", TestSupport.awaitMessage());
            TestSupport.latestDialog().dismiss();
            // An always-true wait, kept for one more pass through waitUntil before the log is
            // counted.
            TestSupport.waitUntil(() -> true);
            // Exactly one addbene request with this server's prefix may follow the mark, even
            // though the scan delivered two frames.
            assertEquals(1, TestSupport.standInLog().stream().skip(logged).filter(l -> l.contains(s[1] + "addbene")).count());
        }
    }

    @Test
    public void server1VerifiesAnAccountBeneficiaryAndTransfersWithReceipt() throws Exception {
        // Server 1 uses the dmr2 family with its own registration and main page classes.
        ZDMRActivityMainpage3 main = mainpage(1, "dmr2", "ZDMRActivityAddRemitter", "ZDMRActivityMainpage");
        String account = "6" + newMobile();
        Dmr3Test.addBankBene(main, "Ravi Kumar", account);
        assertEquals("NO", ((TextView) Dmr3Test.row(main, 0).findViewById(R.id.txtvarify)).getText().toString());
        // Validation turns the row to YES and shows the name in upper case.
        TestSupport.click(Dmr3Test.row(main, 0).findViewById(R.id.btnvalidatebene));
        TestSupport.waitUntil(() -> Dmr3Test.beneList(main).getAdapter().getCount() == 1 && ((TextView) Dmr3Test.row(main, 0).findViewById(R.id.txtvarify)).getText().toString().equals("YES"));
        assertEquals("RAVI KUMAR", ((TextView) Dmr3Test.row(main, 0).findViewById(R.id.txtlastnamesuc)).getText().toString());

        Dmr3Test.transfer(main, 0, 0, "25", "1234");
        receipt(account, "25.00");
        TestSupport.click(TestSupport.latestDialog().findViewById(R.id.positiveBtn));
        // The share is a chooser whose EXTRA_INTENT is the send intent carrying the PDF.
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(".pdf"));
        assertEquals("application/pdf", send.getType());
    }

    @Test
    public void server2AddsAUpiBeneficiaryOfAContactSenderAndPaysItByUpi() throws Exception {
        ZDMRActivityMainpage3 main = mainpage(2, "dmrcp", "ZDMRActivityAddRemittercp", "ZDMRActivityMainpagecp");
        String vpa = "asha" + random.nextInt(1000000) + "@okaxis";
        Dmr3Test.addPage(main);
        // The beneficiary is added as UPI, so its row shows UPI in the IFSC column.
        TestSupport.click(main.findViewById(R.id.radioButtonupi));
        Dmr3Test.type(main, R.id.input_upiid, vpa);
        Dmr3Test.type(main, R.id.input_name, "Asha Stores");
        Dmr3Test.type(main, R.id.input_mobile, "9876543210");
        Dmr3Test.tap(main, R.id.btnaddbene);
        TestSupport.waitUntil(() -> Dmr3Test.beneList(main).getAdapter().getCount() == 1);
        assertEquals("UPI", ((TextView) Dmr3Test.row(main, 0).findViewById(R.id.txtifsc)).getText().toString());

        // The shown balance must be a bare two-decimal number before it is compared with Balance2.
        TestSupport.waitUntil(() -> TestSupport.text(main, R.id.txtdmrbalmain).matches("\\d+\\.\\d\\d"));
        double before = Double.parseDouble(Dmr3Test.balance2());
        Dmr3Test.transfer(main, 0, 0, "40", "1234");
        receipt(vpa, "40.00");
        assertEquals(before - 40, Double.parseDouble(Dmr3Test.balance2()), 0.001);
        Dmr3Test.tap(TestSupport.latestDialog(), R.id.negativeBtn);
        // After the 40 payment the limit reads 25000 - 40 = 24960.00. The shown balance must equal
        // Balance2 before the payment minus 40, formatted with two decimals.
        TestSupport.waitUntil(() -> TestSupport.text(main, R.id.txremaining).endsWith("24960.00")
                && TestSupport.text(main, R.id.txtdmrbalmain).equals(String.format("%.2f", before - 40)));

        // The payment must also be found in the transfer report, looked up by its UPI id through
        // ReportsTest's helpers.
        ReportsTest.rowWith(ReportsTest.open(TestSupport.AGENT, "Agent", R.id.gridviewtabreport, main.getString(R.string.transferreport)), vpa);
    }

    @Test
    public void server1ScanAndPayFromUpiQr() throws Exception {
        scanAndPay(1, "dmr2", "ZDMRActivityAddRemitterScanpay", "ScannedBarcodeActivity");
    }

    @Test
    public void server2ScanAndPayFromUpiQr() throws Exception {
        scanAndPay(2, "dmrcp", "ZDMRActivityAddRemitterScanpaycp", "ScannedBarcodeActivitycp");
    }
}
