/*
 * Gives ColorsView's text stickers a type of their own, with StickerViewText's behaviour
 * unchanged.
 */
package com.quasaria.PhotoBook.photo.editor.view;

import android.content.Context;

/** The text sticker of ColorsView. */
public class StickerTextView extends StickerViewText {
    public StickerTextView(Context context) {
        super(context);
    }
}
