// Stand-in for the app maker's API server: tinnitus assessment, surveys, consultations, the doctor console and science content.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Api.ok;
import static stubserver.Api.refuse;

final class CareApi {
    private static final String U = "/mobile/user/";
    private static final String D = "/mobile/doctor/";
    private static final String[] TEST = {"id", "type", "hearingFile", "left_1", "left_2", "left_3", "left_4", "left_5", "left_6", "left_7", "left_8",
            "right_1", "right_2", "right_3", "right_4", "right_5", "right_6", "right_7", "right_8"};

    private CareApi() {
    }

    static void register(Map<String, Api.Endpoint> r, Store s) {
        // The online tinnitus assessment of one order: profile, sound matching, hearing test, surveys.
        r.put(U + "getTinnitusForStatus.shtml", c -> ok(s.tinnitusStatus(c.user(), c.p("orderId"))));
        r.put(U + "getTinnitusList.shtml", c -> {
            JSONArray list = new JSONArray();
            for (Object item : s.seedList("tinnitusList")) {
                if (c.p("parentId").equals(((JSONObject) item).getString("parentId"))) {
                    list.add(Api.pick((JSONObject) item, "id", "name", "frequency", "file", "length"));
                }
            }
            return ok(list);
        });
        r.put(U + "addTinnitusMatchingList.shtml", c -> {
            JSONObject diagnosis = s.diagnosis(c.user(), c.p("orderId"));
            s.checkOpen(c.user(), c.p("orderId"));
            JSONArray matching = new JSONArray();
            for (Object item : JSON.parseArray(c.p("tinnitusMatchingJson").isEmpty() ? "[]" : c.p("tinnitusMatchingJson"))) {
                JSONObject entry = Api.pick((JSONObject) item, "id", "ear", "tinnType", "toneFreq", "isMatching", "desc");
                if (Store.isBlank(entry.getString("id"))) {
                    entry.put("id", s.nextId());
                }
                matching.add(entry);
            }
            diagnosis.put("matching", matching);
            return ok("保存成功", null);
        });
        r.put(U + "getTinnitusMatchingListForTinnitus.shtml", c -> {
            JSONArray matching = s.diagnosis(c.user(), c.p("orderId")).getJSONArray("matching");
            JSONObject answer = new JSONObject(true);
            answer.put("flag", matching.isEmpty() ? "0" : "1");
            answer.put("tinnitusMatchingList", matching);
            return ok(answer);
        });
        r.put(U + "getTinnitusMatchingList.shtml", c -> ok(s.diagnosis(c.user(), c.p("orderId")).getJSONArray("matching")));
        r.put(U + "deleteTinnitusMatching.shtml", c -> {
            JSONArray matching = s.diagnosis(c.user(), c.p("orderId")).getJSONArray("matching");
            s.checkOpen(c.user(), c.p("orderId"));
            matching.removeIf(entry -> c.p("tinnitusMatchingId").equals(((JSONObject) entry).getString("id")));
            return ok("删除成功", null);
        });
        r.put(U + "addTinnitusTestForInput.shtml", c -> {
            JSONObject diagnosis = s.diagnosis(c.user(), c.p("orderId"));
            s.checkOpen(c.user(), c.p("orderId"));
            JSONObject test = new JSONObject(true);
            test.put("id", s.nextId());
            for (String key : TEST) {
                if (c.params.containsKey(key) && !"id".equals(key)) {
                    test.put(key, c.p(key));
                }
            }
            diagnosis.put("test", test);
            return ok("保存成功", null);
        });
        r.put(U + "addTinnitusTestForUpload.shtml", c -> {
            JSONObject diagnosis = s.diagnosis(c.user(), c.p("orderId"));
            s.checkOpen(c.user(), c.p("orderId"));
            if (c.file == null || c.file.length == 0) {
                throw refuse("请选择听力图片");
            }
            String fileId = "up" + s.nextId();
            s.uploads.put(fileId, c.file);
            JSONObject test = new JSONObject(true);
            test.put("id", s.nextId());
            test.put("type", "0");
            test.put("hearingFile", fileId);
            diagnosis.put("test", test);
            return ok("上传成功", null);
        });
        r.put(U + "getTinnitusTestForTinnitus.shtml", c -> {
            JSONObject test = s.diagnosis(c.user(), c.p("orderId")).getJSONObject("test");
            JSONObject answer = new JSONObject(true);
            answer.put("flag", test == null ? "0" : "1");
            answer.put("tinnitusTest", test == null ? null : Api.pick(test, TEST));
            return ok(answer);
        });
        r.put(U + "getTinnitusTest.shtml", c -> {
            JSONObject test = s.diagnosis(c.user(), c.p("orderId")).getJSONObject("test");
            return ok(test == null ? new JSONObject() : Api.pick(test, TEST));
        });
        r.put(U + "deleteTinnitusTest.shtml", c -> {
            JSONObject diagnosis = s.diagnosis(c.user(), c.p("orderId"));
            s.checkOpen(c.user(), c.p("orderId"));
            if (diagnosis.getJSONObject("test") != null && c.p("tinnitusTestId").equals(diagnosis.getJSONObject("test").getString("id"))) {
                diagnosis.remove("test");
            }
            return ok("删除成功", null);
        });
        // true while the report is still open to changes.
        r.put(U + "checkForReport.shtml", c -> ok(!s.reportDone(c.user(), c.p("orderId"))));
        // The online-test tab: paid assessment orders whose report is still open.
        r.put(U + "unFinishOrderList.shtml", c -> {
            JSONObject user = c.user();
            JSONArray list = new JSONArray();
            for (JSONObject order : ShopApi.paidOrders(s, user, "assess")) {
                if (!s.reportDone(user, order.getString("id"))) {
                    list.add(s.orderView(order));
                }
            }
            return ok(list);
        });
        // true when another order holds a finished assessment whose matching and hearing test can be carried over.
        r.put(U + "checkForTinnitus.shtml", c -> {
            s.diagnosis(c.user(), c.p("orderId"));
            return ok(finishedElsewhere(s, c.user(), c.p("orderId")) != null);
        });
        r.put(U + "copyTinnitus.shtml", c -> {
            JSONObject diagnosis = s.diagnosis(c.user(), c.p("orderId"));
            s.checkOpen(c.user(), c.p("orderId"));
            JSONObject earlier = finishedElsewhere(s, c.user(), c.p("orderId"));
            if (earlier == null) {
                throw refuse("没有可沿用的测评记录");
            }
            diagnosis.put("matching", JSON.parseArray(earlier.getJSONArray("matching").toJSONString()));
            diagnosis.put("test", JSON.parseObject(earlier.getJSONObject("test").toJSONString()));
            return ok(true);
        });
        r.put(U + "checkTinnitusAssessForLastUnFinish.shtml", c -> {
            s.diagnosis(c.user(), c.p("orderId"));
            return ok(Store.unanswered(s.surveysOf(c.user(), c.p("orderId"), "assess")).size() == 1);
        });
        r.put(U + "getTinnitusForUnfinished.shtml", c -> {
            JSONObject user = c.user();
            JSONArray list = new JSONArray();
            for (JSONObject order : ShopApi.paidOrders(s, user, "assess")) {
                String orderId = order.getString("id");
                if (!s.reportDone(user, orderId)) {
                    JSONArray status = s.tinnitusStatus(user, orderId);
                    JSONObject unfinished = new JSONObject(true);
                    unfinished.put("userFlag", status.getJSONObject(0).getIntValue("status") == 1);
                    unfinished.put("tinnitusMatchingFlag", status.getJSONObject(1).getIntValue("status") == 1);
                    unfinished.put("tinnitusTestFlag", status.getJSONObject(2).getIntValue("status") == 1);
                    unfinished.put("order", s.orderView(order));
                    unfinished.put("mySurveyList", s.mySurveyViews(Store.unanswered(s.surveysOf(user, orderId, "assess"))));
                    list.add(unfinished);
                }
            }
            return ok(list);
        });

        // Surveys: the assessment surveys of an order and the follow-up surveys pushed after payment.
        r.put(U + "getTinnitusAssessList.shtml", c -> {
            s.diagnosis(c.user(), c.p("orderId"));
            return ok(s.mySurveyViews(s.surveysOf(c.user(), c.p("orderId"), "assess")));
        });
        r.put(U + "getMySurveyListForUnfinished.shtml", c -> {
            s.ownOrder(c.user(), c.p("orderId"));
            return ok(s.mySurveyViews(Store.unanswered(s.surveysOf(c.user(), c.p("orderId"), "track"))));
        });
        r.put(U + "getTinnitusAssessForm.shtml", c -> ok(s.mySurveyView(s.ownSurvey(c.user(), c.p("mySurveyId")), true)));
        r.put(U + "saveTinnitusAssessAnswerList.shtml", c -> {
            JSONObject mine = s.ownSurvey(c.user(), c.p("mySurveyId"));
            if ("assess".equals(mine.getString("kind"))) {
                s.checkOpen(c.user(), mine.getString("orderId"));
            }
            s.answer(mine, JSON.parseObject(c.p("paramsJson")));
            JSONObject result = new JSONObject(true);
            result.put("survey", Api.pick(s.seedById("surveys", mine.getString("surveyId")), "id", "title"));
            result.put("score", mine.getString("score"));
            return ok("提交成功", result);
        });
        r.put(U + "saveMySurveyAnswerList.shtml", c -> {
            s.answer(s.ownSurvey(c.user(), c.p("mySurveyId")), JSON.parseObject(c.p("paramsJson")));
            return ok("提交成功", null);
        });
        r.put(U + "getAnswerList.shtml", c -> {
            JSONObject mine = s.ownSurvey(c.user(), c.p("mySurveyId"));
            JSONObject survey = s.seedById("surveys", mine.getString("surveyId"));
            JSONObject answers = mine.getJSONObject("answers");
            JSONArray list = new JSONArray();
            for (Object item : Store.list(survey, "questionList")) {
                JSONObject question = (JSONObject) item;
                for (Object option : Store.list(question, "optionList")) {
                    if (answers != null && ((JSONObject) option).getString("id").equals(answers.getString(question.getString("id")))) {
                        JSONObject answer = new JSONObject(true);
                        answer.put("question", Api.pick(question, "id", "title"));
                        answer.put("option", Api.pick((JSONObject) option, "id", "text"));
                        list.add(answer);
                    }
                }
            }
            return ok(list);
        });
        r.put(U + "getSurveyListForGraph.shtml", c -> {
            s.ownOrder(c.user(), c.p("orderId"));
            Map<String, List<JSONObject>> bySurvey = new LinkedHashMap<>();
            for (JSONObject mine : s.surveysOf(c.user(), c.p("orderId"), "track")) {
                if ("1".equals(mine.getString("status"))) {
                    bySurvey.computeIfAbsent(mine.getString("surveyId"), id -> new ArrayList<>()).add(mine);
                }
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, List<JSONObject>> entry : bySurvey.entrySet()) {
                JSONObject status = Api.pick(s.seedById("surveys", entry.getKey()), "title", "scoreStyle");
                status.put("mySurveyList", s.mySurveyViews(entry.getValue()));
                list.add(status);
            }
            return ok(list);
        });
        r.put(U + "getMySurveyListForHistory.shtml", c -> {
            s.ownOrder(c.user(), c.p("orderId"));
            Map<String, List<JSONObject>> byRound = new LinkedHashMap<>();
            for (JSONObject mine : s.surveysOf(c.user(), c.p("orderId"), "track")) {
                byRound.computeIfAbsent(mine.getString("pushTimes"), round -> new ArrayList<>()).add(mine);
            }
            JSONArray list = new JSONArray();
            for (Map.Entry<String, List<JSONObject>> round : byRound.entrySet()) {
                JSONObject history = new JSONObject(true);
                history.put("pushTimes", round.getKey());
                if (Store.unanswered(round.getValue()).isEmpty()) {
                    StringBuilder feedback = new StringBuilder();
                    for (JSONObject mine : round.getValue()) {
                        feedback.append(mine.getString("content"));
                    }
                    JSONObject content = new JSONObject(true);
                    content.put("contentForUser", feedback.toString());
                    history.put("feedback", content);
                }
                history.put("mySurveyList", s.mySurveyViews(round.getValue()));
                list.add(history);
            }
            return ok(list);
        });
        r.put(U + "getMySurveyListForUn.shtml", c -> {
            JSONObject user = c.user();
            JSONArray list = new JSONArray();
            for (JSONObject order : s.ordersOf(user)) {
                List<JSONObject> open = Store.unanswered(s.surveysOf(user, order.getString("id"), "track"));
                if (!open.isEmpty()) {
                    JSONObject item = new JSONObject(true);
                    item.put("order", s.orderView(order));
                    item.put("mySurveyList", s.mySurveyViews(open));
                    list.add(item);
                }
            }
            return ok(list);
        });

        // Consultations: a user's question reaches the named doctor, the doctor's reply reaches the user.
        r.put(U + "getDoctorList.shtml", c -> {
            List<JSONObject> list = new ArrayList<>();
            for (Object doctor : s.seedList("doctors")) {
                if (((JSONObject) doctor).getString("name").contains(c.p("param"))) {
                    list.add(s.doctorView(((JSONObject) doctor).getString("id")));
                }
            }
            return ok(Api.page(list, c.pInt("pageNo", 1), c.pInt("pageSize", 0)));
        });
        r.put(U + "getDoctorInfo.shtml", c -> ok(s.doctorView(doctor(s, c.p("doctorId")).getString("id"))));
        r.put(U + "getFreeConsultingCount.shtml", c -> ok(freeConsultations(s, c.user())));
        r.put(U + "saveDoctorConsulting.shtml", c -> {
            JSONObject user = c.user();
            JSONObject doctor = doctor(s, c.p("doctorId"));
            if (Store.isBlank(c.p("question"))) {
                throw refuse("请输入咨询内容");
            }
            boolean free = "0".equals(c.p("isFree"));
            if (free && freeConsultations(s, user) <= 0) {
                throw refuse("您暂无免费咨询机会");
            }
            JSONObject consultation = new JSONObject(true);
            consultation.put("id", s.nextId());
            consultation.put("userId", user.getString("id"));
            consultation.put("doctorId", doctor.getString("id"));
            consultation.put("question", c.p("question"));
            consultation.put("quetsionTime", Store.now());
            consultation.put("isFree", free ? "0" : "1");
            consultation.put("isReply", "0");
            if (!free) {
                JSONObject product = s.product(s.seed.getJSONObject("settings").getString("consultProductId"));
                JSONObject order = s.newOrder(user, product, product.getString("price"));
                order.put("name", order.getString("name") + "：" + doctor.getString("name"));
                consultation.put("orderId", order.getString("id"));
            }
            s.consultations.add(consultation);
            return ok("提交成功", s.consultationView(consultation));
        });
        r.put(U + "getMyConsultingList.shtml", c -> {
            JSONObject user = c.user();
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject consultation : s.consultations) {
                if (consultation.getString("userId").equals(user.getString("id"))) {
                    list.add(0, s.consultationView(consultation));
                }
            }
            return ok(Api.page(list, c.pInt("pageNo", 1), c.pInt("pageSize", 0)));
        });
        r.put(U + "getConsultingList.shtml", c -> {
            c.user();
            return ok(Api.page(consultations(s, null, "1"), c.pInt("pageNo", 1), c.pInt("pageSize", 0)));
        });
        r.put(U + "delMyConsulting.shtml", c -> {
            JSONObject user = c.user();
            if (!s.consultations.removeIf(consultation -> consultation.getString("id").equals(c.p("consultingId"))
                    && consultation.getString("userId").equals(user.getString("id")))) {
                throw refuse("咨询不存在");
            }
            return ok("删除成功", null);
        });

        // The doctor console.
        r.put(D + "getConsultingListForNoReply.shtml", c -> ok(Api.page(consultations(s, c.doctor(), "0"), c.pInt("pageNo", 1), c.pInt("pageSize", 0))));
        r.put(D + "getConsultingListForReply.shtml", c -> ok(Api.page(consultations(s, c.doctor(), "1"), c.pInt("pageNo", 1), c.pInt("pageSize", 0))));
        r.put(D + "getConsultingListForNoReplyCount.shtml", c -> ok(consultations(s, c.doctor(), "0").size()));
        r.put(D + "updateConsultingForReply.shtml", c -> {
            JSONObject doctor = c.doctor();
            if (Store.isBlank(c.p("answer"))) {
                throw refuse("请输入回复内容");
            }
            for (JSONObject consultation : s.consultations) {
                if (consultation.getString("id").equals(c.p("consultingId")) && consultation.getString("doctorId").equals(doctor.getString("id"))
                        && s.reachesDoctor(consultation)) {
                    consultation.put("answer", c.p("answer"));
                    consultation.put("answerTime", Store.now());
                    consultation.put("isReply", "1");
                    return ok("回复成功", null);
                }
            }
            throw refuse("咨询不存在");
        });
        r.put(D + "getMyQrcodeForDoctor.shtml", c -> ok(Api.pick(c.doctor(), "id", "qrCode")));
        // Users who registered with the doctor's id as their source, between registerDate.start and .end.
        r.put(D + "recommendUser.shtml", c -> {
            JSONArray list = new JSONArray();
            for (JSONObject user : recommended(s, c)) {
                list.add(Api.pick(s.userView(user), "id", "name", "mobile", "createDate"));
            }
            return ok(list);
        });
        r.put(D + "recommendUser/count.shtml", c -> ok(count(recommended(s, c).size())));
        r.put(D + "solutionOrder.shtml", c -> {
            JSONArray list = new JSONArray();
            for (JSONObject order : solutionOrders(s, c)) {
                JSONObject view = s.orderView(order);
                view.put("userName", s.users.get(order.getString("userId")).getString("name"));
                view.put("mobile", s.users.get(order.getString("userId")).getString("mobile"));
                list.add(view);
            }
            return ok(list);
        });
        r.put(D + "solutionOrder/count.shtml", c -> ok(count(solutionOrders(s, c).size())));

        // Articles and the v2 science columns.
        r.put(U + "getArticleList.shtml", c -> {
            List<Object> list = new ArrayList<>(s.seedList("articles"));
            list.sort((a, b) -> Long.compare(((JSONObject) b).getLongValue("createDate"), ((JSONObject) a).getLongValue("createDate")));
            return ok(Api.page(list, c.pInt("pageNo", 1), c.pInt("pageSize", 0)));
        });
        r.put("/v2/sciCols", c -> {
            List<Object> list = new ArrayList<>();
            for (Object column : s.seedList("sciCols")) {
                if (c.p("type").equals(((JSONObject) column).getString("type")) && c.p("permission").equals(((JSONObject) column).getString("permission"))) {
                    list.add(column);
                }
            }
            JSONObject answer = new JSONObject(true);
            answer.put("content", Api.page(list, c.pInt("number", 1), c.pInt("size", 0)));
            answer.put("totalElements", list.size());
            return ok(answer);
        });
        r.put("/v2/sciCol/{id}/videos", c -> {
            JSONArray videos = s.seed.getJSONObject("sciVideos").getJSONArray(c.p("id"));
            return videos == null ? new JSONArray() : videos;
        });
    }

    /** The diagnosis of the user's newest other paid assessment order whose report is finished, or null. */
    private static JSONObject finishedElsewhere(Store s, JSONObject user, String orderId) {
        for (JSONObject order : ShopApi.paidOrders(s, user, "assess")) {
            if (!order.getString("id").equals(orderId) && s.reportDone(user, order.getString("id"))) {
                return s.diagnosis(user, order.getString("id"));
            }
        }
        return null;
    }

    private static JSONObject doctor(Store s, String doctorId) {
        JSONObject doctor = s.seedById("doctors", doctorId);
        if (doctor == null) {
            throw refuse("医生不存在");
        }
        return doctor;
    }

    /** Members and users with a paid service have a number of free questions; each free question uses one. */
    private static int freeConsultations(Store s, JSONObject user) {
        boolean student = s.isMember(user);
        for (JSONObject order : s.ordersOf(user)) {
            student |= Store.paid(order) && "1".equals(order.getString("type"));
        }
        if (!student) {
            return 0;
        }
        int used = 0;
        for (JSONObject consultation : s.consultations) {
            used += consultation.getString("userId").equals(user.getString("id")) && "0".equals(consultation.getString("isFree")) ? 1 : 0;
        }
        return Math.max(s.seed.getJSONObject("settings").getIntValue("freeConsultations") - used, 0);
    }

    /** Consultations that reached the doctor (all doctors when null), replied ("1") or not ("0"), newest first. */
    private static List<JSONObject> consultations(Store s, JSONObject doctor, String isReply) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject consultation : s.consultations) {
            if ((doctor == null || consultation.getString("doctorId").equals(doctor.getString("id")))
                    && isReply.equals(consultation.getString("isReply")) && s.reachesDoctor(consultation)) {
                list.add(0, s.consultationView(consultation));
            }
        }
        return list;
    }

    private static List<JSONObject> recommended(Store s, StubServer.Call c) {
        String doctorId = c.doctor().getString("id");
        long start = date(c.p("registerDate.start"), Long.MIN_VALUE);
        long end = date(c.p("registerDate.end"), Long.MAX_VALUE);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject user : s.users.values()) {
            long created = user.getLongValue("createDate");
            if (doctorId.equals(user.getString("sourceId")) && created >= start && created <= end) {
                list.add(user);
            }
        }
        return list;
    }

    /** Paid orders of the users the doctor brought in, placed between the two dates. */
    private static List<JSONObject> solutionOrders(Store s, StubServer.Call c) {
        String doctorId = c.doctor().getString("id");
        long start = date(c.p("registerDate.start"), Long.MIN_VALUE);
        long end = date(c.p("registerDate.end"), Long.MAX_VALUE);
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject order : s.orders.values()) {
            long created = order.getLongValue("createDate");
            if (Store.paid(order) && doctorId.equals(s.users.get(order.getString("userId")).getString("sourceId"))
                    && created >= start && created <= end) {
                list.add(order);
            }
        }
        return list;
    }

    /** The app sends local time as yyyy-MM-dd'T'HH:mm:ss.SSS'Z'. */
    private static long date(String text, long fallback) {
        try {
            return text.isEmpty() ? fallback : new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").parse(text).getTime();
        } catch (ParseException e) {
            throw refuse("日期格式错误");
        }
    }

    private static JSONObject count(int count) {
        JSONObject answer = new JSONObject(true);
        answer.put("count", count);
        return answer;
    }
}
