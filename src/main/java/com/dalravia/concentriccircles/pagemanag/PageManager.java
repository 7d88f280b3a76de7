/*
 * Switches a FrameLayout between five state pages. updatePagerState builds a page through the
 * InstallPage the first time its state is requested, adds it to the frame and makes it visible. It
 * then hides every other page already built. Built pages are cached in fields, so each factory
 * runs at most once per manager. When the frame is created here, the caller has to add
 * getFrameLayout() to its own view tree for anything to show.
 */
package com.dalravia.concentriccircles.pagemanag;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class PageManager {
    private InstallPage mInstallPage=null;
    private FrameLayout mFrameLayout=null;
    private Context mContext=null;

    /**
     * Each view is null until its state is first requested; after that it stays a child of the
     * frame.
     */
    private View mLoadView =null;
    private View mErroView =null;
    private View mEmptView =null;
    private View mSuccView =null;
    private View mUnliView =null;



    public PageManager(Context context, InstallPage installPage) {
        mContext=context;
        mInstallPage=installPage;
        mFrameLayout=new FrameLayout(context);
    }

    /**
     * With a supplied frame, page views are appended as extra children beside whatever it already
     * holds.
     */
    public PageManager(Context context,InstallPage installPage,FrameLayout frameLayout) {
        mContext=context;
        mInstallPage=installPage;
        mFrameLayout=frameLayout;
    }

    public FrameLayout getFrameLayout() {
        return mFrameLayout;
    }

    public void updatePagerState(PageState pageState){
        switch (pageState){
            // First request builds and adds the view; later requests only make the cached view
            // visible again after an earlier pass set it GONE.
            case LOADS:{
                if(mLoadView ==null){
                    mLoadView =mInstallPage.installLaodPager(mContext);
                    mFrameLayout.addView(mLoadView);
                }
                mLoadView.setVisibility(View.VISIBLE);

            }
            break;
            case ERROR:{
                if(mErroView ==null){
                    mErroView =mInstallPage.installErrorPager(mContext);
                    mFrameLayout.addView(mErroView);
                }
                mErroView.setVisibility(View.VISIBLE);
            }
            break;
            case EMPTY:{
                if(mEmptView ==null){
                    mEmptView =mInstallPage.installEmptyPager(mContext);
                    mFrameLayout.addView(mEmptView);
                }
                mEmptView.setVisibility(View.VISIBLE);
            }
            break;
            case SUCCE:{
                if(mSuccView ==null){
                    mSuccView =mInstallPage.installSuccePager(mContext);
                    mFrameLayout.addView(mSuccView);
                }
                mSuccView.setVisibility(View.VISIBLE);
            }
            break;
            case UNLIN:{
                if(mUnliView ==null){
                    mUnliView =mInstallPage.installUnlinkPager(mContext);
                    mFrameLayout.addView(mUnliView);
                }
                mUnliView.setVisibility(View.VISIBLE);
            }
            break;
        }


        // The hide pass runs after the show, so the requested page ends as the only visible one.
        // For example, going from LOADS to SUCCE first builds and shows the success view, then
        // sets the loading view GONE; pages never built are skipped.
        if(mLoadView !=null){
            if(pageState !=PageState.LOADS){
                mLoadView.setVisibility(View.GONE);
            }
        }
        if(mErroView !=null){
            if(pageState != PageState.ERROR){
                mErroView.setVisibility(View.GONE);
            }
        }
        if(mEmptView !=null){
            if(pageState !=PageState.EMPTY){
                mEmptView.setVisibility(View.GONE);
            }
        }
        if(mSuccView !=null){
            if(pageState !=PageState.SUCCE){
                mSuccView.setVisibility(View.GONE);
            }
        }
        if(mUnliView !=null){
            if(pageState !=PageState.UNLIN){
                mUnliView.setVisibility(View.GONE);
            }
        }
    }
}
