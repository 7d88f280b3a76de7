/*
 * Immutable set of image preview options filled in through Builder: the image and caption lists,
 * the starting index, whether to show the "n/total" counter, the download folder, whether saving
 * is allowed and the placeholder resource. The fields are package-private, so they can be read
 * only from within this package.
 */
package com.dalravia.concentriccircles.view.imagePreview;

import java.util.ArrayList;

/**
 * 图片预览的配置: 图片地址、说明文字、起始位置、是否显示序号、下载和占位图
 */
public class ImagePreviewConfig {

    int imageIndex;
    ArrayList<String> imageUrls;
    ArrayList<String> imageExplains;
    boolean isImageNumber;
    String path;
    boolean needDownload;
    int resId;

    /**
     * The lists are assigned by reference, so later changes to a list passed to the Builder show
     * up in the built config.
     */
    private ImagePreviewConfig(Builder builder) {
        imageIndex = builder.imageIndex;
        imageUrls = builder.imageUrls;
        imageExplains = builder.imageExplains;
        isImageNumber = builder.isImageNumber;
        path = builder.path;
        needDownload = builder.needDownload;
        resId = builder.resId;
    }

    public static class Builder {
        /**
         * Unset options stay 0, null or false, except isImageNumber.
         */
        private int imageIndex;
        private ArrayList<String> imageUrls;
        private ArrayList<String> imageExplains;
        /**
         * The counter is shown unless turned off.
         */
        private boolean isImageNumber = true;
        private String path;
        private boolean needDownload;
        private int resId;

        //起始图片的位置
        public Builder setImageIndex(int imageIndex) {
            this.imageIndex = imageIndex;
            return this;
        }

        //图片地址
        public Builder setImageUrls(ArrayList<String> imageUrls) {
            this.imageUrls = imageUrls;
            return this;
        }

        //每张图片的说明文字
        public Builder setImageExplains(ArrayList<String> imageExplains) {
            this.imageExplains = imageExplains;
            return this;
        }

        //是否显示 "n/总数"
        public Builder isImageNumber(boolean isImageNumber) {
            this.isImageNumber = isImageNumber;
            return this;
        }

        //图片下载的文件夹名
        public Builder setDownloadPath(String path) {
            this.path = path;
            return this;
        }

        //是否可以下载图片
        public Builder needDownload(boolean needDownload) {
            this.needDownload = needDownload;
            return this;
        }

        //加载中的占位图
        public Builder setPlacrHolder(int resId) {
            this.resId = resId;
            return this;
        }

        /**
         * Each build returns a new config; the Builder can be reused.
         */
        public ImagePreviewConfig build() {
            return new ImagePreviewConfig(this);
        }
    }
}
