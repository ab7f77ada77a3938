/* Part of the stand-in backend (see StandInServer): money transfer on the three servers. Each server
 * family (dmr2_* server 1, Dmrcp_* server 2, dmr3_* server 3) keeps its own senders (remitters) with
 * their beneficiaries and monthly limit; a transfer takes its amount from the user's DMR wallet
 * (Balance2), is recorded as a "dmr" transaction and is listed by getDmrList and getDmtDetail. */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class DmrApi {
    static final double MONTHLY_LIMIT = 25000;
    /** The banks every server lists: id, name, the bank's IFSC. */
    static final String[][] BANKS = {{"1", "State Bank of India", "SBIN0000001"}, {"2", "HDFC Bank", "HDFC0000001"},
            {"3", "ICICI Bank", "ICIC0000001"}, {"4", "Axis Bank", "UTIB0000001"}, {"5", "Punjab National Bank", "PUNB0000001"},
            {"6", "Bank of Baroda", "BARB0000001"}, {"7", "Canara Bank", "CNRB0000001"}, {"8", "Kotak Mahindra Bank", "KKBK0000001"},
            {"9", "Union Bank of India", "UBIN0000001"}, {"10", "Paytm Payments Bank", "PYTM0000001"}};

    static class Remitter {
        final String id, mobile;
        String name = "", lastname = "", pincode = "", otp = "";
        boolean registered;
        double used;
        final List<Map<String, String>> benes = new ArrayList<>();

        Remitter(String id, String mobile) {
            this.id = id;
            this.mobile = mobile;
        }
    }

    /** Senders by family, then by mobile. */
    static final Map<String, Map<String, Remitter>> REMITTERS = new LinkedHashMap<>();
    private static int counter = 5000;

    static void register() {
        // family, its path prefix, the prefix of its UPI validation, whether the app lists its banks
        family("dmr2", "dmr2_", "Dmr2_", true);
        family("dmrcp", "Dmrcp_", "Dmrcp_", false);
        family("dmr3", "dmr3_", "Dmr3_", true);
        StandInServer.route("/appapi2/getDmrList", DmrApi::transfers);
        StandInServer.route("/appapi2/GetDmrList/getDmtDetail", DmrApi::transfers);
    }

    private static void family(String fam, String p, String upiPrefix, boolean banks) {
        REMITTERS.put(fam, new LinkedHashMap<>());
        route(p + "getsenderinfo", r -> senderInfo(fam, r));
        route(p + "sender_registration", r -> registration(fam, r));
        route(p + "sender_otpvalidation", r -> otpValidation(fam, r));
        route(p + "addbene", r -> addBene(fam, r));
        route(p + "account_validation", r -> accountValidation(fam, r));
        route(upiPrefix + "upi_validation", r -> upiValidation(fam, r));
        route(p + "deletebene", r -> deleteBene(fam, r));
        route(p + "transfer", r -> transfer(fam, r));
        if (banks) route(p + "getbanklist", DmrApi::bankList);
    }

    /** Routes a path; every answer is computed under one lock, as the server's state is shared. */
    private static void route(String name, StandInServer.Api api) {
        StandInServer.route("/appapi2/" + name, r -> {
            if (r.user() == null) return reply("1", "Invalid username or password");
            synchronized (DmrApi.class) {
                return api.handle(r);
            }
        });
    }

    static JSONObject reply(String status, String message) throws Exception {
        return new JSONObject().put("status", status).put("message", message);
    }

    static Remitter byId(String fam, String id) {
        for (Remitter m : REMITTERS.get(fam).values()) if (m.registered && m.id.equals(id)) return m;
        return null;
    }

    static String[] bank(String id) {
        for (String[] b : BANKS) if (b[0].equals(id)) return b;
        return null;
    }

    static Object senderInfo(String fam, StandInServer.Req r) throws Exception {
        String mobile = r.get("sendermobile");
        if (!mobile.matches("[6-9][0-9]{9}")) return reply("2", "Invalid sender mobile number");
        Remitter m = REMITTERS.get(fam).get(mobile);
        if (m == null || !m.registered) return reply("1", "Sender not registered, please register " + mobile);
        JSONArray benes = new JSONArray();
        for (Map<String, String> b : m.benes) benes.put(new JSONObject(b));
        return reply("0", "Sender found: " + m.name)
                .put("remitter", new JSONObject().put("id", m.id).put("mobile", m.mobile).put("name", m.name)
                        .put("totallimit", State.money(MONTHLY_LIMIT)).put("remaininglimit", State.money(MONTHLY_LIMIT - m.used)))
                .put("beneficiary", benes);
    }

    static Object registration(String fam, StandInServer.Req r) throws Exception {
        String mobile = r.get("sendermobile");
        if (!mobile.matches("[6-9][0-9]{9}")) return reply("1", "Invalid sender mobile number");
        if (r.get("Name").isEmpty() || r.get("lastname").isEmpty() || !r.get("pincode").matches("[1-9][0-9]{5}"))
            return reply("1", "Enter the sender's name and a valid pincode");
        Remitter m = REMITTERS.get(fam).get(mobile);
        if (m != null && m.registered) return reply("1", "Sender already registered");
        if (m == null) REMITTERS.get(fam).put(mobile, m = new Remitter(String.valueOf(++counter), mobile));
        m.name = r.get("Name") + " " + r.get("lastname");
        m.pincode = r.get("pincode");
        m.otp = State.newOtp(fam + " sender " + mobile);
        return reply("0", "OTP sent to " + mobile);
    }

    static Object otpValidation(String fam, StandInServer.Req r) throws Exception {
        Remitter m = REMITTERS.get(fam).get(r.get("sendermobile"));
        if (m == null || m.otp.isEmpty()) return reply("1", "Register the sender first");
        if (!m.otp.equals(r.get("otp"))) return reply("1", "Invalid OTP");
        m.otp = "";
        m.registered = true;
        return reply("0", "Sender registered").put("remitter_id", m.id);
    }

    static Object bankList(StandInServer.Req r) throws Exception {
        JSONArray a = new JSONArray();
        for (String[] b : BANKS) a.put(new JSONObject().put("Id", b[0]).put("bank_name", b[1]).put("ifsc", b[2]));
        return new JSONObject().put("status", "0").put("results", a);
    }

    static Object addBene(String fam, StandInServer.Req r) throws Exception {
        Remitter m = byId(fam, r.get("remitter_id"));
        if (m == null) return reply("1", "Invalid remitter");
        String name = r.get("benificiary_name"), ifsc = r.get("benificiary_ifsc").toUpperCase(), account = r.get("benificiary_account_no");
        String[] bank = bank(r.get("bank_id"));
        boolean upi = ifsc.equals("UPI");
        if (name.isEmpty()) return reply("1", "Enter the beneficiary name");
        if (bank == null) return reply("1", "Select a bank");
        if (upi ? !account.matches("[A-Za-z0-9.\\-_]{2,}@[A-Za-z]{2,}") : !account.matches("[0-9]{6,18}"))
            return reply("1", upi ? "Invalid UPI ID" : "Invalid account number");
        if (!upi && !ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}")) return reply("1", "Invalid IFSC code");
        for (Map<String, String> b : m.benes)
            if (b.get("account").equalsIgnoreCase(account) && b.get("ifsc").equals(ifsc)) return reply("1", "Beneficiary already added");
        boolean verified = r.get("verified").equals("true");
        Map<String, String> b = new LinkedHashMap<>();
        b.put("id", String.valueOf(++counter));
        b.put("name", name);
        b.put("mobile", r.get("benificiary_mobile"));
        b.put("account", account);
        b.put("bank", bank[1]);
        b.put("ifsc", ifsc);
        b.put("bankId", bank[0]);
        b.put("is_verified", verified ? "1" : "0");
        b.put("verified_name", verified ? name : "");
        m.benes.add(b);
        return reply("0", "Beneficiary " + name + " added");
    }

    /** The bank's name for an account holder: the name a beneficiary with this account was added under. */
    static String holder(String account) {
        for (Map<String, Remitter> fam : REMITTERS.values())
            for (Remitter m : fam.values())
                for (Map<String, String> b : m.benes) if (b.get("account").equalsIgnoreCase(account)) return b.get("name").toUpperCase();
        return "";
    }

    static Object accountValidation(String fam, StandInServer.Req r) throws Exception {
        Remitter m = byId(fam, r.get("remitter_id"));
        if (m == null) return reply("1", "Invalid remitter");
        String account = r.get("benificiary_account_no"), ifsc = r.get("benificiary_ifsc").toUpperCase();
        if (bank(r.get("bank_id")) == null || !account.matches("[0-9]{6,18}") || !ifsc.matches("[A-Z]{4}0[A-Z0-9]{6}"))
            return reply("1", "Account not found: check the account number and IFSC");
        String name = holder(account);
        if (name.isEmpty()) name = "ACCOUNT HOLDER " + account.substring(account.length() - 4);
        for (Map<String, String> b : m.benes)
            if (b.get("account").equals(account)) {
                b.put("is_verified", "1");
                b.put("verified_name", name);
            }
        State.User u = r.user();
        if (u != null) { // listed by the account-validation report
            State.Txn t = State.record(u, "accvalidate", 0);
            t.number = account;
            t.extra.put("ifsc", ifsc);
            t.extra.put("bene_name", name);
        }
        return reply("0", "Account verified: " + name).put("recipient_name", name);
    }

    static Object upiValidation(String fam, StandInServer.Req r) throws Exception {
        if (byId(fam, r.get("remitter_id")) == null) return reply("1", "Invalid remitter");
        String upi = r.get("upi_id");
        if (!upi.matches("[A-Za-z0-9.\\-_]{2,}@[A-Za-z]{2,}")) return reply("1", "Invalid UPI ID");
        String name = holder(upi);
        return reply("0", "UPI ID verified").put("recipient_name", name.isEmpty() ? r.get("name").toUpperCase() : name);
    }

    static Object deleteBene(String fam, StandInServer.Req r) throws Exception {
        Remitter m = byId(fam, r.get("remitter_id"));
        if (m == null) return reply("1", "Invalid remitter");
        for (Map<String, String> b : m.benes)
            if (b.get("id").equals(r.get("bene_id"))) {
                m.benes.remove(b);
                return reply("0", "Beneficiary " + b.get("name") + " deleted");
            }
        return reply("1", "Beneficiary not found");
    }

    static Object transfer(String fam, StandInServer.Req r) throws Exception {
        State.User u = r.user();
        Remitter m = REMITTERS.get(fam).get(r.get("remittermobile"));
        if (m == null || !m.registered) return reply("1", "Sender not registered");
        Map<String, String> bene = null;
        for (Map<String, String> b : m.benes) if (b.get("id").equals(r.get("bene_id"))) bene = b;
        if (bene == null) return reply("1", "Beneficiary not found");
        String mode = r.get("mode").toUpperCase();
        if (!(bene.get("ifsc").equals("UPI") ? mode.equals("UPI") : mode.equals("IMPS") || mode.equals("NEFT")))
            return reply("1", "Transfer mode " + mode + " is not available for this beneficiary");
        if (!u.txnpwd.equals(r.get("txnpwd"))) return reply("1", "Invalid transaction password");
        double amount = State.amount(r.get("amount"));
        if (amount < 10 || amount > 50000) return reply("1", "Amount must be between 10 and 50000");
        if (amount > MONTHLY_LIMIT - m.used)
            return reply("1", "Amount exceeds the sender's remaining limit of " + State.money(MONTHLY_LIMIT - m.used));
        if (amount > u.balance2) return reply("1", "Insufficient balance in your DMR wallet");
        u.balance2 -= amount;
        m.used += amount;
        State.Txn t = State.record(u, "dmr", amount);
        t.balanceAfter = u.balance2;
        t.number = bene.get("account");
        t.operator = bene.get("bank");
        t.remark = "Transfer to " + bene.get("name") + " by " + mode;
        t.extra.put("family", fam);
        t.extra.put("UId", "U" + t.id);
        t.extra.put("remitter", m.mobile);
        t.extra.put("ifsc", bene.get("ifsc"));
        t.extra.put("mode", mode);
        t.extra.put("bene_name", bene.get("name"));
        t.extra.put("rrn", String.valueOf(400000000000L + Long.parseLong(t.id)));
        return reply("0", "Transfer of Rs " + State.money(amount) + " successful").put("UId", t.extra.get("UId"));
    }

    /** getDmrList (optionally from/to, any of yyyy-MM-dd, dd-MM-yyyy, dd/MM/yyyy) and getDmtDetail (one UId). */
    static Object transfers(StandInServer.Req r) throws Exception {
        State.User u = r.user();
        JSONArray a = new JSONArray();
        if (u == null) return new JSONObject().put("status", "1").put("message", "Invalid user").put("data", a);
        String from = day(r.get("from")), to = day(r.get("to")), uid = r.get("UId");
        for (State.Txn t : State.txns(u, "dmr")) {
            String d = t.date.substring(0, 10);
            if (r.path.endsWith("getDmtDetail") ? !uid.equals(t.extra.get("UId"))
                    : (!from.isEmpty() && d.compareTo(from) < 0) || (!to.isEmpty() && d.compareTo(to) > 0)) continue;
            a.put(new JSONObject().put("id", t.id).put("datetime", t.date).put("RemiterMobile", t.extra.get("remitter"))
                    .put("AccountNumber", t.number).put("IFSC", t.extra.get("ifsc")).put("Amount", State.money(t.amount))
                    .put("Status", t.status).put("mode", t.extra.get("mode")).put("oprator_id", t.extra.get("rrn"))
                    .put("bene_name", t.extra.get("bene_name")).put("statuscode", "TXN").put("response", t.remark)
                    .put("UId", t.extra.get("UId")));
        }
        return new JSONObject().put("status", a.length() > 0 ? "0" : "1")
                .put("message", a.length() > 0 ? "Transfers found" : "No transfers found").put("data", a);
    }

    private static String day(String s) {
        if (s.matches("\\d{4}-\\d{2}-\\d{2}.*")) return s.substring(0, 10);
        if (s.matches("\\d{2}[-/]\\d{2}[-/]\\d{4}.*")) return s.substring(6, 10) + "-" + s.substring(3, 5) + "-" + s.substring(0, 2);
        return "";
    }
}
