/* Part of the stand-in backend (see StandInServer): the reports and lists, computed from State.TXNS and
 * State.USERS (recharges, ledgers, summaries, outstanding, top-ups, reverts, bills, commission, account
 * validations, complaints, payment requests), the downline users with fund transfer and revert, and the
 * toll-free numbers. The transfer report (getDmrList) is DmrApi's. */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ReportApi {
    /** The kinds of transaction that move money, and those that move the second (DMR/AEPS) wallet by default. */
    static final List<String> MOVES = Arrays.asList("recharge", "bill", "dmr", "topup", "fund", "revert", "aeps", "payout");
    static final List<String> WALLET2 = Arrays.asList("dmr", "aeps", "payout");
    /** Commission in percent by kind. */
    static final Map<String, Double> RATES = Map.of("recharge", 2.0, "bill", 1.0);
    static final String[][] TOLLFREE_MOBILE = {{"Airtel", "1800-000-0101"}, {"Vodafone", "1800-000-0102"},
            {"Idea", "1800-000-0103"}, {"Jio", "1800-000-0104"}, {"BSNL", "1800-000-0105"}, {"MTNL", "1800-000-0106"}};
    static final String[][] TOLLFREE_DTH = {{"Airtel DTH", "1800-000-0201"}, {"Dish TV", "1800-000-0202"},
            {"Sun Direct", "1800-000-0203"}, {"Tata Sky", "1800-000-0204"}, {"Videocon D2H", "1800-000-0205"}};

    interface Row {
        JSONObject of(State.Txn t) throws Exception;
    }

    static void register() {
        StandInServer.route("/appapi2/getlist", r -> list(r, ReportApi::recharge, "recharge"));
        StandInServer.route("/appapi2/getbilllist", r -> list(r, ReportApi::recharge, "bill"));
        StandInServer.route("/appapi2/getDownlineRecharge", r -> downline(r, ReportApi::recharge, "recharge"));
        StandInServer.route("/appapi2/getLedgerReport", r -> list(r, ReportApi::ledger, MOVES.toArray(new String[0])));
        StandInServer.route("/appapi2/getDistributorLedger", r -> downline(r, ReportApi::ledger, MOVES.toArray(new String[0])));
        StandInServer.route("/appapi2/getBalanceLedger", r -> list(r, ReportApi::ledger, MOVES.toArray(new String[0])));
        StandInServer.route("/appapi2/getTopupReprot", r -> list(r, ReportApi::ledger, "topup"));
        StandInServer.route("/appapi2/getRevertReport", r -> list(r, ReportApi::ledger, "revert"));
        StandInServer.route("/appapi2/GetDmrAccValReport", r -> list(r, t -> new JSONObject().put("id", t.id)
                .put("datetime", t.date).put("AccountNumber", t.number).put("IFSC", t.extra.getOrDefault("ifsc", ""))
                .put("bene_name", t.extra.getOrDefault("bene_name", "")).put("Status", t.status), "accvalidate"));
        StandInServer.route("/appapi2/complain/getcomplainList", r -> list(r, t -> new JSONObject().put("id", t.id)
                .put("recharge_id", t.extra.getOrDefault("recharge_id", "")).put("remark", t.remark)
                .put("status", t.status).put("date", t.date), "complaint"));
        StandInServer.route("/appapi2/payment_request_list", r -> list(r, t -> new JSONObject().put("id", t.id)
                .put("amount", State.money(t.amount)).put("payment_type", t.extra.getOrDefault("payment_type", ""))
                .put("txnId", t.extra.getOrDefault("txnId", "")).put("remark", t.remark)
                .put("wallet", t.extra.getOrDefault("type", "")).put("status", t.status).put("date", t.date), "payrequest"));
        StandInServer.route("/appapi1/Outstanding", r -> list(r, t -> !t.extra.containsKey("outstanding") ? null
                : new JSONObject().put("Id", t.id).put("add_date", t.date)
                .put("credit_amount", State.money(t.kind.equals("topup") ? t.amount : 0))
                .put("creditrevert", State.money(t.kind.equals("revert") ? t.amount : 0)).put("payment_received", "0.00")
                .put("outstanding", t.extra.get("outstanding")).put("remark", t.remark).put("wallet_type", wallet(t)), "topup", "revert"));
        StandInServer.route("/appapi2/getSummary", ReportApi::summary);
        StandInServer.route("/appapi2/mycommission", ReportApi::commission);
        StandInServer.route("/appapi2/getUserlist", ReportApi::children);
        StandInServer.route("/appapi2/fund_transfer/addBalance", r -> fund(r, false));
        StandInServer.route("/appapi2/fund_transfer/revertBalance", r -> fund(r, true));
        StandInServer.route("/appapi2/getTollFreeNumbers", r -> {
            JSONArray a = new JSONArray();
            for (String[] n : r.get("service_id").equals("2") ? TOLLFREE_DTH : TOLLFREE_MOBILE)
                a.put(new JSONObject().put("company_name", n[0]).put("tollfree_no", n[1]));
            return new JSONObject().put("data", a);
        });
    }

    static JSONObject recharge(State.Txn t) throws Exception {
        return new JSONObject().put("id", t.id).put("mcode", t.mcode).put("operator", t.operator).put("mobile", t.number)
                .put("amount", State.money(t.amount)).put("status", t.status).put("recDate", t.date);
    }

    static JSONObject ledger(State.Txn t) throws Exception {
        if (t.amount <= 0 || t.status.toUpperCase().contains("FAIL")) return null;
        String description = t.remark.isEmpty() ? t.kind.toUpperCase() + " " + t.operator + " " + t.number : t.remark;
        return new JSONObject().put("id", t.id).put("date", t.date).put("description", description.trim())
                .put("type", credit(t) ? "Credit" : "Debit").put("amount", State.money(t.amount))
                .put("balance", State.money(t.balanceAfter)).put("wallet", wallet(t));
    }

    static String wallet(State.Txn t) {
        return t.extra.getOrDefault("wallet", WALLET2.contains(t.kind) ? "Wallet2" : "Wallet1");
    }

    static boolean credit(State.Txn t) {
        String entry = t.extra.get("entry");
        return entry != null ? entry.equals("Credit") : t.kind.equals("topup") || t.kind.equals("aeps");
    }

    /** The user's rows of the given kinds, newest first, within from/to (or fromdate/todate), to one number
     * and one wallet when asked; getBalanceLedger gives the last ten. */
    static Object list(StandInServer.Req r, Row row, String... kinds) throws Exception {
        State.User u = r.user();
        if (u == null) return new JSONObject().put("status", "1").put("message", "Invalid username or password");
        return new JSONObject().put("status", "0").put("data", rows(r, row, State.txns(u, kinds), false));
    }

    /** The same, for the users whose parent is the user, each row naming its user. */
    static Object downline(StandInServer.Req r, Row row, String... kinds) throws Exception {
        State.User u = r.user();
        if (u == null) return new JSONObject().put("status", "1").put("message", "Invalid username or password");
        List<State.Txn> txns = new ArrayList<>();
        for (State.User c : children(u)) txns.addAll(State.txns(c, kinds));
        txns.sort((a, b) -> b.date.compareTo(a.date));
        return new JSONObject().put("status", "0").put("data", rows(r, row, txns, true));
    }

    static JSONArray rows(StandInServer.Req r, Row row, List<State.Txn> txns, boolean named) throws Exception {
        String from = r.get("from", "fromdate"), to = r.get("to", "todate"), number = r.get("number"), wallet = r.get("wtype");
        int limit = r.path.endsWith("getBalanceLedger") ? 10 : Integer.MAX_VALUE;
        JSONArray a = new JSONArray();
        for (State.Txn t : txns) {
            String day = t.date.substring(0, 10);
            if (a.length() == limit || (!from.isEmpty() && day.compareTo(from) < 0) || (!to.isEmpty() && day.compareTo(to) > 0)
                    || (!number.isEmpty() && !number.equals(t.number)) || (!wallet.isEmpty() && !wallet.equals(wallet(t))))
                continue;
            JSONObject o = row.of(t);
            if (o != null) a.put(named ? o.put("username", State.USERS.get(t.user).name + " " + t.user) : o);
        }
        return a;
    }

    static List<State.User> children(State.User u) {
        List<State.User> out = new ArrayList<>();
        synchronized (State.class) {
            for (State.User c : State.USERS.values()) if (c.parent.equals(u.mobile)) out.add(c);
        }
        return out;
    }

    /** Today's count and amount of each kind of money movement. */
    static Object summary(StandInServer.Req r) throws Exception {
        State.User u = r.user();
        if (u == null) return new JSONObject().put("status", "1").put("message", "Invalid username or password");
        Map<String, double[]> sums = new LinkedHashMap<>();
        for (State.Txn t : State.txns(u, MOVES.toArray(new String[0])))
            if (t.date.startsWith(State.now().substring(0, 10)) && ledger(t) != null) {
                double[] sum = sums.computeIfAbsent(t.kind, k -> new double[2]);
                sum[0]++;
                sum[1] += t.amount;
            }
        JSONArray a = new JSONArray();
        for (Map.Entry<String, double[]> e : sums.entrySet())
            a.put(new JSONObject().put("service", e.getKey()).put("count", String.valueOf((int) e.getValue()[0]))
                    .put("amount", State.money(e.getValue()[1])));
        return new JSONObject().put("status", "0").put("data", a);
    }

    /** The commission earned on successful recharges and bills, by operator. */
    static Object commission(StandInServer.Req r) throws Exception {
        State.User u = r.user();
        if (u == null) return new JSONObject().put("status", "1").put("message", "Invalid username or password");
        Map<String, JSONObject> byOperator = new LinkedHashMap<>();
        for (State.Txn t : State.txns(u, "recharge", "bill")) {
            if (!t.status.equalsIgnoreCase("SUCCESS")) continue;
            double rate = RATES.get(t.kind);
            JSONObject o = byOperator.computeIfAbsent(t.mcode, k -> new JSONObject());
            o.put("mcode", t.mcode).put("CompanyName", t.operator).put("commission", State.money(rate)).put("TYPE", "%")
                    .put("extra1", State.money(State.amount(o.optString("extra1", "0")) + t.amount * rate / 100));
        }
        return new JSONObject().put("status", "0").put("data", new JSONArray(byOperator.values()));
    }

    static Object children(StandInServer.Req r) throws Exception {
        State.User u = r.user();
        if (u == null) return new JSONObject().put("status", "1").put("message", "Invalid username or password");
        JSONArray a = new JSONArray();
        for (State.User c : children(u))
            a.put(new JSONObject().put("Id", c.mobile).put("Name", c.name).put("Mobile", c.mobile).put("Type", c.type)
                    .put("Balance", State.money(c.balance)).put("Balance2", State.money(c.balance2))
                    .put("Outstanding", State.money(c.outstanding)));
        return new JSONObject().put("status", "0").put("data", a);
    }

    /** Moves money from the user to a child (a fund transfer) or back (a revert), in the wallet asked for,
     * recording it on both sides; the child's outstanding follows. */
    static Object fund(StandInServer.Req r, boolean revert) throws Exception {
        State.User u = r.user();
        State.User c = State.USERS.get(r.get("OthersId"));
        double amount = State.amount(r.get("amount"));
        boolean second = r.get("type").equals("Wallet2");
        synchronized (State.class) {
            String refusal = u == null ? "Invalid username or password" : c == null || !c.parent.equals(u.mobile)
                    ? "Not your downline user" : amount <= 0 ? "Invalid amount" : null;
            State.User payer = revert ? c : u, payee = revert ? u : c;
            if (refusal == null && amount > (second ? payer.balance2 : payer.balance))
                refusal = revert ? "Insufficient balance in " + c.name + "'s wallet" : "Insufficient balance";
            if (refusal != null) return new JSONObject().put("status", "0").put("message", refusal);
            if (second) {
                payer.balance2 -= amount;
                payee.balance2 += amount;
            } else {
                payer.balance -= amount;
                payee.balance += amount;
            }
            c.outstanding += revert ? -amount : amount;
            State.Txn mine = State.record(u, revert ? "revert" : "fund", amount);
            State.Txn theirs = State.record(c, revert ? "revert" : "topup", amount);
            for (State.Txn t : new State.Txn[]{mine, theirs}) {
                State.User owner = t == mine ? u : c;
                t.balanceAfter = second ? owner.balance2 : owner.balance;
                t.number = t == mine ? c.mobile : u.mobile;
                t.remark = (revert ? "Revert " : "Fund transfer ") + (t == mine ? (revert ? "from " : "to ") + c.name
                        : (revert ? "to " : "from ") + u.name) + (r.get("remark").isEmpty() ? "" : ": " + r.get("remark"));
                t.extra.put("wallet", second ? "Wallet2" : "Wallet1");
                t.extra.put("entry", (t == mine) == revert ? "Credit" : "Debit");
            }
            theirs.extra.put("outstanding", State.money(c.outstanding));
            return new JSONObject().put("status", "1").put("message", (revert ? "Reverted \u20b9 " : "Transferred \u20b9 ")
                    + State.money(amount) + (revert ? " from " : " to ") + c.name + ". Your balance \u20b9 "
                    + State.money(second ? u.balance2 : u.balance));
        }
    }
}
