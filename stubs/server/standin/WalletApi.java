/* Part of the stand-in backend (see StandInServer): wallet top-up. UPI through ICICI (the party the
 * money goes to, a upi:// link for each order, and the callback after which the order's wallet is
 * credited) and Cashfree (its charges and the order the gateway is asked to take). */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class WalletApi {
    static final String UPI_PARTY = "ExamplePay Retail Services", UPI_VPA = "examplepay.topup@icici";
    /** Cashfree's charge for each way to pay, in percent of the amount. */
    static final String[][] CASHFREE_CHARGES = {{"Credit Card", "2.00"}, {"Debit Card", "1.00"}, {"Net Banking", "1.50"}, {"UPI", "0.00"}};
    private static final Pattern TXN_REF = Pattern.compile("TransactionRefId=([^,]*)");

    /** A top-up order: whose, how much, into which wallet, and whether it was paid. */
    static class Order {
        final String user, wallet;
        final double amount;
        boolean paid;

        Order(String user, double amount, String wallet) {
            this.user = user;
            this.amount = amount;
            this.wallet = wallet;
        }
    }

    static final Map<String, Order> ORDERS = new HashMap<>();

    static void register() {
        StandInServer.route("/appapi2/GetUpiIds", r -> {
            State.User u = r.user();
            JSONArray a = new JSONArray();
            if (u != null)
                a.put(new JSONObject().put("UPI_PARTY_NAME", UPI_PARTY)
                        .put("UPI_REMARK", "Wallet top-up for " + u.mobile + ", credited once the UPI payment succeeds"));
            return a;
        });
        StandInServer.route("/appapi2/getIcici_qr", r -> {
            Object order = order(r, 500, 3000);
            if (!(order instanceof String[])) return order;
            String[] o = (String[]) order;
            return "upi://pay?pa=" + UPI_VPA + "&pn=" + enc(UPI_PARTY) + "&tr=" + o[0] + "&am=" + o[1]
                    + "&cu=INR&tn=" + enc("Wallet top-up " + o[0]);
        });
        StandInServer.route("/appapi2/Upi_callback", WalletApi::upiCallback);
        StandInServer.route("/appapi2/Cashfree_credentials/charges", r -> {
            JSONArray a = new JSONArray();
            if (r.user() != null)
                for (String[] c : CASHFREE_CHARGES) a.put(new JSONObject().put("type", c[0]).put("charge", c[1] + "%"));
            return a;
        });
        StandInServer.route("/appapi2/Cashfree_credentials", r -> {
            Object order = order(r, 10, Double.MAX_VALUE);
            if (!(order instanceof String[])) return order;
            String[] o = (String[]) order;
            return new JSONObject().put("order_id", o[0]).put("order_currency", "INR").put("order_amount", o[1])
                    .put("order_token", UUID.randomUUID().toString().replace("-", ""))
                    .put("APP_ID", "STANDIN-CASHFREE").put("NOTIFY_URL", "https://api.wallet-service.example/appapi2/Cashfree_notify")
                    .put("emailid", r.user().email);
        });
    }

    /** Opens an order for the user, amount and wallet of the request: {order id, amount}, or the reason it was refused. */
    static Object order(StandInServer.Req r, double min, double max) {
        State.User u = r.user();
        if (u == null) return "Invalid mobile number or PIN";
        double amount = State.amount(r.get("amount"));
        String wallet = r.get("wallet");
        if (amount < min || amount > max) return "Invalid amount";
        if (!wallet.equals("Wallet1") && !wallet.equals("Wallet2")) return "Invalid wallet";
        String id = "TOPUP" + System.nanoTime();
        synchronized (ORDERS) {
            ORDERS.put(id, new Order(u.mobile, amount, wallet));
        }
        return new String[]{id, State.money(amount)};
    }

    /** The app's report of a UPI payment: credits the order's wallet once, if the payment succeeded for its amount. */
    static Object upiCallback(StandInServer.Req r) throws Exception {
        State.User u = r.user();
        if (u == null) return new JSONObject().put("status", "1").put("message", "Invalid mobile number or PIN");
        String response = r.get("response");
        Matcher m = TXN_REF.matcher(response);
        String id = m.find() ? m.group(1).trim() : "";
        Order o;
        synchronized (ORDERS) {
            o = ORDERS.get(id);
            if (o == null || !o.user.equals(u.mobile) || o.paid)
                return new JSONObject().put("status", "1").put("message", "No open order " + id);
            if (!response.matches("(?i).*Status=success\\b.*") || State.amount(r.get("amount")) != o.amount)
                return new JSONObject().put("status", "1").put("message", "Payment not successful for order " + id);
            o.paid = true;
        }
        double after;
        synchronized (State.class) {
            if (o.wallet.equals("Wallet1")) after = u.balance += o.amount;
            else after = u.balance2 += o.amount;
        }
        State.Txn t = State.record(u, "topup", o.amount);
        t.balanceAfter = after;
        t.number = id;
        t.remark = "UPI " + r.get("remark") + " into " + o.wallet;
        t.extra.put("wallet", o.wallet);
        return new JSONObject().put("status", "0")
                .put("message", "₹ " + State.money(o.amount) + " added to " + o.wallet + ", balance ₹ " + State.money(after));
    }

    static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20");
    }
}
