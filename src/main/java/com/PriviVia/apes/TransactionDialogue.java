/*
 * Builds a receipt dialog from the custom_share_transaction layout and lets the user share a
 * screenshot of it. Two overloads fill the layout, one for a payment with a logo and IDs and one
 * for a bank transfer; isTransaction picks which section is visible. Tapping share runs
 * takeScreenshot, saveBitmap and shareIt in that order, and saveBitmap hands the written file to
 * shareIt through the imagePath field. On Android 6 through 12 the write-storage permission is
 * checked first; if it is missing, it is requested and that tap shares nothing.
 */
package com.PriviVia.apes;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.PriviVia.AppUtils;
import com.PriviVia.R;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class TransactionDialogue {
    /**
     * Set only after the PNG is fully written and reset to null at the start of each save, so
     * shareIt can tell a failed save from a good one.
     */
    File imagePath;

    /**
     * Payment receipt: txnNo goes to tvMobileNumber, bankTxnId to tvLiveId, and careEmail and
     * careMobileNo to the footer lines.
     */
    public void transactionDialogue(final Activity context, String logo, String benName, String amount, String txnNo, String bankTxnId, String txnId, String txnStatus, String date, String careEmail, String careMobileNo,int isTransaction) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back presses and outside taps do nothing and only the close icon
        // dismisses it.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_share_transaction);
        // Value 1 shows the ll section and hides llBank; any other value leaves the layout's own
        // visibility.
        if (isTransaction == 1) {
            ((LinearLayout) dialog.findViewById(R.id.ll)).setVisibility(View.VISIBLE);
            ((LinearLayout) dialog.findViewById(R.id.llBank)).setVisibility(View.GONE);
        }
        ImageView ivClose;
        ivClose = (ImageView) dialog.findViewById(R.id.ivClose);
        ImageView iconImage = (ImageView) dialog.findViewById(R.id.iconImage);
        TextView tvMobileNumber = (TextView) dialog.findViewById(R.id.tvMobileNumber);
        TextView tvAmount = (TextView) dialog.findViewById(R.id.tvAmount);
        TextView tvLiveId = (TextView) dialog.findViewById(R.id.tvLiveId);
        TextView tvTxnId = (TextView) dialog.findViewById(R.id.tvTxnId);
        TextView tvTxnStatus = (TextView) dialog.findViewById(R.id.tvTxnStatus);
        TextView tvDate = (TextView) dialog.findViewById(R.id.tvDate);
        TextView tvMobileNo = (TextView) dialog.findViewById(R.id.tvMobileNo);
        TextView tvEmail = (TextView) dialog.findViewById(R.id.tvEmail);
        TextView tvShare = (TextView) dialog.findViewById(R.id.tvShare);
        TextView tvBillName = (TextView) dialog.findViewById(R.id.tvBillName);

        // Glide loads the logo source asynchronously and shows mobile_1 while it loads.
        Glide.with(context).load(logo).placeholder(R.drawable.mobile_1).into(iconImage);
        tvMobileNumber.setText(txnNo);
        tvAmount.setText(amount);
        tvLiveId.setText(bankTxnId);
        tvTxnId.setText(txnId);
        tvBillName.setText(benName);
        tvDate.setText(date);
        tvTxnStatus.setText(txnStatus);
        tvMobileNo.setText("Mobile No : " + careMobileNo);
        tvEmail.setText("Email Id : " + careEmail);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) { // from 13 the write permission is never granted, and not needed
                    if (!checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // Request code 2 goes to the activity's permission callback, and this tap
                        // returns without taking a screenshot.
                        requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 2);
                    } else {
                        // Order matters: saveBitmap writes the file that shareIt reads from
                        // imagePath.
                        Bitmap bitmap = takeScreenshot(dialog); // get the screenshot
                        saveBitmap(bitmap); // save the screenshot in local storage
                        shareIt(context); // share
                    }
                } else {
                    Bitmap bitmap = takeScreenshot(dialog); // get the screenshot
                    saveBitmap(bitmap); // save the screenshot in local storage
                    shareIt(context); // share
                }
            }
        });
        dialog.show();
    }

    /**
     * Bank-transfer receipt on the same layout: mobileNo goes to tvRMobile and date to tvDateTime,
     * and the footer uses careNumber and email.
     */
    public void transactionDialogue(final Activity context, String date, String mobileNo, String accountNumber, String IFSC, String amount, String status, String mode, String bankId, String beneName, String email, String careNumber,int isTransaction) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_share_transaction);
        // Value 2 hides ll and shows llBank; any other value keeps the layout defaults.
        if (isTransaction == 2) {
            ((LinearLayout) dialog.findViewById(R.id.ll)).setVisibility(View.GONE);
            ((LinearLayout) dialog.findViewById(R.id.llBank)).setVisibility(View.VISIBLE);
        }
        // set the custom dialog components
        ImageView ivClose;
        ivClose = (ImageView) dialog.findViewById(R.id.ivClose);
        TextView tvMobileNumber = (TextView) dialog.findViewById(R.id.tvRMobile);
        TextView tvDateTime = (TextView) dialog.findViewById(R.id.tvDateTime);
        TextView tvAccountNumber = (TextView) dialog.findViewById(R.id.tvAccountNumber);
        TextView tvIFSC = (TextView) dialog.findViewById(R.id.tvIFSC);
        TextView tvRAmount = (TextView) dialog.findViewById(R.id.tvRAmount);
        TextView tvRStatus = (TextView) dialog.findViewById(R.id.tvRStatus);
        TextView tvMode = (TextView) dialog.findViewById(R.id.tvMode);
        TextView tvBankId = (TextView) dialog.findViewById(R.id.tvBankId);
        TextView tvBillName = (TextView) dialog.findViewById(R.id.tvBillName);
        TextView tvEmail = (TextView) dialog.findViewById(R.id.tvEmail);
        TextView tvMobileNo = (TextView) dialog.findViewById(R.id.tvMobileNo);
        TextView tvShare = (TextView) dialog.findViewById(R.id.tvShare);

        tvMobileNumber.setText(mobileNo);
        tvDateTime.setText(date);
        tvAccountNumber.setText(accountNumber);
        tvBillName.setText(beneName);
        tvIFSC.setText(IFSC);
        tvRAmount.setText(amount);
        tvRStatus.setText(status);
        tvMode.setText(mode);
        tvBankId.setText(bankId);
        tvMobileNo.setText("Mobile No : " + careNumber);
        tvEmail.setText("Email Id : " + email);

        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) { // from 13 the write permission is never granted, and not needed
                    if (!checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        requestPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE, 2);
                    } else {
                        Bitmap bitmap = takeScreenshot(dialog);  // get the screenshot
                        saveBitmap(bitmap); // save the screenshot in local storage
                        shareIt(context); // share
                    }
                } else {
                    Bitmap bitmap = takeScreenshot(dialog);  // get the screenshot
                    saveBitmap(bitmap); // save the screenshot in local storage
                    shareIt(context); // share
                }
            }
        });
        dialog.show();
    }
    /**
     * True only for PERMISSION_GRANTED; a denied permission gives false.
     */
    boolean checkPermission(Context context, String permission) {
        int result = ContextCompat.checkSelfPermission(context, permission);
        if (result == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Wraps the single permission in an array; the result arrives in the activity's
     * onRequestPermissionsResult with this id as the request code.
     */
    void requestPermission(Activity context, String permissions, Integer id) {
        ActivityCompat.requestPermissions(context, new String[]{permissions}, id);
    }

    // 1. take the image of the screenshot and get the bitmap
    public Bitmap takeScreenshot(Dialog dialog) {
        // Captures the whole dialog window from its decor root via the drawing cache; the cache
        // stays enabled afterwards, and the returned bitmap belongs to that cache.
        View rootView = dialog.getWindow().getDecorView().getRootView();
        rootView.setDrawingCacheEnabled(true);
        return rootView.getDrawingCache();
    }

    // 2. save bitmap in the local storage
    public void saveBitmap(Bitmap bitmap) {
        // The path is base/PDF_COMPANY/Uploadimages/screenshot.png; with base
        // /storage/emulated/0/Download and PDF_COMPANY Slips, that gives
        // /storage/emulated/0/Download/Slips/Uploadimages/screenshot.png.
        String DISPLAY_FOLDER = "/" + AppUtils.PDF_COMPANY;
        String fileName = AppUtils.RECHARGE_REQUEST_MOBILENO.replace(" ","_");
        String fpath = "";
        String filename = "";
        try {
            // From Android 11 the base is the public Downloads folder; on earlier versions it is
            // the external storage root.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                fpath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).toString();
            } else {
                fpath = Environment.getExternalStorageDirectory().toString();
            }
        } catch (Exception e) {
            // If the lookup throws, fpath stays empty and the folder resolves at the filesystem
            // root, where the write fails and imagePath stays null.
            e.printStackTrace();
        }

        File companyDir = new File(fpath + DISPLAY_FOLDER);
        // mkdir creates only one level, so the company folder must be made before Uploadimages;
        // results are ignored, and an existing folder is fine.
        companyDir.mkdir();
        File uploadDir = new File(fpath + DISPLAY_FOLDER + "/" + "Uploadimages");
        uploadDir.mkdir();

        // The name is fixed, so every share overwrites the previous slip.
        filename = fpath + DISPLAY_FOLDER + "/" + "Uploadimages" + "/" + "screenshot.png";

        imagePath = null;
        File image = new File(filename);
        try (FileOutputStream outputStream = new FileOutputStream(image)) {
            int quality = 100;
            // PNG is lossless, so Bitmap.compress ignores the quality value.
            bitmap.compress(Bitmap.CompressFormat.PNG, quality, outputStream);
            outputStream.flush();
            imagePath = image;
        } catch (FileNotFoundException e) {
            // Both failures are logged and leave imagePath null, which shareIt reports with a
            // toast.
            Log.e("GREC", e.getMessage(), e);
        } catch (IOException e) {
            Log.e("GREC", e.getMessage(), e);
        }
    }

    // 3. share functionality
    private void shareIt(Activity context) {
        if (imagePath == null) {
            Toast.makeText(context, "Could not save the transaction slip", Toast.LENGTH_LONG).show();
            return;
        }
        // FileProvider needs a provider declared with this authority whose paths cover the file;
        // otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, "com.tradgo.provider", imagePath);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The slip travels as an EXTRA_STREAM content URI with a short subject and text, and the
        // chooser lets the user pick the target app.
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Transaction");
        String shareMessage = "Your transaction slip.";
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        context.startActivity(Intent.createChooser(shareIntent, "Share via"));
    }
}
