// Stand-in for the app's own back-end servers (placeholder hosts *.example): the in-memory state of
// the stub server, seeded from stubs/server/seed.json, and the business rules shared by the handlers
// (customer state, missions owned through paid orders, shipments, coupons, diamonds).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubs.server.Model.Address;
import stubs.server.Model.Coupon;
import stubs.server.Model.CouponTemplate;
import stubs.server.Model.DiamondRecord;
import stubs.server.Model.Message;
import stubs.server.Model.Order;
import stubs.server.Model.OwnedMission;
import stubs.server.Model.Profile;
import stubs.server.Model.PurchaseRecord;
import stubs.server.Model.Shipment;
import stubs.server.Model.User;
import stubs.server.Req.Fail;

final class State {
    static final long DAY = 24L * 3600 * 1000;
    static final int TYPE_TRIAL = 10;
    static final int TYPE_SYSTEM = 20;
    static final int FIRST_MONTH = 13;
    static final int LAST_MONTH = 36;

    final SecureRandom random = new SecureRandom();
    final JsonObject seed;

    // catalogue (from the seed)
    final JsonArray products;
    final JsonArray commodities;
    final JsonArray banners;
    final JsonArray missions;
    final JsonArray materials;
    final JsonArray teachers;
    final JsonObject mall;
    final JsonObject version;
    final JsonObject pages;
    final List<CouponTemplate> couponTemplates = new ArrayList<CouponTemplate>();
    final List<String> expressCompanies = new ArrayList<String>();
    final long firstShipDelay;

    // users and everything they own
    private int nextId = 1;
    final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    final Map<String, Integer> sessions = new LinkedHashMap<String, Integer>();
    final Map<Integer, Profile> profiles = new LinkedHashMap<Integer, Profile>();
    final List<Address> addresses = new ArrayList<Address>();
    final Map<String, Order> orders = new LinkedHashMap<String, Order>();
    final List<Coupon> coupons = new ArrayList<Coupon>();
    final Map<Integer, List<OwnedMission>> owned = new LinkedHashMap<Integer, List<OwnedMission>>();
    final Map<Integer, Shipment> shipments = new LinkedHashMap<Integer, Shipment>();
    final List<DiamondRecord> diamondRecords = new ArrayList<DiamondRecord>();
    final List<PurchaseRecord> purchaseRecords = new ArrayList<PurchaseRecord>();
    final List<Message> messages = new ArrayList<Message>();
    final List<Model.Feedback> feedbacks = new ArrayList<Model.Feedback>();
    final List<JsonElement> deviceInfos = new ArrayList<JsonElement>();
    final List<Map<String, Object>> pushRegistrations = new ArrayList<Map<String, Object>>();
    final List<Map<String, Object>> frogPosts = new ArrayList<Map<String, Object>>();
    final List<JsonObject> wechatMessages = new ArrayList<JsonObject>();
    final Map<String, Model.StoredObject> objects = new LinkedHashMap<String, Model.StoredObject>();
    final Map<String, String> stsTokens = new LinkedHashMap<String, String>(); // securityToken -> bucket

    State(String seedPath) throws IOException {
        Reader r;
        if (Files.exists(Paths.get(seedPath))) {
            r = Files.newBufferedReader(Paths.get(seedPath), StandardCharsets.UTF_8);
        } else if (State.class.getResourceAsStream("/stubs/server/seed.json") != null) {
            r = new InputStreamReader(State.class.getResourceAsStream("/stubs/server/seed.json"), StandardCharsets.UTF_8);
        } else {
            throw new IOException("seed file not found: " + seedPath);
        }
        try {
            seed = new JsonParser().parse(r).getAsJsonObject();
        } finally {
            r.close();
        }
        products = arr("products");
        commodities = arr("commodities");
        banners = arr("banners");
        missions = arr("missions");
        materials = arr("materials");
        teachers = arr("teachers");
        mall = seed.has("mall") ? seed.getAsJsonObject("mall") : new JsonObject();
        version = seed.has("version") ? seed.getAsJsonObject("version") : null;
        pages = seed.has("pages") ? seed.getAsJsonObject("pages") : new JsonObject();
        for (JsonElement e : arr("coupons")) couponTemplates.add(Json.GSON.fromJson(e, CouponTemplate.class));
        JsonObject logistics = seed.has("logistics") ? seed.getAsJsonObject("logistics") : new JsonObject();
        for (JsonElement e : logistics.has("companies") ? logistics.getAsJsonArray("companies") : new JsonArray()) {
            expressCompanies.add(e.getAsString());
        }
        if (expressCompanies.isEmpty()) expressCompanies.add("快递");
        firstShipDelay = 1000L * (logistics.has("firstShipDelaySeconds") ? logistics.get("firstShipDelaySeconds").getAsLong() : 2 * 86400);
        long now = System.currentTimeMillis();
        for (JsonElement e : arr("messages")) {
            Message m = Json.GSON.fromJson(e, Message.class);
            if (m.createdTime <= 0) m.createdTime = now + m.createdTime; // relative (negative) times
            messages.add(m);
            nextId = Math.max(nextId, m.id + 1);
        }
        nextId = Math.max(nextId, seed.has("firstId") ? seed.get("firstId").getAsInt() : 10001);
        for (JsonElement e : arr("users")) seedUser(e.getAsJsonObject());
    }

    private JsonArray arr(String name) {
        return seed.has(name) ? seed.getAsJsonArray(name) : new JsonArray();
    }

    synchronized int nextId() {
        return nextId++;
    }

    String newToken() {
        byte[] b = new byte[18];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    // ---- users and sessions ----

    User newUser(String phone, boolean trial, String identity) {
        User u = new User();
        u.id = nextId();
        u.phone = phone;
        u.trial = trial;
        u.identity = identity;
        u.createdTime = System.currentTimeMillis();
        users.put(u.id, u);
        for (CouponTemplate t : couponTemplates) if (t.forNewUsers) issueCoupon(u.id, t);
        return u;
    }

    User userByPhone(String phone) {
        for (User u : users.values()) if (!u.trial && phone.equals(u.phone)) return u;
        return null;
    }

    String openSession(User u) {
        String token = newToken();
        sessions.put(token, u.id);
        return token;
    }

    private void seedUser(JsonObject o) {
        User u = newUser(o.get("phone").getAsString(), false, o.get("phone").getAsString());
        if (o.has("trialChannel")) u.trialChannel = o.get("trialChannel").getAsInt();
        if (o.has("pendingDiamond")) u.pendingDiamond = o.get("pendingDiamond").getAsInt();
        if (o.has("profile")) {
            Profile p = Json.GSON.fromJson(o.get("profile"), Profile.class);
            p.userId = u.id;
            p.phone = u.phone;
            profiles.put(u.id, syncBirth(p));
        }
        if (o.has("addresses")) {
            for (JsonElement e : o.getAsJsonArray("addresses")) {
                Address a = Json.GSON.fromJson(e, Address.class);
                a.id = nextId();
                a.userId = u.id;
                addresses.add(a);
            }
        }
        if (o.has("diamonds")) {
            for (JsonElement e : o.getAsJsonArray("diamonds")) {
                JsonObject d = e.getAsJsonObject();
                addDiamonds(u.id, d.get("amount").getAsInt(), str(d, "reason"), str(d, "inviteeAvatarUrl"));
            }
        }
        if (o.has("purchases")) {
            for (JsonElement e : o.getAsJsonArray("purchases")) {
                JsonObject p = e.getAsJsonObject();
                Model.OrderRequest req = new Model.OrderRequest();
                req.commodityId = p.get("commodityId").getAsInt();
                req.startMonth = p.get("startMonth").getAsInt();
                req.paymentChannel = 10;
                Order order = createOrder(u, req);
                long paid = System.currentTimeMillis() - DAY * (p.has("paidDaysAgo") ? p.get("paidDaysAgo").getAsLong() : 0);
                settle(order, paid);
            }
        }
    }

    static String str(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    // ---- profiles ----

    static Profile syncBirth(Profile p) {
        if (p.birthDay != 0) {
            Calendar c = Calendar.getInstance();
            c.clear();
            c.set(p.birthDay / 10000, p.birthDay / 100 % 100 - 1, p.birthDay % 100);
            p.birthTime = c.getTimeInMillis();
        } else if (p.birthTime != 0) {
            p.birthDay = Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new java.util.Date(p.birthTime)));
        }
        return p;
    }

    /** The baby's age in whole months, or -1 without a birthday. */
    int ageInMonths(int userId) {
        Profile p = profiles.get(userId);
        if (p == null || p.birthTime == 0) return -1;
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(p.birthTime);
        Calendar now = Calendar.getInstance();
        int months = (now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)) * 12 + now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        if (now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) months--;
        return months;
    }

    // ---- catalogue look-ups ----

    JsonObject product(int id) {
        for (JsonElement e : products) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    JsonObject commodity(int id) {
        for (JsonElement e : commodities) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    JsonObject mission(int id) {
        for (JsonElement e : missions) if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        return null;
    }

    JsonObject missionFor(int type, int month) {
        for (JsonElement e : missions) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("type").getAsInt() == type && m.get("month").getAsInt() == month) return m;
        }
        return null;
    }

    // ---- orders ----

    /** The paid orders of a user, oldest first. */
    List<Order> paidOrders(int userId) {
        List<Order> list = new ArrayList<Order>();
        for (Order o : orders.values()) if (o.userId == userId && o.status == Order.STATUS_PAID) list.add(o);
        return list;
    }

    /** Customer (data/Customer.kt) worked out from the paid orders. */
    JsonObject customer(User u) {
        boolean trialBuyer = false;
        boolean systemBuyer = false;
        int start = 0;
        int end = 0;
        for (Order o : paidOrders(u.id)) {
            if (o.type == TYPE_TRIAL) trialBuyer = true;
            if (o.type == TYPE_SYSTEM) {
                start = systemBuyer ? Math.min(start, o.startMonth) : o.startMonth;
                end = Math.max(end, o.startMonth + o.monthCount - 1);
                systemBuyer = true;
            }
        }
        boolean complete = systemBuyer && end >= LAST_MONTH;
        JsonArray optional = new JsonArray();
        if (systemBuyer) {
            if (!complete) optional.add(end + 1);
        } else {
            int from = Math.max(FIRST_MONTH, ageInMonths(u.id));
            for (int m = from; m <= LAST_MONTH; m++) optional.add(m);
        }
        boolean learning = false;
        for (OwnedMission om : ownedMissions(u.id)) if (om.unlockTime <= System.currentTimeMillis()) learning = true;
        JsonObject c = new JsonObject();
        c.addProperty("complete", complete);
        c.addProperty("endMonth", end);
        c.addProperty("monthCount", systemBuyer ? end - start + 1 : 0);
        c.addProperty("startMonth", start);
        c.addProperty("systemBuyer", systemBuyer);
        c.addProperty("trialBuyer", trialBuyer);
        c.addProperty("trialChannel", u.trialChannel);
        c.addProperty("learning", learning);
        c.add("optionalStartMonth", optional);
        return c;
    }

    /**
     * Checks an order request and prices it (create order, free pay and coupon preview share this).
     * 404 unknown commodity, 400 sold out / bad start month / unusable coupon, 409 already bought.
     */
    Order createOrder(User u, Model.OrderRequest req) {
        JsonObject c = commodity(req.commodityId);
        if (c == null) throw new Fail(404, "no commodity " + req.commodityId);
        JsonObject p = product(c.get("productId").getAsInt());
        if (p == null || p.get("status").getAsInt() != 10) throw new Fail(400, "product not on sale");
        Order o = new Order();
        o.userId = u.id;
        o.commodityId = req.commodityId;
        o.productId = c.get("productId").getAsInt();
        o.type = c.get("type").getAsInt();
        o.monthCount = c.get("monthCount").getAsInt();
        o.startMonth = req.startMonth;
        o.paymentChannel = req.paymentChannel;
        o.totalPrice = c.get("totalPrice").getAsInt();
        JsonObject customer = customer(u);
        if (o.type == TYPE_TRIAL) {
            if (customer.get("trialBuyer").getAsBoolean()) throw new Fail(409, "trial already bought");
            if (missionFor(TYPE_TRIAL, req.startMonth) == null) throw new Fail(400, "no trial box for age range " + req.startMonth);
        } else {
            if (customer.get("complete").getAsBoolean()) throw new Fail(409, "all months already bought");
            if (customer.get("systemBuyer").getAsBoolean() && req.startMonth <= customer.get("endMonth").getAsInt()) {
                throw new Fail(409, "months up to " + customer.get("endMonth").getAsInt() + " already bought");
            }
            int last = req.startMonth + o.monthCount - 1;
            if (req.startMonth < FIRST_MONTH || last > LAST_MONTH) throw new Fail(400, "start month out of range");
            if (c.get("complete").getAsBoolean() && last != LAST_MONTH) throw new Fail(400, "complete plan must end at month 36");
        }
        int discount = 0;
        List<Integer> ids = req.userCouponIds == null ? Collections.<Integer>emptyList() : req.userCouponIds;
        boolean nonRepeatable = false;
        for (Integer id : ids) {
            Coupon k = coupon(u.id, id == null ? 0 : id);
            if (k == null) throw new Fail(400, "no such coupon " + id);
            if (!usableFor(k, c)) throw new Fail(400, "coupon " + id + " cannot be used for this order");
            if (!k.repeatable) {
                if (nonRepeatable) throw new Fail(400, "only one non-repeatable coupon per order");
                nonRepeatable = true;
            }
            discount += k.expense;
            o.couponIds.add(k.id);
        }
        o.totalDiscount = Math.min(discount, o.totalPrice);
        o.totalExpense = o.totalPrice - o.totalDiscount;
        o.id = nextId();
        o.uuid = UUID.randomUUID().toString().replace("-", "");
        o.createdTime = System.currentTimeMillis();
        orders.put(o.uuid, o);
        return o;
    }

    /**
     * Marks an order paid at the given time and carries out the purchase: coupons used, missions
     * unlocked on schedule, one shipment per box, a message. Reached from a zero-price free pay, from
     * seeded purchases, and from the tests' {@link StubServer#markPaid}.
     */
    void settle(Order o, long paidTime) {
        if (o.status == Order.STATUS_PAID) return;
        o.status = Order.STATUS_PAID;
        o.paidTime = paidTime;
        for (Integer id : o.couponIds) {
            Coupon k = coupon(o.userId, id);
            if (k != null) k.status = 1;
        }
        List<OwnedMission> mine = ownedMissions(o.userId);
        int first = o.type == TYPE_TRIAL ? o.startMonth : o.startMonth;
        int count = o.type == TYPE_TRIAL ? 1 : o.monthCount;
        for (int i = 0; i < count; i++) {
            JsonObject m = missionFor(o.type, first + i);
            if (m == null) continue;
            OwnedMission om = new OwnedMission();
            om.missionId = m.get("id").getAsInt();
            om.orderId = o.id;
            om.unlockTime = paidTime + i * 30 * DAY;
            long shipAt = i == 0 ? paidTime + firstShipDelay : om.unlockTime - 7 * DAY;
            om.shipmentId = newShipment(o.userId, o.type, first + i, om.missionId, str(m, "themeImg"), shipAt).id;
            mine.add(om);
        }
        JsonObject c = commodity(o.commodityId);
        addMessage(o.userId, "您已成功购买$" + (c == null ? "课程" : str(c, "title")) + "$，快去开始学习吧", null, "native://homeTab?index=1")
                .createdTime = paidTime;
    }

    List<OwnedMission> ownedMissions(int userId) {
        List<OwnedMission> list = owned.get(userId);
        if (list == null) {
            list = new ArrayList<OwnedMission>();
            owned.put(userId, list);
        }
        return list;
    }

    OwnedMission ownedMission(int userId, int missionId) {
        for (OwnedMission om : ownedMissions(userId)) if (om.missionId == missionId) return om;
        return null;
    }

    /** A mission (mission/data/Mission.kt) as this user sees it; episodes only when asked and unlocked. */
    JsonObject missionView(int userId, JsonObject m, boolean withEpisodes) {
        JsonObject v = m.deepCopy();
        v.remove("episodes");
        OwnedMission om = ownedMission(userId, m.get("id").getAsInt());
        long now = System.currentTimeMillis();
        boolean unlocked = om != null && om.unlockTime <= now;
        v.addProperty("unlocked", unlocked);
        if (om != null) {
            v.addProperty("unlockTime", om.unlockTime);
            v.addProperty("updateTime", om.unlockTime);
            Shipment s = shipment(om.shipmentId);
            if (s != null) {
                v.addProperty("shipmentTime", s.estimatedDeliveryTime);
                JsonObject vo = new JsonObject();
                vo.addProperty("status", s.status);
                vo.addProperty("expressCompany", s.expressCompany == null ? "" : s.expressCompany);
                vo.addProperty("expressNo", s.expressNo == null ? "" : s.expressNo);
                vo.addProperty("shipmentId", s.shipmentId);
                v.add("shipmentVO", vo);
            }
        }
        if (withEpisodes && unlocked && m.has("episodes")) v.add("episodes", m.get("episodes").deepCopy());
        return v;
    }

    // ---- logistics ----

    Shipment newShipment(int userId, int type, int month, int missionId, String themeImg, long shipAt) {
        Shipment s = new Shipment();
        s.id = s.shipmentId = nextId();
        s.userId = userId;
        s.type = type;
        s.month = month;
        s.missionId = missionId;
        s.themeImg = themeImg == null ? "" : themeImg;
        s.status = Shipment.WAITING;
        s.estimatedDeliveryTime = shipAt;
        s.expressCompany = "";
        s.expressNo = "";
        shipments.put(s.id, s);
        return s;
    }

    /** A shipment, sent by the logistics job once its ship time has come (to the address on file then). */
    Shipment shipment(int id) {
        Shipment s = shipments.get(id);
        if (s != null && s.status == Shipment.WAITING && s.estimatedDeliveryTime <= System.currentTimeMillis()) {
            Address a = null;
            for (Address x : addresses) if (x.userId == s.userId) a = x;
            if (a != null) {
                s.status = Shipment.SENT;
                s.address = a;
                s.expressCompany = expressCompanies.get(s.id % expressCompanies.size());
                s.expressNo = String.format("EX%010d", (s.id * 7919L) % 10000000000L);
            }
        }
        return s;
    }

    List<Shipment> shipmentsOf(int userId) {
        List<Shipment> list = new ArrayList<Shipment>();
        for (Integer id : new ArrayList<Integer>(shipments.keySet())) {
            Shipment s = shipment(id);
            if (s.userId == userId) list.add(s);
        }
        return list;
    }

    // ---- coupons ----

    Coupon issueCoupon(int userId, CouponTemplate t) {
        Coupon k = new Coupon();
        k.id = nextId();
        k.userId = userId;
        k.couponId = t.couponId;
        k.expense = t.expense;
        k.startTime = System.currentTimeMillis();
        k.endTime = t.permanent ? 0 : k.startTime + t.validDays * DAY;
        k.title = t.title;
        k.description = t.description;
        k.scope = t.scope;
        k.userScope = t.userScope;
        k.repeatable = t.repeatable;
        k.minOrderExpense = t.minOrderExpense;
        k.permanent = t.permanent;
        coupons.add(k);
        return k;
    }

    CouponTemplate template(int couponId) {
        for (CouponTemplate t : couponTemplates) if (t.couponId == couponId) return t;
        return null;
    }

    /** The coupon with its expiry applied (status 2 once its end time has passed). */
    Coupon coupon(int userId, int id) {
        for (Coupon k : coupons) {
            if (k.id == id && k.userId == userId) {
                if (k.status == 0 && !k.permanent && k.endTime < System.currentTimeMillis()) k.status = 2;
                return k;
            }
        }
        return null;
    }

    List<Coupon> couponsOf(int userId, boolean usable) {
        List<Coupon> list = new ArrayList<Coupon>();
        for (Coupon k : new ArrayList<Coupon>(coupons)) {
            if (k.userId != userId) continue;
            coupon(userId, k.id);
            if ((k.status == 0) == usable) list.add(k);
        }
        return list;
    }

    /**
     * Scope bits: 1 trial box, 2 one-year system plan, 4 complete system plan. The coupon must be
     * usable and the order price must reach its minimum.
     */
    boolean usableFor(Coupon k, JsonObject commodity) {
        if (k.status != 0) return false;
        int type = commodity.get("type").getAsInt();
        int bit = type == TYPE_TRIAL ? 1 : commodity.get("complete").getAsBoolean() ? 4 : 2;
        return (k.scope & bit) != 0 && commodity.get("totalPrice").getAsInt() >= k.minOrderExpense;
    }

    // ---- diamonds ----

    DiamondRecord addDiamonds(int userId, int amount, String reason, String avatar) {
        DiamondRecord d = new DiamondRecord();
        d.id = nextId();
        d.userId = userId;
        d.amount = amount;
        d.reason = reason;
        d.inviteeAvatarUrl = avatar;
        d.createdTime = d.updatedTime = System.currentTimeMillis();
        diamondRecords.add(d);
        return d;
    }

    int totalDiamond(int userId) {
        int sum = 0;
        for (DiamondRecord d : diamondRecords) if (d.userId == userId) sum += d.amount;
        return sum;
    }

    int spentDiamond(int userId) {
        int sum = 0;
        for (PurchaseRecord p : purchaseRecords) if (p.userId == userId) sum += p.itemPrice;
        return sum;
    }

    // ---- messages ----

    Message addMessage(int userId, String content, String imageUrl, String targetUrl) {
        Message m = new Message();
        m.id = nextId();
        m.userId = userId;
        m.content = content;
        m.imageUrl = imageUrl;
        m.targetUrl = targetUrl;
        m.createdTime = System.currentTimeMillis();
        messages.add(m);
        return m;
    }
}
