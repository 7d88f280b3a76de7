// Stand-in for the load-more version of ultra-ptr (in.srain.cube.views.ptr), written for this app:
// no registry serves that version. Only the members the app calls.
package in.srain.cube.views.ptr;

import android.view.View;

/**
 * What a pull does: a pull down may refresh while the content shows its top, a pull up may load
 * more while it shows its end.
 */
public abstract class PtrDefaultHandler2 {

    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return !content.canScrollVertically(-1);
    }

    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return !content.canScrollVertically(1);
    }

    public abstract void onRefreshBegin(PtrFrameLayout frame);

    public abstract void onLoadMoreBegin(PtrFrameLayout frame);
}
