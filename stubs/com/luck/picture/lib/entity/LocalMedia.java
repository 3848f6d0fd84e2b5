package com.luck.picture.lib.entity;

/**
 * Stand-in for PictureSelector's picked file (no registry serves the library): the file's path,
 * and a compressed copy's path, empty as nothing is compressed here.
 */
public class LocalMedia {
    private final String path;

    public LocalMedia(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public String getCompressPath() {
        return "";
    }
}
