package com.PriviVia.dmr3;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import androidx.viewpager.widget.PagerAdapter;

import com.PriviVia.AppUtils;
import com.PriviVia.CustomHttpClient;
import com.PriviVia.R;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZDMRActivityMainpage3 extends Activity {

    private LinearLayout dmr_linlayupiid, dmr_linlayaccno, dmr_linlayifsccd;
    private EditText input_upiid;
    private EditText input_accno, input_ifsc, input_name, input_mobile;
    private TextView erroraccno, errorifsc, errorname, errormobile;
    private TextView txtacccount;
    private Spinner spinbank;
    private ImageView imgphbookm, imgsearchbank;
    private Button btnaddbene, btnverify;
    private ListView lvbenilist, lvtranslist;
    private RadioButton radioButtondmr, radioButtonupi;
    private int[] arraylayout = {
            R.layout.xyz_pagerbenelistlayout,// 0
            R.layout.xyz_pagertxnlistlayout,// 1
            R.layout.xyz_pageraddbenelayout,// 2
    };

    public class CustomPagerAdapter extends PagerAdapter {
        private Context mContext;
        private LayoutInflater inflater;

        public CustomPagerAdapter(Context context) {
            mContext = context;
            inflater = (LayoutInflater)context.getSystemService(LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public Object instantiateItem(ViewGroup collection, int position) {

            System.out.println("inspos=" + position);
            View layout = inflater.inflate(arraylayout[position], collection, false);

            if (position == 0) {
                lvbenilist = (ListView) layout.findViewById(R.id.lvbenilist);
            }

            if (position == 1) {
                lvtranslist = (ListView) layout.findViewById(R.id.lvtranslist);
            }

            if (position == 2) {
                radioButtondmr = (RadioButton) layout.findViewById(R.id.radioButtondmr);
                radioButtonupi = (RadioButton) layout.findViewById(R.id.radioButtonupi);

                dmr_linlayupiid = (LinearLayout) layout.findViewById(R.id.dmr_linlayupiid);
                input_upiid = (EditText) layout.findViewById(R.id.input_upiid);

                dmr_linlayaccno = (LinearLayout) layout.findViewById(R.id.dmr_linlayaccno);
                input_accno = (EditText) layout.findViewById(R.id.input_accno);
                erroraccno = (TextView) layout.findViewById(R.id.erroraccno);
                txtacccount = (TextView) layout.findViewById(R.id.txtacccount);


                dmr_linlayifsccd = (LinearLayout) layout.findViewById(R.id.dmr_linlayifsccd);
                input_ifsc = (EditText) layout.findViewById(R.id.input_ifsc);
                imgphbookm = (ImageView) layout.findViewById(R.id.imgphbookm);
                errorifsc = (TextView) layout.findViewById(R.id.errorifsc);

                input_name = (EditText) layout.findViewById(R.id.input_name);
                errorname = (TextView) layout.findViewById(R.id.errorname);

                input_mobile = (EditText) layout.findViewById(R.id.input_mobile);
                imgphbookm = (ImageView) layout.findViewById(R.id.imgphbookm);
                errormobile = (TextView) layout.findViewById(R.id.errormobile);

                btnaddbene = (Button) layout.findViewById(R.id.btnaddbene);
                btnverify = (Button) layout.findViewById(R.id.btnverify);

                spinbank = (Spinner) layout.findViewById(R.id.spinbank);
                imgsearchbank = (ImageView) layout.findViewById(R.id.imgsearchbank);


                txtacccount.setText("0");

                erroraccno.setVisibility(View.GONE);
                errorifsc.setVisibility(View.GONE);


                if (radioButtondmr.isChecked()) {
                    dmr_linlayupiid.setVisibility(View.GONE);
                    dmr_linlayaccno.setVisibility(View.VISIBLE);
                    dmr_linlayifsccd.setVisibility(View.VISIBLE);
                } else {
                    dmr_linlayupiid.setVisibility(View.VISIBLE);
                    dmr_linlayaccno.setVisibility(View.GONE);
                    dmr_linlayifsccd.setVisibility(View.GONE);
                }

                radioButtondmr.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (radioButtondmr.isChecked()) {
                            dmr_linlayupiid.setVisibility(View.GONE);
                            dmr_linlayaccno.setVisibility(View.VISIBLE);
                            dmr_linlayifsccd.setVisibility(View.VISIBLE);
                        } else {
                            dmr_linlayupiid.setVisibility(View.VISIBLE);
                            dmr_linlayaccno.setVisibility(View.GONE);
                            dmr_linlayifsccd.setVisibility(View.GONE);
                        }

                    }
                });

                radioButtonupi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (radioButtondmr.isChecked()) {
                            dmr_linlayupiid.setVisibility(View.GONE);
                            dmr_linlayaccno.setVisibility(View.VISIBLE);
                            dmr_linlayifsccd.setVisibility(View.VISIBLE);
                        } else {
                            dmr_linlayupiid.setVisibility(View.VISIBLE);
                            dmr_linlayaccno.setVisibility(View.GONE);
                            dmr_linlayifsccd.setVisibility(View.GONE);
                        }

                    }
                });


            }


            collection.addView(layout);
            setPagemain();
            return layout;
        }

        @Override
        public void destroyItem(ViewGroup collection, int position, Object view) {
            System.out.println("removepos=" + position);
            collection.removeView((View) view);
            setPagemain();
        }

        @Override
        public int getCount() {
            return arraylayout.length;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

    }

    public class BankkAdapter extends BaseAdapter {
        private Context context;
        private List<ModelBank3> detaillist2, detaillist3;
        private LayoutInflater inflater;
        private Filter fRecords;
        private EditText ifscinput;
        private Dialog ifdialog;

        public BankkAdapter(Context homeScreenActivity,
                            List<ModelBank3> detaillist, EditText ifscinput2, Dialog ifdialog2) {

            context = homeScreenActivity;
            detaillist2 = detaillist;
            detaillist3 = detaillist;
            ifscinput = ifscinput2;
            ifdialog = ifdialog2;
            inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public int getCount() {
            return detaillist2.size();
        }


        public Object getItem(int instance) {
            return instance;
        }

        public long getItemId(int instance) {
            return instance;
        }

        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }
            return fRecords;

        }

        public View getView(final int instance, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.ifscrow, parent, false);
                holder = new ViewHolder();
                holder.spinnerTarget = (TextView) convertView.findViewById(R.id.spinnerTarget);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ModelBank3 mlt = detaillist2.get(instance);
            String bankn = mlt.getBank_name().trim();
            String ifsc = mlt.getIfsc().trim();
            holder.spinnerTarget.setText("" + bankn + "\n" + ifsc);

            holder.spinnerTarget.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        String bankn = mlt.getBank_name().trim();
                        String ifsc = mlt.getIfsc().trim();
                        // Select the matching bank in the spinner and fill in its IFSC
                        for (int c = 0; c < AppUtils.banklist3.size(); c++) {
                            String bankn2 = AppUtils.banklist3.get(c).getBank_name().trim();
                            if (bankn.equalsIgnoreCase(bankn2)) {
                                spinbank.setSelection(c);
                                ifscinput.setText("" + ifsc);
                                break;
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ifdialog.dismiss();

                }
            });
            return convertView;
        }


        public class ViewHolder {
            public TextView spinnerTarget;
        }


        private class RecordFilter extends Filter {

            protected FilterResults performFiltering(CharSequence constraint) {

                FilterResults results = new FilterResults();
                if (constraint != null && constraint.length() != 0) {
                    List<ModelBank3> filterList = new ArrayList<ModelBank3>();
                    for (int i = 0; i < detaillist3.size(); i++) {
                        ModelBank3 tlt2 = detaillist3.get(i);
                        String ntlt = tlt2.getBank_name();
                        String ntlt2 = tlt2.getIfsc();
                        if (ntlt.toUpperCase().contains(constraint.toString().toUpperCase())
                                ||
                                ntlt2.toUpperCase().contains(constraint.toString().toUpperCase())
                        ) {
                            filterList.add(tlt2);
                        }
                    }
                    results.values = filterList;
                    results.count = filterList.size();

                } else {
                    results.values = detaillist3;
                    results.count = detaillist3.size();
                }
                return results;
            }

            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.count == 0) {
                    detaillist2 = (List<ModelBank3>) results.values;
                    notifyDataSetChanged();
                } else {
                    detaillist2 = (List<ModelBank3>) results.values;
                    notifyDataSetChanged();
                }
            }
        }


    }

    private class GetBankInfo extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... params) {
            String contentResult = "";
            try {
                SharedPreferences myPrefs = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage3.this);
                AppUtils.RECHARGE_REQUEST_MOBILENO = myPrefs.getString("username", "");
                AppUtils.RECHARGE_REQUEST_PIN = myPrefs.getString("pin", "");
                String urlc = "https://api.vendor.example/appapi2/dmr3_getbanklist?username=<usnm>&pwd=<pass>";
                urlc = urlc.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
                urlc = urlc.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));
                contentResult = CustomHttpClient.executeHttpGet(urlc);
            } catch (Exception e) {
            }
            return contentResult;
        }

        @Override
        protected void onPostExecute(String resultt) {
            super.onPostExecute(resultt);

            AppUtils.banklist3.clear();
            ModelBank3 mom = new ModelBank3();
            mom.setBank_name("Select Bank...");
            mom.setIfsc("");
            mom.setId("");
            AppUtils.banklist3.add(mom);

            try {
                if (resultt != null && !resultt.equals("")) {
                    JSONArray JA = null;
                    // The response is a single object; wrap it so it parses as an array
                    String originalStr = "[" + resultt + "]";
                    JA = new JSONArray(originalStr);

                    for (int c2 = 0; c2 < JA.length(); c2++) {
                        JSONObject ob = JA.getJSONObject(c2);
                        String results = ob.getString("results").trim();
                        JSONArray JA2 = null;
                        JA2 = new JSONArray(results);
                        for (int c = 0; c < JA2.length(); c++) {
                            JSONObject ob2 = JA2.getJSONObject(c);
                            String bank_name = ob2.getString("bank_name").trim();
                            String Id = ob2.getString("Id").trim();
                            String ifsc = ob2.getString("ifsc").trim();
                            ModelBank3 mo = new ModelBank3();
                            mo.setBank_name(bank_name);
                            mo.setIfsc(ifsc);
                            mo.setId(Id);
                            AppUtils.banklist3.add(mo);
                        }
                    }
                }
            } catch (Exception e) {
            }

            if (AppUtils.banklist3.size() > 1) {
                try {
                    CustomBankAdapter ba = new CustomBankAdapter(ZDMRActivityMainpage3.this, R.layout.spinner, AppUtils.banklist3);
                    spinbank.setAdapter(ba);
                    ba.notifyDataSetChanged();
                } catch (Exception e) {
                }
            } else {

                AppUtils.getInfoDialog1(ZDMRActivityMainpage3.this, ZDMRActivityMainpage3.this.getString(R.string.err_msg_sorry), "Bank not found!!");
            }

        }

    }

    private static class CustomBankAdapter extends ArrayAdapter<ModelBank3> {
        private Context activityee;
        private List<ModelBank3> data;
        private LayoutInflater inflater;

        private CustomBankAdapter(Context ctx, int txtViewResourceId, List<ModelBank3> objekts) {
            super(ctx, txtViewResourceId, objekts);
            activityee = ctx;
            data = objekts;
            inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }


        @Override
        public View getDropDownView(int pos, View cnvtView, ViewGroup prnt) {
            return getCustomView(pos, cnvtView, prnt);
        }

        @Override
        public View getView(int pos, View cnvtView, ViewGroup prnt) {
            TextView v = (TextView) super.getView(pos, cnvtView, prnt);
            v.setMaxWidth(110);
            v.setPadding(0, 5, 0, 5);
            v.setTextColor(Color.parseColor("#000000"));
            String op = data.get(pos).getBank_name() + "";
            v.setText("" + op);

            return v;
        }

        public View getCustomView(int pos, View cnvtView, ViewGroup prnt) {
            View mySpinner = inflater.inflate(R.layout.spinner, prnt, false);
            String op = data.get(pos).getBank_name();
            TextView main_text = (TextView) mySpinner.findViewById(R.id.spinnerTarget);
            main_text.setText(op);
            return mySpinner;
        }
    }


}
