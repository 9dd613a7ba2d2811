/*
 * Exercises the stickers, text and adjust tabs of ColorsView and ColorsView1, each opened from
 * Frame1's first tiles over a 200x200 photo. Stickers are added through the tab's dialog grid and
 * found as the last child of the editor's vg_canvas group. Native graphics mode lets a view be
 * drawn to a bitmap and compared pixel by pixel with the picture it should show. Touches are sent
 * through the window at a view's window position, so the real touch routing decides which view
 * gets them.
 */
package com.quasaria.PhotoBook.photo.editor;

import static com.quasaria.PhotoBook.photo.editor.Screens.drag;
import static com.quasaria.PhotoBook.photo.editor.Screens.editor;
import static com.quasaria.PhotoBook.photo.editor.Screens.follow;
import static com.quasaria.PhotoBook.photo.editor.Screens.launch;
import static com.quasaria.PhotoBook.photo.editor.Screens.photo;
import static com.quasaria.PhotoBook.photo.editor.Screens.tap;
import static com.quasaria.PhotoBook.photo.editor.Screens.tapGridEntry;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.SeekBar;


import com.quasaria.PhotoBook.photo.editor.activities.ColorsView;
import com.quasaria.PhotoBook.photo.editor.activities.ColorsView1;
import com.quasaria.PhotoBook.photo.editor.activities.Frame1;
import com.quasaria.PhotoBook.photo.editor.view.StickerTextView;
import com.quasaria.PhotoBook.photo.editor.view.StickerTextView1;
import com.quasaria.PhotoBook.photo.editor.view.StickerView1;
import com.quasaria.PhotoBook.photo.editor.view.StickerViewText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** The stickers, text and adjust tabs of both editors. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StickerTest {
    private Frame1 frame;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Const.bmp_view = photo(200, 200);
        frame = launch();
    }

    private static ViewGroup canvas(Activity editor) {
        return editor.findViewById(R.id.vg_canvas);
    }

    private static Bitmap drawn(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A touch that lands at (x, y) of `view`, sent through the window as a finger would. */
    private static void touch(Activity activity, View view, float x, float y, int... actions) {
        // View-local (x, y) is shifted by the view's window position; every event gets the same
        // time, so only the action changes along the sequence.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long t = SystemClock.uptimeMillis();
        for (int action : actions) {
            activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(t, t, action, at[0] + x, at[1] + y, 0));
        }
        ShadowLooper.idleMainLooper();
    }

    private static StickerView1 pickSticker(Activity editor, int index) {
        tap(editor, R.id.stickers);
        tapGridEntry(ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view), index);
        ViewGroup canvas = canvas(editor);
        // Assumes the newest child is a StickerView1; anything else throws ClassCastException.
        return (StickerView1) canvas.getChildAt(canvas.getChildCount() - 1);
    }

    private static void pickStickerFive(Activity editor) {
        // Entry 4, the fifth, must give stick5, and both editors report the new sticker as
        // ColorsView1.mCurrentView1.
        StickerView1 sticker = pickSticker(editor, 4);
        assertSame(sticker, ColorsView1.mCurrentView1);
        // After tapping first, the sticker must draw only its picture, centred in its own bounds,
        // or sameAs fails.
        tap(editor, R.id.first);

        Bitmap five = BitmapFactory.decodeResource(editor.getResources(), R.drawable.stick5);
        Bitmap expected = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        new Canvas(expected).drawBitmap(five, (sticker.getWidth() - five.getWidth()) / 2f, (sticker.getHeight() - five.getHeight()) / 2f, null);
        assertTrue("the sticker shows stick5 in the middle", expected.sameAs(drawn(sticker)));

        // a touch on it selects it again; then its top-left corner deletes it
        float left = (sticker.getWidth() - five.getWidth()) / 2f, top = (sticker.getHeight() - five.getHeight()) / 2f;
        // The first touch lands inside the picture, 10 and 32 pixels from its corner; once the
        // sticker is selected, deletion needs a touch exactly on that corner.
        touch(editor, sticker, left + 10, top + 32, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        touch(editor, sticker, left, top, MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP);
        assertNull(sticker.getParent());
    }

    @Test
    public void aPickedStickerShowsAndItsCornerDeletesIt() {
        pickStickerFive(editor(frame, false));
        // Deleting a sticker also takes it out of the editor's mViews list.
        assertTrue(ColorsView.mViews.isEmpty());
        pickStickerFive(editor(frame, true));
        assertTrue(ColorsView1.mViews.isEmpty());
    }

    @Test
    public void aStickerFollowsOneFingerAndTouchesBesideItReachThePhoto() {
        Activity colors = editor(frame, false);
        StickerView1 sticker = pickSticker(colors, 0);
        // left and top place a 64-pixel square in the middle of the sticker view, where stick1 is
        // drawn; the drag starts at the square's centre.
        float left = (sticker.getWidth() - 64) / 2f, top = (sticker.getHeight() - 64) / 2f;
        int[] at = new int[2];
        sticker.getLocationInWindow(at);
        drag(colors, at[0] + left + 32, at[1] + top + 32, 20, 10);
        tap(colors, R.id.first);
        Bitmap expected = Bitmap.createBitmap(sticker.getWidth(), sticker.getHeight(), Bitmap.Config.ARGB_8888);
        // The sticker must show stick1 shifted by exactly the drag, (20, 10), while the photo's
        // translation stays 0.
        new Canvas(expected).drawBitmap(BitmapFactory.decodeResource(colors.getResources(), R.drawable.stick1), left + 20, top + 10, null);
        assertTrue("moved by the drag", expected.sameAs(drawn(sticker)));
        assertEquals(0f, ColorsView.mPhotoImage.getTranslationX(), 0f);

        ColorsView.mPhotoImage.getLocationInWindow(at);
        // A drag that starts 10 pixels inside the photo's corner must miss the sticker and
        // translate the photo by the full (15, 5).
        drag(colors, at[0] + 10, at[1] + 10, 15, 5);
        assertTrue("the sticker stays", expected.sameAs(drawn(sticker)));
        assertEquals(15f, ColorsView.mPhotoImage.getTranslationX(), 0.01f);
        assertEquals(5f, ColorsView.mPhotoImage.getTranslationY(), 0.01f);
    }

    private static void opacityBars(Activity editor, View photo) {
        tap(editor, R.id.adjust);
        SeekBar stickerBar = editor.findViewById(R.id.opacity);
        // A real touch in the middle of the bar, rather than setProgress, checks how the editor
        // reacts to a user while it has no sticker.
        touch(editor, stickerBar, stickerBar.getWidth() / 2f, stickerBar.getHeight() / 2f,
                MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP);
        assertEquals(0, stickerBar.getProgress());
        assertEquals("Add Stickers", ShadowToast.getTextOfLatestToast());

        StickerView1 sticker = pickSticker(editor, 0);
        stickerBar.setProgress(25);
        // The numbers fit alpha = 1 - progress / 100: 25 gives 0.75 on the selected sticker, and
        // 40 gives 0.6 on the photo.
        assertEquals(0.75f, sticker.getAlpha(), 0.001f);

        SeekBar photoBar = editor.findViewById(R.id.imgopacity);
        photoBar.setProgress(40);
        assertEquals(0.6f, photo.getAlpha(), 0.001f);
    }

    @Test
    public void theOpacityBarsFadeTheSelectedStickerAndThePhoto() {
        opacityBars(editor(frame, false), ColorsView.mPhotoImage);
        opacityBars(editor(frame, true), ColorsView1.mPhotoImage1);
        // In ColorsView1 both photo layers fade, so mPhotoImage2 must match mPhotoImage1.
        assertEquals(0.6f, ColorsView1.mPhotoImage2.getAlpha(), 0.001f);
    }

    /** Clicks choice `index` of the dialog's group `group`, once it is seen laid out inside the window. */
    private static void choose(Dialog dialog, int group, int index) {
        View choice = ((RadioGroup) dialog.findViewById(group)).getChildAt(index);
        int[] at = new int[2];
        choice.getLocationInWindow(at);
        // A zero width, or a right edge past the decor view, means the dialog's radio groups do
        // not fit its window.
        assertTrue("the choice is laid out", choice.getWidth() > 0);
        assertTrue("the choice lies inside the window", at[0] + choice.getWidth() <= dialog.getWindow().getDecorView().getWidth());
        choice.performClick();
    }

    /** Types `text` in the text dialog, clicks colour choice `colour` and font choice `font`, and presses OK. */
    private static void write(Activity editor, String text, int colour, int font) {
        tap(editor, R.id.text);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the text tab opens the text dialog", dialog.isShowing());
        // Runs tasks posted with delays up to 100 ms before the dialog's fields are filled.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ((EditText) dialog.findViewById(R.id.input)).setText(text);
        choose(dialog, R.id.colors, colour);
        choose(dialog, R.id.fonts, font);
        dialog.findViewById(R.id.ok).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void textSticker(Activity editor, Class<? extends StickerViewText> type) {
        // The checks below need colour choice 3 to draw pure Color.BLUE, and font choice 2 to be
        // monospace at 40 density-independent pixels.
        write(editor, "Hello", 3, 2);
        ViewGroup canvas = canvas(editor);
        View sticker = canvas.getChildAt(canvas.getChildCount() - 1);
        // The exact class differs per editor: StickerTextView in ColorsView, StickerTextView1 in
        // ColorsView1.
        assertSame(type, sticker.getClass());
        tap(editor, R.id.first);

        Bitmap drawn = drawn(sticker);
        // Blue pixels are counted along with their horizontal extent. Any other fully opaque pixel
        // counts as other, so a border or background would fail, while anti-aliased edges with
        // alpha below 255 are not counted.
        int blue = 0, other = 0, minX = drawn.getWidth(), maxX = -1;
        for (int y = 0; y < drawn.getHeight(); y++) {
            for (int x = 0; x < drawn.getWidth(); x++) {
                int c = drawn.getPixel(x, y);
                if (c == Color.BLUE) {
                    blue++;
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                } else if (Color.alpha(c) == 255) {
                    other++;
                }
            }
        }
        Paint paint = new Paint();
        paint.setTextSize(40 * editor.getResources().getDisplayMetrics().density);
        paint.setTypeface(Typeface.MONOSPACE);
        assertTrue("blue text is drawn", blue > 100);
        assertEquals("no other opaque colour", 0, other);
        // The blue span may differ from the measured advance by up to 6 pixels; a measure of 120
        // accepts spans from 114 to 126.
        assertEquals("as wide as Hello", paint.measureText("Hello"), maxX - minX + 1, 6);

        int children = canvas.getChildCount();
        // Empty text with the first colour and font must leave the child count unchanged.
        write(editor, "", 0, 0);
        assertEquals("an empty text adds no sticker", children, canvas.getChildCount());
    }

    @Test
    public void textIsDrawnInTheClickedColourAndFontAndEmptyTextAddsNone() {
        textSticker(editor(frame, false), StickerTextView.class);
        textSticker(editor(frame, true), StickerTextView1.class);
    }
}
