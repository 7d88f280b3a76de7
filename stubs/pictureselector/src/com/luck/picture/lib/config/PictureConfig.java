// Stand-in for PictureSelector's PictureConfig constants, written for this app (the library is not
// in any registry).
package com.luck.picture.lib.config;

/** Selection modes for PictureSelectionModel.selectionMode. */
public final class PictureConfig {
    /** Pick one item. */
    public static final int SINGLE = 1;
    /** Pick up to maxSelectNum items. */
    public static final int MULTIPLE = 2;

    private PictureConfig() {
    }
}
