/*
 * Runs the single-picture editor. onCreate loads the incoming Const bitmaps into the two image
 * views, starts the banner, native and interstitial ad loads, and wires one click handler for each
 * toolbar entry. Entries that open a picker or another screen are blocked from repeat taps by a
 * select flag. Several of them snapshot the layout first into a Const field and raise
 * Const.Ad_Ctr; once that counter reaches 5 with an interstitial loaded, the next step runs only
 * from the ad's close callback. New photos come in through imageResultLauncher after permission
 * checks that depend on the API level, and are passed to Crop_FragmentDialog2 through Const. Save,
 * and the Yes answer of the close and back prompts, snapshot first into Const.bmp_view, write it
 * out with saveBitmap, show it in Frame1.img and finish.
 */
package com.quasaria.PhotoBook.photo.editor.activities;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.READ_MEDIA_IMAGES;
import static android.Manifest.permission.READ_MEDIA_VIDEO;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.quasaria.PhotoBook.photo.editor.Const;
import com.quasaria.PhotoBook.photo.editor.R;
import com.quasaria.PhotoBook.photo.editor.adapter.PictureAdapter;
import com.quasaria.PhotoBook.photo.editor.fragments.BubbleInputDialog;
import com.quasaria.PhotoBook.photo.editor.fragments.Crop_FragmentDialog2;
import com.quasaria.PhotoBook.photo.editor.model.newMovie1;
import com.quasaria.PhotoBook.photo.editor.util.MultiTouchListener;
import com.quasaria.PhotoBook.photo.editor.view.BubbleTextView1;
import com.quasaria.PhotoBook.photo.editor.view.StickerTextView;
import com.quasaria.PhotoBook.photo.editor.view.StickerView1;
import com.quasaria.PhotoBook.photo.editor.view.StickerViewText;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Editing screen for one picture: a background photo in mPhotoImage, an image in mFrameImage, and
 * image and text stickers on top. Snapshots for saving, for the wallpaper and for the sub-screens
 * are taken from the layout `first`. State is exchanged through static fields on Const, Frame1 and
 * ColorsView1 rather than through intents, and many toolbar entries are gated by an interstitial
 * ad counter.
 */
public class ColorsView extends AppCompatActivity implements View.OnTouchListener {

    /**
     * Static, so the views can be reached without an instance. mPhotoImage shows the background
     * from Const.bmp_view and takes gestures through MultiTouchListener. mFrameImage shows
     * Const.frames_view, and its parent becomes vg, the container that image stickers are added
     * to.
     */
    public static ImageView mFrameImage, mPhotoImage;
    public static StickerView1 mCurrentView;
    /**
     * Image stickers added by addSticker, in the order onTop keeps. onCreate replaces the list, so
     * stickers from an earlier visit are not counted. The opacity bar treats an empty list as
     * having no sticker to fade.
     */
    public static ArrayList<View> mViews;
    /**
     * Parent of mFrameImage, captured in onCreate. addSticker adds each image sticker here and its
     * delete handler removes it from here, so both must use this same container.
     */
    private ViewGroup vg;
    /**
     * Both are static. In this class mCurrentEditTextView is only read, to take it out of edit
     * mode. tCurrentTextView is the selected text sticker, set by setCurrentEdit(StickerViewText)
     * and by a text sticker's onEdit.
     */
    public static BubbleTextView1 mCurrentEditTextView;
    public static StickerViewText tCurrentTextView;
    /**
     * first is the layout whose drawing cache is used for every snapshot: save, wallpaper, and the
     * effect, filter and overlay screens. seekbarlayout1 holds the two opacity bars and is shown
     * or hidden only by the adjust entry.
     */
    private RelativeLayout first, seekbarlayout1;
    /**
     * barOpacity fades the selected image sticker and barimgOpacity fades the background photo.
     * Both map progress p to alpha 1 - p/max.
     */
    public static SeekBar barOpacity;
    public static SeekBar barimgOpacity;
    private WallpaperManager mWallpaperManager;
    public static FrameLayout canvas;
    /**
     * Toolbar entries inside the horizontal menu startmenu. Each entry's click handler is set in
     * onCreate.
     */
    private LinearLayout text, fEffect, mFilters, mOverlays, stickers, own, backgroundsOwn, close, setwal, flip, adjust;
    /**
     * Icon and label for each toolbar entry. The tapped entry gets its alternate icon drawable and
     * the btntextcolor2 label colour, and the others are set back to their default icon and
     * graytextcolor.
     */
    public static ImageView fSetWallIv, fAddphotoIv, fFlipIv, fFramesIv, fStickersIv, fTextIv, fAdjustIv, fEffectsIv, fFiltersIv, fOverlayIv, fBackIv;
    public static TextView fSetWallTv, fAddphotoTv, fFlipTv, fFramesTv, fStickersTv, fTextTv, fAdjustTv, fEffectsTv, fFiltersTv, fOverlayTv, fBackTv;
    /**
     * dialog1 is the camera or gallery chooser. mStickerDialog is the sticker grid, which
     * addSticker cancels after placing a sticker. That makes addSticker depend on the picker
     * having been shown first.
     */
    private Dialog dialog1, mStickerDialog;
    /**
     * The close entry shows its save prompt only while this is false. In this class it keeps its
     * initial value.
     */
    private boolean imagesaved = false;
    /**
     * Drawing cache of first that imgsetwall hands to WallpaperManager.
     */
    private Bitmap setwall;
    /**
     * Last item built by the sticker list loop in the stickers handler. It is kept as a field, but
     * each pass adds a new instance to mStickerItems.
     */
    private newMovie1 stickerItem;
    /**
     * Display names for the stickers, read by index alongside stickerDrawables. This array must be
     * at least as long as that one, or building the sticker list throws
     * ArrayIndexOutOfBoundsException.
     */
    private String[] stickerNames = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
            "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};
    /**
     * Grid inside the sticker dialog. It is looked up again each time showStickerPicker builds a
     * new dialog.
     */
    private RecyclerView mStickerRecycler;
    /**
     * Resource ids of the 30 stickers. An id is passed through PictureAdapter's click callback as
     * id and then to addSticker as the image resource.
     */
    private int[] stickerDrawables = {R.drawable.stick1, R.drawable.stick2, R.drawable.stick3, R.drawable.stick4
            , R.drawable.stick5, R.drawable.stick6, R.drawable.stick7, R.drawable.stick8, R.drawable.stick9,
            R.drawable.stick10, R.drawable.stick11, R.drawable.stick12, R.drawable.stick13, R.drawable.stick14, R.drawable.stick15, R.drawable.stick16, R.drawable.stick17
            , R.drawable.stick18, R.drawable.stick19, R.drawable.stick20, R.drawable.stick21, R.drawable.stick22, R.drawable.stick23, R.drawable.stick24, R.drawable.stick25,
            R.drawable.stick26, R.drawable.stick27, R.drawable.stick28, R.drawable.stick29, R.drawable.stick30};
    /**
     * stickerAdapter is recreated by every showStickerPicker call. setStickerClickListener must
     * run after that, or it would attach to the previous adapter. mStickerItems is cleared and
     * refilled on each sticker tap, so entries never pile up.
     */
    private PictureAdapter stickerAdapter;
    private List<Object> mStickerItems = new ArrayList<>();
    private LinearLayout save;
    /**
     * Static list filled by loadNativeAd as ads arrive and passed to PictureAdapter with the
     * stickers. onDestroy clears it, so ads from a finished screen are not shown by the next one.
     */
    public static List<NativeAd> mNativeAds = new ArrayList<>();
    /**
     * startmenu is scrolled so the tapped entry sits centred. scrollX holds the last target offset
     * computed for that.
     */
    private HorizontalScrollView startmenu;
    /**
     * Progress last read from whichever opacity bar moved. It is the p in the alpha formula 1 -
     * p/max.
     */
    private int alpha;
    private int scrollX;
    /**
     * Request code shared by both permission requests. The same value identifies the camera and
     * the gallery requests.
     */
    private static final int REQUEST_PERMISSIONS = 112;
    /**
     * Per-screen guards against repeat taps. faddphoto_select is released by the chooser's dismiss
     * listener, sticker_select by the sticker dialog's, and close_select by the save prompt's.
     * save_select is set once, and the screen finishes on both of its paths.
     */
    private boolean faddphoto_select, sticker_select, close_select, save_select;
    private AdView adView;
    private FrameLayout adContainerView;
    private AdLoader adLoader;
    /**
     * Static flag that the background entry sets to false just before it opens
     * inneroffbgActivitySingle.
     */
    public static boolean colorclick = false;
    /**
     * Placeholder text under the banner slot. loadBanner hides it once a banner has loaded.
     */
    private TextView adtextBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start2);
        // Before any view is filled, a collection is requested and the app cache directory is
        // emptied, so cache files from earlier screens are gone.
        freeMemory();
        deleteCache(ColorsView.this);
        // Every select flag starts false, so each guarded entry responds on its first tap after
        // this screen opens.
        faddphoto_select = false;
        Const.text_select = false;
        Const.bg_select = false;
        Const.effect_select = false;
        Const.filter_select = false;
        Const.overlay_select = false;
        sticker_select = false;
        save_select = false;
        close_select = false;

        // Keeps the bitmap this screen started with. The No answers of the close and back prompts
        // put it back into Const.bmp_view, so the edits made here are discarded.
        Const.erase_bmp_view = Const.bmp_view;

        adtextBg = findViewById(R.id.adtextBg);
        canvas = findViewById(R.id.vg_canvas);
        first = findViewById(R.id.first);
        seekbarlayout1 = findViewById(R.id.seekbarlayout1);
        adjust = findViewById(R.id.adjust);
        startmenu = findViewById(R.id.startmenu);

        mFrameImage = findViewById(R.id.iv_effect_img);
        fEffect = findViewById(R.id.fEffects);
        mFilters = findViewById(R.id.filters);
        mOverlays = findViewById(R.id.overlays);
        flip = findViewById(R.id.flip);
        save = findViewById(R.id.save);
        close = findViewById(R.id.close);
        own = findViewById(R.id.own);
        text = findViewById(R.id.text);
        setwal = findViewById(R.id.setwal);
        stickers = findViewById(R.id.stickers);
        backgroundsOwn = findViewById(R.id.backgroundsOwn);
        mPhotoImage = findViewById(R.id.iv_back_img);
        fBackIv = findViewById(R.id.fBackIV);
        fFramesIv = findViewById(R.id.fFramesIV);
        fAdjustIv = findViewById(R.id.fAdjustIV);
        fFlipIv = findViewById(R.id.fFlipIV);
        fAddphotoIv = findViewById(R.id.fAddPhotoIV);
        fSetWallIv = findViewById(R.id.fsetwalIV);
        fStickersIv = findViewById(R.id.fStickersIV);
        fTextIv = findViewById(R.id.fTextIV);
        fEffectsIv = findViewById(R.id.fEffectsIV);
        fFiltersIv = findViewById(R.id.fFiltersIV);
        fOverlayIv = findViewById(R.id.fOverlayIV);

        fBackTv = findViewById(R.id.fBackTV);
        fFramesTv = findViewById(R.id.fFramesTV);
        fAdjustTv = findViewById(R.id.fAdjustTV);
        fFlipTv = findViewById(R.id.fFlipTV);
        fAddphotoTv = findViewById(R.id.fAddPhotoTV);
        fSetWallTv = findViewById(R.id.fsetwalTV);
        fStickersTv = findViewById(R.id.fStickersTV);
        fTextTv = findViewById(R.id.fTextTV);
        fEffectsTv = findViewById(R.id.fEffectsTV);
        fFiltersTv = findViewById(R.id.fFiltersTV);
        fOverlayTv = findViewById(R.id.fOverlayTV);

        // Starts the native ad load for the sticker grid and the first interstitial load. Both
        // complete asynchronously, so early taps may find no interstitial ready.
        loadNativeAd();

        loadIntAd();

        adContainerView = findViewById(R.id.startbnrad);
        // The AdView is placed in its container before loadBanner runs, because getAdSize reads
        // the container's width. If the container has not been laid out yet, that width is 0 and
        // the screen width is used instead.
        adView = new AdView(ColorsView.this);
        adView.setAdUnitId(getString(R.string.bannerid));
        adContainerView.addView(adView);
        loadBanner();


        // A photobg value of 1 is consumed once: the frame bitmap is shown and the flag returns to
        // 0.
        if (Const.photobg == 1) {
            mFrameImage.setImageBitmap(Const.frames_view);
            Const.photobg = 0;
        }
        // Whenever a frame bitmap exists it is shown at scale 1, which clears any scale left on
        // the view.
        if (Const.frames_view != null) {
            Log.d("Const.frames_view: " + Const.frames_view.getWidth(), "Const.frames_view: " + Const.frames_view.getHeight());
            mFrameImage.setScaleX(1);
            mFrameImage.setScaleY(1);
            mFrameImage.setImageBitmap(Const.frames_view);
        }

        // A new, unattached StickerView1 is stored so that setInEdit calls on
        // ColorsView1.mCurrentView1 have a target before any sticker exists. The list that follows
        // drops stickers from any earlier visit.
        ColorsView1.mCurrentView1 = new StickerView1(ColorsView.this);
        mViews = new ArrayList<>();
        mViews.clear();
        vg = (ViewGroup) mFrameImage.getParent();
        Const.stickerHeight = mFrameImage.getHeight();
        Const.stickerWidth = mFrameImage.getWidth();

        // The background shows the incoming bitmap. MultiTouchListener lets the user move and
        // scale it, and it is attached again later whenever stickers are added or all are deleted.
        mPhotoImage.setImageBitmap(Const.bmp_view);
        mPhotoImage.setOnTouchListener(new MultiTouchListener());

        barOpacity = findViewById(R.id.opacity);
        barimgOpacity = findViewById(R.id.imgopacity);
        alpha = barOpacity.getProgress();

        // When Const.bgtouch is set, every sticker leaves edit mode on entry, so none opens
        // showing its editing state.
        if (Const.bgtouch) {
            if (ColorsView1.mCurrentView1 != null) {
                ColorsView1.mCurrentView1.setInEdit(false);
            }
            if (mCurrentEditTextView != null) {
                mCurrentEditTextView.setInEdit(false);
            }
            if (tCurrentTextView != null) {
                tCurrentTextView.setInEdit(false);
                tCurrentTextView.setControlsVisibility(false);
            }
        }


        // Both listeners are instance fields declared lower in the class. Field initializers run
        // while the activity is constructed, so they are already set when onCreate attaches them.
        barOpacity.setOnSeekBarChangeListener(barOpacityOnSeekBarChangeListener);

        barimgOpacity.setOnSeekBarChangeListener(barimgOpacityOnSeekBarChangeListener);

        // A tap on an empty part of first takes every image and text sticker out of edit mode and
        // hides the text sticker's controls.
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ColorsView1.mCurrentView1 != null) {
                    ColorsView1.mCurrentView1.setInEdit(false);
                }
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                if (tCurrentTextView != null) {
                    tCurrentTextView.setInEdit(false);
                    tCurrentTextView.setControlsVisibility(false);
                }
            }
        });


        mPhotoImage.setOnTouchListener(new MultiTouchListener());

        // The overlay entry follows the pattern the filter, effect and background entries repeat.
        // A select flag blocks a second tap, the menu scrolls to centre it and highlights it,
        // stickers leave edit mode, the opacity panel closes, first is snapshotted, and the ad
        // counter decides whether LoadOverlay opens now or after an interstitial.
        mOverlays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In this class Const.overlay_select returns to false only in onCreate. While it
                // stays true, further taps on this entry do nothing.
                if (!Const.overlay_select) {
                    Const.overlay_select = true;
                    Const.overlay_icon = 1;
                    // The target is the entry's centre minus half the menu width. For an entry at
                    // left 600 and 100 wide in a menu 400 wide, the result is 600 - 200 + 50 =
                    // 450. The entry's centre at 650 then sits at the middle of the visible band,
                    // 450 to 850.
                    scrollX = (mOverlays.getLeft() - startmenu.getWidth() / 2) + (mOverlays.getWidth() / 2);
                    startmenu.smoothScrollTo(scrollX, 0);
                    fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                    fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
                    fAddphotoIv.setImageDrawable(getResources().getDrawable(R.drawable.addphotong));
                    fFlipIv.setImageDrawable(getResources().getDrawable(R.drawable.flipng));
                    fStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                    fSetWallIv.setImageDrawable(getResources().getDrawable(R.drawable.setwalng));
                    fTextIv.setImageDrawable(getResources().getDrawable(R.drawable.textng));
                    fAdjustIv.setImageDrawable(getResources().getDrawable(R.drawable.adjustng));
                    fEffectsIv.setImageDrawable(getResources().getDrawable(R.drawable.effectsng));
                    fFiltersIv.setImageDrawable(getResources().getDrawable(R.drawable.filterng));
                    fOverlayIv.setImageDrawable(getResources().getDrawable(R.drawable.overlaync));


                    fBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fFramesTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fAddphotoTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fFlipTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fSetWallTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fAdjustTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fEffectsTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fFiltersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fOverlayTv.setTextColor(getResources().getColor(R.color.btntextcolor2));

                    // Stickers leave edit mode before the snapshot below, so no sticker is in its
                    // editing state when first is drawn into the cache.
                    if (ColorsView1.mCurrentView1 != null) {
                        ColorsView1.mCurrentView1.setInEdit(false);
                    }
                    if (mCurrentEditTextView != null) {
                        mCurrentEditTextView.setInEdit(false);
                    }
                    if (tCurrentTextView != null) {
                        tCurrentTextView.setInEdit(false);
                        tCurrentTextView.setControlsVisibility(false);
                    }
                    seekbarlayout1.setVisibility(View.GONE);
                    Const.visible_icon = 2;
                    // The snapshot of first includes the background, the frame and every sticker.
                    // A bitmap is built from the cache while it still exists, and only then is the
                    // cache destroyed.
                    first.setDrawingCacheEnabled(true);
                    first.buildDrawingCache();
                    Bitmap bitmap = first.getDrawingCache();
                    Const.eff_bmp_view = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                    freeMemory();
                    first.destroyDrawingCache();

                    // Const.Ad_Ctr is shared across screens. With the counter at 4 and an ad
                    // loaded, this tap makes it 5 and the ad shows; closing it resets the counter
                    // to 0, starts a new load and opens LoadOverlay. With no ad loaded, the
                    // counter keeps rising and LoadOverlay opens at once.
                    Const.Ad_Ctr++;
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        mInterstitialAd.show(ColorsView.this);

                        // The callback is attached right after show(). The next screen is opened
                        // from onAdDismissedFullScreenContent, so it appears only once the user
                        // has closed the ad, or at once when the ad fails to show.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                Const.Ad_Ctr = 0;
                                loadIntAd();

                                Intent intent = new Intent(ColorsView.this, LoadOverlay.class);
                                startActivity(intent);
                            }

                            // A failed show is routed into the dismiss path, so the counter is
                            // reset, a new ad is requested and the next screen still opens.
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });


                    } else {
                        // Without the ad, the next screen opens immediately and the counter is
                        // left as it is, so a later tap can still reach the threshold.
                        Intent intent = new Intent(ColorsView.this, LoadOverlay.class);
                        startActivity(intent);
                    }
                }
            }
        });


        // Same sequence as the overlay entry: it sets Const.filter_icon and snapshots into
        // Const.eff_bmp_view, and LoadFilters is the screen it opens.
        mFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Const.filter_select) {
                    Const.filter_select = true;
                    Const.filter_icon = 1;
                    scrollX = (mFilters.getLeft() - startmenu.getWidth() / 2) + (mFilters.getWidth() / 2);
                    startmenu.smoothScrollTo(scrollX, 0);
                    fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                    fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
                    fAddphotoIv.setImageDrawable(getResources().getDrawable(R.drawable.addphotong));
                    fFlipIv.setImageDrawable(getResources().getDrawable(R.drawable.flipng));
                    fStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                    fSetWallIv.setImageDrawable(getResources().getDrawable(R.drawable.setwalng));
                    fTextIv.setImageDrawable(getResources().getDrawable(R.drawable.textng));
                    fAdjustIv.setImageDrawable(getResources().getDrawable(R.drawable.adjustng));
                    fEffectsIv.setImageDrawable(getResources().getDrawable(R.drawable.effectsng));
                    fFiltersIv.setImageDrawable(getResources().getDrawable(R.drawable.filternc));
                    fOverlayIv.setImageDrawable(getResources().getDrawable(R.drawable.overlayng));


                    fBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fFramesTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fAddphotoTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fFlipTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fSetWallTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fAdjustTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fEffectsTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fFiltersTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                    fOverlayTv.setTextColor(getResources().getColor(R.color.graytextcolor));

                    if (ColorsView1.mCurrentView1 != null) {
                        ColorsView1.mCurrentView1.setInEdit(false);
                    }
                    if (mCurrentEditTextView != null) {
                        mCurrentEditTextView.setInEdit(false);
                    }
                    if (tCurrentTextView != null) {
                        tCurrentTextView.setInEdit(false);
                        tCurrentTextView.setControlsVisibility(false);
                    }
                    seekbarlayout1.setVisibility(View.GONE);
                    first.setDrawingCacheEnabled(true);
                    first.buildDrawingCache();

                    Bitmap bitmap = first.getDrawingCache();
                    Const.eff_bmp_view = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                    freeMemory();
                    first.destroyDrawingCache();

                    Const.Ad_Ctr++;
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        mInterstitialAd.show(ColorsView.this);

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                Const.Ad_Ctr = 0;
                                loadIntAd();

                                Intent intent = new Intent(ColorsView.this, LoadFilters.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });


                    } else {
                        Intent intent = new Intent(ColorsView.this, LoadFilters.class);
                        startActivity(intent);
                    }
                }
            }
        });


        // No select flag guards this entry, so each tap raises Const.Ad_Ctr and asks again. No
        // interstitial is shown from here, but the raised count can make the next gated entry show
        // one.
        setwal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollX = (setwal.getLeft() - startmenu.getWidth() / 2) + (setwal.getWidth() / 2);
                startmenu.smoothScrollTo(scrollX, 0);
                Const.Ad_Ctr++;
                fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
                fAddphotoIv.setImageDrawable(getResources().getDrawable(R.drawable.addphotong));
                fFlipIv.setImageDrawable(getResources().getDrawable(R.drawable.flipng));
                fStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                fSetWallIv.setImageDrawable(getResources().getDrawable(R.drawable.setwalnc));
                fTextIv.setImageDrawable(getResources().getDrawable(R.drawable.textng));
                fAdjustIv.setImageDrawable(getResources().getDrawable(R.drawable.adjustng));
                fEffectsIv.setImageDrawable(getResources().getDrawable(R.drawable.effectsng));
                fFiltersIv.setImageDrawable(getResources().getDrawable(R.drawable.filterng));
                fOverlayIv.setImageDrawable(getResources().getDrawable(R.drawable.overlayng));

                fOverlayTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fFiltersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fFramesTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fAddphotoTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fFlipTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fSetWallTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fAdjustTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fEffectsTv.setTextColor(getResources().getColor(R.color.graytextcolor));


                if (ColorsView1.mCurrentView1 != null) {
                    ColorsView1.mCurrentView1.setInEdit(false);
                }
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                if (tCurrentTextView != null) {
                    tCurrentTextView.setInEdit(false);
                    tCurrentTextView.setControlsVisibility(false);
                }
                seekbarlayout1.setVisibility(View.GONE);


                // The wallpaper is set only after the user answers Yes. Both answers reset nine of
                // the icons and labels; the filter and overlay ones keep whatever they had.
                AlertDialog.Builder b = new AlertDialog.Builder(ColorsView.this);
                b.setMessage("Do you want to set this image as wallpaper");
                b.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // imgsetwall runs before the icon reset, on the main thread, so the reset
                        // is seen only after the wallpaper call returns.
                        imgsetwall();

                        fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                        fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
                        fAddphotoIv.setImageDrawable(getResources().getDrawable(R.drawable.addphotong));
                        fFlipIv.setImageDrawable(getResources().getDrawable(R.drawable.flipng));
                        fStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                        fSetWallIv.setImageDrawable(getResources().getDrawable(R.drawable.setwalng));
                        fTextIv.setImageDrawable(getResources().getDrawable(R.drawable.textng));
                        fAdjustIv.setImageDrawable(getResources().getDrawable(R.drawable.adjustng));
                        fEffectsIv.setImageDrawable(getResources().getDrawable(R.drawable.effectsng));

                        fBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fFramesTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fAddphotoTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fFlipTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fSetWallTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fAdjustTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fEffectsTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    }
                });

                b.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                        fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
                        fAddphotoIv.setImageDrawable(getResources().getDrawable(R.drawable.addphotong));
                        fFlipIv.setImageDrawable(getResources().getDrawable(R.drawable.flipng));
                        fStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                        fSetWallIv.setImageDrawable(getResources().getDrawable(R.drawable.setwalng));
                        fTextIv.setImageDrawable(getResources().getDrawable(R.drawable.textng));
                        fAdjustIv.setImageDrawable(getResources().getDrawable(R.drawable.adjustng));
                        fEffectsIv.setImageDrawable(getResources().getDrawable(R.drawable.effectsng));

                        fBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fFramesTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fAddphotoTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fFlipTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fSetWallTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fAdjustTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fEffectsTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        dialog.dismiss();
                    }
                });
                AlertDialog alert = b.create();
                alert.show();
            }
        });

        // Opens the text sticker input. As with the other guarded entries, Const.text_select
        // returns to false only in onCreate in this class.
        text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Const.text_select) {
                    Const.text_select = true;
                    fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                    fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
                    fAddphotoIv.setImageDrawable(getResources().getDrawable(R.drawable.addphotong));
                    fFlipIv.setImageDrawable(getResources().getDrawable(R.drawable.flipng));
                    fStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                    fSetWallIv.setImageDrawable(getResources().getDrawable(R.drawable.setwalng));
                    fTextIv.setImageDrawable(getResources().getDrawable(R.drawable.textng));
                    fAdjustIv.setImageDrawable(getResources().getDrawable(R.drawable.adjustng));
                    fEffectsIv.setImageDrawable(getResources().getDrawable(R.drawable.effectsng));
                    fFiltersIv.setImageDrawable(getResources().getDrawable(R.drawable.filterng));
                    fOverlayIv.setImageDrawable(getResources().getDrawable(R.drawable.overlayng));

                    fOverlayTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fFiltersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fFramesTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fAddphotoTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fFlipTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fSetWallTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fAdjustTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fEffectsTv.setTextColor(getResources().getColor(R.color.graytextcolor));

                    // A new interstitial load starts on every text tap. Whichever load finishes
                    // last becomes mInterstitialAd.
                    loadIntAd();
                    deleteCache(ColorsView.this);
                    freeMemory();

                    scrollX = (text.getLeft() - startmenu.getWidth() / 2) + (text.getWidth() / 2);
                    startmenu.smoothScrollTo(scrollX, 0);
                    if (ColorsView1.mCurrentView1 != null) {
                        ColorsView1.mCurrentView1.setInEdit(false);
                    }
                    if (mCurrentEditTextView != null) {
                        mCurrentEditTextView.setInEdit(false);
                    }
                    if (tCurrentTextView != null) {
                        tCurrentTextView.setInEdit(false);
                        tCurrentTextView.setControlsVisibility(false);
                    }
                    seekbarlayout1.setVisibility(View.GONE);

                    Const.Ad_Ctr++;
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        mInterstitialAd.show(ColorsView.this);

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                Const.Ad_Ctr = 0;
                                loadIntAd();
                                // After the ad, the text sticker flow starts only when the ad has
                                // closed, so the input dialog is not drawn under it.
                                addTextSticker();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });


                    } else {
                        addTextSticker();
                    }

                }

            }
        });

        // Builds the 30-item sticker list and shows the grid, passing through the ad gate first.
        // sticker_select blocks another tap until the sticker dialog is dismissed.
        stickers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sticker_select) {
                    sticker_select = true;
                    fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                    fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
                    fAddphotoIv.setImageDrawable(getResources().getDrawable(R.drawable.addphotong));
                    fFlipIv.setImageDrawable(getResources().getDrawable(R.drawable.flipng));
                    fStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersnc));
                    fSetWallIv.setImageDrawable(getResources().getDrawable(R.drawable.setwalng));
                    fTextIv.setImageDrawable(getResources().getDrawable(R.drawable.textng));
                    fAdjustIv.setImageDrawable(getResources().getDrawable(R.drawable.adjustng));
                    fEffectsIv.setImageDrawable(getResources().getDrawable(R.drawable.effectsng));
                    fFiltersIv.setImageDrawable(getResources().getDrawable(R.drawable.filterng));
                    fOverlayIv.setImageDrawable(getResources().getDrawable(R.drawable.overlayng));

                    fOverlayTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fFiltersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fFramesTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fAddphotoTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fFlipTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fStickersTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                    fSetWallTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fAdjustTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fEffectsTv.setTextColor(getResources().getColor(R.color.graytextcolor));

                    deleteCache(ColorsView.this);
                    freeMemory();
                    seekbarlayout1.setVisibility(View.GONE);
                    scrollX = (stickers.getLeft() - startmenu.getWidth() / 2) + (stickers.getWidth() / 2);
                    startmenu.smoothScrollTo(scrollX, 0);
                    if (ColorsView1.mCurrentView1 != null) {
                        ColorsView1.mCurrentView1.setInEdit(false);
                    }
                    if (mCurrentEditTextView != null) {
                        mCurrentEditTextView.setInEdit(false);
                    }
                    if (tCurrentTextView != null) {
                        tCurrentTextView.setInEdit(false);
                        tCurrentTextView.setControlsVisibility(false);
                    }

                    if (mStickerItems != null)
                        mStickerItems.clear();

                    // The loop runs over the length of stickerDrawables and reads names by the same
                    // index. Index 0 gets name "1" and drawable stick1, and the drawable serves as
                    // both the full image and the thumbnail.
                    for (int i = 0; i < stickerDrawables.length; i++) {
                        String name = stickerNames[i];
                        int bg = stickerDrawables[i];
                        int thumb = stickerDrawables[i];
                        Log.d("contdada " + i, "k:asasas " + bg);
                        stickerItem = new newMovie1(i, name, bg, thumb);
                        mStickerItems.add(stickerItem);
                    }

                    // The gate is checked here, and again when a sticker is picked in the grid, so
                    // one visit can raise the counter twice.
                    Const.Ad_Ctr++;
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        mInterstitialAd.show(ColorsView.this);

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                Const.Ad_Ctr = 0;
                                loadIntAd();
                                showStickerPicker(mStickerItems);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });


                    } else {
                        showStickerPicker(mStickerItems);
                    }

                }
            }
        });

        // Same sequence as the overlay entry, with EffectActivity as the screen opened. The
        // snapshot goes into the same Const.eff_bmp_view field.
        fEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Const.effect_select) {
                    Const.effect_select = true;
                    scrollX = (fEffect.getLeft() - startmenu.getWidth() / 2) + (fEffect.getWidth() / 2);
                    startmenu.smoothScrollTo(scrollX, 0);
                    fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                    fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
                    fAddphotoIv.setImageDrawable(getResources().getDrawable(R.drawable.addphotong));
                    fFlipIv.setImageDrawable(getResources().getDrawable(R.drawable.flipng));
                    fStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                    fSetWallIv.setImageDrawable(getResources().getDrawable(R.drawable.setwalng));
                    fTextIv.setImageDrawable(getResources().getDrawable(R.drawable.textng));
                    fAdjustIv.setImageDrawable(getResources().getDrawable(R.drawable.adjustng));
                    fEffectsIv.setImageDrawable(getResources().getDrawable(R.drawable.effectsnc));
                    fFiltersIv.setImageDrawable(getResources().getDrawable(R.drawable.filterng));
                    fOverlayIv.setImageDrawable(getResources().getDrawable(R.drawable.overlayng));

                    fOverlayTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fFiltersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fFramesTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fAddphotoTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fFlipTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fSetWallTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fAdjustTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fEffectsTv.setTextColor(getResources().getColor(R.color.btntextcolor2));

                    if (ColorsView1.mCurrentView1 != null) {
                        ColorsView1.mCurrentView1.setInEdit(false);
                    }
                    if (mCurrentEditTextView != null) {
                        mCurrentEditTextView.setInEdit(false);
                    }
                    if (tCurrentTextView != null) {
                        tCurrentTextView.setInEdit(false);
                        tCurrentTextView.setControlsVisibility(false);
                    }
                    seekbarlayout1.setVisibility(View.GONE);

                    first.setDrawingCacheEnabled(true);
                    first.buildDrawingCache();
                    Bitmap bitmap = first.getDrawingCache();
                    Const.eff_bmp_view = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                    freeMemory();
                    first.destroyDrawingCache();

                    Const.Ad_Ctr++;
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        mInterstitialAd.show(ColorsView.this);

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                Const.Ad_Ctr = 0;
                                loadIntAd();

                                Intent intent = new Intent(ColorsView.this, EffectActivity.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });


                    } else {
                        Intent intent = new Intent(ColorsView.this, EffectActivity.class);
                        startActivity(intent);
                    }
                }

            }
        });

        // Without a select flag, each tap toggles the opacity panel. It raises the ad counter but
        // shows no ad.
        adjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollX = (adjust.getLeft() - startmenu.getWidth() / 2) + (adjust.getWidth() / 2);
                startmenu.smoothScrollTo(scrollX, 0);
                Const.Ad_Ctr++;
                fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
                fAddphotoIv.setImageDrawable(getResources().getDrawable(R.drawable.addphotong));
                fFlipIv.setImageDrawable(getResources().getDrawable(R.drawable.flipng));
                fStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                fSetWallIv.setImageDrawable(getResources().getDrawable(R.drawable.setwalng));
                fTextIv.setImageDrawable(getResources().getDrawable(R.drawable.textng));
                fAdjustIv.setImageDrawable(getResources().getDrawable(R.drawable.adjustnc));
                fEffectsIv.setImageDrawable(getResources().getDrawable(R.drawable.effectsng));
                fFiltersIv.setImageDrawable(getResources().getDrawable(R.drawable.filterng));
                fOverlayIv.setImageDrawable(getResources().getDrawable(R.drawable.overlayng));

                fOverlayTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fFiltersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fFramesTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fAddphotoTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fFlipTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fSetWallTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fAdjustTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                fEffectsTv.setTextColor(getResources().getColor(R.color.graytextcolor));

                deleteCache(ColorsView.this);
                freeMemory();

                if (ColorsView1.mCurrentView1 != null) {
                    ColorsView1.mCurrentView1.setInEdit(false);
                }
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                if (tCurrentTextView != null) {
                    tCurrentTextView.setInEdit(false);
                    tCurrentTextView.setControlsVisibility(false);
                }


                // This is the only place the opacity panel is shown. Every other entry hides it.
                if (seekbarlayout1.getVisibility() == View.VISIBLE) {
                    seekbarlayout1.setVisibility(View.GONE);
                } else {
                    seekbarlayout1.setVisibility(View.VISIBLE);
                }
            }
        });

        // Opens inneroffbgActivitySingle through the usual ad gate. Unlike the effect, filter and
        // overlay entries, it takes no snapshot of first.
        backgroundsOwn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Const.bg_select) {
                    Const.bg_select = true;
                    scrollX = (backgroundsOwn.getLeft() - startmenu.getWidth() / 2) + (backgroundsOwn.getWidth() / 2);
                    startmenu.smoothScrollTo(scrollX, 0);
                    fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                    fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
                    fAddphotoIv.setImageDrawable(getResources().getDrawable(R.drawable.addphotong));
                    fFlipIv.setImageDrawable(getResources().getDrawable(R.drawable.flipng));
                    fStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                    fSetWallIv.setImageDrawable(getResources().getDrawable(R.drawable.setwalng));
                    fTextIv.setImageDrawable(getResources().getDrawable(R.drawable.textng));
                    fAdjustIv.setImageDrawable(getResources().getDrawable(R.drawable.adjustng));
                    fEffectsIv.setImageDrawable(getResources().getDrawable(R.drawable.effectsng));
                    fFiltersIv.setImageDrawable(getResources().getDrawable(R.drawable.filterng));
                    fOverlayIv.setImageDrawable(getResources().getDrawable(R.drawable.overlayng));

                    fOverlayTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fFiltersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fFramesTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fAddphotoTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fFlipTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fSetWallTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fAdjustTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fEffectsTv.setTextColor(getResources().getColor(R.color.graytextcolor));

                    deleteCache(ColorsView.this);
                    freeMemory();
                    colorclick = false;

                    if (ColorsView1.mCurrentView1 != null) {
                        ColorsView1.mCurrentView1.setInEdit(false);
                    }
                    if (mCurrentEditTextView != null) {
                        mCurrentEditTextView.setInEdit(false);
                    }
                    if (tCurrentTextView != null) {
                        tCurrentTextView.setInEdit(false);
                        tCurrentTextView.setControlsVisibility(false);
                    }
                    seekbarlayout1.setVisibility(View.GONE);

                    Const.Ad_Ctr++;
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        mInterstitialAd.show(ColorsView.this);

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                Const.Ad_Ctr = 0;
                                loadIntAd();

                                Intent intent = new Intent(ColorsView.this, inneroffbgActivitySingle.class);
                                startActivity(intent);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });


                    } else {
                        Intent intent = new Intent(ColorsView.this, inneroffbgActivitySingle.class);
                        startActivity(intent);
                    }

                }

            }
        });

        // Starts the exit flow: stickers leave edit mode and, while imagesaved is false, a
        // three-button save prompt appears. close_select blocks a second prompt until the dialog
        // is dismissed.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!close_select) {
                    close_select = true;
                    Const.Ad_Ctr++;
                    fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backnc));
                    fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
                    fAddphotoIv.setImageDrawable(getResources().getDrawable(R.drawable.addphotong));
                    fFlipIv.setImageDrawable(getResources().getDrawable(R.drawable.flipng));
                    fStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                    fSetWallIv.setImageDrawable(getResources().getDrawable(R.drawable.setwalng));
                    fTextIv.setImageDrawable(getResources().getDrawable(R.drawable.textng));
                    fAdjustIv.setImageDrawable(getResources().getDrawable(R.drawable.adjustng));
                    fEffectsIv.setImageDrawable(getResources().getDrawable(R.drawable.effectsng));
                    fFiltersIv.setImageDrawable(getResources().getDrawable(R.drawable.filterng));
                    fOverlayIv.setImageDrawable(getResources().getDrawable(R.drawable.overlayng));

                    fOverlayTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fFiltersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fBackTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                    fFramesTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fAddphotoTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fFlipTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fSetWallTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fAdjustTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fEffectsTv.setTextColor(getResources().getColor(R.color.graytextcolor));

                    deleteCache(ColorsView.this);
                    freeMemory();

                    // Const.viewstop and Const.stop are set before the prompt appears, whatever
                    // the user then answers. Nothing in this class reads them.
                    Const.viewstop = true;
                    Const.stop = true;
                    if (ColorsView1.mCurrentView1 != null) {
                        ColorsView1.mCurrentView1.setInEdit(false);
                    }
                    if (mCurrentEditTextView != null) {
                        mCurrentEditTextView.setInEdit(false);
                    }
                    if (tCurrentTextView != null) {
                        tCurrentTextView.setInEdit(false);
                        tCurrentTextView.setControlsVisibility(false);
                    }
                    seekbarlayout1.setVisibility(View.GONE);
                    if (!imagesaved) {
                        final Dialog dialog = new Dialog(ColorsView.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.exit);
                        TextView textView = dialog.findViewById(R.id.textView);
                        textView.setText("Do you want to save this image?");
                        textView.setGravity(Gravity.CENTER);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                        final Button yes = dialog.findViewById(R.id.button);
                        final Button no = dialog.findViewById(R.id.button1);
                        final Button cancel = dialog.findViewById(R.id.button2);

                        // Yes disables itself at once, so a second tap cannot start another save
                        // before the screen finishes. The snapshot becomes Const.bmp_view, is
                        // written to storage and is shown in Frame1.img, and Const.background_view
                        // is cleared.
                        yes.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                yes.setClickable(false);
                                close_select = false;
                                dialog.cancel();
                                first.setDrawingCacheEnabled(true);
                                first.buildDrawingCache();
                                Bitmap bitmap = first.getDrawingCache();
                                Const.bmp_view = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                                first.destroyDrawingCache();
                                Const.background_view = null;
                                saveBitmap(Const.bmp_view);
                                Frame1.img.setImageBitmap(Const.bmp_view);

                                finish();
                            }
                        });

                        // No puts back the bitmap saved in onCreate, shows it in Frame1.img and
                        // finishes, dropping every edit made on this screen.
                        no.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Const.bmp_view = Const.erase_bmp_view;
                                fBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                                fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                                close_select = false;
                                dialog.cancel();

                                Frame1.img.setImageBitmap(Const.bmp_view);

                                finish();
                            }
                        });

                        // Cancel keeps the user on this screen. Only the icons and labels are
                        // reset, and the picture is left as it is.
                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                close_select = false;
                                fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                                fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
                                fAddphotoIv.setImageDrawable(getResources().getDrawable(R.drawable.addphotong));
                                fFlipIv.setImageDrawable(getResources().getDrawable(R.drawable.flipng));
                                fStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                                fSetWallIv.setImageDrawable(getResources().getDrawable(R.drawable.setwalng));
                                fTextIv.setImageDrawable(getResources().getDrawable(R.drawable.textng));
                                fAdjustIv.setImageDrawable(getResources().getDrawable(R.drawable.adjustng));
                                fEffectsIv.setImageDrawable(getResources().getDrawable(R.drawable.effectsng));

                                fBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                                fFramesTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                                fAddphotoTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                                fFlipTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                                fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                                fSetWallTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                                fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                                fAdjustTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                                fEffectsTv.setTextColor(getResources().getColor(R.color.graytextcolor));

                                dialog.cancel();
                            }
                        });

                        // cancel() also dismisses the dialog, so this runs for Yes, No, Cancel and
                        // a touch outside. That makes close_select always return to false once the
                        // prompt closes.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                fBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                                fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                                close_select = false;
                            }
                        });

                        dialog.show();
                    }

                }

            }
        });


        // Saves and leaves. Stickers leave edit mode, first is snapshotted into Const.bmp_view and
        // written to storage, and Const.frames_view is cleared so the next onCreate has no frame
        // bitmap to show. The file is written before the ad gate, so the image is stored even if
        // an ad then shows.
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!save_select) {
                    save_select = true;
                    scrollX = (save.getLeft() - startmenu.getWidth() / 2) + (save.getWidth() / 2);
                    startmenu.smoothScrollTo(scrollX, 0);
                    freeMemory();
                    deleteCache(ColorsView.this);

                    if (ColorsView1.mCurrentView1 != null) {
                        ColorsView1.mCurrentView1.setInEdit(false);
                    }
                    if (mCurrentEditTextView != null) {
                        mCurrentEditTextView.setInEdit(false);
                    }
                    if (tCurrentTextView != null) {
                        tCurrentTextView.setInEdit(false);
                        tCurrentTextView.setControlsVisibility(false);
                    }
                    first.setDrawingCacheEnabled(true);
                    first.buildDrawingCache();
                    Bitmap bitmap = first.getDrawingCache();
                    Const.bmp_view = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                    first.destroyDrawingCache();
                    Const.frames_view = null;

                    saveBitmap(Const.bmp_view);

                    Const.Ad_Ctr++;
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        mInterstitialAd.show(ColorsView.this);

                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                Const.Ad_Ctr = 0;
                                loadIntAd();
                                // When the ad shows, Frame1.img is updated and the screen finishes
                                // only after the ad closes or fails to show.
                                Frame1.img.setImageBitmap(Const.bmp_view);
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });


                    } else {
                        Frame1.img.setImageBitmap(Const.bmp_view);
                        finish();
                    }
                }
            }
        });

        // Opens the camera or gallery chooser. faddphoto_select is released by either choice or by
        // the dialog's dismiss listener. This entry raises the ad counter but shows no ad.
        own.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void onClick(View v) {
                if (!faddphoto_select) {
                    faddphoto_select = true;
                    Const.Ad_Ctr++;
                    scrollX = (own.getLeft() - startmenu.getWidth() / 2) + (own.getWidth() / 2);
                    startmenu.smoothScrollTo(scrollX, 0);
                    fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                    fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
                    fAddphotoIv.setImageDrawable(getResources().getDrawable(R.drawable.addphotonc));
                    fFlipIv.setImageDrawable(getResources().getDrawable(R.drawable.flipng));
                    fStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                    fSetWallIv.setImageDrawable(getResources().getDrawable(R.drawable.setwalng));
                    fTextIv.setImageDrawable(getResources().getDrawable(R.drawable.textng));
                    fAdjustIv.setImageDrawable(getResources().getDrawable(R.drawable.adjustng));
                    fEffectsIv.setImageDrawable(getResources().getDrawable(R.drawable.effectsng));
                    fFiltersIv.setImageDrawable(getResources().getDrawable(R.drawable.filterng));
                    fOverlayIv.setImageDrawable(getResources().getDrawable(R.drawable.overlayng));

                    fOverlayTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fFiltersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fFramesTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fAddphotoTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                    fFlipTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fSetWallTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fAdjustTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fEffectsTv.setTextColor(getResources().getColor(R.color.graytextcolor));

                    if (ColorsView1.mCurrentView1 != null) {
                        ColorsView1.mCurrentView1.setInEdit(false);
                    }
                    if (mCurrentEditTextView != null) {
                        mCurrentEditTextView.setInEdit(false);
                    }
                    if (tCurrentTextView != null) {
                        tCurrentTextView.setInEdit(false);
                        tCurrentTextView.setControlsVisibility(false);
                    }
                    // dialog1 is a field because onCamera and onGallery dismiss it.
                    dialog1 = new Dialog(ColorsView.this);
                    dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog1.setContentView(R.layout.getphoto);
                    dialog1.getWindow().setWindowAnimations(R.style.DialogAnimation);

                    ImageView fcam = dialog1.findViewById(R.id.camera);

                    // Both choices reset the icon, reattach the gesture listener to the background
                    // and release the flag before onCamera or onGallery dismisses dialog1.
                    fcam.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fAddphotoIv.setImageDrawable(getResources().getDrawable(R.drawable.addphotong));
                            fAddphotoTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                            mPhotoImage.setOnTouchListener(new MultiTouchListener());
                            faddphoto_select = false;
                            onCamera();
                        }
                    });

                    ImageView fgallery = dialog1.findViewById(R.id.gallery);

                    fgallery.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fAddphotoIv.setImageDrawable(getResources().getDrawable(R.drawable.addphotong));
                            fAddphotoTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                            mPhotoImage.setOnTouchListener(new MultiTouchListener());
                            faddphoto_select = false;
                            onGallery();
                        }
                    });

                    dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            fAddphotoIv.setImageDrawable(getResources().getDrawable(R.drawable.addphotong));
                            fAddphotoTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                            faddphoto_select = false;
                        }
                    });

                    dialog1.show();
                }
            }
        });

        flip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flip has no select flag, so each tap mirrors the picture again. Two taps restore
                // the original orientation.
                scrollX = (flip.getLeft() - startmenu.getWidth() / 2) + (flip.getWidth() / 2);
                startmenu.smoothScrollTo(scrollX, 0);
                Const.Ad_Ctr++;
                fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
                fAddphotoIv.setImageDrawable(getResources().getDrawable(R.drawable.addphotong));
                fFlipIv.setImageDrawable(getResources().getDrawable(R.drawable.flipnc));
                fStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                fSetWallIv.setImageDrawable(getResources().getDrawable(R.drawable.setwalng));
                fTextIv.setImageDrawable(getResources().getDrawable(R.drawable.textng));
                fAdjustIv.setImageDrawable(getResources().getDrawable(R.drawable.adjustng));
                fEffectsIv.setImageDrawable(getResources().getDrawable(R.drawable.effectsng));
                fFiltersIv.setImageDrawable(getResources().getDrawable(R.drawable.filterng));
                fOverlayIv.setImageDrawable(getResources().getDrawable(R.drawable.overlayng));

                fOverlayTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fFiltersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fFramesTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fAddphotoTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fFlipTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fSetWallTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fAdjustTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fEffectsTv.setTextColor(getResources().getColor(R.color.graytextcolor));

                if (ColorsView1.mCurrentView1 != null) {
                    ColorsView1.mCurrentView1.setInEdit(false);
                }
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                if (tCurrentTextView != null) {
                    tCurrentTextView.setInEdit(false);
                    tCurrentTextView.setControlsVisibility(false);
                }
                seekbarlayout1.setVisibility(View.GONE);
                // Mirrors the background horizontally. With scale (-1, 1), the pixel in column 0
                // ends up in column width - 1, and a second tap flips it back. The source is the
                // bitmap now shown in mPhotoImage, so its drawable has to be a BitmapDrawable.
                // The result also replaces Const.bmp_view, so anything reading that field gets the
                // flipped picture.
                if (Const.bmp_view != null) {

                    Matrix matrix = new Matrix();
                    matrix.postScale(-1, 1);
                    Bitmap bitmap = ((BitmapDrawable) mPhotoImage.getDrawable()).getBitmap();
                    Bitmap flippedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                    Const.bmp_view = flippedBitmap;
                    mPhotoImage.setImageBitmap(flippedBitmap);
                }
            }
        });

    }

    /**
     * Loads an interstitial asynchronously. mInterstitialAd stays null until onAdLoaded runs and
     * goes back to null on failure. Every gate checks for null, so while a load is pending the
     * gated step runs without an ad.
     */
    public void loadIntAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.interstial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                // The mInterstitialAd reference will be null until
                // an ad is loaded.
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");

            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Handle the error
                Log.i(TAG, loadAdError.getMessage());
                mInterstitialAd = null;
            }
        });
    }

    /**
     * Declared after the methods that use them, which Java allows for instance fields. TAG is only
     * a log label.
     */
    private InterstitialAd mInterstitialAd;
    private final String TAG = "Interstitial_Ad";

    /**
     * Back never calls the superclass, so the screen is left only through the prompt's Yes or No.
     * Unlike the close entry, this prompt does not check imagesaved, and the back icon is set to
     * its default drawable, not highlighted.
     */
    @Override
    public void onBackPressed() {
        if (!close_select) {
            close_select = true;
            fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
            fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
            fAddphotoIv.setImageDrawable(getResources().getDrawable(R.drawable.addphotong));
            fFlipIv.setImageDrawable(getResources().getDrawable(R.drawable.flipng));
            fStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
            fSetWallIv.setImageDrawable(getResources().getDrawable(R.drawable.setwalng));
            fTextIv.setImageDrawable(getResources().getDrawable(R.drawable.textng));
            fAdjustIv.setImageDrawable(getResources().getDrawable(R.drawable.adjustng));
            fEffectsIv.setImageDrawable(getResources().getDrawable(R.drawable.effectsng));
            fFiltersIv.setImageDrawable(getResources().getDrawable(R.drawable.filterng));
            fOverlayIv.setImageDrawable(getResources().getDrawable(R.drawable.overlayng));

            fOverlayTv.setTextColor(getResources().getColor(R.color.graytextcolor));
            fFiltersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
            fBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
            fFramesTv.setTextColor(getResources().getColor(R.color.graytextcolor));
            fAddphotoTv.setTextColor(getResources().getColor(R.color.graytextcolor));
            fFlipTv.setTextColor(getResources().getColor(R.color.graytextcolor));
            fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
            fSetWallTv.setTextColor(getResources().getColor(R.color.graytextcolor));
            fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
            fAdjustTv.setTextColor(getResources().getColor(R.color.graytextcolor));
            fEffectsTv.setTextColor(getResources().getColor(R.color.graytextcolor));

            deleteCache(ColorsView.this);
            freeMemory();
            Const.viewstop = true;
            Const.stop = true;
            if (ColorsView1.mCurrentView1 != null) {
                ColorsView1.mCurrentView1.setInEdit(false);
            }
            if (mCurrentEditTextView != null) {
                mCurrentEditTextView.setInEdit(false);
            }
            if (tCurrentTextView != null) {
                tCurrentTextView.setInEdit(false);
                tCurrentTextView.setControlsVisibility(false);
            }


            seekbarlayout1.setVisibility(View.GONE);

            final Dialog dialog = new Dialog(ColorsView.this);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.exit);
            TextView textView = dialog.findViewById(R.id.textView);
            textView.setText("Do you want to save this image?");
            textView.setGravity(Gravity.CENTER);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            final Button yes = dialog.findViewById(R.id.button);
            final Button no = dialog.findViewById(R.id.button1);
            final Button cancel = dialog.findViewById(R.id.button2);

            yes.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    yes.setClickable(false);
                    close_select = false;
                    dialog.cancel();
                    first.setDrawingCacheEnabled(true);
                    first.buildDrawingCache();
                    Bitmap bitmap = first.getDrawingCache();
                    Const.bmp_view = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
                    first.destroyDrawingCache();
                    Const.background_view = null;
                    saveBitmap(Const.bmp_view);
                    Frame1.img.setImageBitmap(Const.bmp_view);
                    finish();
                }
            });


            // Unlike the close prompt's No, this one does not reset the back icon before
            // finishing, since the screen is closing anyway.
            no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Const.bmp_view = Const.erase_bmp_view;
                    close_select = false;
                    dialog.cancel();
                    Frame1.img.setImageBitmap(Const.bmp_view);
                    finish();
                }
            });

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    close_select = false;
                    fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                    fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
                    fAddphotoIv.setImageDrawable(getResources().getDrawable(R.drawable.addphotong));
                    fFlipIv.setImageDrawable(getResources().getDrawable(R.drawable.flipng));
                    fStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                    fSetWallIv.setImageDrawable(getResources().getDrawable(R.drawable.setwalng));
                    fTextIv.setImageDrawable(getResources().getDrawable(R.drawable.textng));
                    fAdjustIv.setImageDrawable(getResources().getDrawable(R.drawable.adjustng));
                    fEffectsIv.setImageDrawable(getResources().getDrawable(R.drawable.effectsng));

                    fBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fFramesTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fAddphotoTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fFlipTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fSetWallTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fAdjustTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fEffectsTv.setTextColor(getResources().getColor(R.color.graytextcolor));

                    dialog.cancel();
                }
            });

            // The dismiss listener releases close_select for every way the dialog closes, so Back
            // can open the prompt again after Cancel.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {


                @Override
                public void onDismiss(DialogInterface dialog) {
                    close_select = false;
                }
            });

            dialog.show();
        }
    }

    /**
     * Registered in a field initializer, which runs before the activity is started;
     * registerForActivityResult must be called by then. The camera and the gallery share this
     * launcher. Only RESULT_OK goes on: the URI is stored in Const, two status fields are set to
     * 1, and the crop dialog opens.
     */
    private final ActivityResultLauncher<Intent> imageResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        // There are no request codes
                        Intent data = result.getData();
                        Uri imageUri = getPickImageResultUri(data);
                        System.out.println("Croping");
                        Const.imguri = imageUri;
                        Const.imgsts = 1;
                        Const.getpicsts = 1;
                        new Crop_FragmentDialog2().show(getSupportFragmentManager(), "Crop_FragmentDialog2");
                    }
                }
            }
    );

    /**
     * Closes the chooser first, so dialog1 must already exist, which holds only when reached from
     * the own entry. From API 33 the camera needs camera, images and video granted, and below that
     * storage read and camera. If they are not granted, the request is sent and no camera starts
     * from this call.
     */
    public void onCamera() {
        dialog1.dismiss();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkPermission()) {
                imageResultLauncher.launch(getCaptureImageIntent());
            } else {
                requestPermission();
            }
        }else {
            if(checkPermissionOld()){
                imageResultLauncher.launch(getCaptureImageIntent());
            } else {
                requestPermissionOld();
            }
        }

    }

    /**
     * Launches the gallery picker once reading images is granted; camera and video are not needed.
     */
    public void onGallery() {
        // The chooser is closed and, where the image-read permission is already granted, the
        // picker starts. Otherwise the request asks for the full set the camera also needs, and
        // nothing launches from this call.
        dialog1.dismiss();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(ColorsView.this, READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                imageResultLauncher.launch(getPickImageIntent());

            } else {
                requestPermission();
            }
        }else {
            if(ContextCompat.checkSelfPermission(ColorsView.this, READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
                imageResultLauncher.launch(getPickImageIntent());

            } else {
                requestPermissionOld();
            }
        }

    }

    /**
     * item holds the resource id of the last tapped sticker until addSticker receives it, possibly
     * from the ad callback. onitem is cleared when the grid opens and set by a tap; addSticker
     * uses stick1 when it is false.
     */
    private int item;
    private boolean onitem = false;

    /**
     * Builds a new full-screen sticker dialog on every call, with the title, a back row that
     * cancels it, and a two-column staggered grid. The adapter gets both the sticker items and the
     * shared native ad list. The click listener must be attached after the new adapter exists.
     */
    private void showStickerPicker(final List<Object> stickerItems) {
        onitem = false;
        mStickerDialog = new Dialog(this, R.style.dialog_style);
        mStickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mStickerDialog.setContentView(R.layout.recycle);
        mStickerDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mStickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mStickerDialog.setCancelable(true);
        mStickerDialog.setCanceledOnTouchOutside(true);
        // show dialogs
        mStickerDialog.show();
        // find views
        TextView mTxtTitle = mStickerDialog.findViewById(R.id.txtTitle);
        LinearLayout mImgBack = mStickerDialog.findViewById(R.id.imgBack);
        mTxtTitle.setText("STICKERS");

        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back row also raises Const.Ad_Ctr, so leaving the grid without a pick still
                // counts toward the next interstitial.
                sticker_select = false;
                fStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                Const.Ad_Ctr++;
                fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                mStickerDialog.cancel();
            }
        });


        // Any close of the grid, including a touch outside or a pick through addSticker's cancel,
        // releases sticker_select and restores the sticker icon and label.
        mStickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                sticker_select = false;
                fStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
            }
        });

        mStickerRecycler = mStickerDialog.findViewById(R.id.recycler_view);
        mStickerRecycler.setVisibility(View.VISIBLE);
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mStickerRecycler.setLayoutManager(mLayoutManager);
        mStickerRecycler.setHasFixedSize(true);
        stickerAdapter = new PictureAdapter(ColorsView.this, stickerItems, mNativeAds);
        mStickerRecycler.setAdapter(stickerAdapter);
        setStickerClickListener();
        mStickerDialog.show();
    }

    private void setStickerClickListener() {

        // The tapped sticker's drawable is kept in the field `item` because the sticker may be
        // added later, from the ad callback. onitem records that a grid entry was tapped. Each
        // pick counts toward the interstitial threshold.
        stickerAdapter.setOnItemClickListener(new PictureAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View caption, int position, int id) {
                onitem = true;
                item = id;
                sticker_select = false;
                fStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                Const.Ad_Ctr++;

                // With the counter at 5 or more and an ad ready, the sticker is placed only after
                // the ad closes, from the stored item id. The counter is reset to 0 before the
                // next load starts.
                if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                    mInterstitialAd.show(ColorsView.this);

                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            mInterstitialAd = null;
                            Log.d("TAG", "The ad was dismissed.");
                            Const.Ad_Ctr = 0;
                            addSticker(item);
                            loadIntAd();
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            // Make sure to set your reference to null so you don't
                            // show it a second time.
                            mInterstitialAd = null;
                            Log.d("TAG", "The ad failed to show.");
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d("TAG", "The ad was shown.");
                        }
                    });


                } else {
                    addSticker(item);
                }
            }
        });
    }

    /**
     * Creates an image sticker, attaches its delete, edit and reorder handling, and adds it to vg
     * with a full-size layout. It then selects it, sets the sticker opacity bar back to 0 (alpha
     * 1) and closes the picker, so mStickerDialog must exist.
     */
    @SuppressLint("ResourceAsColor")
    private void addSticker(int stickerDrawable) {
        final StickerView1 eiv = new StickerView1(ColorsView.this);
        eiv.setOnTouchListener(null);
        BitmapFactory.decodeResource(getResources(), stickerDrawable);
        if (!onitem) {
            eiv.setImageResource(R.drawable.stick1);
        } else {
            eiv.setImageResource(stickerDrawable);
        }
        Log.d("mViews: " + mViews, "mViews: " + mViews);
        eiv.setOperationListener(new StickerView1.OperationListener() {
            @Override
            public void onDeleteClick() {
                // The sticker is removed from both the list and the container. When the last one
                // goes, the background gets a new gesture listener.
                mViews.remove(eiv);
                vg.removeView(eiv);
                if (mViews.size() == 0) {
                    mPhotoImage.setOnTouchListener(new MultiTouchListener());
                }
            }

            @Override
            public void onEdit(StickerView1 stickerView) {
                // Selecting an image sticker takes any text sticker out of edit mode and hides its
                // controls, then moves edit mode from the previous image sticker to this one.
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                if (tCurrentTextView != null) {
                    tCurrentTextView.setInEdit(false);
                    tCurrentTextView.setControlsVisibility(false);
                }
                ColorsView1.mCurrentView1.setInEdit(false);
                ColorsView1.mCurrentView1 = stickerView;
                ColorsView1.mCurrentView1.setInEdit(true);
            }

            // Moves the sticker to the end of mViews. For [A, B, C], onTop(A) gives [B, C, A], and
            // a sticker already last is left alone. Only the list order changes here; the children
            // of vg keep their order.
            @Override
            public void onTop(StickerView1 stickerView) {
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView1 child = (StickerView1) mViews.remove(position);
                mViews.add(mViews.size(), child);
            }
        });
        // The sticker view fills its parent, so its touch area spans the whole editing area, not
        // just the sticker image.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.END_OF);
        vg.addView(eiv, lp);
        mViews.add(eiv);
        setCurrentEdit(eiv);
        mPhotoImage.setOnTouchListener(new MultiTouchListener());
        // Progress 0 maps to alpha 1 - 0/max = 1, so the bar starts at full opacity for the new
        // sticker.
        barOpacity.setProgress(0);

        mStickerDialog.cancel();

    }

    /**
     * With the cache enabled, getDrawingCache builds it on demand, so no explicit build is needed.
     * The wallpaper is sized to the snapshot, with offset steps of 1 in both directions. On an
     * IOException the trace is printed and no toast appears, and the drawing cache stays enabled.
     */
    private void imgsetwall() {
        first.setDrawingCacheEnabled(true);
        setwall = first.getDrawingCache();
        mWallpaperManager = WallpaperManager.getInstance(this);
        mWallpaperManager.setWallpaperOffsetSteps(1, 1);
        mWallpaperManager.suggestDesiredDimensions(setwall.getWidth(), setwall.getHeight());
        try {
            mWallpaperManager.setBitmap(setwall);
            first.setDrawingCacheEnabled(false);
            Toast.makeText(ColorsView.this, "Setwall Done", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the runtime to run pending finalizers and collect. Both are requests that the VM may
     * defer or ignore.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Empties the app cache directory. Any exception is swallowed, so a failure leaves the cache
     * as it is without telling the caller.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth first and stops at the first failure. For cache/a/b.txt it deletes b.txt, then
     * a, then cache itself, and returns true only if every delete succeeded. A null or missing
     * path returns false.
     */
    public boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Asks the camera app to write the photo to the FileProvider URI instead of returning it in
     * the result intent.
     */
    public Intent getCaptureImageIntent() {
        Uri outputFileUri = getCaptureImageOutputUri();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        return intent;
    }

    /**
     * Always the same file, external_files/img.jpg under the app's files directory, so each
     * capture replaces the previous one. The directory is created on demand. FileProvider rejects
     * the file unless the manifest's provider with this authority is configured to share that
     * path.
     */
    private Uri getCaptureImageOutputUri() {
        File getImage = new File(getFilesDir(), "external_files");
        getImage.mkdir();
        File file = new File(getImage.getPath(), "img.jpg");
        return FileProvider.getUriForFile(ColorsView.this, "com.quasaria.PhotoBook.photo.editor.provider", file);
    }

    /**
     * A result without data or without a URI counts as a camera capture, so the fixed capture file
     * is returned. When a URI is present and the action is anything but image capture, as for a
     * gallery pick, that URI is returned.
     */
    public Uri getPickImageResultUri(Intent data) {
        boolean isCamera = true;
        if (data != null && data.getData() != null) {
            String action = data.getAction();
            isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        return isCamera ? getCaptureImageOutputUri() : data.getData();
    }

    /**
     * Opens the system picker over external image media. The chosen item comes back as the result
     * intent's data URI.
     */
    public Intent getPickImageIntent() {
        return new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * Scales so the longer side becomes maxSize and keeps the aspect ratio. For 4000x3000 with
     * 1000, the ratio is 1.33, giving 1000x750. For 3000x4000 the height becomes 1000 and the
     * width 750. A square image falls into the else branch and becomes maxSize on both sides.
     */
    public Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();

        float bitmapRatio = (float) width / (float) height;
        if (bitmapRatio > 1) {
            width = maxSize;
            height = (int) (width / bitmapRatio);
        } else {
            height = maxSize;
            width = (int) (height * bitmapRatio);
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }

    /**
     * Makes an image sticker the selected one. The previous image sticker leaves edit mode, but
     * tCurrentTextView is left as it is.
     */
    private void setCurrentEdit(StickerView1 stickerView) {
        if (ColorsView1.mCurrentView1 != null) {
            ColorsView1.mCurrentView1.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        ColorsView1.mCurrentView1 = stickerView;
        ColorsView1.mCurrentView1.setInEdit(true);
    }

    /**
     * Makes a text sticker the selected one and shows its controls. The image sticker leaves edit
     * mode, but any earlier text sticker is not touched here.
     */
    private void setCurrentEdit(StickerViewText stickerView) {
        if (ColorsView1.mCurrentView1 != null) {
            ColorsView1.mCurrentView1.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        tCurrentTextView = stickerView;
        tCurrentTextView.setInEdit(true);
        tCurrentTextView.setControlsVisibility(true);
    }

    /**
     * Returns the diagonal in inches from pixel counts and the display's x and y dpi. For
     * 1080x1920 at 480 dpi on both axes, the sides are 2.25 and 4.0 inches and the diagonal is the
     * square root of 21.0625, about 4.59.
     */
    private double getScreenSizeInInches(int widthPx, int heightPx) {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        double wi = (double) widthPx / (double) dm.xdpi;
        double hi = (double) heightPx / (double) dm.ydpi;
        double x = Math.pow(wi, 2);
        double y = Math.pow(hi, 2);
        double screenInches = Math.sqrt(x + y);
        return screenInches;
    }

    /**
     * Returning false leaves any event this listener receives for the next handler.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }

    SeekBar.OnSeekBarChangeListener barimgOpacityOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @SuppressLint("NewApi")
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

        @SuppressLint("NewApi")
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        // Alpha is 1 - progress/max. With a maximum of 100, progress 25 gives 0.75. At full
        // progress the result is 0 and the update is skipped, so the photo keeps its last alpha
        // and never becomes fully transparent through this bar.
        @SuppressLint("NewApi")
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            alpha = barimgOpacity.getProgress();
            // Maximum value is 1f, SeekBar doesn't support float return.
            float fAlpha = 1f - ((float) alpha / barimgOpacity.getMax());
            System.out.println("alpha" + fAlpha);
            if (fAlpha != 0) {
                mPhotoImage.setAlpha(fAlpha);
            }
            System.out.println("aaaimg" + mPhotoImage.getAlpha());
        }
    };


    SeekBar.OnSeekBarChangeListener barOpacityOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        // When the user lets go with no image sticker on screen, the bar returns to 0 and a toast
        // asks for a sticker first.
        @SuppressLint("NewApi")
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mViews.size() == 0) {
                barOpacity.setProgress(0);
                Toast.makeText(ColorsView.this, "Add Stickers", Toast.LENGTH_SHORT).show();
            }
        }

        @SuppressLint("NewApi")
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        // Applies 1 - progress/max to ColorsView1.mCurrentView1, the selected image sticker, while
        // mViews is not empty. Otherwise the bar is forced back to 0; that setProgress call fires
        // this method once more with 0, and then no further change occurs.
        @SuppressLint("NewApi")
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            alpha = barOpacity.getProgress();

            if (mViews.size() != 0) {
                // Maximum value is 1f, SeekBar doesn't support float return.
                float f1 = 1f - ((float) alpha / barOpacity.getMax());
                if (f1 != 0) {
                    System.out.println("alpha" + f1);
                    ColorsView1.mCurrentView1.setAlpha(f1);
                    System.out.println("aaa" + ColorsView1.mCurrentView1.getAlpha());
                }
            } else {
                barOpacity.setProgress(0);
            }
        }
    };

    /**
     * Both orientation cases are empty, so only the superclass handling applies. The system calls
     * this only for changes the manifest declares as handled.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                break;
        }
    }

    /**
     * Reports a connection only for an active Wi-Fi or mobile network. Any other active type, or
     * no active network, gives false.
     */
    public static class InternetConnection {

        public static boolean checkConnection(Context context) {
            final ConnectivityManager connMgr = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            final NetworkInfo activeNetworkInfo = connMgr.getActiveNetworkInfo();
            if (activeNetworkInfo != null) { // connected to the internet

                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    // connected to wifi
                    return true;

                } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // connected to the mobile provider's data plan
                    return true;
                }
            }
            return false;
        }

    }

    /**
     * Clearing the bundle after the superclass has filled it means nothing, including view state,
     * comes back if the activity is recreated.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.clear();
    }

    /**
     * Lets go of the native ads this screen loaded, then requests a collection after teardown; the
     * VM may ignore it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mNativeAds.clear();
        Runtime.getRuntime().gc();
    }

    /**
     * Loads an adaptive anchored banner as wide as its container and hides the placeholder text
     * when one arrives. If no banner loads, the placeholder stays visible.
     */
    private void loadBanner() {
        // Create an ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Get the adaptive ad size.
        AdSize adSize = getAdSize();

        // Set the adaptive ad size on the ad view.
        adView.setAdSize(adSize);

        // Start loading the ad in the background.
        adView.loadAd(adRequest);

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                adtextBg.setVisibility(View.GONE);
            }

        });
    }

    /**
     * Converts the container width to density-independent pixels for the adaptive size. For 1080
     * px at density 2.75, the ad width is 392.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = adContainerView.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * Every native ad that arrives is appended to the shared static list that PictureAdapter shows
     * beside the stickers. A failure is only logged and nothing retries here.
     */
    private void loadNativeAd() {
        adLoader = new AdLoader.Builder(this, getString(R.string.nativeid))
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {

                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        Log.d("MainActivity00", "add10000000: " + mNativeAds.size());
                        mNativeAds.add(nativeAd);
                        if (!adLoader.isLoading()) {
                            Log.d("NativeAd", "loaded1111: " + mNativeAds.size());
                        }
                    }
                })
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.d("NativeAd", "add1"
                                + "error load another.");

                        adLoader.isLoading();

                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .build())
                .build();

        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the text input dialog first. After 100 ms the text sticker is created, linked to that
     * dialog and added to canvas as the selected text sticker. On completion, empty text removes
     * the sticker from its parent; otherwise the text is set. In both cases the chosen colour,
     * font, shader and shadow are applied.
     */
    private void addTextSticker() {
        final BubbleInputDialog mBubbleInputDialog = new BubbleInputDialog(this);
        mBubbleInputDialog.show();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final StickerViewText tv_sticker = new StickerTextView(ColorsView.this);
                tv_sticker.setControlsVisibility(false);
                tv_sticker.setOperationListener(new StickerViewText.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        // The sticker is removed from mViews and from the parent of mPhotoImage.
                        mViews.remove(tv_sticker);
                        ((ViewGroup) mPhotoImage.getParent()).removeView(tv_sticker);
                    }

                    @Override
                    public void onEdit(StickerViewText stickerView) {
                        if (ColorsView1.mCurrentView1 != null) {
                            ColorsView1.mCurrentView1.setInEdit(false);
                        }
                        if (mCurrentEditTextView != null) {
                            mCurrentEditTextView.setInEdit(false);
                        }
                        // tCurrentTextView is dereferenced without a null check. By this point
                        // setCurrentEdit has stored the new sticker there, so it is already set.
                        tCurrentTextView.setInEdit(false);
                        tCurrentTextView.setControlsVisibility(false);
                        tCurrentTextView = stickerView;
                        tCurrentTextView.setInEdit(true);
                        tCurrentTextView.setControlsVisibility(true);
                    }

                    @Override
                    public void onTop(StickerViewText stickerView) {
                    }
                });
                mBubbleInputDialog.setBubbleTextView(tv_sticker);
                mBubbleInputDialog.setCompleteCallBack(new BubbleInputDialog.CompleteCallBack() {
                    @Override
                    public void onComplete(View v, String text) {
                        tv_sticker.setControlsVisibility(true);
                        if (BubbleInputDialog.getText().equals(""))
                            ((ViewGroup) tv_sticker.getParent()).removeView(tv_sticker);
                        else {
                            ((StickerTextView) v).setText(text);
                        }
                        int color = BubbleInputDialog.getTextColor();
                        final int shadowcolor = BubbleInputDialog.getTextShadow();
                        final float shadowsize = BubbleInputDialog.getTextShadowsize();
                        final float shadowX = BubbleInputDialog.getShadowX();
                        final float shadowY = BubbleInputDialog.getShadowY();

                        Typeface font = BubbleInputDialog.getTextfont();
                        Shader shader = BubbleInputDialog.getTextShader();

                        StickerTextView v1 = (StickerTextView) v;
                        v1.setColor(color);
                        v1.setTextFont(font);
                        v1.setShader(shader);
                        v1.setShadow(shadowcolor, shadowX, shadowY, shadowsize);
                    }
                });
                // Added to canvas and made the selected text sticker, which also takes the
                // current image sticker out of edit mode.
                canvas.addView(tv_sticker);
                setCurrentEdit(tv_sticker);
            }
        }, 100);
    }

    /**
     * From Android Q the image is inserted into MediaStore under Pictures/PhotoEditor with
     * IS_PENDING set, so it stays hidden until the PNG is written and the flag is cleared by
     * update. Older versions write a file named by the current millisecond count into a
     * PhotoEditor folder on external storage and register its path. Failures are only printed.
     */
    private void saveBitmap(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues resolverContenValues = contentValues();
            resolverContenValues.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + "PhotoEditor");
            resolverContenValues.put(MediaStore.Images.Media.IS_PENDING, true);
            Uri uriSaveimage = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, resolverContenValues);
            if (uriSaveimage != null) {
                try {
                    OutputStream outputStream = getContentResolver().openOutputStream(uriSaveimage);
                    saveImageToStream(bitmap, outputStream);
                    resolverContenValues.put(MediaStore.Images.Media.IS_PENDING, false);
                    getContentResolver().update(uriSaveimage, resolverContenValues, null, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            File StoragePath = new File(Environment.getExternalStorageDirectory().toString() + "/" + "PhotoEditor");
            if (!StoragePath.exists()) {
                StoragePath.mkdirs();
            }

            String Imagename = System.currentTimeMillis() + ".png";
            File getImagePath = new File(StoragePath, Imagename);
            try {
                OutputStream out = new FileOutputStream(getImagePath);
                saveImageToStream(bitmap, out);
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, getImagePath.getAbsolutePath());
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * DATE_ADDED is in seconds and DATE_TAKEN in milliseconds, hence the division on the first.
     * For 12,345 ms, DATE_ADDED stores 12. DATE_TAKEN is added only from Android Q.
     */
    private ContentValues contentValues() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.DATE_TAKEN, System.currentTimeMillis());
        }
        return values;
    }

    /**
     * PNG is lossless, so the quality value of 100 has no effect. The stream is closed here, and a
     * null stream writes nothing.
     */
    private void saveImageToStream(Bitmap bitmap, OutputStream outputStream) {
        if (outputStream != null) {
            try {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
                outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Below API 33, storage read and camera must both be granted for the camera.
     */
    private boolean checkPermissionOld() {
        int result = ContextCompat.checkSelfPermission(ColorsView.this, READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(ColorsView.this, CAMERA);
       return result == PackageManager.PERMISSION_GRANTED &&
                result1 == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Requests storage read and camera together. Below API 33 both onCamera and onGallery use this
     * request, so the gallery also asks for the camera.
     */
    private void requestPermissionOld() {
        ActivityCompat.requestPermissions(ColorsView.this, new String[]{READ_EXTERNAL_STORAGE,
                CAMERA}, REQUEST_PERMISSIONS);
    }

    /**
     * Asks for the same three permissions that checkPermission tests; the answer comes back under
     * REQUEST_PERMISSIONS.
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(ColorsView.this, new String[]{CAMERA,READ_MEDIA_IMAGES,READ_MEDIA_VIDEO}, REQUEST_PERMISSIONS);
    }

    /**
     * From API 33, camera, images and video must all be granted before the camera opens.
     */
    private boolean checkPermission() {
        int result1 = ContextCompat.checkSelfPermission(ColorsView.this, CAMERA);
        int result2 = ContextCompat.checkSelfPermission(ColorsView.this, READ_MEDIA_IMAGES);
        int result3 = ContextCompat.checkSelfPermission(ColorsView.this, READ_MEDIA_VIDEO);
        return result1 == PackageManager.PERMISSION_GRANTED &&
                result3 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED;

    }
}
