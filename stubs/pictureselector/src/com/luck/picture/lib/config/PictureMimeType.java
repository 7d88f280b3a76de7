// Stand-in for PictureSelector's PictureMimeType, written for this app (the library is not in any
// registry).
package com.luck.picture.lib.config;

/** Kinds of media that can be picked; this stand-in picks images only. */
public final class PictureMimeType {
    private static final int IMAGE = 1;

    private PictureMimeType() {
    }

    public static int ofImage() {
        return IMAGE;
    }
}
