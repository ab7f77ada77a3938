package com.PriviVia.dmr3;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;

import androidx.core.content.FileProvider;

import com.PriviVia.AppUtils;
import com.PriviVia.R;
import com.dravomex.dynamicpdf.Color;
import com.dravomex.dynamicpdf.Document;
import com.dravomex.dynamicpdf.Font;
import com.dravomex.dynamicpdf.Page;
import com.dravomex.dynamicpdf.PageOrientation;
import com.dravomex.dynamicpdf.PageSize;
import com.dravomex.dynamicpdf.TextAlign;
import com.dravomex.dynamicpdf.pageelements.Label;

import java.io.File;
import java.util.List;

/**
 * Activity that asks for a second back press to leave, and that draws transfer receipts as
 * single-page PDFs and offers them through the share chooser.
 */
public class ZDMRActivityMainpage3 extends Activity {

    private boolean doubleBackToExitPressedOnce = false;


    /**
     * Back needs two presses within 2000 ms. The first press only arms the flag and shows the
     * toast. A second press while the flag is set finishes this screen and opens
     * ZDMRActivityValidate3.
     */
    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce){
            finish();
            Intent i = new Intent(ZDMRActivityMainpage3.this ,ZDMRActivityValidate3.class);
            startActivity(i);
            overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
        }
        doubleBackToExitPressedOnce = true;
        AppUtils.showToastBlue(ZDMRActivityMainpage3.this, getString(R.string.backhome));
        // The no-argument Handler posts to the calling thread's looper, which here is the main
        // thread. After 2000 ms it disarms the flag, so a late second press counts as a first
        // press again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }



    /**
     * Builds a receipt for one transfer, writes it to filepath and shares it. Every getter result
     * is trimmed, so any null field throws here. The outer catch then only logs it, and no file is
     * written or shared.
     */
    private void generatePDFFile20dmr(final String filepath,ModelTransferRpt3 reportModel) {

        try {

            String benename = reportModel.getBene_name().trim();
            String ifsc = reportModel.getIFSC().toUpperCase().trim();
            String dateTime = reportModel.getDatetime().trim();
            String accNo = reportModel.getAccountNumber().trim();
            String amt = reportModel.getAmount().trim();
            String operatorId = reportModel.getOprator_id().trim();
            String orderId = reportModel.getId().trim();
            String status = reportModel.getStatus().toUpperCase().trim();

            Document document = new Document();
            document.setCreator(AppUtils.PDF_COMPANY+"");
            document.setAuthor(AppUtils.PDF_COMPANY+"");
            document.setTitle("pdf");

            // The page is A4 portrait with a 30 pt margin. Label coordinates below are measured
            // from inside that margin.
            Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);

            Label companyName = new Label(AppUtils.PDF_COMPANY+"", 0, 0, 580,  25, Font.getHelveticaBold(), 30, TextAlign.CENTER, Color.a("blue"));
            page.getElements().add(companyName);

            Label transanctionText = new Label("Transaction Receipt", 0, 60, 580,  25, Font.getHelveticaBold(), 14, TextAlign.CENTER);
            page.getElements().add(transanctionText);

            Label thanksText = new Label(("Thank You For Transacting at "+AppUtils.PDF_WEBSITE), 0, 75, 580,  25, Font.getHelvetica(), 12, TextAlign.CENTER);
            page.getElements().add(thanksText);

            Label line1 = new Label("---------------------------------------------------------------", 0, 85, 580,  25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
            page.getElements().add(line1);


            // Detail rows sit 25 pt apart and each label is 25 pt high, so rows touch but do not
            // overlap. A new row needs every y below it moved down by 25.
            Label name = new Label(("Name : "+benename), 0, 100, 580,  25, Font.getHelvetica(), 16, TextAlign.LEFT);
            page.getElements().add(name);


            Label bankcode = new Label(("IFSC Code : "+ifsc.toUpperCase()), 0, 125, 580,  25, Font.getHelvetica(), 16, TextAlign.LEFT, Color.a("blue"));
            page.getElements().add(bankcode);


            Label timestamp = new Label(("TIMESTAMP : "+dateTime), 0, 150, 580,  25, Font.getHelvetica(), 16, TextAlign.LEFT);
            page.getElements().add(timestamp);

            Label orderid = new Label(("ORDER ID : "+orderId), 0, 175, 580,  25, Font.getHelvetica(), 16, TextAlign.LEFT);
            page.getElements().add(orderid);


            Label accno = new Label(("Account Number : "+accNo), 0, 200, 580,  25, Font.getHelveticaBold(), 16, TextAlign.LEFT, Color.a("blue"));
            page.getElements().add(accno);


            Label value = new Label(("VALUE (Rs.) : "+amt), 0, 225, 580,  25, Font.getHelveticaBold(), 16, TextAlign.LEFT, Color.a("blue"));
            page.getElements().add(value);


            Label statu = new Label(("STATUS : "+status), 0, 250, 580,  25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
            page.getElements().add(statu);


            Label refid = new Label(("REFERENCE ID : "+operatorId), 0, 275, 580,  25, Font.getHelvetica(), 16, TextAlign.LEFT);
            page.getElements().add(refid);

            Label line2 = new Label("----------------------------------------------------------------", 0, 285, 580,  25, Font.getHelveticaBold(), 16, TextAlign.LEFT);
            page.getElements().add(line2);

            //Terms & Conditions
            Label term = new Label(("Terms & Conditions / Desclaimer"), 0, 300, 580,  25, Font.getHelveticaBold(), 12, TextAlign.LEFT);
            page.getElements().add(term);

            Label q1 = new Label(("1. Customer Convenience Fee (CCF) = Rs. 0.00 inclusive of GST."), 0, 320, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q1);

            Label q2 = new Label(("2. This transaction receipt is only a provisional acknowledgment and is issued to customer"), 0, 340, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q2);

            Label q3 = new Label(("    mentioned herein for accepting mentioned payment for the above order and as per the details"), 0, 360, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q3);

            Label q4 = new Label(("    provided by the customer."), 0, 380, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q4);

            Label q5 = new Label(("3. The customer is fully responsible for the accuracy of the details as provided by him before the"), 0, 400, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q5);

            Label q6 = new Label(("   transaction is initiated."), 0, 420, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q6);

            Label q7 = new Label(("4. The Merchant shall not charge any fee to the customer directly for services rendered by them."), 0, 440, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q7);

            Label q8 = new Label(("   The customer is required to immediately report such additional/excess charges to "+AppUtils.PDF_COMPANY+"."), 0, 460, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q8);

            Label q9 = new Label(("5. This is a system generated receipt hence does not require any signature."), 0, 480, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q9);

            Label feedback1 = new Label(("Is there anything you want to share with us?"), 0, 500, 580,  25, Font.getHelveticaBold(), 12, TextAlign.CENTER);
            page.getElements().add(feedback1);

            Label feedback2 = new Label(("Feedback, comments, suggestions or compliments - call on "+AppUtils.PDF_CALL), 0, 520, 580,  25, Font.getHelvetica(), 12, TextAlign.CENTER);
            page.getElements().add(feedback2);


            Label line3 = new Label("--------------------------------------------------------------", 0, 540, 580,  25, Font.getHelveticaBold(), 12, TextAlign.CENTER);
            page.getElements().add(line3);

            Label feedback3 = new Label(("Thank you For Using "+AppUtils.PDF_WEBSITE), 0, 560, 580,  25, Font.getHelvetica(), 12, TextAlign.CENTER);
            page.getElements().add(feedback3);

            document.getPages().add(page);
            // The share step is reached only if draw() left a file at filepath, so a failed write
            // never shares a stale or missing path.
            document.draw(filepath);
            final File file = new File(filepath);
            if (file.exists()) {
                try{
                    // The authority string must match the provider declared for this app.
                    // getUriForFile also rejects files outside that provider's configured paths,
                    // and the inner catch drops that failure without any message.
                    Uri uri = FileProvider.getUriForFile(ZDMRActivityMainpage3.this,
                            "com.PriviVia.provider", new File(file.toString()));
                    Intent share = new Intent(Intent.ACTION_SEND);
                    // setFlags replaces all flags, so it has to run before addFlags. In the other
                    // order the read grant would be wiped out.
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    // Lets the app picked in the chooser read the content URI, even though it has
                    // no access to this app's files.
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.setType("text/*");
                    ZDMRActivityMainpage3.this.startActivity(Intent.createChooser(share, "Share Receipt via"));
                } catch (Exception ex) { }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds one receipt for several transfers. Name, IFSC, timestamp and account number come from
     * the first entry only, so the entries are expected to share them. An empty list makes get(0)
     * throw, which the outer catch logs, and nothing is drawn.
     */
    private void generatePDFFile20dmrlist(final String filepath,List<ModelTransferRpt3> list) {

        try {

            ModelTransferRpt3 report = list.get(0);

            String benename = report.getBene_name().trim();
            String ifsc = report.getIFSC().toUpperCase().trim();
            String dateTime = report.getDatetime().trim();
            String accNo = report.getAccountNumber().trim();

            int count = list.size();



            String amt = "";

            String opertor = "";

            String orderids = "";

            String status = "";

            // Joins the values of all transfers; the fourth one starts on a new line
            for (int i=0;i<list.size();i++){

                ModelTransferRpt3 reports = list.get(i);

                // Because this branch wins over the last-entry branch, the fourth entry always
                // keeps its ", " separator, even when it is the last entry.
                if ( i == 3 ){
                    amt = amt + "\n"+ reports.getAmount().trim()+", ";
                    opertor = opertor + "\n"+ reports.getOprator_id().trim()+", ";
                    orderids = orderids + "\n"+ reports.getId().trim()+", ";
                    status = status + "\n"+ reports.getStatus().toUpperCase().trim()+", ";
                }else if (i == (count-1)){
                    amt = amt + reports.getAmount().trim();
                    opertor = opertor + reports.getOprator_id().trim();
                    orderids = orderids + reports.getId().trim();
                    status = status + reports.getStatus().toUpperCase().trim();
                }else{
                    amt = amt + reports.getAmount().trim()+", ";
                    opertor = opertor + reports.getOprator_id().trim()+", ";
                    orderids = orderids + reports.getId().trim()+", ";
                    status = status + reports.getStatus().toUpperCase().trim()+", ";
                }

            }


            Document document = new Document();
            document.setCreator(AppUtils.PDF_COMPANY+"");
            document.setAuthor(AppUtils.PDF_COMPANY+"");
            document.setTitle("pdf");

            Page page = new Page(PageSize.A4, PageOrientation.PORTRAIT, 30f);



            Label companyName = new Label(AppUtils.PDF_COMPANY+"", 0, 0, 580,  25, Font.getHelveticaBold(), 30, TextAlign.CENTER, Color.a("blue"));
            page.getElements().add(companyName);

            Label transanctionText = new Label("Transaction Receipt", 0, 60, 580,  25, Font.getHelveticaBold(), 14, TextAlign.CENTER);
            page.getElements().add(transanctionText);

            Label thanksText = new Label(("Thank You For Transacting at "+AppUtils.PDF_WEBSITE), 0, 75, 580,  25, Font.getHelvetica(), 12, TextAlign.CENTER);
            page.getElements().add(thanksText);

            Label line1 = new Label("---------------------------------------------------------------", 0, 85, 580,  25, Font.getHelveticaBold(), 16, TextAlign.CENTER);
            page.getElements().add(line1);


            Label name = new Label(("Name : "+benename), 0, 100, 580,  25, Font.getHelvetica(), 16, TextAlign.LEFT);
            page.getElements().add(name);


            Label bankcode = new Label(("IFSC Code : "+ifsc.toUpperCase()), 0, 125, 580,  25, Font.getHelvetica(), 16, TextAlign.LEFT, Color.a("blue"));
            page.getElements().add(bankcode);


            Label timestamp = new Label(("TIMESTAMP : "+dateTime), 0, 150, 580,  25, Font.getHelvetica(), 16, TextAlign.LEFT);
            page.getElements().add(timestamp);

            // From the order IDs down, rows are spaced 50 pt apart instead of 25. This leaves room
            // for the second line that the fourth and later entries push onto. The terms block
            // shifts down to match.
            Label orderid = new Label(("ORDER ID : "+orderids), 0, 175, 580,  25, Font.getHelvetica(), 16, TextAlign.LEFT);
            page.getElements().add(orderid);


            Label accno = new Label(("Account Number : "+accNo), 0, 225, 580,  25, Font.getHelveticaBold(), 16, TextAlign.LEFT, Color.a("blue"));
            page.getElements().add(accno);


            Label value = new Label(("VALUE (Rs.) : "+amt), 0, 250, 580,  25, Font.getHelveticaBold(), 16, TextAlign.LEFT, Color.a("blue"));
            page.getElements().add(value);


            Label statu = new Label(("STATUS : "+status), 0, 300, 580,  25, Font.getHelveticaBold(), 14, TextAlign.LEFT, Color.a("blue"));
            page.getElements().add(statu);


            Label refid = new Label(("REFERENCE ID : "+opertor), 0, 350, 580,  25, Font.getHelvetica(), 16, TextAlign.LEFT);
            page.getElements().add(refid);

            Label line2 = new Label("----------------------------------------------------------------", 0, 400, 580,  25, Font.getHelveticaBold(), 16, TextAlign.LEFT);
            page.getElements().add(line2);

            //Terms & Conditions
            Label term = new Label(("Terms & Conditions / Desclaimer"), 0, 410, 580,  25, Font.getHelveticaBold(), 12, TextAlign.LEFT);
            page.getElements().add(term);

            Label q1 = new Label(("1. Customer Convenience Fee (CCF) = Rs. 0.00 inclusive of GST."), 0, 420, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q1);

            Label q2 = new Label(("2. This transaction receipt is only a provisional acknowledgment and is issued to customer"), 0, 440, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q2);

            Label q3 = new Label(("    mentioned herein for accepting mentioned payment for the above order and as per the details"), 0, 460, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q3);

            Label q4 = new Label(("    provided by the customer."), 0, 480, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q4);

            Label q5 = new Label(("3. The customer is fully responsible for the accuracy of the details as provided by him before the"), 0, 500, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q5);

            Label q6 = new Label(("   transaction is initiated."), 0, 520, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q6);

            Label q7 = new Label(("4. The Merchant shall not charge any fee to the customer directly for services rendered by them."), 0, 540, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q7);

            Label q8 = new Label(("   The customer is required to immediately report such additional/excess charges to "+AppUtils.PDF_COMPANY+"."), 0, 560, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q8);

            Label q9 = new Label(("5. This is a system generated receipt hence does not require any signature."), 0, 580, 580,  25, Font.getHelvetica(), 12, TextAlign.LEFT);
            page.getElements().add(q9);

            Label feedback1 = new Label(("Is there anything you want to share with us?"), 0, 600, 580,  25, Font.getHelveticaBold(), 12, TextAlign.CENTER);
            page.getElements().add(feedback1);

            Label feedback2 = new Label(("Feedback, comments, suggestions or compliments - call on "+AppUtils.PDF_CALL), 0, 620, 580,  25, Font.getHelvetica(), 12, TextAlign.CENTER);
            page.getElements().add(feedback2);


            Label line3 = new Label("--------------------------------------------------------------", 0, 640, 580,  25, Font.getHelveticaBold(), 12, TextAlign.CENTER);
            page.getElements().add(line3);

            Label feedback3 = new Label(("Thank you For Using "+AppUtils.PDF_WEBSITE), 0, 660, 580,  25, Font.getHelvetica(), 12, TextAlign.CENTER);
            page.getElements().add(feedback3);

            // Writing and sharing follow the same rules as the single-transfer receipt: share only
            // if the file exists, set flags before adding the read grant, and swallow share
            // failures.
            document.getPages().add(page);
            document.draw(filepath);
            final File file = new File(filepath);
            if (file.exists()) {
                try{
                    Uri uri = FileProvider.getUriForFile(ZDMRActivityMainpage3.this,
                            "com.PriviVia.provider", new File(file.toString()));
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    share.putExtra(Intent.EXTRA_STREAM, uri);
                    share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    share.setType("text/*");
                    ZDMRActivityMainpage3.this.startActivity(Intent.createChooser(share, "Share Receipt via"));
                } catch (Exception ex) { }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


}
