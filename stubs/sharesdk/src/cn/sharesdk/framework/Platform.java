// Stand-in for ShareSDK's Platform, written for this app (ShareSDK is not in any registry). Sign-in
// reads the user's open id from the system property "sharesdk.<NAME>.openid".
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * A sign-in platform. {@link #showUser} signs the user in: it completes with
 * {@link #ACTION_USER_INFOR} and the open id taken from the system property
 * {@code sharesdk.<getName()>.openid}, or cancels when that property is unset or empty. Listener
 * calls are posted to the main thread.
 */
public abstract class Platform {
    /** The action code of showUser. */
    public static final int ACTION_USER_INFOR = 8;

    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform() {
    }

    /** The platform's name, e.g. "QQ" or "Wechat". */
    public abstract String getName();

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** @param disable true to sign in through a web page instead of the platform's own app */
    public void SSOSetting(boolean disable) {
        ssoDisabled = disable;
    }

    /**
     * Signs in and fetches the user's profile ({@code account} null means the signed-in user).
     * The listener then gets onComplete with ACTION_USER_INFOR, or onCancel.
     */
    public void showUser(String account) {
        final String openId = System.getProperty("sharesdk." + getName() + ".openid");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                PlatformActionListener l = listener;
                if (openId == null || openId.isEmpty()) {
                    if (l != null) {
                        l.onCancel(Platform.this, ACTION_USER_INFOR);
                    }
                    return;
                }
                db.setUserId(openId);
                HashMap<String, Object> profile = new HashMap<>();
                profile.put("openid", openId);
                if (l != null) {
                    l.onComplete(Platform.this, ACTION_USER_INFOR, profile);
                }
            }
        });
    }

    /** True while a user is signed in on this platform. */
    public boolean isAuthValid() {
        return db.isValid();
    }

    /** Signs the user out and forgets their id. */
    public void removeAccount(boolean removeCookie) {
        db.setUserId(null);
    }

    public PlatformDb getDb() {
        return db;
    }
}
