// Stand-in for the load-more version of ultra-ptr (in.srain.cube.views.ptr), written for this app:
// no registry serves that version. Only the members the app calls.
package in.srain.cube.views.ptr;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds its content (the layout's one child) with the header above it and the footer below it. A
 * drag down while the content shows its top pulls the header in, a drag up while it shows its end
 * pulls the footer in; let go past the line (the header's or footer's height times the ratio), the
 * handler's onRefreshBegin or onLoadMoreBegin runs and the frame stays open until refreshComplete.
 * Without a handler it is a plain container.
 */
public class PtrFrameLayout extends ViewGroup {

    private View mContent;
    private View mHeaderView;
    private View mFooterView;
    private PtrDefaultHandler2 mPtrHandler;
    private final List<PtrUIHandler> mPtrUIHandlers = new ArrayList<>();

    private float mResistance = 1.7f;
    private float mRatioOfHeaderHeightToRefresh = 1.2f;
    private int mDurationToBackHeader = 200;
    private int mDurationToBackFooter = 200;
    private int mDurationToCloseHeader = 1000;
    private int mDurationToCloseFooter = 1000;
    private boolean mPullToRefresh = false;
    private boolean mKeepHeaderWhenRefresh = true;

    /** How far the content is moved: down (> 0, header in) or up (< 0, footer in). */
    private int mOffset = 0;
    private float mLastY;
    private boolean mDragging = false;
    private boolean mLoadMore = false;
    private boolean mRefreshing = false;
    private ValueAnimator mAnimator;

    /**
     * XML attributes such as ptr_resistance or ptr_keep_header_when_refresh are ignored in this
     * stub, unlike the library, which reads them in its constructor; here only the setters change
     * those settings.
     */
    public PtrFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child is always taken as the content in this stub, and extra children raise no
        // error, unlike the library, which takes the header from the first of two inflated
        // children and throws when there are more.
        if (getChildCount() > 0) {
            mContent = getChildAt(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), child == mContent
                    ? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop() + mOffset;
        int bottom = top + (mContent == null ? 0 : mContent.getMeasuredHeight());
        if (mContent != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), bottom);
        }
        if (mHeaderView != null) {
            mHeaderView.layout(left, top - mHeaderView.getMeasuredHeight(), left + mHeaderView.getMeasuredWidth(), top);
        }
        if (mFooterView != null) {
            mFooterView.layout(left, bottom, left + mFooterView.getMeasuredWidth(), bottom + mFooterView.getMeasuredHeight());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (!isEnabled() || mContent == null || mPtrHandler == null) {
            return super.dispatchTouchEvent(e);
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getY();
                super.dispatchTouchEvent(e);
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getY() - mLastY;
                mLastY = e.getY();
                if (!mDragging && !mRefreshing && mOffset == 0) {
                    mLoadMore = dy < 0;
                    mDragging = dy > 0 && mHeaderView != null && mPtrHandler.checkCanDoRefresh(this, mContent, mHeaderView)
                            || dy < 0 && mFooterView != null && mPtrHandler.checkCanDoLoadMore(this, mContent, mFooterView);
                    if (mDragging) {
                        // the content stops scrolling: this drag moves the frame
                        MotionEvent cancel = MotionEvent.obtain(e);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (!mDragging) {
                    return super.dispatchTouchEvent(e);
                }
                int offset = mOffset + (int) (dy / mResistance);
                if (mLoadMore ? offset >= 0 : offset <= 0) {
                    // dragged back past the start: the content takes the next moves
                    mDragging = false;
                    moveTo(0);
                } else {
                    moveTo(offset);
                    if (mPullToRefresh && overLine()) {
                        release();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    release();
                    return true;
                }
                return super.dispatchTouchEvent(e);
            default:
                return super.dispatchTouchEvent(e);
        }
    }

    private boolean overLine() {
        View shown = mLoadMore ? mFooterView : mHeaderView;
        return Math.abs(mOffset) >= shown.getHeight() * mRatioOfHeaderHeightToRefresh;
    }

    private void moveTo(int offset) {
        int delta = offset - mOffset;
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).offsetTopAndBottom(delta);
        }
        invalidate();
        if (mDragging) {
            for (PtrUIHandler handler : mPtrUIHandlers) {
                handler.onUIPositionChange(this, mLoadMore, overLine());
            }
        }
    }

    /** The drag ends: past the line the refresh (or load) begins, else the frame goes back. */
    private void release() {
        mDragging = false;
        int back = mLoadMore ? mDurationToBackFooter : mDurationToBackHeader;
        if (!overLine()) {
            animateTo(0, back);
            return;
        }
        mRefreshing = true;
        int keep = !mKeepHeaderWhenRefresh ? 0 : mLoadMore ? -mFooterView.getHeight() : mHeaderView.getHeight();
        animateTo(keep, back);
        for (PtrUIHandler handler : mPtrUIHandlers) {
            handler.onUIRefreshBegin(this, mLoadMore);
        }
        if (mLoadMore) {
            mPtrHandler.onLoadMoreBegin(this);
        } else {
            mPtrHandler.onRefreshBegin(this);
        }
    }

    private void animateTo(int offset, int duration) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, offset).setDuration(duration);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    /** The refresh (or load) is done: the UI handlers are told and the frame closes. */
    public void refreshComplete() {
        mRefreshing = false;
        for (PtrUIHandler handler : mPtrUIHandlers) {
            handler.onUIRefreshComplete(this, mLoadMore);
        }
        animateTo(0, mLoadMore ? mDurationToCloseFooter : mDurationToCloseHeader);
    }

    public void setPtrHandler(PtrDefaultHandler2 ptrHandler) {
        mPtrHandler = ptrHandler;
    }

    public void addPtrUIHandler(PtrUIHandler ptrUIHandler) {
        mPtrUIHandlers.add(ptrUIHandler);
    }

    public void setHeaderView(View header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mHeaderView = header;
        addView(header);
    }

    public void setFooterView(View footer) {
        if (mFooterView != null) {
            removeView(mFooterView);
        }
        mFooterView = footer;
        addView(footer);
    }

    public void setResistance(float resistance) {
        mResistance = resistance;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        mRatioOfHeaderHeightToRefresh = ratio;
    }

    public void setDurationToBack(int duration) {
        mDurationToBackHeader = duration;
        mDurationToBackFooter = duration;
    }

    public void setDurationToBackHeader(int duration) {
        mDurationToBackHeader = duration;
    }

    public void setDurationToBackFooter(int duration) {
        mDurationToBackFooter = duration;
    }

    public void setDurationToClose(int duration) {
        mDurationToCloseHeader = duration;
        mDurationToCloseFooter = duration;
    }

    public void setDurationToCloseHeader(int duration) {
        mDurationToCloseHeader = duration;
    }

    public void setDurationToCloseFooter(int duration) {
        mDurationToCloseFooter = duration;
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        mPullToRefresh = pullToRefresh;
    }

    public void setKeepHeaderWhenRefresh(boolean keepOrNot) {
        mKeepHeaderWhenRefresh = keepOrNot;
    }
}
