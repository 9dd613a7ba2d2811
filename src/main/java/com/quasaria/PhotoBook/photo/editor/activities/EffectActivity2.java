/*
 * Differs only in target(), so Apply's result goes to ColorsView1's top layer.
 */
package com.quasaria.PhotoBook.photo.editor.activities;

/** The effects screen of ColorsView1. */
public class EffectActivity2 extends EffectActivity {
    @Override
    protected int target() {
        return TO_COLORSVIEW1;
    }
}
