package com.PriviVia.dmr3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.PriviVia.ActivityHome;
import com.PriviVia.AppUtils;
import com.PriviVia.CustomHttpClient;
import com.PriviVia.R;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermissionUtil;
import com.gun0912.tedpermission.normal.TedPermission;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Server-3 money transfer: validates the sender mobile (typed or picked from the contacts) with
 * dmr3_getsenderinfo and keeps it as valimobpref3. Status "1" (not registered) opens the
 * registration screen, "0" the beneficiary pages; other answers show the server's message.
 */
public class ZDMRActivityValidate3 extends Activity {
    private TextView txtdmrbalance;
    private ImageView linlay_backoperator;
    private EditText input_validatemobile;
    private TextView errorvalidatemobile;
    private ImageView imgphbookvalidate;
    private Button btnrecharge;

    /** The screen opened when the sender is not registered yet (status "1"). */
    protected Class<?> registrationScreen() {
        return ZDMRActivityAddRemitter3.class;
    }

    /** The screen opened when the sender is registered (status "0"). */
    protected Class<?> senderScreen() {
        return ZDMRActivityMainpage3.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xyz_dmr_validationscanpay);

        linlay_backoperator = (ImageView) findViewById(R.id.linlay_backoperator);
        txtdmrbalance = (TextView) findViewById(R.id.txtdmrbalance);
        input_validatemobile = (EditText) findViewById(R.id.input_validatemobile);
        imgphbookvalidate = (ImageView) findViewById(R.id.imgphbookvalidate);
        errorvalidatemobile = (TextView) findViewById(R.id.errorvalidatemobile);
        btnrecharge = (Button) findViewById(R.id.btnrecharge);

        errorvalidatemobile.setVisibility(View.GONE);

        input_validatemobile.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() < 10 && s.length() != 0) {
                    errorvalidatemobile.setVisibility(View.VISIBLE);
                } else {
                    errorvalidatemobile.setVisibility(View.GONE);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        try {
            if (AppUtils.isOnline(ZDMRActivityValidate3.this)) {
                new GetBalanceInfo().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        } catch (Exception e) {
        }

        imgphbookvalidate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (TedPermissionUtil.isGranted("android.permission.READ_CONTACTS")) {
                    Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
                    intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                    startActivityForResult(intent, 5);
                } else {
                    TedPermission.create()
                            .setPermissionListener(permissionlistener)
                            .setPermissions("android.permission.READ_CONTACTS")
                            .check();
                }
            }
        });

        btnrecharge.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    if (!AppUtils.isOnline(ZDMRActivityValidate3.this)) {
                        return;
                    }
                } catch (Exception e1) {
                }
                String valimob = input_validatemobile.getText().toString().trim();
                if (valimob.length() <= 9) {
                    errorvalidatemobile.setVisibility(View.VISIBLE);
                    return;
                }
                validateSender(valimob);
            }
        });

        linlay_backoperator.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void validateSender(String valimob) {
        SharedPreferences.Editor mpEdit = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityValidate3.this).edit();
        mpEdit.putString("valimobpref3", valimob);
        mpEdit.commit();

        SharedPreferences mPrefs2 = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityValidate3.this);
        AppUtils.RECHARGE_REQUEST_MOBILENO = mPrefs2.getString("username", "");
        AppUtils.RECHARGE_REQUEST_PIN = mPrefs2.getString("pin", "");

        final String fnlurl = new String(AppUtils.DMR_VALIDATE_URL113)
                .replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
                .replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
                .replaceAll("<valimob>", URLEncoder.encode(valimob));

        try {
            final Dialog progressDialog = new Dialog(ZDMRActivityValidate3.this, R.style.TransparentProgressDialogWithPngImage);
            View v1 = LayoutInflater.from(ZDMRActivityValidate3.this).inflate(R.layout.remove_border_pdialog, null);
            progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            progressDialog.setContentView(v1);
            WindowManager.LayoutParams wmlp = progressDialog.getWindow().getAttributes();
            wmlp.y = getResources().getDisplayMetrics().heightPixels / 4;
            progressDialog.getWindow().setAttributes(wmlp);
            progressDialog.setCancelable(false);
            progressDialog.show();

            Thread thread2 = new Thread() {
                String res = "";

                public void run() {
                    Message grpmsg2 = Message.obtain();
                    grpmsg2.what = 2;
                    try {
                        res = CustomHttpClient.executeHttpGet(fnlurl).toString();
                    } catch (Exception e) {
                        res = "";
                        e.printStackTrace();
                    }
                    grpmessageHandler2.sendMessage(grpmsg2);
                }

                private Handler grpmessageHandler2 = new Handler() {
                    public void handleMessage(Message grpmsg2) {
                        super.handleMessage(grpmsg2);
                        if (grpmsg2.what == 2) {
                            progressDialog.dismiss();
                            showSenderStatus(res);
                        }
                    }
                };
            };
            thread2.start();
        } catch (Exception e) {
            AppUtils.getInfoDialog1(ZDMRActivityValidate3.this, getString(R.string.err_msg_sorry), e.getMessage());
        }
    }

    private void showSenderStatus(String res) {
        String msg = "", status = "";
        SharedPreferences.Editor mpEdit2 = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityValidate3.this).edit();
        try {
            JSONObject obj = new JSONObject(res);
            status = obj.getString("status");
            msg = obj.optString("message", "");
            JSONObject obj1 = new JSONObject(obj.getString("remitter"));
            mpEdit2.putString("remitteridpref3", obj1.getString("id"));
            mpEdit2.putString("consumlmtpref3", "0");
            mpEdit2.putString("remainlmtpref3", obj1.getString("remaininglimit"));
            mpEdit2.putString("remitnamepref3", obj1.getString("name"));
            mpEdit2.putString("remitmobilepref3", obj1.getString("mobile"));
        } catch (Exception e) {
            mpEdit2.putString("remitteridpref3", "");
            mpEdit2.putString("consumlmtpref3", "");
            mpEdit2.putString("remainlmtpref3", "");
            mpEdit2.putString("remitnamepref3", "");
            mpEdit2.putString("remitmobilepref3", "");
        }
        mpEdit2.commit();

        if (status.equalsIgnoreCase("1")) {
            finish();
            startActivity(new Intent(ZDMRActivityValidate3.this, registrationScreen()));
            overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
        } else if (status.equalsIgnoreCase("0")) {
            finish();
            startActivity(new Intent(ZDMRActivityValidate3.this, senderScreen()));
            overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
        } else {
            AppUtils.getInfoDialog1(ZDMRActivityValidate3.this, getString(R.string.MONEY_TRANSFER_HOME), msg);
        }
    }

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

    @Override
    public void onActivityResult(int reqCode, int resultCode, Intent data) {
        if (reqCode != 5 || resultCode != Activity.RESULT_OK) {
            return;
        }
        try {
            Uri contactData = data.getData();
            Cursor c = getContentResolver().query(contactData, new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
            if (c != null && c.moveToNext()) {
                String phone1 = c.getString(0).replaceAll("[\\D]", "").trim();
                if (phone1.startsWith("0")) {
                    phone1 = phone1.substring(1);
                }
                if (phone1.length() > 10 && phone1.startsWith("91")) {
                    phone1 = phone1.substring(2);
                }
                if (phone1.length() >= 10) {
                    input_validatemobile.setText("" + phone1);
                }
            }
            if (c != null) {
                c.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        startActivity(new Intent(ZDMRActivityValidate3.this, ActivityHome.class));
        overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
    }

    private class GetBalanceInfo extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... params) {
            try {
                SharedPreferences mPrefs2 = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityValidate3.this);
                String url = new String(AppUtils.BALANCE_URL)
                        .replaceAll("<usnm>", URLEncoder.encode(mPrefs2.getString("username", "")))
                        .replaceAll("<pass>", URLEncoder.encode(mPrefs2.getString("pin", "")));
                return CustomHttpClient.executeHttpGet(url);
            } catch (Exception e) {
                return "";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String bal2 = "0.0";
            try {
                JSONObject jsonobject = new JSONArray("[" + result.trim() + "]").getJSONObject(0);
                if (jsonobject.getString("Message").trim().equalsIgnoreCase("SUCCESS")) {
                    bal2 = jsonobject.getString("Balance2").trim();
                }
            } catch (Exception e) {
            }
            txtdmrbalance.setText("" + getString(R.string.balanceruppes) + " " + bal2);
        }
    }
}
