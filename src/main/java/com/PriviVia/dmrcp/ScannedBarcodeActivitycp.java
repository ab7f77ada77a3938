/*
 * Scans barcodes from the camera and, once one holds a UPI payment string with both a payee
 * address and a payee name, opens the payment screen from payScreen() with them as "upiid" and
 * "upinm". Each onResume builds a fresh detector and camera source, and onPause releases them, so
 * the two methods always run as a pair. The surface callback starts the camera only when camera
 * permission is held; otherwise it asks for it. The barcode processor runs off the UI thread and
 * posts its parsing work to the UI thread through the value text view.
 */
package com.PriviVia.dmrcp;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.PriviVia.ActivityHome;
import com.PriviVia.R;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermissionUtil;
import com.gun0912.tedpermission.normal.TedPermission;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.List;

public class ScannedBarcodeActivitycp extends AppCompatActivity {
    SurfaceView surfaceView;
    TextView txtBarcodeValue;
    private BarcodeDetector barcodeDetector;
    private CameraSource cameraSource;
    private SurfaceHolder.Callback surfaceCallback;

    /** The payment screen that gets the scanned "upiid" and "upinm" (server 2). */
    protected Class<?> payScreen() {
        // Subclasses can override this to send the scanned payee to another payment screen; this
        // class reads the target only here.
        return ZDMRActivitybenelistScanpaycp.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_barcode);
        // Only the views are looked up here; the detector and camera are built in onResume, which
        // always follows onCreate.
        initViews();
    }

    private void initViews() {
        txtBarcodeValue = findViewById(R.id.txtBarcodeValue);
        surfaceView = findViewById(R.id.surfaceView);
    }

    /**
     * Runs on every onResume because onPause releases the camera source and drops the surface
     * callback, so both must be rebuilt before scanning can resume.
     */
    private void initialiseDetectorsAndSources() {

        Toast.makeText(getApplicationContext(), "Barcode scanner started", Toast.LENGTH_SHORT).show();

        barcodeDetector = new BarcodeDetector.Builder(this)
                .setBarcodeFormats(Barcode.ALL_FORMATS)
                .build();

        // The 1920x1080 size is a request; the camera source picks a supported preview size near
        // it.
        cameraSource = new CameraSource.Builder(this, barcodeDetector)
                .setRequestedPreviewSize(1920, 1080)
                .setAutoFocusEnabled(true)
                .build();

        surfaceView.getHolder().addCallback(surfaceCallback = new SurfaceHolder.Callback() {

            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                try {
                    // Without the permission the camera is not started here; the permission
                    // listener only logs, so the start happens on the next resume through the
                    // check at the end of this method.
                    if (TedPermissionUtil.isGranted("android.permission.CAMERA"))
                    {
                        System.out.println("alll granted==============");
                        cameraSource.start(surfaceView.getHolder());
                    }
                    else
                    {
                        System.out.println("notttt granted==============");
                        TedPermission.create()
                                .setPermissionListener(permissionlistener)
                                .setPermissions("android.permission.CAMERA")
                                .check();
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Stops the preview when the surface goes; the camera source itself is released in
                // onPause.
                cameraSource.stop();
            }
        });


        barcodeDetector.setProcessor(new Detector.Processor<Barcode>() {
            @Override
            public void release() {
            }

            @Override
            public void receiveDetections(Detector.Detections<Barcode> detections) {
                // This callback runs on the detector's thread for each processed frame, so the
                // views are touched only inside the posted Runnable.
                final SparseArray<Barcode> barcodes = detections.getDetectedItems();
                if (barcodes.size() != 0) {
                    txtBarcodeValue.post(new Runnable() {

                        public void run() {
                            // Several frames can post before finish() takes effect, so later
                            // runnables end here instead of opening a second payment screen.
                            if (isFinishing()) return; // an earlier frame's code already opened the payment screen
                            try
                            {
                                txtBarcodeValue.removeCallbacks(null);
                                try
                                {

                                    // Only the first detected barcode is used; any others in the
                                    // same frame are ignored.
                                    String intentData = barcodes.valueAt(0).displayValue;
                                    try
                                    {
                                        System.out.println("intentData==" + intentData);
                                        String upiid = "";
                                        String upinm = "";

                                        // Pull payee address (pa) and payee name (pn) out of a UPI payment string
                                        if (intentData.toLowerCase().contains("upi"))
                                        {
                                            String[] params = intentData.split("&");
                                            for (int i=0;i< params.length;i++)
                                            {
                                                String param=params[i].trim();
                                                System.out.println(i +"="+ param);
                                                if (param.contains("pa="))
                                                {
                                                    upiid = param.substring(param.lastIndexOf("pa=") + 3).trim();
                                                    System.out.println("upiid="+ upiid);
                                                }
                                                if (param.contains("pn="))
                                                {
                                                    upinm = URLDecoder.decode(param.substring(param.lastIndexOf("pn=") + 3).trim());
                                                    System.out.println("upinm="+ upinm);
                                                }
                                            }

                                        }
                                        // Codes with an address of 3 characters or fewer, or no
                                        // name, fall through, so the text is cleared and scanning
                                        // goes on.
                                        if (upiid.length() > 3 && upinm.length() > 0)
                                        {
                                            // finish() comes first so isFinishing() is true for
                                            // any runnables already queued from other frames.
                                            finish();
                                            Intent intent = new Intent(ScannedBarcodeActivitycp.this, payScreen());
                                            intent.putExtra("upiid", upiid);
                                            intent.putExtra("upinm", upinm);
                                            startActivity(intent);
                                            overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                        }
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                txtBarcodeValue.setText("");
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            }
        });
        // A surface kept through a pause (a permission prompt on top) is not created again: start the camera on it now
        if (surfaceView.getHolder().getSurface() != null && surfaceView.getHolder().getSurface().isValid()
                && TedPermissionUtil.isGranted("android.permission.CAMERA")) {
            // The callback is invoked by hand, so its own permission check and error handling run
            // just as for a new surface.
            surfaceCallback.surfaceCreated(surfaceView.getHolder());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Frees the camera so other apps or the permission prompt can use it; onResume builds a
        // new one.
        cameraSource.release();
        // Removing the old callback keeps the next resume from registering a second one on the
        // same holder.
        surfaceView.getHolder().removeCallback(surfaceCallback);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initialiseDetectorsAndSources();
    }

    /**
     * Only logs the result; a grant is acted on when the activity resumes.
     */
    PermissionListener permissionlistener = new PermissionListener() {
        @Override
        public void onPermissionGranted() {
            System.out.println("permission granted==============");
        }

        @Override
        public void onPermissionDenied(List<String> deniedPermissions) {
            System.out.println("permission denied==============" + deniedPermissions.toString());
        }
    };

    /**
     * Back always lands on the home screen instead of the previous activity.
     */
    public void onBackPressed() {
        finish();
        Intent i = new Intent(ScannedBarcodeActivitycp.this, ActivityHome.class);
        startActivity(i);
        overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
    }

}
