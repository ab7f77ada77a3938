/*
 * Lists DTH toll-free numbers from TOLLFREE_URL and overrides the base's row building. row() turns
 * each JSON object into a ModelDTHToll, and rowView() inflates dthtoll_row and fills in its
 * company and number.
 */
package com.PriviVia;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.json.JSONObject;

/** Toll-free numbers of the DTH operators. */
public class ActivityDthtoll extends ActivityReportList {
	@Override
	String url() {
		return AppUtils.TOLLFREE_URL;
	}

	@Override
	String title() {
		return getString(R.string.dthtollfree);
	}

	@Override
	Object row(JSONObject o) {
		// optString gives "" for a missing key, so an incomplete object still makes a row.
		ModelDTHToll m = new ModelDTHToll();
		m.setCompany_name(o.optString("company_name"));
		m.setTollfree_no(o.optString("tollfree_no"));
		return m;
	}

	@Override
	View rowView(Object row, ViewGroup parent) {
		// The cast below holds because row() built every row. Inflating with the parent but
		// attachToRoot false gives correct layout params and leaves adding the view to the list.
		View view = LayoutInflater.from(this).inflate(R.layout.dthtoll_row, parent, false);
		((TextView) view.findViewById(R.id.textoptr)).setText(((ModelDTHToll) row).getCompany_name());
		((TextView) view.findViewById(R.id.texttollno)).setText(((ModelDTHToll) row).getTollfree_no());
		return view;
	}
}
