/*
 * Drives Frame1, the screen the launcher opens, through Robolectric and checks what it shows and
 * what it starts. Each test clears the static state in Const first. When the screen should have a
 * photo, the test puts a 60x40 picture in Const.bmp_view before launch. Taps go through Screens,
 * which idles the main looper so clicks finish. The intents Frame1 starts are read back from its
 * shadow, and the editors are built from them to see which pictures they got through Const.
 */
package com.quasaria.PhotoBook.photo.editor;

import static com.quasaria.PhotoBook.photo.editor.Screens.follow;
import static com.quasaria.PhotoBook.photo.editor.Screens.launch;
import static com.quasaria.PhotoBook.photo.editor.Screens.photo;
import static com.quasaria.PhotoBook.photo.editor.Screens.shown;
import static com.quasaria.PhotoBook.photo.editor.Screens.tap;
import static com.quasaria.PhotoBook.photo.editor.Screens.visible;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.quasaria.PhotoBook.photo.editor.activities.ColorsView;
import com.quasaria.PhotoBook.photo.editor.activities.ColorsView1;
import com.quasaria.PhotoBook.photo.editor.activities.Frame1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class Frame1Test {
    /**
     * Built once per test instance; its width of 60 is what the share test expects to read back
     * from the written file.
     */
    private final Bitmap photo = photo(60, 40);

    @Before
    public void setUp() throws Exception {
        Screens.reset();
    }

    @Test
    public void opensFromTheLauncherAndShowsThePhoto() {
        // With Const.bmp_view still null after reset, campic stays hidden.
        Frame1 frame = launch();
        assertFalse(visible(Frame1.campic));

        Const.bmp_view = photo;
        // A second Frame1 is started so that the photo is already in Const.bmp_view when the
        // screen is set up.
        frame = launch();
        assertSame(photo, shown(Frame1.img));
        assertTrue(visible(Frame1.campic));
    }

    @Test
    public void shareWritesTheJpegAndOffersItsContentUri() {
        Const.bmp_view = photo;
        Frame1 frame = launch();
        tap(frame, R.id.share);

        File shared = new File(frame.getFilesDir(), "external_files/sharedimage.jpg");
        Bitmap written = BitmapFactory.decodeFile(shared.getPath());
        assertNotNull(written);
        // Only the width is compared, and 60 shows the whole photo was written at full size.
        assertEquals(60, written.getWidth());
        // The chooser wraps the real share intent in EXTRA_INTENT, and the file goes out as that
        // intent's EXTRA_STREAM.
        Intent chooser = shadowOf(frame).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // Authority and path must agree with the provider setup: the external_files segment names
        // the same file that was written under getFilesDir() above.
        assertEquals("content://com.quasaria.PhotoBook.photo.editor.provider/external_files/sharedimage.jpg", uri.toString());
    }

    @Test
    public void tilesOpenTheEditorsWithTheirPictureOrAskForAPhoto() {
        Frame1 frame = launch();
        tap(frame, R.id.bg2);
        // Without a photo, a tile starts nothing and instead shows a dialog that holds a camera
        // button.
        assertNull(shadowOf(frame).getNextStartedActivity());
        Dialog chooser = ShadowDialog.getLatestDialog();
        assertTrue(chooser.isShowing());
        assertNotNull(chooser.findViewById(R.id.camera));

        Const.bmp_view = photo;
        frame = launch();
        tap(frame, R.id.bg2);
        ColorsView colors = follow(frame, ColorsView.class);
        // sameAs compares pixels because the editor gets its own decode of v2; ColorsView must
        // then show that very Const.frames_view object.
        assertTrue(BitmapFactory.decodeResource(frame.getResources(), R.drawable.v2).sameAs(Const.frames_view));
        assertSame(Const.frames_view, shown(ColorsView.mFrameImage));
        assertSame(photo, shown(ColorsView.mPhotoImage));

        // The first Frame1 is still usable after ColorsView started, so its next started intent is
        // the frame editor's.
        tap(frame, R.id.f3);
        ColorsView1 frames = follow(frame, ColorsView1.class);
        assertTrue(BitmapFactory.decodeResource(frame.getResources(), R.drawable.f3).sameAs(Const.frames_view));
        assertSame(Const.frames_view, shown(ColorsView1.mFrameImage));
        assertSame(photo, shown(ColorsView1.mPhotoImage1));
    }

    @Test
    public void backForgetsThePhotoAndCloses() {
        Const.bmp_view = photo;
        Frame1 frame = launch();
        // Back clears the shared photo, so a later launch starts without one.
        frame.onBackPressed();
        assertNull(Const.bmp_view);
        assertTrue(frame.isFinishing());
    }
}
