/*
 * Replaces apply() with three per-pixel colour filters that keep alpha, and picks its target from
 * the icon flags its openers set.
 */
package com.quasaria.PhotoBook.photo.editor.activities;

import android.graphics.Color;

import com.quasaria.PhotoBook.photo.editor.Const;

/**
 * Colour filters. ColorsView opens it with Const.filter_icon 1, ColorsView1 with
 * Const.visible_icon1 1, Frame1 with neither.
 */
public class LoadFilters extends EffectActivity {
    @Override
    protected int target() {
        // filter_icon is checked first, so if both flags are 1 the result goes to ColorsView.
        return Const.filter_icon == 1 ? TO_COLORSVIEW : Const.visible_icon1 == 1 ? TO_COLORSVIEW1 : TO_FRAME1;
    }

    @Override
    protected String[] choices() {
        return new String[]{"Grey", "Sepia", "Invert"};
    }

    @Override
    protected void apply(int choice, int[] pixels, int width, int height) {
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i], a = Color.alpha(c), r = Color.red(c), g = Color.green(c), b = Color.blue(c);
            if (choice == 0) {
                // The weights sum to 1000, so grey stays within 0 to 255.
                int grey = (r * 299 + g * 587 + b * 114) / 1000;
                pixels[i] = Color.argb(a, grey, grey, grey);
            } else if (choice == 1) {
                // These sums can pass 255 and are clamped. White (255, 255, 255) gives 1351 * 255
                // / 1000 = 344 for red, which is kept as 255.
                pixels[i] = Color.argb(a, Math.min(255, (r * 393 + g * 769 + b * 189) / 1000),
                        Math.min(255, (r * 349 + g * 686 + b * 168) / 1000), Math.min(255, (r * 272 + g * 534 + b * 131) / 1000));
            } else {
                pixels[i] = Color.argb(a, 255 - r, 255 - g, 255 - b);
            }
        }
    }
}
