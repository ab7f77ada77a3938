package com.PriviVia;

import android.preference.PreferenceManager;

/** Change the login PIN (CHGPIN_URL); afterwards the stored pin follows, so the next requests still pass. */
public class ActivityChangePIN extends ActivityChangePassword {

    @Override
    protected String getTitleText() {
        return getString(R.string.change_pin);
    }

    @Override
    protected String getUrl() {
        return AppUtils.CHGPIN_URL;
    }

    @Override
    protected void changed(String newValue) {
        PreferenceManager.getDefaultSharedPreferences(this).edit().putString("pin", newValue).commit();
        AppUtils.RECHARGE_REQUEST_PIN = newValue;
    }
}
