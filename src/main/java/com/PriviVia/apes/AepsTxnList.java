package com.PriviVia.apes;

import android.app.Activity;

/** AEPS detail statement (the "Detail Statement" item of ApesHome). */
public class AepsTxnList extends Activity {
}
