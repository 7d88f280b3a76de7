// Stand-in for ShareSDK's PlatformDb, written for this app (ShareSDK is not in any registry):
// holds the signed-in user's id for one platform.
package cn.sharesdk.framework;

/** What a platform remembers about its signed-in user. */
public class PlatformDb {
    private String userId;

    PlatformDb() {
    }

    /** The open id of the signed-in user, or null when nobody is signed in. */
    public String getUserId() {
        return userId;
    }

    void setUserId(String userId) {
        this.userId = userId;
    }

    boolean isValid() {
        return userId != null && !userId.isEmpty();
    }
}
