/*
 * Static fields outlive every screen and are read and written by all of them. A value stays until
 * some screen overwrites or clears it, and the pickers and effect screens reset their flags when
 * they close.
 */
package com.quasaria.PhotoBook.photo.editor;

import android.graphics.Bitmap;
import android.net.Uri;

/**
 * State shared by the screens: they hand pictures, the chosen image's Uri and the open
 * screens' flags to each other through these static fields.
 */
public class Const {
    public static int Ad_Ctr, cropres, imgsts, getpicsts, photobg, filter_icon, overlay_icon,
            visible_icon, visible_icon1, stickerHeight, stickerWidth;
    public static Bitmap bmp_view, eff_bmp_view, erase_bmp_view, erase1_bmp_view, frames_view,
            background_view;
    public static Uri imguri;
    public static boolean bg_select, effect_select, filter_select, overlay_select, text_select,
            cut_select, crop_select, erase_select, bgtouch, stop, viewstop;
}
