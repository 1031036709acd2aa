// Stand-in for the app maker's API server: its in-memory store, seeded from seed.json.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The server's data: the seed (products, music, surveys, doctors, pages, ...) and what users do
 * (accounts and tokens, SMS codes, orders, coupons, addresses, music, diagnoses, surveys,
 * consultations). Records are JSON objects named like the app's beans; the views below copy only
 * the bean fields into answers. Callers hold the store's lock.
 */
final class Store {
    /** The key the app signs account cancellation with (CancellationActivity). */
    static final String APP_HMAC_KEY = "YOUR_HMAC_KEY";
    static final long DAY = 24L * 60 * 60 * 1000;
    static final String[] USER = {"id", "name", "mobile", "sex", "birth", "createDate", "effDate", "overdue", "musicLove", "sourceId", "nTinnitusAge", "tinnitusAge"};
    static final String[] PRODUCT = {"id", "name", "subName", "price", "file", "style", "memberValid", "isprompt", "promptcontent", "mobileDesc"};
    static final String[] DOCTOR = {"id", "name", "sex", "dept", "title", "photo", "goodAt", "experience"};

    final JSONObject seed;
    final Path staticDir;
    final Path webDir;
    final String hmacKey;
    final Map<String, JSONObject> users = new LinkedHashMap<>();
    /** token -> user id, "" while the token is anonymous. */
    final Map<String, String> tokens = new HashMap<>();
    /** mobile -> the last code the stand-in SMS gateway sent. */
    final Map<String, String> sentSms = new HashMap<>();
    final Map<String, Long> smsSentAt = new HashMap<>();
    /** "type:unionid" of a QQ/WeChat sign-in -> user id, and the profile it brought before binding. */
    final Map<String, String> bindings = new HashMap<>();
    final Map<String, JSONObject> quickProfiles = new HashMap<>();
    final Map<String, JSONObject> orders = new LinkedHashMap<>();
    final List<JSONObject> myCoupons = new ArrayList<>();
    final List<JSONObject> addresses = new ArrayList<>();
    final List<JSONObject> myMusic = new ArrayList<>();
    final List<JSONObject> mySurveys = new ArrayList<>();
    final List<JSONObject> consultations = new ArrayList<>();
    final List<JSONObject> trainings = new ArrayList<>();
    /** "userId/orderId" -> {matching: [...], test: {...}} of the online tinnitus assessment. */
    final Map<String, JSONObject> diagnoses = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private long sequence = 10000;

    Store(Path seedFile, String hmacKey) throws IOException {
        this.seed = JSON.parseObject(new String(Files.readAllBytes(seedFile), StandardCharsets.UTF_8), Feature.OrderedField);
        this.hmacKey = hmacKey;
        Path dataDir = seedFile.toAbsolutePath().normalize().getParent();
        staticDir = dataDir.resolve("static");
        webDir = dataDir.resolve("web");
        for (Object user : seedList("users")) {
            users.put(((JSONObject) user).getString("id"), (JSONObject) ((JSONObject) user).clone());
        }
        for (Object item : seedList("doctors")) {
            JSONObject doctor = (JSONObject) item;
            JSONObject user = newUser(doctor.getString("mobile"));
            user.put("password", doctor.getString("password"));
            user.put("name", doctor.getString("name"));
            user.put("sex", doctor.getString("sex"));
            user.put("doctorId", doctor.getString("id"));
        }
    }

    String nextId() {
        return String.valueOf(++sequence);
    }

    /** How far the server's clock runs ahead of the real one (StubServer.moveClock). */
    static volatile long clockOffset;

    static long now() {
        return System.currentTimeMillis() + clockOffset;
    }

    JSONArray seedList(String name) {
        JSONArray list = seed.getJSONArray(name);
        return list == null ? new JSONArray() : list;
    }

    JSONObject seedById(String list, String id) {
        for (Object item : seedList(list)) {
            JSONObject object = (JSONObject) item;
            if (id != null && (id.equals(object.getString("id")) || id.equals(object.getString("pageId")))) {
                return object;
            }
        }
        return null;
    }

    JSONObject product(String id) {
        return seedById("products", id);
    }

    // ---- users, tokens, SMS ----

    JSONObject newUser(String mobile) {
        JSONObject user = new JSONObject(true);
        user.put("id", nextId());
        user.put("mobile", mobile);
        user.put("createDate", now());
        users.put(user.getString("id"), user);
        return user;
    }

    /** The live (not cancelled) account of this mobile, or null. */
    JSONObject userByMobile(String mobile) {
        for (JSONObject user : users.values()) {
            if (mobile.equals(user.getString("mobile")) && !user.getBooleanValue("cancelled")) {
                return user;
            }
        }
        return null;
    }

    void bind(String token, JSONObject user) {
        tokens.put(token, user.getString("id"));
    }

    boolean isMember(JSONObject user) {
        Long effDate = user.getLong("effDate");
        return effDate != null && effDate > now();
    }

    JSONObject userView(JSONObject user) {
        JSONObject view = Api.pick(user, USER);
        view.put("overdue", isMember(user) ? "1" : "0");
        return view;
    }

    /** Membership runs on from its end, or from now once it has lapsed. */
    void extendMembership(JSONObject user, int months) {
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(Math.max(now(), user.getLongValue("effDate")));
        end.add(Calendar.MONTH, months);
        user.put("effDate", end.getTimeInMillis());
    }

    /** The stand-in SMS gateway: logs the code it "sends" and keeps it. */
    String sendSms(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        sentSms.put(mobile, code);
        smsSentAt.put(mobile, now());
        System.out.println("[stub-sms] to " + mobile + ": " + code);
        return code;
    }

    /**
     * A code is good for one use within its validity: the setting stubserver.smsValidSeconds,
     * read at each check (default 300); an expired one is refused as such.
     */
    boolean useSmsCode(String mobile, String code) {
        if (code.isEmpty() || !code.equals(sentSms.get(mobile))) {
            return false;
        }
        sentSms.remove(mobile);
        if (now() - smsSentAt.remove(mobile) >= Long.getLong("stubserver.smsValidSeconds", 300) * 1000) {
            throw Api.refuse("验证码已过期，请重新获取");
        }
        return true;
    }

    // ---- products, orders, payment ----

    JSONObject productView(JSONObject product) {
        return product == null ? null : Api.pick(product, PRODUCT);
    }

    JSONObject orderView(JSONObject order) {
        if (order == null) {
            return null;
        }
        JSONObject view = Api.pick(order, "id", "name", "price", "createDate", "remarks", "status", "type");
        view.put("product", productView(product(order.getString("productId"))));
        return view;
    }

    JSONObject ownOrder(JSONObject user, String orderId) {
        JSONObject order = orders.get(orderId);
        if (order == null || !order.getString("userId").equals(user.getString("id"))) {
            throw Api.refuse("订单不存在");
        }
        return order;
    }

    List<JSONObject> ordersOf(JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : orders.values()) {
            if (order.getString("userId").equals(user.getString("id"))) {
                list.add(0, order);
            }
        }
        return list;
    }

    static boolean paid(JSONObject order) {
        return "1".equals(order.getString("status"));
    }

    JSONObject newOrder(JSONObject user, JSONObject product, String price) {
        JSONObject order = new JSONObject(true);
        order.put("id", nextId());
        order.put("userId", user.getString("id"));
        order.put("productId", product.getString("id"));
        order.put("name", product.getString("name"));
        order.put("price", price);
        order.put("createDate", now());
        order.put("status", "0");
        order.put("type", product.getString("style"));
        order.put("remarks", "");
        orders.put(order.getString("id"), order);
        return order;
    }

    /**
     * The payment provider reports the order paid: a membership product (style "3") and a gift
     * membership extend the user's membership, gift coupons are handed out, the product's music
     * becomes the user's, and a paid consultation reaches its doctor (it checks the order).
     */
    void markPaid(String orderId) {
        JSONObject order = orders.get(orderId);
        if (order == null) {
            throw new IllegalArgumentException("no order " + orderId);
        }
        if (paid(order)) {
            return;
        }
        order.put("status", "1");
        order.put("payDate", now());
        JSONObject user = users.get(order.getString("userId"));
        JSONObject product = product(order.getString("productId"));
        if ("3".equals(product.getString("style"))) {
            extendMembership(user, Integer.parseInt(product.getString("memberValid")));
        }
        if (product.getJSONObject("giftMember") != null) {
            extendMembership(user, product.getJSONObject("giftMember").getIntValue("months"));
        }
        for (Object couponId : list(product, "giftCoupons")) {
            claimCoupon(user, seedById("coupons", (String) couponId));
        }
        if (!list(product, "musics").isEmpty()) {
            JSONObject music = new JSONObject(true);
            music.put("id", nextId());
            music.put("userId", user.getString("id"));
            music.put("orderId", orderId);
            music.put("musics", list(product, "musics"));
            music.put("uploadDate", now());
            music.put("failureDate", now() + product.getIntValue("musicDays") * DAY);
            music.put("isDownLoad", "0");
            myMusic.add(music);
        }
    }

    static JSONArray list(JSONObject object, String key) {
        JSONArray list = object.getJSONArray(key);
        return list == null ? new JSONArray() : list;
    }

    // ---- coupons ----

    JSONObject claimCoupon(JSONObject user, JSONObject coupon) {
        JSONObject mine = new JSONObject(true);
        mine.put("id", nextId());
        mine.put("userId", user.getString("id"));
        mine.put("couponId", coupon.getString("id"));
        mine.put("claimDate", now());
        mine.put("effDate", now() + coupon.getIntValue("validDays") * DAY);
        myCoupons.add(mine);
        return mine;
    }

    List<JSONObject> couponsOf(JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject mine : myCoupons) {
            if (mine.getString("userId").equals(user.getString("id"))) {
                list.add(mine);
            }
        }
        return list;
    }

    boolean claimed(JSONObject user, String couponId) {
        for (JSONObject mine : couponsOf(user)) {
            if (couponId.equals(mine.getString("couponId"))) {
                return true;
            }
        }
        return false;
    }

    static boolean used(JSONObject mine) {
        return mine.getString("orderId") != null;
    }

    static boolean expired(JSONObject mine) {
        return !used(mine) && now() > mine.getLongValue("effDate");
    }

    static boolean appliesTo(JSONObject coupon, String productId) {
        String appointId = coupon.getString("appointId");
        return appointId == null || appointId.isEmpty() || appointId.equals(productId);
    }

    /** YhqInfo: a coupon as offered. */
    static JSONObject couponView(JSONObject coupon) {
        return Api.pick(coupon, "id", "name", "price", "isOverlay");
    }

    /** YhjDetail: a coupon with its product and the date it runs out. */
    JSONObject couponDetail(JSONObject coupon, Long effDate) {
        JSONObject detail = Api.pick(coupon, "id", "appointId", "name", "price");
        detail.put("effDate", effDate);
        detail.put("product", productView(product(coupon.getString("appointId"))));
        return detail;
    }

    /** YhjInfo: one of my coupons, with the order it paid for. */
    JSONObject myCouponView(JSONObject mine) {
        JSONObject view = new JSONObject(true);
        view.put("coupon", couponDetail(seedById("coupons", mine.getString("couponId")), mine.getLong("effDate")));
        view.put("order", used(mine) ? Api.pick(orders.get(mine.getString("orderId")), "id", "name", "price") : null);
        view.put("useDate", mine.getLong("useDate"));
        return view;
    }

    // ---- music ----

    List<JSONObject> musicOf(JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject music : myMusic) {
            if (music.getString("userId").equals(user.getString("id"))) {
                list.add(music);
            }
        }
        return list;
    }

    /** MicInfo: the music bundle of one paid order. */
    JSONObject micView(JSONObject music) {
        JSONObject view = Api.pick(music, "id", "isDownLoad", "failureDate", "uploadDate");
        view.put("order", orderView(orders.get(music.getString("orderId"))));
        view.put("status", now() <= music.getLongValue("failureDate") ? "1" : "0");
        return view;
    }

    // ---- the online tinnitus assessment, keyed by user and paid order ("" = without an order) ----

    JSONObject diagnosis(JSONObject user, String orderId) {
        if (!orderId.isEmpty() && !paid(ownOrder(user, orderId))) {
            throw Api.refuse("订单尚未支付");
        }
        String key = user.getString("id") + "/" + orderId;
        JSONObject diagnosis = diagnoses.get(key);
        if (diagnosis == null) {
            diagnosis = new JSONObject(true);
            diagnosis.put("matching", new JSONArray());
            diagnoses.put(key, diagnosis);
        }
        return diagnosis;
    }

    static boolean profileDone(JSONObject user) {
        return !isBlank(user.getString("name")) && !isBlank(user.getString("sex")) && user.get("birth") != null;
    }

    static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** The four steps in the order the wizard takes them, each 1 when done. */
    JSONArray tinnitusStatus(JSONObject user, String orderId) {
        JSONObject diagnosis = diagnosis(user, orderId);
        JSONArray status = new JSONArray();
        status.add(step("user", profileDone(user)));
        status.add(step("tinnitusMatching", !diagnosis.getJSONArray("matching").isEmpty()));
        status.add(step("tinnitusTest", diagnosis.get("test") != null));
        status.add(step("tinnitusAssess", unanswered(surveysOf(user, orderId, "assess")).isEmpty()));
        return status;
    }

    private static JSONObject step(String name, boolean done) {
        JSONObject step = new JSONObject(true);
        step.put("name", name);
        step.put("status", done ? 1 : 0);
        return step;
    }

    boolean reportDone(JSONObject user, String orderId) {
        for (Object step : tinnitusStatus(user, orderId)) {
            if (((JSONObject) step).getIntValue("status") == 0) {
                return false;
            }
        }
        return true;
    }

    /** Once all four steps are in, the report stands and can't be changed. */
    void checkOpen(JSONObject user, String orderId) {
        if (reportDone(user, orderId)) {
            throw Api.refuse("您的耳鸣在线测评已经完成，不能再修改");
        }
    }

    // ---- surveys: assessment surveys per order, follow-up ("track") surveys pushed in rounds ----

    /**
     * The user's surveys of this order and kind. Assessment surveys are handed out on first use;
     * follow-up rounds are pushed every trackIntervalDays after payment, up to trackRounds.
     */
    List<JSONObject> surveysOf(JSONObject user, String orderId, String kind) {
        if ("assess".equals(kind) && find(user, orderId, kind).isEmpty()) {
            for (Object survey : seedList("surveys")) {
                if (kind.equals(((JSONObject) survey).getString("kind"))) {
                    pushSurvey(user, orderId, (JSONObject) survey, 1);
                }
            }
        }
        JSONObject order = orders.get(orderId);
        if ("track".equals(kind) && order != null && paid(order)) {
            JSONObject product = product(order.getString("productId"));
            long interval = Math.max(product.getIntValue("trackIntervalDays"), 1) * DAY;
            int due = (int) Math.min(product.getIntValue("trackRounds"), 1 + (now() - order.getLongValue("payDate")) / interval);
            for (int round = 1; round <= due; round++) {
                for (Object surveyId : list(product, "track")) {
                    if (findRound(user, orderId, (String) surveyId, round) == null) {
                        pushSurvey(user, orderId, seedById("surveys", (String) surveyId), round);
                    }
                }
            }
        }
        return find(user, orderId, kind);
    }

    private List<JSONObject> find(JSONObject user, String orderId, String kind) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject mine : mySurveys) {
            if (mine.getString("userId").equals(user.getString("id")) && mine.getString("orderId").equals(orderId)
                    && kind.equals(mine.getString("kind"))) {
                list.add(mine);
            }
        }
        return list;
    }

    private JSONObject findRound(JSONObject user, String orderId, String surveyId, int round) {
        for (JSONObject mine : find(user, orderId, "track")) {
            if (mine.getString("surveyId").equals(surveyId) && mine.getIntValue("pushTimes") == round) {
                return mine;
            }
        }
        return null;
    }

    private void pushSurvey(JSONObject user, String orderId, JSONObject survey, int round) {
        JSONObject mine = new JSONObject(true);
        mine.put("id", Long.valueOf(nextId()));
        mine.put("userId", user.getString("id"));
        mine.put("orderId", orderId);
        mine.put("surveyId", survey.getString("id"));
        mine.put("kind", survey.getString("kind"));
        mine.put("status", "0");
        mine.put("pushTimes", String.valueOf(round));
        mySurveys.add(mine);
    }

    static List<JSONObject> unanswered(List<JSONObject> surveys) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject mine : surveys) {
            if ("0".equals(mine.getString("status"))) {
                list.add(mine);
            }
        }
        return list;
    }

    JSONObject ownSurvey(JSONObject user, String mySurveyId) {
        for (JSONObject mine : mySurveys) {
            if (mine.getString("id").equals(mySurveyId) && mine.getString("userId").equals(user.getString("id"))) {
                return mine;
            }
        }
        throw Api.refuse("问卷不存在");
    }

    /** MySurvey; with the questions and options when full. */
    JSONObject mySurveyView(JSONObject mine, boolean full) {
        JSONObject view = Api.pick(mine, "id", "status", "score", "content", "pushTimes");
        JSONObject survey = seedById("surveys", mine.getString("surveyId"));
        JSONObject surveyView = Api.pick(survey, "id", "title", "desc", "file");
        if (full) {
            JSONArray questions = new JSONArray();
            for (Object question : list(survey, "questionList")) {
                JSONObject questionView = Api.pick((JSONObject) question, "id", "title");
                JSONArray options = new JSONArray();
                for (Object option : list((JSONObject) question, "optionList")) {
                    options.add(Api.pick((JSONObject) option, "id", "text"));
                }
                questionView.put("optionList", options);
                questions.add(questionView);
            }
            surveyView.put("questionList", questions);
        }
        view.put("survey", surveyView);
        return view;
    }

    List<JSONObject> mySurveyViews(List<JSONObject> surveys) {
        List<JSONObject> views = new ArrayList<>();
        for (JSONObject mine : surveys) {
            views.add(mySurveyView(mine, false));
        }
        return views;
    }

    /** Records the answers {questionId: optionId}, scores them and picks the survey's verdict. */
    void answer(JSONObject mine, JSONObject answers) {
        JSONObject survey = seedById("surveys", mine.getString("surveyId"));
        int score = 0;
        for (Object item : list(survey, "questionList")) {
            JSONObject question = (JSONObject) item;
            String optionId = answers.getString(question.getString("id"));
            JSONObject option = null;
            for (Object candidate : list(question, "optionList")) {
                if (((JSONObject) candidate).getString("id").equals(optionId)) {
                    option = (JSONObject) candidate;
                }
            }
            if (option == null) {
                throw Api.refuse("请回答第" + (list(survey, "questionList").indexOf(question) + 1) + "题");
            }
            score += option.getIntValue("score");
        }
        String content = "";
        for (Object range : list(survey, "ranges")) {
            if (score >= ((JSONObject) range).getIntValue("min") && score <= ((JSONObject) range).getIntValue("max")) {
                content = ((JSONObject) range).getString("content");
            }
        }
        mine.put("answers", answers);
        mine.put("score", String.valueOf(score));
        mine.put("content", content);
        mine.put("status", "1");
        mine.put("answerTime", now());
    }

    // ---- doctors and consultations ----

    JSONObject doctorView(String doctorId) {
        return Api.pick(seedById("doctors", doctorId), DOCTOR);
    }

    /** A free question (isFree "0" as the app sends it) reaches the doctor at once, a paid one once its order is paid. */
    boolean reachesDoctor(JSONObject consultation) {
        JSONObject order = orders.get(consultation.getString("orderId"));
        return "0".equals(consultation.getString("isFree")) || (order != null && paid(order));
    }

    /** ZxInfo. */
    JSONObject consultationView(JSONObject consultation) {
        JSONObject view = Api.pick(consultation, "id", "question", "quetsionTime", "answer", "answerTime", "isFree", "isReply");
        view.put("doctor", doctorView(consultation.getString("doctorId")));
        view.put("user", userView(users.get(consultation.getString("userId"))));
        view.put("order", orderView(orders.get(consultation.getString("orderId"))));
        return view;
    }

    // ---- static files and pages ----

    /** An uploaded file, or the placeholder file the seed names for this id. */
    byte[] staticFile(String id) throws IOException {
        if (uploads.containsKey(id)) {
            return uploads.get(id);
        }
        String name = seed.getJSONObject("files").getString(id);
        return name == null ? null : Files.readAllBytes(staticDir.resolve(name));
    }

    String pageHtml(String pageId) {
        JSONObject page = seedById("pages", pageId);
        if (page == null) {
            return null;
        }
        String content = isBlank(page.getString("pageContent")) ? page.getString("mobileContent") : page.getString("pageContent");
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"></head><body>"
                + content + "</body></html>";
    }
}
