/*
 * A StickerViewText1 under a type of its own, made from the context alone.
 */
package com.quasaria.PhotoBook.photo.editor.view;

import android.content.Context;

/** The text sticker of ColorsView1. */
public class StickerTextView1 extends StickerViewText1 {
    public StickerTextView1(Context context) {
        super(context);
    }
}
