// Stand-in for PictureViewer's PictureConfig, written for this app (the library is not in any
// registry).
package com.SuperKotlin.pictureviewer;

import java.io.Serializable;
import java.util.ArrayList;

/** What ImagePagerActivity shows: the image URLs, the first page and the placeholder image. */
public class PictureConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    final ArrayList<String> list;
    final int position;
    final String downloadPath;
    final boolean needDownload;
    final int placeHolder;

    private PictureConfig(Builder builder) {
        list = builder.list != null ? new ArrayList<>(builder.list) : new ArrayList<String>();
        position = builder.position;
        downloadPath = builder.downloadPath;
        needDownload = builder.needDownload;
        placeHolder = builder.placeHolder;
    }

    public static class Builder {
        private ArrayList<String> list;
        private int position;
        private String downloadPath;
        private boolean needDownload;
        private int placeHolder;

        /** The image URLs, one page each. */
        public Builder setListData(ArrayList<String> list) {
            this.list = list;
            return this;
        }

        /** Index of the image shown first. */
        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        /** Name of the folder images are saved to; stored in ImageUtil.path on start. */
        public Builder setDownloadPath(String downloadPath) {
            this.downloadPath = downloadPath;
            return this;
        }

        /** Whether saving images is offered; kept only, this stand-in does not save images. */
        public Builder needDownload(boolean needDownload) {
            this.needDownload = needDownload;
            return this;
        }

        /** Drawable resource shown while an image loads. */
        public Builder setPlacrHolder(int placeHolder) {
            this.placeHolder = placeHolder;
            return this;
        }

        public PictureConfig build() {
            return new PictureConfig(this);
        }
    }
}
