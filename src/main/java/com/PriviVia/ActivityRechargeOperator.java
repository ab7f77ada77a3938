/*
 * Drives a recharge screen through three request kinds: fetching the operator list when the list
 * passed in is empty, an optional customer lookup when a lookup URL is given, and the payment
 * itself. Each button first calls ready(), which starts the operator fetch if needed and otherwise
 * validates the number. Every answer comes back through request() into answer(), which switches on
 * the kind. A null lookup URL selects mobile behaviour: a 10-digit number and no Fetch button. The
 * same URL filler serves lookup and payment, so both use the current operator, number, amounts and
 * any looked-up name.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.PriviVia.apes.TransactionDialogue;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/** The recharge screen (mobile, DTH, Google Play): operator list, number, amount, recharge; DTH also looks up the customer. */
public abstract class ActivityRechargeOperator extends Activity {

    /**
     * Request kinds passed through request() to answer().
     */
    static final int OPERATORS = 1, LOOKUP = 2, PAY = 3;
    /**
     * A null lookupUrl marks a screen with no customer lookup and a 10-digit number rule.
     */
    final String service, lookupUrl, payUrl;
    /**
     * The list passed in is cleared and refilled in place when the operators are fetched, so
     * whoever holds it sees them too.
     */
    final List<ModelOperator> operatorlist;
    final int title;
    Spinner spinneroperator;
    EditText edtnumber, edtcustmobile, edtamount;
    TextView txtcustname;
    Button btnfetch, btnsubmit;

    ActivityRechargeOperator(String service, List<ModelOperator> operatorlist, int title, String lookupUrl, String payUrl) {
        this.service = service;
        this.operatorlist = operatorlist;
        this.title = title;
        this.lookupUrl = lookupUrl;
        this.payUrl = payUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operator);
        ((TextView) findViewById(R.id.txtheader)).setText(getString(title));
        spinneroperator = (Spinner) findViewById(R.id.spinneroperator);
        edtnumber = (EditText) findViewById(R.id.edtnumber);
        edtcustmobile = (EditText) findViewById(R.id.edtcustmobile);
        edtamount = (EditText) findViewById(R.id.edtamount);
        txtcustname = (TextView) findViewById(R.id.txtcustname);
        btnfetch = (Button) findViewById(R.id.btnfetch);
        btnsubmit = (Button) findViewById(R.id.btnsubmit);
        edtnumber.setHint(lookupUrl == null ? R.string.login_mobile : R.string.recharge_subscriber_id);
        btnfetch.setVisibility(lookupUrl == null ? View.GONE : View.VISIBLE);
        findViewById(R.id.linlay_backoperator).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnfetch.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (ready() && AppUtils.isOnline(ActivityRechargeOperator.this)) {
                    // A lookup fills the customer name and, if a bill amount comes back, the
                    // amount.
                    request(fill(lookupUrl), LOOKUP);
                }
            }
        });
        btnsubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!ready()) {
                    return;
                }
                // amount() returns 0 for blank or unparsable text, so those inputs fail here too.
                if (amount() <= 0) {
                    edtamount.setError(getString(R.string.recharge_amount_error));
                    return;
                }
                if (AppUtils.isOnline(ActivityRechargeOperator.this)) {
                    request(fill(payUrl), PAY);
                }
            }
        });
        // With no operators yet, ready() starts their fetch; its false result is ignored.
        if (!operatorlist.isEmpty()) {
            showOperators();
        } else {
            ready();
        }
    }

    /** True when the operator list is there (else it is fetched) and the number is valid. */
    boolean ready() {
        if (operatorlist.isEmpty()) {
            if (AppUtils.isOnline(this)) {
                request(AppUtils.GETOPERATOR_URL + URLEncoder.encode(service), OPERATORS);
            }
            // Returns false even after sending the fetch, so the tapped action is not carried out;
            // the user taps again once the operators show.
            return false;
        }
        return checkNumber();
    }

    /** A mobile number has 10 digits, a DTH subscriber ID at least 8. */
    boolean checkNumber() {
        int length = edtnumber.getText().toString().trim().length();
        // For example, mobile "98765" (5 characters) fails for not being 10, while a DTH ID
        // "12345678" (8) passes, as does a 9-character ID.
        if (lookupUrl == null ? length != 10 : length < 8) {
            edtnumber.setError(getString(lookupUrl == null ? R.string.login_mobile_error : R.string.recharge_number_error));
            return false;
        }
        return true;
    }

    double amount() {
        try {
            return Double.parseDouble(edtamount.getText().toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    ModelOperator operator() {
        // The spinner position indexes operatorlist directly, which holds because showOperators
        // lists the names in the same order.
        return operatorlist.get(spinneroperator.getSelectedItemPosition());
    }

    /** Fills the placeholders of the recharge, DTH and bill URLs. */
    String fill(String url) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // <mob> and <accno> are regex alternatives and both get the number. <cnm> stays blank
        // until a lookup fills the name, and <opt1>, <opt2> and <dcty> are always emptied.
        return url.replaceAll("<usnm>", URLEncoder.encode(prefs.getString("username", "")))
                .replaceAll("<pass>", URLEncoder.encode(prefs.getString("pin", "")))
                .replaceAll("<opcd>", URLEncoder.encode(operator().getMcode()))
                .replaceAll("<mob>|<accno>", URLEncoder.encode(edtnumber.getText().toString().trim()))
                .replaceAll("<cmob>", URLEncoder.encode(edtcustmobile.getText().toString().trim()))
                .replaceAll("<amt>", URLEncoder.encode(edtamount.getText().toString().trim()))
                .replaceAll("<cnm>", URLEncoder.encode(txtcustname.getText().toString()))
                .replaceAll("<opt1>|<opt2>|<dcty>", "");
    }

    void showOperators() {
        List<String> names = new ArrayList<String>();
        for (ModelOperator op : operatorlist) {
            names.add(op.getCompany_name());
        }
        spinneroperator.setAdapter(new ArrayAdapter<String>(this, R.layout.spinner, R.id.spinnerTarget, names));
    }

    void request(String url, final int what) {
        // Any exception while parsing or handling the answer, including a missing key, shows one
        // generic failure dialog.
        AppUtils.request(this, url, new Handler() {
            public void handleMessage(Message msg) {
                try {
                    answer(what, new JSONObject(msg.getData().getString("text", "")));
                } catch (Exception e) {
                    AppUtils.getInfoDialog1(ActivityRechargeOperator.this, getString(R.string.err_msg_sorry), getString(R.string.login_failed));
                }
            }
        });
    }

    void answer(int what, JSONObject obj) throws Exception {
        if (what == OPERATORS) {
            // Operator answers are not checked for status; a missing data array throws into the
            // generic error.
            JSONArray data = obj.getJSONArray("data");
            // Clearing first keeps repeated fetches from duplicating operators.
            operatorlist.clear();
            for (int i = 0; i < data.length(); i++) {
                JSONObject o = data.getJSONObject(i);
                ModelOperator op = new ModelOperator();
                op.setMcode(o.getString("mcode"));
                op.setCompany_name(o.getString("company_name"));
                op.setOplogo(o.getString("oplogo"));
                op.setOpid(o.getString("opid"));
                operatorlist.add(op);
            }
            showOperators();
        } else if (!obj.getString("status").equalsIgnoreCase("SUCCESS")) {
            AppUtils.getInfoDialog1(this, getString(R.string.err_msg_sorry), obj.getString("message"));
        } else if (what == LOOKUP) {
            txtcustname.setText(obj.getString("customername"));
            // Without billamount, the amount field and submit button keep their current
            // visibility.
            if (obj.has("billamount")) {
                edtamount.setText(obj.getString("billamount"));
                edtamount.setVisibility(View.VISIBLE);
                btnsubmit.setVisibility(View.VISIBLE);
            }
        } else {
            // The receipt names the looked-up customer, or the operator when no lookup filled the
            // name; contact details come from the first company info entry if there is one.
            String name = txtcustname.getText().toString(), email = "", care = "";
            if (!AppUtils.compinfolist.isEmpty()) {
                email = AppUtils.compinfolist.get(0).getEmailId();
                care = AppUtils.compinfolist.get(0).getCustomerCare();
            }
            new TransactionDialogue().transactionDialogue(this, AppUtils.GETOPERATORIMAGE_URL + operator().getOplogo(),
                    name.isEmpty() ? operator().getCompany_name() : name, obj.getString("amount"), obj.getString("number"),
                    obj.getString("liveid"), obj.getString("txnid"), obj.getString("status"), obj.getString("date"),
                    email, care, 1);
            // Clearing after the receipt keeps the next recharge from reusing the number, amount
            // or name.
            edtnumber.setText("");
            edtamount.setText("");
            txtcustname.setText("");
        }
    }

    @Override
    public void onBackPressed() {
        // Back always finishes and reopens Home.
        finish();
        startActivity(new Intent(this, ActivityHome.class));
        overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
    }
}
