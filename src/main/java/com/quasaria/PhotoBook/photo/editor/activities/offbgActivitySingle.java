/*
 * onCreate builds one newMovie1 per drawable from pictures(), and PictureAdapter reports the
 * tapped drawable back. The tap handler decodes that drawable, stores it in Const.frames_view,
 * calls pick() and then closes the screen. Subclasses change only pictures() and pick().
 */
package com.quasaria.PhotoBook.photo.editor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.nativead.NativeAd;
import com.quasaria.PhotoBook.photo.editor.Const;
import com.quasaria.PhotoBook.photo.editor.R;
import com.quasaria.PhotoBook.photo.editor.adapter.PictureAdapter;
import com.quasaria.PhotoBook.photo.editor.model.newMovie1;

import java.util.ArrayList;
import java.util.List;

/**
 * Frame1's more-backgrounds screen, and the base of the other pickers: a grid of pictures, where
 * a tap makes the picture Const.frames_view, hands it on and closes the screen, and Back changes
 * nothing. From here the chosen background opens ColorsView, as Frame1's tiles do. Either way out
 * clears Const.bg_select, so the editors' tabs open a picker again.
 */
public class offbgActivitySingle extends AppCompatActivity {
    /**
     * Drawable ids in grid order. Each id serves as both the thumbnail and the full picture.
     */
    protected static final int[] BACKGROUNDS = {R.drawable.v1, R.drawable.v2, R.drawable.v3, R.drawable.v4,
            R.drawable.v5, R.drawable.v6, R.drawable.v7, R.drawable.v8, R.drawable.v9, R.drawable.v10};
    protected static final int[] FRAMES = {R.drawable.f1, R.drawable.f2, R.drawable.f3, R.drawable.f4,
            R.drawable.f5, R.drawable.f6, R.drawable.f7, R.drawable.f8, R.drawable.f9, R.drawable.f10};

    protected int[] pictures() {
        return BACKGROUNDS;
    }

    /** Where the picked picture, already in Const.frames_view, goes. */
    protected void pick(Bitmap picture) {
        startActivity(new Intent(this, ColorsView.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recycle);
        ((TextView) findViewById(R.id.txtTitle)).setText(getTitle());
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        List<Object> items = new ArrayList<>();
        for (int picture : pictures()) {
            // The index is the entry's place in the grid, counted from 0. The same drawable is
            // passed as both the image and the thumbnail.
            items.add(new newMovie1(items.size(), getTitle().toString(), picture, picture));
        }
        PictureAdapter adapter = new PictureAdapter(this, items, new ArrayList<NativeAd>());
        adapter.setOnItemClickListener(new PictureAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position, int image) {
                // The full drawable is decoded only on a tap, not when the grid is built.
                Const.frames_view = BitmapFactory.decodeResource(getResources(), image);
                // Const.frames_view is set first, so pick() and any screen it starts can read the
                // picture there.
                pick(Const.frames_view);
                // The screen closes after pick(), so a screen started by pick() takes this one's
                // place.
                finish();
            }
        });
        RecyclerView grid = findViewById(R.id.recycler_view);
        // Two columns, scrolling vertically.
        grid.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        grid.setAdapter(adapter);
    }

    @Override
    public void finish() {
        // Cleared on every call to finish, whether from a tap or from Back.
        Const.bg_select = false;
        super.finish();
    }
}
