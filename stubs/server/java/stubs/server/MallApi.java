// Stand-in for the app's mall, coupon and invitation services (placeholder host eva.*.example,
// prefixes /eva-mall, /eva-coupon, /eva-invitation): customer state, products and commodities,
// orders and their payment state, coupon choice for an order, user coupons, the diamond gift mall.
// No payment is ever taken: payment results read "not paid" until a test calls StubServer.markPaid.
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubs.server.Model.Coupon;
import stubs.server.Model.CouponTemplate;
import stubs.server.Model.DiamondRecord;
import stubs.server.Model.Order;
import stubs.server.Model.OrderRequest;
import stubs.server.Model.OrderResponse;
import stubs.server.Model.PaymentResult;
import stubs.server.Model.PrepayResponse;
import stubs.server.Model.PurchaseRecord;
import stubs.server.Model.Shipment;
import stubs.server.Model.User;
import stubs.server.Req.Fail;

final class MallApi implements StubServer.Handler {
    static final int CHANNEL_WEIXIN = 10;
    static final int CHANNEL_ALIPAY = 30;
    // PurchaseResult codes the gift page handles
    static final int GIFT_OK = 0;
    static final int GIFT_NO_INVENTORY = 1;
    static final int GIFT_NO_DIAMONDS = 2;
    static final int GIFT_DELISTED = 3;

    private final StubServer server;
    private final State st;

    MallApi(StubServer server) {
        this.server = server;
        this.st = server.state;
    }

    @Override
    public boolean handle(Req r) throws IOException {
        final String mall = "/eva-mall/android/";
        if (r.is("GET", mall + "customers/current")) {
            r.ok(st.customer(server.user(r)));
        } else if (r.is("GET", mall + "products/available")) {
            r.ok(st.products);
        } else if (r.is("GET", mall + "products/(\\d+)/commodities")) {
            int pid = r.intGroup(1);
            if (st.product(pid) == null) throw new Fail(404, "no product " + pid);
            JsonArray list = new JsonArray();
            for (JsonElement e : st.commodities) if (e.getAsJsonObject().get("productId").getAsInt() == pid) list.add(e);
            r.ok(list);
        } else if (r.is("POST", mall + "orders")) {
            User u = server.user(r);
            Order o = st.createOrder(u, r.json(OrderRequest.class));
            StubServer.LOG.info("order " + o.uuid + " for user " + u.id + ": commodity " + o.commodityId + ", to pay " + o.totalExpense);
            r.ok(new OrderResponse(o));
        } else if (r.is("POST", mall + "orders/freepay")) {
            User u = server.user(r);
            OrderRequest req = r.json(OrderRequest.class);
            Order o = st.createOrder(u, req);
            if (o.totalExpense != 0) {
                st.orders.remove(o.uuid);
                throw new Fail(400, "order costs " + o.totalExpense + ", free pay needs a zero price");
            }
            st.settle(o, System.currentTimeMillis());
            r.ok(new OrderResponse(o));
        } else if (r.is("POST", mall + "orders/([^/]+)/prepay")) {
            Order o = order(r, r.group(1));
            if (o.status == Order.STATUS_PAID) throw new Fail(409, "order already paid");
            r.ok(prepay(o));
        } else if (r.is("GET", mall + "orders/([^/]+)/paymentResult/([^/]+)")) {
            Order o = order(r, r.group(1));
            Integer channel = o.payments.get(r.group(2));
            if (channel == null) throw new Fail(404, "no payment " + r.group(2));
            PaymentResult pr = new PaymentResult();
            pr.orderUuid = o.uuid;
            pr.payChannel = channel;
            pr.orderState = o.status;
            pr.bankType = o.status == Order.STATUS_PAID ? "OTHERS" : null;
            r.ok(pr);
        } else if (r.is("POST", mall + "userCoupons/prepare")) {
            User u = server.user(r);
            OrderRequest req = r.json(OrderRequest.class);
            JsonObject c = st.commodity(req.commodityId);
            if (c == null) throw new Fail(404, "no commodity " + req.commodityId);
            List<Coupon> list = new ArrayList<Coupon>();
            for (Coupon k : st.couponsOf(u.id, true)) if (st.usableFor(k, c)) list.add(k);
            r.ok(list);
        } else if (r.is("GET", "/eva-coupon/android/users/(\\d+)/coupons/available")) {
            r.ok(st.couponsOf(server.user(r, r.intGroup(1)).id, true));
        } else if (r.is("GET", "/eva-coupon/android/users/(\\d+)/coupons/unAvailable")) {
            r.ok(st.couponsOf(server.user(r, r.intGroup(1)).id, false));
        } else if (r.is("GET", "/eva-invitation/android/mall")) {
            JsonObject m = new JsonObject();
            m.add("items", st.mall.has("items") ? st.mall.get("items") : new JsonArray());
            m.addProperty("posterImg", st.mall.has("posterImg") ? st.mall.get("posterImg").getAsString() : "");
            r.ok(m);
        } else if (r.is("POST", "/eva-invitation/android/users/(\\d+)/items/(\\d+)")) {
            redeem(r, server.user(r, r.intGroup(1)), r.intGroup(2));
        } else if (r.is("GET", "/eva-invitation/android/users/(\\d+)/diamond-detail")) {
            User u = server.user(r, r.intGroup(1));
            Map<String, Object> d = new LinkedHashMap<String, Object>();
            int total = st.totalDiamond(u.id);
            d.put("currentDiamond", total - st.spentDiamond(u.id));
            d.put("pendingDiamond", u.pendingDiamond);
            d.put("totalDiamond", total);
            d.put("userId", u.id);
            r.ok(d);
        } else if (r.is("GET", "/eva-invitation/android/users/(\\d+)/diamond-records")) {
            int uid = server.user(r, r.intGroup(1)).id;
            List<DiamondRecord> list = new ArrayList<DiamondRecord>();
            for (DiamondRecord d : st.diamondRecords) if (d.userId == uid) list.add(0, d);
            r.ok(list);
        } else if (r.is("GET", "/eva-invitation/android/users/(\\d+)/purchase-records")) {
            int uid = server.user(r, r.intGroup(1)).id;
            List<PurchaseRecord> list = new ArrayList<PurchaseRecord>();
            for (PurchaseRecord p : st.purchaseRecords) {
                if (p.userId != uid) continue;
                if (p.shipment != null) st.shipment(p.shipment.id);
                list.add(0, p);
            }
            r.ok(list);
        } else {
            return false;
        }
        return true;
    }

    private Order order(Req r, String uuid) {
        User u = server.user(r);
        Order o = st.orders.get(uuid);
        if (o == null || o.userId != u.id) throw new Fail(404, "no order " + uuid);
        return o;
    }

    /** Opens a payment for the order on its channel; the parameters are what the channel SDKs read. */
    private PrepayResponse prepay(Order o) {
        if (o.paymentChannel != CHANNEL_WEIXIN && o.paymentChannel != CHANNEL_ALIPAY) {
            throw new Fail(400, "unknown payment channel " + o.paymentChannel);
        }
        PrepayResponse p = new PrepayResponse();
        p.paymentUuid = UUID.randomUUID().toString().replace("-", "");
        o.payments.put(p.paymentUuid, o.paymentChannel);
        p.prepayParams = new LinkedHashMap<String, String>();
        String nonce = st.newToken().substring(0, 16);
        if (o.paymentChannel == CHANNEL_WEIXIN) {
            p.prepayParams.put("appid", "stub-wx-app");
            p.prepayParams.put("partnerid", "stub-partner");
            p.prepayParams.put("prepayid", "wx" + p.paymentUuid);
            p.prepayParams.put("noncestr", nonce);
            p.prepayParams.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            p.prepayParams.put("package", "Sign=WXPay");
            // The sign here is random text, not a signature computed from the other parameters
            // with a merchant key, as WeChat Pay's scheme defines one.
            p.prepayParams.put("sign", st.newToken().substring(0, 32).toUpperCase());
        } else {
            // This order string has no sign or sign_type field, which a real Alipay app-payment
            // order string includes.
            p.prepayParams.put("alipay_prepay", "app_id=stub-alipay-app&out_trade_no=" + o.uuid
                    + "&total_amount=" + String.format("%.2f", o.totalExpense / 100.0) + "&nonce=" + nonce);
        }
        StubServer.LOG.info("prepay " + p.paymentUuid + " for order " + o.uuid + " (channel " + o.paymentChannel + ")");
        return p;
    }

    private void redeem(Req r, User u, int itemId) throws IOException {
        JsonObject item = null;
        if (st.mall.has("items")) {
            for (JsonElement e : st.mall.getAsJsonArray("items")) {
                if (e.getAsJsonObject().get("itemId").getAsInt() == itemId) item = e.getAsJsonObject();
            }
        }
        if (item == null) throw new Fail(404, "no item " + itemId);
        int price = item.get("consumeDiamond").getAsInt();
        int code;
        if (!item.get("launching").getAsBoolean()) {
            code = GIFT_DELISTED;
        } else if (item.get("itemInventory").getAsInt() - item.get("soldCount").getAsInt() <= 0) {
            // itemInventory is the whole stock; what is left is itemInventory - soldCount, as the gift page reads it
            code = GIFT_NO_INVENTORY;
        } else if (st.totalDiamond(u.id) - st.spentDiamond(u.id) < price) {
            code = GIFT_NO_DIAMONDS;
        } else {
            code = GIFT_OK;
            item.addProperty("soldCount", item.get("soldCount").getAsInt() + 1);
            PurchaseRecord p = new PurchaseRecord();
            p.id = st.nextId();
            p.userId = u.id;
            p.itemId = itemId;
            p.itemName = item.get("itemName").getAsString();
            p.itemPrice = price;
            p.itemType = item.get("itemType").getAsInt();
            p.createdTime = p.updatedTime = System.currentTimeMillis();
            if (p.itemType == 0) {
                CouponTemplate t = st.template(item.get("couponId").getAsInt());
                if (t != null) st.issueCoupon(u.id, t);
            } else {
                Shipment s = st.newShipment(u.id, 30, 0, 0, item.get("imageUrl").getAsString(), p.createdTime + st.firstShipDelay);
                p.shipment = s;
            }
            st.purchaseRecords.add(p);
            st.addMessage(u.id, "您已用" + price + "钻石兑换$" + p.itemName + "$", null, "native://invitation");
        }
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        result.put("code", code);
        r.ok(result);
    }
}
