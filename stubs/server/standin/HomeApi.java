/* Part of the stand-in backend (see StandInServer): login and balances, Home's message, banners,
 * last transactions, call request, push token, account deletion and AEPS onboarding. */
package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

class HomeApi {
    static final String HOST = "https://api.examplepay.example";
    private static final Map<String, String[]> ONBOARDING = new HashMap<>();
    static final Color[] BANNER_COLOURS = {new Color(0x1565C0), new Color(0x2E7D32), new Color(0xC62828)};

    static void register() {
        StandInServer.route("/appapi2/balance", HomeApi::balance);
        StandInServer.route("/appapi2/getalertmsg", r -> {
            State.User u = r.user();
            return new JSONObject()
                    .put("Message", u == null ? "Please log in" : "Welcome " + u.name + ": recharge, bills and money transfer at one place")
                    .put("CustomerCare", "1800-000-0000").put("EmailId", "support@examplepay.example")
                    .put("OfficeAddress", "1 Example Street, Example City").put("CompanyInfo", "ExamplePay retail services");
        });
        StandInServer.route("/appapi2/getbannerlist", r -> {
            JSONArray a = new JSONArray();
            for (int i = 1; i <= BANNER_COLOURS.length; i++)
                a.put(new JSONObject().put("id", String.valueOf(i)).put("banner_image", HOST + "/images/banner" + i + ".png"));
            return new JSONObject().put("status", "1").put("data", a);
        });
        for (int i = 1; i <= BANNER_COLOURS.length; i++) {
            Color c = BANNER_COLOURS[i - 1];
            StandInServer.route("/images/banner" + i + ".png", r -> png(c, 600, 240));
        }
        StandInServer.route("/appapi2/getlist/getlasttxns", r -> {
            State.User u = r.user();
            JSONArray a = new JSONArray();
            if (u != null)
                for (State.Txn t : State.txns(u, "recharge", "bill")) {
                    if (a.length() == 10) break;
                    a.put(new JSONObject().put("id", t.id).put("mcode", t.mcode).put("operator", t.operator)
                            .put("mobile", t.number).put("amount", State.money(t.amount)).put("status", t.status)
                            .put("recDate", t.date));
                }
            return new JSONObject().put("data", a);
        });
        StandInServer.route("/appapi2/callreq", r -> {
            State.User u = r.user();
            if (u == null) return new JSONObject().put("message", "Invalid user");
            State.record(u, "callrequest", 0);
            return new JSONObject().put("message", "Call request received: we will call " + u.mobile + " soon");
        });
        StandInServer.route("/appapi2/notifyparams", r -> {
            State.User u = r.user();
            if (u == null || r.get("key").isEmpty()) return new JSONObject().put("status", "1").put("message", "Not saved");
            State.record(u, "pushtoken", 0).remark = r.get("key");
            return new JSONObject().put("status", "0").put("message", "Token saved");
        });
        StandInServer.route("/appapi2/DeleteAccount", r -> {
            State.User u = r.user();
            if (u == null) return new JSONObject().put("Status", "False").put("Message", "Invalid user");
            synchronized (State.class) {
                State.USERS.remove(u.mobile);
            }
            return new JSONObject().put("Status", "True").put("Message", "Account deleted");
        });
        StandInServer.route("/appapi2/Instantpay_Aeps_onboarding", HomeApi::onboard);
        StandInServer.route("/appapi2/Instantpay_Aeps_onboarding/validate", HomeApi::onboardValidate);
        StandInServer.route("/appapi1/Instantpay_outletLoginStatus", r -> {
            State.User u = r.user();
            if (u == null) return new JSONObject().put("statuscode", "ERR").put("message", "Invalid user");
            return new JSONObject().put("statuscode", "TXN").put("message", "Outlet status")
                    .put("actcode", State.now().substring(0, 10).equals(u.aepsLoginDay) ? "LOGGEDIN" : "LOGINREQUIRED");
        });
    }

    static Object balance(StandInServer.Req r) throws Exception {
        State.User u = r.user();
        if (u == null)
            return new JSONObject().put("Message", "Invalid mobile number or PIN").put("Name", "").put("Type", "")
                    .put("Balance", "0").put("Balance2", "0").put("outstanding", "0").put("onboarding", "notdone");
        return new JSONObject().put("Message", "SUCCESS").put("Name", u.name).put("Type", u.type)
                .put("Balance", State.money(u.balance)).put("Balance2", State.money(u.balance2))
                .put("outstanding", State.money(u.outstanding)).put("onboarding", u.onboarded ? "done" : "notdone");
    }

    static Object onboard(StandInServer.Req r) throws Exception {
        State.User u = r.user();
        if (u == null) return new JSONObject().put("statuscode", "ERR").put("status", "Invalid user");
        if (r.get("aadhaarNumber").length() != 12 || r.get("pan").length() != 10)
            return new JSONObject().put("statuscode", "ERR").put("status", "Invalid Aadhaar or PAN");
        String ref = "REF" + System.nanoTime();
        String hash = Integer.toHexString((ref + u.mobile).hashCode());
        synchronized (ONBOARDING) {
            ONBOARDING.put(ref, new String[]{u.mobile, State.newOtp("onboarding " + u.mobile), hash, r.get("aadhaarNumber")});
        }
        return new JSONObject().put("statuscode", "TXN")
                .put("data", new JSONObject().put("otpReferenceID", ref).put("request_hash", hash));
    }

    static Object onboardValidate(StandInServer.Req r) throws Exception {
        State.User u = r.user();
        String[] pending;
        synchronized (ONBOARDING) {
            pending = ONBOARDING.get(r.get("otpReferenceID"));
        }
        if (u == null || pending == null || !pending[0].equals(u.mobile) || !pending[1].equals(r.get("otp"))
                || !pending[2].equals(r.get("hash")))
            return new JSONObject().put("statuscode", "ERR").put("status", "Invalid OTP");
        u.onboarded = true;
        return new JSONObject().put("statuscode", "TXN").put("data", new JSONObject().put("name", u.name)
                .put("dateOfBirth", "01-01-1990").put("gender", "M").put("address", "1 Example Street")
                .put("districtName", "Example District").put("state", "Example State").put("pincode", "380001")
                .put("profilePic", Base64.getEncoder().encodeToString(png(new Color(0x6A1B9A), 64, 64))));
    }

    /** A plain one-colour PNG: the stand-in's banner and photo images. */
    static byte[] png(Color c, int w, int h) throws Exception {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(c);
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }
}
