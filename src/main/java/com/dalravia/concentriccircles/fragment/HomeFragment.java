/*
 * Builds the home screen as a list with a header and a footer. When the view is created, three
 * requests run side by side: the banner list, the single latest weekly topic, and page 1 of the
 * article list. Each result is stored in the shared homeJavaBean. Every request's finish callback
 * asks homeJavaBean.isLoaded() and switches to the success view only when it returns true.
 * installRecyclerAdapter then reads the stored values to fill the carousel, the topic header and
 * the first rows. Pull-down refresh and pull-up load-more call the same list endpoint, and the
 * dataPage counter tracks paging. Taps on the banner, the topic and the list items log an
 * analytics event and then open a detail activity.
 */
package com.dalravia.concentriccircles.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dalravia.concentriccircles.R;
import com.dalravia.concentriccircles.activity.BannerWebActivity;
import com.dalravia.concentriccircles.activity.EssayActivity;
import com.dalravia.concentriccircles.activity.ThemeAvtivity;
import com.dalravia.concentriccircles.antNestFrame.antAdapter.AntRecyclerAdapter;
import com.dalravia.concentriccircles.antNestFrame.antCallback.antDataCallback.AntDataPostCallback;
import com.dalravia.concentriccircles.antNestFrame.antNestEnum.AntViewEnum;
import com.dalravia.concentriccircles.antNestFrame.antNestFragment.AntRecyclerFragment;
import com.dalravia.concentriccircles.javabean.ArticleListJavaBean;
import com.dalravia.concentriccircles.javabean.BannerJavaBean;
import com.dalravia.concentriccircles.javabean.HomeJavaBean;
import com.dalravia.concentriccircles.utils.CarouselUtils;
import com.dalravia.concentriccircles.utils.ImageUtils;
import com.dalravia.concentriccircles.utils.PtrUtils;
import com.umeng.analytics.MobclickAgent;

import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;

import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页
 */
public class HomeFragment extends AntRecyclerFragment<ArticleListJavaBean.ArticleListBean, HomeFragment.HomeViewHolder> {

    /**
     * Number of articles asked for per page, used the same way by the initial list load, refresh
     * and load-more.
     */
    public static final int PAGE_SIZE = 20;
    @ViewInject(R.id.textView_HomeHead_ThisWeek)
    TextView textView_HomeHead_ThisWeek;
    @ViewInject(R.id.textView_HomeHead_Browse)
    TextView textView_HomeHead_Browse;
    @ViewInject(R.id.textView_HomeHead_Discuss)
    TextView textView_HomeHead_Discuss;
    @ViewInject(R.id.relativeLayout_HomeHead_ThisWeek)
    RelativeLayout relativeLayout_HomeHead_ThisWeek;
    @ViewInject(R.id.convenientBanner_HomeHead_Carousel)
    ConvenientBanner convenientBanner_HomeHead_Carousel;
    @ViewInject(R.id.textView_HomeItem_AD_Title)
    TextView textView_HomeItem_AD_Title;
    @ViewInject(R.id.imageView_HomeItemAD_Image)
    ImageView imageView_HomeItemAD_Image;

    /**
     * Shared store for the three initial requests. Because the requests finish in any order, each
     * finish callback checks isLoaded() on this object, so the success state waits until that
     * check passes.
     */
    final HomeJavaBean homeJavaBean = new HomeJavaBean();
    /**
     * Next list page to request, counted from 1. Each request sends the current value and then
     * increments it, so after the first page it holds 2. Load-more moves it back by one when the
     * server reports failure or returns no rows, so the same page is asked for again next time.
     */
    private int dataPage = 1;

    @Override
    public void onAntCreateView() {

        // Logs an analytics event for opening the home page before any data is requested.
        MobclickAgent.onEvent(getContext(), "HomePager");

        // Shows the loading state until a finish callback finds homeJavaBean loaded.
        mAntViewManager.updateViewState(AntViewEnum.LOADS);

        //请求Banner数据
        final HashMap<String, String> parameterBanner = new HashMap<>();
        parameterBanner.put("aid", "1");

        // Tag 0 marks the banner request. The parsed response arrives in onAntDataAnalyzeSuuccess,
        // and onAntDataFinish follows.
        mAntDataManager.onAntLoad(0, "https://api.news.example/index.php?s=/api/apinews/abcbyaid/", parameterBanner, BannerJavaBean.class, new AntDataPostCallback<BannerJavaBean>() {
            @Override
            public void onAntDataAnalyzeSuuccess(int tag, BannerJavaBean bannerJavaBean) {
                Log.e("AntNest", "获取Banner数据 bannerJavaBean = " + bannerJavaBean.toString());

                // A status other than 1 counts as failure: only a toast is shown and no banner
                // list is stored.
                if (bannerJavaBean.getStatus() != 1) {
                    Toast.makeText(getContext(), "Banner数据获取失败!", Toast.LENGTH_SHORT).show();
                } else {
                    homeJavaBean.setBannerBeanList(bannerJavaBean.getData());
                }

            }

            // Sets the success state only when isLoaded() is true, whichever of the three requests
            // finishes last.
            @Override
            public void onAntDataFinish(int tag) {
                super.onAntDataFinish(tag);
                if (homeJavaBean.isLoaded()) {
                    mAntViewManager.updateViewState(AntViewEnum.SUCCE);
                }
            }
        });

        //请求本周话题数据
        final HashMap<String, String> parameterWeek = new HashMap<>();
        // Asks for page 1 with size 1, so at most one article comes back; the success branch takes
        // element 0 as the weekly topic.
        parameterWeek.put("cid", "30");
        parameterWeek.put("page", "1");
        parameterWeek.put("size", "1");

        mAntDataManager.onAntLoad(1, "https://api.news.example//index.php?s=/api/apinews/articleByCid/", parameterWeek, ArticleListJavaBean.class, new AntDataPostCallback<ArticleListJavaBean>() {
            @Override
            public void onAntDataAnalyzeSuuccess(int tag, ArticleListJavaBean articleListJavaBean) {

                Log.e("AntNest", "获取本周话题数据 articleListJavaBean = " + articleListJavaBean.toString());

                // The null and size checks guard the get(0) call, so a successful status with an
                // empty list is still treated as failure.
                if (articleListJavaBean.getStatus() != 1 || articleListJavaBean.getList() == null || articleListJavaBean.getList().size() < 1) {
                    Toast.makeText(getContext(), "本周话题数据获取失败!", Toast.LENGTH_SHORT).show();
                } else {
                    homeJavaBean.setHomeWeekJavaBean(articleListJavaBean.getList().get(0));
                }

            }

            @Override
            public void onAntDataFinish(int tag) {
                super.onAntDataFinish(tag);
                if (homeJavaBean.isLoaded()) {
                    mAntViewManager.updateViewState(AntViewEnum.SUCCE);
                }
            }
        });

        //获取列表页数据
        final HashMap<String, String> parameterPresent = new HashMap<>();
        // The initial list request resets paging: it sends page 1 and leaves dataPage at 2 for the
        // first load-more.
        parameterPresent.put("cid", "3");
        dataPage = 1;
        parameterPresent.put("page", "" + dataPage);
        dataPage = dataPage + 1;
        parameterPresent.put("size", PAGE_SIZE + "");

        // Tag 2 is also used by the refresh and load-more requests, which call the same endpoint.
        mAntDataManager.onAntLoad(2, "https://api.news.example//index.php?s=/api/apinews/articleByCid/", parameterPresent, ArticleListJavaBean.class, new AntDataPostCallback<ArticleListJavaBean>() {
            @Override
            public void onAntDataAnalyzeSuuccess(int tag, ArticleListJavaBean articleListJavaBean) {
                Log.e("AntNest", "获取列表数据 articleListJavaBean = " + articleListJavaBean.toString());

                if (articleListJavaBean.getStatus() != 1) {
                    Toast.makeText(getContext(), "热门推荐数据获取失败!", Toast.LENGTH_SHORT).show();
                } else {
                    // Only the status is checked here, so the list is stored as returned even if
                    // it is empty.
                    homeJavaBean.setArticleListBeenList(articleListJavaBean.getList());
                }
            }

            @Override
            public void onAntDataFinish(int tag) {
                super.onAntDataFinish(tag);
                if (homeJavaBean.isLoaded()) {
                    mAntViewManager.updateViewState(AntViewEnum.SUCCE);
                }
            }
        });
    }

    @Override
    public void installRecyclerView(RecyclerView recyclerView) {
        // A vertical linear layout gives one article per row under the header.
        recyclerView.setLayoutManager(new LinearLayoutManager(getAntContext()));
    }

    @Override
    public void installRecyclerAdapter(final AntRecyclerAdapter<ArticleListJavaBean.ArticleListBean, HomeViewHolder> recyclerAdapter) {

        //头
        View headView = View.inflate(getContext(), R.layout.head_home, null);
        // Binds this fragment's @ViewInject fields from headView. It must run before the banner
        // and topic fields below are touched, or they stay unbound.
        x.view().inject(this, headView);

        // 广告条
        convenientBanner_HomeHead_Carousel.setPages(new ImageHolderCreator(), homeJavaBean.getBannerBeanList());
        // 轮播
        CarouselUtils.installCarousel(convenientBanner_HomeHead_Carousel);

        //广告条（点击事件）
        convenientBanner_HomeHead_Carousel.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                MobclickAgent.onEvent(getContext(), "Banner");

                Intent intent = new Intent(getActivity(), BannerWebActivity.class);
                // The position indexes the same list given to setPages, so the title and URL
                // extras belong to the tapped page.
                intent.putExtra("INTENT_TIT", homeJavaBean.getBannerBeanList().get(position).getTitle());
                intent.putExtra("INTENT_URL", homeJavaBean.getBannerBeanList().get(position).getUrl());
                startActivity(intent);
            }
        });

        //设置话题
        textView_HomeHead_ThisWeek.setText(homeJavaBean.getHomeWeekJavaBean().getDescription());
        //设置浏览数
        textView_HomeHead_Browse.setText(homeJavaBean.getHomeWeekJavaBean().getClick());
        //设置讨论数(评论数)
        textView_HomeHead_Discuss.setText(homeJavaBean.getHomeWeekJavaBean().getCount_comment());
        //（点击事件）
        relativeLayout_HomeHead_ThisWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                MobclickAgent.onEvent(getContext(), "TopicOfTheWeek");

                Intent intent = new Intent(getActivity(), ThemeAvtivity.class);
                // Only the topic's id is passed; the theme screen is left to load its own details.
                intent.putExtra("INTENT_THEME", homeJavaBean.getHomeWeekJavaBean().getId());
                startActivity(intent);
            }
        });
        recyclerAdapter.setHeadView(headView);

        //尾
        View footView = View.inflate(getContext(), R.layout.foot_home, null);
        // Runs the same field binding again, this time over the footer view.
        x.view().inject(this, footView);

        recyclerAdapter.setFootView(footView);

        // 添加数据
        recyclerAdapter.addItemData(homeJavaBean.getArticleListBeenList());
    }

    @Override
    public HomeViewHolder onAntCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent and false applies the parent's layout params but leaves
        // attaching the row to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home, parent, false);
        return new HomeViewHolder(view);
    }

    @Override
    public void onAntBindViewHolder(HomeViewHolder holder, ArticleListJavaBean.ArticleListBean itemData, int position) {

        //设置文字
        holder.textView_HomeItem_Title.setText(itemData.getTitle());
        //设置图片
        ImageUtils.xUtilsLoadingImage(holder.imageView_HomeItem_Image, itemData.getLitpic());

    }

    @Override
    public void installPtrFrameLayout(final PtrFrameLayout ptrFrameLayout, final AntRecyclerAdapter<ArticleListJavaBean.ArticleListBean, HomeViewHolder> recyclerAdapter) {
        PtrUtils.installPtrFrameLayout(getAntContext(), ptrFrameLayout);
        // PtrDefaultHandler2 takes both gestures: pulling down calls onRefreshBegin and pulling up
        // calls onLoadMoreBegin.
        ptrFrameLayout.setPtrHandler(new PtrDefaultHandler2() {
            @Override
            public void onLoadMoreBegin(final PtrFrameLayout frame) {

                // Load-more sends the current dataPage and then advances it. Right after the
                // initial load it requests page 2 and leaves 3.
                final HashMap<String, String> parameterPresent = new HashMap<>();
                parameterPresent.put("cid", "3");
                parameterPresent.put("page", "" + dataPage);
                dataPage = dataPage + 1;
                parameterPresent.put("size", PAGE_SIZE + "");

                mAntDataManager.onAntLoad(2, "https://api.news.example//index.php?s=/api/apinews/articleByCid/", parameterPresent, ArticleListJavaBean.class, new AntDataPostCallback<ArticleListJavaBean>() {
                    @Override
                    public void onAntDataAnalyzeSuuccess(int tag, ArticleListJavaBean articleListJavaBean) {
                        if (articleListJavaBean.getStatus() != 1) {
                            // Rolls the page back so the next pull-up asks for the same page
                            // again.
                            --dataPage;
                            Toast.makeText(getContext(), "数据加载失败!", Toast.LENGTH_SHORT).show();
                        } else if (articleListJavaBean.getList() != null && articleListJavaBean.getList().size() > 0) {
                            // Appends the new page below the existing rows.
                            recyclerAdapter.addItemData(articleListJavaBean.getList());
                            Toast.makeText(getAntContext(), "成功加载" + articleListJavaBean.getList().size() + "条数据!", Toast.LENGTH_SHORT).show();
                        } else {
                            //回退页码
                            --dataPage;
                            Toast.makeText(getAntContext(), "已无更多数据", Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void onAntDataFinish(int tag) {
                        super.onAntDataFinish(tag);
                        // Ends the load-more indicator. It sits in onAntDataFinish so it runs
                        // however the response branch went.
                        frame.refreshComplete();
                    }

                });
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {

                final HashMap<String, String> parameterPresent = new HashMap<>();
                parameterPresent.put("cid", "3");
                // Refresh restarts paging at page 1 and leaves dataPage at 2.
                dataPage = 1;
                parameterPresent.put("page", "" + dataPage);
                dataPage = dataPage + 1;
                parameterPresent.put("size", PAGE_SIZE + "");

                mAntDataManager.onAntLoad(2, "https://api.news.example//index.php?s=/api/apinews/articleByCid/", parameterPresent, ArticleListJavaBean.class, new AntDataPostCallback<ArticleListJavaBean>() {
                    @Override
                    public void onAntDataAnalyzeSuuccess(int tag, ArticleListJavaBean articleListJavaBean) {
                        if (articleListJavaBean.getStatus() != 1) {
                            Toast.makeText(getContext(), "数据刷新失败!", Toast.LENGTH_SHORT).show();
                        } else {
                            // Uses updateItemData instead of addItemData, handing over the fresh
                            // first page rather than appending it.
                            recyclerAdapter.updateItemData(articleListJavaBean.getList());
                            Toast.makeText(getAntContext(), "数据刷新成功!", Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void onAntDataFinish(int tag) {
                        super.onAntDataFinish(tag);
                        // Ends the pull-down indicator.
                        frame.refreshComplete();
                    }
                });
            }
        });
    }

    @Override
    public void onAntItemClick(HomeViewHolder holder, ArticleListJavaBean.ArticleListBean itemData, int position) {
        // Logs a list-tap event, then opens the essay screen with the item's id in the "essay"
        // extra.
        MobclickAgent.onEvent(getContext(), "DailyRecommendation");

        Intent intent = new Intent(getActivity(), EssayActivity.class);
        intent.putExtra("essay", itemData.getId());
        startActivity(intent);
    }


    //列表项ViewHolder
    static class HomeViewHolder extends RecyclerView.ViewHolder {

        @ViewInject(R.id.textView_HomeItem_Title)
        TextView textView_HomeItem_Title;
        @ViewInject(R.id.imageView_HomeItem_Image)
        ImageView imageView_HomeItem_Image;

        HomeViewHolder(View itemView) {
            super(itemView);
            // Binds the title and image fields from the inflated row, so onAntBindViewHolder can
            // use them directly.
            x.view().inject(this, itemView);
        }
    }

    //广告条Item内容
    class ImageHolderView implements com.bigkoo.convenientbanner.holder.Holder<BannerJavaBean.BannerBean> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            //用代码创建图片控件
            imageView = new ImageView(context);
            // FIT_XY stretches every banner image to fill the page, whatever its aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerJavaBean.BannerBean data) {
            ImageOptions imageOptions = new ImageOptions.Builder().build();
            x.image().bind(imageView, data.getContent(), imageOptions);
        }
    }

    //广告条控制器
    class ImageHolderCreator implements CBViewHolderCreator<ImageHolderView> {
        @Override
        public ImageHolderView createHolder() {
            // Returns a new holder on each call, so every page keeps its own ImageView.
            return new ImageHolderView();
        }
    }

}
