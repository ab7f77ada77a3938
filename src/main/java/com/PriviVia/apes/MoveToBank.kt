/*
 * Shows the user's registered bank account, lets them add or edit it, and sends a payout to it
 * after taking one location fix; it also shows two balances. onCreate reads the credentials, and
 * initializeViews binds the views, wires the click handlers and starts three independent loads:
 * the linked account on a plain thread with a Handler, the bank list through Volley, and the
 * balances through an AsyncTask. Shared state links them: bankAccount, bankData, transferType and
 * isChangeLocation. A transfer runs in this order: confirm dialog, startLocation, a permission
 * request or location updates, the first non-zero fix, then transferMoney.
 */
package com.PriviVia.apes

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.AsyncTask
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import android.widget.ViewSwitcher

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout

import com.PriviVia.AppUtils
import com.PriviVia.CustomHttpClient
import com.PriviVia.R
import com.android.volley.DefaultRetryPolicy
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.StringRequest
import com.android.volley.toolbox.Volley
import com.google.gson.Gson

import java.net.URLEncoder
import java.util.ArrayList
import java.util.HashMap

import org.json.JSONArray
import org.json.JSONObject

/**
 * These two views are top-level rather than members because GetBalanceInfo is a nested, not inner,
 * class with no reference to the activity. They are assigned in initializeViews before that task
 * is started.
 */
lateinit var txtdmrbal: TextView
lateinit var txtmainbal: TextView

class MoveToBank : Activity() {

    private lateinit var transactionType: RadioGroup
    private lateinit var editTextEnterRemark: EditText
    private lateinit var editTextEnterUpi: EditText
    private lateinit var editTextEnterCreditAmount: EditText
    private lateinit var btnTransferToBank: Button
    private lateinit var btnSave: Button
    private lateinit var btnBack: TextView
    private lateinit var spinnerBank: Spinner
    private lateinit var editTextAccname: EditText
    private lateinit var editTextIFSCode: EditText
    private lateinit var editTextConfirmAccountNumber: EditText
    private lateinit var editTextEnterAccountNumber: EditText
    lateinit var bankDetailsCard: CardView
    lateinit var tvAccountHolderName: TextView
    lateinit var tvAccountNo: TextView
    lateinit var tvIfsc: TextView
    lateinit var tvBankName: TextView
    /**
     * Besides showing a heading, its text works as the mode flag: "Update Bank Details" means the
     * edit form is showing, and onBackPressed tests for exactly that string.
     */
    lateinit var tvTitle: TextView
    /**
     * Moved forward by the edit and add buttons, and back by onBackPressed and after a successful
     * save.
     */
    lateinit var viewSwitcher: ViewSwitcher
    private lateinit var btnAddBankAccount: Button
    private lateinit var tvEditAccount: TextView
    private lateinit var permissionStatus: SharedPreferences
    /**
     * Sent as sp_key in transferMoney; the default matches the else branch of the radio-group
     * listener, so no check change means IMPS.
     */
    private var transferType: String = "IMPS"
    private lateinit var upiLayout: ConstraintLayout


    /**
     * Stays null until getLinkedAccountData parses a response, and is replaced by every later
     * parse, even one whose status is not success. transferMoney reads the payee details from
     * here, not from the form.
     */
    var bankAccount: BankAccount? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_move_to_bank)
        val sp = PreferenceManager.getDefaultSharedPreferences(this)
        // The Volley requests (bank list, payout) send these stored values, while the thread and
        // AsyncTask GETs send AppUtils.RECHARGE_REQUEST_MOBILENO and RECHARGE_REQUEST_PIN instead.
        userName = sp.getString("username", "")
        password = sp.getString("pin", "")
        initializeViews()
    }

    private fun initializeViews() {
        tvTitle = findViewById(R.id.tv_title)
        tvBankName = findViewById(R.id.tvBankName)
        tvAccountHolderName = findViewById(R.id.tvAccountHolderName)
        tvAccountNo = findViewById(R.id.tvAccountNo)
        tvIfsc = findViewById(R.id.tvIfsc)
        bankDetailsCard = findViewById(R.id.bankDetailsCard)
        tvEditAccount = findViewById(R.id.tvEditAccount)
        editTextEnterAccountNumber = findViewById(R.id.editTextEnterAccountNumber)
        editTextConfirmAccountNumber = findViewById(R.id.editTextConfirmAccountNumber)
        editTextEnterCreditAmount = findViewById(R.id.editTextEnterCreditAmount)
        editTextIFSCode = findViewById(R.id.editTextIFSCode)
        spinnerBank = findViewById(R.id.spinnerBank)
        editTextAccname = findViewById(R.id.editTextAccname)
        btnBack = findViewById(R.id.btn_back)
        btnSave = findViewById(R.id.btnSave)
        btnAddBankAccount = findViewById(R.id.btnAddBankAccount)
        btnTransferToBank = findViewById(R.id.btnTransferToBank)
        transactionType = findViewById(R.id.transactionType)
        viewSwitcher = findViewById(R.id.viewSwitcher)
        upiLayout = findViewById(R.id.upiLayout)
        editTextEnterUpi = findViewById(R.id.editTextEnterUpi)
        editTextEnterRemark = findViewById(R.id.editTextEnterRemark)
        txtdmrbal = findViewById(R.id.txtdmrbal)
        txtmainbal = findViewById(R.id.txtmainbal)
        permissionStatus = getSharedPreferences(getString(R.string.app_name), Context.MODE_PRIVATE)
        // Listeners are wired before the loads start, so the buttons respond while the data is
        // still arriving.
        handleClick()
        getLinkedAccountData()
        try {
            // The try only catches exceptions raised while building and queueing the request;
            // failures of the response itself are handled inside the Volley callbacks.
            loadBankList()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            val task = GetBalanceInfo()
            // On API 11 and up the thread-pool executor lets this task run alongside other
            // AsyncTasks instead of waiting in the default serial queue; any exception from
            // starting it is ignored.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR)
            else
                task.execute()
        } catch (e: Exception) {

        }
    }

    private val Bank_Array: ArrayList<HashMap<String, String>> = ArrayList()
    /**
     * Backs the bank spinner, so a spinner position is also an index into this list; the edit and
     * save handlers rely on that.
     */
    private val bankData: ArrayList<BankData> = ArrayList()
    private var userName: String? = null
    private var password: String? = null
    /**
     * POSTs the stored credentials as form fields and expects a JSON object whose "data" array
     * holds objects with bank_name and bank_id.
     */
    fun loadBankList() {
        progressON(this)
        val queue = Volley.newRequestQueue(this)
        val stringRequest: StringRequest = object : StringRequest(
                Method.POST,
                "https://api.topup.example/appapi2/getaepsbank",
                Response.Listener { response ->
                    val responseText = response.toString()
                    Log.d("OTPResponse", responseText)

                    // Called before parsing, so the indicator is cleared even when the JSON turns
                    // out to be malformed.
                    progressOFF()

                    try {

                        val jObj = JSONObject(responseText)
                        val dataArray = jObj.getJSONArray("data")
                        // A missing key in any entry throws and ends the loop; entries added so
                        // far stay in the lists, but the adapter below is never set.
                        for (i in 0 until dataArray.length()) {
                            val bankObject = dataArray.getJSONObject(i)
                            val map: HashMap<String, String> = HashMap()
                            map["bank_name"] = bankObject.getString("bank_name")
                            map["bank_id"] = bankObject.getString("bank_id")
                            Bank_Array.add(map)
                            bankData.add(BankData(bankObject.getString("bank_name"), bankObject.getString("bank_id")))
                        }

                        // The adapter gets the same bankData list, which keeps spinner positions
                        // aligned with bankData indices.
                        val adapter = APESBankAdapter(this, bankData)
                        spinnerBank.adapter = adapter

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                },
                Response.ErrorListener { error: VolleyError? ->
                    progressOFF()
                })
        {
            override fun getParams(): Map<String, String?> {
                val params: MutableMap<String, String?> = HashMap()
                params["username"] = userName
                params["pwd"] = password
                return params
            }
        }
        // 30 s initial timeout and one retry. Volley adds timeout × multiplier on each retry, so
        // the second attempt gets 60 s.
        stringRequest.retryPolicy = DefaultRetryPolicy(30000, 1, 1.0f)
        queue.add(stringRequest)
    }

    /**
     * Fetches the registered account on a worker thread, then hands the raw response to a Handler
     * that parses it and fills the details card.
     */
    fun getLinkedAccountData() {
        progressON(this)
        val thread: Thread = object : Thread() {

            override fun run() {

                try {
                    var url = "https://api.topup.example/appapi2/getregac?username=<usnm>&pwd=<pwd>"
                    // The credentials are put into the query string by plain text replacement,
                    // without URL encoding.
                    url = url.replace("<usnm>", AppUtils.RECHARGE_REQUEST_MOBILENO)
                    url = url.replace("<pwd>", AppUtils.RECHARGE_REQUEST_PIN)
                    System.out.println("AEPS_txnlist-->" + url)
                    // On an exception res stays empty, but the message below is still sent, so
                    // progressOFF always runs.
                    res = CustomHttpClient.executeHttpGet(url)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val msg = Message.obtain()
                msg.what = 2
                val bundle = Bundle()
                bundle.putString("text", "done")

                msg.data = bundle
                handler.sendMessage(msg)
            }

            var res = ""
            // The no-argument Handler binds to the looper of the thread that builds it. This
            // thread object is built on the UI thread, so handleMessage can touch views, while
            // run() writes res on the worker first.
            @SuppressLint("HandlerLeak")
            private val handler: Handler = object : Handler() {
                override
                fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    if (msg.what == 2) {

                        progressOFF()
                        System.out.println("AEPS_txnlist res-->$res")
                        try {
                            val gson = Gson()
                            // Gson returns null for an empty response. The !! on the next line
                            // then throws, and the catch reports it with the generic toast.
                            bankAccount = gson.fromJson(res, BankAccount::class.java)
                            if (bankAccount!!.status == "success") {
                                bankAccount?.let {
                                    // Resets the heading, which also takes the screen out of edit
                                    // mode as far as onBackPressed is concerned; saveBankAccount
                                    // relies on this reload to do so.
                                    tvTitle.text = "Transfer to Bank"
                                    tvAccountHolderName.text = it.acname
                                    tvAccountNo.text = getMaskedString(it.acno)
                                    tvIfsc.text = it.acifsc
                                    tvBankName.text = it.bankname
                                    bankDetailsCard.visibility = View.VISIBLE
                                }
                            } else {
                                Toast.makeText(this@MoveToBank, bankAccount?.infomsg, Toast.LENGTH_SHORT).show()
                            }
                        } catch (e: java.lang.Exception) {
                            Log.d("MMM", e.toString())
                            Toast.makeText(applicationContext, "Something wrong please try again...", Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }
        thread.start()
    }

    // Keeps only the last four characters visible
    private fun getMaskedString(original: String?): String? {
        // Example: "1234567890" has length 10, so characters 0–5 are replaced, giving
        // "XXXX...7890". For input of five characters or fewer, such as "12345", the whole value
        // is kept: "XXX...12345".
        return if (original == null) {
            null
        } else if (original.length > 5) {
            original.replaceRange(0, original.length - 4, "XXXX...")
        } else {
            "XXX...$original"
        }
    }

    private fun handleClick() {
        tvEditAccount.setOnClickListener {
            tvTitle.text = "Update Bank Details"
            // The form is prefilled and shown only once an account has loaded; otherwise only the
            // heading changes.
            bankAccount?.let {
                viewSwitcher.showNext()
                editTextEnterAccountNumber.setText(it.acno)
                editTextConfirmAccountNumber.setText(it.acno)
                editTextIFSCode.setText(it.acifsc)
                editTextAccname.setText(it.acname)
                val bank_name = it.bankname
                try {
                    // Finds the spinner position whose bank_name matches the saved bank name,
                    // ignoring case. If nothing matches, or the bank list has not loaded yet, the
                    // current selection stays.
                    for (i in 0 until bankData.size) {
                        if (bankData[i].bank_name.equals(bank_name, true)) {
                            spinnerBank.setSelection(i)
                            break
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        btnBack.setOnClickListener {
            finish()
            startActivity(Intent(this, ApesHome::class.java))
        }


        // The checks run in order (account number, confirmation, match, IFSC, name), and each
        // failure returns early, so only the first failing field shows an error.
        btnSave.setOnClickListener {
            if (editTextEnterAccountNumber.text.isNullOrEmpty()) {
                editTextEnterAccountNumber.error = "Please Confirm Account Number"
                return@setOnClickListener
            } else {
                editTextEnterAccountNumber.error = null
            }

            if (editTextConfirmAccountNumber.text.isNullOrEmpty()) {
                editTextConfirmAccountNumber.error = "Please Confirm Account Number"
                return@setOnClickListener
            } else {
                editTextConfirmAccountNumber.error = null
            }


            // Exact string comparison: "123" against "1234" fails, and so does any leading or
            // trailing space.
            if (editTextConfirmAccountNumber.text.toString() != editTextEnterAccountNumber.text.toString()) {
                editTextConfirmAccountNumber.error = "Account Number doesn't match"
                return@setOnClickListener
            } else {
                editTextConfirmAccountNumber.error = null
            }


            if (editTextIFSCode.text.isNullOrEmpty()) {
                editTextIFSCode.error = "Please Enter IFS Code"
                return@setOnClickListener
            } else {
                editTextIFSCode.error = null
            }

            if (editTextAccname.text.isNullOrEmpty()) {
                editTextAccname.error = "Please Enter Account Name"
                return@setOnClickListener
            } else {
                editTextAccname.error = null
            }

            var bknm = ""
            try {
                val selectedPosition = spinnerBank.selectedItemPosition
                // The size guard covers an empty bank list; an index outside bankData throws and
                // is caught, leaving bknm empty.
                bknm = if (bankData.size > 0) bankData[selectedPosition].bank_name else ""
            } catch (e:Exception){
                e.printStackTrace()
            }
            System.out.print("bknm=======" + bknm)

            val updateUrl = "https://api.topup.example/appapi2/updateregbank?username=<username>&pwd=<pwd>&acno=<acno>&acifsc=<acifsc>&acname=<acname>&bankname=<bankname>"
            var fnlurl =
                    updateUrl.replace("<username>", AppUtils.RECHARGE_REQUEST_MOBILENO)



            fnlurl = fnlurl.replace("<pwd>", AppUtils.RECHARGE_REQUEST_PIN)

            // Only the user-entered fields and the bank name are URL-encoded; the two credentials
            // are inserted as they are.
            fnlurl = fnlurl.replace("<acno>", URLEncoder.encode(editTextConfirmAccountNumber.text.toString()))
            fnlurl = fnlurl.replace("<acifsc>", URLEncoder.encode(editTextIFSCode.text.toString()))
            fnlurl = fnlurl.replace("<acname>", URLEncoder.encode(editTextAccname.text.toString()))
            fnlurl = fnlurl.replace("<bankname>", URLEncoder.encode(bknm))


            System.out.println("AEPS_txnlist-->$fnlurl")
            saveBankAccount(fnlurl)
        }


        //transfer to bank

        btnTransferToBank.setOnClickListener {
            // Non-cancelable, so the user must choose Yes or No. The amount is shown as typed and
            // is not validated here; Yes only starts the location step, and the payout is sent
            // once a fix arrives.
            var builder = AlertDialog.Builder(this)
            builder.setCancelable(false)
            builder.setTitle("Are you want to transfer?")
            val s_amount = editTextEnterCreditAmount.getText().toString()
            builder.setMessage("Transfer amount is  : " + s_amount)
            builder.setPositiveButton("Yes",
                    DialogInterface.OnClickListener { dialogInterface, i ->
                        startLocation()
                    })
            builder.setNegativeButton("No",
                    DialogInterface.OnClickListener { dialogInterface, i -> dialogInterface.dismiss() })
            var alertDialog = builder.create()
            alertDialog.show()
        }
        ///transfer to bank////


        btnAddBankAccount.setOnClickListener {
            viewSwitcher.showNext()
        }

        // radioNeft maps to NEFT, radioUpi shows the UPI field and maps to UPI, and any other id
        // maps to IMPS. The UPI text is sent as vpa whatever the choice.
        transactionType.setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.radioNeft -> {
                    upiLayout.visibility = View.GONE
                    transferType = "NEFT"
                }

                R.id.radioUpi -> {
                    upiLayout.visibility = View.VISIBLE
                    transferType = "UPI"
                }

                else -> {
                    upiLayout.visibility = View.GONE
                    transferType = "IMPS"
                }
            }
        }
    }

    @Throws(Exception::class)
    private fun saveBankAccount(fnlurl: String) {
        // Uses the same thread-plus-Handler pattern as getLinkedAccountData, with the same
        // empty-response behaviour.
        progressON(this)
        val thread: Thread = object : Thread() {

            override fun run() {

                try {
                    res = CustomHttpClient.executeHttpGet(fnlurl)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                val msg = Message.obtain()
                msg.what = 2
                val bundle = Bundle()
                bundle.putString("text", "done")

                msg.data = bundle
                handler.sendMessage(msg)
            }

            var res = ""
            @SuppressLint("HandlerLeak")
            private val handler: Handler = object : Handler() {
                override
                fun handleMessage(msg: Message) {
                    super.handleMessage(msg)
                    if (msg.what == 2) {

                        progressOFF()
                        System.out.println("AEPS_txnlist res-->$res")
                        try {
                            val gson = Gson()
                            val account = gson.fromJson(res, BankAccount::class.java)
                            if (account.status == "success") {
                                Toast.makeText(this@MoveToBank, account.infomsg, Toast.LENGTH_SHORT).show()
                                // On success the form is closed and the account is reloaded. That
                                // reload refreshes the card and resets the heading, which ends
                                // edit mode.
                                viewSwitcher.showPrevious()
                                getLinkedAccountData()
                            } else {
                                Toast.makeText(this@MoveToBank, account.infomsg, Toast.LENGTH_SHORT).show()
                            }
                        } catch (e: java.lang.Exception) {
                            Log.d("MMM", e.toString())
                            Toast.makeText(applicationContext, "Something wrong please try again...", Toast.LENGTH_LONG).show()
                        }
                    }
                }
            }
        }
        thread.start()
    }

    override fun onBackPressed() {
        // The heading text decides the action: in edit mode, back returns to the details view;
        // otherwise it goes to ApesHome.
        if (tvTitle.text.toString().equals("Update Bank Details", true)) {
            tvTitle.text = "Transfer to Bank"
            viewSwitcher.showPrevious()
        } else {
            finish()
            startActivity(Intent(this, ApesHome::class.java))
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            101 -> {
                // 101 is the request code startLocation uses. Starting from isNotEmpty makes an
                // empty result, as from an interrupted request, count as not granted; a denial
                // does nothing further.
                var allSuccess = grantResults.isNotEmpty()
                for (result in grantResults) {
                    if (result == PackageManager.PERMISSION_DENIED) {
                        allSuccess = false
                    }
                }
                if (allSuccess) {
                    Log.e("MMM", "Permission " + grantResults.size)
                    // Starts the location step again now that both permissions are held.
                    progressON(this)
                    startLocation()
                }
            }
        }
    }

    private var locationManager: LocationManager? = null
    /**
     * Makes sure one startLocation produces at most one transfer, even if more fixes arrive before
     * removeUpdates takes effect; startLocation sets it back to true.
     */
    var isChangeLocation = true


    private fun startLocation() {
        isChangeLocation = true
        locationManager = getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Both fine and coarse location must be granted before updates are requested; otherwise
        // the permissions are requested with code 101.
        if (PermissionUtility.checkPermission(this, PermissionUtility.ACCESS_FINE_LOCATION)
                && PermissionUtility.checkPermission(this, PermissionUtility.ACCESS_COARSE_LOCATION)) {
            try {
                // A minimum time of 0 and a minimum distance of 0 ask the network provider for
                // every fix it has. Called from the UI thread, the listener runs on the main
                // looper.
                locationManager?.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0f, locationListener)
            } catch (ex: SecurityException) {
                Log.d("myTag", "Security Exception, no location available")
            }
        } else
            PermissionUtility.requestPermission(
                    this, arrayOf(
                    PermissionUtility.ACCESS_FINE_LOCATION,
                    PermissionUtility.ACCESS_COARSE_LOCATION), 101)
    }


    private val locationListener: LocationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            Log.d("MMM", "${location.latitude}  ${location.longitude}")
            // A fix with latitude or longitude exactly 0.0 is ignored and the next update is
            // awaited.
            if (location.latitude != 0.0 && location.longitude != 0.0 && isChangeLocation) {
                isChangeLocation = false
                locationManager?.removeUpdates(this)
                transferMoney(location.latitude, location.longitude)
            }
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}
        override fun onProviderEnabled(provider: String) {}
        override fun onProviderDisabled(provider: String) {}
    }

    /**
     * Sends the payout POST with the coordinates of the fix. A preference key that is absent gives
     * the empty default, which passes this null check.
     */
    private fun transferMoney(latitude: Double, longitude: Double) {
        if (userName != null && password != null) {
            progressON(this)
            val queue = Volley.newRequestQueue(this)
            val stringRequest: StringRequest = object : StringRequest(
                    Method.POST,
                    "https://api.topup.example/appapi2/getpayout",
                    Response.Listener { response ->
                        progressOFF()
                        try {
                            val jObj = JSONObject(response)
                            val status = jObj.getString("status")
                            // Both result layouts contain an OKSubmit view, and the server's
                            // infomsg is shown in either one. A response without status or infomsg
                            // falls to the catch and the generic toast.
                            val dialog = Dialog(this)
                            if (status == "success") {
                                dialog.setContentView(R.layout.beniadded)
                                dialog.setCancelable(false)
                                dialog.show()
                                val message = dialog.findViewById<TextView>(R.id.message_id)
                                message.text = jObj.getString("infomsg")
                                dialog.findViewById<View>(R.id.OKSubmit).setOnClickListener { dialog.dismiss() }
                            } else {
                                dialog.setContentView(R.layout.failaddbeni)
                                dialog.setCancelable(false)
                                dialog.show()
                                val message = dialog.findViewById<TextView>(R.id.Error_Message)
                                message.text = jObj.getString("infomsg")
                                dialog.findViewById<View>(R.id.OKSubmit).setOnClickListener { dialog.dismiss() }
                            }
                        } catch (e: java.lang.Exception) {
                            Log.d("MMM", e.toString())
                            Toast.makeText(applicationContext, "Something wrong please try again...", Toast.LENGTH_LONG).show()
                        }
                    },
                    Response.ErrorListener { error: VolleyError ->
                        progressOFF()
                        System.out.println("ResponseRegistration" + error.message)
                    })
            {
                // Sets Accept to JSON and the form content type; Volley form-encodes the body from
                // getParams.
                override fun getHeaders(): Map<String, String> {
                    val headers: MutableMap<String, String> = HashMap()
                    headers["Accept"] = "application/json"
                    headers["Content-Type"] = "application/x-www-form-urlencoded"
                    return headers
                }

                override fun getParams(): Map<String, String?> {
                    val params: MutableMap<String, String?> = HashMap()
                    params["username"] = userName
                    params["pwd"] = password
                    params["sp_key"] = transferType
                    params["lat"] = latitude.toString()
                    params["long"] = longitude.toString()
                    // Payee details come from the loaded bankAccount rather than the edit form; if
                    // no account has loaded, all three are empty.
                    params["credit_account"] = bankAccount?.acno ?: ""
                    params["ifs_code"] = bankAccount?.acifsc ?: ""
                    params["bene_name"] = bankAccount?.acname ?: ""
                    params["vpa"] = editTextEnterUpi.text.toString()
                    params["remarks"] = editTextEnterRemark.text.toString()
                    // The amount is sent as typed, with no parsing or range check in this class.
                    params["credit_amount"] = editTextEnterCreditAmount.text.toString()
                    return params
                }
            }
            // A 0 ms timeout, which HttpURLConnection treats as no timeout; the multiplier of 1.0
            // keeps it at 0 for the one allowed retry.
            stringRequest.retryPolicy = DefaultRetryPolicy(0, 1, 1.0f)
            queue.add(stringRequest)
        } else {
            Toast.makeText(this, "No User Account Found", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A nested class has no reference to the activity, so results go to the top-level txtmainbal
     * and txtdmrbal.
     */
    class GetBalanceInfo : AsyncTask<Void, Void, String>() {
        override fun doInBackground(vararg arg0: Void?): String? {
            var res = ""
            try {
                var url = "https://api.topup.example/appapi2/balance?username=<usnm>&pwd=<pass>"
                url = url.replace("<usnm>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_MOBILENO))
                url = url.replace("<pass>", URLEncoder.encode(AppUtils.RECHARGE_REQUEST_PIN))
                // Credentials are URL-encoded here. Any failure leaves res empty, which
                // onPostExecute shows as dashes.
                res = CustomHttpClient.executeHttpGet(url)
            } catch (e: java.lang.Exception) {
            }
            return res
        }

        override fun onPreExecute() {
            super.onPreExecute()
        }

        override fun onPostExecute(result: String?) {
            var message = ""
            var balance = ""
            var balance2 = ""
            super.onPostExecute(result)
            try {
                if (result != null && result != "") {
                    // Wrapping the result in brackets turns one JSON object into a one-element
                    // array. Example: {"Message":"SUCCESS","Balance":"100","Balance2":"50"} gives
                    // message SUCCESS and balances 100 and 50.
                    val jsonArray = JSONArray("[$result]")
                    for (i in 0 until jsonArray.length()) {
                        val jo_inside = jsonArray.getJSONObject(i)
                        // The trim predicate removes leading and trailing characters up to and
                        // including space, control characters among them.
                        message = jo_inside.getString("Message").trim { it <= ' ' }
                        balance = jo_inside.getString("Balance").trim { it <= ' ' }
                        balance2 = jo_inside.getString("Balance2").trim { it <= ' ' }

                    }
                }
            } catch (e: java.lang.Exception) {
            }

            try {
                // Balances are shown only when Message equals SUCCESS, ignoring case. Otherwise,
                // including a parse failure that left message empty, both fields show " -".
                if (message.equals("SUCCESS", ignoreCase = true)) {
                    txtmainbal.text = " " + balance
                    txtdmrbal.text = " " + balance2
                } else {
                    txtmainbal.text = " -"
                    txtdmrbal.text = " -"
                }
            } catch (e: java.lang.Exception) {
                txtmainbal.text = " -"
                txtdmrbal.text = " -"
            }
        }
    }
}
