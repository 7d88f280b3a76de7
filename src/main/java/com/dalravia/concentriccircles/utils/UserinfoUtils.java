/*
 * Keeps the login state in the "userinfo" SharedPreferences plus a static cached user bean, and
 * sends the account requests with xUtils. Most account methods build RequestParams and go through
 * post, which calls onStart, then lets RequestCallback parse the JSON reply: status 1 runs an
 * optional Reply that stores data before onSuccess, any other status gives onError with the
 * server's msg. A login saves the user id, mobile, token and LOAD flag; offLogin removes them, and
 * the cached bean from getUserinfoUserid lasts until a login, offLogin or removeUserInfo clears
 * it.
 */
package com.dalravia.concentriccircles.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dalravia.concentriccircles.javabean.UserinfoJavaBean;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 用户信息: the stored login (SharedPreferences) and the account requests. Callbacks arrive on the
 * main thread; onFinished follows onSuccess or onError.
 */
public class UserinfoUtils {

    /**
     * Name of the private preferences file that holds every key below.
     */
    private static final String PREFS = "userinfo";
    /**
     * The token key sits outside the Userinfo enum, so setUserinfo cannot write it; saveLogin and
     * offLogin use it directly.
     */
    private static final String TOKEN = "TOKEN";
    /**
     * Endpoint names such as login or register are appended to this base address.
     */
    private static final String URL_API = "https://api.example/index.php?s=/api/apiuser/";

    /**
     * 缓存的用户信息, removeUserInfo 清除
     */
    private static UserinfoJavaBean sUserinfoJavaBean = null;

    /**
     * 存储的用户信息键
     */
    public enum Userinfo {
        /**
         * Each constant's name() is the preference key, so renaming a constant makes values
         * already stored under the old name unreadable.
         */
        USERID, MOBILE, PASSWORD, LOAD
    }

    /**
     * onSuccess carries no data; whatever a request stores has been written by the time it is
     * called.
     */
    public interface UserinfoCallback {
        void onStart();

        void onSuccess();

        void onError(String info);

        void onFinished();
    }

    public interface UserinfoGetCallback {
        void onStart();

        void onSuccess(UserinfoJavaBean userinfoJavaBean);

        void onError(String info);

        void onFinished();
    }

    //<editor-fold desc="存储">

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Returns defValue when nothing has been stored under the key's name.
     */
    public static String getUserinfo(Context context, Userinfo key, String defValue) {
        return prefs(context).getString(key.name(), defValue);
    }

    public static void setUserinfo(Context context, Userinfo key, String value) {
        prefs(context).edit().putString(key.name(), value).apply();
    }

    /**
     * Booleans are stored as the strings "true" or "false", which is why isUserLogin compares
     * against "true".
     */
    public static void setUserinfo(Context context, Userinfo key, boolean value) {
        setUserinfo(context, key, String.valueOf(value));
    }

    public static boolean isUserLogin() {
        Context context = UiUtils.getContext();
        // Both conditions must hold: LOAD set to "true" and some USERID stored.
        return "true".equals(getUserinfo(context, Userinfo.LOAD, null))
                && getUserinfo(context, Userinfo.USERID, null) != null;
    }

    /**
     * 退出登录: the mobile stays for the login form.
     */
    public static void offLogin() {
        // All four removals share one editor; apply updates the in-memory preferences at once and
        // writes to disk in the background.
        prefs(UiUtils.getContext()).edit().remove(Userinfo.LOAD.name()).remove(Userinfo.USERID.name())
                .remove(Userinfo.PASSWORD.name()).remove(TOKEN).apply();
        sUserinfoJavaBean = null;
    }

    public static String getToken() {
        return prefs(UiUtils.getContext()).getString(TOKEN, null);
    }

    public static boolean isMobile(String mobile) {
        // matches tests the whole string: "13812345678" passes, while "12812345678" fails on the
        // second digit and any length other than 11 fails.
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    //</editor-fold>

    //<editor-fold desc="账号">

    /**
     * 发送短信验证码
     */
    public static void getCode(String mobile, UserinfoCallback callback) {
        RequestParams params = new RequestParams(URL_API + "sendCode");
        params.addBodyParameter("mobile", mobile);
        // No Reply is passed, so a successful send stores nothing.
        post(params, callback, null);
    }

    /**
     * 密码登录
     */
    public static void onLogin(final String mobile, final String password, UserinfoCallback callback) {
        RequestParams params = new RequestParams(URL_API + "login");
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("password", password);
        post(params, callback, new Reply() {
            @Override
            public void onReply(JSONObject reply) {
                // saveLogin runs before the caller's onSuccess, so the stored login is already
                // readable there; the password is kept only for this login path.
                saveLogin(reply, mobile);
                setUserinfo(UiUtils.getContext(), Userinfo.PASSWORD, password);
            }
        });
    }

    /**
     * 短信验证码登录
     */
    public static void loginMessage(final String mobile, String code, UserinfoCallback callback) {
        // Uses its own full address instead of URL_API.
        RequestParams params = new RequestParams("https://api.example/index.php?s=/apix/apiuser/findByMobile");
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("code", code);
        post(params, callback, new Reply() {
            @Override
            public void onReply(JSONObject reply) {
                // Unlike password login, no password is stored here.
                saveLogin(reply, mobile);
            }
        });
    }

    /**
     * 注册
     */
    public static void enroll(String mobile, String code, String password, UserinfoCallback callback) {
        // A null third field means no account field is added in the full overload.
        enroll(mobile, code, password, null, null, callback);
    }

    /**
     * 注册并绑定第三方账号
     *
     * @param third  第三方账号字段, 如 qq_android_openid
     * @param openid 第三方账号
     */
    public static void enroll(final String mobile, String code, final String password, String third, String openid, UserinfoCallback callback) {
        RequestParams params = new RequestParams(URL_API + "register");
        params.addBodyParameter("mobile", mobile);
        params.addBodyParameter("code", code);
        params.addBodyParameter("password", password);
        if (third != null) {
            // The caller's field name becomes the parameter name, with the openid as its value.
            params.addBodyParameter(third, openid);
        }
        post(params, callback, new Reply() {
            @Override
            public void onReply(JSONObject reply) {
                // Registration stores only mobile and password, not LOAD, USERID or token, so
                // isUserLogin stays false until a later login.
                setUserinfo(UiUtils.getContext(), Userinfo.MOBILE, mobile);
                setUserinfo(UiUtils.getContext(), Userinfo.PASSWORD, password);
            }
        });
    }

    /**
     * 找回密码: finds the user of the mobile, then resets the password by id and mobile.
     */
    public static void resetPassword(final String mobile, final String code, final String password, final UserinfoCallback callback) {
        RequestParams params = new RequestParams(URL_API + "findBymobile");
        params.addBodyParameter("mobile", mobile);
        // onStart fires once, before the first of the two requests.
        callback.onStart();
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONObject reply = JSON.parseObject(result);
                // This callback's onFinished is empty, so every early exit must call the caller's
                // onFinished itself.
                if (reply.getIntValue("status") != 1) {
                    callback.onError(reply.getString("msg"));
                    callback.onFinished();
                    return;
                }
                RequestParams reset = new RequestParams(URL_API + "modPasswdByMobile");
                // The user id for the reset comes from data.id in the first reply.
                reset.addBodyParameter("id", reply.getJSONObject("data").getString("id"));
                reset.addBodyParameter("mobile", mobile);
                reset.addBodyParameter("code", code);
                reset.addBodyParameter("password", password);
                // The second request uses RequestCallback with no Reply, which delivers onSuccess
                // or onError and then onFinished for the whole sequence.
                x.http().post(reset, new RequestCallback(callback, null));
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failure of the first request ends the sequence here, with onFinished called by
                // hand for the same reason as above.
                callback.onError("网络连接失败,请重试!");
                callback.onFinished();
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 绑定第三方账号
     *
     * @param field  第三方账号字段, 如 wechat_android_openid
     * @param openid 第三方账号
     */
    public static void bindAccount(String userId, String field, String openid, UserinfoCallback callback) {
        RequestParams params = new RequestParams(URL_API + "postAppuserByid");
        params.addBodyParameter("id", userId);
        params.addBodyParameter(field, openid);
        // The stored token is sent along; it is null when no login has been saved.
        params.addBodyParameter("token", getToken());
        post(params, callback, null);
    }

    //</editor-fold>

    //<editor-fold desc="用户信息">

    /**
     * 获取登录用户的信息, 缓存到 removeUserInfo 为止
     */
    public static void getUserinfoUserid(Context context, final UserinfoGetCallback callback) {
        // onStart is called even on a cache hit, so that path runs onStart, onSuccess and
        // onFinished synchronously before this method returns.
        callback.onStart();
        if (sUserinfoJavaBean != null) {
            callback.onSuccess(sUserinfoJavaBean);
            callback.onFinished();
            return;
        }
        RequestParams params = new RequestParams(URL_API + "findByUserid");
        // The id comes from the stored USERID and is null when no login has been saved.
        params.addBodyParameter("id", getUserinfo(context, Userinfo.USERID, null));
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                UserinfoJavaBean javaBean = JSON.parseObject(result, UserinfoJavaBean.class);
                // Only a reply with status 1 and a non-null result is cached; any other reply is
                // passed to onError and nothing is kept.
                if (javaBean.getStatus() == 1 && javaBean.getResult() != null) {
                    sUserinfoJavaBean = javaBean;
                    callback.onSuccess(javaBean);
                } else {
                    callback.onError(javaBean.getMsg());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                callback.onError("网络连接失败,请重试!");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // Forwarding xUtils' onFinished makes it follow whichever of onSuccess or onError
                // ran.
                callback.onFinished();
            }
        });
    }

    /**
     * 删除缓存的用户信息
     */
    public static void removeUserInfo(Context context) {
        // Clears only the cached bean, so the next getUserinfoUserid fetches again; the stored
        // login is untouched.
        sUserinfoJavaBean = null;
    }

    /**
     * 显示省市名称 "省 市"
     */
    public static void installProvince(final TextView textView, String provinceNum, final String areaNum) {
        // The area lookup starts only after the province reply arrives; if either lookup returns
        // nothing or fails, the text is left as it was.
        areaName(provinceNum, new Reply() {
            @Override
            public void onReply(final JSONObject province) {
                areaName(areaNum, new Reply() {
                    @Override
                    public void onReply(JSONObject area) {
                        // Joins the two names with one space, e.g. "省 市".
                        textView.setText(province.getString("name") + " " + area.getString("name"));
                    }
                });
            }
        });
    }

    /**
     * Posts the id and passes only the first element of a non-empty array to reply; an empty
     * reply, a network error or a cancel calls nothing.
     */
    public static void areaName(String id, final Reply reply) {
        RequestParams params = new RequestParams("https://api.example/index.php?s=/api/pu/numbertoArea");
        params.addBodyParameter("id", id);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                JSONArray array = JSON.parseArray(result);
                if (array != null && !array.isEmpty()) {
                    reply.onReply(array.getJSONObject(0));
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //</editor-fold>

    private static void saveLogin(JSONObject reply, String mobile) {
        Context context = UiUtils.getContext();
        // Expects the reply to hold a userinfo object with an id and a top-level token.
        setUserinfo(context, Userinfo.USERID, reply.getJSONObject("userinfo").getString("id"));
        setUserinfo(context, Userinfo.MOBILE, mobile);
        prefs(context).edit().putString(TOKEN, reply.getString("token")).apply();
        setUserinfo(context, Userinfo.LOAD, true);
        // Dropping the cached bean makes the next getUserinfoUserid load the newly logged-in user.
        sUserinfoJavaBean = null;
    }

    public interface Reply {
        void onReply(JSONObject reply);
    }

    private static void post(RequestParams params, UserinfoCallback callback, Reply onOk) {
        // onStart runs on the caller's thread before the request is queued.
        callback.onStart();
        x.http().post(params, new RequestCallback(callback, onOk));
    }

    /**
     * status 1 → onOk, then onSuccess; otherwise onError with the server's msg.
     */
    private static class RequestCallback implements Callback.CommonCallback<String> {
        private final UserinfoCallback callback;
        private final Reply onOk;

        RequestCallback(UserinfoCallback callback, Reply onOk) {
            this.callback = callback;
            this.onOk = onOk;
        }

        @Override
        public void onSuccess(String result) {
            JSONObject reply = JSON.parseObject(result);
            // getIntValue yields 0 when status is missing, so such a reply takes the onError path.
            if (reply.getIntValue("status") == 1) {
                if (onOk != null) {
                    onOk.onReply(reply);
                }
                callback.onSuccess();
            } else {
                callback.onError(reply.getString("msg"));
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // When isOnCallback is true the exception's own text is shown; otherwise the fixed
            // network message is used.
            callback.onError(isOnCallback ? ex.toString() : "网络连接失败,请重试!");
        }

        @Override
        public void onCancelled(CancelledException cex) {
        }

        @Override
        public void onFinished() {
            // onFinished is forwarded after onSuccess or onError.
            callback.onFinished();
        }
    }
}
