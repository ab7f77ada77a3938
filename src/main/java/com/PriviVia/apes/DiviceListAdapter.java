/*
 * List adapter that draws one row per scanner name by inflating the banksname layout and setting
 * its text; item and id are the position itself.
 */
package com.PriviVia.apes;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.PriviVia.R;

import java.util.ArrayList;
import java.util.HashMap;

public class DiviceListAdapter extends BaseAdapter {


    private Activity activity;
    private ArrayList<HashMap<String, String>> data;
    /**
     * Static, so every constructor call reassigns it, and all instances use the inflater from the
     * newest adapter's activity.
     */
    private static LayoutInflater inflater = null;
    public Context con;
    String[] scannerNames;
    String[] scannerDevices;
    Typeface face;


    public DiviceListAdapter(Activity activity, String[] scannerNames, String[] scannerDevices) {
        this.activity = activity;
        this.scannerNames = scannerNames;
        this.scannerDevices = scannerDevices;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {

        // The row count comes from scannerNames alone, so a row's position indexes that array
        // directly.
        return scannerNames.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;

        HashMap<String, String> detail = new HashMap();
        Log.d("detail", String.valueOf(detail));
        // A row view passed back by the list is reused, and only its text is rewritten.
        if (convertView == null)
            vi = inflater.inflate(R.layout.banksname, null);
        Log.d("vi12", String.valueOf(vi));

        TextView txt_data = (TextView) vi.findViewById(R.id.TextNem);
        txt_data.setText(scannerNames[position]);


        return vi;
    }
}
