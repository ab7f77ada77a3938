/* The stand-in backend's state, kept in memory: demo users of each type with their wallets, and the
 * transactions that the endpoints record. Part of the stand-in backend (see StandInServer). */
package standin;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class State {

    public static class User {
        public final String mobile, type;
        public String pin, password, name, email = "", parent = "", txnpwd = "1234";
        public double balance, balance2, outstanding;
        public boolean onboarded, kyc;
        public String aepsLoginDay = "";

        User(String mobile, String pin, String name, String type, double balance, double balance2, double outstanding) {
            this.mobile = mobile;
            this.pin = pin;
            this.password = pin;
            this.name = name;
            this.type = type;
            this.balance = balance;
            this.balance2 = balance2;
            this.outstanding = outstanding;
        }
    }

    /** A recorded transaction: a recharge, a bill payment, a transfer or a wallet movement. */
    public static class Txn {
        public final String id, user, kind, date;
        public String mcode = "", operator = "", number = "", status = "SUCCESS", remark = "";
        public double amount, balanceAfter;
        public final Map<String, String> extra = new LinkedHashMap<>();

        Txn(String user, String kind, double amount) {
            this.id = String.valueOf(100000 + TXNS.size() + 1);
            this.user = user;
            this.kind = kind;
            this.amount = amount;
            this.date = now();
        }
    }

    public static final Map<String, User> USERS = new LinkedHashMap<>();
    public static final List<Txn> TXNS = new ArrayList<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    static {
        add(new User("9000000001", "1234", "Demo Agent", "Agent", 5000, 1500, 250));
        add(new User("9000000002", "1234", "Demo FOS", "FOS", 3000, 0, 0));
        add(new User("9000000003", "1234", "Demo Distributor", "Distributor", 20000, 0, 1000));
        add(new User("9000000004", "1234", "Demo Closing Agent", "Agent", 100, 0, 0));
        USERS.get("9000000001").parent = "9000000003";
    }

    public static synchronized void add(User u) {
        USERS.put(u.mobile, u);
    }

    public static synchronized User login(String mobile, String pin) {
        User u = USERS.get(mobile);
        return u != null && u.pin.equals(pin) ? u : null;
    }

    public static synchronized Txn record(User u, String kind, double amount) {
        Txn t = new Txn(u.mobile, kind, amount);
        TXNS.add(t);
        return t;
    }

    /** The user's transactions of the given kinds, newest first. */
    public static synchronized List<Txn> txns(User u, String... kinds) {
        List<Txn> out = new ArrayList<>();
        for (int i = TXNS.size() - 1; i >= 0; i--) {
            Txn t = TXNS.get(i);
            if (!t.user.equals(u.mobile)) continue;
            for (String k : kinds) if (k.equals(t.kind)) out.add(t);
        }
        return out;
    }

    /** Draws a six-digit OTP for the given purpose and writes it to the log, the stand-in's SMS. */
    public static String newOtp(String purpose) {
        String otp = String.valueOf(100000 + RANDOM.nextInt(900000));
        StandInServer.log("OTP " + purpose + " " + otp);
        return otp;
    }

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    public static double amount(String s) {
        try {
            return Double.parseDouble(s.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
