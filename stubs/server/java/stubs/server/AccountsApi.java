// Stand-in for the app's account servers (placeholder hosts api[.test].example, eva.*.example,
// push.test.example): SMS verification codes, SMS login and trial (device) registration with a
// session cookie, the current user, baby profiles, delivery addresses, feedback and push-token
// registration.
package stubs.server;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;

import stubs.server.Model.Address;
import stubs.server.Model.Feedback;
import stubs.server.Model.Profile;
import stubs.server.Model.User;
import stubs.server.Req.Fail;

/**
 * Routes account, profile, address, feedback and push-registration requests by method and path,
 * and returns false for any request it does not match. SMS codes live in the codes map keyed by
 * phone number. sendCode stores a fresh six-digit code. login consumes that code, rejecting it
 * when it has expired or after MAX_ATTEMPTS wrong tries, then finds or creates the phone's user
 * and sets a session. Phone, code and device token pass through readSecret, which returns short
 * plain values unchanged and otherwise RSA-decrypts them with the server's private key. Profiles,
 * addresses, feedbacks and push registrations are kept in the server's shared state. Feedback and
 * push registration fall back to user id 0 when server.user throws Fail. Errors are thrown as Fail
 * carrying an HTTP status.
 */
final class AccountsApi implements StubServer.Handler {
    static final long CODE_TTL = 10 * 60 * 1000L;
    static final long RESEND_INTERVAL = 60 * 1000L;
    static final int MAX_ATTEMPTS = 5;

    static final class Sms {
        String code;
        long issuedAt;
        int failures;
    }

    private final StubServer server;
    private final State st;
    final Map<String, Sms> codes = new LinkedHashMap<String, Sms>();

    AccountsApi(StubServer server) {
        this.server = server;
        this.st = server.state;
    }

    @Override
    public boolean handle(Req r) throws IOException {
        if (r.is("POST", "/verifier/android/sms")) {
            sendCode(r);
        } else if (r.is("POST", "/accounts/android/login")) {
            login(r);
        } else if (r.is("POST", "/accounts/android/trial/register")) {
            trialRegister(r);
        } else if (r.is("GET", "/accounts/android/current")) {
            r.ok(server.user(r));
        } else if (r.is("GET", "/eva-user-profile/android/profiles/current")) {
            Profile p = st.profiles.get(server.user(r).id);
            if (p == null) throw new Fail(404, "no profile");
            r.ok(p);
        } else if (r.is("POST", "/eva-user-profile/android/profiles")) {
            User u = server.user(r);
            if (st.profiles.containsKey(u.id)) throw new Fail(409, "profile exists");
            r.ok(saveProfile(u, r.json(Profile.class)));
        } else if (r.is("PUT", "/eva-user-profile/android/profiles")) {
            // Updates the profile (and creates it when the user has none yet, as PUT may).
            r.ok(saveProfile(server.user(r), r.json(Profile.class)));
        } else if (r.is("GET", "/eva-user-profile/android/delivery-addresses")) {
            int uid = server.user(r).id;
            List<Address> list = new ArrayList<Address>();
            for (Address a : st.addresses) if (a.userId == uid) list.add(a);
            r.ok(list);
        } else if (r.is("POST", "/eva-user-profile/android/delivery-addresses")) {
            Address a = checkAddress(r.json(Address.class));
            a.id = st.nextId();
            a.userId = server.user(r).id;
            st.addresses.add(a);
            r.ok(a);
        } else if (r.is("PUT", "/eva-user-profile/android/delivery-addresses/(\\d+)")) {
            User u = server.user(r);
            int id = r.intGroup(1);
            for (int i = 0; i < st.addresses.size(); i++) {
                Address old = st.addresses.get(i);
                if (old.id == id && old.userId == u.id) {
                    Address a = checkAddress(r.json(Address.class));
                    a.id = id;
                    a.userId = u.id;
                    st.addresses.set(i, a);
                    r.ok(a);
                    return true;
                }
            }
            throw new Fail(404, "no address " + id);
        } else if (r.is("POST", "/(eva-feedback|conan-feedback)/android/feedbacks")) {
            Feedback f = r.json(Feedback.class);
            if (f.content == null || f.content.trim().isEmpty()) throw new Fail(400, "content required");
            f.id = st.nextId();
            f.createdTime = System.currentTimeMillis();
            f.userId = sessionUserId(r);
            st.feedbacks.add(f);
            StubServer.LOG.info("feedback " + f.id + " from user " + f.userId + ": " + f.content);
            r.ok(f);
        } else if (r.is("POST", "/(eva-feedback|conan-feedback)/android/device-info")) {
            st.deviceInfos.add(r.json());
            r.ok(r.json());
        } else if (r.is("POST", "/notify-push/android/push/register")) {
            String token = r.q("token");
            if (token == null || token.isEmpty()) throw new Fail(400, "token required");
            Map<String, Object> reg = new LinkedHashMap<String, Object>();
            reg.put("userId", sessionUserId(r));
            reg.put("token", token);
            reg.put("channel", r.intQ("channel", 0));
            reg.put("naId", r.intQ("naId", 0));
            reg.put("time", System.currentTimeMillis());
            st.pushRegistrations.add(reg);
            User u = st.users.get(sessionUserId(r));
            if (u != null) {
                u.pushToken = token;
                u.pushChannel = r.intQ("channel", 0);
            }
            r.empty(200);
        } else {
            return false;
        }
        return true;
    }

    private int sessionUserId(Req r) {
        try {
            return server.user(r).id;
        } catch (Fail f) {
            return 0;
        }
    }

    /** Issues a 6-digit code: 400 for a malformed phone number, 403 when asked again within a minute. */
    private void sendCode(Req r) throws IOException {
        String phone = readSecret(r.form("phone"));
        if (phone == null || !phone.matches("1\\d{10}")) throw new Fail(400, "bad phone number");
        Sms old = codes.get(phone);
        long now = System.currentTimeMillis();
        if (old != null && now - old.issuedAt < RESEND_INTERVAL) throw new Fail(403, "code requested too often");
        Sms s = new Sms();
        s.code = String.format("%06d", st.random.nextInt(1000000));
        s.issuedAt = now;
        codes.put(phone, s);
        StubServer.LOG.info("SMS code for " + phone + ": " + s.code);
        r.empty(200);
    }

    /**
     * Checks the code (412 none requested, 408 expired, 403 too many wrong tries, 401 wrong), then
     * logs the phone's user in (creating it on first login) with a new session cookie.
     */
    private void login(Req r) throws IOException {
        String phone = readSecret(r.form("phone"));
        String code = readSecret(r.form("verification"));
        if (phone == null || code == null) throw new Fail(400, "phone and verification required");
        Sms s = codes.get(phone);
        if (s == null) throw new Fail(412, "no code was sent to this phone");
        if (System.currentTimeMillis() - s.issuedAt > CODE_TTL) {
            codes.remove(phone);
            throw new Fail(408, "code expired");
        }
        if (s.failures >= MAX_ATTEMPTS) throw new Fail(403, "too many attempts");
        if (!s.code.equals(code.trim())) {
            s.failures++;
            throw new Fail(401, "wrong code");
        }
        codes.remove(phone);
        User u = st.userByPhone(phone);
        if (u == null) u = st.newUser(phone, false, phone);
        server.setSession(r, u);
        r.ok(u);
    }

    private void trialRegister(Req r) throws IOException {
        String token = readSecret(r.form("deviceToken"));
        if (token == null || token.isEmpty()) throw new Fail(400, "deviceToken required");
        User u = st.newUser(null, true, token);
        server.setSession(r, u);
        r.ok(u);
    }

    /**
     * A form value the app RSA-encrypts: decrypted with this server's key when it is such a
     * ciphertext, taken as it is when it is plain text; null when it can be read neither way.
     */
    private String readSecret(String value) {
        if (value == null) return null;
        if (value.matches("[\\w.@+-]{1,64}")) return value;
        try {
            Cipher c = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            c.init(Cipher.DECRYPT_MODE, server.rsa.getPrivate());
            return new String(c.doFinal(Base64.getMimeDecoder().decode(value)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            StubServer.LOG.info("cannot read encrypted value (" + e.getClass().getSimpleName() + ")");
            return null;
        }
    }

    private Profile saveProfile(User u, Profile p) {
        if (p.nickname != null && p.nickname.length() > 20) throw new Fail(400, "nickname too long");
        if (p.gender < 0 || p.gender > 2) throw new Fail(400, "bad gender");
        p.userId = u.id;
        if (p.phone == null || p.phone.isEmpty()) p.phone = u.phone;
        State.syncBirth(p);
        st.profiles.put(u.id, p);
        return p;
    }

    private static Address checkAddress(Address a) {
        if (blank(a.name) || blank(a.phone) || blank(a.province) || blank(a.city) || blank(a.address)) {
            throw new Fail(400, "name, phone, province, city and address required");
        }
        return a;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }
}
