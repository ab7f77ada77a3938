/*
 * Adapts a list of BankData to a spinner or list. Each row view is inflated from banksname only
 * when none is recycled; after that, only its text is reset to the bank name.
 */
package com.PriviVia.apes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.PriviVia.R;

import java.util.ArrayList;

/** Spinner rows of the AEPS banks, by bank name. */
public class APESBankAdapter extends BaseAdapter {

    /**
     * Held by reference, so the adapter sees later changes to the caller's list.
     */
    private final ArrayList<BankData> bankData;
    private final LayoutInflater inflater;

    public APESBankAdapter(Context context, ArrayList<BankData> bankData) {
        this.bankData = bankData;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return bankData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the BankData itself; callers cast it.
        return bankData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id, so ids do not stay fixed when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound as is; inflating only when none is given avoids building a new
        // view per scroll.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.banksname, parent, false);
        }
        TextView TextNem = (TextView) convertView.findViewById(R.id.TextNem);
        TextNem.setText(bankData.get(position).getBank_name());
        return convertView;
    }
}
