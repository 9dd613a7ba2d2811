/*
 * Sends the crop to one of ColorsView1's two photo views according to Const.imgsts. Only the first
 * slot also becomes Const.bmp_view.
 */
package com.quasaria.PhotoBook.photo.editor.fragments;

import android.graphics.Bitmap;

import com.quasaria.PhotoBook.photo.editor.Const;
import com.quasaria.PhotoBook.photo.editor.activities.ColorsView1;

/**
 * The crop of ColorsView1's add-photo buttons: own2 (Const.imgsts 2) fills the second photo slot,
 * own1 the first, which is the editor's photo.
 */
public class Crop_FragmentDialog1 extends Crop_FragmentDialog {
    @Override
    protected void onCropped(Bitmap crop) {
        // 2 selects the second slot; every other value, 0 included, fills the first.
        if (Const.imgsts == 2) {
            ColorsView1.mPhotoImage2.setImageBitmap(crop);
        } else {
            Const.bmp_view = crop;
            ColorsView1.mPhotoImage1.setImageBitmap(crop);
        }
    }
}
