/*
 * Each choice button rebuilds the preview from the untouched source picture, so choices never
 * stack and only the last one tapped is kept in result. Apply hands result on according to
 * target(), and Back drops it. Subclasses change only target(), choices() and apply(). onCreate
 * calls these to pick the source, label the buttons and change the pixels.
 */
package com.quasaria.PhotoBook.photo.editor.activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.quasaria.PhotoBook.photo.editor.Const;
import com.quasaria.PhotoBook.photo.editor.R;

/**
 * The effects screen of ColorsView, and the base of the other picture screens (filters, overlays,
 * the effects of ColorsView1 and Frame1). It shows the picture it was handed, a row of choices
 * that change it, Apply and Back. Opened from Frame1 it works on the photo, Const.bmp_view, and
 * Apply makes the result the photo. Opened from an editor it works on the editor's snapshot in
 * Const.eff_bmp_view, and Apply shows the result on the editor's top layer and keeps it in
 * Const.frames_view. Back changes nothing. Either way out clears the openers' flags, so their
 * buttons open a screen again.
 */
public class EffectActivity extends AppCompatActivity {
    /**
     * Values returned by target(). TO_FRAME1 sends the result to the photo, and the other two send
     * it to an editor's top layer.
     */
    protected static final int TO_FRAME1 = 0, TO_COLORSVIEW = 1, TO_COLORSVIEW1 = 2;
    /**
     * picture is the source and is never changed here. result is what Apply hands on, and it
     * starts as picture, so Apply with no choice tapped hands back the picture unchanged.
     */
    private Bitmap picture, result;

    /** Which screen opened this one, and so where the result goes. */
    protected int target() {
        return TO_COLORSVIEW;
    }

    /**
     * One button is made per name, and a name's index in this array is the choice number that
     * apply() receives.
     */
    protected String[] choices() {
        return new String[]{"Mosaic", "Posterize", "Vignette"};
    }

    /** Changes the picture's pixels, row by row, by the given choice. */
    protected void apply(int choice, int[] pixels, int width, int height) {
        // Mosaic: each pixel takes the colour of its block's top-left pixel. Working in place is
        // fine because that pixel's source is itself, so it is never overwritten before it is
        // read.
        if (choice == 0) {
            // The block side comes from the longest side. 640x480 gives 20, and 40x30 gives the
            // smallest block, 2.
            int block = Math.max(2, Math.max(width, height) / 32);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    pixels[y * width + x] = pixels[(y - y % block) * width + x - x % block];
                }
            }
            return;
        }
        float cx = width / 2f, cy = height / 2f;
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            if (choice == 1) {
                // Each channel keeps four levels: 0, 85, 170 and 255. For example, 100 / 64 = 1
                // gives 85, and 200 / 64 = 3 gives 255; alpha is kept.
                pixels[i] = Color.argb(Color.alpha(c), Color.red(c) / 64 * 85, Color.green(c) / 64 * 85, Color.blue(c) / 64 * 85);
            } else {
                // d is the squared distance from the centre over the squared half-diagonal, so it
                // is 0 at the centre and 1 at a corner. Here i % width is the column and i / width
                // is the row.
                double d = (Math.pow(i % width - cx, 2) + Math.pow(i / width - cy, 2)) / (cx * cx + cy * cy);
                // keep falls from 1 at the centre to 0.3 at the corners, which darkens the edges.
                float keep = (float) (1 - 0.7 * d);
                pixels[i] = Color.argb(Color.alpha(c), (int) (Color.red(c) * keep), (int) (Color.green(c) * keep), (int) (Color.blue(c) * keep));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.effects);
        picture = target() == TO_FRAME1 ? Const.bmp_view : Const.eff_bmp_view;
        result = picture;
        final ImageView preview = findViewById(R.id.preview);
        preview.setImageBitmap(picture);
        LinearLayout row = findViewById(R.id.choices);
        String[] names = choices();
        for (int i = 0; i < names.length; i++) {
            final int choice = i;
            Button button = new Button(this);
            button.setText(names[i]);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int w = picture.getWidth(), h = picture.getHeight();
                    int[] pixels = new int[w * h];
                    picture.getPixels(pixels, 0, w, 0, 0, w, h);
                    apply(choice, pixels, w, h);
                    // This makes a new bitmap, so picture stays untouched for the next tap and for
                    // Back.
                    result = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
                    preview.setImageBitmap(result);
                }
            });
            row.addView(button);
        }
        findViewById(R.id.apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (target() == TO_FRAME1) {
                    Const.bmp_view = result;
                    Frame1.img.setImageBitmap(result);
                } else {
                    Const.frames_view = result;
                    (target() == TO_COLORSVIEW ? ColorsView.mFrameImage : ColorsView1.mFrameImage).setImageBitmap(result);
                }
                finish();
            }
        });
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void finish() {
        Const.filter_select = Const.overlay_select = Const.effect_select = false;
        Const.filter_icon = Const.overlay_icon = Const.visible_icon = Const.visible_icon1 = 0;
        super.finish();
    }
}
