// Stand-in for ShareSDK's OnekeyShare, written for this app (ShareSDK is not in any registry): it
// keeps the share content but shows no share panel.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.util.Log;

/** The one-key share panel. This stand-in only keeps what is set; show() displays nothing. */
public class OnekeyShare {
    private static final String TAG = "OnekeyShare";

    private boolean ssoDisabled;
    private String title;
    private String titleUrl;
    private String text;
    private String imageUrl;
    private String url;
    private String comment;
    private String site;
    private String siteUrl;

    /** Authorise through a web page instead of the platform apps. */
    public void disableSSOWhenAuthorize() {
        ssoDisabled = true;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    /** Would open the share panel; this stand-in only logs what would be shared. */
    public void show(Context context) {
        Log.d(TAG, "share title=" + title + " titleUrl=" + titleUrl + " text=" + text
                + " imageUrl=" + imageUrl + " url=" + url + " comment=" + comment
                + " site=" + site + " siteUrl=" + siteUrl + " ssoDisabled=" + ssoDisabled);
    }
}
