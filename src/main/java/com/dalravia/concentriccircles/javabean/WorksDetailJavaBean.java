package com.dalravia.concentriccircles.javabean;

import java.util.ArrayList;

/**
 * 约稿作品详情展示JavaBean对象
 * worksNumber 需要展示作品的总数
 * worksList ArraryList作品列表数据
 * WorksDetail 作品的具体数据类
 */
public class WorksDetailJavaBean {
    /**
     * 作品的数量
     */
    private int worksNumber;
    /**
     * 作品所在的列表
     */
    private ArrayList<WorksDetail> worksList;

    /**
     * 该图片是否已经下载
     */
    private boolean isDownload = false;

    /**
     * 初始化ArrayList对象
     */
    public WorksDetailJavaBean() {
        this(new ArrayList<WorksDetail>());
    }

    /**
     * 约稿作品详情展示JavaBean对象
     *
     * @param worksList 作品所在的列表
     */
    public WorksDetailJavaBean(ArrayList<WorksDetail> worksList) {
        this.worksList = worksList;
        this.worksNumber = worksList.size();
    }

    /**
     * 给WorksDetailJavaBean添加作品信息
     *
     * @param mWorksDetail WorksDetail对象
     */
    public void addWorksDetail(WorksDetail mWorksDetail) {
        worksList.add(mWorksDetail);
        worksNumber = worksList.size();
    }

    /**
     * 给WorksDetailJavaBean添加list所有信息
     *
     * @param mWorksDetails WorksDetail对象的list集合
     */
    public void addWorksDetail(ArrayList<WorksDetail> mWorksDetails) {
        worksList.addAll(mWorksDetails);
        worksNumber = worksList.size();
    }

    /**
     * 获取约稿作品详情展示作品数量
     * @return 作品的数量
     */
    public int getWorksNumber() {
        return worksNumber;
    }

    /**
     * 设置约稿作品详情展示作品数量
     * @param worksNumber 作品的数量
     */
    public void setWorksNumber(int worksNumber) {
        this.worksNumber = worksNumber;
    }

    /**
     * 获取WorksDetail对象的list集合
     * @return 作品所在的列表
     */
    public ArrayList<WorksDetail> getWorksList() {
        return worksList;
    }

    /**
     * 设置WorksDetail对象的list集合
     *
     * @param worksList 作品所在的列表
     */
    public void setWorksList(ArrayList<WorksDetail> worksList) {
        this.worksList = worksList;
        this.worksNumber = worksList.size();
    }

    /**
     * 判断作品是否已经下载
     * @return 该图片是否已经下载
     */
    public boolean isDownload() {
        return isDownload;
    }

    /**
     * 设置作品是否已经下载
     * @param download 该图片是否已经下载
     */
    public void setDownload(boolean download) {
        isDownload = download;
    }

    /**
     * 作品列表展示逻辑对象
     * 做需要展示的作品展示时的所有数据各个项
     */
    public static class WorksDetail {
        //作品的分享地址（如果此约稿可以进行分享）
        private String worksShare;
        // 作品的名称
        private String worksTitle;
        // 创作(拍摄)作品的作者
        private String worksAuthor;
        // 此作品的具体内容
        private String worksDetails;
        // 作品的缩略图地址
        private String thumbnail;
        // 作品的原图地址
        private String original;
        // 作品的发表捐赠日期
        private String worksDate;

        /**
         * 空构造方法
         */
        public WorksDetail() {
        }

        /**
         * 约稿作品详情展示逻辑JavaBean 的详细充数所有信息
         *
         * @param worksTitle 作品的名称
         * @param worksAuthor 创作(拍摄)作品的作者
         * @param worksDetails 此作品的具体内容
         * @param thumbnail 作品的缩略图地址
         * @param original 作品的原图地址
         */
        public WorksDetail(String worksTitle, String worksAuthor, String worksDetails, String thumbnail, String original) {
            this.worksTitle = worksTitle;
            this.worksAuthor = worksAuthor;
            this.worksDetails = worksDetails;
            this.thumbnail = thumbnail;
            this.original = original;
        }

        /**
         * 约稿作品详情展示逻辑JavaBean 的详细充数所有信息
         *
         * @param worksTitle 作品的名称
         * @param worksAuthor 创作(拍摄)作品的作者
         * @param worksDetails 此作品的具体内容
         * @param thumbnail 作品的缩略图地址
         * @param original 作品的原图地址
         * @param worksDate 作品的发表捐赠日期
         */
        public WorksDetail(String worksTitle, String worksAuthor, String worksDetails, String thumbnail, String original, String worksDate) {
            this.worksTitle = worksTitle;
            this.worksAuthor = worksAuthor;
            this.worksDetails = worksDetails;
            this.thumbnail = thumbnail;
            this.original = original;
            this.worksDate = worksDate;
        }

        /**
         * 约稿作品详情展示逻辑JavaBean 的详细充数所有信息
         *
         * @param worksShare 作品的分享地址（如果此约稿可以进行分享）
         * @param worksTitle 作品的名称
         * @param worksAuthor 创作(拍摄)作品的作者
         * @param worksDetails 此作品的具体内容
         * @param thumbnail 作品的缩略图地址
         * @param original 作品的原图地址
         * @param worksDate 作品的发表捐赠日期
         */
        public WorksDetail(String worksShare, String worksTitle, String worksAuthor, String worksDetails, String thumbnail,
                           String original, String worksDate) {
            this.worksShare = worksShare;
            this.worksTitle = worksTitle;
            this.worksAuthor = worksAuthor;
            this.worksDetails = worksDetails;
            this.thumbnail = thumbnail;
            this.original = original;
            this.worksDate = worksDate;
        }

        /**
         * 获取作品的名称
         *
         * @return 作品的名称
         */
        public String getWorksTitle() {
            return worksTitle;
        }

        /**
         * 设置此作品的名称
         *
         * @param worksTitle 作品的名称
         */
        public void setWorksTitle(String worksTitle) {
            this.worksTitle = worksTitle;
        }

        /**
         * 获取创作(拍摄)作品的作者
         *
         * @return 创作(拍摄)作品的作者
         */
        public String getWorksAuthor() {
            return worksAuthor;
        }

        /**
         * 设置创作(拍摄)作品的作者
         *
         * @param worksAuthor 创作(拍摄)作品的作者
         */
        public void setWorksAuthor(String worksAuthor) {
            this.worksAuthor = worksAuthor;
        }

        /**
         * 获取此作品的具体内容
         *
         * @return 此作品的具体内容
         */
        public String getWorksDetails() {
            return worksDetails;
        }

        /**
         * 设置此作品的具体内容
         *
         * @param worksDetails 此作品的具体内容
         */
        public void setWorksDetails(String worksDetails) {
            this.worksDetails = worksDetails;
        }

        /**
         * 获取作品的缩略图地址
         *
         * @return 作品的缩略图地址
         */
        public String getThumbnail() {
            return thumbnail;
        }

        /**
         * 设置作品的缩略图地址
         *
         * @param thumbnail 作品的缩略图地址
         */
        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        /**
         * 获取作品的原图地址
         *
         * @return 作品的原图地址
         */
        public String getOriginal() {
            return original;
        }

        /**
         * 设置作品的原图地址
         *
         * @param original 作品的原图地址
         */
        public void setOriginal(String original) {
            this.original = original;
        }

        /**
         * 获取作品的发表捐赠日期
         *
         * @return 作品的发表捐赠日期
         */
        public String getWorksDate() {
            return worksDate;
        }

        /**
         * 设置作品的发表捐赠日期
         *
         * @param worksDate 作品的发表捐赠日期
         */
        public void setWorksDate(String worksDate) {
            this.worksDate = worksDate;
        }

        /**
         * 获取作品的分享地址（如果此约稿可以进行分享）
         * @return 作品的分享地址（如果此约稿可以进行分享）
         */
        public String getWorksShare() {
            return worksShare;
        }

        /**
         * 设置作品的分享地址
         *
         * @param worksShare 作品的分享地址（如果此约稿可以进行分享）
         */
        public void setWorksShare(String worksShare) {
            this.worksShare = worksShare;
        }

        @Override
        public String toString() {
            return "WorksDetail{" +
                    "worksShare='" + worksShare + '\'' +
                    ", worksTitle='" + worksTitle + '\'' +
                    ", worksAuthor='" + worksAuthor + '\'' +
                    ", worksDetails='" + worksDetails + '\'' +
                    ", thumbnail='" + thumbnail + '\'' +
                    ", original='" + original + '\'' +
                    ", worksDate='" + worksDate + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "WorksDetailJavaBean{" +
                "worksNumber=" + worksNumber +
                ", isDownload=" + isDownload +
                ", worksList=" + worksList +
                '}';
    }
}
