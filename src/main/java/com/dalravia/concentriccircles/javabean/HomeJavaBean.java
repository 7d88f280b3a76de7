/*
 * Gathers the three parts of the home page: the banner list, this week's topic and the article
 * list. Each part is filled by its own setter, in any order. isLoaded becomes true only once all
 * three are non-null, so it gates showing the page.
 */
package com.dalravia.concentriccircles.javabean;

import java.util.ArrayList;

/**
 * 首页数据: Banner, 本周话题和列表, 三者都到了才算加载完成
 */
public class HomeJavaBean {
    private ArrayList<BannerJavaBean.BannerBean> bannerBeanList;
    /**
     * A single ArticleListBean, not a list, even though it shares its type with the entries of the
     * list below.
     */
    private ArticleListJavaBean.ArticleListBean homeWeekJavaBean;
    private ArrayList<ArticleListJavaBean.ArticleListBean> articleListBeenList;

    public ArrayList<BannerJavaBean.BannerBean> getBannerBeanList() {
        return bannerBeanList;
    }

    public void setBannerBeanList(ArrayList<BannerJavaBean.BannerBean> bannerBeanList) {
        this.bannerBeanList = bannerBeanList;
    }

    public ArticleListJavaBean.ArticleListBean getHomeWeekJavaBean() {
        return homeWeekJavaBean;
    }

    public void setHomeWeekJavaBean(ArticleListJavaBean.ArticleListBean homeWeekJavaBean) {
        this.homeWeekJavaBean = homeWeekJavaBean;
    }

    public ArrayList<ArticleListJavaBean.ArticleListBean> getArticleListBeenList() {
        return articleListBeenList;
    }

    public void setArticleListBeenList(ArrayList<ArticleListJavaBean.ArticleListBean> articleListBeenList) {
        this.articleListBeenList = articleListBeenList;
    }

    /**
     * Banner, 本周话题和列表都已获取
     */
    public boolean isLoaded() {
        // Checks only for null, so an empty banner or article list still counts as loaded. Setting
        // an empty list on failure therefore lets the page show.
        return bannerBeanList != null && homeWeekJavaBean != null && articleListBeenList != null;
    }
}
