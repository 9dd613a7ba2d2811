/*
 * Narrows StickerViewText's callbacks once more, so a listener receives a StickerViewText1. It
 * does this by wrapping the listener in a StickerViewText adapter that substitutes this object.
 */
package com.quasaria.PhotoBook.photo.editor.view;

import android.content.Context;

/** StickerViewText for ColorsView1, whose listener is told of a StickerViewText1. */
public class StickerViewText1 extends StickerViewText {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerViewText1 stickerView);

        void onTop(StickerViewText1 stickerView);
    }

    public StickerViewText1(Context context) {
        super(context);
    }

    /**
     * Overloads rather than overrides the parent's setOperationListener, because the parameter
     * type differs. Both adapter layers end at the listener passed here.
     */
    public void setOperationListener(final OperationListener listener) {
        super.setOperationListener(new StickerViewText.OperationListener() {
            @Override
            public void onDeleteClick() {
                listener.onDeleteClick();
            }

            @Override
            public void onEdit(StickerViewText stickerView) {
                listener.onEdit(StickerViewText1.this);
            }

            @Override
            public void onTop(StickerViewText stickerView) {
                listener.onTop(StickerViewText1.this);
            }
        });
    }
}
