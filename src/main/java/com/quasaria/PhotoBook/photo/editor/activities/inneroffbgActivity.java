/*
 * Shows FRAMES instead of backgrounds, and puts the tapped frame straight onto ColorsView1's top
 * layer instead of opening a screen.
 */
package com.quasaria.PhotoBook.photo.editor.activities;

import android.graphics.Bitmap;

/** ColorsView1's frames tab: the chosen frame goes on the editor's top layer. */
public class inneroffbgActivity extends offbgActivitySingle {
    @Override
    protected int[] pictures() {
        return FRAMES;
    }

    @Override
    protected void pick(Bitmap picture) {
        ColorsView1.mFrameImage.setImageBitmap(picture);
    }
}
