/*
 * Mixes each pixel's colour channels towards one colour by a strength and keeps alpha. target()
 * reads its own pair of icon flags.
 */
package com.quasaria.PhotoBook.photo.editor.activities;

import android.graphics.Color;

import com.quasaria.PhotoBook.photo.editor.Const;

/**
 * Overlays: a warm or a cool colour over the whole picture, or white fading in from top to
 * bottom. ColorsView opens it with Const.overlay_icon 1, ColorsView1 with Const.visible_icon 1,
 * Frame1 with neither.
 */
public class LoadOverlay extends EffectActivity {
    /**
     * Indexed by the choice number, in the order of choices().
     */
    private static final int[] COLOURS = {0xFFFF8000, 0xFF0060FF, Color.WHITE};

    @Override
    protected int target() {
        return Const.overlay_icon == 1 ? TO_COLORSVIEW : Const.visible_icon == 1 ? TO_COLORSVIEW1 : TO_FRAME1;
    }

    @Override
    protected String[] choices() {
        return new String[]{"Warm", "Cool", "Fade"};
    }

    /** Each pixel moves towards the overlay colour by the overlay's strength there. */
    @Override
    protected void apply(int choice, int[] pixels, int width, int height) {
        int o = COLOURS[choice];
        for (int i = 0; i < pixels.length; i++) {
            // Warm and Cool use a flat 0.35. Fade grows with the row, from 0 at the top to 0.6 at
            // the bottom: with height 101, row 50 gives 0.6 * 50 / 100 = 0.3. Math.max keeps a
            // one-row picture from dividing by zero.
            float strength = choice == 2 ? 0.6f * (i / width) / Math.max(1, height - 1) : 0.35f;
            int c = pixels[i];
            pixels[i] = Color.argb(Color.alpha(c), mix(Color.red(c), Color.red(o), strength),
                    mix(Color.green(c), Color.green(o), strength), mix(Color.blue(c), Color.blue(o), strength));
        }
    }

    private static int mix(int from, int to, float strength) {
        // A linear step from from towards to, rounded. For example, 100 towards 255 at 0.35 gives
        // 154.25, which rounds to 154.
        return Math.round(from + (to - from) * strength);
    }
}
