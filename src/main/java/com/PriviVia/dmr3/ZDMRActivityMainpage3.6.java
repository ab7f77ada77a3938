package com.PriviVia.dmr3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.PriviVia.AppUtils;
import com.PriviVia.CustomHttpClient;
import com.PriviVia.R;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ZDMRActivityMainpage3 extends Activity {

    private TextView txconsumed, txremaining, txttllimit,txtdmrbalmain;


    private class GetRemitterInfoyy extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            try {
                System.out.println("url=" + urls[0]);
                String dmratrLoginResponse = CustomHttpClient.executeHttpGet(urls[0]).toString();
                System.out.println("res=" + dmratrLoginResponse);
                return dmratrLoginResponse;
            } catch (Exception e) {
                return "";
            }

        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);
            String holderid, holdermobile, holdername, conslimt, remainlimt, totalLimit;
            try {

                JSONObject jso = new JSONObject(res);
                String resp = jso.getString("remitter");

                JSONObject jsoaaa = new JSONObject(resp);
                holderid = jsoaaa.getString("id");
                holdermobile = jsoaaa.getString("mobile");
                holdername = jsoaaa.getString("name");

                totalLimit = jsoaaa.getString("totallimit");
                remainlimt = jsoaaa.getString("remaininglimit");
                conslimt = "0";

                SharedPreferences.Editor settingsEdt = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage3.this).edit();
                settingsEdt.putString("remitteridpref3", holderid);
                settingsEdt.putString("consumlmtpref3", conslimt);
                settingsEdt.putString("remainlmtpref3", remainlimt);
                settingsEdt.putString("remitnamepref3", holdername);
                settingsEdt.putString("remitmobilepref3", holdermobile);
                settingsEdt.commit();


                txttllimit.setText(getString(R.string.TOTAL_LIMIT) + totalLimit);
                txconsumed.setText(getString(R.string.TOTAL_CONS) + conslimt);
                txremaining.setText(getString(R.string.TOTAL_REMAIN) + remainlimt);

            } catch (Exception e) {

                SharedPreferences.Editor settingsEdt = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage3.this).edit();
                settingsEdt.putString("remitteridpref3", "");
                settingsEdt.putString("consumlmtpref3", "");
                settingsEdt.putString("remainlmtpref3", "");
                settingsEdt.putString("remitnamepref3", "");
                settingsEdt.putString("remitmobilepref3", "");
                settingsEdt.commit();

                txttllimit.setText("0");
                txconsumed.setText("0");
                txremaining.setText("0");
            }
        }
    }
    private class GetBalanceInfom extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... urls) {

            String dmratrLoginResponse="";

            try {
                SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage3.this);
                AppUtils.RECHARGE_REQUEST_MOBILENO = settings.getString("username", "");
                AppUtils.RECHARGE_REQUEST_PIN = settings.getString("pin", "");
                String struk = new String("https://api.payments.example/appapi2/balance?username=<usnm>&pwd=<pass>");
                String urkurl = struk.replaceAll("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO));
                urkurl = urkurl.replaceAll("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN));



                dmratrLoginResponse = CustomHttpClient.executeHttpGet(urkurl);

            } catch (Exception e) {
            }
            return dmratrLoginResponse;
        }

        @Override
        protected void onPostExecute(String res) {
            super.onPostExecute(res);

            try {
                String bal1="0",bal2="";

                if(res!=null && !res.equals("")) {

                    // The response is a single JSON object; wrap it so it can be read as an array
                    String dmratrLoginResponse = "[" + res + "]";

                    String msg ="",unrname="",untype="";


                    JSONArray allheadarray = null;
                    try {
                        allheadarray = new JSONArray(dmratrLoginResponse);
                        for (int a = 0; a < allheadarray.length(); a++) {
                            final JSONObject jsonProductObject = allheadarray.getJSONObject(a);
                            msg = jsonProductObject.getString("Message").trim();
                            unrname = jsonProductObject.getString("Name").trim();
                            untype = jsonProductObject.getString("Type").trim();
                            bal1 = jsonProductObject.getString("Balance").trim();
                            bal2 = jsonProductObject.getString("Balance2").trim();

                            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(ZDMRActivityMainpage3.this);
                            SharedPreferences.Editor settingsEdt = settings.edit();

                            settingsEdt.putString("ut_type", untype);
                            settingsEdt.putString("un_name", unrname);
                            settingsEdt.putString("bal1pref", bal1);
                            settingsEdt.putString("bal2pref", bal2);
                            settingsEdt.commit();

                        }
                    } catch (Exception ed) {
                    }

                    if (msg.equalsIgnoreCase("SUCCESS")) {
                        txtdmrbalmain.setText(""+bal2);
                    } else {
                        txtdmrbalmain.setText("0.0");
                    }
                }
                else{
                    txtdmrbalmain.setText("0.0");
                }

            } catch (Exception e) {
                txtdmrbalmain.setText("0.0");

            }
        }
    }


    public class BenelistAdapter extends BaseAdapter {

        // Provide a reference to the type of views you're using
        public class ViewHolder {
            public TextView txtname;
            public TextView txtusrmobile;
            public TextView txtbankname;
            public TextView txtaccno;
            public TextView txtifsc;
            public TextView txtlastnamesuc;
            public TextView txtvarify;
            public Button btnvalidatebene;
            public Button btndeletebene;
            public Button btntransferbene;
            public LinearLayout linlayverifydata;

        }

        public long getItemId(int position) {
            return position;
        }

    }


    public class TransferAdapterdmr extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;
        private Filter fRecords;
        private List<ModelTransferRpt3> detaillist2, detaillist3;

        public TransferAdapterdmr(Context context2, List<ModelTransferRpt3> detaillist) {
            context = context2;
            detaillist2 = detaillist;
            detaillist3 = detaillist;
            inflater = (LayoutInflater) context2
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        public class ViewHolder {


            public TableRow tableRowsucfail;


            public TextView textdatetime;
            public TextView textstatus;
            public TextView texttranstype;
            public TextView textamount;
            public TextView textRemiterMobile;
            public  TextView textAccountNumber;
            public TextView textifsc;
            public TextView textremark;
            public ImageView imageshare;
            public ImageView imageprint;


        }

        @Override
        public int getCount() {
            return detaillist2.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public Filter getFilter() {
            if (fRecords == null) {
                fRecords = new RecordFilter();
            }
            return fRecords;
        }

        @SuppressWarnings("deprecation")
        public View getView(final int position, View view, ViewGroup parent) {
            final ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.tfrrptrow, parent, false);
                holder = new ViewHolder();


                holder.tableRowsucfail = (TableRow) view.findViewById(R.id.tableRowsucfail);


                holder.textdatetime = (TextView) view.findViewById(R.id.textdatetime);
                holder.textstatus = (TextView) view.findViewById(R.id.textstatus);
                holder.texttranstype = (TextView) view.findViewById(R.id.texttranstype);
                holder.textamount = (TextView) view.findViewById(R.id.textamount);
                holder.textRemiterMobile = (TextView) view.findViewById(R.id.textRemiterMobile);
                holder.textAccountNumber = (TextView) view.findViewById(R.id.textAccountNumber);
                holder.textifsc = (TextView) view.findViewById(R.id.textifsc);
                holder.textremark = (TextView) view.findViewById(R.id.textremark);


                holder.textremark = (TextView) view.findViewById(R.id.textremark);
                holder.imageshare = (ImageView) view.findViewById(R.id.imageshare);
                holder.imageprint = (ImageView) view.findViewById(R.id.imageprintrec);


                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }


            final ModelTransferRpt3 mlt = detaillist2.get(position);

            final String status=mlt.getStatus().toUpperCase().trim();


            holder.textdatetime.setText("" + mlt.getDatetime().trim());
            holder.textstatus.setText(status);
            holder.texttranstype.setText("" + mlt.getBene_name().trim());
            holder.textamount.setText(mlt.getAmount().trim());
            holder.textRemiterMobile.setText("" + mlt.getRemiterMobile());
            holder.textAccountNumber.setText(""+mlt.getAccountNumber().trim());
            holder.textifsc.setText(""+mlt.getIFSC().trim());
            final String rchid=mlt.getOprator_id().trim();
            final String rchcirclename=mlt.getResponse().trim();

            holder.imageprint.setVisibility(View.VISIBLE);
            holder.imageprint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String realrchidint=detaillist2.get(position).getExtra1().trim();


                    try {
                        methodshowdmrfinalsuccess(realrchidint);
                    } catch (Exception r) {
                        r.printStackTrace();
                    }
                }
            });





            holder.imageshare.setVisibility(View.VISIBLE);
            holder.imageshare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    String sendString = "Send From="+AppUtils.RECHARGE_REQUEST_MOBILENO+"\nStatus="+status +"\nBene.Name=" +mlt.getBene_name().trim()+"\nNumber=" +mlt.getAccountNumber().trim() +"\nAmount=" +mlt.getAmount().trim()+"\nRech.ID=" + mlt.getId().trim() +"\nDate=" + mlt.getDatetime().trim();

                    try {
                        Intent sendIntent = new Intent();
                        sendIntent.setAction(Intent.ACTION_SEND);
                        sendIntent.putExtra(Intent.EXTRA_TEXT, sendString);
                        sendIntent.setType("text/plain");
                        startActivity(Intent.createChooser(sendIntent, getString(R.string.abc_shareactionprovider_share_with)));

                    } catch (Exception er) {
                        er.printStackTrace();

                        AppUtils.getInfoDialog1(ZDMRActivityMainpage3.this, getString(R.string.err_msg_sorry), getString(R.string.errorshare));
                    }


                }
            });


            if(status.contains("FAIL"))
            {
                holder.tableRowsucfail.setBackgroundColor(android.graphics.Color.parseColor("#f44336"));


                if(rchid.length()>1){
                    holder.textremark.setText("Operator ID : " + rchid + "\n" + rchcirclename);
                }
                else{
                    holder.textremark.setText("" + rchcirclename);
                }

            }
            else if(status.contains("SUCC"))
            {
                holder.tableRowsucfail.setBackgroundColor(android.graphics.Color.parseColor("#4CAF50"));
                holder.textremark.setText("Operator ID : " + rchid);



            }
            else {

                if(rchid.length()>1){
                    holder.textremark.setText("Operator ID : "+rchid+"\n"+rchcirclename);
                }
                else{
                    holder.textremark.setText("" + rchcirclename);
                }
                holder.tableRowsucfail.setBackgroundColor(android.graphics.Color.parseColor("#607D8B"));

            }


            return view;
        }

        private class RecordFilter extends Filter {

            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                if (constraint == null || constraint.equals("")) {

                    results.values = detaillist3;
                    results.count = detaillist3.size();

                } else {
                    List<ModelTransferRpt3> filterList = new ArrayList<>();


                    int length = detaillist3.size();
                    for (int i = 0; i < length; i++) {
                        ModelTransferRpt3 flist = detaillist3.get(i);

                        if (flist.getIFSC().toUpperCase().contains(constraint.toString().toUpperCase())
                                || flist.getAccountNumber().toUpperCase().contains(constraint.toString().toUpperCase())
                                || flist.getRemiterMobile().toUpperCase().contains(constraint.toString().toUpperCase())
                                || flist.getBene_name().toUpperCase().contains(constraint.toString().toUpperCase())
                                || flist.getStatus().toUpperCase().contains(constraint.toString().toUpperCase())
                                || flist.getOprator_id().toUpperCase().contains(constraint.toString().toUpperCase())
                                || flist.getAmount().toUpperCase().equalsIgnoreCase(constraint.toString().toUpperCase())) {

                            filterList.add(flist);

                        }

                    }
                    results.values = filterList;
                    results.count = filterList.size();
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results.count == 0) {

                    detaillist2 = (List<ModelTransferRpt3>) results.values;
                    notifyDataSetChanged();
                } else {

                    detaillist2 = (List<ModelTransferRpt3>) results.values;
                    notifyDataSetChanged();
                }

            }
        }
    }

    public class TransferAdapterdmryy extends BaseAdapter {

        private Context context;
        private LayoutInflater inflater;

        private List<ModelTransferRpt3> detaillist2;

        public TransferAdapterdmryy(Context context2, List<ModelTransferRpt3> detaillist) {
            context = context2;
            detaillist2 = detaillist;

            inflater = (LayoutInflater) context2
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        public class ViewHolder {


            public TableRow tableRowsucfail;


            public TextView textdatetime;
            public TextView textstatus;
            public TextView texttranstype;
            public TextView textamount;
            public TextView textRemiterMobile;
            public  TextView textAccountNumber;
            public TextView textifsc;
            public TextView textremark;
            public ImageView imageshare;
            public ImageView imageprint;


        }

        @Override
        public int getCount() {
            return detaillist2.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @SuppressWarnings("deprecation")
        public View getView(final int position, View view, ViewGroup parent) {
            final ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.tfrrptrow, parent, false);
                holder = new ViewHolder();


                holder.tableRowsucfail = (TableRow) view.findViewById(R.id.tableRowsucfail);


                holder.textdatetime = (TextView) view.findViewById(R.id.textdatetime);
                holder.textstatus = (TextView) view.findViewById(R.id.textstatus);
                holder.texttranstype = (TextView) view.findViewById(R.id.texttranstype);
                holder.textamount = (TextView) view.findViewById(R.id.textamount);
                holder.textRemiterMobile = (TextView) view.findViewById(R.id.textRemiterMobile);
                holder.textAccountNumber = (TextView) view.findViewById(R.id.textAccountNumber);
                holder.textifsc = (TextView) view.findViewById(R.id.textifsc);
                holder.textremark = (TextView) view.findViewById(R.id.textremark);


                holder.textremark = (TextView) view.findViewById(R.id.textremark);
                holder.imageshare = (ImageView) view.findViewById(R.id.imageshare);
                holder.imageprint = (ImageView) view.findViewById(R.id.imageprintrec);


                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }


            final ModelTransferRpt3 mlt = detaillist2.get(position);

            final String status=mlt.getStatus().toUpperCase().trim();


            holder.textdatetime.setText("" + mlt.getDatetime().trim());
            holder.textstatus.setText(status);
            holder.texttranstype.setText("" + mlt.getBene_name().trim());
            holder.textamount.setText(mlt.getAmount().trim());
            holder.textRemiterMobile.setText("" + mlt.getRemiterMobile());
            holder.textAccountNumber.setText(""+mlt.getAccountNumber().trim());
            holder.textifsc.setText(""+mlt.getIFSC().trim());
            final String rchid=mlt.getOprator_id().trim();
            final String rchcirclename=mlt.getResponse().trim();

            holder.imageprint.setVisibility(View.GONE);







            holder.imageshare.setVisibility(View.GONE);



            if(status.contains("FAIL"))
            {
                holder.tableRowsucfail.setBackgroundColor(android.graphics.Color.parseColor("#f44336"));


                if(rchid.length()>1){
                    holder.textremark.setText("Operator ID : " + rchid + "\n" + rchcirclename);
                }
                else{
                    holder.textremark.setText("" + rchcirclename);
                }

            }
            else if(status.contains("SUCC"))
            {
                holder.tableRowsucfail.setBackgroundColor(android.graphics.Color.parseColor("#4CAF50"));
                holder.textremark.setText("Operator ID : " + rchid);



            }
            else {

                if(rchid.length()>1){
                    holder.textremark.setText("Operator ID : "+rchid+"\n"+rchcirclename);
                }
                else{
                    holder.textremark.setText("" + rchcirclename);
                }
                holder.tableRowsucfail.setBackgroundColor(android.graphics.Color.parseColor("#607D8B"));

            }


            return view;
        }



    }
}
