/*
 * onCreateView decodes the picture once, scaled down, and keeps it in picture. Each aspect choice
 * cuts a fresh crop from that same picture through centreCrop, so choices never stack. Crop passes
 * the last crop to onCropped, which subclasses override to send it to their editor.
 */
package com.quasaria.PhotoBook.photo.editor.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import com.quasaria.PhotoBook.photo.editor.Const;
import com.quasaria.PhotoBook.photo.editor.R;
import com.quasaria.PhotoBook.photo.editor.activities.Frame1;

import java.io.IOException;
import java.io.InputStream;

/**
 * Crops the picture at Const.imguri: it is shown whole or cut at its centre to 1:1, 4:3 or 3:4,
 * and Crop hands the cut on. Cancel changes nothing. Opened from Frame1, the crop becomes the
 * photo (Const.bmp_view) shown in Frame1.img.
 */
public class Crop_FragmentDialog extends DialogFragment {
    /** Longest side a picture is decoded at, so that a camera photo fits in memory. */
    private static final int MAX_SIDE = 1600;
    /** Width and height of each choice, in the order of the layout; 0 keeps the picture's shape. */
    private static final int[][] ASPECTS = {{0, 0}, {1, 1}, {4, 3}, {3, 4}};
    /**
     * picture is the decoded source. crop is what Crop hands on, and it starts as picture, so Crop
     * with no aspect chosen hands on the whole picture.
     */
    private Bitmap picture, crop;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.crop, container, false);
        picture = decode(requireContext(), Const.imguri);
        // decode returns null when the Uri cannot be read, and the dialog then closes with a
        // message.
        if (picture == null) {
            Toast.makeText(requireContext(), "This picture cannot be opened", Toast.LENGTH_SHORT).show();
            dismiss();
            return view;
        }
        crop = picture;
        final ImageView preview = view.findViewById(R.id.preview);
        preview.setImageBitmap(crop);
        ((RadioGroup) view.findViewById(R.id.aspects)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's place among the group's children indexes ASPECTS, so the
                // buttons must be direct children in that order.
                int[] aspect = ASPECTS[group.indexOfChild(group.findViewById(checkedId))];
                crop = centreCrop(picture, aspect[0], aspect[1]);
                preview.setImageBitmap(crop);
            }
        });
        view.findViewById(R.id.crop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCropped(crop);
                dismiss();
            }
        });
        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    /** Where the crop goes; the editors' dialogs put it into their own photo views. */
    protected void onCropped(Bitmap crop) {
        Const.bmp_view = crop;
        Frame1.img.setImageBitmap(crop);
        Frame1.campic.setVisibility(View.VISIBLE);
    }

    /** Decodes the picture, halving it until its longest side is at most MAX_SIDE; null if it can't be read. */
    static Bitmap decode(Context context, Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the size into outWidth and outHeight, with no pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inSampleSize = 1;
            // Doubles the sample size until the longest side fits. A side of 4000 gives 4000, then
            // 2000, then 1000 at sample size 4.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            // A second stream is opened because the size pass read through the first one.
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** The largest centred part of the picture with the given width to height ratio. */
    static Bitmap centreCrop(Bitmap picture, int aspectWidth, int aspectHeight) {
        int w = picture.getWidth(), h = picture.getHeight();
        // 0 means the whole picture, as for the first choice.
        if (aspectWidth == 0) {
            return picture;
        }
        // Compares the two ratios by cross-multiplying in long, which avoids both division and int
        // overflow.
        if ((long) w * aspectHeight > (long) h * aspectWidth) {
            // The picture is too wide, so the height is kept. A 4000x3000 picture at 1:1 gives w
            // 3000, cut from x 500.
            w = h * aspectWidth / aspectHeight;
        } else {
            // The picture is too tall or already exact, so the width is kept. A 3000x4000 picture
            // at 4:3 gives h 2250, cut from y 875.
            h = w * aspectHeight / aspectWidth;
        }
        return Bitmap.createBitmap(picture, (picture.getWidth() - w) / 2, (picture.getHeight() - h) / 2, w, h);
    }
}
