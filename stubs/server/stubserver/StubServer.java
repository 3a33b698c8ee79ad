/*
 * Stand-in for the app's backend, which can't be had: one small HTTP server on 127.0.0.1 (a free
 * port) serving only the endpoints the app's Retrofit/OkHttp interfaces call. Course and content
 * data come from stubs/data.json (editable); what the app sends is kept in memory and answers later
 * requests. start() points the app at it through the system property app.host.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

public final class StubServer {

    /** One request as a handler sees it: method, path, query and body parameters, JSON body. */
    public static final class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        public JsonElement json;
        /** The body as sent (an uploaded file's bytes). */
        public byte[] raw;

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }
    }

    /** An answer with its own HTTP status (a handler returns it for a failing request). */
    public static final class Status {
        public final int code;
        public final Object body;

        public Status(int code, Object body) {
            this.code = code;
            this.body = body;
        }
    }

    private static final Map<String, Function<Request, Object>> ROUTES = new ConcurrentHashMap<>();
    /** Every request served, as "METHOD path", in order (what tests look at). */
    public static final List<String> REQUESTS = new CopyOnWriteArrayList<>();
    /** What the app has sent, by collection name. */
    public static final Map<String, JsonObject> STORE = new ConcurrentHashMap<>();
    private static JsonObject data;
    private static HttpServer server;
    private static final Gson GSON = new Gson();
    private static final java.util.Random RANDOM = new java.security.SecureRandom();

    static {
        // The device lists that decide phone or pad layout.
        route("GET", "/adult-gw/adult-app/api/dodo-app/device/whiteList",
                request -> ok(data().get("deviceWhiteList")));
        // The ad-attribution report of the device's OAID (HuaweiADEventHelper). Each upload is
        // kept under "advBehavior"; the app counts only code 200 as accepted.
        route("POST", "/gw/activity-api/api/activity/advBehavior/upload/ocpc", request -> {
            JsonObject events = STORE.computeIfAbsent("advBehavior", key -> {
                JsonObject created = new JsonObject();
                created.add("uploads", new JsonArray());
                return created;
            });
            synchronized (events) {
                events.getAsJsonArray("uploads").add(request.json != null ? request.json : GSON.toJsonTree(request.params));
            }
            JsonObject body = new JsonObject();
            body.addProperty("code", 200);
            body.addProperty("msg", "ok");
            return body;
        });
        // The account with its kids and kid-adult bindings (AccountLoginArms), from "studentsInfo".
        route("GET", "/api/ipad/px/login/getStudentsInfo", request -> ok(data().get("studentsInfo")));
        // The adult password check before a profile switch (AdultDialog, PasswordCheckHelper).
        // Each account's adult password is kept under "adultPasswords" (parent id -> password),
        // seeded from the data file's "adultPasswords"; a match answers code 0, anything else is
        // refused with a non-zero code and a message.
        route("POST", "/account/login/checkPassword", request -> {
            JsonObject passwords = STORE.computeIfAbsent("adultPasswords",
                    key -> data().getAsJsonObject("adultPasswords").deepCopy());
            String parentId = request.params.getOrDefault("parentId", "");
            String password = request.params.getOrDefault("password", "");
            JsonElement expected;
            synchronized (passwords) {
                expected = passwords.get(parentId);
            }
            boolean match = expected != null && !expected.isJsonNull() && expected.getAsString().equals(password);
            JsonObject answer = new JsonObject();
            answer.addProperty("code", match ? 0 : 1);
            answer.addProperty("desc", match ? "ok" : "密码错误");
            answer.addProperty("msg", match ? "ok" : "密码错误");
            return answer;
        });
        // The network check (NetworkTracePresenter). Its HTTP trace requests the address itself;
        // its report (ping, DNS and HTTP results) is kept under "nettrace", and the answer's token,
        // the report's number in that store, is shown as the test number.
        route("GET", "/", request -> ok(JsonNull.INSTANCE));
        route("POST", "/nettrace/report", request -> {
            JsonObject traces = STORE.computeIfAbsent("nettrace", key -> {
                JsonObject created = new JsonObject();
                created.add("reports", new JsonArray());
                return created;
            });
            String token;
            synchronized (traces) {
                JsonArray reports = traces.getAsJsonArray("reports");
                reports.add(request.json != null ? request.json : GSON.toJsonTree(request.params));
                token = String.valueOf(reports.size());
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("token", token);
            return ok(answer);
        });
        // The child profile edit screen (PersonEditActivity). An edit (one field per request)
        // is kept under "studentInfo" by student id; a profile read takes the page texts and
        // options from data "studentInfo", the kid's names, avatar and gender from "studentsInfo",
        // then the stored edits over them.
        route("GET", "/api/android/pad/student/getStudentInfo", request -> {
            String studentId = request.params.get("studentId");
            if (studentId == null || studentId.isEmpty()) {
                return fail(400, "studentId required");
            }
            return ok(studentProfile(studentId));
        });
        route("POST", "/api/android/pad/student/editStudentInfo", request -> {
            JsonObject edit = request.json != null && request.json.isJsonObject()
                    ? request.json.getAsJsonObject() : GSON.toJsonTree(request.params).getAsJsonObject();
            JsonElement studentId = edit.get("studentId");
            if (studentId == null || studentId.isJsonNull()) {
                return ok(new JsonPrimitive(false));
            }
            JsonObject students = STORE.computeIfAbsent("studentInfo", key -> new JsonObject());
            synchronized (students) {
                JsonObject stored = students.getAsJsonObject(studentId.getAsString());
                if (stored == null) {
                    stored = new JsonObject();
                    students.add(studentId.getAsString(), stored);
                }
                for (Map.Entry<String, JsonElement> field : edit.entrySet()) {
                    if (!field.getKey().equals("studentId")) {
                        stored.add(field.getKey(), field.getValue());
                    }
                }
            }
            return ok(new JsonPrimitive(true));
        });
        // The NPS survey (SettingActivity, NpsDialogUtils). The question comes from "nps"; each
        // saved score is kept under "nps" by its npsId, and a survey already answered is sent back
        // as read.
        route("GET", "/api/android/pad/homepage/feedback/nps/getNpsFeedbackInfo", request -> {
            JsonObject saved = STORE.get("nps");
            JsonObject ask = new JsonObject();
            ask.add("npsDescription", data().getAsJsonObject("nps").get("npsDescription"));
            ask.addProperty("timestamp", System.currentTimeMillis());
            ask.addProperty("read", saved != null && saved.has(String.valueOf(request.params.get("npsId"))));
            return okModle(ask);
        });
        route("POST", "/api/android/pad/homepage/feedback/nps/saveNpsFeedbackInfo", request -> {
            JsonObject saved = STORE.computeIfAbsent("nps", key -> new JsonObject());
            JsonObject score = request.json.getAsJsonObject();
            synchronized (saved) {
                saved.add(score.get("npsId").getAsString(), score);
            }
            return okModle(new JsonPrimitive(1));
        });
        // The resources shown before login (LibraryResActivity, NotLoggedResActivity), from
        // "welcomeResource".
        route("GET", "/api/android/pad/handler/getWelcomeResource", request -> ok(data().get("welcomeResource")));
        // The free resources of the pad account screen before login (FreeResActivity), from
        // "freeResourceList"; the screen reads code 200 as success.
        route("GET", "/api/android/pad/resource/getFreeResourceList", request -> okModle(data().get("freeResourceList")));
        // The H5 login chain (GetMineService): a fresh token with the parent's cookies, then
        // the family (parent, kids with their cookies, kid-adult bindings), both read from the
        // account in "studentsInfo".
        // Phone sign-in of the login core (AccountRepository). A code "sent" to a number is
        // written to the log and kept under "verifyCodes"; that number with that code signs in.
        // Accounts (phone -> id, token, password) are kept under "accounts", seeded from the data
        // file's "accounts"; the account whose id is the studentsInfo parent's has its kids.
        route("POST", "/pub/union-account/verifyCode/send", StubServer::sendVerifyCode);
        route("POST", "/pub/union-account/login/verifyCode", request -> {
            String phone = request.params.getOrDefault("phone", "");
            if (!codeMatches(phone, request.params.get("verifyCode"))) {
                return fail(110001, "验证码错误");
            }
            JsonObject account = account(phone);
            return account == null ? fail(110111, "账号未注册") : ok(accountInfo(account));
        });
        // After three wrong passwords for a number its password sign-in asks for the captcha
        // (HTTP 410, NEED_GEETEST_VERIFY; CaptchaCheckInterceptor); wrong ones are counted under
        // "passwordFailures".
        route("POST", "/pub/union-account/login/password", request -> {
            String phone = request.params.getOrDefault("phone", "");
            JsonObject account = account(phone);
            if (account == null) {
                return fail(140001, "账号未注册");
            }
            JsonObject failures = STORE.computeIfAbsent("passwordFailures", key -> new JsonObject());
            synchronized (failures) {
                if (failures.has(phone) && failures.get(phone).getAsInt() >= 3) {
                    return new Status(410, fail(410, "NEED_GEETEST_VERIFY"));
                }
            }
            JsonElement password = account.get("password");
            if (password == null || password.isJsonNull()
                    || !password.getAsString().equals(request.params.getOrDefault("password", ""))) {
                synchronized (failures) {
                    failures.addProperty(phone, failures.has(phone) ? failures.get(phone).getAsInt() + 1 : 1);
                }
                return fail(110002, "密码错误");
            }
            return ok(accountInfo(account));
        });
        route("POST", "/pub/union-account/signUp/verifyCode", request -> {
            String phone = request.params.getOrDefault("phone", "");
            if (!codeMatches(phone, request.params.get("verifyCode"))) {
                return fail(110001, "验证码错误");
            }
            JsonObject account = account(phone);
            if (account == null) {
                JsonObject accounts = accounts();
                synchronized (accounts) {
                    account = new JsonObject();
                    account.addProperty("id", String.valueOf(1000 + accounts.size()));
                    account.addProperty("token", "token-" + phone);
                    accounts.add(phone, account);
                }
            }
            return ok(accountInfo(account));
        });
        // Password reset of the pad login screens. Its code is sent like a sign-in code; the
        // reset sets the account's password when that code matches, and ends the account's session:
        // its token is kept under "revokedTokens" (a request that sends it is answered 401) and the
        // account gets a new one for its next sign-in. Regions come from "regions".
        route("POST", "/pub/union-account/forgetPassword/verifyCode/send", StubServer::sendVerifyCode);
        route("POST", "/pub/union-account/forgetPassword", request -> {
            String phone = request.params.getOrDefault("phone", "");
            if (!codeMatches(phone, request.params.get("verifyCode"))) {
                return fail(110001, "验证码错误");
            }
            JsonObject account = account(phone);
            if (account == null) {
                return fail(110111, "账号未注册");
            }
            JsonObject revoked = STORE.computeIfAbsent("revokedTokens", key -> new JsonObject());
            synchronized (accounts()) {
                account.addProperty("password", request.params.getOrDefault("password", ""));
                revoked.addProperty(stringOf(account, "token"), phone);
                account.addProperty("token", "token-" + phone + "-" + revoked.size());
            }
            return ok(JsonNull.INSTANCE);
        });
        route("GET", "/pub/union-account/region/list", request -> ok(data().get("regions")));
        route("GET", "/api/android/pad/user/refreshToken", request -> ok(loginInfo()));
        route("GET", "/api/android/pad/user/getMine", request -> ok(mineInfo()));
        // The remote-config library's fetch (RookieConfigHolder): every key with its value, from
        // "remoteConfig".
        route("GET", "/rookieconfig/configs", request -> ok(data().get("remoteConfig")));
        // Push binding (PushNetworkUtils): a bind keeps the device's push token and channel under
        // "pushBindings" by deviceToken, for the account whose token is sent; an unbind removes the
        // device's binding, and one for a device that is not bound is refused.
        route("POST", "/api/android/pad/vkpush/device/bind", request -> {
            String token = request.params.getOrDefault("token", "");
            String userId = "";
            for (Map.Entry<String, JsonElement> account : accounts().entrySet()) {
                if (token.equals(stringOf(account.getValue().getAsJsonObject(), "token"))) {
                    userId = stringOf(account.getValue().getAsJsonObject(), "id");
                }
            }
            if (userId.isEmpty()) {
                return fail(401, "not signed in");
            }
            JsonObject binding = new JsonObject();
            binding.addProperty("device_id", request.params.getOrDefault("deviceToken", ""));
            binding.addProperty("user_id", userId);
            binding.addProperty("push_token", request.params.getOrDefault("clientToken", ""));
            binding.addProperty("channel", request.params.getOrDefault("pushChannel", ""));
            binding.addProperty("status", 1);
            binding.addProperty("created_at", System.currentTimeMillis());
            JsonObject bindings = STORE.computeIfAbsent("pushBindings", key -> new JsonObject());
            synchronized (bindings) {
                bindings.add(request.params.getOrDefault("deviceToken", ""), binding);
            }
            return okModle(binding);
        });
        route("POST", "/api/android/pad/vkpush/device/unbind", request -> {
            JsonObject bindings = STORE.computeIfAbsent("pushBindings", key -> new JsonObject());
            synchronized (bindings) {
                JsonElement binding = bindings.remove(request.params.getOrDefault("deviceToken", ""));
                return binding == null ? fail(404, "device not bound") : okModle(binding);
            }
        });
        // The phone + password login of the study module (LoginActivity, /user/signup). With
        // is_encrypted = 1 the alias (the phone) and the password come RSA-encrypted under the app's
        // public key and are read with the private key in stubs/login_rsa_private.pem. The password
        // is checked against the account's under "accounts"; the answer is the account's token and,
        // for the studentsInfo parent, its cookies.
        route("POST", "/api/android/pad/user/login", request -> {
            JsonObject body = request.json.getAsJsonObject();
            boolean encrypted = body.has("is_encrypted") && body.get("is_encrypted").getAsInt() == 1;
            String phone = encrypted ? decrypt(body.get("alias").getAsString()) : body.get("alias").getAsString();
            String password = encrypted ? decrypt(body.get("password").getAsString()) : body.get("password").getAsString();
            JsonObject account = account(phone);
            if (account == null) {
                return fail(140001, "账号未注册");
            }
            JsonElement expected = account.get("password");
            if (expected == null || expected.isJsonNull() || !expected.getAsString().equals(password)) {
                return fail(110002, "密码错误");
            }
            JsonObject students = data().getAsJsonObject("studentsInfo");
            boolean parent = students.getAsJsonObject("studentList").getAsJsonObject("parent").get("id")
                    .getAsString().equals(account.get("id").getAsString());
            JsonObject info = new JsonObject();
            info.add("token", account.get("token"));
            info.add("setCookies", parent ? students.get("setcookie") : new JsonArray());
            return ok(info);
        });
        // Password change via image code (TestActivity). The image code is drawn into a PNG
        // (sent as a data URI) and also written to the log; an SMS code for a mobile is sent only
        // when the image code matches its key, and written to the log; the new password is kept
        // as the password of the mobile's account under "accounts" when the SMS code matches.
        route("GET", "/api/verifycode/image", request -> {
            String key = java.util.UUID.randomUUID().toString();
            String code = String.format("%04d", RANDOM.nextInt(10000));
            JsonObject images = STORE.computeIfAbsent("imageCodes", k -> new JsonObject());
            synchronized (images) {
                images.addProperty(key, code);
            }
            log("image code " + code + " for key " + key);
            JsonObject image = new JsonObject();
            image.addProperty("key", key);
            image.addProperty("imageCode", "data:image/png;base64," + codeImage(code));
            return okModle(image);
        });
        route("POST", "/api/verifycode/sms", request -> {
            JsonObject images = STORE.computeIfAbsent("imageCodes", k -> new JsonObject());
            JsonElement expected;
            synchronized (images) {
                expected = images.remove(request.params.getOrDefault("key", ""));
            }
            String mobile = request.params.getOrDefault("mobile", "");
            if (expected == null || !expected.getAsString().equals(request.params.get("imageCode")) || mobile.isEmpty()) {
                return fail(400, "图片验证码错误");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            JsonObject smsCodes = STORE.computeIfAbsent("smsCodes", k -> new JsonObject());
            synchronized (smsCodes) {
                smsCodes.addProperty(mobile, code);
            }
            log("sms code " + code + " to " + mobile + " (" + request.params.get("source") + ")");
            return okModle(new JsonPrimitive(mobile));
        });
        route("POST", "/api/parent/changePassword", request -> {
            String mobile = request.params.getOrDefault("mobile", "");
            String password = request.params.getOrDefault("password", "");
            JsonObject smsCodes = STORE.computeIfAbsent("smsCodes", k -> new JsonObject());
            JsonElement expected;
            synchronized (smsCodes) {
                expected = smsCodes.get(mobile);
                if (expected != null && expected.getAsString().equals(request.params.get("verifyCode"))) {
                    smsCodes.remove(mobile);
                } else {
                    expected = null;
                }
            }
            JsonObject accounts = accounts();
            JsonObject answer = new JsonObject();
            synchronized (accounts) {
                if (expected == null) {
                    answer.addProperty("code", "400");
                    answer.addProperty("msg", "验证码错误");
                } else if (!accounts.has(mobile)) {
                    answer.addProperty("code", "404");
                    answer.addProperty("msg", "账号不存在");
                } else if (password.isEmpty()) {
                    answer.addProperty("code", "400");
                    answer.addProperty("msg", "密码为空");
                } else {
                    accounts.getAsJsonObject(mobile).addProperty("password", password);
                    answer.addProperty("code", "200");
                    answer.addProperty("msg", "ok");
                }
            }
            return answer;
        });
        // Listening progress the audio player reports for a signed-in user (ReferralApi), kept
        // under "storyProgress" (story id -> seconds); the bare answer is true.
        route("POST", "/gw/parentfastapp/api/app/story/reportProgress", request -> {
            JsonObject progress = STORE.computeIfAbsent("storyProgress", key -> new JsonObject());
            synchronized (progress) {
                progress.addProperty(request.params.getOrDefault("storyId", ""), request.params.getOrDefault("progress", ""));
            }
            return new JsonPrimitive(true);
        });
        // The check-in card of a finished lesson (CheckInPresenter), from "checkIns" by lesson id;
        // a lesson without one answers without data.
        route("GET", "/adult-gw/adult-app/api/dodo-app/course/checkInInfo", request -> {
            JsonObject checkIns = data().has("checkIns") ? data().getAsJsonObject("checkIns") : new JsonObject();
            JsonElement card = checkIns.get(request.params.getOrDefault("lessonId", ""));
            return ok(card == null ? JsonNull.INSTANCE : card);
        });
        // Lesson status reports (LessonStatusReporter): the last status of each lesson per
        // student is kept under "lessonStatus" ("studentId/lessonId" -> statusType).
        route("POST", "/adult-gw/adult-app/api/dodo-app/course/reportStatus", request -> {
            JsonObject status = request.json != null && request.json.isJsonObject()
                    ? request.json.getAsJsonObject().getAsJsonObject("data") : null;
            if (status == null || !status.has("lessonId") || !status.has("statusType")) {
                return fail(400, "no status");
            }
            JsonObject reports = STORE.computeIfAbsent("lessonStatus", key -> new JsonObject());
            synchronized (reports) {
                reports.add(status.get("studentId") + "/" + status.get("lessonId").getAsString(), status.get("statusType"));
            }
            return ok(JsonNull.INSTANCE);
        });
        // The upgrade info of the widget service (UpgradeNetUtils.get, through ComInterceptor):
        // the query it sends (with the interceptor's common parameters) is kept under
        // "upgradeQuery"; the answer is the first "upgrade" entry of "appPopupList".
        route("GET", "/api/apptest/getUpgradePopupInfoForJJByVnAndOs", request -> {
            STORE.put("upgradeQuery", GSON.toJsonTree(request.params).getAsJsonObject());
            for (JsonElement popup : data().getAsJsonArray("appPopupList")) {
                if ("upgrade".equals(popup.getAsJsonObject().get("business").getAsString())) {
                    return okModle(popup.getAsJsonObject().getAsJsonArray("data").get(0));
                }
            }
            return okModle(JsonNull.INSTANCE);
        });
        // The parent-side repositories read their beans bare (ParentResultProcessor gets the
        // service's declared type). Recent lessons of the widget (RecentLessonRepository) from
        // "recentLessons"; the named links (LinkListRepository) from "linkList".
        route("GET", "/api/app/widget/nearestClassList", request -> data().get("recentLessons"));
        route("GET", "/api/app/common/linkList", request -> data().get("linkList"));
        // The study page (ParentCenterRepository): a kid's study cards from "studyCards" by
        // student id (no cards for an unknown kid), banners and parent-centre tabs; likes and votes
        // are kept under "parentShow".
        route("GET", "/api/app/study/cards", request -> {
            JsonElement cards = data().getAsJsonObject("studyCards").get(request.params.getOrDefault("studentId", ""));
            return cards != null ? cards : new JsonObject();
        });
        route("GET", "/api/app/study/banner", request -> data().get("studyBanners"));
        route("GET", "/api/app/parentCenter/tabs", request -> data().get("parentCenterTabs"));
        route("POST", "/api/app/parentShow/thumbUp", request -> {
            JsonObject shows = STORE.computeIfAbsent("parentShow", key -> new JsonObject());
            synchronized (shows) {
                shows.addProperty("thumbUp:" + request.params.get("parentId") + ":" + request.params.get("id"),
                        Boolean.parseBoolean(request.params.get("isPoint")));
            }
            return new JsonPrimitive("ok");
        });
        route("POST", "/api/app/parentShow/vote", request -> {
            JsonObject shows = STORE.computeIfAbsent("parentShow", key -> new JsonObject());
            synchronized (shows) {
                JsonArray votes = shows.has("votes") ? shows.getAsJsonArray("votes") : new JsonArray();
                votes.add(request.json);
                shows.add("votes", votes);
            }
            return new JsonObject();
        });
        // The QR scanner's lookup (ScanCommonRequester): the page URL of a code from
        // "scanCodes"; each scan is kept under "scans". An unknown code gets HTTP 404.
        route("GET", "/api/app/qrcode/scanCommonUrl", request -> {
            JsonObject scans = STORE.computeIfAbsent("scans", key -> {
                JsonObject created = new JsonObject();
                created.add("codes", new JsonArray());
                return created;
            });
            synchronized (scans) {
                scans.getAsJsonArray("codes").add(request.params.getOrDefault("code", ""));
            }
            JsonElement url = data().getAsJsonObject("scanCodes").get(request.params.getOrDefault("code", ""));
            return url != null ? url : new Status(404, fail(404, "unknown code"));
        });
        // A course recording's media information (PlaybackMediaInfoLoader) from "mediaInfo" by
        // course id.
        route("GET", "/api/playback/mediaInfo", request -> {
            JsonElement info = data().getAsJsonObject("mediaInfo").get(request.params.getOrDefault("courseId", ""));
            return info != null ? info : fail(404, "unknown course");
        });
        // The parent account with its kids (CheckAndGetAccountManager), a bare answer: what is
        // kept under "babysInfo", else the data file's account ("studentsInfo"."studentList").
        route("GET", "/gw/parentfastapp/api/app/homepage/v3/getBabysInfoList", request -> {
            JsonObject kept = STORE.get("babysInfo");
            return kept != null ? kept : data().getAsJsonObject("studentsInfo").get("studentList");
        });
        // Binding the account to WeChat (WeChatBindDialog, PopupService.bindWeChat), a plain
        // stand-in: each authorisation code with its app id is kept under "wechatBindings", and a
        // non-empty code binds.
        route("POST", "/gw/union-account/account/wechat/app/binding", request -> {
            String code = request.params.getOrDefault("thirdPartyCode", "");
            JsonObject bindings = STORE.computeIfAbsent("wechatBindings", key -> new JsonObject());
            synchronized (bindings) {
                bindings.addProperty(code, request.params.getOrDefault("appId", ""));
            }
            return ok(new JsonPrimitive(!code.isEmpty()));
        });
        // The popup list: the home popups (PopupQueue through PopupRepository) from
        // "homePopups", then the "appPopupList" entries, whose "upgrade" entry's version tells the
        // upgrade check (UpgradeServerManager) whether the app is up to date.
        route("GET", "/adult-gw/adult-app/api/dodo-app/mine/getAppPopupList", request -> {
            JsonArray popups = data().getAsJsonArray("homePopups").deepCopy();
            popups.addAll(data().getAsJsonArray("appPopupList"));
            return ok(popups);
        });
        // Videos a kid has watched (MediaNetUtils.saveSeenStatus) are kept under "videoSeen",
        // student id -> video ids; a video's record info (DynamicPlayerActivity) comes from
        // "recordInfo" by video id, status 1 once that kid has watched it.
        route("POST", "/api/android/pad/material/video/alreadySeen", request -> {
            String student = request.params.getOrDefault("studentId", "");
            String video = request.params.getOrDefault("videoId", "");
            if (student.isEmpty() || video.isEmpty()) {
                return fail(400, "studentId and videoId required");
            }
            JsonObject seen = STORE.computeIfAbsent("videoSeen", key -> new JsonObject());
            synchronized (seen) {
                if (!seen.has(student)) {
                    seen.add(student, new JsonArray());
                }
                if (!seen.getAsJsonArray(student).contains(new JsonPrimitive(video))) {
                    seen.getAsJsonArray(student).add(video);
                }
            }
            return okModle(new JsonObject());
        });
        route("GET", "/api/android/pad/material/audio/getRecordInfo", request -> {
            String video = request.params.getOrDefault("videoId", "");
            JsonElement info = data().getAsJsonObject("recordInfo").get(video);
            if (info == null) {
                return fail(404, "unknown video");
            }
            JsonObject answer = info.getAsJsonObject().deepCopy();
            JsonObject seen = STORE.get("videoSeen");
            boolean watched = seen != null && seen.has(request.params.getOrDefault("studentId", ""))
                    && seen.getAsJsonArray(request.params.get("studentId")).contains(new JsonPrimitive(video));
            answer.addProperty("status", watched ? 1 : 0);
            return okModle(answer);
        });
        // A pre-class video's recording report (RecodeModule.preRecordUploadCallBack): the
        // uploaded recording's URL and score, kept under "preRecordings", student id -> lesson id
        // -> record start time -> report.
        route("POST", "/api/android/pad/material/audio/preRecordUploadCallBack", request -> {
            String student = request.params.getOrDefault("studentId", "");
            String lesson = request.params.getOrDefault("lessonId", "");
            String start = request.params.getOrDefault("startTime", "");
            if (student.isEmpty() || lesson.isEmpty() || start.isEmpty() || !request.params.containsKey("url")) {
                return fail(400, "studentId, lessonId, startTime and url required");
            }
            JsonObject report = new JsonObject();
            for (String key : new String[] {"curriculumVersion", "materialId", "score", "url"}) {
                report.addProperty(key, request.params.getOrDefault(key, ""));
            }
            JsonObject reports = STORE.computeIfAbsent("preRecordings", key -> new JsonObject());
            synchronized (reports) {
                if (!reports.has(student)) {
                    reports.add(student, new JsonObject());
                }
                JsonObject lessons = reports.getAsJsonObject(student);
                if (!lessons.has(lesson)) {
                    lessons.add(lesson, new JsonObject());
                }
                lessons.getAsJsonObject(lesson).add(start, report);
            }
            return okModle(new JsonObject());
        });
        // File upload of the widget library (UploadManager, UploadManagerV2 and their CDN and
        // VOS stand-ins). getToken issues an access token (a dot-joined token whose middle part is
        // URL-safe Base64 JSON naming the cloud) and one key per suffix, kept under "uploadTokens";
        // a PUT to cdn/upload?key=&token= with an issued token stores the file's bytes
        // under "cdnFiles" and answers its URL (cdn/file?key=, which serves them back); other
        // tokens are refused (401). uploadCallBack maps each stored key of the list to its URL.
        route("POST", "/api/android/pad/material/common/getToken", request -> {
            JsonObject body = request.json != null ? request.json.getAsJsonObject() : new JsonObject();
            JsonObject cloud = new JsonObject();
            cloud.addProperty("cloud", "stub");
            cloud.addProperty("token", Long.toHexString(RANDOM.nextLong()));
            String accessToken = "stub." + java.util.Base64.getUrlEncoder().withoutPadding()
                    .encodeToString(cloud.toString().getBytes(StandardCharsets.UTF_8)) + ".stub";
            JsonArray keys = new JsonArray();
            String product = body.has("product") ? body.get("product").getAsString() : "common";
            if (body.has("uploadSuffixList")) {
                for (JsonElement suffix : body.getAsJsonArray("uploadSuffixList")) {
                    keys.add(product + "/" + java.util.UUID.randomUUID() + suffix.getAsString());
                }
            }
            JsonObject tokens = STORE.computeIfAbsent("uploadTokens", key -> new JsonObject());
            synchronized (tokens) {
                tokens.add(accessToken, body);
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("accessToken", accessToken);
            answer.add("keys", keys);
            return okModle(answer);
        });
        route("PUT", "/cdn/upload", request -> {
            JsonObject tokens = STORE.computeIfAbsent("uploadTokens", key -> new JsonObject());
            String key = request.params.getOrDefault("key", "");
            if (!tokens.has(request.params.getOrDefault("token", "")) || key.isEmpty()) {
                return new Status(401, fail(401, "no valid access token"));
            }
            JsonObject files = STORE.computeIfAbsent("cdnFiles", name -> new JsonObject());
            synchronized (files) {
                files.addProperty(key, java.util.Base64.getEncoder().encodeToString(request.raw));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("key", key);
            answer.addProperty("url", System.getProperty("app.host") + "cdn/file?key=" + key);
            return answer;
        });
        route("GET", "/cdn/file", request -> {
            JsonObject files = STORE.computeIfAbsent("cdnFiles", name -> new JsonObject());
            JsonElement file = files.get(request.params.getOrDefault("key", ""));
            return file != null ? java.util.Base64.getDecoder().decode(file.getAsString())
                    : new Status(404, fail(404, "no such file"));
        });
        route("POST", "/api/android/pad/material/common/uploadCallBack", request -> {
            JsonObject files = STORE.computeIfAbsent("cdnFiles", name -> new JsonObject());
            JsonObject urls = new JsonObject();
            JsonObject body = request.json != null ? request.json.getAsJsonObject() : new JsonObject();
            if (body.has("uploadKeyList")) {
                for (JsonElement key : body.getAsJsonArray("uploadKeyList")) {
                    if (files.has(key.getAsString())) {
                        urls.addProperty(key.getAsString(), System.getProperty("app.host") + "cdn/file?key=" + key.getAsString());
                    }
                }
            }
            return okModle(urls);
        });
        // Task rewards and activity sign-ups of the vkstudy:// links (RouterFunc): each request's
        // parameters are kept under "taskAwards" / "activitySignUps"; the answers (routes to go on
        // to) are "taskAward" and "activitySignUp".
        route("GET", "/api/android/pad/homepage/task/award/receive", request -> {
            JsonObject awards = STORE.computeIfAbsent("taskAwards", key -> new JsonObject());
            synchronized (awards) {
                awards.add(String.valueOf(awards.size()), GSON.toJsonTree(request.params));
            }
            return okModle(data().get("taskAward"));
        });
        route("GET", "/api/android/pad/homepage/task/signUp", request -> {
            JsonObject signUps = STORE.computeIfAbsent("activitySignUps", key -> new JsonObject());
            synchronized (signUps) {
                signUps.add(String.valueOf(signUps.size()), GSON.toJsonTree(request.params));
            }
            return okModle(data().get("activitySignUp"));
        });
        // The feedback configuration (FeedBackUtils) from "feedBackConfig".
        route("GET", "/api/android/pad/handler/getFeedBackConfig", request -> okModle(data().get("feedBackConfig")));
        // The expired-replay check before a playback link (RouterFunc.onNormalPlayback): the tip
        // of a class from "playbackTips" by onlineClassId (none: no pop-up); each check's
        // parameters are kept under "playbackTipChecks".
        route("GET", "/api/px/homepage/expireReplayCheck", request -> {
            JsonObject checks = STORE.computeIfAbsent("playbackTipChecks", key -> new JsonObject());
            synchronized (checks) {
                checks.add(String.valueOf(checks.size()), GSON.toJsonTree(request.params));
            }
            JsonElement tip = data().getAsJsonObject("playbackTips").get(request.params.getOrDefault("onlineClassId", ""));
            if (tip != null) {
                return okModle(tip);
            }
            JsonObject none = new JsonObject();
            none.addProperty("needPop", false);
            return okModle(none);
        });
        // The guardian-lesson switch (GuardLessonUtils) of a student from "guardianSwitch" by
        // student id; each query is kept under "guardianQueries". A request naming no known student
        // fails (404).
        route("GET", "/api/guardian/getSwitch", request -> {
            JsonObject queries = STORE.computeIfAbsent("guardianQueries", key -> new JsonObject());
            synchronized (queries) {
                queries.add(String.valueOf(queries.size()), GSON.toJsonTree(request.params));
            }
            JsonElement guard = data().getAsJsonObject("guardianSwitch").get(request.params.getOrDefault("studentId", ""));
            return guard != null ? okModle(guard) : new Status(404, fail(404, "unknown student"));
        });
        // A kid's paid status (BabyPaidStatusHelper through UserService), a bare boolean from
        // "studentPay" by student id; a kid not listed there has not paid.
        route("GET", "/gw/parentfastapp/api/app/homepage/v3/getStudentPay", request -> {
            JsonElement paid = data().getAsJsonObject("studentPay").get(request.params.getOrDefault("studentId", ""));
            return paid != null ? paid : new JsonPrimitive(false);
        });
        // The course home (CourseNetService) from "courseHome": its banners, today's lesson and
        // topics with their lessons. A topic's lessons come by topic id; an unknown topic has none.
        route("GET", "/adult-gw/adult-app/api/dodo-app/course/bannerList",
                request -> ok(data().getAsJsonObject("courseHome").get("banners")));
        route("GET", "/adult-gw/adult-app/api/dodo-app/course/todayLesson",
                request -> ok(data().getAsJsonObject("courseHome").get("todayLesson")));
        route("GET", "/adult-gw/adult-app/api/dodo-app/course/topicList",
                request -> ok(data().getAsJsonObject("courseHome").get("topics")));
        route("GET", "/adult-gw/adult-app/api/dodo-app/course/lessonListByTopicId", request -> {
            String topicId = request.params.getOrDefault("topicId", "");
            for (JsonElement topic : data().getAsJsonObject("courseHome").getAsJsonArray("topics")) {
                if (topic.getAsJsonObject().get("id").getAsString().equals(topicId)) {
                    return ok(topic.getAsJsonObject().get("lessonList"));
                }
            }
            return ok(new JsonArray());
        });
        // The lesson path (LessonPathService). The pre-class choice of a class
        // (getTwoLanguageMsg, getBackVideoAlert) comes from "lessonPath"."preClassChoices" by
        // onlineClassId, no data for another class; the major extension's listening, reading and
        // extension-learning sections from "lessonPath"."extendListen"/"extendRead"/"extendLearn";
        // a lesson's PDF book (PdfViewAty downloads it) is the text under "lessonPath"."bookPdf", and
        // the courseware page (CourseWareAty's editor preview) the text under "lessonPath"."coursewarePage".
        for (String path : new String[]{"/api/android/pad/material/getPreMaterialButtonList",
                "/api/android/pad/homepage/detail/getButtonDetail"}) {
            route("GET", path, request -> okModle(data().getAsJsonObject("lessonPath")
                    .getAsJsonObject("preClassChoices").get(request.params.getOrDefault("onlineClassId", ""))));
        }
        route("GET", "/api/android/pad/material/listing/getUnlockMaterial",
                request -> okModle(data().getAsJsonObject("lessonPath").get("extendListen")));
        route("GET", "/api/android/pad/material/reading/getUnlockedReader",
                request -> okModle(data().getAsJsonObject("lessonPath").get("extendRead")));
        route("GET", "/api/android/pad/material/learning/getExtLearning",
                request -> okModle(data().getAsJsonObject("lessonPath").get("extendLearn")));
        route("GET", "/files/lessonpath/book.pdf",
                request -> data().getAsJsonObject("lessonPath").get("bookPdf").getAsString());
        route("GET", "/files/lessonpath/courseware.html",
                request -> data().getAsJsonObject("lessonPath").get("coursewarePage").getAsString());
        // The pad home's course list (AllCourseItemFragment) for a kid, from "padCourses".
        route("GET", "/api/android/pad/home/getPlanetsForJJ", request -> {
            if (request.params.getOrDefault("studentId", "").isEmpty()) {
                return fail(400, "studentId required");
            }
            return okModle(data().get("padCourses"));
        });
        // The learning-centre home's course cards (HomeClassFragment) from "homeCards", and the
        // header's kid info (NewHomePageActivity) from the kid's profile as edited (see above).
        route("GET", "/api/android/pad/home/getCourseCards", request -> {
            if (request.params.getOrDefault("studentId", "").isEmpty()) {
                return fail(400, "studentId required");
            }
            return okModle(data().get("homeCards"));
        });
        route("GET", "/api/android/pad/home/getStudentBaseInfo", request -> {
            String student = request.params.getOrDefault("studentId", "");
            if (student.isEmpty()) {
                return fail(400, "studentId required");
            }
            return okModle(studentProfile(student));
        });
        // The kid profile (PersonActivity) of an account's kid, from its profile as edited
        // (see above): names, avatar, gender (0 a girl, 1 a boy; the profile's genders are 1 boy,
        // 2 girl) and birthday as yyyy-MM-dd. A kid of no account answers no data.
        route("GET", "/api/android/pad/student/getBabyInfo", request -> {
            String student = request.params.getOrDefault("studentId", "");
            boolean known = false;
            for (JsonElement entry : data().getAsJsonObject("studentsInfo").getAsJsonObject("studentList").getAsJsonArray("babys")) {
                known |= entry.getAsJsonObject().getAsJsonObject("baby").get("id").getAsString().equals(student);
            }
            if (!known) {
                return okModle(JsonNull.INSTANCE);
            }
            JsonObject profile = studentProfile(student);
            JsonObject baby = new JsonObject();
            baby.add("avatar", profile.get("avatarUrl"));
            baby.add("chineseName", profile.get("chineseName"));
            baby.add("englishName", profile.get("englishName"));
            int gender = 1;
            for (JsonElement option : profile.getAsJsonArray("genders")) {
                if (option.getAsJsonObject().get("selected").getAsInt() == 1) {
                    gender = option.getAsJsonObject().get("id").getAsInt() == 2 ? 0 : 1;
                }
            }
            baby.addProperty("gender", gender);
            baby.addProperty("birthday", new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.ROOT)
                    .format(new java.util.Date(profile.get("birthday").getAsLong())));
            return okModle(baby);
        });
        // A course level's extension videos (ExpandActivity, ExpandMoreActivity) from
        // "expandVideos" by sn, hasSeen from the videos that kid has watched ("videoSeen", above).
        route("GET", "/api/android/pad/home/getExpandList", request -> {
            JsonElement videos = data().getAsJsonObject("expandVideos").get(request.params.getOrDefault("sn", ""));
            if (videos == null) {
                return okModle(new JsonArray());
            }
            JsonArray answer = videos.getAsJsonArray().deepCopy();
            JsonObject seen = STORE.get("videoSeen");
            String student = request.params.getOrDefault("studentId", "");
            for (JsonElement video : answer) {
                boolean watched = seen != null && seen.has(student)
                        && seen.getAsJsonArray(student).contains(new JsonPrimitive(video.getAsJsonObject().get("id").getAsString()));
                video.getAsJsonObject().addProperty("hasSeen", watched);
            }
            return okModle(answer);
        });
        // A review book's audios (ManualAudioActivity) from "manualAudio" by sn: its level menu,
        // the chosen level (menuId; 0 or an unknown one: the first level) marked select, and that
        // level's audios.
        route("GET", "/api/android/pad/home/getManualAudioList", request -> {
            JsonElement book = data().getAsJsonObject("manualAudio").get(request.params.getOrDefault("sn", ""));
            if (book == null) {
                return fail(404, "unknown book");
            }
            JsonObject levels = book.getAsJsonObject().getAsJsonObject("levels");
            JsonArray menu = book.getAsJsonObject().getAsJsonArray("audioMenu").deepCopy();
            JsonObject chosen = menu.get(0).getAsJsonObject();
            for (JsonElement level : menu) {
                if (level.getAsJsonObject().get("menuId").getAsString().equals(request.params.get("menuId"))) {
                    chosen = level.getAsJsonObject();
                }
            }
            chosen.addProperty("select", true);
            JsonObject count = new JsonObject();
            count.add("menuId", chosen.get("menuId"));
            count.add("menuTitle", chosen.get("menuTitle"));
            count.add("audioListList", levels.get(chosen.get("menuId").getAsString()));
            JsonObject answer = new JsonObject();
            answer.add("audioTitle", book.getAsJsonObject().get("audioTitle"));
            answer.add("audioMenu", menu);
            answer.add("audioCount", count);
            return okModle(answer);
        });
        // The podcast albums (FMActivity): the review books of "manualAudio", each as its sn
        // (id) and title (name).
        route("GET", "/api/android/pad/home/getFMList", request -> {
            if (request.params.getOrDefault("studentId", "").isEmpty()) {
                return fail(400, "studentId required");
            }
            JsonArray albums = new JsonArray();
            for (Map.Entry<String, JsonElement> book : data().getAsJsonObject("manualAudio").entrySet()) {
                JsonObject album = new JsonObject();
                album.addProperty("id", book.getKey());
                album.add("name", book.getValue().getAsJsonObject().get("audioTitle"));
                albums.add(album);
            }
            return okModle(albums);
        });
        // The other courses' tabs from "otherCourses" (the first marked select), and a
        // tab's path cards by tabId.
        route("GET", "/api/android/pad/home/getOtherCourseTabs", request -> {
            JsonArray tabs = new JsonArray();
            for (JsonElement tab : data().getAsJsonObject("otherCourses").getAsJsonArray("tabs")) {
                JsonObject copy = tab.getAsJsonObject().deepCopy();
                copy.addProperty("select", tabs.size() == 0);
                tabs.add(copy);
            }
            JsonObject answer = new JsonObject();
            answer.add("tabs", tabs);
            return okModle(answer);
        });
        route("GET", "/api/android/pad/home/getOtherCoursePath", request -> {
            JsonElement cards = data().getAsJsonObject("otherCourses").getAsJsonObject("paths").get(request.params.getOrDefault("tabId", ""));
            if (cards == null) {
                return fail(404, "unknown tab");
            }
            JsonObject answer = new JsonObject();
            answer.add("pathCardList", cards);
            return okModle(answer);
        });
        // A preferred course and its lessons from "preferredCourses" by virtualCourseId.
        route("GET", "/api/android/pad/home/getPreferredCourse", request -> {
            JsonElement course = data().getAsJsonObject("preferredCourses").get(request.params.getOrDefault("virtualCourseId", ""));
            return course == null ? fail(404, "unknown course") : okModle(course);
        });
        // The open-class category tree ("openClassTypes"), and the classes of a category
        // (typeId) and level (levelId, -1: all) from "openClasses"; the interactive class
        // (597836) answers under its own key.
        route("GET", "/api/android/pad/home/getOpenClassTypes", request -> okModle(data().get("openClassTypes")));
        route("GET", "/api/android/pad/home/getOpenClassList", request -> {
            String type = request.params.getOrDefault("typeId", "");
            String level = request.params.getOrDefault("levelId", "-1");
            JsonArray classes = new JsonArray();
            for (JsonElement record : data().getAsJsonArray("openClasses")) {
                JsonObject item = record.getAsJsonObject();
                if (item.get("typeId").getAsString().equals(type)
                        && ("-1".equals(level) || item.get("levelId").getAsString().equals(level))) {
                    classes.add(item);
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("total", classes.size());
            answer.add("597836".equals(type) ? "interactionOpenClassDetailDTOs" : "openClassDetailDTOs", classes);
            return okModle(answer);
        });
        // The home skin (SkinHelper.requestSkin) from "homeSkin", colours as #RRGGBBAA.
        route("GET", "/api/android/pad/home/getSkinConfig", request -> {
            if (request.params.getOrDefault("studentId", "").isEmpty()) {
                return fail(400, "studentId required");
            }
            return okModle(data().get("homeSkin"));
        });
        // Whether the new-home guide is off for a kid (GuideNewHome): true for the kids listed
        // in "homeGuideOff".
        route("GET", "/api/android/pad/home/queryHomeGuideClass", request -> {
            String student = request.params.getOrDefault("studentId", "");
            if (student.isEmpty()) {
                return fail(400, "studentId required");
            }
            boolean off = false;
            for (JsonElement kid : data().getAsJsonArray("homeGuideOff")) {
                off |= kid.getAsString().equals(student);
            }
            return okModle(new JsonPrimitive(off));
        });
        // The home header's medal dot and top-right entries (HomeTopViewNew), from
        // "homeMedalPoint" and "homeTopRight".
        route("GET", "/api/android/pad/home/getMedalPoint", request -> okModle(data().get("homeMedalPoint")));
        route("GET", "/api/android/pad/home/getRightTopList", request -> okModle(data().get("homeTopRight")));
        // The cloud-config value of a key (AicourseService.getQoeInfo) from "cloudConfig", as the
        // text the app parses itself; each query is kept under "cloudConfigQueries". An unknown key
        // answers code 1 and no data.
        route("GET", "/api/public/cloud/config/key", request -> {
            JsonObject queries = STORE.computeIfAbsent("cloudConfigQueries", key -> new JsonObject());
            synchronized (queries) {
                queries.add(String.valueOf(queries.size()), GSON.toJsonTree(request.params));
            }
            JsonElement value = data().getAsJsonObject("cloudConfig").get(request.params.getOrDefault("key", ""));
            JsonObject answer = new JsonObject();
            answer.addProperty("code", value != null ? 0 : 1);
            answer.addProperty("message", value != null ? "success" : "no such key");
            answer.add("data", value != null ? value : JsonNull.INSTANCE);
            return answer;
        });
        // A lesson's task progress card (TaskDialogActivity) from "taskDrainage" by lessonId, for
        // a kid; an unknown lesson answers 404.
        route("GET", "/api/android/pad/home/getTaskDrainage", request -> {
            if (request.params.getOrDefault("studentId", "").isEmpty()) {
                return fail(400, "studentId required");
            }
            JsonElement card = data().getAsJsonObject("taskDrainage").get(request.params.getOrDefault("lessonId", ""));
            return card != null ? okModle(card) : fail(404, "no task card for this lesson");
        });
        // The second home page's entrance tiles ("homeSecond"), the third page's likes,
        // banners and activity entrances ("homeThird") and its awarded works ("homeThirdWorks"),
        // for a kid; each request for works gives the next pageSize of them (the page's
        // "换一批"), starting again after the last. A request without a kid is refused.
        for (String[] page : new String[][]{{"/api/android/pad/home/getHomeSecond", "homeSecond"},
                {"/api/android/pad/home/getHomeThird", "homeThird"}}) {
            route("GET", page[0], request -> request.params.getOrDefault("studentId", "").matches("\\d+")
                    ? okModle(data().get(page[1])) : fail(400, "studentId required"));
        }
        route("GET", "/api/android/pad/home/getHomeThirdRight", request -> {
            String student = request.params.getOrDefault("studentId", "");
            if (!student.matches("\\d+")) {
                return fail(400, "studentId required");
            }
            JsonArray works = data().getAsJsonArray("homeThirdWorks");
            int size = Math.min(Integer.parseInt(request.params.getOrDefault("pageSize", "6")), works.size());
            JsonObject next = STORE.computeIfAbsent("homeThirdWorksNext", key -> new JsonObject());
            JsonArray answer = new JsonArray();
            synchronized (next) {
                int from = next.has(student) ? next.get(student).getAsInt() : 0;
                for (int i = 0; i < size; i++) {
                    answer.add(works.get((from + i) % works.size()));
                }
                next.addProperty(student, (from + size) % Math.max(works.size(), 1));
            }
            return okModle(answer);
        });
        // The pad home's server-driven popups (EasyDialogHelper), the routes of "easyFloat" for a
        // kid, less the popupWindow routes whose popupType is among the suppressed popupTypes sent;
        // a request without its signature is refused.
        route("GET", "/api/android/pad/home/getEasyFloat", request -> {
            if (request.params.getOrDefault("studentId", "").isEmpty() || request.params.getOrDefault("token", "").isEmpty()) {
                return fail(400, "studentId and token required");
            }
            List<String> suppressed = List.of(request.params.getOrDefault("popupTypes", "").split(","));
            JsonArray routes = new JsonArray();
            for (JsonElement route : data().getAsJsonArray("easyFloat")) {
                String data = java.net.URI.create(route.getAsString()).getQuery();
                JsonElement type = data == null ? null : JsonParser.parseString(data.substring(data.indexOf('=') + 1))
                        .getAsJsonObject().get("popupType");
                if (type == null || !suppressed.contains(type.getAsString())) {
                    routes.add(route);
                }
            }
            return okModle(routes);
        });
        // The adult camera check (RecognitionDialog). This server can't judge an age: it is a
        // plain stand-in that answers a fixed rule from what was sent. A clip with both a picture
        // and a video passes as an adult; one without them fails with the contact button and the
        // promise choice offered. Each clip's verdict and each promise are kept under
        // "recognition" by student and class.
        route("POST", "/api/android/pad/recognition/uploadingVideo", request -> {
            JsonObject sent = request.json != null && request.json.isJsonObject() ? request.json.getAsJsonObject() : new JsonObject();
            boolean adult = !stringOf(sent, "imageBase64").isEmpty() && !stringOf(sent, "videoBase64").isEmpty();
            JsonObject verdict = new JsonObject();
            verdict.addProperty("adultFlag", adult);
            verdict.addProperty("errMsg", adult ? "" : "未识别到家长，请家长正对镜头重新录制");
            verdict.addProperty("contactTipsSwitch", !adult);
            verdict.addProperty("promiseSwitch", !adult);
            JsonObject kept = STORE.computeIfAbsent("recognition", key -> new JsonObject());
            synchronized (kept) {
                kept.addProperty(stringOf(sent, "studentId") + "/" + stringOf(sent, "ocId"), adult ? "adult" : "not adult");
            }
            return okModle(verdict);
        });
        route("POST", "/api/android/pad/recognition/uploadingPromise", request -> {
            JsonObject sent = request.json != null && request.json.isJsonObject() ? request.json.getAsJsonObject() : new JsonObject();
            JsonObject kept = STORE.computeIfAbsent("recognition", key -> new JsonObject());
            synchronized (kept) {
                kept.addProperty(stringOf(sent, "studentId") + "/" + stringOf(sent, "ocId"), "promised");
            }
            return okModle(new JsonPrimitive(true));
        });
        // A course's levels and units to switch to (NewChangeLessonAty) from "lessonPathSwitch"
        // by the course type; an unknown course answers 404. A class's courseware
        // (CourseWareAty) from "lessonCourseWare" by onlineClassId, no data for another class.
        route("GET", "/api/ipad/path/getPathSwitch", request -> {
            JsonElement course = data().getAsJsonObject("lessonPathSwitch").get(request.params.getOrDefault("type", ""));
            return course != null ? okModle(course) : fail(404, "unknown course");
        });
        route("GET", "/api/android/pad/material/getCourseware", request -> okModle(data()
                .getAsJsonObject("lessonCourseWare").get(request.params.getOrDefault("onlineClassId", ""))));
        // A learning path's cards (NewLandCardActivity) from "lessonPaths" by pathId, and a
        // class's detail (LessonDetailAty) from "lessonDetails" by onlineClassId; no data for
        // another path or class.
        route("GET", "/api/ipad/path/getCommonPathForJJ", request -> okModle(data()
                .getAsJsonObject("lessonPaths").get(request.params.getOrDefault("pathId", ""))));
        route("GET", "/api/pad/v3/homepage/detail/getClassDetailForJJ", request -> okModle(data()
                .getAsJsonObject("lessonDetails").get(request.params.getOrDefault("onlineClassId", ""))));
        // A unit's project demo (ProjectDemoAty) from "lessonProjectDemo" by unitId, the picture
        // a kid bound to it (setProjectDemoBindInfo, kept under "projectDemoPictures" by student and
        // unit) shown as uploaded (status 2); binding answers whether uploading is still open.
        route("GET", "/api/android/pad/material/projectDemo/getProjectDemoDetail", request -> {
            JsonElement demo = data().getAsJsonObject("lessonProjectDemo").get(request.params.getOrDefault("unitId", ""));
            if (demo == null) {
                return okModle(null);
            }
            JsonObject answer = demo.getAsJsonObject().deepCopy();
            JsonObject pictures = STORE.get("projectDemoPictures");
            String key = request.params.getOrDefault("studentId", "") + "/" + request.params.getOrDefault("unitId", "");
            if (pictures != null && pictures.has(key)) {
                answer.add("projectDemoPictureUrl", pictures.get(key));
                answer.addProperty("projectDemoPictureStatus", 2);
            }
            return okModle(answer);
        });
        route("POST", "/api/android/pad/material/projectDemo/setProjectDemoBindInfo", request -> {
            JsonElement demo = data().getAsJsonObject("lessonProjectDemo").get(request.params.getOrDefault("unitId", ""));
            boolean open = demo != null && demo.getAsJsonObject().get("canUploadProjectDemoPicture").getAsBoolean();
            String picture = request.params.getOrDefault("projectDemoUrl", "");
            JsonObject answer = new JsonObject();
            answer.addProperty("canUploadProjectDemo", open);
            answer.addProperty("uploadProjectDemoExpireTips", open ? "" : "上传时间已过");
            answer.addProperty("bindResult", open && !picture.isEmpty());
            if (open && !picture.isEmpty()) {
                JsonObject pictures = STORE.computeIfAbsent("projectDemoPictures", key -> new JsonObject());
                synchronized (pictures) {
                    pictures.addProperty(request.params.getOrDefault("studentId", "") + "/"
                            + request.params.getOrDefault("unitId", ""), picture);
                }
                answer.addProperty("showImage", picture);
            }
            return okModle(answer);
        });
        // The mine tab (MineService through MinePresenter). The profile comes from "mineHome"
        // by student id and the menu groups from "mineMenu"; the parent's student list is the data
        // file's account ("studentsInfo"."studentList"). Each request's query is kept under
        // "mineRequests".
        route("GET", "/adult-gw/adult-app/api/dodo-app/mine/getMineInfo", request -> {
            keepMineRequest("getMineInfo", request);
            JsonElement home = data().getAsJsonObject("mineHome").get(request.params.getOrDefault("studentId", ""));
            return home != null ? ok(home) : fail(404, "unknown student");
        });
        route("GET", "/adult-gw/adult-app/api/dodo-app/mine/getMineMenu", request -> {
            keepMineRequest("getMineMenu", request);
            JsonObject menu = new JsonObject();
            menu.add("menuList", data().get("mineMenu"));
            return ok(menu);
        });
        route("GET", "/adult-gw/adult-app/api/dodo-app/mine/getParentStudentList", request -> {
            keepMineRequest("getParentStudentList", request);
            return ok(data().getAsJsonObject("studentsInfo").get("studentList"));
        });
        // The AI course's live-class page (AiCourseLivingWebActivity), from stubs/h5; its script
        // calls JS module "aiCourse" ("{host}" in it stands for this server, the address of its clips).
        route("GET", "/h5/aicourse", request -> {
            try {
                return Files.readString(new File("stubs/h5/aicourse.html").toPath())
                        .replace("{host}", System.getProperty("app.host", "http://127.0.0.1/"));
            } catch (IOException e) {
                return new Status(404, fail(404, "no page"));
            }
        });
        // The H5 page the hybrid container opens (CommonWebActivity), from stubs/h5; its
        // script calls the app's JS modules through the hybrid bridge.
        route("GET", "/h5/hybrid", request -> {
            try {
                return Files.readString(new File("stubs/h5/hybrid.html").toPath());
            } catch (IOException e) {
                return new Status(404, fail(404, "no page"));
            }
        });
    }

    // The files the app downloads from this server, under /apk (the upgrade package
    // the upgrade offer names) and /audio (the live class's sound clips), from those folders of stubs/.
    static {
        for (String folder : new String[]{"apk", "audio"}) {
            File[] files = new File("stubs", folder).listFiles();
            for (File file : files == null ? new File[0] : files) {
                route("GET", "/" + folder + "/" + file.getName(), request -> {
                    try {
                        return Files.readAllBytes(file.toPath());
                    } catch (IOException e) {
                        return new Status(404, fail(404, "no file"));
                    }
                });
            }
        }
    }

    // The Assessment tab's entries (EvaluationPresenter), from the data file's "assessments".
    static {
        route("GET", "/adult-gw/adult-app/api/dodo-app/evaluation/getAssessments", request -> ok(data().get("assessments")));
        // The discovering tab (discovering NetService, raw answers): a student's feed cards,
        // banners, grid entries and new-order text from "discovering" by student id; nothing for
        // an unknown student.
        route("GET", "/gw/parentfastapp/api/app/studyCenter/v3/getFindCards", request -> discovering(request, "feed", new JsonObject()));
        route("GET", "/gw/parentfastapp/api/app/studyCenter/v3/bannerList", request -> discovering(request, "banners", new JsonArray()));
        route("GET", "/gw/parentfastapp/api/app/homepage/v3/getDiamondPositionList", request -> discovering(request, "grid", new JsonArray()));
        route("GET", "/gw/parentfastapp/api/app/homepage/v3/getBuyNewCourseOrderInfo", request -> discovering(request, "newOrder", new JsonObject()));
        // The link of a student's learning-plan confirmation page (LearningPlanApi), a web
        // page of this server under the path that "learningPlans" gives for the student, opened
        // in the app's web container; "" for a student without a plan to confirm.
        route("GET", "/gw/parentfastapp/api/app/learningplan/v3/getConfirmUrl", request -> {
            String studentId = request.params.getOrDefault("studentId", "");
            JsonElement path = data().getAsJsonObject("learningPlans").get(studentId);
            if (path == null) {
                return new JsonPrimitive("");
            }
            String page = System.getProperty("app.host").replaceAll("/$", "") + path.getAsString() + "?studentId=" + studentId;
            return new JsonPrimitive("vkparentfast://app/browser?title=" + URLEncoder.encode("学习计划", StandardCharsets.UTF_8)
                    + "&url=" + URLEncoder.encode(page, StandardCharsets.UTF_8));
        });
        // The confirmation page at that path (stubs/h5/learningplan.html), filled in with
        // the id and name of the student the link names.
        route("GET", "/learningplan/confirm", request -> {
            String studentId = request.params.getOrDefault("studentId", "").replaceAll("\\D", "");
            JsonElement name = studentProfile(studentId).get("englishName");
            try {
                return Files.readString(new File("stubs/h5/learningplan.html").toPath()).replace("{studentId}", studentId)
                        .replace("\"{name}\"", GSON.toJson(name == null ? "" : name.getAsString()));
            } catch (IOException e) {
                return new Status(404, fail(404, "no page"));
            }
        });
    }

    private static JsonElement discovering(Request request, String part, JsonElement none) {
        JsonObject student = data().getAsJsonObject("discovering").getAsJsonObject(request.params.getOrDefault("studentId", ""));
        return student != null && student.has(part) ? student.get(part) : none;
    }

    private static void keepMineRequest(String name, Request request) {
        JsonObject kept = STORE.computeIfAbsent("mineRequests", key -> new JsonObject());
        synchronized (kept) {
            kept.add(name, GSON.toJsonTree(request.params));
        }
    }

    /** Digits 0-9 as 3x5 pixel glyphs, row by row. */
    private static final String[] DIGITS = {
            "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    /** The code drawn as a black-on-white PNG, Base64-encoded (no fonts needed). */
    private static String codeImage(String code) {
        int scale = 6;
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(
                (code.length() * 4 + 1) * scale, 7 * scale, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, 0xFFFFFF);
            }
        }
        for (int i = 0; i < code.length(); i++) {
            String glyph = DIGITS[code.charAt(i) - '0'];
            for (int p = 0; p < 15; p++) {
                if (glyph.charAt(p) == '1') {
                    for (int dx = 0; dx < scale; dx++) {
                        for (int dy = 0; dy < scale; dy++) {
                            image.setRGB((1 + i * 4 + p % 3) * scale + dx, (1 + p / 3) * scale + dy, 0);
                        }
                    }
                }
            }
        }
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return java.util.Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private StubServer() {
    }

    /** Sends a verification code to the phone: it is written to the log and kept under "verifyCodes". */
    private static Object sendVerifyCode(Request request) {
        String phone = request.params.getOrDefault("phone", "");
        if (phone.isEmpty()) {
            return fail(100001, "请输入手机号");
        }
        String code = String.format("%06d", new java.util.Random().nextInt(1000000));
        JsonObject codes = STORE.computeIfAbsent("verifyCodes", key -> new JsonObject());
        synchronized (codes) {
            codes.addProperty(phone, code);
        }
        log("verification code for " + phone + " (" + request.params.getOrDefault("type", "sms") + "): " + code);
        return ok(JsonNull.INSTANCE);
    }

    private static JsonObject accounts() {
        return STORE.computeIfAbsent("accounts", key -> data().has("accounts")
                ? data().getAsJsonObject("accounts").deepCopy() : new JsonObject());
    }

    private static JsonObject account(String phone) {
        JsonObject accounts = accounts();
        synchronized (accounts) {
            return accounts.getAsJsonObject(phone);
        }
    }

    /** A login field that the app encrypted (RSA, PKCS#1 v1.5, Base64) under the public half of stubs/login_rsa_private.pem. */
    private static String decrypt(String base64) {
        try {
            StringBuilder pem = new StringBuilder();
            for (String line : Files.readAllLines(new File("stubs/login_rsa_private.pem").toPath())) {
                if (!line.startsWith("#") && !line.startsWith("-----")) {
                    pem.append(line.trim());
                }
            }
            java.security.PrivateKey key = java.security.KeyFactory.getInstance("RSA").generatePrivate(
                    new java.security.spec.PKCS8EncodedKeySpec(java.util.Base64.getDecoder().decode(pem.toString())));
            javax.crypto.Cipher cipher = javax.crypto.Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(javax.crypto.Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(java.util.Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
        } catch (IOException | java.security.GeneralSecurityException | IllegalArgumentException e) {
            return "";
        }
    }

    /** Whether the code last sent to the phone is the given one. */
    private static boolean codeMatches(String phone, String code) {
        JsonObject codes = STORE.get("verifyCodes");
        if (codes == null || code == null) {
            return false;
        }
        synchronized (codes) {
            JsonElement sent = codes.get(phone);
            return sent != null && sent.getAsString().equals(code);
        }
    }

    /** An account in the login core's AccountInfo shape (id, token, cookies, babys, kidAdultBinding). */
    private static JsonObject accountInfo(JsonObject account) {
        JsonObject students = data().getAsJsonObject("studentsInfo");
        JsonObject list = students.getAsJsonObject("studentList");
        JsonObject info = new JsonObject();
        info.add("id", account.get("id"));
        info.add("token", account.get("token"));
        JsonArray babys = new JsonArray();
        JsonArray cookies = new JsonArray();
        if (list.getAsJsonObject("parent").get("id").getAsString().equals(account.get("id").getAsString())) {
            for (JsonElement cookie : students.getAsJsonArray("setcookie")) {
                cookies.add(cookie(cookie.getAsJsonObject()));
            }
            for (JsonElement entry : list.getAsJsonArray("babys")) {
                JsonObject baby = entry.getAsJsonObject().getAsJsonObject("baby").deepCopy();
                baby.addProperty("lifeCycle", entry.getAsJsonObject().get("lifeCycle").getAsString());
                JsonArray babyCookies = new JsonArray();
                for (JsonElement cookie : entry.getAsJsonObject().getAsJsonArray("setCookies")) {
                    babyCookies.add(cookie(cookie.getAsJsonObject()));
                }
                baby.add("cookies", babyCookies);
                babys.add(baby);
            }
            info.add("kidAdultBinding", list.get("kidAdultBindingList"));
        }
        info.add("cookies", cookies);
        info.add("babys", babys);
        return info;
    }

    private static JsonObject cookie(JsonObject setCookie) {
        JsonObject cookie = new JsonObject();
        cookie.add("url", setCookie.get("url"));
        cookie.add("cookie", setCookie.get("setCookie"));
        return cookie;
    }

    /** The account's token and parent cookies in the app's LoginInfo shape. */
    private static JsonObject loginInfo() {
        JsonObject account = data().getAsJsonObject("studentsInfo");
        JsonObject info = new JsonObject();
        info.add("token", account.get("token"));
        info.add("setCookies", account.get("setcookie"));
        return info;
    }

    /** The account's family in the app's MineInfo shape. */
    private static JsonObject mineInfo() {
        JsonObject students = data().getAsJsonObject("studentsInfo").getAsJsonObject("studentList");
        JsonObject parent = students.getAsJsonObject("parent");
        JsonArray kids = new JsonArray();
        for (JsonElement baby : students.getAsJsonArray("babys")) {
            JsonObject kid = new JsonObject();
            kid.add("kid", baby.getAsJsonObject().get("baby"));
            kid.add("reSetCookies", baby.getAsJsonObject().get("setCookies"));
            kids.add(kid);
        }
        JsonObject mine = new JsonObject();
        mine.add("id", parent.get("id"));
        mine.add("parent", parent);
        mine.add("kids", kids);
        mine.add("kidBindings", students.get("kidAdultBindingList"));
        return mine;
    }

    public static void route(String method, String path, Function<Request, Object> handler) {
        ROUTES.put(method + " " + path, handler);
    }

    /** Envelope the app's CommonResponse reads. */
    public static JsonObject ok(JsonElement payload) {
        JsonObject body = new JsonObject();
        body.addProperty("code", 0);
        body.addProperty("msg", "ok");
        body.add("data", payload);
        return body;
    }

    /** The profile of one student as getStudentInfo answers it (see the route above). */
    private static JsonObject studentProfile(String studentId) {
        JsonObject profile = data().getAsJsonObject("studentInfo").deepCopy();
        JsonObject edits = new JsonObject();
        for (JsonElement entry : data().getAsJsonObject("studentsInfo").getAsJsonObject("studentList")
                .getAsJsonArray("babys")) {
            JsonObject baby = entry.getAsJsonObject().getAsJsonObject("baby");
            if (baby.get("id").getAsString().equals(studentId)) {
                edits.add("englishName", baby.get("englishName"));
                edits.add("chineseName", baby.get("chineseName"));
                edits.add("avatarUrl", baby.get("avatar"));
                edits.add("gender", baby.get("gender"));
            }
        }
        JsonObject students = STORE.get("studentInfo");
        if (students != null) {
            synchronized (students) {
                JsonObject stored = students.getAsJsonObject(studentId);
                if (stored != null) {
                    for (Map.Entry<String, JsonElement> field : stored.entrySet()) {
                        edits.add(field.getKey(), field.getValue());
                    }
                }
            }
        }
        for (Map.Entry<String, JsonElement> field : edits.entrySet()) {
            switch (field.getKey()) {
                case "gender":
                    select(profile.getAsJsonArray("genders"), field.getValue());
                    break;
                case "characterIds":
                    select(profile.getAsJsonArray("studentCharacterList"), field.getValue());
                    break;
                case "hobbyIds":
                    select(profile.getAsJsonArray("studentHobbyList"), field.getValue());
                    break;
                default:
                    profile.add(field.getKey(), field.getValue());
            }
        }
        return profile;
    }

    /** Marks selected (1) the options whose id is the given id or in the given id list. */
    private static void select(JsonArray options, JsonElement ids) {
        JsonArray chosen = new JsonArray();
        if (ids != null && ids.isJsonArray()) {
            chosen = ids.getAsJsonArray();
        } else if (ids != null && !ids.isJsonNull()) {
            chosen.add(ids);
        }
        for (JsonElement option : options) {
            boolean selected = false;
            for (JsonElement id : chosen) {
                selected |= id.getAsString().equals(option.getAsJsonObject().get("id").getAsString());
            }
            option.getAsJsonObject().addProperty("selected", selected ? 1 : 0);
        }
    }

    /** A member of a sent JSON object as text; missing or null gives "". */
    private static String stringOf(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** Envelope the app's BaseModle reads: code "200" is success. */
    public static JsonObject okModle(JsonElement payload) {
        JsonObject body = new JsonObject();
        body.addProperty("code", "200");
        body.addProperty("msg", "ok");
        body.add("data", payload);
        return body;
    }

    public static JsonObject fail(int code, String msg) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        return body;
    }

    public static synchronized JsonObject data() {
        if (data == null) {
            File file = new File(System.getProperty("stub.data", "stubs/data.json"));
            try {
                // "{host}" in the data stands for this server's own address (a link to its H5 page).
                data = JsonParser.parseString(Files.readString(file.toPath())
                        .replace("{host}", System.getProperty("app.host", "http://127.0.0.1/"))).getAsJsonObject();
            } catch (IOException e) {
                throw new IllegalStateException("stub data " + file.getAbsolutePath(), e);
            }
        }
        return data;
    }

    /** Writes a line to the server's log (standard output), e.g. a sign-in code it "sends". */
    public static void log(String line) {
        System.out.println("[stub-server] " + line);
    }

    /** Starts the server once per JVM and returns its base URL, also set as app.host. */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            server.createContext("/", StubServer::serve);
            server.start();
            System.setProperty("app.host", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
            log("listening on " + System.getProperty("app.host"));
        }
        return System.getProperty("app.host");
    }

    private static void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath());
        parseForm(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] raw;
        try (InputStream in = exchange.getRequestBody()) {
            raw = in.readAllBytes();
        }
        String body = new String(raw, StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        request.raw = raw;
        if (type != null && type.contains("json") && !body.isEmpty()) {
            request.json = JsonParser.parseString(body);
        } else if (type == null || !type.contains("octet-stream")) {
            parseForm(body, request.params);
        }
        REQUESTS.add(request.method + " " + request.path);
        // A HEAD request is answered as its GET, without the body.
        boolean head = "HEAD".equals(request.method);
        Function<Request, Object> handler = ROUTES.get((head ? "GET" : request.method) + " " + request.path);
        int status = 200;
        Object answer;
        // A session ended by a password reset: its token (the Authorization header) is refused on
        // every endpoint but the public account ones (/pub/: sign-in, codes, reset).
        String token = exchange.getRequestHeaders().getFirst("Authorization");
        JsonObject revoked = STORE.get("revokedTokens");
        if (token != null && revoked != null && revoked.has(token) && !request.path.startsWith("/pub/")) {
            status = 401;
            answer = fail(401, "token expired");
        } else if (handler == null) {
            status = 404;
            answer = fail(404, "no such endpoint " + request.path);
        } else {
            answer = handler.apply(request);
        }
        if (answer instanceof Status) {
            status = ((Status) answer).code;
            answer = ((Status) answer).body;
        }
        log(request.method + " " + request.path + " -> " + status);
        byte[] out = answer instanceof byte[] ? (byte[]) answer
                : (answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", answer instanceof byte[] ? "application/octet-stream"
                : answer instanceof String && ((String) answer).startsWith("<!DOCTYPE html>") ? "text/html; charset=utf-8"
                : "application/json; charset=utf-8");
        if (head) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(out.length));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private static void parseForm(String text, Map<String, String> into) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            // A repeated name (a list parameter) keeps its values joined by commas.
            into.merge(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8),
                    (first, next) -> first + "," + next);
        }
    }
}
