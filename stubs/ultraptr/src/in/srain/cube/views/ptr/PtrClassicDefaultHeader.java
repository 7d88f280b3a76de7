// Stand-in for the load-more version of ultra-ptr (in.srain.cube.views.ptr), written for this app:
// no registry serves that version. Only the members the app calls.
package in.srain.cube.views.ptr;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import in.srain.cube.views.ptr.util.PtrLocalDisplay;

/**
 * The header: says in a word how a pull down goes.
 */
public class PtrClassicDefaultHeader extends TextView implements PtrUIHandler {

    private final boolean mFooter;
    /** pulling, past the line, refreshing, done */
    private final String[] mWords;
    private String mLastUpdateTimeKey;

    public PtrClassicDefaultHeader(Context context) {
        this(context, false, new String[]{"下拉刷新", "释放刷新", "正在刷新...", "刷新完成"});
    }

    PtrClassicDefaultHeader(Context context, boolean footer, String[] words) {
        super(context);
        mFooter = footer;
        mWords = words;
        setGravity(Gravity.CENTER);
        setPadding(0, PtrLocalDisplay.dp2px(15), 0, PtrLocalDisplay.dp2px(15));
        setText(words[0]);
    }

    public void setLastUpdateTimeKey(String key) {
        mLastUpdateTimeKey = key;
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean loadMore, boolean overLine) {
        if (loadMore == mFooter) {
            setText(mWords[overLine ? 1 : 0]);
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame, boolean loadMore) {
        if (loadMore == mFooter) {
            setText(mWords[2]);
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame, boolean loadMore) {
        if (loadMore == mFooter) {
            setText(mWords[3]);
        }
    }
}
