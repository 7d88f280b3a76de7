// Stand-in for the app's HTTP API: accounts: login, SMS codes, register, password reset, profile
// and binding. Users live in the data file's "users" list; a login hands out a token.
package stub.server;

import com.alibaba.fastjson.JSONObject;

import java.util.Random;

final class Accounts {

    private static final String[] OPENIDS = {"qq_android_openid", "wechat_android_openid"};
    private static final Random RANDOM = new Random();

    private Accounts() {
    }

    static void register(final StubServer server) {
        // stands in for the SMS gateway: the code is recorded under "smsCodes" and printed
        server.route("api/apiuser/sendCode", r -> {
            String mobile = r.get("mobile");
            if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) {
                return StubServer.fail("手机号格式不正确");
            }
            String code = String.valueOf(100000 + RANDOM.nextInt(900000));
            JSONObject sms = server.find("smsCodes", "mobile", mobile);
            if (sms == null) {
                server.list("smsCodes").add(sms = new JSONObject());
            }
            sms.put("mobile", mobile);
            sms.put("code", code);
            System.out.println("SMS to " + mobile + ": " + code);
            return StubServer.reply(1, "验证码已发送");
        });
        server.route("api/apiuser/login", r -> {
            JSONObject user = server.find("users", "mobile", r.get("mobile"));
            if (user == null) {
                return StubServer.fail("该手机号未注册");
            }
            if (!user.getString("password").equals(r.get("password"))) {
                return StubServer.fail("密码错误");
            }
            return login(server, user);
        });
        // SMS-code login
        server.route("apix/apiuser/findByMobile", r -> {
            if (!codeMatches(server, r.get("mobile"), r.get("code"))) {
                return StubServer.fail("验证码错误");
            }
            JSONObject user = server.find("users", "mobile", r.get("mobile"));
            return user == null ? StubServer.fail("该手机号未注册") : login(server, user);
        });
        server.route("api/apiuser/register", r -> {
            String mobile = r.get("mobile");
            if (!codeMatches(server, mobile, r.get("code"))) {
                return StubServer.fail("验证码错误");
            }
            if (server.find("users", "mobile", mobile) != null) {
                return StubServer.fail("手机号已经注册");
            }
            if (r.get("password") == null || r.get("password").isEmpty()) {
                return StubServer.fail("请设置密码");
            }
            JSONObject user = new JSONObject(true);
            user.put("id", server.newId());
            user.put("mobile", mobile);
            user.put("password", r.get("password"));
            user.put("nickname", "用户" + mobile.substring(7));
            user.put("face", "");
            for (String field : OPENIDS) {
                user.put(field, r.get(field) == null ? "" : r.get(field));
            }
            user.put("memberdetail", new JSONObject(true));
            server.list("users").add(user);
            return StubServer.reply(1, "注册成功");
        });
        // is this mobile registered
        server.route("api/apiuser/findBymobile", r -> {
            JSONObject user = server.find("users", "mobile", r.get("mobile"));
            if (user == null) {
                return StubServer.fail("该手机号未注册");
            }
            JSONObject reply = StubServer.ok();
            JSONObject data = new JSONObject();
            data.put("id", user.getString("id"));
            reply.put("data", data);
            return reply;
        });
        server.route("api/apiuser/modPasswdByMobile", r -> {
            JSONObject user = server.find("users", "id", r.get("id"));
            if (user == null || !user.getString("mobile").equals(r.get("mobile"))) {
                return StubServer.fail("用户不存在");
            }
            if (!codeMatches(server, r.get("mobile"), r.get("code"))) {
                return StubServer.fail("验证码错误");
            }
            if (r.get("password") == null || r.get("password").isEmpty()) {
                return StubServer.fail("请设置新密码");
            }
            user.put("password", r.get("password"));
            return StubServer.reply(1, "密码修改成功");
        });
        // QQ / WeChat login: an open id bound to a user logs that user in
        server.route("api/apiuser/loginAuthAndroid", r -> {
            for (String field : OPENIDS) {
                String openid = r.get(field);
                if (openid != null && !openid.isEmpty()) {
                    JSONObject user = server.find("users", field, openid);
                    return user == null ? StubServer.fail("账号未绑定手机号") : login(server, user);
                }
            }
            return StubServer.fail("缺少账号");
        });
        server.route("api/apiuser/findByUserid", r -> {
            JSONObject user = server.find("users", "id", r.get("id"));
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            JSONObject reply = StubServer.ok();
            JSONObject result = new JSONObject(new java.util.LinkedHashMap<String, Object>(user));
            result.remove("password");
            result.remove("token");
            reply.put("result", result);
            return reply;
        });
        // profile changes and account binding
        server.route("api/apiuser/postAppuserByid", r -> {
            JSONObject user = server.find("users", "id", r.get("id"));
            if (user == null) {
                return StubServer.fail("用户不存在");
            }
            for (String field : OPENIDS) {
                String openid = r.get(field);
                if (openid != null) {
                    JSONObject owner = server.find("users", field, openid);
                    if (owner != null && owner != user) {
                        return StubServer.fail("该账号已绑定其他用户");
                    }
                    user.put(field, openid);
                }
            }
            if (r.get("nickname") != null) {
                user.put("nickname", r.get("nickname"));
            }
            JSONObject detail = user.getJSONObject("memberdetail");
            for (String field : new String[]{"sex", "province", "area", "maxim", "birthday"}) {
                if (r.get(field) != null) {
                    detail.put(field, r.get(field));
                }
            }
            if (r.files.get("file") != null) {
                user.put("face", server.storeUpload(r, r.files.get("file")));
            }
            return StubServer.reply(1, "用户信息修改成功");
        });
    }

    private static boolean codeMatches(StubServer server, String mobile, String code) {
        JSONObject sms = server.find("smsCodes", "mobile", mobile);
        return sms != null && sms.getString("code").equals(code);
    }

    private static JSONObject login(StubServer server, JSONObject user) {
        String token = Long.toHexString(RANDOM.nextLong());
        user.put("token", token);
        JSONObject reply = StubServer.reply(1, "登录成功");
        JSONObject userinfo = new JSONObject(true);
        userinfo.put("id", user.getString("id"));
        userinfo.put("mobile", user.getString("mobile"));
        userinfo.put("nickname", user.getString("nickname"));
        reply.put("userinfo", userinfo);
        reply.put("token", token);
        return reply;
    }
}
