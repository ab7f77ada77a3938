/* Part of the stand-in backend (see StandInServer): operator lists, recharges, DTH customer look-up,
 * bill fetch and bill payment. A recharge or bill payment takes the amount from the main wallet and is
 * recorded in State.TXNS (kinds "recharge" and "bill"). */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class RechargeApi {
    /** Operators by service (the app's serivce= value): code and name. Codes are those of Home's logo table where it has one. */
    static final Map<String, String[][]> SERVICES = new LinkedHashMap<>();
    static final List<String> RECHARGE_SERVICES = Arrays.asList("1", "2", "7");
    static final String[] NAMES = {"Asha Patel", "Ravi Kumar", "Meena Shah", "Imran Khan", "Sunita Rao", "Vikram Singh"};
    /** Amount due per operator and account ("mcode:serviceno"), made at the first fetch, lowered by payments. */
    private static final Map<String, Double> BILLS = new HashMap<>();

    static {
        SERVICES.put("1", new String[][]{{"RA", "Airtel"}, {"RV", "Vodafone"}, {"RI", "Idea"}, {"JIO", "Jio"},
                {"RB", "BSNL - STV"}, {"TB", "BSNL - TOPUP"}, {"MTT", "MTNL"}});
        SERVICES.put("2", new String[][]{{"DA", "Airtel DTH"}, {"DD", "Dish TV"}, {"DS", "Sun Direct"},
                {"DT", "Tata Sky"}, {"DV", "Videocon D2H"}});
        SERVICES.put("3", new String[][]{{"PA", "Airtel Postpaid"}, {"PV", "Vodafone Postpaid"},
                {"PI", "Idea Postpaid"}, {"PB", "BSNL Postpaid"}});
        SERVICES.put("4", new String[][]{{"BRE", "BSES Rajdhani - Delhi"}, {"BYE", "BSES Yamuna - Delhi"},
                {"MDE", "MSEDC - Maharashtra"}, {"NDE", "Tata Power - Delhi"}, {"TNE", "TNEB - Tamil Nadu"}});
        SERVICES.put("5", new String[][]{{"ADG", "Adani Gas - Gujarat"}, {"GJG", "Gujarat Gas"},
                {"IPG", "Indraprastha Gas"}, {"MMG", "Mahanagar Gas"}});
        SERVICES.put("6", new String[][]{{"FTI", "ICICI Bank FASTag"}, {"FTH", "HDFC Bank FASTag"}});
        SERVICES.put("7", new String[][]{{"GPC", "Google Play"}});
        SERVICES.put("8", new String[][]{{"INL", "LIC of India"}, {"INT", "Tata AIA Life"}});
        SERVICES.put("9", new String[][]{{"LLB", "BSNL Landline"}, {"LLA", "Airtel Landline"}});
        SERVICES.put("10", new String[][]{{"LNB", "Bajaj Finance"}, {"LNT", "Tata Capital"}});
        SERVICES.put("11", new String[][]{{"WDJ", "Delhi Jal Board"}, {"WBW", "Bangalore Water Supply"}});
        SERVICES.put("12", new String[][]{{"BBA", "Airtel Broadband"}, {"BBH", "Hathway Broadband"}});
        SERVICES.put("13", new String[][]{{"CTH", "Hathway Cable"}, {"CTD", "DEN Cable"}});
    }

    static void register() {
        StandInServer.route("/appapi2/Getcompany", r -> {
            JSONArray a = new JSONArray();
            String[][] ops = SERVICES.get(r.get("serivce"));
            for (int i = 0; ops != null && i < ops.length; i++)
                a.put(new JSONObject().put("mcode", ops[i][0]).put("company_name", ops[i][1])
                        .put("oplogo", "/images/operators/" + ops[i][0] + ".png").put("opid", String.valueOf(i + 1)));
            return new JSONObject().put("status", ops == null ? "0" : "1").put("data", a);
        });
        int n = 0;
        for (String[][] ops : SERVICES.values()) {
            Color c = HomeApi.BANNER_COLOURS[n++ % HomeApi.BANNER_COLOURS.length];
            for (String[] op : ops) StandInServer.route("/images/operators/" + op[0] + ".png", r -> HomeApi.png(c, 64, 64));
        }
        StandInServer.route("/appapi2/getCustomerName", r -> {
            String[] op = operator(r.get("mcode"), false);
            if (r.user() == null || op == null || r.get("number").length() < 8)
                return failed("Customer not found");
            return new JSONObject().put("status", "SUCCESS").put("customername", customer(op, r.get("number")));
        });
        StandInServer.route("/appapi2/getBillAmount", r -> {
            String[] op = operator(r.get("mcode"), true);
            String number = r.get("serviceno");
            if (r.user() == null || op == null || number.length() < 4 || r.get("customer_mobile").length() != 10)
                return failed("Invalid account details");
            double due;
            synchronized (BILLS) {
                due = BILLS.computeIfAbsent(op[0] + ":" + number, k -> 100 + Math.floorMod(k.hashCode(), 2400) + 0.5);
            }
            if (due <= 0) return failed("No bill due for " + number);
            return new JSONObject().put("status", "SUCCESS").put("customername", customer(op, number))
                    .put("billamount", State.money(due)).put("duedate", State.now().substring(0, 10));
        });
        StandInServer.route("/appapi2/recharge", r -> pay(r, operator(r.get("operatorcode"), false), r.get("number"),
                r.get("amount"), "recharge"));
        StandInServer.route("/appapi2/doBillrecharge", r -> pay(r, operator(r.get("mcode"), true), r.get("serviceno"),
                r.get("Amount"), "bill"));
    }

    /** The operator with that code, among the recharge services or the bill services. */
    static String[] operator(String mcode, boolean bill) {
        for (Map.Entry<String, String[][]> e : SERVICES.entrySet())
            if (RECHARGE_SERVICES.contains(e.getKey()) != bill)
                for (String[] op : e.getValue()) if (op[0].equals(mcode)) return op;
        return null;
    }

    static String customer(String[] op, String number) {
        return NAMES[Math.floorMod((op[0] + number).hashCode(), NAMES.length)];
    }

    static JSONObject failed(String message) throws Exception {
        return new JSONObject().put("status", "FAILED").put("message", message);
    }

    /** A recharge or bill payment: takes the amount from the main wallet and records it. */
    static Object pay(StandInServer.Req r, String[] op, String number, String amountText, String kind) throws Exception {
        State.User u = r.user();
        double amount = State.amount(amountText);
        if (u == null) return failed("Invalid user");
        if (op == null) return failed("Invalid operator");
        if (number.isEmpty() || (kind.equals("recharge") && number.length() < 8)) return failed("Invalid number");
        if (amount <= 0) return failed("Invalid amount");
        State.Txn t;
        synchronized (State.class) {
            if (amount > u.balance) return failed("Insufficient balance: " + State.money(u.balance) + " available");
            u.balance -= amount;
            t = State.record(u, kind, amount);
            t.mcode = op[0];
            t.operator = op[1];
            t.number = number;
            t.balanceAfter = u.balance;
            t.extra.put("liveid", "OP" + t.id);
            if (kind.equals("bill")) t.extra.put("customer", r.get("custname"));
        }
        if (kind.equals("bill"))
            synchronized (BILLS) {
                BILLS.computeIfPresent(op[0] + ":" + number, (k, due) -> Math.max(0, due - amount));
            }
        return new JSONObject().put("status", t.status).put("message", kind.equals("bill") ? "Bill paid" : "Recharge successful")
                .put("txnid", t.id).put("liveid", t.extra.get("liveid")).put("number", number)
                .put("amount", State.money(amount)).put("date", t.date).put("balance", State.money(u.balance));
    }
}
