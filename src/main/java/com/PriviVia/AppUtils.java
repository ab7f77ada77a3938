/*
 * Holds the app's server endpoint templates, the string keys it stores values under, a set of
 * shared static lists, and a few UI and network helpers. Most templates carry angle-bracket
 * tokens, and the token names differ from endpoint to endpoint. request passes its url to
 * CustomHttpClient.executeHttpGet unchanged. It shows a progress dialog, runs the GET on a new
 * thread and delivers the body through a Handler. That Handler is created inside request, so
 * request must be called on a thread with a Looper, normally the UI thread. Every member is
 * static, so the lists and non-final strings are one copy for the whole process.
 */
package com.PriviVia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.PriviVia.dmr2.ModelBank;
import com.PriviVia.dmr3.ModelBank3;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no instance fields or constructor logic, so nothing here depends on an instance. The static
 * lists keep their contents until the process ends or some code clears them.
 */
public class AppUtils {

	//BASE END POINT
	public static final String GETALERTMESSAGE_URL = "https://api.examplepay.example/appapi2/getalertmsg?username=<usnm>&pwd=<pass>";
	/**
	 * Unlike most templates here, this one carries no username or password token, only the mobile
	 * number.
	 */
	public static final String FORGOTPASSWORD_URL = "https://api.examplepay.example/appapi2/forgot_password?mobile=<mob>";
	public static final String BALANCE_URL = "https://api.examplepay.example/appapi2/balance?username=<usnm>&pwd=<pass>";
	public static final String LOGIN_URL = "https://api.examplepay.example/appapi2/balance?username=<usnm>&pwd=<pass>";
	/**
	 * The circlecode value is written into the template as a fixed literal rather than a token.
	 * Every recharge URL built from this string therefore sends that same value.
	 */
	public static final String RECHARGE_URL = "https://api.examplepay.example/appapi2/recharge?username=<usnm>&pwd=<pass>&operatorcode=<opcd>&circlecode=4&number=<mob>&amount=<amt>";
		/**
		 * This endpoint names its credential parameter password=, while many others use pwd=.
		 * Check the exact parameter and token names in each template before reusing code written
		 * for another one.
		 */
		public static final String RECHARGEREPORTDATE_URL = "https://api.examplepay.example/appapi2/getlist?username=<usnm>&password=<pass>&from=<frdt>&to=<todt>";
	/**
	 * Has no angle-bracket token, and its last parameter has an empty value. Any value for it has
	 * to be appended to the end of the string rather than substituted.
	 */
	public static final String GETOPERATOR_URL = "https://api.examplepay.example/appapi2/Getcompany?serivce=";//fetch operator list recharge
	/**
	 * Holds only the scheme and host, with no path and no trailing slash. Anything joined onto it
	 * must supply its own leading slash.
	 */
	public static final String GETOPERATORIMAGE_URL = "https://api.examplepay.example";
	public static final String RPLAN_URL = "https://api.examplepay.example/appapi2/getPlan?username=<usnm>&pwd=<pass>&circle=<cir>&operator=<opcd>";
	public static final String BILLFETCH_URL = "https://api.examplepay.example/appapi2/getBillAmount?username=<usnm>&pwd=<pass>&mcode=<opcd>&serviceno=<accno>&customer_mobile=<cmob>&option1=<opt1>&option2=<opt2>&ddlcity=<dcty>";
	public static final String Onboard_aeps_checkurl = "https://api.examplepay.example/appapi2/balance?username=<usnm>&pwd=<pass>";
	/**
	 * This and the next constant carry no query string at all, so their parameters cannot come
	 * from token substitution in the URL.
	 */
	public static final String Onboard_aeps_otpsendurl = "https://api.examplepay.example/appapi2/Instantpay_Aeps_onboarding/validate";
	public static final String Onboard_aeps_posturl = "https://api.examplepay.example/appapi2/Instantpay_Aeps_onboarding";
	public static final String ROFFER_URL = "https://api.examplepay.example/appapi2/getPlan?username=<usnm>&pwd=<pass>&number=<mob>&operator=<opcd>";
	/**
	 * Ends with an empty state_id= value, so the state id is concatenated onto the end, as with
	 * GETOPERATOR_URL.
	 */
	public static final String GETCITY_URL = "https://api.examplepay.example/appapi2/add_retailer/getcity?state_id=";
	public static final String ELERECHARGE_URL = "https://api.examplepay.example/appapi2/doBillrecharge?username=<usnm>&pwd=<pass>&mcode=<opcd>&serviceno=<accno>&customer_mobile=<cmob>&option1=<opt1>&Amount=<amt>&custname=<cnm>&option2=<opt2>&ddlcity=<dcty>";
	public static final String CALLREQUEST_URL = "https://api.examplepay.example/appapi2/callreq?username=<usnm>&pwd=<pass>";
	public static final String NEWREGISTER_URL = "https://api.examplepay.example/appapi2/callreq?mobile=<mob>&EmailId=<email>&Name=<name>";
	public static final String DEALERLIST_URL = "https://api.examplepay.example/appapi2/getUserlist?username=<usnm>&password=<pass>";
	public static final String CHILDDEALERLIST_URL = "https://api.examplepay.example/appapi2/getUserlist/getDownlineUserlist?username=<usnm>&password=<pass>&distid=<did>";
	public static final String MYCOMMISSION_URL = "https://api.examplepay.example/appapi2/mycommission?username=<usnm>&password=<pass>";
	/**
	 * The type parameter takes a <w12> token. Some report templates further down use <wl12> for
	 * their wtype parameter instead, so one replacement rule will not fill both.
	 */
	public static final String PAYREQUESTNEW_URL = "https://api.examplepay.example/appapi2/payment_request2?username=<usnm>&pwd=<pass>&payment_type=<ptyp>&amount=<amt>&txnId=<txid>&Remark=<rmk>&type=<w12>";
	public static final String PAYREQLIST_URL = "https://api.examplepay.example/appapi2/payment_request_list?username=<usnm>&pwd=<pass>";
	public static final String DAILYREPORT_URL = "https://api.examplepay.example/appapi2/getSummary?username=<usnm>&pwd=<pass>";

	public static final String LANGUAGE_PREFERENCE = "languagepref";
	public static final String LANGUAGECHOOSE_PREFERENCE = "languageprefchoos";
	public static final String USER_NAME_EDIT_TEXT_PREFERENCE = "username";
	public static final String APP_NAME = "ExamplePay";
	public static final String PIN_EDIT_TEXT_PREFERENCE = "pin";
	public static final String UN_PREFERENCE = "un_name";
	public static final String UT_PREFERENCE = "ut_type";
	public static final String WELCOME_PREFERENCE = "welcomepref";
	public static final String REMEMBER_PREFERENCE = "rememberme";
	public static final String BAL1_PREFERENCE = "bal1pref";
	public static final String BAL2_PREFERENCE = "bal2pref";
	public static final String UPDATE_PREFERENCE = "updatepref";
	/**
	 * Sits among the key strings but is a URL template. It has device_id and apitoken tokens in
	 * addition to the credential tokens.
	 */
	public static final String CHGPASSWORD_URL = "https://api.examplepay.example/appapi2/change_password?username=<usnm>&pwd=<pass>&oldpwd=<opwd>&newpwd=<npwd>&device_id=<did>&apitoken=<tkn>";
	public static final String OPTRPOSITION_PREFERENCE = "operatorpospref";
	public static final String OPTRPOSITION_NAME_PREF = "operatorprefname";
	public static final String OPTRPOSITION_CODE_PREF = "operatorprefcode";
	public static final String OPTRPOSITION_LOGO_PREF = "operatorpreflogo";

	/**
	 * Uses the appapi1 path, not appapi2, and its tokens are <pwd> and <amnt> rather than <pass>
	 * and <amt>. Code written to replace <pass> or <amt> in other templates will leave these
	 * unfilled.
	 */
	public static final String MOVETOWALLET_ACCOUNT = "https://api.examplepay.example/appapi1/MoveToWallet?username=<usnm>&pwd=<pwd>&amount=<amnt>";
	public static final String UPDATE_BIRTHDATE_URL = "https://api.examplepay.example/appapi2/setbirthdate?username=<usnm>&pwd=<pass>&birthdate=<dob>";
	public static final String DTHINFO_URL = "https://api.examplepay.example/appapi2/getCustomerName?username=<usnm>&pwd=<pass>&number=<mob>&mcode=<opcd>";
	/**
	 * The service_id values are fixed in the string, 2 here and 1 in the next constant, so each
	 * constant always requests one specific list.
	 */
	public static final String TOLLFREE_URL = "https://api.examplepay.example/appapi2/getTollFreeNumbers?service_id=2";
	public static final String MOBILETOLLFREE_URL = "https://api.examplepay.example/appapi2/getTollFreeNumbers?service_id=1";
	public static final String FCM_URL = "https://api.examplepay.example/appapi2/notifyparams?username=<usnm>&pwd=<pass>&key=<key>&imei=<imei>";
	public static final String PAYMENTTRANSFER_URL = "https://api.examplepay.example/appapi2/fund_transfer/addBalance?username=<usnm>&pwd=<pass>&OthersId=<mob>&amount=<amt>&remark=<rmk>&type=<w12>";
	public static final String PAYMENTREVERT_URL = "https://api.examplepay.example/appapi2/fund_transfer/revertBalance?username=<usnm>&pwd=<pass>&OthersId=<mob>&amount=<amt>&remark=<rmk>&type=<w12>";
	public static final String RESETPWD_URL = "https://api.examplepay.example/appapi2/reset_password?username=<usnm>&pwd=<pass>&OthersId=<usrmob>";
	public static final String SEARCHRECHARGE_URL = "https://api.examplepay.example/appapi2/getlist?username=<usnm>&password=<pass>&number=<mob>";
	/**
	 * The ledger endpoint takes from/to, while the distributor ledger below takes fromdate/todate.
	 * Both take a <wl12> token for wtype.
	 */
	public static final String LEDGERREPORT_URL = "https://api.examplepay.example/appapi2/getLedgerReport?username=<usnm>&pwd=<pass>&from=<frdt>&to=<todt>&transaction_type=<ttyp>&wtype=<wl12>";
	public static final String DISTLEDGERREPORT_URL = "https://api.examplepay.example/appapi2/getDistributorLedger?username=<usnm>&pwd=<pass>&fromdate=<frdt>&todate=<todt>&wtype=<wl12>";
	public static final String SALETARGET_URL = "https://api.examplepay.example/appapi2/getTarget?username=<usnm>&pwd=<pass>";

	public static final String TOPUPRECEIVEREPORT_URL = "https://api.examplepay.example/appapi2/getTopupReprot?username=<usnm>&pwd=<pass>&from=<frdt>&to=<todt>&wtype=<wl12>";
	public static final String DBRVTREPORT_URL = "https://api.examplepay.example/appapi2/getRevertReport?username=<usnm>&pwd=<pass>&from=<frdt>&to=<todt>&wtype=<wl12>";
	public static final String RECHARGEREPORTDOWNLINE_URL = "https://api.examplepay.example/appapi2/getDownlineRecharge?from=<frdt>&to=<todt>&username=<usnm>&password=<pass>";
	public static final String LAST10_URL = "https://api.examplepay.example/appapi2/getlist/getlasttxns?username=<usnm>&password=<pass>";

	/**
	 * The URL11 group covers sender lookup, registration, OTP check, beneficiary add and delete,
	 * account and UPI validation, and transfer. All of them share the token names <usnm>, <pass>,
	 * <valimob>, <rmtid>, <beneid>, <bkid> and <amt>.
	 */
	public static final String DMR_VALIDATE_URL11 = "https://api.examplepay.example/appapi2/dmr2_getsenderinfo?username=<usnm>&password=<pass>&sendermobile=<valimob>";
	public static final String DMR_REGISTER_URL11 = "https://api.examplepay.example/appapi2/dmr2_sender_registration?username=<usnm>&password=<pass>&sendermobile=<valimob>&Name=<stnm>&lastname=<lstnm>&pincode=<pincd>";
	public static final String DMR_OTPREGISTER_URL11 = "https://api.examplepay.example/appapi2/dmr2_sender_otpvalidation?username=<usnm>&password=<pass>&sendermobile=<valimob>&otp=<otp>";
	public static final String DMR_ADDBENE_URL11 = "https://api.examplepay.example/appapi2/dmr2_addbene?username=<usnm>&password=<pass>&remitter_id=<rmtid>&benificiary_name=<benename>&benificiary_mobile=<benemob>&benificiary_ifsc=<beneifsc>&benificiary_account_no=<beneacc>&bank_id=<bkid>&verified=<veryn>";
	public static final String DMR_DELETEBENE_URL11 = "https://api.examplepay.example/appapi2/dmr2_deletebene?username=<usnm>&password=<pass>&remitter_id=<rmtid>&bene_id=<beneid>";
	public static final String DMR_ACCVALIDATE_URL11 = "https://api.examplepay.example/appapi2/dmr2_account_validation?username=<usnm>&password=<pass>&remitter_id=<rmtid>&bank_id=<bkid>&benificiary_account_no=<beneacc>&benificiary_ifsc=<beneifsc>";
	public static final String DMR_TRANSFER_URL11 = "https://api.examplepay.example/appapi2/dmr2_transfer?username=<usnm>&password=<pass>&remittermobile=<valimob>&bank_id=<bkid>&bene_id=<beneid>&amount=<amt>&mode=<impsneft>&txnpwd=<txpw>";
	public static final String DMR_UPIVALIDATE_URL11 = "https://api.examplepay.example/appapi2/Dmr2_upi_validation?username=<usnm>&password=<pass>&remitter_id=<rmtid>&name=<nm>&upi_id=<upiid>";
	/**
	 * In the bank list template the credential parameter is pwd=, while the rest of the URL11
	 * group uses password=.
	 */
	public static final String BANK_LIST_URL22 = "https://api.examplepay.example/appapi2/dmr2_getbanklist?username=<usnm>&pwd=<pass>";

	//DMR 3 END POINT
	public static final String DMR_VALIDATE_URL113 = "https://api.examplepay.example/appapi2/dmr3_getsenderinfo?username=<usnm>&password=<pass>&sendermobile=<valimob>";
	/**
	 * The URL113 constants repeat the URL11 set path for path, with the dmr3 prefix in place of
	 * dmr2. Their parameter and token names are identical, so the same substitution code can fill
	 * either group.
	 */
	public static final String DMR_REGISTER_URL113 = "https://api.examplepay.example/appapi2/dmr3_sender_registration?username=<usnm>&password=<pass>&sendermobile=<valimob>&Name=<stnm>&lastname=<lstnm>&pincode=<pincd>";
	public static final String DMR_OTPREGISTER_URL113 = "https://api.examplepay.example/appapi2/dmr3_sender_otpvalidation?username=<usnm>&password=<pass>&sendermobile=<valimob>&otp=<otp>";
	public static final String DMR_ADDBENE_URL113 = "https://api.examplepay.example/appapi2/dmr3_addbene?username=<usnm>&password=<pass>&remitter_id=<rmtid>&benificiary_name=<benename>&benificiary_mobile=<benemob>&benificiary_ifsc=<beneifsc>&benificiary_account_no=<beneacc>&bank_id=<bkid>&verified=<veryn>";
	public static final String DMR_DELETEBENE_URL113 = "https://api.examplepay.example/appapi2/dmr3_deletebene?username=<usnm>&password=<pass>&remitter_id=<rmtid>&bene_id=<beneid>";
	public static final String DMR_ACCVALIDATE_URL113 = "https://api.examplepay.example/appapi2/dmr3_account_validation?username=<usnm>&password=<pass>&remitter_id=<rmtid>&bank_id=<bkid>&benificiary_account_no=<beneacc>&benificiary_ifsc=<beneifsc>";
	public static final String DMR_TRANSFER_URL113 = "https://api.examplepay.example/appapi2/dmr3_transfer?username=<usnm>&password=<pass>&remittermobile=<valimob>&bank_id=<bkid>&bene_id=<beneid>&amount=<amt>&mode=<impsneft>&txnpwd=<txpw>";
	public static final String DMR_UPIVALIDATE_URL113 = "https://api.examplepay.example/appapi2/Dmr3_upi_validation?username=<usnm>&password=<pass>&remitter_id=<rmtid>&name=<nm>&upi_id=<upiid>";
	public static final String BANK_LIST_URL113 = "https://api.examplepay.example/appapi2/dmr3_getbanklist?username=<usnm>&pwd=<pass>";

	/**
	 * The report and final-screen templates use password=. The final-screen template adds a <uid>
	 * token.
	 */
	public static final String DMR_REPORT_URL22 = "https://api.examplepay.example/appapi2/getDmrList?username=<usnm>&password=<pass>";
	public static final String DMR_FINALSCREEN_URL22 = "https://api.examplepay.example/appapi2/GetDmrList/getDmtDetail?username=<usnm>&password=<pass>&UId=<uid>";
	/**
	 * Reaches the same getDmrList path as DMR_REPORT_URL22 but adds from and to date tokens.
	 */
	public static final String TRANSFERREPORT_URL = "https://api.examplepay.example/appapi2/getDmrList?from=<frdt>&to=<todt>&username=<usnm>&password=<pass>";

	// AEPS API END POINT
	public static final String URL_Aeps_Test = "https://api.examplepay.example/appapi2/aepstest";
	/**
	 * Carries no query string, like the AEPS test endpoint above it.
	 */
	public static final String URL_Get_Payout = "https://api.examplepay.example/appapi2/getpayout";

	//UPI END POINT
	public static final String UpiDetails_URL = "https://api.examplepay.example/appapi2/GetUpiIds?username=<usnm>&pwd=<pass>";
	/**
	 * Both this and the next template take <amnt> and <w12> tokens, not <amt>.
	 */
	public static final String GETQRCODE_URL = "https://api.examplepay.example/appapi2/getIcici_qr?username=<usnm>&pwd=<pass>&amount=<amnt>&wallet=<w12>";
	public static final String GETCASHFREEINFO_URL = "https://api.examplepay.example/appapi2/Cashfree_credentials?username=<usnm>&pwd=<pass>&amount=<amnt>&wallet=<w12>";
	public static final String GETCASHFREECHARGES_URL = "https://api.examplepay.example/appapi2/Cashfree_credentials/charges?username=<usnm>&pwd=<pass>";

	/**
	 * The response and remark values go into the query string. Per URL syntax they must be
	 * percent-encoded before substitution, or an & or = inside them would split the query.
	 */
	public static final String UpiCallback_URL = "https://api.examplepay.example/appapi2/Upi_callback?username=<usnm>&pwd=<pass>&amount=<amnt>&response=<resp>&remark=<rmk>";

	//PAN AND AADHAR END POINT
	public static final String getOTP_URL = "https://api.examplepay.example/appapi2/AdharVerification_get_otp?username=<usnm>&password=<pass>&aadhaar_number=<adno>&pan=<panno>";
	/**
	 * Takes a <clntid> token along with the OTP and mobile tokens. The OTP request template before
	 * it takes aadhaar and PAN tokens instead.
	 */
	public static final String verifyotp_URL = "https://api.examplepay.example/appapi2/AdharVerification_submit_otp?username=<usnm>&password=<pass>&client_id=<clntid>&otp=<otp>&mobile_number=<mob>";
	/**
	 * Has the most tokens of any template here: eleven, covering credentials, profile fields,
	 * state and city ids, user type and two identity numbers.
	 */
	public static final String CREATEUSER_URL = "https://api.examplepay.example/appapi2/add_retailer?username=<usnm>&pwd=<pass>&name=<name>&mobile=<mob>&email=<eml>&state_id=<stid>&city_id=<ctid>&bdate=<dob>&usertype=<utyp>&adhar=<adh>&pan=<pan>";
	public static final String GETSTATE_URL = "https://api.examplepay.example/appapi2/add_retailer/getstate";
	public static final String BANNERLIST_URL = "https://api.examplepay.example/appapi2/getbannerlist";
	public static final String COMPLAINT_URL = "https://api.examplepay.example/appapi2/complain?username=<usnm>&password=<pass>&recharge_id=<rid>&remark=<rmk>";
	public static final String CHAT_URL = "https://api.examplepay.example/appapi2/chat?username=<usnm>&pwd=<pass>";
	public static final String COMPLAINTLIST_URL = "https://api.examplepay.example/appapi2/complain/getcomplainList?username=<usnm>&password=<pass>";
	public static final String BILLPAYREPORT_URL = "https://api.examplepay.example/appapi2/getbilllist?username=<usnm>&password=<pass>";
	public static final String CHGPIN_URL = "https://api.examplepay.example/appapi2/Change_pin?username=<usnm>&pwd=<pass>&oldpin=<opwd>&newpin=<npwd>&device_id=<did>&apitoken=<tkn>";
	/**
	 * Fills username and pwd from <mob> and <pin> tokens rather than <usnm> and <pass>.
	 */
	public static final String DeleteAccount_URL = "https://api.examplepay.example/appapi2/DeleteAccount?username=<mob>&pwd=<pin>";
	/**
	 * A key string placed between URL templates, not a URL.
	 */
	public static final String isprivacy = "isprivacypref";
	/**
	 * Uses the appapi1 path. This one and the three appapi2 endpoints after the next line carry no
	 * query string.
	 */
	public static final String Aeps_outletLogin = "https://api.examplepay.example/appapi1/Aeps_outletLogin";
	public static final String Aepsloginstatus_URL = "https://api.examplepay.example/appapi1/Instantpay_outletLoginStatus?username=<mob>&password=<pin>";
	public static final String URL_GET_LINKED_ACCOUNT = "https://api.examplepay.example/appapi2/getregac";
	public static final String URL_UPDATE_LINKED_ACCOUNT = "https://api.examplepay.example/appapi2/updateregbank";
	public static final String URL_Get_Aeps_Bank = "https://api.examplepay.example/appapi2/getaepsbank";
	/**
	 * Its date tokens are <sdt> and <edt>, not the <frdt> and <todt> used by the other report
	 * templates.
	 */
	public static final String AEPS_txnlist = "https://api.examplepay.example/appapi2/Aeps_report?username=<mob>&password=<pin>&from=<sdt>&to=<edt>";
	public static final String OUTSTANDINGREPORT_URL = "https://api.examplepay.example/appapi1/Outstanding?username=<usnm>&password=<pass>";
	public static final String DMRVALIDATIONREPORT_URL = "https://api.examplepay.example/appapi2/GetDmrAccValReport?username=<usnm>&password=<pass>&from=<frdt>&to=<todt>";
	public static final String TXNLAST10REPORT_URL = "https://api.examplepay.example/appapi2/getBalanceLedger?username=<usnm>&password=<pass>";
	public static final String APPLYLOAN_URL ="https://api.examplepay.example/appapi2/applyloan";
	/**
	 * Three key strings sharing the baltfr prefix, one each for a name, a mobile and a balance
	 * value.
	 */
	public static final String BALTFRNAME_PREFERENCE ="baltfrnamepref";
	public static final String BALTFRMOBILE_PREFERENCE ="baltfrmobilepref";
	public static final String BALTFRBALANCE_PREFERENCE ="baltfrbalancepref";

	// SHARED PREF END POINT
	public static final String REMITTERID_PREF = "remitteridpref";

	/**
	 * The URL33 group repeats the sender, beneficiary, validation and transfer templates under
	 * Dmrcp paths. It also adds a resend-OTP template, which the URL11 and URL113 groups lack.
	 */
	public static final String DMR_UPIVALIDATE_URL33 = "https://api.examplepay.example/appapi2/Dmrcp_upi_validation?username=<usnm>&password=<pass>&remitter_id=<rmtid>&name=<nm>&upi_id=<upiid>";
	public static final String DMR_VALIDATE_URL33 = "https://api.examplepay.example/appapi2/Dmrcp_getsenderinfo?username=<usnm>&password=<pass>&sendermobile=<valimob>";
	public static final String DMR_REGISTER_URL33 = "https://api.examplepay.example/appapi2/Dmrcp_sender_registration?username=<usnm>&password=<pass>&sendermobile=<valimob>&Name=<stnm>&lastname=<lstnm>&pincode=<pincd>";
	public static final String DMR_OTPREGISTER_URL33 = "https://api.examplepay.example/appapi2/Dmrcp_sender_otpvalidation?username=<usnm>&password=<pass>&sendermobile=<valimob>&otp=<otp>";
	public static final String DMR_OTPRESEND_URL33 = "https://api.examplepay.example/appapi2/Dmrcp_resendotp?username=<usnm>&password=<pass>&sendermobile=<valimob>";
	public static final String DMR_ADDBENE_URL33 = "https://api.examplepay.example/appapi2/Dmrcp_addbene?username=<usnm>&password=<pass>&remitter_id=<rmtid>&benificiary_name=<benename>&benificiary_mobile=<benemob>&benificiary_ifsc=<beneifsc>&benificiary_account_no=<beneacc>&bank_id=<bkid>&verified=<veryn>";
	public static final String DMR_DELETEBENE_URL33 = "https://api.examplepay.example/appapi2/Dmrcp_deletebene?username=<usnm>&password=<pass>&remitter_id=<rmtid>&bene_id=<beneid>";
	public static final String DMR_ACCVALIDATE_URL33 = "https://api.examplepay.example/appapi2/Dmrcp_account_validation?username=<usnm>&password=<pass>&remitter_id=<rmtid>&bank_id=<bkid>&benificiary_account_no=<beneacc>&benificiary_ifsc=<beneifsc>";
	public static final String DMR_TRANSFER_URL33 = "https://api.examplepay.example/appapi2/Dmrcp_transfer?username=<usnm>&password=<pass>&remittermobile=<valimob>&bank_id=<bkid>&bene_id=<beneid>&amount=<amt>&mode=<impsneft>&txnpwd=<txpw>";


	/**
	 * Each key has a twin ending in 3 whose text also differs. Values stored under one key of a
	 * pair therefore never overwrite the other.
	 */
	public static final String VALIDATE_MOB_PREF = "valimobpref";
	public static final String VALIDATE_MOB_PREF3 = "valimobpref3";
	public static final String VALIDATE_NAME_PREF = "valinamepref";
	public static final String VALIDATE_NAME_PREF3 = "valinamepref3";


	/**
	 * The name, mobile and id keys below come in plain and 3-suffixed pairs. The limit keys for
	 * the plain variant appear further down.
	 */
	public static final String REMITTERNAME_PREF = "remitnamepref";
	public static final String REMITTERNAME_PREF3 = "remitnamepref3";
	public static final String REMITTERMOBILE_PREF = "remitmobilepref";
	public static final String REMITTERMOBILE_PREF3 = "remitmobilepref3";
	public static final String REMITTERID_PREF3 = "remitteridpref3";
	public static final String REMAININGLIMIT_PREF3 = "remainlmtpref3";
	public static final String CONSUMEDLIMIT_PREF3 = "consumlmtpref3";

	/**
	 * These key strings are declared last in the block, after the 3-suffixed remitter keys.
	 */
	public static final String COMPREMK_PREFERENCE = "complaintrmk_pref";
	public static final String RECHID_PREFERENCE = "rechid_pref";
	public static final String FCM_PREFERENCE = "fcmpref";
	/**
	 * Plain counterparts of REMAININGLIMIT_PREF3 and CONSUMEDLIMIT_PREF3. Again, the texts differ
	 * so the two never collide.
	 */
	public static final String REMAININGLIMIT_PREF = "remainlmtpref";
	public static final String CONSUMEDLIMIT_PREF = "consumlmtpref";

	/**
	 * Unlike everything above, these fields are not final. Any code can reassign them, and every
	 * later reader sees the new value for the rest of the process.
	 */
	public static String ClientID="clientidotp";
	public static String PDF_CALL = "support@examplepay.example";
	public static String PDF_COMPANY = "ExamplePay";
	public static String PDF_WEBSITE = "api.examplepay.example";

	/**
	 * Also a non-final string, holding a key text.
	 */
	public static String kycaadharyesno = "aadharkycyesno";

	/**
	 * Shows a dialog with the given title and message using the fancyalertdialog layout. It
	 * returns right after show() without waiting for the user, and gives no callback. Both buttons
	 * only close the dialog, so the caller cannot learn which one was pressed. Any exception
	 * during setup, such as a missing view id giving a null TextView, is caught, and then nothing
	 * is shown.
	 */
	public static void getInfoDialog1(final Context context, final String title, final String message) {
		try {
			final Dialog dialog1 = new Dialog(context);
			final Window window = dialog1.getWindow();
			// requestFeature must run before setContentView. Android throws if a window feature is
			// requested after content has been added.
			window.requestFeature(Window.FEATURE_NO_TITLE);
			dialog1.setContentView(R.layout.fancyalertdialog);
			try {
				// A failure here only leaves the default background. The dialog still goes on to
				// show.
				dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			} catch (Exception e) {

			}
			// With cancel disabled, the back key and outside touches do not close the dialog. The
			// two buttons are the only way out.
			dialog1.setCancelable(false);
			// The width fills the screen and the height fits the content. This is set after
			// setContentView so the layout is already attached.
			dialog1.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			dialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
			TextView alerttitle = (TextView) dialog1.findViewById(R.id.title);
			TextView alertmessage = (TextView) dialog1.findViewById(R.id.message);
			// String concatenation turns a null argument into the text "null". For example, a null
			// title is displayed as "null", not left blank.
			alerttitle.setText("" + title);
			alertmessage.setText("" + message);
			Button btncncl = (Button) dialog1.findViewById(R.id.negativeBtn);
			Button btnok = (Button) dialog1.findViewById(R.id.positiveBtn);
			// The cancel and ok listeners do the same thing, dismissing the dialog.
			btncncl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog1.dismiss();

				}
			});
			btnok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog1.dismiss();

				}
			});
			dialog1.show();
		} catch (Exception e) {
		}
	}

	/** GETs the url on a thread behind the progress dialog and hands the answer, as "text", to the handler. */
	public static void request(Activity activity, final String url, final Handler handler) {
		// The progress dialog is shown before the thread starts, so it covers the whole request.
		// The only code that dismisses it is the done handler.
		final Dialog progressDialog = new Dialog(activity, R.style.TransparentProgressDialogWithPngImage);
		progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		progressDialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.remove_border_pdialog, null));
		progressDialog.getWindow().setBackgroundDrawableResource(R.color.transparent);
		// Non-cancelable, so the user cannot close it and leave the request running without the
		// overlay.
		progressDialog.setCancelable(false);
		progressDialog.show();
		// The no-argument Handler binds to the Looper of the calling thread. A call from a thread
		// without a Looper throws here. Because of that binding, handleMessage, the dismiss and
		// the caller's handler all run on the calling thread, normally the UI thread.
		final Handler done = new Handler() {
			public void handleMessage(Message msg) {
				progressDialog.dismiss();
				// Calls the caller's handleMessage directly rather than sending to that handler.
				// The caller's code therefore runs inside this callback, right after the dismiss.
				handler.handleMessage(msg);
			}
		};
		// The GET runs off the calling thread. Android throws NetworkOnMainThreadException for
		// network access on the main thread.
		new Thread() {
			public void run() {
				Message msg = Message.obtain();
				Bundle data = new Bundle();
				try {
					// Receivers read the body from the Bundle under the key "text".
					data.putString("text", CustomHttpClient.executeHttpGet(url));
				} catch (Exception e) {
					// Any exception from the GET is reduced to an empty string. A receiver cannot
					// tell a failed request from an empty response body.
					data.putString("text", "");
				}
				msg.setData(data);
				// Posts the message to the thread that created done, which is where the dismiss
				// and hand-off then run.
				done.sendMessage(msg);
			}
		}.start();
	}

	/**
	 * Returns true when the active network is connected or connecting. Otherwise it shows the
	 * internetdialog layout and returns false at once, without waiting for the user. It also
	 * returns false on any exception, for example a SecurityException when the app lacks
	 * network-state permission.
	 */
	public static boolean isOnline(final Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			// A network that is still connecting counts as online, so a request may start before
			// the link carries data.
			if (netInfo != null && netInfo.isConnectedOrConnecting()) {
				return true;
			} else {
				// Showing this dialog needs a context that can host a window, such as an Activity.
				// If show fails, the exception is caught and the method still returns false.
				final Dialog dialog1 = new Dialog(context);
				final Window window = dialog1.getWindow();

				// As in getInfoDialog1, requestFeature has to precede setContentView.
				window.requestFeature(Window.FEATURE_NO_TITLE);
				dialog1.setContentView(R.layout.internetdialog);
				try {
					dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
				} catch (Exception e) {

				}
				dialog1.setCancelable(false);
				// Both dimensions wrap the content, unlike the full-width info dialog.
				dialog1.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				dialog1.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_2;
				Button btncncl = (Button) dialog1.findViewById(R.id.btninternetcancel);
				Button btnok = (Button) dialog1.findViewById(R.id.btninternetok);

				// Both buttons only dismiss. No retry happens, because the method has already
				// returned false to its caller.
				btncncl.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog1.dismiss();

					}
				});
				btnok.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog1.dismiss();

					}
				});


				dialog1.show();

				return false;
			}

		} catch (Exception e) {

		}
		// Reached only when an exception was thrown above. That includes a failure while building
		// or showing the offline dialog.
		return false;
	}

	/**
	 * The same connectivity test as isOnline, but without any UI. It can be used where showing a
	 * dialog is not possible. Exceptions also yield false here.
	 */
	public static boolean isOnlinenodialog(final Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netInfo = cm.getActiveNetworkInfo();
			if (netInfo != null && netInfo.isConnectedOrConnecting()) {
				return true;
			} else {

				return false;
			}

		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * Shows a short toast and recolors its default view: the background to a dark gray and the
	 * text to white. Any exception on the way, such as a null view or background, skips
	 * toast.show(), so then no toast appears at all.
	 */
	public static void showToastBlue(final Context context, final String message) {
		try{
			Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
			View view = toast.getView();
			// SRC_IN keeps the shape and transparency of the existing background drawable but
			// replaces its color with the given one.
			view.getBackground().setColorFilter(Color.parseColor("#555156"), PorterDuff.Mode.SRC_IN);
			TextView text = (TextView) view.findViewById(android.R.id.message);
			text.setTextColor(Color.parseColor("#ffffff"));
			toast.show();
		}catch (Exception e){}
	}

	/**
	 * The operator lists are mutable, process-wide ArrayLists that start empty. ArrayList is not
	 * synchronized, so writes and reads have to stay on one thread or be guarded. Each list is
	 * typed by ModelOperator, so any list accepts any operator.
	 */
	public static List<ModelOperator> operatorlistMOB = new ArrayList<ModelOperator>();
	public static List<ModelOperator> operatorlistDTH = new ArrayList<ModelOperator>();
	public static List<ModelOperator> operatorlistELE = new ArrayList<ModelOperator>();
	public static List<ModelOperator> operatorlistGAS = new ArrayList<ModelOperator>();
	public static List<ModelOperator> operatorlistPOP = new ArrayList<ModelOperator>();
	public static List<ModelOperator> operatorlistLAND = new ArrayList<ModelOperator>();
	public static List<ModelOperator> operatorlistLOAN = new ArrayList<ModelOperator>();
	public static List<ModelOperator> operatorlistFTAG = new ArrayList<ModelOperator>();
	public static List<ModelOperator> operatorlistINS = new ArrayList<ModelOperator>();
	public static List<ModelOperator> operatorlistWTR = new ArrayList<ModelOperator>();
	public static List<ModelOperator> operatorlistBROAD = new ArrayList<ModelOperator>();
	public static List<ModelOperator> operatorlistCABLE = new ArrayList<ModelOperator>();
	public static List<ModelOperator> operatorlistGOOGLE = new ArrayList<ModelOperator>();

	/**
	 * Shared lists of the state, bank, banner and company models. Like the operator lists, they
	 * start empty and are filled and read through these static references.
	 */
	public static List<ModelState> statelist = new ArrayList<ModelState>();
	public static List<ModelBank> banklist = new ArrayList<ModelBank>();
	/**
	 * A separate list typed by ModelBank3 from the dmr3 package. It keeps those bank entries apart
	 * from the ModelBank entries in banklist.
	 */
	public static List<ModelBank3> banklist3 = new ArrayList<ModelBank3>();
	public static List<ModelBanner> bannerlist = new ArrayList<ModelBanner>();
	public static List<ModelCompany> compinfolist = new ArrayList<ModelCompany>();

	/**
	 * Both toll-number lists hold the same model type, ModelDTHToll.
	 */
	public static List<ModelDTHToll> dthtolllist = new ArrayList<ModelDTHToll>();
	public static List<ModelDTHToll> mobiletolllist = new ArrayList<ModelDTHToll>();

	/**
	 * Mutable static strings that start empty. Code reading them before anything assigns a value
	 * gets "", not null.
	 */
	public static String RECHARGE_REQUEST_MOBILENO = "";
	public static String RECHARGE_REQUEST_PIN = "";


}
