/*
 * Adds only a setter for StickerViewText1 bubbles. Its choices go into the same static fields as
 * BubbleInputDialog's.
 */
package com.quasaria.PhotoBook.photo.editor.fragments;

import android.content.Context;

import com.quasaria.PhotoBook.photo.editor.view.StickerViewText1;

/** The text dialog of ColorsView1. */
public class BubbleInputDialog1 extends BubbleInputDialog {
    public BubbleInputDialog1(Context context) {
        super(context);
    }

    public void setBubbleTextView1(StickerViewText1 bubble) {
        setBubbleTextView(bubble);
    }
}
