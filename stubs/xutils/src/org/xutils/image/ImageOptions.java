// Stand-in for xUtils3 (org.xutils), written for this app: only the members it calls.
package org.xutils.image;

/**
 * Display options of x.image().bind.
 */
public class ImageOptions {

    private boolean circular;

    public boolean isCircular() {
        return circular;
    }

    public static class Builder {
        private final ImageOptions options = new ImageOptions();

        public Builder setCircular(boolean circular) {
            options.circular = circular;
            return this;
        }

        public ImageOptions build() {
            return options;
        }
    }
}
