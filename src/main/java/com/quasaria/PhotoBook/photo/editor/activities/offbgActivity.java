package com.quasaria.PhotoBook.photo.editor.activities;

import android.content.Intent;
import android.graphics.Bitmap;

import com.quasaria.PhotoBook.photo.editor.Const;

/** Frame1's more-frames screen: the chosen frame becomes Const.frames_view and opens ColorsView1. */
public class offbgActivity extends offbgActivitySingle {
    @Override
    protected int[] pictures() {
        return FRAMES;
    }

    @Override
    protected void pick(Bitmap picture) {
        Const.frames_view = picture;
        startActivity(new Intent(this, ColorsView1.class));
    }
}
