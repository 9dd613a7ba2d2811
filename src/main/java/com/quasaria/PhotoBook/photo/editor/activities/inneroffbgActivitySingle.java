/*
 * Keeps the backgrounds grid, but puts the tapped picture onto ColorsView's top layer instead of
 * opening ColorsView.
 */
package com.quasaria.PhotoBook.photo.editor.activities;

import android.graphics.Bitmap;

/** ColorsView's backgrounds tab: the chosen background goes on the editor's top layer. */
public class inneroffbgActivitySingle extends offbgActivitySingle {
    @Override
    protected void pick(Bitmap picture) {
        ColorsView.mFrameImage.setImageBitmap(picture);
    }
}
