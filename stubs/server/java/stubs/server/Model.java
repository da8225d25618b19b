// Stand-in for the app's own back-end servers (placeholder hosts *.example): the records the stub
// server keeps in memory. Field names follow the app's data classes (Gson maps fields by name);
// transient fields are server-side only and never sent.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Json {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }
}

final class Model {
    private Model() {
    }

    /** data/User.kt */
    static final class User {
        int id;
        String identity;
        long createdTime;
        transient String phone;
        transient boolean trial;
        transient int trialChannel;
        transient int pendingDiamond;
        transient String pushToken;
        transient int pushChannel;
        transient final Map<String, String> keys = new LinkedHashMap<String, String>();
        transient final List<Integer> readMessages = new ArrayList<Integer>();
    }

    /** data/Profile.kt */
    static final class Profile {
        int userId;
        String nickname;
        int gender;
        String avatarUrl;
        int birthDay;
        long birthTime;
        String phone;
    }

    /** payment/data/Address.kt */
    static final class Address {
        int id;
        int userId;
        String address;
        String city;
        String county;
        String name;
        String phone;
        String province;
    }

    /** payment/data/OrderRequest.kt */
    static final class OrderRequest {
        int commodityId;
        int paymentChannel;
        int startMonth;
        List<Integer> userCouponIds;
    }

    /** Server-side order; answered as payment/data/OrderResponse.kt. */
    static final class Order {
        int id;
        String uuid;
        int userId;
        int commodityId;
        int productId;
        int type;
        int monthCount;
        int startMonth;
        int paymentChannel;
        int totalPrice;
        int totalDiscount;
        int totalExpense;
        List<Integer> couponIds = new ArrayList<Integer>();
        int status = STATUS_UNPAID;
        long createdTime;
        long paidTime;
        final Map<String, Integer> payments = new LinkedHashMap<String, Integer>();

        static final int STATUS_PAID = 0;
        static final int STATUS_UNPAID = 5;
    }

    /** payment/data/OrderResponse.kt */
    static final class OrderResponse {
        int id;
        int status;
        int totalDiscount;
        int totalExpense;
        int totalPrice;
        String uuid;

        OrderResponse(Order o) {
            id = o.id;
            status = o.status;
            totalDiscount = o.totalDiscount;
            totalExpense = o.totalExpense;
            totalPrice = o.totalPrice;
            uuid = o.uuid;
        }
    }

    /** payment/data/PrepayResponse.kt */
    static final class PrepayResponse {
        String paymentUuid;
        Map<String, String> prepayParams;
        int returnCode;
    }

    /** payment/data/PaymentResult.kt */
    static final class PaymentResult {
        String bankType;
        int orderState;
        String orderUuid;
        int payChannel;
    }

    /** Seed coupon template (what a user coupon is issued from). */
    static final class CouponTemplate {
        int couponId;
        int expense;
        String title;
        String description;
        int scope;
        int userScope;
        boolean repeatable;
        double minOrderExpense;
        boolean permanent;
        int validDays = 30;
        boolean forNewUsers;
    }

    /** coupon/data/Coupon.kt (a coupon held by a user). status: 0 usable, 1 used, 2 expired. */
    static final class Coupon {
        int id;
        int userId;
        int couponId;
        int expense;
        long startTime;
        long endTime;
        int status;
        String title;
        String description;
        int scope;
        int userScope;
        boolean repeatable;
        double minOrderExpense;
        boolean permanent;
    }

    /** logistics/data/Shipment.kt (id and shipmentId carry the same number). */
    static final class Shipment {
        int id;
        int month;
        int type;
        long estimatedDeliveryTime;
        String themeImg;
        int userId;
        int status;
        String expressCompany;
        String expressNo;
        int shipmentId;
        int missionId;
        transient Address address;

        static final int SENT = 1;
        static final int WAITING = 2;
    }

    /** recommend/data/DiamondRecord.kt */
    static final class DiamondRecord {
        int id;
        int userId;
        int amount;
        String reason;
        String inviteeAvatarUrl;
        long createdTime;
        long updatedTime;
    }

    /** recommend/data/PurchaseRecord.kt */
    static final class PurchaseRecord {
        int id;
        int userId;
        int itemId;
        String itemName;
        int itemPrice;
        int itemType;
        Shipment shipment;
        long createdTime;
        long updatedTime;
    }

    /** storage/data/Entity.kt */
    static final class Entity {
        String key;
        String value;

        Entity(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    /** data/Feedback.kt */
    static final class Feedback {
        long createdTime;
        String content;
        String deviceInfo;
        long id;
        List<String> imageUrls;
        int productId;
        int userId;
    }

    /** Message-box entry (the app's message/data/Message is missing; fields are those its views read). */
    static final class Message {
        int id;
        int userId;
        String content;
        String imageUrl;
        String targetUrl;
        long createdTime;
        boolean read;
    }

    /** A mission a user owns through a paid order. */
    static final class OwnedMission {
        int missionId;
        int orderId;
        long unlockTime;
        int shipmentId;
    }

    /** An object put through the OSS stand-in. */
    static final class StoredObject {
        final String contentType;
        final byte[] data;

        StoredObject(String contentType, byte[] data) {
            this.contentType = contentType;
            this.data = data;
        }
    }
}
