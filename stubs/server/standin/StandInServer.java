/*
 * Stand-in backend for the app (not a real service): a small HTTPS server on port 443 that answers
 * every host the app names (stubs/hosts points them at this machine). It is routed by path, keeps its
 * state in memory (State) and computes every answer from the request and that state, in the shapes
 * the app parses. OTPs are drawn at random and written to its log, its stand-in for SMS.
 * Start: StandInServer.main (the README's start command) or ensureRunning() from a test.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class StandInServer {

    /** One endpoint: answers a request with a body (usually JSON text). */
    public interface Api {
        Object handle(Req r) throws Exception;
    }

    /** A request: its path and its parameters, from the query, a form body or a JSON body. */
    public static class Req {
        public final String method, path, body;
        public final Map<String, String> params = new HashMap<>();

        Req(String method, String path, String query, String body) throws Exception {
            this.method = method;
            this.path = path;
            this.body = body;
            parseQuery(query);
            String b = body.trim();
            if (b.startsWith("{")) {
                JSONObject o = new JSONObject(b);
                for (Iterator<String> it = o.keys(); it.hasNext(); ) {
                    String k = it.next();
                    params.put(k, o.optString(k));
                }
            } else if (b.contains("=")) {
                parseQuery(b);
            }
        }

        private void parseQuery(String q) {
            if (q == null) return;
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                if (eq <= 0) continue;
                params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        public String get(String... names) {
            for (String n : names) {
                String v = params.get(n);
                if (v != null) return v.trim();
            }
            return "";
        }

        /** The user named by username/mobile and pwd/password/pin, or null when they do not match. */
        public State.User user() {
            return State.login(get("username", "mob", "mobile"), get("pwd", "password", "pin"));
        }
    }

    static final Map<String, Api> ROUTES = new HashMap<>();
    private static HttpsServer server;

    public static void route(String path, Api api) {
        ROUTES.put(path, api);
    }

    static {
        HomeApi.register();
        RechargeApi.register();
        ReportApi.register();
        AccountApi.register();
        DmrApi.register();
        WalletApi.register();
        AepsApi.register();
    }

    public static String dir() {
        return System.getProperty("standin.dir", "target/stub-server");
    }

    public static synchronized void log(String line) {
        System.out.println("[stand-in] " + line);
        try (FileWriter w = new FileWriter(dir() + "/standin.log", true)) {
            w.write(line + "\n");
        } catch (Exception ignored) {
        }
    }

    /** Starts the server once per JVM (tests call this; Robolectric may load this class more than once). */
    public static synchronized void ensureRunning() throws Exception {
        if (System.getProperty("standin.running") != null) return;
        KeyStore ks = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(dir() + "/keystore.jks")) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        int port = Integer.parseInt(System.getProperty("standin.port", "443"));
        String address = System.getProperty("standin.address", "127.0.0.1");
        server = HttpsServer.create(new InetSocketAddress(address, port), 50);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", StandInServer::serve);
        server.start();
        System.setProperty("standin.running", "true");
        log("listening on " + address + ":" + port);
    }

    private static void serve(HttpExchange ex) {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            ex.getRequestBody().transferTo(buf);
            Req r = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(),
                    ex.getRequestURI().getRawQuery(), buf.toString(StandardCharsets.UTF_8));
            Api api = ROUTES.get(r.path);
            Object out = api == null ? null : api.handle(r);
            log(ex.getRequestMethod() + " " + ex.getRequestURI() + (api == null ? " -> 404" : ""));
            byte[] bytes = out instanceof byte[] ? (byte[]) out
                    : String.valueOf(out == null ? "{\"message\":\"Not found\"}" : out).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", out instanceof byte[] ? "image/png"
                    : String.valueOf(out).trim().startsWith("<") ? "text/html" : "application/json");
            ex.sendResponseHeaders(api == null ? 404 : 200, bytes.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(bytes);
            }
        } catch (Exception e) {
            log("error " + ex.getRequestURI() + ": " + e);
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    public static void main(String[] args) throws Exception {
        ensureRunning();
        Thread.currentThread().join();
    }
}
