/*
 * Runs a money transfer on the DMR3 screen through the Dmr3Test helpers, then presses the receipt
 * dialog's positive button and checks the PDF it shares. The file is found from the share intent's
 * stream URI, checked by path pattern and %PDF- header, then turned into text by the pdftotext
 * program, whose output must hold the company, payee, account, amount and status on a single page.
 */
package com.PriviVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.PriviVia.dmr3.ZDMRActivityMainpage3;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The receipt button of a money-transfer screen writes a PDF receipt (com.dravomex.dynamicpdf) and shares it. */
@RunWith(RobolectricTestRunner.class)
public class PdfReceiptTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        TestSupport.loggedInAs(TestSupport.AGENT, "Agent");
        TestSupport.deviceStorage();
    }

    @Test
    public void receiptButtonWritesAndSharesAReadablePdf() throws Exception {
        ZDMRActivityMainpage3 main = Dmr3Test.withBankAndUpiBene();
        // Transfers 150, which the receipt must print as 150.00.
        Dmr3Test.transfer(main, 0, 0, "150", "1234");
        Dialog receipt = Dmr3Test.awaitDialogWith(R.id.ListViewdthtoll);
        TestSupport.click(receipt.findViewById(R.id.positiveBtn));

        Intent chooser = shadowOf(main).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // the provider serves the external storage root as "external_files" (res/xml/provider_paths.xml)
        File pdf = new File(Environment.getExternalStorageDirectory(), uri.getPath().replaceFirst("^/external_files", ""));
        // The file must sit in Download/<PDF_COMPANY>/Uploadimages and be named DMR, digits, an
        // underscore, eight digits, an underscore, six digits and .pdf.
        assertTrue(pdf.getPath(), pdf.getPath().matches(".*/Download/" + AppUtils.PDF_COMPANY + "/Uploadimages/DMR\\d+_\\d{8}_\\d{6}\\.pdf"));
        // ISO-8859-1 maps each byte to one character, so binary bytes decode without error before
        // the header check.
        assertTrue(new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1).startsWith("%PDF-"));

        // Needs pdftotext on the machine's path; "-" sends the text to standard output, and errors
        // are merged in so a failure shows in the assertion.
        Process p = new ProcessBuilder("pdftotext", "-layout", pdf.getPath(), "-").redirectErrorStream(true).start();
        // The output is read fully before waitFor, so the process cannot stall on a full pipe.
        String text = new String(p.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertEquals(text, 0, p.waitFor());
        for (String expected : new String[]{AppUtils.PDF_COMPANY, "Transaction Receipt", "Name : Kiran Das",
                "Account Number : 5566778899", "VALUE (Rs.) : 150.00", "STATUS : SUCCESS"})
            assertTrue(expected + " in\n" + text, text.contains(expected));
        // pdftotext ends each page with a form feed and split drops the trailing empty string, so
        // a one-page receipt gives exactly one piece.
        assertEquals(1, text.split("\f").length);
    }
}
