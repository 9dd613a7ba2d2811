/*
 * Runs the editors' output jobs against shadowed services. Saving goes through a MediaStore insert
 * whose output stream the test captures, and the wallpaper is checked through the WallpaperManager
 * shadow. Flip and close are read from the static Const.bmp_view and the bitmaps the views show.
 * Every test starts with a 60x40 photo in Const.bmp_view and a newly launched Frame1, then opens
 * editors from it. Native graphics mode makes encoding, decoding and pixel reads real, so saved
 * PNGs can be compared pixel by pixel.
 */
package com.quasaria.PhotoBook.photo.editor;

import static com.quasaria.PhotoBook.photo.editor.Screens.editor;
import static com.quasaria.PhotoBook.photo.editor.Screens.follow;
import static com.quasaria.PhotoBook.photo.editor.Screens.launch;
import static com.quasaria.PhotoBook.photo.editor.Screens.photo;
import static com.quasaria.PhotoBook.photo.editor.Screens.shown;
import static com.quasaria.PhotoBook.photo.editor.Screens.tap;
import static com.quasaria.PhotoBook.photo.editor.Screens.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.quasaria.PhotoBook.photo.editor.activities.ColorsView;
import com.quasaria.PhotoBook.photo.editor.activities.ColorsView1;
import com.quasaria.PhotoBook.photo.editor.activities.Frame1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/** Save, set wallpaper, flip, and the close tab and Back of both editors. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorJobsTest {
    /**
     * JUnit builds a new instance per test, so each test gets its own photo. setUp then stores it
     * in Const.bmp_view.
     */
    private final Bitmap photo = photo(60, 40);
    private Frame1 frame;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Const.bmp_view = photo;
        frame = launch();
    }

    /**
     * The editor's canvas view; saved and wallpaper bitmaps must match its size.
     */
    private static View canvas(Activity editor) {
        return editor.findViewById(R.id.first);
    }

    /** The PNG the next gallery insert will receive. */
    private static ByteArrayOutputStream gallery(Activity editor) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Predicts the next row's Uri as the current insert count plus one. This relies on the
        // resolver shadow numbering inserted rows from 1 under this base Uri.
        int entry = shadowOf(editor.getContentResolver()).getInsertStatements().size() + 1;
        // Registered before the save tap, so whatever the app writes to the new row ends up in
        // bytes.
        shadowOf(editor.getContentResolver()).registerOutputStream(
                Uri.parse("content://media/external/images/media/" + entry), bytes);
        return bytes;
    }

    private static <T> T last(java.util.List<T> list) {
        return list.get(list.size() - 1);
    }

    private static void assertSavedToGallery(Activity editor, ByteArrayOutputStream bytes) {
        ShadowContentResolver resolver = shadowOf(editor.getContentResolver());
        // The most recent insert is taken to be the save.
        ContentValues inserted = last(resolver.getInsertStatements()).getContentValues();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, last(resolver.getInsertStatements()).getUri());
        assertEquals("image/png", inserted.getAsString(MediaStore.Images.Media.MIME_TYPE));
        assertEquals(editor instanceof ColorsView1 ? "Pictures/PicturaLab" : "Pictures/PhotoEditor",
                inserted.getAsString(MediaStore.Images.Media.RELATIVE_PATH));
        // The row is inserted with IS_PENDING true and then updated to false. This is the
        // MediaStore way of hiding a file until it is fully written.
        assertTrue("pending while written", inserted.getAsBoolean(MediaStore.Images.Media.IS_PENDING));
        assertFalse("published", last(resolver.getUpdateStatements()).getContentValues().getAsBoolean(MediaStore.Images.Media.IS_PENDING));
        // Decodes the captured PNG so sameAs can compare it pixel for pixel with Const.bmp_view.
        Bitmap saved = BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size());
        assertTrue("the canvas is saved", saved.sameAs(Const.bmp_view));
        assertEquals(canvas(editor).getWidth(), saved.getWidth());
        assertEquals(canvas(editor).getHeight(), saved.getHeight());
        assertSame(Const.bmp_view, shown(Frame1.img));
        assertTrue(editor.isFinishing());
    }

    @Test
    public void saveWritesTheCanvasToTheGalleryAndHandsItToFrame1() {
        Activity colors = editor(frame, false);
        ByteArrayOutputStream bytes = gallery(colors);
        tap(colors, R.id.save);
        assertSavedToGallery(colors, bytes);
        assertNull(Const.frames_view);

        Activity frames = editor(frame, true);
        bytes = gallery(frames);
        tap(frames, R.id.save);
        assertSavedToGallery(frames, bytes);
    }

    /** Gives `editor` an interstitial due now that reports it could not be shown. */
    private static void adFailsToShow(Activity editor) throws ReflectiveOperationException {
        // Replaces the editor's private interstitial field by reflection. getDeclaredField looks
        // only at the concrete class, so the field must be declared there.
        Field ad = editor.getClass().getDeclaredField("mInterstitialAd");
        ad.setAccessible(true);
        ad.set(editor, new InterstitialAd() {
            private FullScreenContentCallback callback;

            @Override
            public void show(Activity activity) {
                // The failure is posted rather than called directly, so show returns first. The
                // callback is whatever the editor registered before calling show.
                new Handler(Looper.getMainLooper()).post(() -> callback.onAdFailedToShowFullScreenContent(new AdError("busy")));
            }

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }
        });
        // Ad_Ctr is static and shared, so it is set again each time an ad is armed.
        Const.Ad_Ctr = 5;
    }

    @Test
    public void anAdThatFailsToShowStillOpensTheTextDialogAndSaves() throws Exception {
        Activity frames = editor(frame, true);
        adFailsToShow(frames);
        tap(frames, R.id.text);
        // Advances the main looper 100 ms so the posted failure, and whatever the editor does
        // next, has run.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Dialog text = ShadowDialog.getLatestDialog();
        // R.id.input tells the text dialog apart from other dialogs.
        assertTrue("the text dialog opens", text != null && text.isShowing() && text.findViewById(R.id.input) != null);
        // Dismissed so the later save runs with no dialog left open.
        text.dismiss();

        // Armed again for the save, since the text step may have used up the first ad.
        adFailsToShow(frames);
        ByteArrayOutputStream bytes = gallery(frames);
        tap(frames, R.id.save);
        assertSavedToGallery(frames, bytes);
    }

    private static void wallpaper(Activity editor) {
        WallpaperManager wallpapers = WallpaperManager.getInstance(editor);
        // The system wallpaper before the job. Answering No must leave this exact object in place.
        Bitmap before = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
        tap(editor, R.id.setwal);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertSame(before, shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM));

        tap(editor, R.id.setwal);
        // The positive button is Yes. It must set a new bitmap sized like the canvas.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Bitmap set = shadowOf(wallpapers).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertNotSame(before, set);
        assertEquals(canvas(editor).getWidth(), set.getWidth());
        assertEquals(canvas(editor).getHeight(), set.getHeight());
    }

    @Test
    public void wallpaperYesSetsTheCanvasAndNoLeavesIt() {
        wallpaper(editor(frame, false));
        wallpaper(editor(frame, true));
    }

    private void flip(Activity editor, ImageView view) {
        tap(editor, R.id.flip);
        Bitmap flipped = shown(view);
        assertSame(flipped, Const.bmp_view);
        // Columns 0 and 59 swap in each of the 40 rows, which is a left-right mirror of the
        // 60-wide photo.
        for (int y = 0; y < 40; y++) {
            assertEquals(photo.getPixel(0, y), flipped.getPixel(59, y));
            assertEquals(photo.getPixel(59, y), flipped.getPixel(0, y));
        }
        tap(editor, R.id.flip);
        // Only pixels are compared, since the second flip may return a different bitmap object.
        assertTrue(photo.sameAs(shown(view)));
    }

    @Test
    public void flipMirrorsThePhotoAndASecondFlipRestoresIt() {
        flip(editor(frame, false), ColorsView.mPhotoImage);
        // The first flip left a mirrored bitmap in Const.bmp_view, so the original photo is
        // restored before the second editor opens.
        Const.bmp_view = photo;
        flip(editor(frame, true), ColorsView1.mPhotoImage1);
    }

    /** The close tab (or Back) and the button `answer` of its save dialog. */
    private static void close(Activity editor, boolean back, int answer) {
        if (back) {
            // Called directly; it must open the same save dialog as the close tab.
            editor.onBackPressed();
        } else {
            tap(editor, R.id.close);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // As used here, button is Yes, button1 is No and button2 is Cancel.
        dialog.findViewById(answer).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void closeAndBackAskToSave() {
        // Cancel stays, and the tab asks again; No puts back the photo the editor opened with
        Activity colors = editor(frame, false);
        // A flip first, so No has a change to undo.
        tap(colors, R.id.flip);
        close(colors, false, R.id.button2);
        assertFalse(colors.isFinishing());
        close(colors, false, R.id.button1);
        assertSame(photo, Const.bmp_view);
        assertSame(photo, shown(Frame1.img));
        assertTrue(colors.isFinishing());

        // Yes saves the canvas and hands it to Frame1
        Activity frames = editor(frame, true);
        ByteArrayOutputStream bytes = gallery(frames);
        close(frames, true, R.id.button);
        // Yes replaced the shared bitmap with the saved canvas.
        assertNotSame(photo, Const.bmp_view);
        assertSavedToGallery(frames, bytes);

        frames = editor(frame, true);
        close(frames, true, R.id.button2);
        // After Cancel the editor stays open with own1 shown.
        assertTrue(visible(ColorsView1.own1));
        close(frames, false, R.id.button1);
        // No with nothing changed still leaves Frame1 showing the current shared bitmap, here the
        // canvas saved just before.
        assertSame(Const.bmp_view, shown(Frame1.img));
        assertTrue(frames.isFinishing());

        colors = editor(frame, false);
        bytes = gallery(colors);
        close(colors, true, R.id.button);
        assertSavedToGallery(colors, bytes);
    }
}
