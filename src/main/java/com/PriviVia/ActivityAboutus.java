/*
 * Reuses the contact screen's fetch and layout, and turns it into the about screen by showing the
 * company text instead of the care number and email lines.
 */
package com.PriviVia;

import android.view.View;
import android.widget.TextView;

/** About us: the company information and office address that Home fetches (getalertmsg). */
public class ActivityAboutus extends ActivityCustomerCare {

    @Override
    protected String getTitleText() {
        return getString(R.string.ttlabout_us);
    }

    @Override
    protected void show(ModelCompany m) {
        // This call must come first, because the parent's show hides txtcompanyinfo and the lines
        // below then show it again.
        super.show(m);
        ((TextView) findViewById(R.id.txtcompanyinfo)).setText(m.getCompanyInfo());
        findViewById(R.id.txtcompanyinfo).setVisibility(View.VISIBLE);
        findViewById(R.id.txtcustomercare).setVisibility(View.GONE);
        findViewById(R.id.txtemailid).setVisibility(View.GONE);
    }
}
