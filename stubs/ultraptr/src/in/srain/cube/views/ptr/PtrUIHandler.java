// Stand-in for the load-more version of ultra-ptr (in.srain.cube.views.ptr), written for this app:
// no registry serves that version. Only the members the app calls.
package in.srain.cube.views.ptr;

/**
 * Told by the frame how a pull goes; loadMore tells a pull up (footer) from a pull down (header).
 */
public interface PtrUIHandler {

    /** The user drags; overLine: letting go now begins the refresh (or load). */
    void onUIPositionChange(PtrFrameLayout frame, boolean loadMore, boolean overLine);

    void onUIRefreshBegin(PtrFrameLayout frame, boolean loadMore);

    void onUIRefreshComplete(PtrFrameLayout frame, boolean loadMore);
}
