package com.PriviVia.apes

import android.app.Activity
import android.app.Dialog
import android.view.Window
import com.PriviVia.R

// The one progress dialog of the AEPS screens: progressON shows it (a second call while it shows
// keeps it), progressOFF takes it away.
private var progressDialog: Dialog? = null

fun progressON(activity: Activity) {
    val shown = progressDialog
    if (shown != null && shown.isShowing && shown.ownerActivity == activity) {
        return
    }
    progressOFF()
    if (activity.isFinishing) {
        return
    }
    val dialog = Dialog(activity, R.style.TransparentProgressDialogWithPngImage)
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog.setContentView(R.layout.remove_border_pdialog)
    dialog.window?.setBackgroundDrawableResource(R.color.transparent)
    dialog.setCancelable(false)
    dialog.setOwnerActivity(activity)
    dialog.show()
    progressDialog = dialog
}

fun progressOFF() {
    try {
        progressDialog?.dismiss()
    } catch (e: Exception) {
        e.printStackTrace()
    }
    progressDialog = null
}
