/*
 * One Matrix holds the sticker's whole placement, so drawing, hit tests and corner positions all
 * map through it. Touches only post further moves, scales and turns onto it. place() centres the
 * sticker once both its bitmap and the view's size are known. The OperationListener must be set
 * before any touch lands on the sticker.
 */
package com.quasaria.PhotoBook.photo.editor.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * An image sticker. It fills its parent, draws its bitmap where the sticker stands and takes only
 * the touches that land on the sticker. In edit mode it also draws a border, a delete corner (top
 * left) and a scale and rotate corner (bottom right). One finger on the sticker moves it; a touch
 * on it makes it the edited, topmost sticker.
 */
public class StickerView1 extends View {
    /**
     * NONE between touches, MOVE for a drag on the sticker, and TURN for a drag from the
     * bottom-right corner.
     */
    private static final int NONE = 0, MOVE = 1, TURN = 2;

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView1 stickerView);

        void onTop(StickerView1 stickerView);
    }

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The radius of the corner circles, and of the area that counts as touching them. 14 dp is 28
     * px at density 2.
     */
    private final float cornerRadius;
    /**
     * placed stops place() from centring the sticker again once a bitmap has been positioned.
     */
    private boolean placed, inEdit;
    /**
     * When false, the border and corners are neither drawn nor touchable, even in edit mode.
     */
    protected boolean controlsVisible = true;
    private OperationListener listener;
    private int mode = NONE;
    private float lastX, lastY;

    public StickerView1(Context context) {
        super(context);
        cornerRadius = 14 * getResources().getDisplayMetrics().density;
        border.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setImageResource(int drawable) {
        setBitmap(BitmapFactory.decodeResource(getResources(), drawable));
    }

    protected void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        placed = false;
        place();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /** A new sticker starts in the middle of the view. */
    private void place() {
        // Waits until the view has a width, so a bitmap set before layout is centred later from
        // onSizeChanged.
        if (!placed && bitmap != null && getWidth() > 0) {
            matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2f, (getHeight() - bitmap.getHeight()) / 2f);
            placed = true;
        }
    }

    /** The sticker's corners in view coordinates: top left, top right, bottom right, bottom left. */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] points = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(points);
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit && controlsVisible) {
            float[] c = corners();
            border.setColor(Color.WHITE);
            // Joins each corner to the next, with % 8 closing the line from bottom left back to
            // top left.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], border);
            }
            border.setColor(Color.RED);
            canvas.drawCircle(c[0], c[1], cornerRadius, border);
            border.setColor(Color.BLUE);
            canvas.drawCircle(c[4], c[5], cornerRadius, border);
        }
    }

    private boolean onSticker(float x, float y) {
        // The inverse matrix takes the touch back into bitmap pixels, so the test still holds
        // after any turn or scale.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= bitmap.getWidth() && p[1] <= bitmap.getHeight();
    }

    private boolean near(float x, float y, float cx, float cy) {
        return Math.hypot(x - cx, y - cy) <= cornerRadius;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // The delete corner is tested first, so it wins where it overlaps the scale corner
                // on a small sticker.
                if (inEdit && controlsVisible && near(x, y, c[0], c[1])) {
                    listener.onDeleteClick();
                    return true;
                }
                if (inEdit && controlsVisible && near(x, y, c[4], c[5])) {
                    mode = TURN;
                } else if (onSticker(x, y)) {
                    mode = MOVE;
                    listener.onEdit(this);
                    listener.onTop(this);
                } else {
                    // Returning false on the down event lets the touch go to the views below.
                    return false;
                }
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == TURN) {
                    // The centre is mapped anew on each move, because the matrix changed on the
                    // previous one.
                    float[] centre = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
                    matrix.mapPoints(centre);
                    // Scale is the change in distance from the centre. A finger moving from 100 px
                    // to 120 px away gives 1.2.
                    float scale = (float) (Math.hypot(x - centre[0], y - centre[1]) / Math.hypot(lastX - centre[0], lastY - centre[1]));
                    // The turn is the change in the finger's angle around the centre, in degrees.
                    float turn = (float) Math.toDegrees(Math.atan2(y - centre[1], x - centre[0]) - Math.atan2(lastY - centre[1], lastX - centre[0]));
                    matrix.postScale(scale, scale, centre[0], centre[1]);
                    matrix.postRotate(turn, centre[0], centre[1]);
                }
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = NONE;
                return true;
        }
        // Other events, such as a second finger, are kept only while a drag is under way.
        return mode != NONE;
    }
}
