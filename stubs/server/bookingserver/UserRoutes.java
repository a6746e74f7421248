// Part of the booking-server stand-in (see BookingServer): accounts (ApiUserService and its Person
// and Manager parts) — company and SMS-code login, SMS codes, registration, binding a phone, a
// personal account and a company account, passwords, the user base info and permissions the home
// screens read, notices, banners, app version, cities and regions, feedback, and the company report
// statistics computed from the stored orders and approvals.
package bookingserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static bookingserver.FlightRoutes.obj;
import static bookingserver.Orders.arr;
import static bookingserver.Store.text;

/**
 * Accounts are rows of the Store table "accounts", with type "1" for company and "2" for personal.
 * A company account and a personal account are linked when each holds the other's id in
 * bindAccountId, and bound, companyOf and personOf follow that link. Each phone has at most one
 * SMS-code row, which is replaced on every send. Registration, phone binding and mobile login all
 * call checkCode first, and the verified flag set by the vcode route allows resetPassword only
 * within the ten-minute code window. The login beans open new sessions through st.login, while
 * baseInfo and person assemble employee, company and policy rows into the shapes the home screens
 * read. The report routes add up paid orders (status "2") and approvals over the period that
 * period() returns.
 */
final class UserRoutes {

    static final String USER = "/api/zql-obt-user-api/api/v2/";
    static final String MANAGE = "/api/zql-obt-manage-api/api/v2/";
    static final String SUBJECT = "/api/zql-cus-subject-api/api/v2/";
    static final String PMANAGE = "/api/zql-cus-manage-api/api/v2/";

    /** How long an SMS code stays valid. */
    static final long CODE_MS = 10 * 60 * 1000L;
    static final String[] ORDER_TYPES = {"1", "11", "2", "3", "4"};

    private UserRoutes() {
    }

    static void register(BookingServer s) {
        Store st = s.store;
        // logins
        s.route("POST", USER + "users/loginNoTCV2", c -> companyLogin(st, c.json()));
        s.route("GET", USER + "users/mobile/check/{phone}/{code}/1", c -> mobileLogin(st, c.var("phone"), c.var("code")));
        s.route("GET", USER + "users/qrcode/login/{qrinfo}", c -> qrLogin(st, c.user(), c.var("qrinfo")));
        // SMS codes and their checks
        s.route("GET", USER + "users/mobile/{phone}", c -> "验证码已发送至" + sendCode(st, c.var("phone")));
        s.route("GET", "/api/users/{phone}/code", c -> {
            if ("register".equals(c.q("type")) && personal(st, c.var("phone")) != null) {
                throw new BookingServer.Fail("该手机号已注册，请直接登录");
            }
            return "验证码已发送至" + sendCode(st, c.var("phone"));
        });
        s.route("GET", "/api/users/validation/{phone}/code", c -> {
            checkCode(st, c.var("phone"), c.q("code"));
            return "验证通过";
        });
        s.route("GET", USER + "users/mobile/vcode/{phone}/{code}", c -> {
            checkCode(st, c.var("phone"), c.var("code"));
            verified(st, c.var("phone"), true);
            return "验证通过";
        });
        s.route("GET", USER + "users/mobile/validate/{phone}", c -> {
            if (companyOfPhone(st, c.var("phone")) == null) {
                throw new BookingServer.Fail("该手机号未绑定企业账号");
            }
            return "";
        });
        // registration, binding and passwords
        s.route("POST", "/api/users/register", c -> registerPerson(st, c.json()));
        s.route("POST", "/api/users/company/binding", c -> bindPhonePerson(st, c.json()));
        s.route("POST", USER + "users/mobile/binding", c -> bindPhoneCompany(st, c.json()));
        s.route("POST", USER + "users/login/bindAccount", c -> bindPersonCompany(st, c));
        s.route("POST", USER + "users/login/bindCert", c -> bindCert(st, c));
        s.route("POST", USER + "users/resetPassword", c -> resetPassword(st, c.json()));
        s.route("PUT", "/api/users", c -> changePassword(st, c));
        s.route("GET", "/api/users/{id}", c -> accountInfo(st, c));
        // personal supplementary info and permissions
        s.route("GET", USER + "users/infos/queryUserAppend", c -> Orders.obj(personOf(st, c.user()), "append"));
        s.route("POST", USER + "users/login/bindUserAppend", c -> {
            personOf(st, c.user()).add("append", c.json());
            return c.json();
        });
        s.route("GET", SUBJECT + "static/info/cpermission", c -> {
            JsonObject me = c.account();
            JsonObject p = me == null ? null : "2".equals(text(me, "type")) ? me : bound(st, me);
            return p == null ? null : p.get("pPermission");
        });
        // notices, banners, versions, cities, regions, feedback
        s.route("GET", "/api/zql-obt-staticinfo-api/api/v2/static/notice", c -> obj("notices", notices(st, c.account())));
        s.route("GET", MANAGE + "front/manage/carousel/tmc", c -> banners(st, "tmc", false));
        s.route("GET", SUBJECT + "static/banner", c -> banners(st, "person", true));
        s.route("GET", MANAGE + "front/manage/version/{systemType}", c -> text(st.find("appVersions", "systemType", c.var("systemType")), "version"));
        s.route("GET", MANAGE + "front/manage/train/maxdate", c -> text(st.find("calendarLimits", "product", "train"), "calendarLimit"));
        s.route("GET", "/api/citys", c -> cities(st, "travel_abroad_cits".equals(c.q("type"))));
        s.route("GET", PMANAGE + "manager/personal/getSheng", c -> regions(st, ""));
        s.route("GET", PMANAGE + "manager/personal/getShi", c -> regions(st, c.q("code")));
        s.route("GET", PMANAGE + "manager/personal/getQu", c -> regions(st, c.q("code")));
        s.route("POST", MANAGE + "front/manage/feedback", c -> {
            JsonObject f = c.json();
            if (text(f, "content").trim().isEmpty()) {
                throw new BookingServer.Fail("请填写意见内容");
            }
            JsonObject me = c.account();
            f.addProperty("accountId", me == null ? "" : text(me, "id"));
            f.addProperty("createTime", System.currentTimeMillis());
            st.insert("feedbacks", f);
            return "提交成功";
        });
        // company report
        s.route("GET", "/api/zql-obt-statistics-api/api/v2/statistics/getStatisticsInfos/{corpCode}/{type}",
                c -> statistics(st, corpOf(c, c.var("corpCode")), c.var("type")));
        s.route("POST", "/api/zql-clear-datastatistic/api/v2/datastatistic/statistic",
                c -> clearStatistics(st, corpOf(c, text(c.json(), "comCode")), text(c.json(), "statisticType")));
    }

    // ---------------------------------------------------------------- accounts

    static JsonObject personal(Store st, String phone) {
        for (JsonObject a : st.select("accounts", a -> "2".equals(text(a, "type")))) {
            if (phone != null && phone.equals(text(a, "mobile"))) {
                return a;
            }
        }
        return null;
    }

    static JsonObject companyOfPhone(Store st, String phone) {
        for (JsonObject a : st.select("accounts", a -> "1".equals(text(a, "type")))) {
            if (phone != null && phone.equals(text(a, "mobile"))) {
                return a;
            }
        }
        return null;
    }

    /** A company account by corp code (any case) and login name, or null. */
    static JsonObject companyAccount(Store st, String corpCode, String userName) {
        for (JsonObject a : st.select("accounts", a -> "1".equals(text(a, "type")))) {
            if (text(a, "corpCode").equalsIgnoreCase(corpCode == null ? "" : corpCode.trim())
                    && (text(a, "userName").equals(userName) || text(a, "loginName").equals(userName))) {
                return a;
            }
        }
        return null;
    }

    /** The account bound to this one (company to personal or back), or null. */
    static JsonObject bound(Store st, JsonObject account) {
        String id = text(account, "bindAccountId");
        return id.isEmpty() ? null : st.find("accounts", "id", id);
    }

    /** The company account of a call: the signed-in company account, or the one a personal account is bound to. */
    static JsonObject companyOf(Store st, JsonObject me) {
        return "1".equals(text(me, "type")) ? me : bound(st, me);
    }

    /** The personal account of a call: the signed-in personal account, or the one a company account is bound to. */
    static JsonObject personOf(Store st, JsonObject me) {
        JsonObject p = "2".equals(text(me, "type")) ? me : bound(st, me);
        if (p == null) {
            throw new BookingServer.Fail("请先绑定个人账号");
        }
        return p;
    }

    static void link(JsonObject person, JsonObject company) {
        person.addProperty("bindAccountId", text(company, "id"));
        company.addProperty("bindAccountId", text(person, "id"));
    }

    /** CLoginBean of a company account with a new session; the bound personal account's fields when there is one. */
    static JsonObject companyBean(Store st, JsonObject acc) {
        JsonArray resources = new JsonArray();
        for (JsonElement r : arr(acc, "resources")) {
            resources.add(obj("resourceRegex", r.getAsString()));
        }
        JsonObject info = baseInfo(st, acc);
        info.add("resourceList", resources);
        JsonObject p = bound(st, acc);
        return obj("userName", text(acc, "userName"), "corpCode", text(acc, "corpCode"), "token", st.login(acc),
                "ptoken", p == null ? null : st.login(p), "puserName", p == null ? null : text(p, "userName"),
                "pId", p == null ? null : text(p, "id"), "phoneNo", text(acc, "mobile"), "curVersion", "1",
                "userStatus", text(acc, "userStatus"), "errorMsg", null, "userBaseInfo", info, "resourceList", resources);
    }

    /** CLoginBean of a personal account with a new session in ptoken (the company fields stay empty). */
    static JsonObject personBean(Store st, JsonObject p) {
        return obj("userName", text(p, "userName"), "puserName", text(p, "userName"), "ptoken", st.login(p),
                "pId", text(p, "id"), "phoneNo", text(p, "mobile"), "curVersion", "0", "userStatus", text(p, "userStatus"));
    }

    /** PersonInfo of a personal account with the given session token. */
    static JsonObject personInfo(JsonObject p, String token) {
        return obj("userId", text(p, "id"), "userName", text(p, "userName"), "phoneNo", text(p, "mobile"),
                "token", token, "userStatus", text(p, "userStatus"));
    }

    /** loginNoTCV2: the company account of corp code, user name and password; a wrong one answers errorMsg. */
    static JsonObject companyLogin(Store st, JsonObject form) {
        JsonObject acc = companyAccount(st, text(form, "corpCode"), text(form, "userName"));
        if (acc == null || !text(acc, "password").equals(text(form, "password"))) {
            return obj("busLoginInfo", obj("errorMsg", "企业编号、用户名或密码错误"), "cusLoginInfo", null);
        }
        if ("1".equals(text(acc, "userStatus"))) {
            return obj("busLoginInfo", obj("errorMsg", "该账号已停用，请联系管理员"), "cusLoginInfo", null);
        }
        JsonObject bean = companyBean(st, acc);
        JsonObject p = bound(st, acc);
        return obj("busLoginInfo", bean, "cusLoginInfo", p == null ? null : personInfo(p, text(bean, "ptoken")));
    }

    /**
     * users/mobile/check: status "0" and the company login when the phone is a company account's
     * or a personal account's bound to one, "1" when its personal account has no company yet,
     * "-1" when no account has the phone.
     */
    static JsonObject mobileLogin(Store st, String phone, String code) {
        checkCode(st, phone, code);
        JsonObject company = companyOfPhone(st, phone);
        JsonObject p = personal(st, phone);
        if (company == null && p != null) {
            company = bound(st, p);
        }
        if (company != null) {
            return obj("status", "0", "loginResponse", companyBean(st, company));
        }
        return obj("status", p == null ? "-1" : "1", "loginResponse", null);
    }

    static String qrLogin(Store st, JsonObject me, String code) {
        JsonObject qr = st.find("qrLogins", "code", code);
        if (qr == null) {
            throw new BookingServer.Fail("二维码无效");
        }
        if (Orders.lng(qr, "expireTime") < System.currentTimeMillis()) {
            return "0";
        }
        qr.addProperty("accountId", text(me, "id"));
        return "1";
    }

    // ---------------------------------------------------------------- SMS codes

    /** Makes a code for the phone (the last six digits of a new store id), "sends" it to stdout and answers the phone. */
    static String sendCode(Store st, String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new BookingServer.Fail("请输入正确的手机号");
        }
        String code = String.format("%06d", Long.parseLong(st.newId()) % 1000000);
        synchronized (st) {
            st.table("smsCodes").removeIf(r -> phone.equals(text(r, "phone")));
            st.insert("smsCodes", obj("phone", phone, "code", code, "time", System.currentTimeMillis(), "verified", false));
        }
        System.out.println("[SMS] " + phone + " 验证码：" + code + "，10分钟内有效");
        return phone;
    }

    static void checkCode(Store st, String phone, String code) {
        JsonObject row = st.find("smsCodes", "phone", phone);
        if (row == null) {
            throw new BookingServer.Fail("请先获取验证码");
        }
        if (Orders.lng(row, "time") + CODE_MS < System.currentTimeMillis()) {
            throw new BookingServer.Fail("验证码已过期，请重新获取");
        }
        if (!text(row, "code").equals(code == null ? "" : code.trim())) {
            throw new BookingServer.Fail("验证码错误");
        }
    }

    /** Marks (or, with false, asks) whether the phone's code was checked for a password reset. */
    static boolean verified(Store st, String phone, boolean mark) {
        JsonObject row = st.find("smsCodes", "phone", phone);
        if (mark && row != null) {
            row.addProperty("verified", true);
        }
        return row != null && Orders.bool(row, "verified") && Orders.lng(row, "time") + CODE_MS >= System.currentTimeMillis();
    }

    // ---------------------------------------------------------------- registration, binding, passwords

    static String password(JsonObject form, String field) {
        String pwd = text(form, field);
        if (pwd.length() < 6) {
            throw new BookingServer.Fail("密码不能少于6位");
        }
        return pwd;
    }

    /** A personal account of the phone; userStatus "1" until its ID card is bound (bindCert). */
    static JsonObject newPerson(Store st, String phone, String password) {
        String id = "P" + st.newId();
        return st.insert("accounts", obj("id", id, "type", "2", "userName", phone, "password", password, "name", "",
                "mobile", phone, "email", "", "userStatus", "1", "bindAccountId", "",
                "pPermission", obj("visa", "1", "hotel", "1", "air", "1", "cair", "1", "chotel", "1", "travel", "1",
                        "travelzyx", "1", "travelzby", "1")));
    }

    /** LoginConfig of a personal account (register and users/{id}). */
    static JsonObject personConfig(JsonObject p, String token) {
        return obj("userId", text(p, "id"), "pId", text(p, "id"), "userName", text(p, "userName"),
                "puserName", text(p, "userName"), "token", token, "ptoken", token, "curVersion", "0",
                "userStatus", text(p, "userStatus"), "phone", text(p, "mobile"));
    }

    /** users/register: a personal account for a phone whose code was checked; answers its login. */
    static JsonObject registerPerson(Store st, JsonObject form) {
        String phone = text(form, "userName");
        checkCode(st, phone, text(form, "verifyCode"));
        String pwd = password(form, "passWord");
        synchronized (st) {
            if (personal(st, phone) != null) {
                throw new BookingServer.Fail("该手机号已注册，请直接登录");
            }
            JsonObject p = newPerson(st, phone, pwd);
            return personConfig(p, st.login(p));
        }
    }

    /** users/{id}: the signed-in account's LoginConfig. */
    static JsonObject accountInfo(Store st, Call c) {
        JsonObject me = c.user();
        String id = c.var("id");
        if (!id.equals(text(me, "id")) && !id.equals(text(me, "employeeId"))) {
            throw new BookingServer.Fail("无权查看该用户");
        }
        if ("2".equals(text(me, "type"))) {
            return personConfig(me, c.header("Authorization") != null ? c.header("Authorization") : c.header("token"));
        }
        return obj("userId", text(me, "employeeId"), "userName", text(me, "userName"), "token", c.header("Authorization"),
                "curVersion", "1", "userStatus", text(me, "userStatus"), "phone", text(me, "mobile"),
                "userBaseInfo", baseInfo(st, me));
    }

    /**
     * users/company/binding (a phone no account has): opens a personal account with the phone,
     * code and password, or signs in the phone's personal account when the password is its own.
     */
    static JsonObject bindPhonePerson(Store st, JsonObject form) {
        String phone = text(form, "userName");
        checkCode(st, phone, text(form, "verifyCode"));
        String pwd = password(form, "passWord");
        synchronized (st) {
            if (companyOfPhone(st, phone) != null) {
                throw new BookingServer.Fail("该手机号已关联企业账号，请直接用验证码登录");
            }
            JsonObject p = personal(st, phone);
            if (p != null && !text(p, "password").equals(pwd)) {
                throw new BookingServer.Fail("该手机号已注册，密码错误");
            }
            if (p == null) {
                p = newPerson(st, phone, pwd);
            }
            return obj("status", "0", "loginResponse", personBean(st, p));
        }
    }

    /** The company account of corp code, user name and password, refused with a message when they don't match. */
    static JsonObject checkCompany(Store st, JsonObject form) {
        JsonObject acc = companyAccount(st, text(form, "corpCode"), text(form, "userName"));
        if (acc == null || !text(acc, "password").equals(text(form, "password"))) {
            throw new BookingServer.Fail("企业编号、用户名或密码错误");
        }
        return acc;
    }

    /** Binds a personal account and a company account; refuses when either is bound elsewhere. */
    static void bindAccounts(Store st, JsonObject person, JsonObject company) {
        JsonObject was = bound(st, company);
        if (was != null && was != person) {
            throw new BookingServer.Fail("该企业账号已绑定其他个人账号");
        }
        JsonObject other = bound(st, person);
        if (other != null && other != company) {
            throw new BookingServer.Fail("该个人账号已绑定企业账号" + text(other, "corpCode") + "/" + text(other, "userName"));
        }
        link(person, company);
    }

    /** users/mobile/binding: the phone (code checked) is bound to a company account; answers its login. */
    static JsonObject bindPhoneCompany(Store st, JsonObject form) {
        String phone = text(form, "phoneNo");
        checkCode(st, phone, text(form, "code"));
        synchronized (st) {
            JsonObject company = checkCompany(st, form);
            JsonObject p = personal(st, phone);
            if (p == null) {
                p = newPerson(st, phone, "");
            }
            bindAccounts(st, p, company);
            return obj("status", "0", "loginResponse", companyBean(st, company));
        }
    }

    /** users/login/bindAccount: the signed-in personal account is bound to a company account. */
    static JsonObject bindPersonCompany(Store st, Call c) {
        JsonObject p = personOf(st, c.user());
        synchronized (st) {
            JsonObject company = checkCompany(st, c.json());
            bindAccounts(st, p, company);
            JsonObject bean = companyBean(st, company);
            return obj("loginResponse", bean, "cusLoginInfo", personInfo(p, text(bean, "ptoken")));
        }
    }

    /** users/login/bindCert: records the personal account's real name and ID card number; the account is then certified. */
    static JsonObject bindCert(Store st, Call c) {
        JsonObject p = personOf(st, c.user());
        JsonObject form = c.json();
        String certNo = text(form, "certNo").trim().toUpperCase();
        if (text(form, "name").trim().isEmpty() || !certNo.matches("\\d{17}[\\dX]")) {
            throw new BookingServer.Fail("请输入正确的姓名和身份证号");
        }
        p.addProperty("name", text(form, "name").trim());
        p.addProperty("certNo", certNo);
        p.addProperty("userStatus", "0");
        JsonObject company = bound(st, p);
        return obj("loginResponse", company == null ? null : companyBean(st, company),
                "cusLoginInfo", personInfo(p, st.login(p)));
    }

    /** resetPassword: the company account of the corp whose phone was just checked gets the new password. */
    static JsonObject resetPassword(Store st, JsonObject form) {
        String phone = text(form, "phoneNo");
        if (!verified(st, phone, false)) {
            throw new BookingServer.Fail("请先验证手机号");
        }
        if (!text(form, "newPassword").equals(text(form, "newPasswordAgain"))) {
            throw new BookingServer.Fail("两次输入的密码不一致");
        }
        String pwd = password(form, "newPassword");
        String login = text(form, "loginName").trim();
        for (JsonObject a : st.select("accounts", a -> "1".equals(text(a, "type")) && phone.equals(text(a, "mobile")))) {
            if (text(a, "corpCode").equalsIgnoreCase(text(form, "corpCode").trim())
                    && (login.isEmpty() || login.equals(text(a, "userName")))) {
                a.addProperty("password", pwd);
                st.find("smsCodes", "phone", phone).addProperty("verified", false);
                return obj("msg", "密码已重置，请使用新密码登录");
            }
        }
        throw new BookingServer.Fail("未找到该手机号绑定的企业账号");
    }

    /** PUT users: the signed-in account's password, after checking the old one. */
    static JsonObject changePassword(Store st, Call c) {
        JsonObject me = c.user();
        JsonObject form = c.json();
        if (!text(me, "password").equals(text(form, "oldPassword"))) {
            throw new BookingServer.Fail("原密码错误");
        }
        me.addProperty("password", password(form, "passWord"));
        return obj("userId", "1".equals(text(me, "type")) ? text(me, "employeeId") : text(me, "id"),
                "token", st.session(c.header("Authorization")) == me ? c.header("Authorization") : null);
    }

    // ---------------------------------------------------------------- user base info

    /** The CUserBaseInfo of a company account: its employee, company and travel policy. */
    static JsonObject baseInfo(Store st, JsonObject acc) {
        JsonObject emp = st.find("employees", "id", text(acc, "employeeId"));
        JsonObject corp = st.find("companies", "corpCode", text(acc, "corpCode"));
        JsonObject o = person(st, emp);
        JsonObject cost = st.find("costCenters", "id", text(emp, "costCenterId"));
        JsonArray purposes = new JsonArray();
        JsonArray reasons = new JsonArray();
        for (String type : ORDER_TYPES) {
            arr(corp, "travelPurposes").forEach(p -> purposes.add(obj("type", type, "chDesc", p.getAsString())));
            arr(corp, "disPolicyReasons").forEach(p -> reasons.add(obj("type", type, "chDesc", p.getAsString())));
        }
        FlightRoutes.merge(o, obj("userId", text(emp, "id"), "uid", text(emp, "id"), "loginName", text(acc, "userName"),
                "corpCode", text(acc, "corpCode"), "corpLogo", text(corp, "corpLogo"), "deptName", text(emp, "deptName"),
                "address", text(emp, "address"), "costCenterId", text(cost, "id"), "costCenterName", text(cost, "name"),
                "costInfoName", text(cost, "name"), "isSecretary", text(acc, "isSecretary"),
                "aprvId", Orders.approvers(st, text(acc, "corpCode"), text(emp, "id"), "1", "1").size() > 0 ? "1" : "0",
                "businessTripForceControl", text(corp, "businessTripForceControl"), "oaCorp", text(corp, "oaCorp"),
                "haveAirInfo", text(corp, "varFlight"), "needInsurance", text(corp, "needInsurance"),
                "defultInsurance", text(corp, "defultInsurance"), "travelConfig", corp == null ? null : corp.get("travelConfig"),
                "spareRoom", Orders.intOf(text(st.find("policies", "id", text(emp, "policyId")), "spareRoom"), 0),
                "travelPurposes", purposes, "disPolicy", reasons,
                "corpBsaeInfo", obj("airHotline", text(corp, "airHotline"), "trainHotline", text(corp, "trainHotline"),
                        "hotelHotline", text(corp, "hotelHotline"), "carHotline", text(corp, "carHotline"),
                        "aprvSMS", Orders.bool(corp, "aprvSMS"), "hasBusinessTripForm", text(corp, "hasBusinessTripForm"))));
        return o;
    }

    /**
     * What a traveller and a user base info share: the employee's name, sex, birthday, contacts,
     * certificates and the texts of their travel policy.
     */
    static JsonObject person(Store st, JsonObject emp) {
        JsonObject policy = st.find("policies", "id", text(emp, "policyId"));
        JsonArray certs = new JsonArray();
        for (JsonObject c : st.select("certificates", c -> text(c, "parId").equals(text(emp, "id")))) {
            certs.add(obj("parId", text(c, "parId"), "certType", c.get("certType"), "certTypeName", certName(text(c, "certType")),
                    "certNo", text(c, "certNo"), "nameOnCert", text(c, "nameOnCert"), "nation", text(c, "nation"),
                    "expiryDate", text(c, "expiryDate").isEmpty() ? null : Orders.parse(text(c, "expiryDate")),
                    "canCheck", true, "defaultCheck", certs.size() == 0));
        }
        JsonArray mobiles = new JsonArray();
        JsonArray emails = new JsonArray();
        if (!text(emp, "mobile").isEmpty()) {
            mobiles.add(text(emp, "mobile"));
        }
        if (!text(emp, "email").isEmpty()) {
            emails.add(text(emp, "email"));
        }
        return obj("passagerId", text(emp, "id"), "name", text(emp, "name"), "nameEn", text(emp, "nameEn"),
                "enHostName", text(emp, "nameEn"), "sex", text(emp, "sex"), "birthday", text(emp, "birthday"),
                "nation", text(emp, "nation"), "mobiles", mobiles, "emails", emails, "certInfos", certs,
                "depFull", text(emp, "depFull"), "employeeNo", text(emp, "employeeNo"), "approveId", text(emp, "approveId"),
                "policyId", text(emp, "policyId"), "policyName", text(policy, "name"),
                "canOrder", policy == null ? "1" : text(policy, "canOrder"), "isSpecial", "0", "isInterSpecial", "0",
                "airPolicyShow", airText(policy, false), "interAirPolicyShow", airText(policy, true),
                "hotelPolicyShow", hotelText(st, policy), "trainPolicyShow", trainText(policy), "carPolicyShow", carText(st, policy));
    }

    static String certName(String type) {
        String[] names = {"", "身份证", "护照", "军人证", "残疾军人证", "港澳通行证", "回乡证", "台湾通行证", "台胞证"};
        int i = Orders.intOf(type, 0);
        return i > 0 && i < names.length ? names[i] : "其他证件";
    }

    static String airText(JsonObject policy, boolean inter) {
        JsonArray classes = arr(policy, inter ? "interAirCabins" : "airCabins");
        if (policy == null || classes.size() == 0 && (inter || !policy.has("airMaxDiscount"))) {
            return "不限";
        }
        StringBuilder b = new StringBuilder();
        for (JsonElement e : classes) {
            String cls = e.getAsString();
            b.append(b.length() > 0 ? "、" : "仅可预订").append("F".equals(cls) ? "头等舱" : "C".equals(cls) ? "公务舱" : "经济舱");
        }
        if (!inter && policy.has("airMaxDiscount") && policy.get("airMaxDiscount").getAsDouble() < 10) {
            b.append(b.length() > 0 ? "。" : "").append("折扣不高于").append(text(policy, "airMaxDiscount").replace(".0", "")).append("折");
        }
        return b.toString();
    }

    /** Per-night caps by price, the cities of each cap named, e.g. "北京、上海每晚不超过600元,其他城市每晚不超过400元". */
    static String hotelText(Store st, JsonObject policy) {
        if (policy == null || !policy.has("hotelMaxPrice") && !policy.has("hotelMaxPriceByCity")) {
            return "不限";
        }
        Map<String, StringBuilder> byPrice = new LinkedHashMap<>();
        JsonObject byCity = Orders.obj(policy, "hotelMaxPriceByCity");
        for (Map.Entry<String, JsonElement> e : byCity.entrySet()) {
            JsonObject city = st.find("cities", "code", e.getKey());
            StringBuilder names = byPrice.computeIfAbsent(e.getValue().getAsString(), k -> new StringBuilder());
            names.append(names.length() > 0 ? "、" : "").append(city == null ? e.getKey() : text(city, "name"));
        }
        StringBuilder b = new StringBuilder();
        byPrice.forEach((price, names) -> b.append(b.length() > 0 ? "," : "").append(names).append("每晚不超过").append(price).append("元"));
        if (policy.has("hotelMaxPrice")) {
            b.append(b.length() > 0 ? ",其他城市" : "").append("每晚不超过").append(text(policy, "hotelMaxPrice")).append("元");
        }
        return b.toString();
    }

    static String trainText(JsonObject policy) {
        JsonArray seats = arr(policy, "trainSeats");
        if (seats.size() == 0) {
            return "不限";
        }
        StringBuilder b = new StringBuilder();
        for (String[] seat : TrainRoutes.SEATS.values()) {
            if (Orders.has(seats, seat[0])) {
                b.append(b.length() > 0 ? "、" : "可预订").append(seat[1]);
            }
        }
        return b.toString();
    }

    static String carText(Store st, JsonObject policy) {
        JsonArray levels = arr(policy, "carLevels");
        if (levels.size() == 0) {
            return "不限";
        }
        StringBuilder b = new StringBuilder();
        for (JsonElement e : levels) {
            JsonObject type = st.find("carTypes", "id", e.getAsString());
            b.append(b.length() > 0 ? "、" : "可预订").append(type == null ? e.getAsString() : text(type, "name"));
        }
        return b.toString();
    }

    // ---------------------------------------------------------------- notices, banners, cities, regions

    /** The notices shown now to the account's company (and those for every company), newest first. */
    static JsonArray notices(Store st, JsonObject me) {
        String corp = me == null ? "" : text(companyOf(st, me), "corpCode");
        long now = System.currentTimeMillis();
        List<JsonObject> rows = st.select("notices", n -> (text(n, "corpCode").isEmpty() || text(n, "corpCode").equals(corp))
                && Orders.parse(text(n, "startTime")) <= now
                && (text(n, "endTime").isEmpty() || Orders.parse(text(n, "endTime")) + 86400000L > now));
        rows.sort((a, b) -> Long.compare(Orders.parse(text(b, "startTime")), Orders.parse(text(a, "startTime"))));
        JsonArray out = new JsonArray();
        for (JsonObject n : rows) {
            out.add(obj("noticeName", text(n, "noticeName"), "noticeText", text(n, "noticeText"),
                    "noticeStartTime", Orders.parse(text(n, "startTime"))));
        }
        return out;
    }

    /** The banners of a kind: BannerBean rows, or (urlsOnly) their image addresses. */
    static JsonArray banners(Store st, String type, boolean urlsOnly) {
        JsonArray out = new JsonArray();
        for (JsonObject b : st.select("banners", b -> type.equals(text(b, "type")))) {
            out.add(urlsOnly ? new com.google.gson.JsonPrimitive(text(b, "url")) : obj("url", text(b, "url"), "herf", text(b, "herf")));
        }
        return out;
    }

    /** citys: CitySortModel rows of the domestic or the international cities. */
    static JsonArray cities(Store st, boolean inter) {
        JsonArray out = new JsonArray();
        for (JsonObject c : st.select("cities", c -> inter == "1".equals(text(c, "inter")))) {
            out.add(obj("cityId", text(c, "code"), "code", text(c, "code"), "name", text(c, "name"), "enname", text(c, "enName"),
                    "city", text(c, "name"), "spell", text(c, "py").toUpperCase(), "latitue", Orders.num(c, "lat"),
                    "longitude", Orders.num(c, "lon"), "tripExtra", inter ? "1" : "0"));
        }
        return out;
    }

    /** CusKeyValue rows: the provinces (parent "") or the cities/districts of a code. */
    static JsonArray regions(Store st, String parent) {
        JsonArray out = new JsonArray();
        for (JsonObject r : st.select("regions", r -> text(r, "parent").equals(parent == null ? "" : parent))) {
            out.add(obj("key", text(r, "code"), "value", text(r, "name")));
        }
        return out;
    }

    // ---------------------------------------------------------------- company report

    /** The corp code asked for, refused unless it is the signed-in user's. */
    static String corpOf(Call c, String corpCode) {
        JsonObject me = c.user();
        if (!text(me, "corpCode").equalsIgnoreCase(corpCode)) {
            throw new BookingServer.Fail("无权查看该企业的统计数据");
        }
        return text(me, "corpCode");
    }

    /** [from, to) of a report: type "1" the previous month, else this year up to the end of last month. */
    static long[] period(String type) {
        ZoneId zone = ZoneId.systemDefault();
        LocalDate month = LocalDate.now(zone).withDayOfMonth(1);
        LocalDate from = "1".equals(type) ? month.minusMonths(1) : month.withDayOfYear(1);
        return new long[]{from.atStartOfDay(zone).toInstant().toEpochMilli(), month.atStartOfDay(zone).toInstant().toEpochMilli()};
    }

    /** The company's issued (paid) orders booked in the period. */
    static List<JsonObject> used(Store st, String corpCode, long[] p) {
        List<JsonObject> rows = st.select("orders", o -> corpCode.equals(text(o, "corpCode")) && "2".equals(text(o, "status"))
                && Orders.lng(o, "createTime") >= p[0] && Orders.lng(o, "createTime") < p[1]);
        return rows;
    }

    static boolean air(JsonObject o) {
        return "1".equals(text(o, "orderType")) || "11".equals(text(o, "orderType"));
    }

    static int travellers(JsonObject o) {
        return Math.max(1, arr(Orders.obj(o, "detail"), "passengers").size());
    }

    static JsonObject firstSegment(JsonObject o) {
        JsonArray segs = arr(Orders.obj(o, "detail"), "segments");
        return segs.size() == 0 ? new JsonObject() : segs.get(0).getAsJsonObject();
    }

    /** getStatisticsInfos: agreement use, approval speed, fare savings and booking-ahead of the period. */
    static JsonObject statistics(Store st, String corpCode, String type) {
        long[] p = period(type);
        JsonObject corp = st.find("companies", "corpCode", corpCode);
        String year = Orders.fmt(p[0], "yyyy");
        String month = Orders.fmt(p[0], "MM");
        int airAgree = 0, airOther = 0, hotelAgree = 0, hotelOther = 0;
        double total = 0, yfare = 0;
        int[] aheadCount = new int[6];
        double[] aheadDiscount = new double[6];
        for (JsonObject o : used(st, corpCode, p)) {
            JsonObject d = Orders.obj(o, "detail");
            if (air(o)) {
                if (Orders.has(arr(corp, "agreementAirlines"), text(firstSegment(o), "airlineCode"))) {
                    airAgree += travellers(o);
                } else {
                    airOther += travellers(o);
                }
            } else if ("2".equals(text(o, "orderType"))) {
                if (Orders.has(arr(corp, "agreementHotels"), text(Orders.obj(d, "hotel"), "hotelId"))) {
                    hotelAgree++;
                } else {
                    hotelOther++;
                }
            }
            if ("1".equals(text(o, "orderType"))) {
                JsonObject cabin = Orders.obj(d, "cabin");
                double discount = Orders.num(cabin, "discount");
                double price = Orders.num(cabin, "price") * travellers(o);
                total += price;
                yfare += discount > 0 ? price * 10 / discount : price;
                long days = (FlightRoutes.day(Orders.lng(firstSegment(o), "takeOffDate")).toEpochDay()
                        - FlightRoutes.day(Orders.lng(o, "createTime")).toEpochDay());
                int i = days < 1 ? 0 : days < 3 ? 1 : days < 7 ? 2 : days < 14 ? 3 : days < 30 ? 4 : 5;
                aheadCount[i] += travellers(o);
                aheadDiscount[i] += discount * travellers(o);
            }
        }
        int[] approve = new int[4];
        for (JsonObject a : st.select("approvals", a -> corpCode.equals(text(a, "corpCode")) && !"0".equals(text(a, "status"))
                && Orders.lng(a, "createTime") >= p[0] && Orders.lng(a, "createTime") < p[1])) {
            long done = Orders.lng(a, "createTime");
            for (JsonElement l : arr(a, "levels")) {
                done = Math.max(done, Orders.lng(l.getAsJsonObject(), "time"));
            }
            long days = (done - Orders.lng(a, "createTime")) / 86400000L;
            approve[days < 1 ? 0 : days < 3 ? 1 : days < 7 ? 2 : 3]++;
        }
        String[] ahead = new String[12];
        for (int i = 0; i < 6; i++) {
            ahead[2 * i] = String.valueOf(aheadCount[i]);
            ahead[2 * i + 1] = aheadCount[i] == 0 ? "0" : String.format("%.1f", aheadDiscount[i] / aheadCount[i]);
        }
        JsonObject common = obj("corpCode", corpCode, "statisticsYear", year, "statisticsMonth", month, "type", type);
        JsonObject flight = obj("agreeCount", airAgree, "unAgreeCount", airOther, "targetType", "1");
        JsonObject hotel = obj("agreeCount", hotelAgree, "unAgreeCount", hotelOther, "targetType", "2");
        JsonObject approveRate = obj("statisticsCurrent", String.valueOf(approve[0]), "statisticsOneortwo", String.valueOf(approve[1]),
                "statisticsThreeorfour", String.valueOf(approve[2]), "statisticsOneweek", String.valueOf(approve[3]));
        JsonObject discount = obj("statisticsTotal", money(total), "statisticsYfare", money(yfare), "statisticsCost", money(yfare - total));
        JsonObject prebook = obj("statisticsCurrentCount", ahead[0], "statisticsCurrentDiscount", ahead[1],
                "statisticsOneortwoCount", ahead[2], "statisticsOneortwoDiscount", ahead[3],
                "statisticsThreeorfiveCount", ahead[4], "statisticsThreeorfiveDiscount", ahead[5],
                "statisticsOneweekCount", ahead[6], "statisticsOneweekDiscout", ahead[7],
                "statisticsTwoweekCount", ahead[8], "statisticsTwoweekDiscount", ahead[9],
                "statisticsOnemonthCount", ahead[10], "statisticsOnemonthDiscount", ahead[11]);
        for (JsonObject part : new JsonObject[]{flight, hotel, approveRate, discount, prebook}) {
            FlightRoutes.merge(part, common.deepCopy());
        }
        return obj("flight", flight, "hotel", hotel, "statisticsApprove", approveRate, "statisticsAirDiscount", discount,
                "statisticsPrebookDiscount", prebook);
    }

    static String money(double v) {
        return String.format("%.2f", v);
    }

    /** datastatistic: spending by product, top airlines, routes, hotel cities and train lines, and over-policy shares. */
    static JsonObject clearStatistics(Store st, String corpCode, String type) {
        long[] p = period(type);
        double[] spent = new double[5];
        Map<String, int[]> airlines = new LinkedHashMap<>();
        Map<String, String> airlineNames = new LinkedHashMap<>();
        Map<String, int[]> airRoutes = new LinkedHashMap<>();
        Map<String, int[]> hotelCities = new LinkedHashMap<>();
        Map<String, int[]> trainRoutes = new LinkedHashMap<>();
        double[][] violations = new double[5][4];
        for (JsonObject o : used(st, corpCode, p)) {
            JsonObject d = Orders.obj(o, "detail");
            String t = text(o, "orderType");
            double amount = Orders.num(o, "amount");
            int kind = "11".equals(t) ? 0 : Orders.intOf(t, 1);
            spent[kind] += amount;
            if (air(o)) {
                JsonObject seg = firstSegment(o);
                airlines.computeIfAbsent(text(seg, "airlineCode"), k -> new int[1])[0] += travellers(o);
                airlineNames.put(text(seg, "airlineCode"), text(seg, "airlineName"));
                JsonArray segs = arr(d, "segments");
                String to = text(segs.get(segs.size() - 1).getAsJsonObject(), "arriveCity");
                airRoutes.computeIfAbsent(text(seg, "takeOffCity") + "-" + to, k -> new int[1])[0] += travellers(o);
            } else if ("2".equals(t)) {
                hotelCities.computeIfAbsent(text(Orders.obj(d, "hotel"), "cityName"), k -> new int[1])[0]++;
            } else if ("3".equals(t)) {
                JsonObject trip = arr(d, "trips").size() == 0 ? new JsonObject() : arr(d, "trips").get(0).getAsJsonObject();
                trainRoutes.computeIfAbsent(text(trip, "fromStationName") + "-" + text(trip, "toStationName"), k -> new int[1])[0] += travellers(o);
            }
            int business = kind == 0 ? 1 : kind;
            violations[business][0]++;
            violations[business][1] += amount;
            if (Orders.bool(d, "overPolicy")) {
                violations[business][2]++;
                violations[business][3] += amount;
            }
        }
        JsonArray airlineList = new JsonArray();
        top(airlines).forEach(e -> airlineList.add(obj("airCode", e.getKey(), "airlineName", airlineNames.get(e.getKey()),
                "totalCount", String.valueOf(e.getValue()[0]))));
        JsonArray routeList = new JsonArray();
        top(airRoutes).forEach(e -> routeList.add(obj("startCityName", e.getKey().split("-")[0], "arriveCityName", e.getKey().split("-")[1],
                "route", e.getKey(), "totalCount", String.valueOf(e.getValue()[0]))));
        JsonArray hotelList = new JsonArray();
        top(hotelCities).forEach(e -> hotelList.add(obj("cityName", e.getKey(), "totalCount", String.valueOf(e.getValue()[0]))));
        JsonArray trainList = new JsonArray();
        top(trainRoutes).forEach(e -> trainList.add(obj("startPoint", e.getKey().split("-")[0], "arrivePoint", e.getKey().split("-")[1],
                "route", e.getKey(), "totalCount", String.valueOf(e.getValue()[0]))));
        JsonArray violationList = new JsonArray();
        for (int b = 1; b <= 4; b++) {
            double[] v = violations[b];
            if (v[0] > 0) {
                violationList.add(obj("businessType", String.valueOf(b), "totalCount", String.valueOf((int) v[0]),
                        "violationCount", String.valueOf((int) v[2]), "countRate", String.format("%.4f", v[2] / v[0]),
                        "totalPrice", money(v[1]), "violationPrice", money(v[3]),
                        "priceRate", String.format("%.4f", v[1] == 0 ? 0 : v[3] / v[1])));
            }
        }
        JsonObject expense = obj("startDate", Orders.fmt(p[0], "yyyy-MM-dd"), "endDate", Orders.fmt(p[1] - 1, "yyyy-MM-dd"),
                "airInternationalTotalPrice", spent[0], "airHomeTotalPrice", spent[1], "hotelTotalPrice", spent[2],
                "trainTotalPrice", spent[3], "carTotalPrice", spent[4]);
        return obj("travelExpense", expense, "airlineOutputList", airlineList, "airRouteOutputList", routeList,
                "hotelCityOutputList", hotelList, "trainRouteOutputList", trainList, "violationStandardsList", violationList);
    }

    /** The ten largest counts, largest first. */
    static List<Map.Entry<String, int[]>> top(Map<String, int[]> counts) {
        List<Map.Entry<String, int[]>> list = new ArrayList<>(counts.entrySet());
        list.sort((a, b) -> Integer.compare(b.getValue()[0], a.getValue()[0]));
        return list.subList(0, Math.min(10, list.size()));
    }
}
