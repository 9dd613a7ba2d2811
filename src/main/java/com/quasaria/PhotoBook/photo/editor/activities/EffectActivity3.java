/*
 * Differs only in target(), so Apply replaces the photo in Frame1.
 */
package com.quasaria.PhotoBook.photo.editor.activities;

/** The effects screen of Frame1. */
public class EffectActivity3 extends EffectActivity {
    @Override
    protected int target() {
        return TO_FRAME1;
    }
}
