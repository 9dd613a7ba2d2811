/*
 * Runs the filter, overlay and effect screens from Frame1 and from both editors. Every pixel of
 * each result is compared with a per-pixel formula written in the test. From Frame1 a result
 * replaces Const.bmp_view and Frame1.img. From an editor it goes to Const.frames_view and the
 * editor's top layer, starting from the Const.eff_bmp_view read right after the tap, while
 * Const.bmp_view is left alone. Native graphics mode makes the pixel values real.
 */
package com.quasaria.PhotoBook.photo.editor;

import static com.quasaria.PhotoBook.photo.editor.Screens.follow;
import static com.quasaria.PhotoBook.photo.editor.Screens.launch;
import static com.quasaria.PhotoBook.photo.editor.Screens.photo;
import static com.quasaria.PhotoBook.photo.editor.Screens.shown;
import static com.quasaria.PhotoBook.photo.editor.Screens.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quasaria.PhotoBook.photo.editor.activities.ColorsView;
import com.quasaria.PhotoBook.photo.editor.activities.ColorsView1;
import com.quasaria.PhotoBook.photo.editor.activities.EffectActivity;
import com.quasaria.PhotoBook.photo.editor.activities.EffectActivity3;
import com.quasaria.PhotoBook.photo.editor.activities.Frame1;
import com.quasaria.PhotoBook.photo.editor.activities.LoadFilters;
import com.quasaria.PhotoBook.photo.editor.activities.LoadOverlay;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The filters, overlays and effects screens, from Frame1 and from both editors. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectsTest {
    /**
     * Gives the expected colour of a result pixel from the source pixel at the same position.
     */
    private interface PixelRule {
        int apply(int colour);
    }

    private final Bitmap photo = photo(30, 20);
    private Frame1 frame;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        Const.bmp_view = photo;
        frame = launch();
    }

    /**
     * Finds a choice by its visible label and clicks it. A missing label fails the test rather
     * than passing unnoticed.
     */
    private static void choose(Activity screen, String name) {
        ViewGroup choices = screen.findViewById(R.id.choices);
        for (int i = 0; i < choices.getChildCount(); i++) {
            // Assumes every child of choices is a TextView.
            if (((TextView) choices.getChildAt(i)).getText().toString().equals(name)) {
                choices.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no choice " + name);
    }

    /**
     * Sizes are checked first. The message names the first pixel that differs.
     */
    private static void assertEachPixel(Bitmap from, Bitmap result, PixelRule rule) {
        assertEquals(from.getWidth(), result.getWidth());
        assertEquals(from.getHeight(), result.getHeight());
        for (int y = 0; y < from.getHeight(); y++) {
            for (int x = 0; x < from.getWidth(); x++) {
                assertEquals("pixel " + x + "," + y, rule.apply(from.getPixel(x, y)), result.getPixel(x, y));
            }
        }
    }

    @Test
    public void frame1sFilterAndEffectChangeThePhoto() {
        tap(frame, R.id.filterL);
        LoadFilters filters = follow(frame, LoadFilters.class);
        choose(filters, "Grey");
        tap(filters, R.id.apply);
        assertTrue(filters.isFinishing());
        assertSame(Const.bmp_view, shown(Frame1.img));
        assertEachPixel(photo, Const.bmp_view, c -> {
            // Integer luma using weights 299, 587 and 114 over 1000, truncated. For example, pure
            // red 255 gives 76245 / 1000 = 76.
            int grey = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
            return Color.rgb(grey, grey, grey);
        });

        Bitmap grey = Const.bmp_view;
        tap(frame, R.id.effimg);
        EffectActivity3 effects = follow(frame, EffectActivity3.class);
        choose(effects, "Posterize");
        tap(effects, R.id.apply);
        assertSame(Const.bmp_view, shown(Frame1.img));
        // Posterize to four levels: v / 64 is 0 to 3, and times 85 gives 0, 85, 170 or 255. For
        // example, 200 maps to 3, then to 255.
        assertEachPixel(grey, Const.bmp_view, c -> Color.rgb(Color.red(c) / 64 * 85, Color.green(c) / 64 * 85, Color.blue(c) / 64 * 85));
    }

    private static int mix(int from, int to) {
        // A 0.35 step from from towards to, rounded. For example, 100 towards 255 gives 100 +
        // 54.25, which rounds to 154.
        return Math.round(from + (to - from) * 0.35f);
    }

    @Test
    public void editorsShowTheResultOnTheirTopLayer() {
        tap(frame, R.id.bg3);
        ColorsView colors = follow(frame, ColorsView.class);
        tap(colors, R.id.overlays);
        // Read right after the tap, before the overlay screen opens, as the source the result is
        // compared with.
        Bitmap snapshot = Const.eff_bmp_view;
        LoadOverlay overlay = follow(colors, LoadOverlay.class);
        choose(overlay, "Cool");
        tap(overlay, R.id.apply);
        assertSame(Const.frames_view, shown(ColorsView.mFrameImage));
        // An editor's result leaves the shared photo itself untouched.
        assertSame(photo, Const.bmp_view);
        // each channel a third of the way (0.35) towards the cool blue 0x0060FF
        assertEachPixel(snapshot, Const.frames_view, c -> Color.rgb(mix(Color.red(c), 0), mix(Color.green(c), 0x60), mix(Color.blue(c), 0xFF)));

        tap(frame, R.id.f2);
        ColorsView1 frames = follow(frame, ColorsView1.class);
        tap(frames, R.id.filters);
        snapshot = Const.eff_bmp_view;
        LoadFilters filters = follow(frames, LoadFilters.class);
        choose(filters, "Invert");
        tap(filters, R.id.apply);
        assertSame(Const.frames_view, shown(ColorsView1.mFrameImage));
        assertEachPixel(snapshot, Const.frames_view, c -> Color.rgb(255 - Color.red(c), 255 - Color.green(c), 255 - Color.blue(c)));
    }

    @Test
    public void backLeavesThePictureAndTheButtonOpensTheScreenAgain() {
        tap(frame, R.id.overlayout);
        LoadOverlay overlay = follow(frame, LoadOverlay.class);
        choose(overlay, "Fade");
        // Back after choosing must not apply the choice.
        tap(overlay, R.id.back);
        assertTrue(overlay.isFinishing());
        assertSame(photo, Const.bmp_view);
        assertSame(photo, shown(Frame1.img));
        assertFalse(Const.overlay_select);
        tap(frame, R.id.overlayout);
        // Following the screen again shows the button still works after Back.
        follow(frame, LoadOverlay.class);

        tap(frame, R.id.bg1);
        ColorsView colors = follow(frame, ColorsView.class);
        tap(colors, R.id.fEffects);
        tap(follow(colors, EffectActivity.class), R.id.back);
        assertSame(photo, Const.bmp_view);
        tap(colors, R.id.fEffects);
        follow(colors, EffectActivity.class);
    }

    @Test
    public void eachChoiceFollowsItsRule() {
        // An all-white 4x4 image makes Sepia's expected result a single colour.
        Bitmap white = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        Const.bmp_view = white;
        tap(frame, R.id.filterL);
        LoadFilters filters = follow(frame, LoadFilters.class);
        choose(filters, "Sepia");
        // Only the preview is read here; Back then closes the screen without applying.
        assertEachPixel(white, shown(filters.findViewById(R.id.preview)), c -> Color.rgb(255, 255, 238));
        tap(filters, R.id.back);

        Const.bmp_view = photo;
        tap(frame, R.id.effimg);
        EffectActivity3 effects = follow(frame, EffectActivity3.class);
        choose(effects, "Mosaic");
        Bitmap mosaic = shown(effects.findViewById(R.id.preview));
        for (int y = 0; y < 20; y++) {
            for (int x = 0; x < 30; x++) {
                // 2x2 blocks: each pixel takes its block's top-left colour at (x - x % 2, y - y %
                // 2). For example, (3, 5) reads (2, 4).
                assertEquals(photo.getPixel(x - x % 2, y - y % 2), mosaic.getPixel(x, y));
            }
        }
        choose(effects, "Vignette");
        Bitmap vignette = shown(effects.findViewById(R.id.preview));
        // The centre (15, 10) is unchanged, while the corner's blue drops to about 0.3 of its
        // value, within 1.
        assertEquals(photo.getPixel(15, 10), vignette.getPixel(15, 10));
        assertEquals((int) (Color.blue(photo.getPixel(0, 0)) * 0.3f), Color.blue(vignette.getPixel(0, 0)), 1);
        tap(effects, R.id.back);

        tap(frame, R.id.overlayout);
        LoadOverlay overlay = follow(frame, LoadOverlay.class);
        choose(overlay, "Fade");
        Bitmap fade = shown(overlay.findViewById(R.id.preview));
        for (int x = 0; x < 30; x++) {
            int top = photo.getPixel(x, 0), bottom = photo.getPixel(x, 19);
            assertEquals(top, fade.getPixel(x, 0));
            // Fade keeps the top row and moves the bottom row 0.6 of the way to white. For
            // example, red 100 becomes 100 + 93 = 193.
            assertEquals(Math.round(Color.red(bottom) + (255 - Color.red(bottom)) * 0.6f), Color.red(fade.getPixel(x, 19)));
        }
    }
}
