/*
 * Shows FRAMES and opens ColorsView1 on a tap. The picked frame travels only through
 * Const.frames_view, which is set before pick().
 */
package com.quasaria.PhotoBook.photo.editor.activities;

import android.content.Intent;
import android.graphics.Bitmap;

/** Frame1's more-frames screen: the chosen frame opens ColorsView1. */
public class offbgActivity extends offbgActivitySingle {
    @Override
    protected int[] pictures() {
        return FRAMES;
    }

    @Override
    protected void pick(Bitmap picture) {
        startActivity(new Intent(this, ColorsView1.class));
    }
}
