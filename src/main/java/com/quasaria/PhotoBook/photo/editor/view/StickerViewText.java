/*
 * Draws a line of text into a bitmap and hands it to StickerView1 through setBitmap. Every setter
 * changes the shared Paint or the text and then calls render, so the bitmap always follows the
 * latest settings. No bitmap is set until setText receives non-empty text. Listener calls from the
 * base class are passed on with this StickerViewText as the sticker.
 */
package com.quasaria.PhotoBook.photo.editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;

/**
 * A text sticker: a line of text drawn with the colour, font, shader and shadow it is given, moved
 * and turned like an image sticker. Its border and corners show only while its controls are
 * visible.
 */
public class StickerViewText extends StickerView1 {

    /**
     * Mirrors StickerView1.OperationListener, but typed to StickerViewText, so a listener gets
     * this class without casting.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerViewText stickerView);

        void onTop(StickerViewText stickerView);
    }

    /**
     * The only Paint, shared by every render. The setters change it in place, so colour, typeface,
     * shader and shadow all carry over to later renders.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts empty, so render draws nothing before setText is called. setText must not receive
     * null, because render calls isEmpty on it.
     */
    private String text = "";

    public StickerViewText(Context context) {
        super(context);
        // 40 scaled by screen density, for example 80 px at density 2. It is set before any
        // render, so the first setText already uses it.
        paint.setTextSize(40 * getResources().getDisplayMetrics().density);
        paint.setColor(Color.BLACK);
    }

    public void setOperationListener(final OperationListener listener) {
        // An adapter that ignores the StickerView1 argument and passes this object instead, so
        // onEdit and onTop receive a StickerViewText.
        super.setOperationListener(new StickerView1.OperationListener() {
            @Override
            public void onDeleteClick() {
                listener.onDeleteClick();
            }

            @Override
            public void onEdit(StickerView1 stickerView) {
                listener.onEdit(StickerViewText.this);
            }

            @Override
            public void onTop(StickerView1 stickerView) {
                listener.onTop(StickerViewText.this);
            }
        });
    }

    public void setControlsVisibility(boolean visible) {
        // Only redraws; the text bitmap is not rendered again.
        controlsVisible = visible;
        invalidate();
    }

    public void setText(String text) {
        this.text = text;
        render();
    }

    public void setColor(int color) {
        paint.setColor(color);
        render();
    }

    public void setTextFont(Typeface font) {
        paint.setTypeface(font);
        render();
    }

    public void setShader(Shader shader) {
        paint.setShader(shader);
        render();
    }

    public void setShadow(int color, float dx, float dy, float radius) {
        paint.setShadowLayer(radius, dx, dy, color);
        render();
    }

    /** Draws the text on a bitmap just large enough for it and its shadow. */
    private void render() {
        // Empty text keeps whatever bitmap the sticker already had, so clearing the text does not
        // blank the sticker.
        if (text.isEmpty()) {
            return;
        }
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // A quarter of the text size on each side, for example 10 px for a 40 px size.
        int margin = (int) (paint.getTextSize() / 4);
        // The width is the measured advance rounded up plus both margins. The height is descent
        // minus ascent (ascent is negative) rounded up plus both margins.
        Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(paint.measureText(text)) + 2 * margin,
                (int) Math.ceil(metrics.descent - metrics.ascent) + 2 * margin, Bitmap.Config.ARGB_8888);
        // Putting the baseline at margin minus ascent places the top of the ascent exactly margin
        // pixels down. For example, ascent -37 with margin 10 gives a baseline of 47.
        new Canvas(bitmap).drawText(text, margin, margin - metrics.ascent, paint);
        // Each change hands a newly built bitmap to the base class.
        setBitmap(bitmap);
    }
}
