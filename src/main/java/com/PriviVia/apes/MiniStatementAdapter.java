/*
 * Renders mini-statement rows from a list of string maps, each needing the keys amount, date,
 * txnType and narration. getView inflates list_mini_statement only for a new view and caches its
 * children in a ViewHolder tag. It then fills the texts and colours the row by transaction type.
 */
package com.PriviVia.apes;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TableRow;
import android.widget.TextView;

import com.PriviVia.R;

import java.util.ArrayList;
import java.util.HashMap;

class MiniStatementAdapter extends BaseAdapter {
    private Activity activity;
    private ArrayList<HashMap<String, String>> arrayList;
    private ArrayList<Integer> listFlag;
    private  Boolean vis;
    /**
     * The list is kept by reference, so the caller's later changes appear after
     * notifyDataSetChanged.
     */
    public MiniStatementAdapter(Activity activity, ArrayList<HashMap<String, String>> rows) {
        this.arrayList = rows;
        this.activity = activity;
    }
    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public String getItem(int i) {
        // Returns the map's text form, such as {amount=100, txnType=CR}, rather than the map.
        return arrayList.get(i).toString();
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup parent) {
        // here i is position of list item
        LayoutInflater inflater = activity.getLayoutInflater(); // accessing inflater from activity
        // The holder is built on first inflation and stored as the view's tag, so recycled views
        // skip the findViewById lookups.
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.list_mini_statement, null);
            holder.tableRowsucfail = (TableRow) view.findViewById(R.id.tableRowsucfail);
            holder.tvDate = (TextView) view.findViewById(R.id.tvDate);
            holder.tvAmount = (TextView) view.findViewById(R.id.tvAmount);
            holder.tvType = (TextView) view.findViewById(R.id.tvType);
            holder.tvNarration = (TextView) view.findViewById(R.id.tvNarration);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // A missing amount key shows as "Rs. null" because the concatenation prints null.
        holder.tvAmount.setText("Rs. " + arrayList.get(i).get("amount"));
        holder.tvDate.setText(arrayList.get(i).get("date"));
        holder.tvType.setText( arrayList.get(i).get("txnType") );
        holder.tvNarration.setText(arrayList.get(i).get("narration") );

        // Exactly CR (case-sensitive) gives green and any other type gives red; txnType must be
        // present because equals is called on it.
        if( arrayList.get(i).get("txnType").equals("CR")){
            holder.tableRowsucfail.setBackgroundColor(parent.getContext().getResources().getColor(R.color.green));
        }else {
            holder.tableRowsucfail.setBackgroundColor(parent.getContext().getResources().getColor(R.color.red));
        }

        return view;
    }
    public class ViewHolder{
        public TableRow tableRowsucfail;
        public TextView tvDate, tvAmount, tvType,tvNarration;
    }

}
