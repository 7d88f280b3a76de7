// Stand-in for PictureSelector's LocalMedia, written for this app (the library is not in any
// registry).
package com.luck.picture.lib.entity;

/** A picked or shot image, as a local file path. */
public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    /** Path of the image file on this device. */
    public String getPath() {
        return path;
    }

    @Override
    public String toString() {
        return "LocalMedia{path=" + path + "}";
    }
}
