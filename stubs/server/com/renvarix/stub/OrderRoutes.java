// Back-end stand-in: buying a course, orders, wallet and coupons.
// Orders are made by trade/saveOrder2 and only become paid when the payment provider's callback
// (trade/alipayNotify, which Alipay would call at the notify_url the order string names) says so.
package com.renvarix.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.renvarix.stub.AccountRoutes.NOT_LOGGED_IN;
import static com.renvarix.stub.AccountRoutes.empty;
import static com.renvarix.stub.AccountRoutes.text;
import static com.renvarix.stub.BackendServer.envelope;
import static com.renvarix.stub.BackendServer.ok;
import static com.renvarix.stub.BackendServer.page;

final class OrderRoutes {

    static final String UNPAID = "01";
    static final String PAID = "20";
    static final String CANCELLED = "40";

    private OrderRoutes() {
    }

    static void register(BackendServer s) {
        s.seed("seed-order.json");
        s.route("trade/confirm", c -> {
            if (c.user == null) {
                return NOT_LOGGED_IN;
            }
            JsonObject course = s.find("courses", "courseId", c.str("courseId"));
            if (course == null) {
                return envelope("101", "课程不存在", null);
            }
            JsonArray oneUse = new JsonArray();
            for (JsonObject coupon : usableCoupons(s, uid(c), course)) {
                JsonObject o = new JsonObject();
                o.addProperty("id", text(coupon.get("id")));
                o.addProperty("name", text(coupon.get("name")));
                o.addProperty("savedmoney", saving(coupon, course));
                oneUse.add(o);
            }
            JsonObject shop = new JsonObject();
            shop.addProperty("coursename", text(course.get("cname")));
            shop.addProperty("cimage", text(course.get("cimage")));
            shop.add("creditnum", course.get("period"));
            shop.addProperty("cprice", money(course.get("saleprice")));
            shop.addProperty("price", money(course.get("price")));
            JsonObject data = new JsonObject();
            data.add("oneUse", oneUse);
            data.add("shopCourse", shop);
            return ok(data);
        });
        s.route("trade/saveOrder2", c -> {
            if (c.user == null) {
                return NOT_LOGGED_IN;
            }
            JsonObject course = s.find("courses", "courseId", c.str("courseId"));
            if (course == null) {
                return envelope("101", "课程不存在", null);
            }
            String courseId = text(course.get("courseId"));
            if (CourseRoutes.enrolment(s, uid(c), courseId) != null) {
                return envelope("400", "该课程包含已购买内容", null);
            }
            String couponId = c.str("userCouponIds");
            int saved = 0;
            if (!empty(couponId)) {
                JsonObject coupon = null;
                for (JsonObject usable : usableCoupons(s, uid(c), course)) {
                    if (couponId.equals(text(usable.get("id")))) {
                        coupon = usable;
                    }
                }
                if (coupon == null) {
                    return envelope("102", "优惠券不可用", null);
                }
                saved = saving(coupon, course);
            } else {
                couponId = "";
            }
            BigDecimal sum = money(course.get("saleprice")).subtract(new BigDecimal(saved)).max(BigDecimal.ZERO);
            String id = s.newId("o");
            JsonObject order = new JsonObject();
            order.addProperty("id", id);
            order.addProperty("ordno", "YX" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + id.substring(1));
            order.addProperty("userId", uid(c));
            order.addProperty("courseId", courseId);
            order.addProperty("fgttype", "01");
            order.addProperty("ordstatus", UNPAID);
            order.addProperty("createtime", BackendServer.now());
            order.addProperty("couponId", couponId);
            order.addProperty("couponMoney", saved);
            order.addProperty("ordmoneysum", sum.setScale(2, RoundingMode.HALF_UP));
            order.addProperty("paytime", "");
            s.table("orders").add(order);
            return ok(new JsonPrimitive(id));
        });
        s.route("trade/getOrder2", c -> {
            if (c.user == null) {
                return NOT_LOGGED_IN;
            }
            JsonObject order = orderOf(s, c);
            if (order == null) {
                return envelope("101", "订单不存在", null);
            }
            JsonObject course = s.find("courses", "courseId", text(order.get("courseId")));
            String sum = text(order.get("ordmoneysum"));
            JsonObject o = new JsonObject();
            o.addProperty("id", text(order.get("id")));
            o.addProperty("ordno", text(order.get("ordno")));
            o.addProperty("fgttype", text(order.get("fgttype")));
            o.addProperty("coursenames", text(course.get("cname")) + ",");
            o.addProperty("createtime", text(order.get("createtime")));
            o.addProperty("ordstatus", text(order.get("ordstatus")));
            o.addProperty("payType", sum);
            JsonObject item = new JsonObject();
            item.addProperty("cname", text(course.get("cname")));
            // the app joins this name to its image host
            item.addProperty("cimage", text(course.get("cimage")).replaceFirst("^static/", ""));
            item.add("creditnum", course.get("period"));
            item.addProperty("cprice", money(course.get("saleprice")));
            item.addProperty("ccost", money(course.get("price")));
            JsonArray courses = new JsonArray();
            courses.add(item);
            JsonObject data = new JsonObject();
            data.add("order", o);
            data.addProperty("saleMoney", new BigDecimal(sum));
            data.add("courses", courses);
            return ok(data);
        });
        s.route("trade/toPay", c -> {
            if (c.user == null) {
                return NOT_LOGGED_IN;
            }
            JsonObject order = orderOf(s, c);
            if (order == null) {
                return envelope("105", "订单不存在", null);
            }
            String status = text(order.get("ordstatus"));
            if (PAID.equals(status)) {
                return envelope("105", "订单已支付", null);
            }
            if (!unpaid(status)) {
                return envelope("105", "订单已取消，请重新下单", null);
            }
            JsonObject course = s.find("courses", "courseId", text(order.get("courseId")));
            JsonObject data = new JsonObject();
            if ("ALIPAY".equals(c.str("bankId"))) {
                // Alipay's order string; its body names the order as "subject@orderId"
                String subject = text(course.get("cname"));
                data.addProperty("type", "alipay");
                // The sign field is fixed text here, whereas in a real Alipay order string it is
                // an RSA signature over the other fields, made with the merchant's private key.
                data.addProperty("url", "partner=\"YOUR_ALIPAY_PARTNER\"&seller_id=\"YOUR_ALIPAY_SELLER\""
                        + "&out_trade_no=\"" + text(order.get("ordno")) + "\"&subject=\"" + subject + "\""
                        + "&body=\"" + subject + "@" + text(order.get("id")) + "\""
                        + "&total_fee=\"" + text(order.get("ordmoneysum")) + "\""
                        + "&notify_url=\"" + s.url() + "trade/alipayNotify\""
                        + "&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\""
                        + "&it_b_pay=\"30m\"&sign=\"stand-in\"&sign_type=\"RSA\"");
            } else if ("WXPAY".equals(c.str("bankId"))) {
                data.addProperty("type", "wxpay");
                data.addProperty("flag", "success");
                // The prepayid here is built from the order number and the sign is fixed text,
                // whereas WeChat Pay hands out the prepayid from its unified order call and the
                // sign is computed over the other fields.
                data.addProperty("payInfo", "<xml><prepayid>wx" + text(order.get("ordno")) + "</prepayid>"
                        + "<noncestr>" + Long.toHexString(System.nanoTime()) + "</noncestr>"
                        + "<timestamp>" + System.currentTimeMillis() / 1000 + "</timestamp><sign>stand-in</sign></xml>");
            } else {
                return envelope("105", "不支持的支付方式", null);
            }
            return ok(data);
        });
        // The payment provider's asynchronous notice (form fields, as Alipay posts them): the order is paid.
        s.route("trade/alipayNotify", c -> {
            JsonObject order = s.find("orders", "ordno", c.form.get("out_trade_no"));
            String tradeStatus = c.form.get("trade_status");
            if (order == null) {
                return envelope("101", "订单不存在", null);
            }
            if (!"TRADE_SUCCESS".equals(tradeStatus) && !"TRADE_FINISHED".equals(tradeStatus)) {
                return envelope("102", "交易未成功", null);
            }
            String fee = c.form.get("total_fee");
            if (fee == null || new BigDecimal(fee).compareTo(new BigDecimal(text(order.get("ordmoneysum")))) != 0) {
                return envelope("103", "金额不符", null);
            }
            if (unpaid(text(order.get("ordstatus")))) {
                order.addProperty("ordstatus", PAID);
                order.addProperty("paytime", BackendServer.now());
                JsonObject coupon = s.find("userCoupons", "id", text(order.get("couponId")));
                if (coupon != null) {
                    coupon.addProperty("payed", "y");
                    coupon.addProperty("orderId", text(order.get("id")));
                }
                String userId = text(order.get("userId"));
                String courseId = text(order.get("courseId"));
                if (CourseRoutes.enrolment(s, userId, courseId) == null) {
                    CourseRoutes.enrol(s, userId, courseId);
                }
            }
            return ok(new JsonPrimitive("success"));
        });
        s.route("trade/getOrderList2", c -> {
            if (c.user == null) {
                return NOT_LOGGED_IN;
            }
            String wanted = c.str("ordStatus");
            JsonArray rows = new JsonArray();
            for (JsonObject order : ordersOf(s, uid(c))) {
                String status = text(order.get("ordstatus"));
                if (empty(wanted) || wanted.equals(status) || UNPAID.equals(wanted) && unpaid(status)) {
                    rows.add(listRow(s, order));
                }
            }
            JsonArray page = page(rows, c.num("index", 0), c.num("pageSize", 10));
            JsonObject data = new JsonObject();
            // an empty page is sent as no list: the app reads that as "no (more) orders"
            data.add("resList", page.size() == 0 ? null : page);
            return ok(data);
        });
        s.route("trade/cancelOrder", c -> {
            if (c.user == null) {
                return NOT_LOGGED_IN;
            }
            JsonObject order = orderOf(s, c);
            if (order == null) {
                return envelope("101", "订单不存在", null);
            }
            if (!unpaid(text(order.get("ordstatus")))) {
                return envelope("102", "订单不能取消", null);
            }
            order.addProperty("ordstatus", CANCELLED);
            return ok(null);
        });
        s.route("trade/delOrder", c -> {
            if (c.user == null) {
                return NOT_LOGGED_IN;
            }
            JsonObject order = orderOf(s, c);
            if (order == null) {
                return envelope("101", "订单不存在", null);
            }
            if (!CANCELLED.equals(text(order.get("ordstatus")))) {
                return envelope("102", "只能删除已取消的订单", null);
            }
            s.table("orders").remove(order);
            return ok(null);
        });
        s.route("trade/getWalletList", c -> {
            if (c.user == null) {
                return NOT_LOGGED_IN;
            }
            JsonObject wallet = s.find("wallets", "userId", uid(c));
            List<JsonObject> trades = new ArrayList<>();
            for (JsonElement e : HomeRoutes.where(s.table("walletTrades"), "userid", uid(c), null, null)) {
                trades.add(e.getAsJsonObject());
            }
            trades.sort((a, b) -> text(b.get("occurrencetime")).compareTo(text(a.get("occurrencetime"))));
            JsonArray list = new JsonArray();
            trades.forEach(list::add);
            JsonObject data = new JsonObject();
            data.add("currentMoney", wallet == null ? new JsonPrimitive(0) : wallet.get("currentMoney"));
            data.add("list", page(list, c.num("index", 0), c.num("pageSize", 5)));
            return ok(data);
        });
        s.route("trade/getCouponList", c -> {
            if (c.user == null) {
                return NOT_LOGGED_IN;
            }
            // "n": coupons the user can still use; "y": used or expired ones
            boolean used = "y".equals(c.str("payed"));
            JsonArray list = new JsonArray();
            for (JsonElement e : HomeRoutes.where(s.table("userCoupons"), "userId", uid(c), null, null)) {
                JsonObject coupon = e.getAsJsonObject();
                if (used == !valid(coupon)) {
                    list.add(coupon);
                }
            }
            return ok(list);
        });
    }

    private static String uid(BackendServer.Call c) {
        return c.user.get("id").getAsString();
    }

    private static boolean unpaid(String status) {
        return status == null || status.isEmpty() || UNPAID.equals(status) || "30".equals(status);
    }

    /** The user's own order that the body names (orderId), or null. */
    private static JsonObject orderOf(BackendServer s, BackendServer.Call c) {
        JsonObject order = s.find("orders", "id", c.str("orderId"));
        return order != null && uid(c).equals(text(order.get("userId"))) ? order : null;
    }

    /** The user's orders, newest first. */
    private static List<JsonObject> ordersOf(BackendServer s, String userId) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : HomeRoutes.where(s.table("orders"), "userId", userId, null, null)) {
            mine.add(e.getAsJsonObject());
        }
        mine.sort((a, b) -> text(b.get("createtime")).compareTo(text(a.get("createtime"))));
        return mine;
    }

    private static JsonObject listRow(BackendServer s, JsonObject order) {
        JsonObject course = s.find("courses", "courseId", text(order.get("courseId")));
        JsonObject o = new JsonObject();
        for (String key : new String[]{"id", "ordno", "createtime", "ordstatus"}) {
            o.addProperty(key, text(order.get(key)));
        }
        o.addProperty("ordmoneysum", text(order.get("ordmoneysum")));
        JsonObject tcmoney = new JsonObject();
        tcmoney.addProperty("price", money(course.get("saleprice")));
        tcmoney.addProperty("saleprice", money(course.get("price")));
        tcmoney.add("period", course.get("period"));
        JsonObject item = new JsonObject();
        item.addProperty("cimage", text(course.get("cimage")));
        item.addProperty("cname", text(course.get("cname")));
        JsonObject row = new JsonObject();
        row.add("order", o);
        row.add("tcmoney", tcmoney);
        row.add("course", item);
        return row;
    }

    /** Unused, in date, for this course (or all courses), and its threshold reached by the course price. */
    private static List<JsonObject> usableCoupons(BackendServer s, String userId, JsonObject course) {
        List<JsonObject> usable = new ArrayList<>();
        BigDecimal price = money(course.get("saleprice"));
        for (JsonElement e : HomeRoutes.where(s.table("userCoupons"), "userId", userId, null, null)) {
            JsonObject coupon = e.getAsJsonObject();
            boolean forCourse = coupon.get("scopetype").getAsInt() == 2
                    || text(course.get("courseId")).equals(text(coupon.get("scope")));
            if (valid(coupon) && forCourse && price.compareTo(new BigDecimal(coupon.get("srcmoney").getAsInt())) >= 0) {
                usable.add(coupon);
            }
        }
        return usable;
    }

    private static boolean valid(JsonObject coupon) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        return "n".equals(text(coupon.get("payed")))
                && text(coupon.get("starttime")).compareTo(today) <= 0 && text(coupon.get("endtime")).compareTo(today) >= 0;
    }

    /** Whole yuan saved: the amount off (type "1"), or what a discount of d/10 takes off the price (type "2"). */
    private static int saving(JsonObject coupon, JsonObject course) {
        if ("2".equals(text(coupon.get("type")))) {
            BigDecimal off = BigDecimal.TEN.subtract(new BigDecimal(coupon.get("discount").getAsInt()));
            return money(course.get("saleprice")).multiply(off).divide(BigDecimal.TEN, 0, RoundingMode.DOWN).intValue();
        }
        return coupon.get("savedmoney").getAsInt();
    }

    private static BigDecimal money(JsonElement e) {
        return e.getAsBigDecimal().setScale(2, RoundingMode.HALF_UP);
    }
}
