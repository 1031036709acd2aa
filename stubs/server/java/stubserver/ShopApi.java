// Stand-in for the app maker's API server: portal content, products, orders, payment pages, coupons, addresses and music.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubserver.Api.ok;
import static stubserver.Api.refuse;

final class ShopApi {
    private static final String P = "/mobile/portal/";
    private static final String U = "/mobile/user/";

    private ShopApi() {
    }

    static void register(Map<String, Api.Endpoint> r, Store s) {
        // Portal content.
        r.put(P + "advertList.shtml", c -> ok(s.seedList("adverts")));
        r.put(P + "getSite.shtml", c -> ok(s.seed.getJSONObject("site")));
        r.put(P + "getModularList.shtml", c -> ok(s.seedList("modulars")));
        r.put(P + "orderedList.shtml", c -> ok(s.seedList("memberInfo")));
        r.put(P + "getAuditionMusicList.shtml", c -> ok(s.seedList("auditionMusic")));
        r.put(P + "dictList.shtml", c -> {
            JSONArray dict = s.seed.getJSONObject("dicts").getJSONArray(c.p("type"));
            return ok(dict == null ? new JSONArray() : dict);
        });
        r.put(P + "getPage.shtml", c -> {
            JSONObject page = s.seedById("pages", c.p("pageId"));
            if (page == null) {
                throw refuse("页面不存在");
            }
            return ok(Api.pick(page, "pageId", "pageType", "pageUrl", "mobileContent", "pageContent"));
        });
        r.put("/wechathealthcenter/articledata.json", c -> s.seedList("articleData"));
        // A bare list, one entry per closing window of the seed: status "1" while the server's time of day lies in it.
        r.put(P + "getTimeIsClose.shtml", c -> {
            String time = new SimpleDateFormat("HH:mm").format(new Date(Store.now()));
            JSONArray answer = new JSONArray();
            for (Object item : s.seedList("closings")) {
                JSONObject closing = (JSONObject) item;
                JSONObject status = new JSONObject(true);
                status.put("status", time.compareTo(closing.getString("start")) >= 0 && time.compareTo(closing.getString("end")) < 0 ? "1" : "0");
                status.put("msg", closing.getString("msg"));
                answer.add(status);
            }
            return answer;
        });

        // Products.
        r.put(P + "onlineBuy.shtml", c -> {
            JSONArray list = new JSONArray();
            for (Object product : s.seedList("products")) {
                if (c.p("style").equals(((JSONObject) product).getString("style"))) {
                    list.add(s.productView((JSONObject) product));
                }
            }
            return ok(list);
        });
        r.put(P + "productInfo.shtml", c -> ok(s.productView(product(s, c.p("id")))));
        r.put(P + "getMemberForProduct.shtml", c -> {
            JSONObject gift = product(s, c.p("productId")).getJSONObject("giftMember");
            return ok(gift == null ? new JSONObject() : Api.pick(gift, "name"));
        });
        r.put(P + "getCouponListForProduct.shtml", c -> {
            JSONArray rows = new JSONArray();
            for (Object couponId : Store.list(product(s, c.p("productId")), "giftCoupons")) {
                JSONArray row = new JSONArray();
                row.add(couponId);
                row.add(s.seedById("coupons", (String) couponId).getString("name"));
                rows.add(row);
            }
            return ok(rows);
        });
        r.put(P + "getUserableCouponListForProduct.shtml", c -> {
            JSONArray list = new JSONArray();
            for (Object coupon : s.seedList("coupons")) {
                if (((JSONObject) coupon).getBooleanValue("claimable") && Store.appliesTo((JSONObject) coupon, c.p("productId"))) {
                    list.add(Store.couponView((JSONObject) coupon));
                }
            }
            return ok(list);
        });
        r.put(U + "confirmProduct.shtml", c -> {
            JSONObject user = c.user();
            JSONObject product = product(s, c.p("productId"));
            for (JSONObject order : s.ordersOf(user)) {
                if (!Store.paid(order) && product.getString("id").equals(order.getString("productId"))) {
                    return ok("您有该产品尚未支付的订单，是否继续下单？");
                }
            }
            if ("3".equals(product.getString("style")) && s.isMember(user)) {
                return ok("您的会员有效期至" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(user.getLongValue("effDate")))
                        + "，续费后有效期将顺延，是否继续？");
            }
            return ok("");
        });

        // Orders and payment.
        r.put(U + "addOrderFor.shtml", c -> {
            JSONObject user = c.user();
            JSONObject product = product(s, c.p("productId"));
            if ("2".equals(product.getString("style")) && address(s, user, c.p("addrId")) == null) {
                throw refuse("请选择收货地址");
            }
            BigDecimal price = new BigDecimal(product.getString("price"));
            if ("3".equals(product.getString("style"))) {
                price = price.multiply(new BigDecimal(product.getString("memberValid")));
            }
            List<JSONObject> coupons = new ArrayList<>();
            for (String id : (c.p("radioSelectId") + "," + c.p("multiSelectIds")).split(",")) {
                if (!id.isEmpty()) {
                    JSONObject mine = usableCoupon(s, user, id, product.getString("id"));
                    price = price.subtract(new BigDecimal(s.seedById("coupons", mine.getString("couponId")).getString("price")));
                    coupons.add(mine);
                }
            }
            JSONObject order = s.newOrder(user, product, price.max(BigDecimal.ZERO).toPlainString());
            order.put("addrId", c.p("addrId"));
            for (JSONObject mine : coupons) {
                mine.put("orderId", order.getString("id"));
                mine.put("useDate", Store.now());
            }
            return ok(Api.pick(order, "id", "name", "price"));
        });
        r.put(U + "getOrderInfo.shtml", c -> ok(s.orderView(s.ownOrder(c.user(), c.p("orderId")))));
        r.put(U + "getMyOrderList.shtml", c -> ok(Api.page(orderViews(s, s.ordersOf(c.user())), c.pInt("pageNo", 1), c.pInt("pageSize", 0))));
        r.put(U + "getOrderListForUnpay.shtml", c -> {
            List<JSONObject> unpaid = new ArrayList<>();
            for (JSONObject order : s.ordersOf(c.user())) {
                if (!Store.paid(order)) {
                    unpaid.add(order);
                }
            }
            return ok(orderViews(s, unpaid));
        });
        r.put(U + "getOrderListForMyReport.shtml", c -> ok(orderViews(s, paidOrders(s, c.user(), "assess"))));
        r.put(U + "getOrderListForMyTracking.shtml", c -> ok(orderViews(s, paidOrders(s, c.user(), "track"))));
        r.put(U + "delMyOrder.shtml", c -> {
            JSONObject order = s.ownOrder(c.user(), c.p("orderId"));
            if (Store.paid(order)) {
                throw refuse("已支付的订单不能删除");
            }
            s.orders.remove(order.getString("id"));
            for (JSONObject mine : s.myCoupons) {
                if (order.getString("id").equals(mine.getString("orderId"))) {
                    mine.remove("orderId");
                    mine.remove("useDate");
                }
            }
            return ok("删除成功", null);
        });
        // The UnionPay stand-in: a page for the order that shows it unpaid until the provider reports payment.
        r.put(U + "unionpay.shtml", c -> {
            JSONObject order = s.ownOrder(c.user(), c.p("orderId"));
            return ok("<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><h3>银联支付</h3><p>订单："
                    + order.getString("name") + "</p><p>金额：" + order.getString("price") + "元</p><p>支付状态："
                    + (Store.paid(order) ? "已支付" : "未支付") + "</p></body></html>");
        });

        // Coupons.
        r.put(U + "getCouponList.shtml", c -> {
            JSONObject user = c.user();
            JSONArray list = new JSONArray();
            for (Object coupon : s.seedList("coupons")) {
                JSONObject def = (JSONObject) coupon;
                if (def.getBooleanValue("claimable") && Store.appliesTo(def, c.p("productId")) && !s.claimed(user, def.getString("id"))) {
                    list.add(Store.couponView(def));
                }
            }
            return ok(list);
        });
        r.put(U + "getCoupon.shtml", c -> {
            claim(s, c.user(), c.p("couponId"));
            return ok("领取成功", null);
        });
        r.put(U + "saveMyCoupon.shtml", c -> {
            claim(s, c.user(), c.p("couponId"));
            return ok("领取成功", null);
        });
        r.put(U + "useMyCouponList.shtml", c -> {
            JSONArray list = new JSONArray();
            for (JSONObject mine : s.couponsOf(c.user())) {
                JSONObject def = s.seedById("coupons", mine.getString("couponId"));
                if (!Store.used(mine) && !Store.expired(mine) && Store.appliesTo(def, c.p("productId"))) {
                    JSONObject usable = new JSONObject(true);
                    usable.put("id", mine.getString("id"));
                    usable.put("coupon", Store.couponView(def));
                    list.add(usable);
                }
            }
            return ok(list);
        });
        r.put(U + "getUseMyCouponList.shtml", c -> ok(myCoupons(s, c.user(), "usable")));
        r.put(U + "getDisableMyCouponList.shtml", c -> ok(myCoupons(s, c.user(), "used")));
        r.put(U + "getExpireMyCouponList.shtml", c -> ok(myCoupons(s, c.user(), "expired")));
        r.put(U + "getNoCouponList.shtml", c -> {
            JSONObject user = c.user();
            JSONArray list = new JSONArray();
            for (Object coupon : s.seedList("coupons")) {
                JSONObject def = (JSONObject) coupon;
                if (def.getBooleanValue("claimable") && !s.claimed(user, def.getString("id"))) {
                    list.add(s.couponDetail(def, Store.now() + def.getIntValue("validDays") * Store.DAY));
                }
            }
            return ok(list);
        });

        // Delivery addresses.
        r.put(U + "getReceiptAddrList.shtml", c -> {
            JSONObject user = c.user();
            JSONArray list = new JSONArray();
            for (JSONObject address : s.addresses) {
                if (address.getString("userId").equals(user.getString("id"))) {
                    list.add(addressView(address));
                }
            }
            return ok(list);
        });
        r.put(U + "getReceiptAddr.shtml", c -> ok(addressView(ownAddress(s, c.user(), c.p("addrId")))));
        r.put(U + "saveReceiptAddr.shtml", c -> {
            JSONObject address = new JSONObject(true);
            address.put("addrId", Long.valueOf(s.nextId()));
            address.put("userId", c.user().getString("id"));
            s.addresses.add(address);
            fillAddress(s, c, address);
            return ok("保存成功", null);
        });
        r.put(U + "updateReceiptAddr.shtml", c -> {
            fillAddress(s, c, ownAddress(s, c.user(), c.p("addrId")));
            return ok("保存成功", null);
        });
        r.put(U + "deleteReceiptAddr.shtml", c -> {
            s.addresses.remove(ownAddress(s, c.user(), c.p("addrId")));
            return ok("删除成功", null);
        });
        r.put(U + "setDefaultReceiptAddr.shtml", c -> {
            makeDefault(s, ownAddress(s, c.user(), c.p("addrId")));
            return ok("设置成功", null);
        });

        // Music bought through paid orders.
        r.put(U + "getAllMusicForMy.shtml", c -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject mine : s.musicOf(c.user())) {
                JSONObject owner = new JSONObject(true);
                owner.put("order", Api.pick(s.orders.get(mine.getString("orderId")), "id", "name"));
                for (Object musicId : mine.getJSONArray("musics")) {
                    JSONObject music = Api.pick(s.seedById("musics", (String) musicId), "id", "name", "file");
                    music.put("myMusic", owner);
                    list.add(music);
                }
            }
            return ok(Api.page(list, c.pInt("pageNo", 1), c.pInt("pageSize", 0)));
        });
        r.put(U + "getMyMusicList.shtml", c -> {
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject mine : s.musicOf(c.user())) {
                list.add(s.micView(mine));
            }
            JSONObject show = new JSONObject(true);
            show.put("status", "1");
            show.put("content", Api.page(list, c.pInt("pageNo", 1), c.pInt("pageSize", 0)));
            return ok(show);
        });
        r.put(U + "getMyMusicListForUnDownload.shtml", c -> {
            JSONArray list = new JSONArray();
            for (JSONObject mine : s.musicOf(c.user())) {
                if ("0".equals(mine.getString("isDownLoad"))) {
                    list.add(s.micView(mine));
                }
            }
            return ok(list);
        });
        // Opening a bundle's track list is where the app downloads it, so it stops counting as not downloaded.
        r.put(U + "getMusicList.shtml", c -> {
            for (JSONObject mine : s.musicOf(c.user())) {
                if (mine.getString("id").equals(c.p("myMusicId"))) {
                    mine.put("isDownLoad", "1");
                    JSONArray list = new JSONArray();
                    for (Object musicId : mine.getJSONArray("musics")) {
                        list.add(Api.pick(s.seedById("musics", (String) musicId), "file", "name"));
                    }
                    return ok(list);
                }
            }
            throw refuse("音乐不存在");
        });
        // MusicService.puttime: the path of this PUT is lost in the app, so any PUT records a listening time.
        r.put("PUT", c -> {
            JSONObject training = new JSONObject(true);
            training.put("userId", c.user().getString("id"));
            for (String key : new String[]{"musicId", "trainingDate", "trainingTime"}) {
                training.put(key, c.p(key));
            }
            s.trainings.add(training);
            return ok(null);
        });
    }

    private static JSONObject product(Store s, String id) {
        JSONObject product = s.product(id);
        if (product == null) {
            throw refuse("产品不存在");
        }
        return product;
    }

    private static List<JSONObject> orderViews(Store s, List<JSONObject> orders) {
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject order : orders) {
            views.add(s.orderView(order));
        }
        return views;
    }

    /** Paid orders whose product has the assessment ("assess") or follow-up surveys ("track"). */
    static List<JSONObject> paidOrders(Store s, JSONObject user, String feature) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : s.ordersOf(user)) {
            JSONObject product = s.product(order.getString("productId"));
            if (Store.paid(order) && (Boolean.TRUE.equals(product.get(feature)) || !Store.list(product, feature).isEmpty())) {
                list.add(order);
            }
        }
        return list;
    }

    private static void claim(Store s, JSONObject user, String couponId) {
        JSONObject coupon = s.seedById("coupons", couponId);
        if (coupon == null || !coupon.getBooleanValue("claimable")) {
            throw refuse("优惠券不存在");
        }
        if (s.claimed(user, couponId)) {
            throw refuse("您已领取过该优惠券");
        }
        s.claimCoupon(user, coupon);
    }

    private static JSONObject usableCoupon(Store s, JSONObject user, String myCouponId, String productId) {
        for (JSONObject mine : s.couponsOf(user)) {
            if (mine.getString("id").equals(myCouponId) && !Store.used(mine) && !Store.expired(mine)
                    && Store.appliesTo(s.seedById("coupons", mine.getString("couponId")), productId)) {
                return mine;
            }
        }
        throw refuse("优惠券不可用");
    }

    private static JSONArray myCoupons(Store s, JSONObject user, String state) {
        JSONArray list = new JSONArray();
        for (JSONObject mine : s.couponsOf(user)) {
            String mineState = Store.used(mine) ? "used" : Store.expired(mine) ? "expired" : "usable";
            if (state.equals(mineState)) {
                list.add(s.myCouponView(mine));
            }
        }
        return list;
    }

    private static JSONObject address(Store s, JSONObject user, String addrId) {
        for (JSONObject address : s.addresses) {
            if (address.getString("addrId").equals(addrId) && address.getString("userId").equals(user.getString("id"))) {
                return address;
            }
        }
        return null;
    }

    private static JSONObject ownAddress(Store s, JSONObject user, String addrId) {
        JSONObject address = address(s, user, addrId);
        if (address == null) {
            throw refuse("地址不存在");
        }
        return address;
    }

    private static JSONObject addressView(JSONObject address) {
        return Api.pick(address, "addrId", "name", "mobile", "area", "detailAddr", "zipCode", "isDefault");
    }

    private static void fillAddress(Store s, StubServer.Call c, JSONObject address) {
        for (String key : new String[]{"name", "mobile", "area", "detailAddr", "zipCode"}) {
            address.put(key, c.p(key));
        }
        address.put("isDefault", 0);
        if (c.pInt("isDefault", 0) == 1) {
            makeDefault(s, address);
        }
    }

    /** One default address per user. */
    private static void makeDefault(Store s, JSONObject address) {
        for (JSONObject other : s.addresses) {
            if (other.getString("userId").equals(address.getString("userId"))) {
                other.put("isDefault", other == address ? 1 : 0);
            }
        }
    }
}
