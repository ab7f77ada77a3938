/*
 * Sends a payment request built from the chosen payment type, a positive amount, a required
 * reference id, an optional remark and the chosen wallet. The amount is checked before the
 * reference id, and the first failing field gets an error. The server's Message is shown in a
 * dialog whatever the outcome, and the form is cleared only when Status is True. Back finishes and
 * opens Home.
 */
package com.PriviVia;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import org.json.JSONObject;

import java.net.URLEncoder;

/** A payment request to the parent (PAYREQUESTNEW_URL): payment type, amount, reference id, remark and wallet. */
public class ActivityPaymentRequest extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paymentrequest);
        final Spinner spinnerpaytype = (Spinner) findViewById(R.id.spinnerpaytype);
        // Payment types come from a string array, and the selected label is sent as it is.
        spinnerpaytype.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner, getResources().getStringArray(R.array.account_payment_types)));
        final EditText input_amount = (EditText) findViewById(R.id.input_amount);
        final EditText edttxnid = (EditText) findViewById(R.id.edttxnid);
        final EditText editTextEnterRemark = (EditText) findViewById(R.id.editTextEnterRemark);
        final RadioButton radioButtonServer2 = (RadioButton) findViewById(R.id.radioButtonServer2);
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String amount = input_amount.getText().toString().trim();
                String txnid = edttxnid.getText().toString().trim();
                try {
                    // Empty, non-numeric, zero and negative inputs all reach the same error: for
                    // example "" and "-5" fail, while "12.50" passes.
                    if (Double.parseDouble(amount) <= 0) throw new NumberFormatException();
                } catch (NumberFormatException e) {
                    input_amount.setError(getString(R.string.account_invalid_amount));
                    return;
                }
                // The remark may be blank; only the reference id is required.
                if (txnid.length() == 0) {
                    edttxnid.setError(getString(R.string.account_required));
                    return;
                }
                if (!AppUtils.isOnline(ActivityPaymentRequest.this)) {
                    return;
                }
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(ActivityPaymentRequest.this);
                // Each user value is URL-encoded, which also keeps $ and backslash out of
                // replaceAll's replacement syntax; <w12> is 2 when the second wallet radio is
                // checked and 1 otherwise.
                String url = AppUtils.PAYREQUESTNEW_URL
                        .replaceAll("<usnm>", URLEncoder.encode(prefs.getString("username", "")))
                        .replaceAll("<pass>", URLEncoder.encode(prefs.getString("pin", "")))
                        .replaceAll("<ptyp>", URLEncoder.encode(spinnerpaytype.getSelectedItem().toString()))
                        .replaceAll("<amt>", URLEncoder.encode(amount))
                        .replaceAll("<txid>", URLEncoder.encode(txnid))
                        .replaceAll("<rmk>", URLEncoder.encode(editTextEnterRemark.getText().toString().trim()))
                        .replaceAll("<w12>", radioButtonServer2.isChecked() ? "2" : "1");
                AppUtils.request(ActivityPaymentRequest.this, url, new Handler() {
                    public void handleMessage(Message msg) {
                        // This default stays when the answer is not JSON or has no Message.
                        String message = getString(R.string.login_failed);
                        try {
                            JSONObject obj = new JSONObject(msg.getData().getString("text", ""));
                            message = obj.getString("Message");
                            // Fields clear only on a True status; a missing Status throws after
                            // Message has been read, so the server's text is still shown.
                            if (obj.getString("Status").equalsIgnoreCase("True")) {
                                input_amount.setText("");
                                edttxnid.setText("");
                                editTextEnterRemark.setText("");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs after success, failure and parse errors alike, so the user always
                        // gets a dialog.
                        AppUtils.getInfoDialog1(ActivityPaymentRequest.this, getString(R.string.PAYMENT_REQUEST), message);
                    }
                });
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishing keeps this form off the back stack.
        finish();
        startActivity(new Intent(this, ActivityHome.class));
        overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
    }
}
