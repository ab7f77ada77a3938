/* Part of the stand-in backend (see StandInServer): password and PIN changes, Aadhaar KYC, payment requests,
 * complaints, new users with their states and cities, and the company site's privacy-policy page. */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

class AccountApi {
    /** Pending KYC OTPs by client id: {mobile, otp}. */
    private static final Map<String, String[]> KYC = new HashMap<>();
    static final Map<String, String[]> CITIES = new LinkedHashMap<>();

    static {
        CITIES.put("1", new String[]{"Gujarat", "Ahmedabad", "Surat", "Vadodara"});
        CITIES.put("2", new String[]{"Maharashtra", "Mumbai", "Pune", "Nagpur"});
        CITIES.put("3", new String[]{"Rajasthan", "Jaipur", "Jodhpur", "Udaipur"});
    }

    static void register() {
        StandInServer.route("/appapi2/change_password", r -> {
            State.User u = r.user();
            if (u == null) return status(false, "Invalid user");
            synchronized (State.class) {
                if (!u.password.equals(r.get("oldpwd"))) return status(false, "The current password is wrong");
                if (r.get("newpwd").length() < 4) return status(false, "The new password is too short");
                u.password = r.get("newpwd");
            }
            return status(true, "Password changed");
        });
        StandInServer.route("/appapi2/Change_pin", r -> {
            State.User u = r.user();
            if (u == null) return status(false, "Invalid user");
            synchronized (State.class) {
                if (!u.pin.equals(r.get("oldpin"))) return status(false, "The current PIN is wrong");
                if (!r.get("newpin").matches("\\d{4,6}")) return status(false, "The new PIN must have 4 to 6 digits");
                u.pin = r.get("newpin");
            }
            return status(true, "PIN changed");
        });
        StandInServer.route("/appapi2/AdharVerification_get_otp", r -> {
            State.User u = r.user();
            if (u == null) return kyc(false, "Invalid user");
            if (!r.get("aadhaar_number").matches("\\d{12}") || !r.get("pan").matches("[A-Z]{5}\\d{4}[A-Z]"))
                return kyc(false, "Invalid Aadhaar or PAN");
            String clientId = "KYC" + System.nanoTime();
            synchronized (KYC) {
                // The OTP is made here and kept against the caller's own mobile. It is not sent by
                // the Aadhaar authority to the mobile registered with that Aadhaar number, and the
                // Aadhaar and PAN are checked only for their format.
                KYC.put(clientId, new String[]{u.mobile, State.newOtp("kyc " + u.mobile)});
            }
            return kyc(true, "OTP sent to the mobile linked with the Aadhaar").put("client_id", clientId);
        });
        StandInServer.route("/appapi2/AdharVerification_submit_otp", r -> {
            State.User u = r.user();
            String[] pending;
            synchronized (KYC) {
                pending = KYC.get(r.get("client_id"));
            }
            if (u == null || pending == null || !pending[0].equals(u.mobile) || !pending[1].equals(r.get("otp")))
                return kyc(false, "Invalid OTP");
            synchronized (KYC) {
                KYC.remove(r.get("client_id"));
            }
            u.kyc = true;
            return kyc(true, "KYC verified");
        });
        StandInServer.route("/appapi2/payment_request2", r -> {
            State.User u = r.user();
            if (u == null) return status(false, "Invalid user");
            double amount = State.amount(r.get("amount"));
            if (amount <= 0) return status(false, "Invalid amount");
            if (r.get("payment_type").isEmpty() || r.get("txnId").isEmpty())
                return status(false, "Payment type and reference id are required");
            State.Txn t = State.record(u, "payrequest", amount);
            t.status = "Pending";
            t.remark = r.get("Remark");
            t.extra.put("payment_type", r.get("payment_type"));
            t.extra.put("txnId", r.get("txnId"));
            t.extra.put("type", r.get("type").equals("2") ? "2" : "1");
            return status(true, "Payment request " + t.id + " of " + State.money(amount) + " sent");
        });
        StandInServer.route("/appapi2/complain", r -> {
            State.User u = r.user();
            if (u == null) return status(false, "Invalid user");
            if (r.get("remark").isEmpty()) return status(false, "A remark is required");
            State.Txn recharge = null;
            for (State.Txn t : State.txns(u, "recharge", "bill"))
                if (t.id.equals(r.get("recharge_id"))) recharge = t;
            if (recharge == null) return status(false, "No recharge with id " + r.get("recharge_id"));
            State.Txn c = State.record(u, "complaint", recharge.amount);
            c.status = "Pending";
            c.remark = r.get("remark");
            c.number = recharge.number;
            c.operator = recharge.operator;
            c.extra.put("recharge_id", recharge.id);
            return status(true, "Complaint " + c.id + " registered");
        });
        StandInServer.route("/appapi2/add_retailer/getstate", r -> {
            JSONArray a = new JSONArray();
            for (Map.Entry<String, String[]> e : CITIES.entrySet())
                a.put(new JSONObject().put("state_id", e.getKey()).put("state_name", e.getValue()[0]));
            return new JSONObject().put("status", "1").put("data", a);
        });
        StandInServer.route("/appapi2/add_retailer/getcity", r -> {
            JSONArray a = new JSONArray();
            String[] state = CITIES.get(r.get("state_id"));
            for (int i = 1; state != null && i < state.length; i++)
                a.put(new JSONObject().put("city_id", r.get("state_id") + "0" + i).put("city_name", state[i]));
            return new JSONObject().put("status", "1").put("data", a);
        });
        StandInServer.route("/appapi2/add_retailer", AccountApi::addRetailer);
        StandInServer.route("/privacy-policy", r -> "<html><head><title>Privacy Policy</title></head><body><h1>Privacy Policy</h1>"
                + "<p>We keep the mobile number, name, KYC details and transactions of each user only to provide the service,"
                + " and share them only with the banks and operators that complete a transaction.</p></body></html>");
    }

    static Object addRetailer(StandInServer.Req r) throws Exception {
        State.User u = r.user();
        if (u == null) return status(false, "Invalid user");
        if (u.type.equals("Agent")) return status(false, "An agent cannot add users");
        String mobile = r.get("mobile"), type = r.get("usertype"), state = r.get("state_id"), city = r.get("city_id");
        if (r.get("name").isEmpty() || !mobile.matches("[6-9]\\d{9}") || !r.get("email").contains("@") || r.get("bdate").isEmpty())
            return status(false, "Name, mobile, email and date of birth are required");
        boolean cityOfState = false;
        for (int i = 1; CITIES.containsKey(state) && i < CITIES.get(state).length; i++)
            cityOfState |= city.equals(state + "0" + i);
        if (!cityOfState) return status(false, "Invalid state or city");
        if (!r.get("adhar").matches("\\d{12}") || !r.get("pan").matches("[A-Z]{5}\\d{4}[A-Z]"))
            return status(false, "Invalid Aadhaar or PAN");
        if (!type.equals("Agent") && !type.equals("FOS")) return status(false, "Invalid user type");
        synchronized (State.class) {
            if (State.USERS.containsKey(mobile)) return status(false, "Mobile number " + mobile + " is already registered");
            State.User n = new State.User(mobile, State.newOtp("newuser " + mobile), r.get("name"), type, 0, 0, 0);
            n.email = r.get("email");
            n.parent = u.mobile;
            State.add(n);
        }
        return status(true, "User " + r.get("name") + " added; the login PIN is sent by SMS to " + mobile);
    }

    static JSONObject status(boolean ok, String message) throws Exception {
        return new JSONObject().put("Status", ok ? "True" : "False").put("Message", message);
    }

    static JSONObject kyc(boolean ok, String message) throws Exception {
        return new JSONObject().put("statuscode", ok ? "TXN" : "ERR").put("message", message);
    }
}
