/* Part of the stand-in backend (see StandInServer): AEPS. The outlet's daily login with a fingerprint,
 * withdrawal (WA), balance enquiry (CB) and mini statement (MS) on the customers' bank accounts, which
 * it keeps per Aadhaar number; the outlet's AEPS statement; its linked bank account and the payout
 * from its AEPS wallet (Balance2) to that account. */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AepsApi {
    static final String[][] BANKS = {{"State Bank of India", "607094"}, {"Punjab National Bank", "607027"},
            {"Bank of Baroda", "606985"}, {"HDFC Bank", "607152"}, {"ICICI Bank", "508534"}};
    static final double OPENING_BALANCE = 10000;
    /** Customers' bank accounts by Aadhaar number: the balance and the entries {date, CR/DR, amount, narration}. */
    private static final Map<String, Double> ACCOUNTS = new HashMap<>();
    private static final Map<String, List<String[]>> ENTRIES = new HashMap<>();
    /** Each outlet's linked bank account {acno, acifsc, acname, bankname}, by mobile. */
    private static final Map<String, String[]> LINKED = new HashMap<>();

    static void register() {
        StandInServer.route("/appapi1/Aeps_outletLogin", r -> {
            State.User u = r.user();
            String refusal = u == null ? "Invalid user" : biometricRefusal(r);
            if (refusal != null) return new JSONObject().put("statuscode", "ERR").put("message", refusal);
            u.aepsLoginDay = State.now().substring(0, 10);
            return new JSONObject().put("statuscode", "TXN").put("message", "Outlet login Success");
        });
        StandInServer.route("/appapi2/getaepsbank", r -> {
            JSONArray a = new JSONArray();
            if (r.user() != null) for (String[] b : BANKS) a.put(new JSONObject().put("bank_name", b[0]).put("bank_id", b[1]));
            return new JSONObject().put("message", a.length() == 0 ? "Invalid user" : "Bank list").put("data", a);
        });
        StandInServer.route("/appapi2/aepstest", AepsApi::transaction);
        StandInServer.route("/appapi2/Aeps_report", r -> {
            State.User u = r.user();
            JSONArray a = new JSONArray();
            if (u != null)
                for (State.Txn t : State.txns(u, "aeps")) {
                    String day = t.date.substring(0, 10);
                    if (day.compareTo(r.get("from")) < 0 || day.compareTo(r.get("to")) > 0) continue;
                    a.put(new JSONObject().put("txnid", t.id).put("date", t.date).put("type", t.mcode)
                            .put("amount", State.money(t.amount)).put("bank", t.operator).put("aadhaar", t.number)
                            .put("status", t.status));
                }
            return new JSONObject().put("status", u == null ? "failed" : "success")
                    .put("message", u == null ? "Invalid user" : a.length() + " transactions").put("data", a);
        });
        StandInServer.route("/appapi2/getregac", r -> {
            State.User u = r.user();
            String[] ac;
            synchronized (LINKED) {
                ac = u == null ? null : LINKED.get(u.mobile);
            }
            if (ac == null) return new JSONObject().put("status", "failed")
                    .put("infomsg", u == null ? "Invalid user" : "No bank account linked");
            return new JSONObject().put("status", "success").put("acno", ac[0]).put("acifsc", ac[1])
                    .put("acname", ac[2]).put("bankname", ac[3]).put("infomsg", "Linked bank account");
        });
        StandInServer.route("/appapi2/updateregbank", r -> {
            State.User u = r.user();
            String refusal = u == null ? "Invalid user" : !r.get("acno").matches("\\d{6,18}") ? "Invalid account number"
                    : !r.get("acifsc").toUpperCase().matches("[A-Z]{4}0[A-Z0-9]{6}") ? "Invalid IFS code"
                    : r.get("acname").isEmpty() || r.get("bankname").isEmpty() ? "Enter the account name and bank" : null;
            if (refusal != null) return new JSONObject().put("status", "failed").put("infomsg", refusal);
            synchronized (LINKED) {
                LINKED.put(u.mobile, new String[]{r.get("acno"), r.get("acifsc").toUpperCase(), r.get("acname"), r.get("bankname")});
            }
            return new JSONObject().put("status", "success").put("infomsg", "Bank account saved");
        });
        StandInServer.route("/appapi2/getpayout", AepsApi::payout);
    }

    /** Why a fingerprint request is refused (Aadhaar number, capture, location), or null. */
    static String biometricRefusal(StandInServer.Req r) {
        // The fingerprint is never matched against an Aadhaar record. A request passes when the
        // PID XML has a PidData element, a Resp with errCode="0" and a Data element, whereas real
        // AEPS has the capture authenticated by the Aadhaar authority.
        if (!r.get("aadhaar_no").matches("\\d{12}")) return "Invalid Aadhaar number";
        String pid = r.get("pdata");
        if (!pid.contains("<PidData") || !pid.matches("(?s).*<Resp [^>]*errCode=\"0\".*") || !pid.contains("<Data"))
            return "Fingerprint capture failed";
        if (State.amount(r.get("lat")) == 0 && State.amount(r.get("long")) == 0) return "Location not available";
        return null;
    }

    static Object transaction(StandInServer.Req r) throws Exception {
        State.User u = r.user();
        String type = r.get("rqtyp"), bank = null;
        for (String[] b : BANKS) if (b[1].equals(r.get("bankcode"))) bank = b[0];
        double amount = State.amount(r.get("amount"));
        String refusal = u == null ? "Invalid user" : biometricRefusal(r);
        if (refusal == null)
            refusal = bank == null ? "Select a bank" : !r.get("cmobile").matches("\\d{10}") ? "Invalid mobile number"
                    : !type.matches("WA|CB|MS") ? "Invalid request" : type.equals("WA") && amount <= 0 ? "Invalid amount" : null;
        String aadhaar = r.get("aadhaar_no");
        JSONObject out = new JSONObject().put("type", type);
        synchronized (ACCOUNTS) {
            // The first valid request for an Aadhaar number creates that customer's account here,
            // with OPENING_BALANCE. Real AEPS instead reaches the customer's existing account at
            // the chosen bank.
            if (refusal == null && !ACCOUNTS.containsKey(aadhaar)) {
                ACCOUNTS.put(aadhaar, OPENING_BALANCE);
                ENTRIES.put(aadhaar, new ArrayList<>());
                ENTRIES.get(aadhaar).add(new String[]{State.now(), "CR", State.money(OPENING_BALANCE), "Opening balance"});
            }
            if (refusal == null && type.equals("WA") && amount > ACCOUNTS.get(aadhaar))
                refusal = "Insufficient balance in the customer's account";
            if (refusal != null)
                return out.put("status", "failed").put("infomsg", "Transaction failed").put("smsg", refusal);
            double balance = ACCOUNTS.get(aadhaar);
            List<String[]> entries = ENTRIES.get(aadhaar);
            if (type.equals("WA")) {
                balance -= amount;
                ACCOUNTS.put(aadhaar, balance);
                entries.add(new String[]{State.now(), "DR", State.money(amount), "AEPS cash withdrawal at " + u.mobile});
                synchronized (State.class) {
                    u.balance2 += amount;
                }
                out.put("bal", State.money(amount)).put("infomsg", "Cash withdrawal successful");
            } else if (type.equals("MS")) {
                JSONArray rows = new JSONArray();
                for (int i = entries.size() - 1; i >= 0 && rows.length() < 10; i--)
                    rows.put(new JSONObject().put("date", entries.get(i)[0]).put("txnType", entries.get(i)[1])
                            .put("amount", entries.get(i)[2]).put("narration", entries.get(i)[3]));
                out.put("bal", State.money(balance)).put("data", rows);
            } else {
                out.put("bal", State.money(balance));
            }
            State.Txn t = State.record(u, "aeps", type.equals("WA") ? amount : 0);
            t.mcode = type;
            t.operator = bank;
            t.number = "XXXXXXXX" + aadhaar.substring(8);
            t.balanceAfter = u.balance2;
            return out.put("status", "success").put("txnid", t.id);
        }
    }

    static Object payout(StandInServer.Req r) throws Exception {
        State.User u = r.user();
        String mode = r.get("sp_key");
        double amount = State.amount(r.get("credit_amount"));
        String[] ac;
        synchronized (LINKED) {
            ac = u == null ? null : LINKED.get(u.mobile);
        }
        synchronized (State.class) {
            String refusal = u == null ? "Invalid user" : !mode.matches("IMPS|NEFT|UPI") ? "Invalid transfer mode"
                    : mode.equals("UPI") ? (r.get("vpa").matches("[\\w.-]+@[\\w.-]+") ? null : "Invalid UPI id")
                    : ac == null || !ac[0].equals(r.get("credit_account")) || !ac[1].equals(r.get("ifs_code"))
                    ? "Transfer only to the linked bank account" : null;
            if (refusal == null)
                refusal = amount <= 0 ? "Invalid amount" : amount > u.balance2 ? "Insufficient AEPS wallet balance" : null;
            if (refusal != null) return new JSONObject().put("status", "failed").put("infomsg", refusal);
            u.balance2 -= amount;
            State.Txn t = State.record(u, "payout", amount);
            t.mcode = mode;
            t.number = mode.equals("UPI") ? r.get("vpa") : ac[0];
            t.remark = r.get("remarks");
            t.balanceAfter = u.balance2;
            return new JSONObject().put("status", "success").put("infomsg", "Rs " + State.money(amount)
                    + " moved to " + t.number + " by " + mode + ", txn id " + t.id);
        }
    }
}
