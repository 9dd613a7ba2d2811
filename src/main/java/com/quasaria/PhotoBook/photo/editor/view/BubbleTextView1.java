/*
 * Adds nothing to StickerViewText except a type of its own, made from the context alone.
 */
package com.quasaria.PhotoBook.photo.editor.view;

import android.content.Context;

/**
 * A text sticker in a bubble. The editors only take it out of edit mode; none of them makes one.
 */
public class BubbleTextView1 extends StickerViewText {
    public BubbleTextView1(Context context) {
        super(context);
    }
}
