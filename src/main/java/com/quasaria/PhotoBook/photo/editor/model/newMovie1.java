/*
 * Holds two drawable ids that PictureAdapter reads: the thumbnail shown in the cell and the image
 * reported on a tap. offbgActivitySingle passes the same id for both.
 */
package com.quasaria.PhotoBook.photo.editor.model;

/**
 * One entry of a picture grid: the drawable it stands for and the drawable shown as its
 * thumbnail. Its place and name are given by the callers and not read back.
 */
public class newMovie1 {
    private final int image;
    private final int thumb;

    public newMovie1(int index, String name, int image, int thumb) {
        this.image = image;
        this.thumb = thumb;
    }

    public int getImage() {
        return image;
    }

    public int getThumb() {
        return thumb;
    }
}
