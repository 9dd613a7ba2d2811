/*
 * Checks the pickers that list backgrounds and frames, from two places. Frame1's more buttons open
 * pickers that start an editor with the pick. An editor's backgroundsOwn tab opens pickers that
 * change the editor's top layer and then close. Every test starts from reset state with a 20x20
 * photo already set, so Frame1's tiles open editors rather than the photo dialog. Pictures are
 * compared by pixels against a fresh decode of the expected drawable, and by identity against
 * Const.frames_view.
 */
package com.quasaria.PhotoBook.photo.editor;

import static com.quasaria.PhotoBook.photo.editor.Screens.follow;
import static com.quasaria.PhotoBook.photo.editor.Screens.launch;
import static com.quasaria.PhotoBook.photo.editor.Screens.photo;
import static com.quasaria.PhotoBook.photo.editor.Screens.shown;
import static com.quasaria.PhotoBook.photo.editor.Screens.tap;
import static com.quasaria.PhotoBook.photo.editor.Screens.tapGridEntry;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.quasaria.PhotoBook.photo.editor.activities.ColorsView;
import com.quasaria.PhotoBook.photo.editor.activities.ColorsView1;
import com.quasaria.PhotoBook.photo.editor.activities.Frame1;
import com.quasaria.PhotoBook.photo.editor.activities.inneroffbgActivity;
import com.quasaria.PhotoBook.photo.editor.activities.inneroffbgActivitySingle;
import com.quasaria.PhotoBook.photo.editor.activities.offbgActivity;
import com.quasaria.PhotoBook.photo.editor.activities.offbgActivitySingle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The background and frame pickers, from Frame1's more buttons and from the editors' tabs. */
@RunWith(RobolectricTestRunner.class)
public class PickerTest {
    private Frame1 frame;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Const.bmp_view = photo(20, 20);
        frame = launch();
    }

    /**
     * Picking an entry must close the picker; the index is zero-based, so 2 picks the third entry.
     */
    private static void pick(Activity picker, int index) {
        tapGridEntry(picker.findViewById(R.id.recycler_view), index);
        assertTrue(picker.isFinishing());
    }

    /**
     * A new decode is never the same object as the app's bitmap, so only pixel equality is
     * checked.
     */
    private boolean holds(Bitmap picture, int drawable) {
        return BitmapFactory.decodeResource(frame.getResources(), drawable).sameAs(picture);
    }

    @Test
    public void frame1sMoreButtonsOpenTheEditorWithThePick() {
        tap(frame, R.id.fmore);
        offbgActivity frames = follow(frame, offbgActivity.class);
        pick(frames, 2);
        // The picker, not Frame1, starts the editor, so the intent is read from the picker.
        follow(frames, ColorsView1.class);
        assertTrue(holds(Const.frames_view, R.drawable.f3));
        assertSame(Const.frames_view, shown(ColorsView1.mFrameImage));

        tap(frame, R.id.bgsmore);
        offbgActivitySingle backgrounds = follow(frame, offbgActivitySingle.class);
        pick(backgrounds, 6);
        follow(backgrounds, ColorsView.class);
        assertTrue(holds(Const.frames_view, R.drawable.v7));
        assertSame(Const.frames_view, shown(ColorsView.mFrameImage));
    }

    @Test
    public void editorTabsPutThePickOnTheTopLayer() {
        tap(frame, R.id.bg1);
        ColorsView colors = follow(frame, ColorsView.class);
        // From ColorsView the tab opens inneroffbgActivitySingle, and index 3 there gives v4.
        tap(colors, R.id.backgroundsOwn);
        pick(follow(colors, inneroffbgActivitySingle.class), 3);
        assertTrue(holds(shown(ColorsView.mFrameImage), R.drawable.v4));
        // The pick also replaces Const.frames_view with the bitmap now shown.
        assertSame(Const.frames_view, shown(ColorsView.mFrameImage));

        tap(frame, R.id.f1);
        ColorsView1 frames = follow(frame, ColorsView1.class);
        tap(frames, R.id.backgroundsOwn);
        pick(follow(frames, inneroffbgActivity.class), 1);
        assertTrue(holds(shown(ColorsView1.mFrameImage), R.drawable.f2));

        // imgBack must close the picker and leave the frame layer untouched, and the tab must
        // still open a new picker afterwards.
        Bitmap shown = shown(ColorsView1.mFrameImage);
        tap(frames, R.id.backgroundsOwn);
        inneroffbgActivity picker = follow(frames, inneroffbgActivity.class);
        tap(picker, R.id.imgBack);
        assertTrue(picker.isFinishing());
        assertSame(shown, shown(ColorsView1.mFrameImage));
        tap(frames, R.id.backgroundsOwn);
        follow(frames, inneroffbgActivity.class);
    }
}
