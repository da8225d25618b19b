// Stand-in for the app's own back-end servers, which live on placeholder hosts (*.example) that
// cannot be reached here: the eva services (mall, banners, profiles, missions, logistics, coupons,
// invitation, storage, feedback), the accounts/verifier API, push registration, the Planet version
// check, the OSS STS server and object storage, the frog analytics collector, the CDN's images and
// videos, and the H5 pages the app opens. Requests are routed by path only (the host is ignored).
//
// Start: java -cp <classes>:gson-2.8.5.jar stubs.server.StubServer [port=8080] [seed=stubs/server/seed.json]
// In-process: StubServer s = StubServer.start(0); s.url(); ... s.stop();
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Logger;

import stubs.server.Model.Order;
import stubs.server.Model.User;
import stubs.server.Req.Fail;

public final class StubServer {
    static final Logger LOG = Logger.getLogger("stubs.server");
    static final String SESSION_COOKIE = "persistent";
    public static final String DEFAULT_SEED = "stubs/server/seed.json";
    static final long LATENCY_MS = 40;

    interface Handler {
        boolean handle(Req r) throws IOException;
    }

    final State state;
    final KeyPair rsa;
    private final HttpServer http;
    private final ExecutorService pool;
    private final List<Handler> handlers;

    private StubServer(int port, String seedPath) throws IOException {
        state = new State(seedPath);
        try {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(1024);
            rsa = g.generateKeyPair();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        handlers = Arrays.asList(new AccountsApi(this), new MallApi(this), new ContentApi(this), new FilesApi(this));
        http = HttpServer.create(new InetSocketAddress(java.net.InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newFixedThreadPool(8, new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stub-server");
                t.setDaemon(true); // an in-process server never keeps a test JVM alive
                return t;
            }
        });
        http.setExecutor(pool);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                dispatch(ex);
            }
        });
        http.start();
    }

    /** Starts on the given port (0 = any free port) with the default seed file. */
    public static StubServer start(int port) throws IOException {
        return start(port, DEFAULT_SEED);
    }

    public static StubServer start(int port, String seedPath) throws IOException {
        StubServer s = new StubServer(port, seedPath);
        LOG.info("stub server on " + s.url() + " (seed " + seedPath + ")");
        return s;
    }

    public static void main(String[] args) throws IOException, InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port, args.length > 1 ? args[1] : DEFAULT_SEED);
        Thread.currentThread().join(); // the handler threads are daemons: keep the process up
    }

    /** Base URL, e.g. http://localhost:8080 (no trailing slash). */
    public String url() {
        return "http://localhost:" + port();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /**
     * Marks an order paid, as a payment channel's notification would. Only tests call this: the
     * stand-in itself never takes payments, so without it every payment result reads "not paid".
     * Returns false for an unknown order.
     */
    public boolean markPaid(String orderUuid) {
        synchronized (state) {
            Order o = state.orders.get(orderUuid);
            if (o == null) return false;
            state.settle(o, System.currentTimeMillis());
            return true;
        }
    }

    /**
     * The public half (X.509, Base64) of this server's RSA key. The app encrypts phone numbers, SMS
     * codes and device tokens with the key in its RsaUtils; this server can only read values
     * encrypted with its own key (or sent in plain text).
     */
    public String rsaPublicKey() {
        return Base64.getEncoder().encodeToString(rsa.getPublic().getEncoded());
    }

    /** Last SMS code issued for a phone number (it is also written to the log), or null. */
    public String lastSmsCode(String phone) {
        synchronized (state) {
            AccountsApi.Sms s = ((AccountsApi) handlers.get(0)).codes.get(phone);
            return s == null ? null : s.code;
        }
    }

    /** Analytics posts received so far (each: time, path, contentType, size, body when textual, data: the bytes, unzipped). */
    public List<Map<String, Object>> frogPosts() {
        synchronized (state) {
            return new ArrayList<Map<String, Object>>(state.frogPosts);
        }
    }

    /** Push token registrations received so far (each: userId, token, channel, naId, time). */
    public List<Map<String, Object>> pushRegistrations() {
        synchronized (state) {
            return new ArrayList<Map<String, Object>>(state.pushRegistrations);
        }
    }

    /** Messages posted to the WeCom relay so far (JSON text of each: touser, toparty, content). */
    public List<String> wechatMessages() {
        synchronized (state) {
            List<String> all = new ArrayList<String>();
            for (com.google.gson.JsonObject m : state.wechatMessages) all.add(m.toString());
            return all;
        }
    }

    /** Grants diamonds to a user (what an accepted invitation would do). */
    public void grantDiamonds(int userId, int amount, String reason) {
        synchronized (state) {
            state.addDiamonds(userId, amount, reason, null);
        }
    }

    /** Sends a text message to a user's message box (what the operators' console would do). */
    public void sendMessage(int userId, String content, String targetUrl) {
        synchronized (state) {
            state.addMessage(userId, content, null, targetUrl);
        }
    }

    /** Feedback received so far: content and image URLs of each, oldest first. */
    public List<Map<String, Object>> feedbacks() {
        synchronized (state) {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
            for (Model.Feedback f : state.feedbacks) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("content", f.content);
                m.put("imageUrls", f.imageUrls);
                list.add(m);
            }
            return list;
        }
    }

    // ---- request plumbing ----

    private void dispatch(HttpExchange ex) throws IOException {
        Req r = new Req(ex);
        try {
            // A network's delay: MvRx 0.5 applies a request's Loading and its result last-first when both come at once.
            Thread.sleep(LATENCY_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        try {
            boolean done = false;
            synchronized (state) {
                for (Handler h : handlers) {
                    if (h.handle(r)) {
                        done = true;
                        break;
                    }
                }
            }
            if (!done && !r.answered) throw new Fail(404, "no route for " + r.method + " " + r.path);
            LOG.fine(r.method + " " + r.path);
        } catch (Fail f) {
            LOG.info(r.method + " " + r.path + " -> " + f.status + " " + f.getMessage());
            if (!r.answered) {
                Map<String, Object> body = new LinkedHashMap<String, Object>();
                body.put("status", f.status);
                body.put("message", f.getMessage());
                r.json(f.status, body);
            }
        } catch (RuntimeException | IOException e) {
            LOG.warning(r.method + " " + r.path + " failed: " + e);
            if (!r.answered) {
                Map<String, Object> body = new LinkedHashMap<String, Object>();
                body.put("status", 500);
                body.put("message", String.valueOf(e));
                r.json(500, body);
            }
        } finally {
            ex.close();
        }
    }

    /** The user of the request's session cookie; 401 without a valid session. */
    User user(Req r) {
        String token = r.cookie(SESSION_COOKIE);
        Integer id = token == null ? null : state.sessions.get(token);
        User u = id == null ? null : state.users.get(id);
        if (u == null) throw new Fail(401, "not logged in");
        return u;
    }

    /** The session user, who must be the user named in the path; 403 otherwise. */
    User user(Req r, int pathUserId) {
        User u = user(r);
        if (u.id != pathUserId) throw new Fail(403, "user " + u.id + " may not access user " + pathUserId);
        return u;
    }

    void setSession(Req r, User u) {
        String token = state.openSession(u);
        r.setHeader("Set-Cookie", SESSION_COOKIE + "=" + token + "; Path=/; Max-Age=31536000; HttpOnly");
    }
}
