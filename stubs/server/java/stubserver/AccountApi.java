// Stand-in for the app maker's API server: tokens, sign-in, SMS codes, account and profile endpoints.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import static stubserver.Api.ok;
import static stubserver.Api.refuse;

/**
 * An anonymous token comes from portal/token.shtml; a login, registration, quick login or binding
 * attaches the user to that token (a login on a bound token switches it to the new user).
 */
final class AccountApi {
    private static final String P = "/mobile/portal/";
    private static final String U = "/mobile/user/";

    private AccountApi() {
    }

    static void register(Map<String, Api.Endpoint> r, Store s) {
        r.put(P + "token.shtml", c -> {
            String token = UUID.randomUUID().toString().replace("-", "");
            s.tokens.put(token, "");
            return ok(token);
        });
        r.put(P + "toSendMobileCaptcha.shtml", c -> {
            if (c.p("mobile").isEmpty()) {
                throw refuse("请输入手机号");
            }
            s.sendSms(c.p("mobile"));
            return ok("验证码已发送", null);
        });
        r.put(P + "loginForPass.shtml", c -> {
            JSONObject user = registered(s, c.p("mobile"));
            if (user.getString("password") == null || !user.getString("password").equals(c.p("password"))) {
                throw refuse("密码错误");
            }
            return login(s, c, user);
        });
        r.put(P + "loginForCaptcha.shtml", c -> {
            JSONObject user = registered(s, c.p("mobile"));
            if (!s.useSmsCode(c.p("mobile"), c.p("captcha"))) {
                throw refuse("验证码错误");
            }
            return login(s, c, user);
        });
        r.put(P + "register.shtml", c -> {
            if (c.p("mobile").isEmpty() || c.p("password").isEmpty()) {
                throw refuse("请输入手机号和密码");
            }
            if (s.userByMobile(c.p("mobile")) != null) {
                throw refuse("该手机号已注册");
            }
            if (!s.useSmsCode(c.p("mobile"), c.p("captcha"))) {
                throw refuse("验证码错误");
            }
            JSONObject user = s.newUser(c.p("mobile"));
            user.put("password", c.p("password"));
            user.put("sourceId", c.p("sourceId"));
            user.put("tinnitus", c.p("tinnitus"));
            user.put("dizziness", c.p("dizziness"));
            s.bind(c.p("token"), user);
            return ok("注册成功", null);
        });
        r.put(P + "loginForQuick.shtml", c -> {
            String key = c.p("type") + ":" + c.p("unionid");
            String userId = s.bindings.get(key);
            if (userId == null || s.users.get(userId).getBooleanValue("cancelled")) {
                JSONObject profile = new JSONObject(true);
                profile.put("name", c.p("name"));
                profile.put("sex", c.p("sex"));
                s.quickProfiles.put(key, profile);
                return Api.envelope(false, 1, "请绑定手机号", "");
            }
            JSONObject user = s.users.get(userId);
            s.bind(c.p("token"), user);
            return ok(user.getString("mobile"));
        });
        r.put(P + "bindingForMobile.shtml", c -> {
            if (c.p("unionid").isEmpty()) {
                throw refuse("缺少第三方账号信息");
            }
            if (!s.useSmsCode(c.p("mobile"), c.p("captcha"))) {
                throw refuse("验证码错误");
            }
            String key = c.p("type") + ":" + c.p("unionid");
            JSONObject user = s.userByMobile(c.p("mobile"));
            if (user == null) {
                user = s.newUser(c.p("mobile"));
                user.putAll(s.quickProfiles.getOrDefault(key, new JSONObject()));
            }
            s.bindings.put(key, user.getString("id"));
            s.bind(c.p("token"), user);
            return ok(user.getString("mobile"));
        });
        r.put("/mobile/checkCode", c -> String.valueOf(c.p("code").equals(s.sentSms.get(c.p("phone"))) && !c.p("code").isEmpty()));
        r.put(U + "updateMobile.shtml", c -> {
            JSONObject user = c.user();
            if (s.userByMobile(c.p("mobile")) != null) {
                throw refuse("该手机号已被使用");
            }
            if (!s.useSmsCode(c.p("mobile"), c.p("captcha"))) {
                throw refuse("验证码错误");
            }
            user.put("mobile", c.p("mobile"));
            return ok("修改成功", null);
        });
        Api.Endpoint password = c -> {
            JSONObject user = c.user();
            if (c.p("password").isEmpty()) {
                throw refuse("请输入新密码");
            }
            user.put("password", c.p("password"));
            return ok("修改成功", null);
        };
        r.put(U + "updatePassword.shtml", password);
        r.put("/mobile/doctor/updatePassword.shtml", password);
        r.put("/v2/smsAuthCode/cancelUser", c -> {
            JSONObject user = c.user();
            // The key is the server's setting stubserver.hmacKey, read at each check.
            if (!sign(System.getProperty("stubserver.hmacKey", s.hmacKey), c.p("time")).equals(c.p("sign"))) {
                throw refuse("签名校验失败");
            }
            if (!c.p("mobile").equals(user.getString("mobile"))) {
                throw refuse("手机号与当前账号不一致");
            }
            s.sendSms(user.getString("mobile"));
            return ok("验证码已发送", null);
        });
        r.put("/v2/user/cancelUser", c -> {
            JSONObject user = c.user();
            if (!s.useSmsCode(user.getString("mobile"), c.p("smsAuthCode"))) {
                throw refuse("验证码错误");
            }
            user.put("cancelled", true);
            s.bindings.values().removeIf(user.getString("id")::equals);
            s.tokens.replaceAll((token, userId) -> userId.equals(user.getString("id")) ? "" : userId);
            return ok("注销成功", null);
        });

        r.put(U + "getUserInfo.shtml", c -> ok(s.userView(c.user())));
        r.put(U + "updateUserInfo.shtml", c -> {
            JSONObject user = c.user();
            if (c.p("name").length() > 30) {
                throw refuse("姓名不能超过30个字");
            }
            for (String key : new String[]{"name", "sex", "tinnitusAge", "nTinnitusAge"}) {
                user.put(key, c.p(key));
            }
            user.put("birth", c.p("birth").isEmpty() ? null : Long.valueOf(c.p("birth")));
            return ok("保存成功", null);
        });
        r.put(U + "getMyTakenCount.shtml", c -> ok(takenCount(s, c.user())));
        r.put(U + "getMyTakenNum.shtml", c -> {
            int total = 0;
            for (Object count : takenCount(s, c.user()).values()) {
                total += Integer.parseInt((String) count);
            }
            return ok(total);
        });
        r.put(U + "remindMember.shtml", c -> {
            Long effDate = c.user().getLong("effDate");
            return ok(effDate == null ? null : (int) Math.ceil((effDate - Store.now()) / (double) Store.DAY));
        });
        r.put(U + "remindSms.shtml", c -> ok(!unansweredFollowUps(s, c.user()).isEmpty()));
        r.put(U + "isMemberService.shtml", c -> ok(s.isMember(c.user())));
        r.put(U + "getMyCustService.shtml", c -> {
            JSONObject user = c.user();
            if (user.get("adminIndex") == null) {
                user.put("adminIndex", Integer.parseInt(user.getString("id")) % s.seedList("admins").size());
            }
            JSONObject service = new JSONObject(true);
            service.put("admin", s.seedList("admins").getJSONObject(user.getIntValue("adminIndex")).toJSONString());
            return ok(service);
        });
    }

    /** sign = standard Base64 of the raw HMAC-SHA256 of time under the key, as the app makes it. */
    static String sign(String key, String time) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(time.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject registered(Store s, String mobile) {
        JSONObject user = s.userByMobile(mobile);
        if (user == null) {
            throw refuse("该手机号未注册");
        }
        return user;
    }

    /** data "1" tells the app a doctor signed in. */
    private static JSONObject login(Store s, StubServer.Call c, JSONObject user) {
        s.bind(c.p("token"), user);
        return ok("登录成功", user.getString("doctorId") != null ? "1" : "0");
    }

    /** DaibanInfo: the to-do badges. */
    private static JSONObject takenCount(Store s, JSONObject user) {
        int unpaid = 0;
        int unfinished = 0;
        for (JSONObject order : s.ordersOf(user)) {
            if (!Store.paid(order)) {
                unpaid++;
            } else if (s.product(order.getString("productId")).getBooleanValue("assess")
                    && !s.reportDone(user, order.getString("id"))) {
                unfinished++;
            }
        }
        int undownloaded = 0;
        for (JSONObject music : s.musicOf(user)) {
            undownloaded += "0".equals(music.getString("isDownLoad")) ? 1 : 0;
        }
        JSONObject counts = new JSONObject(true);
        counts.put("userInfoUnfinishedCount", Store.profileDone(user) ? "0" : "1");
        counts.put("orderForUnpayCount", String.valueOf(unpaid));
        counts.put("tinnitusForUnfinishedCount", String.valueOf(unfinished));
        counts.put("myMusicForUnDownloadCount", String.valueOf(undownloaded));
        counts.put("mySurveyForUnCount", String.valueOf(unansweredFollowUps(s, user).size()));
        return counts;
    }

    static List<JSONObject> unansweredFollowUps(Store s, JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : s.ordersOf(user)) {
            list.addAll(Store.unanswered(s.surveysOf(user, order.getString("id"), "track")));
        }
        return list;
    }
}
