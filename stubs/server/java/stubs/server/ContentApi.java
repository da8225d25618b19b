// Stand-in for the app's content services (placeholder hosts eva.*.example, planet[-test].example,
// frog[-test].example): banners, class teachers, missions and episodes, logistics, the per-user
// key/value store, the message box, the version check, the frog analytics collector and the WeCom message relay.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import stubs.server.Model.Address;
import stubs.server.Model.Entity;
import stubs.server.Model.Message;
import stubs.server.Model.Order;
import stubs.server.Model.OwnedMission;
import stubs.server.Model.Shipment;
import stubs.server.Model.User;
import stubs.server.Req.Fail;

/**
 * Routes content requests by method and path, and returns false for any it does not match. Banners
 * are filtered by their start and end times. Teachers are filtered by the kinds of paid orders the
 * user has. Episodes are gated by ownership and unlock time. Listing a message page marks each
 * listed message as read in the user's readMessages, which the unread count then reflects;
 * messagesOf sets the read flag on the shared Message objects, so messagePage returns copies. An
 * express trace is built from the shipment's estimatedDeliveryTime plus fixed offsets, and shows
 * only the steps whose time has passed. compareVersions compares dot-separated numeric parts,
 * counting a missing part as zero, so "1.10" is greater than "1.9".
 */
final class ContentApi implements StubServer.Handler {
    private final StubServer server;
    private final State st;

    ContentApi(StubServer server) {
        this.server = server;
        this.st = server.state;
    }

    @Override
    public boolean handle(Req r) throws IOException {
        final String mission = "/eva-user-mission/android/";
        final String logistics = "/eva-logistics-job/android/";
        final String storage = "/eva-storage/android/users/(\\d+)/keys";
        if (r.is("GET", "/eva-banner/android/banners")) {
            long now = System.currentTimeMillis();
            JsonArray list = new JsonArray();
            for (JsonElement e : st.banners) {
                JsonObject b = e.getAsJsonObject();
                long from = b.has("startTime") ? b.get("startTime").getAsLong() : 0;
                long to = b.has("endTime") ? b.get("endTime").getAsLong() : 0;
                if ((from == 0 || from <= now) && (to == 0 || now <= to)) list.add(b);
            }
            r.ok(list);
        } else if (r.is("GET", "/eva-user-period/android/users/(\\d+)/teachers")) {
            User u = server.user(r, r.intGroup(1));
            // The class teachers of the kinds of boxes the user bought.
            boolean trial = false, system = false;
            for (Order o : st.paidOrders(u.id)) {
                trial |= o.type == State.TYPE_TRIAL;
                system |= o.type == State.TYPE_SYSTEM;
            }
            JsonArray list = new JsonArray();
            for (JsonElement e : st.teachers) {
                JsonObject t = e.getAsJsonObject().deepCopy();
                int type = t.get("type").getAsInt();
                if ((type == State.TYPE_TRIAL && trial) || (type == State.TYPE_SYSTEM && system)) {
                    t.addProperty("userId", u.id);
                    list.add(t);
                }
            }
            r.ok(list);
        } else if (r.is("GET", mission + "users/(\\d+)/mission-metas")) {
            User u = server.user(r, r.intGroup(1));
            JsonArray list = new JsonArray();
            for (OwnedMission om : st.ownedMissions(u.id)) list.add(st.missionView(u.id, st.mission(om.missionId), false));
            r.ok(list);
        } else if (r.is("GET", mission + "missions/(\\d+)")) {
            r.ok(st.missionView(server.user(r).id, missionOr404(r.intGroup(1)), true));
        } else if (r.is("GET", mission + "missions/(\\d+)/episodes")) {
            r.ok(episodes(server.user(r), r.intGroup(1)));
        } else if (r.is("GET", mission + "users/(\\d+)/missions/(\\d+)/episodes")) {
            User u = server.user(r, r.intGroup(1));
            episodes(u, r.intGroup(2));
            r.ok(st.missionView(u.id, st.mission(r.intGroup(2)), true));
        } else if (r.is("GET", mission + "users/(\\d+)/missions/(\\d+)/episodes/(\\d+)")) {
            JsonArray eps = episodes(server.user(r, r.intGroup(1)), r.intGroup(2));
            for (JsonElement e : eps) if (e.getAsJsonObject().get("id").getAsInt() == r.intGroup(3)) {
                r.ok(e);
                return true;
            }
            throw new Fail(404, "no episode " + r.group(3));
        } else if (r.is("GET", logistics + "shipments/(\\d+)/express-info")) {
            r.ok(expressInfo(server.user(r), r.intGroup(1)));
        } else if (r.is("GET", logistics + "mission-inventories")) {
            int type = r.intQ("type", -1), month = r.intQ("month", -1);
            for (JsonElement e : st.materials) {
                JsonObject m = e.getAsJsonObject();
                if (m.get("type").getAsInt() == type && m.get("month").getAsInt() == month) {
                    r.ok(m);
                    return true;
                }
            }
            throw new Fail(404, "no material for type " + type + " month " + month);
        } else if (r.is("GET", logistics + "users/(\\d+)/shipments")) {
            r.ok(st.shipmentsOf(server.user(r, r.intGroup(1)).id));
        } else if (r.is("GET", storage)) {
            User u = server.user(r, r.intGroup(1));
            List<Entity> list = new ArrayList<Entity>();
            for (Map.Entry<String, String> e : u.keys.entrySet()) list.add(new Entity(e.getKey(), e.getValue()));
            r.ok(list);
        } else if (r.is("GET", storage + "/([^/]+)")) {
            User u = server.user(r, r.intGroup(1));
            if (!u.keys.containsKey(r.group(2))) throw new Fail(404, "no key " + r.group(2));
            r.ok(new Entity(r.group(2), u.keys.get(r.group(2))));
        } else if (r.is("PUT", storage + "/([^/]+)")) {
            User u = server.user(r, r.intGroup(1));
            JsonObject body = r.json().getAsJsonObject();
            String value = body.has("value") && !body.get("value").isJsonNull() ? body.get("value").getAsString() : null;
            u.keys.put(r.group(2), value);
            r.ok(new Entity(r.group(2), value));
        } else if (r.is("GET", ".*/messages/unread-count")) {
            User u = server.user(r);
            int n = 0;
            for (Message m : messagesOf(u)) if (!m.read) n++;
            Map<String, Object> body = new LinkedHashMap<String, Object>();
            body.put("count", n);
            r.ok(body);
        } else if (r.is("GET", ".*/messages")) {
            r.ok(messagePage(server.user(r), r.longQ("lastId", 0), r.intQ("limit", r.intQ("pageSize", 15))));
        } else if (r.is("GET", "/apps/latest")) {
            if (st.version == null) throw new Fail(404, "no version published");
            JsonObject v = st.version.deepCopy();
            String mine = r.q("version");
            String min = State.str(v, "minVersion"), cur = State.str(v, "currentVersion");
            v.addProperty("isSupported", mine == null || min == null || compareVersions(mine, min) >= 0);
            v.addProperty("hasNewVersion", mine != null && cur != null && compareVersions(cur, mine) > 0);
            r.ok(v);
        } else if (r.is("POST", "/ping")) {
            r.empty(200);
        } else if (r.is("POST", ".*/statV2")) {
            Map<String, Object> post = new LinkedHashMap<String, Object>();
            String type = r.header("Content-Type");
            post.put("time", System.currentTimeMillis());
            post.put("path", r.path);
            post.put("contentType", type);
            post.put("size", r.body().length);
            if (type != null && (type.contains("json") || type.contains("text"))) post.put("body", new String(r.body(), StandardCharsets.UTF_8));
            post.put("data", "gzip".equals(r.header("Content-Encoding"))
                    ? readAll(new GZIPInputStream(new ByteArrayInputStream(r.body()))) : r.body());
            st.frogPosts.add(post);
            r.empty(200);
        } else if (r.is("POST", "/weixin/")) {
            // the relay of the issue reporter's WeCom messages: {touser, toparty, content}
            JsonObject m = r.json().getAsJsonObject();
            if (State.str(m, "content") == null || State.str(m, "content").isEmpty()) throw new Fail(400, "content required");
            st.wechatMessages.add(m);
            JsonObject ok = new JsonObject();
            ok.addProperty("errcode", 0);
            ok.addProperty("errmsg", "ok");
            r.ok(ok);
        } else {
            return false;
        }
        return true;
    }

    private JsonObject missionOr404(int id) {
        JsonObject m = st.mission(id);
        if (m == null) throw new Fail(404, "no mission " + id);
        return m;
    }

    /** Episodes of a mission the user owns and has unlocked; 403 otherwise. */
    private JsonArray episodes(User u, int missionId) {
        JsonObject m = missionOr404(missionId);
        OwnedMission om = st.ownedMission(u.id, missionId);
        if (om == null) throw new Fail(403, "mission " + missionId + " not bought");
        if (om.unlockTime > System.currentTimeMillis()) throw new Fail(403, "mission " + missionId + " still locked");
        return m.has("episodes") ? m.getAsJsonArray("episodes") : new JsonArray();
    }

    /** ExpressInfo: receiver and address the box was sent to, courier and the trace so far. */
    private JsonObject expressInfo(User u, int shipmentId) {
        Shipment s = st.shipment(shipmentId);
        if (s == null || s.userId != u.id) throw new Fail(404, "no shipment " + shipmentId);
        Address a = s.address;
        if (a == null) for (Address x : st.addresses) if (x.userId == u.id) a = x;
        JsonObject e = new JsonObject();
        e.addProperty("address", a == null ? "" : a.address);
        e.addProperty("city", a == null ? "" : a.city);
        e.addProperty("county", a == null || a.county == null ? "" : a.county);
        e.addProperty("phone", a == null ? "" : a.phone);
        e.addProperty("province", a == null ? "" : a.province);
        e.addProperty("receiver", a == null ? "" : a.name);
        e.addProperty("shipmentId", s.shipmentId);
        JsonArray trace = new JsonArray();
        if (s.status == Shipment.SENT) {
            e.addProperty("expressCompany", s.expressCompany);
            e.addProperty("expressNo", s.expressNo);
            // status codes as ShipmentLogic reads them: 0 sent out, 1 left the warehouse, 3 in transit,
            // 2 arrived, 4 signed for; a step appears once its time has come.
            String[] stations = {"商家已发货", "包裹已出库", "运输中，发往" + (a == null ? "" : a.city), "已到达" + (a == null ? "" : a.county) + "网点", "已签收"};
            int[] codes = {0, 1, 3, 2, 4};
            long[] offsets = {0, 6 * 3600 * 1000L, State.DAY, 2 * State.DAY, 3 * State.DAY};
            java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (int i = 0; i < codes.length; i++) {
                long t = s.estimatedDeliveryTime + offsets[i];
                if (t > System.currentTimeMillis()) break;
                JsonObject p = new JsonObject();
                p.addProperty("acceptStation", stations[i]);
                p.addProperty("acceptTime", f.format(new java.util.Date(t)));
                p.addProperty("status", codes[i]);
                trace.add(p);
            }
        }
        e.add("traceList", trace);
        return e;
    }

    private List<Message> messagesOf(User u) {
        List<Message> list = new ArrayList<Message>();
        for (Message m : st.messages) {
            if (m.userId != 0 && m.userId != u.id) continue;
            m.read = u.readMessages.contains(m.id);
            list.add(m);
        }
        return list;
    }

    /** Newest first, only those created before lastId (a createdTime; 0 = from the newest); read once listed. */
    private List<Message> messagePage(User u, long before, int limit) {
        List<Message> all = messagesOf(u);
        Collections.sort(all, new Comparator<Message>() {
            @Override
            public int compare(Message a, Message b) {
                return Long.compare(b.createdTime, a.createdTime);
            }
        });
        List<Message> page = new ArrayList<Message>();
        for (Message m : all) {
            if (page.size() >= Math.max(1, limit)) break;
            if (before > 0 && m.createdTime >= before) continue;
            Message copy = Json.GSON.fromJson(Json.GSON.toJson(m), Message.class);
            page.add(copy);
            if (!u.readMessages.contains(m.id)) u.readMessages.add(m.id);
        }
        return page;
    }

    static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return p < q ? -1 : 1;
        }
        return 0;
    }

    private static int num(String s) {
        String d = s.replaceAll("\\D.*", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }
}
