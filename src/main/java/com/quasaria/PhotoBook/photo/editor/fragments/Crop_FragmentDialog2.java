/*
 * Overrides only onCropped: the crop becomes Const.bmp_view and is shown in
 * ColorsView.mPhotoImage, leaving Frame1 untouched.
 */
package com.quasaria.PhotoBook.photo.editor.fragments;

import android.graphics.Bitmap;

import com.quasaria.PhotoBook.photo.editor.Const;
import com.quasaria.PhotoBook.photo.editor.activities.ColorsView;

/** The crop of ColorsView's add-photo: it replaces the editor's photo. */
public class Crop_FragmentDialog2 extends Crop_FragmentDialog {
    @Override
    protected void onCropped(Bitmap crop) {
        Const.bmp_view = crop;
        ColorsView.mPhotoImage.setImageBitmap(crop);
    }
}
