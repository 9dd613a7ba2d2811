/*
 * Hosts a photo-composition editor: a photo view and a frame view sit inside the layout `first`,
 * with draggable image stickers and text stickers layered over them. Each bottom-menu button
 * highlights itself, takes every sticker out of edit mode, and then opens a dialog or starts
 * another activity. Before an effects, filter or overlay activity starts, `first` is snapshotted
 * into Const.eff_bmp_view. State is shared through static fields here and on Const, such as
 * bmp_view, frames_view, Ad_Ctr and the *_select guard flags. Most menu actions add one to
 * Const.Ad_Ctr, and some of them show a loaded interstitial first once the count reaches 5. Saving
 * captures `first`, writes it as a PNG to the media store, hands it to Frame1.img and finishes the
 * activity.
 */
package com.quasaria.PhotoBook.photo.editor.activities;

import android.Manifest;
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
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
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
import com.quasaria.PhotoBook.photo.editor.fragments.BubbleInputDialog1;
import com.quasaria.PhotoBook.photo.editor.fragments.Crop_FragmentDialog1;
import com.quasaria.PhotoBook.photo.editor.model.newMovie1;
import com.quasaria.PhotoBook.photo.editor.util.MultiTouchListener;
import com.quasaria.PhotoBook.photo.editor.view.BubbleTextView1;
import com.quasaria.PhotoBook.photo.editor.view.StickerTextView1;
import com.quasaria.PhotoBook.photo.editor.view.StickerView1;
import com.quasaria.PhotoBook.photo.editor.view.StickerViewText1;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The activity implements View.OnTouchListener, but its onTouch always returns false, so it never
 * consumes an event. Most fields are public static, so other classes reach them by class name, and
 * each new instance overwrites them in onCreate.
 */
public class ColorsView1 extends AppCompatActivity implements View.OnTouchListener {

    /**
     * Text stickers from addTextSticker are added to this layout, while image stickers go into vg
     * instead.
     */
    public static FrameLayout canvas;
    /**
     * This class only sets this flag, to false, when the background button is tapped.
     */
    public static boolean colorclick = false;
    //Variables for Interstitial Ad
    private final String TAG = "Interstitial_Ad";
    /**
     * One request code is shared by both permission sets, the Android 13+ one and the older one.
     * After a request, the camera or gallery picker is not opened by this class, so the user taps
     * the option again.
     */
    private static final int REQUEST_PERMISSIONS = 112;
    /**
     * loadNativeAd appends to this static list, showStickerPicker passes it to PictureAdapter, and
     * onDestroy empties it.
     */
    public static List<NativeAd> mNativeAds = new ArrayList<>();
    /**
     * backgroundsOwn opens the background activity when tapped. backgroundsOwn1 is looked up in
     * onCreate and not otherwise used in this class.
     */
    public static LinearLayout
            backgroundsOwn,
            backgroundsOwn1;
    private LinearLayout
            close;

    /**
     * This slider fades both photo views together. barOpacity, below, fades only the current image
     * sticker.
     */
    public static SeekBar
            barimgOpacity;
    /**
     * Holds the most recent raw progress read by either slider listener. Both listeners overwrite
     * it, so it never keeps one slider's value for long.
     */
    private int alpha;
    public static SeekBar
            barOpacity;
    /**
     * The container for the two opacity sliders. Nearly every menu action hides it; only the
     * adjust button toggles it between visible and gone.
     */
    public static RelativeLayout
            seekbarlayout1;

    private LinearLayout
            text,
            stickers;

    /**
     * Both scroll views are looked up twice in onCreate, and the second lookup returns the same
     * views.
     */
    public static ScrollView mFadebar;
    public static ScrollView mImgFadebar;
    /**
     * The composition root. Its drawing cache becomes the saved, wallpaper and effect-input
     * bitmap, and tapping it takes all stickers out of edit mode.
     */
    private RelativeLayout first;
    private LinearLayout
            save,
            adjust,
            flip,
            setwal;
    /**
     * These are the two add-photo buttons. They are hidden before the save, wallpaper and effect
     * snapshots and shown again when the wallpaper dialog's Yes or the exit dialog's Cancel is
     * pressed.
     */
    public static ImageView
            own1,
            own2;

    /**
     * These are the menu labels. The label of the tapped button gets R.color.btntextcolor2, and
     * the other labels are reset to R.color.graytextcolor.
     */
    public static TextView
            fFramesTv,
            fFlipTv,
            fStickersTv,
            fTextTv,
            fAdjustTv,
            fEffectsTv,
            fFiltersTv,
            fOverlayTv,
            fSetWallTv,
            fBackTv,
            fAddphotoTv;

    /**
     * These are the menu icons. The tapped button's icon gets the drawable ending in "nc" and the
     * others the one ending in "ng", and cancelling restores the "ng" set. fOverlayIvf and
     * AddphotoIv are never assigned in this class.
     */
    public static ImageView
            fStickersIv,
            fFlipIv,
            fFramesIv,
            fTextIv,
            fAdjustIv,
            fEffectsIv,
            fFiltersIv,
            fOverlayIv,
            fOverlayIvf,
            fSetWallIv,
            fBackIv,
            AddphotoIv;

    /**
     * Shows Const.frames_view. Its parent view is vg, where image stickers are added and from
     * which they are removed.
     */
    public static ImageView
            mFrameImage;

    /**
     * mPhotoImage1 shows Const.bmp_view and is the source for flipping. Both views get a
     * MultiTouchListener, and the image-opacity slider sets their alpha together.
     */
    public static ImageView
            mPhotoImage1,
            mPhotoImage2;
    /**
     * Holds the image stickers in insertion order. onTop moves an entry to the end, and the
     * sticker-opacity slider refuses to move while the list is empty. Text stickers are never
     * added to it.
     */
    public static ArrayList<View> mViews;
    /**
     * These are re-entry guards. Each is set to true on the first tap and cleared only when its
     * dialog or picker ends, so further taps are ignored while that flow is open.
     */
    private boolean
            sticker_select,
            save_select,
            close_select,
            addphoto,
            addphoto1;
    /**
     * This class never sets this to true, so both the close button and the back key always show
     * the save prompt.
     */
    private boolean imagesaved = false;

    /**
     * The 30 sticker resources, in picker order. Index i becomes the item id and, through
     * stickerNames[i], the item name, and the same resource is used as both image and thumbnail.
     */
    private int[]
            stickerDrawables = {
            R.drawable.stick1,
            R.drawable.stick2,
            R.drawable.stick3,
            R.drawable.stick4,
            R.drawable.stick5,
            R.drawable.stick6,
            R.drawable.stick7,
            R.drawable.stick8,
            R.drawable.stick9,
            R.drawable.stick10,
            R.drawable.stick11,
            R.drawable.stick12,
            R.drawable.stick13,
            R.drawable.stick14,
            R.drawable.stick15,
            R.drawable.stick16,
            R.drawable.stick17,
            R.drawable.stick18,
            R.drawable.stick19,
            R.drawable.stick20,
            R.drawable.stick21,
            R.drawable.stick22,
            R.drawable.stick23,
            R.drawable.stick24,
            R.drawable.stick25,
            R.drawable.stick26,
            R.drawable.stick27,
            R.drawable.stick28,
            R.drawable.stick29,
            R.drawable.stick30};
    /**
     * The horizontal bottom menu. Each button scrolls it so that the tapped button ends up
     * centred.
     */
    private HorizontalScrollView
            startmenu;
    /**
     * scrollX is scratch space for the centring maths. item holds the drawable id of the last
     * tapped sticker, so that the delayed ad callback can still add it.
     */
    private int
            scrollX,
            item;
    /**
     * The parent of mFrameImage, found once in onCreate. addSticker adds stickers here, and a
     * sticker's delete action looks the same parent up again.
     */
    private ViewGroup
            vg;
    /**
     * The currently selected stickers. mCurrentView1 starts as a StickerView1 that is never
     * attached, so calls to it here never meet null; the two text references stay null until
     * something sets them.
     */
    public static StickerView1 mCurrentView1;
    public static StickerViewText1 tCurrentTextView1;
    public static BubbleTextView1 mCurrentEditTextView;
    /**
     * dialog1 is rebuilt on each add-photo tap, and onCamera and onGallery dismiss it, so they
     * must only be called from that dialog's buttons. mStickerDialog is rebuilt by each
     * showStickerPicker call.
     */
    private Dialog
            dialog1,
            mStickerDialog;
    private PictureAdapter
            stickerAdapter;
    private RecyclerView
            mStickerRecycler;
    /**
     * Becomes true once a sticker in the picker is tapped. addSticker falls back to stick1 while
     * it is false.
     */
    private boolean
            onitem;
    private newMovie1
            stickerItem;
    /**
     * Holds the picker's items, rebuilt from the two arrays on each stickers tap.
     */
    private List<Object>
            mStickerItems = new ArrayList<>();
    /**
     * The drawing cache of `first`, kept by imgsetwall and passed to WallpaperManager.
     */
    private Bitmap
            setwall;
    private WallpaperManager
            mWallpaperManager;
    /**
     * Null whenever no interstitial is ready. loadIntAd's callback fills it, and the dismiss and
     * failure callbacks clear it before reloading.
     */
    private InterstitialAd mInterstitialAd;
    private LinearLayout fEffect, fFilters, fOverlays;

    //Variables for banner Ad
    private AdLoader adLoader;
    private AdView adView;
    private TextView adtextFr;
    /**
     * The banner's container. getAdSize reads its width to size the adaptive banner.
     */
    private FrameLayout adContainerView;

    /**
     * Names paired by index with stickerDrawables; "1" to "10" repeat three times.
     */
    private String stickerNames[] = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10"};


    /**
     * The steps run in order: the layout is inflated before any findViewById, Const state is
     * reset, ads are requested, views are bound and the menu listeners are wired. The banner
     * container has to be found before loadBanner, because getAdSize reads its width.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.start3);

        // Asks for a GC and wipes the app cache directory when the activity starts. Both are
        // repeated on several menu taps.
        freeMemory();
        deleteCache(this);

        // The Const guard flags are static and keep their values after a previous instance closes.
        // They are reset here; otherwise a flag left true would block its button from the start.
        addphoto = false;
        addphoto1 = false;
        Const.text_select = false;
        Const.bg_select = false;
        Const.effect_select = false;
        Const.filter_select = false;
        Const.overlay_select = false;
        sticker_select = false;
        save_select = false;
        close_select = false;

        adtextFr = findViewById(R.id.adtextFr);

        canvas = findViewById(R.id.vg_canvas);
        // Keeps the incoming photo as a second reference. Flip and save assign new bitmaps to
        // Const.bmp_view without touching this one, so the exit dialog's No can restore it.
        Const.erase1_bmp_view = Const.bmp_view;

        loadNativeAd();

        loadIntAd();


        // The AdView is built in code, given the unit id from resources and put into the container
        // before loadBanner sizes and loads it.
        adContainerView = findViewById(R.id.startbnrad1);
        adView = new AdView(ColorsView1.this);
        adView.setAdUnitId(getString(R.string.bannerid));
        adContainerView.addView(adView);
        loadBanner();


        first = findViewById(R.id.first);
        seekbarlayout1 = findViewById(R.id.seekbarlayout1);
        mFadebar = findViewById(R.id.horizontalScrollView2);
        mImgFadebar = findViewById(R.id.horizontalScrollView4);
        adjust = findViewById(R.id.adjust);
        startmenu = findViewById(R.id.startmenu);
        mFrameImage = findViewById(R.id.iv_effect_img);


        fEffect = findViewById(R.id.fEffects);
        fFilters = findViewById(R.id.filters);
        fOverlays = findViewById(R.id.overlays);


        fBackIv = findViewById(R.id.fBackIV);
        fFramesIv = findViewById(R.id.fFramesIV);
        fAdjustIv = findViewById(R.id.fAdjustIV);
        fFlipIv = findViewById(R.id.fFlipIV);
        fSetWallIv = findViewById(R.id.fsetwalIV);
        fStickersIv = findViewById(R.id.fStickersIV);
        fTextIv = findViewById(R.id.fTextIV);
        fEffectsIv = findViewById(R.id.fEffectsIV);
        fFiltersIv = findViewById(R.id.sFiltersIV);
        fOverlayIv = findViewById(R.id.sOverlayIV);


        fBackTv = findViewById(R.id.fBackTV);
        fFramesTv = findViewById(R.id.fFramesTV);
        fAdjustTv = findViewById(R.id.fAdjustTV);
        fFlipTv = findViewById(R.id.fFlipTV);
        fSetWallTv = findViewById(R.id.fsetwalTV);
        fStickersTv = findViewById(R.id.fStickersTV);
        fTextTv = findViewById(R.id.fTextTV);
        fEffectsTv = findViewById(R.id.fEffectsTV);
        fFiltersTv = findViewById(R.id.fFiltersTV);
        fOverlayTv = findViewById(R.id.sOverlayTV);

        // When photobg is 1 the saved frame bitmap is shown right away, and the flag is then reset
        // to 0 so that a later start does not repeat this.
        if (Const.photobg == 1) {
            mFrameImage.setImageBitmap(Const.frames_view);
            Const.photobg = 0;
        }

        flip = findViewById(R.id.flip);
        save = findViewById(R.id.save);
        close = findViewById(R.id.close);

        own1 = findViewById(R.id.fAddPhotoIV1);
        own2 = findViewById(R.id.fAddPhotoIV2);

        text = findViewById(R.id.text);
        setwal = findViewById(R.id.setwal);

        stickers = findViewById(R.id.stickers);


        backgroundsOwn = findViewById(R.id.backgroundsOwn);
        backgroundsOwn1 = findViewById(R.id.backgroundsOwn1);


        mPhotoImage1 = findViewById(R.id.iv_back_img1);
        mPhotoImage2 = findViewById(R.id.iv_back_img);

        // Logs the size of the stored frame, resets the frame view's scale to 1 and shows that
        // frame again whenever one exists.
        if (Const.frames_view != null) {
            Log.d("Const.frames_view: " + Const.frames_view.getWidth(), "Const.frames_view: " + Const.frames_view.getHeight());
            mFrameImage.setScaleX(1);
            mFrameImage.setScaleY(1);
            mFrameImage.setImageBitmap(Const.frames_view);
        }

        // Gives mCurrentView1 a placeholder and starts a new sticker list, so the setInEdit calls
        // and the opacity slider have a target before any real sticker is added.
        mCurrentView1 = new StickerView1(this);
        mViews = new ArrayList<View>();
        mViews.clear();
        // Image stickers are added to this parent of mFrameImage, and their delete action removes
        // them from the same parent.
        vg = (ViewGroup) mFrameImage.getParent();

        // Shows the current composition photo and makes it draggable. The same listener is
        // attached again a few lines further down.
        mPhotoImage1.setImageBitmap(Const.bmp_view);
        mPhotoImage1.setOnTouchListener(new MultiTouchListener());


        barOpacity = findViewById(R.id.opacity);
        barimgOpacity = findViewById(R.id.imgopacity);
        // Reads the slider's starting progress before either listener is attached.
        alpha = barOpacity.getProgress();
        barOpacity.setOnSeekBarChangeListener(barOpacityOnSeekBarChangeListener);
        barimgOpacity.setOnSeekBarChangeListener(barimgOpacityOnSeekBarChangeListener);


        mFadebar = findViewById(R.id.horizontalScrollView2);
        mImgFadebar = findViewById(R.id.horizontalScrollView4);


        // A tap on empty canvas deselects everything: the image sticker, the bubble text view and
        // the text sticker, whose controls are hidden as well.
        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCurrentView1 != null) {
                    mCurrentView1.setInEdit(false);
                }
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                if (tCurrentTextView1 != null) {
                    tCurrentTextView1.setInEdit(false);
                    tCurrentTextView1.setControlsVisibility(false);
                }
            }
        });
        mPhotoImage1.setOnTouchListener(new MultiTouchListener());
        mPhotoImage2.setOnTouchListener(new MultiTouchListener());


        // The wallpaper button. It highlights itself and adds to the ad counter without checking
        // it, then asks for confirmation. Yes renders `first` and sets it as the wallpaper; Yes
        // and No both reset the menu colours.
        setwal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {


                // Centres the tapped button in the menu. For example, a button at left 600 px and
                // 120 px wide, in a menu 1080 px wide, gives 600 - 540 + 60 = 120, so the menu
                // scrolls to x = 120.
                scrollX = (setwal.getLeft() - (startmenu.getWidth() / 2)) + (setwal.getWidth() / 2);
                startmenu.smoothScrollTo(scrollX, 0);
                Const.Ad_Ctr = Const.Ad_Ctr + 1;
                fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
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
                fFlipTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fSetWallTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fAdjustTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fEffectsTv.setTextColor(getResources().getColor(R.color.graytextcolor));

                if (mCurrentView1 != null) {
                    mCurrentView1.setInEdit(false);
                }
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                if (tCurrentTextView1 != null) {
                    tCurrentTextView1.setInEdit(false);
                    tCurrentTextView1.setControlsVisibility(false);
                }
                // The sliders are hidden before the dialog appears, so they do not sit over the
                // composition that may be captured.
                seekbarlayout1.setVisibility(View.GONE);
                AlertDialog.Builder builder = new AlertDialog.Builder(ColorsView1.this);
                builder.setMessage("Do you want to set this image as wallpaper");
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // imgsetwall hides the add-photo buttons before it captures, and they are
                        // shown again right after this call.
                        imgsetwall();
                        own2.setVisibility(View.VISIBLE);
                        own1.setVisibility(View.VISIBLE);
                        fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                        fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
                        fFlipIv.setImageDrawable(getResources().getDrawable(R.drawable.flipng));
                        fStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                        fSetWallIv.setImageDrawable(getResources().getDrawable(R.drawable.setwalng));
                        fTextIv.setImageDrawable(getResources().getDrawable(R.drawable.textng));
                        fAdjustIv.setImageDrawable(getResources().getDrawable(R.drawable.adjustng));
                        fEffectsIv.setImageDrawable(getResources().getDrawable(R.drawable.effectsng));
                        fBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fFramesTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fFlipTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fSetWallTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fAdjustTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fEffectsTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    }
                });
                builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                        fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
                        fFlipIv.setImageDrawable(getResources().getDrawable(R.drawable.flipng));
                        fStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                        fSetWallIv.setImageDrawable(getResources().getDrawable(R.drawable.setwalng));
                        fTextIv.setImageDrawable(getResources().getDrawable(R.drawable.textng));
                        fAdjustIv.setImageDrawable(getResources().getDrawable(R.drawable.adjustng));
                        fEffectsIv.setImageDrawable(getResources().getDrawable(R.drawable.effectsng));
                        fBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fFramesTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fFlipTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fSetWallTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fAdjustTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fEffectsTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        dialog.dismiss();
                    }
                });
                builder.create().show();
            }
        });

        // The text button is guarded by Const.text_select. In this class that flag is only cleared
        // in onCreate, so here it lets one text-entry flow start per creation. This handler checks
        // the ad counter but does not add to it.
        text.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!Const.text_select) {
                    Const.text_select = true;
                    fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                    fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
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
                    fFlipTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fSetWallTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fAdjustTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fEffectsTv.setTextColor(getResources().getColor(R.color.graytextcolor));

                    // Clears the cache and asks for a GC before the text input dialog opens.
                    deleteCache(ColorsView1.this);
                    freeMemory();

                    scrollX = (text.getLeft() - (startmenu.getWidth() / 2)) + (text.getWidth() / 2);
                    startmenu.smoothScrollTo(scrollX, 0);


                    if (mCurrentView1 != null) {
                        mCurrentView1.setInEdit(false);
                    }
                    if (mCurrentEditTextView != null) {
                        mCurrentEditTextView.setInEdit(false);
                    }
                    if (tCurrentTextView1 != null) {
                        tCurrentTextView1.setInEdit(false);
                        tCurrentTextView1.setControlsVisibility(false);
                    }
                    seekbarlayout1.setVisibility(View.GONE);


                    // This is the ad gate used across the menu. If an interstitial is ready and
                    // the counter is at least 5, the ad is shown, and the action runs only in the
                    // dismiss callback, which first resets the counter to 0 and starts loading the
                    // next ad. A failure to show goes through the same callback, so the action
                    // still runs. Otherwise the action runs at once, and the counter keeps
                    // climbing until an ad is ready.
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        mInterstitialAd.show(ColorsView1.this);
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                Const.Ad_Ctr = 0;
                                loadIntAd();
                                addTextSticker();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        addTextSticker();
                    }
                }
            }
        });
        // The stickers button. It builds the item list, adds to the counter, and then opens the
        // picker either directly or after the interstitial.
        stickers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!sticker_select) {
                    sticker_select = true;
                    fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                    fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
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
                    fFlipTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fStickersTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                    fSetWallTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fAdjustTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fEffectsTv.setTextColor(getResources().getColor(R.color.graytextcolor));

                    seekbarlayout1.setVisibility(View.GONE);

                    scrollX = (stickers.getLeft() - (startmenu.getWidth() / 2)) + (stickers.getWidth() / 2);
                    startmenu.smoothScrollTo(scrollX, 0);

                    if (mCurrentView1 != null) {
                        mCurrentView1.setInEdit(false);
                    }
                    if (mCurrentEditTextView != null) {
                        mCurrentEditTextView.setInEdit(false);
                    }
                    if (tCurrentTextView1 != null) {
                        tCurrentTextView1.setInEdit(false);
                        tCurrentTextView1.setControlsVisibility(false);
                    }
                    if (mStickerItems != null) {
                        mStickerItems.clear();
                    }
                    // The list is cleared and rebuilt on each tap, so repeated opens add no
                    // duplicates. stickerNames is read with the same index, so it must
                    // have at least as many entries as stickerDrawables; both hold 30 now.
                    for (int i = 0; i < stickerDrawables.length; i++) {
                        String filename = stickerNames[i];
                        int imgid = stickerDrawables[i];


                        int filethumb = stickerDrawables[i];
                        Log.d("contdada " + i, "k:asasas " + imgid);
                        // Each newMovie1 gets the index as its id, the name from stickerNames, and
                        // the same resource id for both image and thumbnail.
                        stickerItem = new newMovie1(i, filename, imgid, filethumb);

                        mStickerItems.add(stickerItem);
                    }
                    // The counter goes up before the gate check. From 4, this tap makes it 5, so
                    // an ad that is ready is shown before the picker opens.
                    Const.Ad_Ctr = Const.Ad_Ctr + 1;

                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        mInterstitialAd.show(ColorsView1.this);
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                Const.Ad_Ctr = 0;
                                loadIntAd();
                                showStickerPicker(mStickerItems);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        showStickerPicker(mStickerItems);
                    }
                }
            }
        });

        // The effects button. It does not scroll the menu. It captures `first` into
        // Const.eff_bmp_view and only then starts EffectActivity2, possibly after an interstitial,
        // so the capture always happens before the next screen opens.
        fEffect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Const.effect_select) {
                    Const.effect_select = true;
                    // The add-photo buttons are hidden before the capture below.
                    own2.setVisibility(View.GONE);
                    own1.setVisibility(View.GONE);


                    fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                    fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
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
                    fFlipTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fSetWallTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fAdjustTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fEffectsTv.setTextColor(getResources().getColor(R.color.btntextcolor2));

                    if (mCurrentView1 != null) {
                        mCurrentView1.setInEdit(false);
                    }
                    if (mCurrentEditTextView != null) {
                        mCurrentEditTextView.setInEdit(false);
                    }
                    if (tCurrentTextView1 != null) {
                        tCurrentTextView1.setInEdit(false);
                        tCurrentTextView1.setControlsVisibility(false);
                    }
                    seekbarlayout1.setVisibility(View.GONE);


                    // The cache is enabled and built, its bitmap is taken out through createBitmap
                    // over its full width and height into Const.eff_bmp_view, and only then is the
                    // cache destroyed.
                    first.setDrawingCacheEnabled(true);
                    first.buildDrawingCache();
                    Bitmap localBitmap = first.getDrawingCache();
                    Const.eff_bmp_view = Bitmap.createBitmap(localBitmap, 0, 0, (int) localBitmap.getWidth(), (int) localBitmap.getHeight());
                    freeMemory();
                    first.destroyDrawingCache();
                    Const.Ad_Ctr = Const.Ad_Ctr + 1;

                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        mInterstitialAd.show(ColorsView1.this);
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                Const.Ad_Ctr = 0;
                                loadIntAd();
                                Intent n = new Intent(ColorsView1.this, EffectActivity2.class);
                                startActivity(n);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        Intent n = new Intent(ColorsView1.this, EffectActivity2.class);
                        startActivity(n);
                    }


                }
            }
        });

        // The overlays button sets Const.visible_icon to 1 and captures `first` into
        // Const.eff_bmp_view before it starts LoadOverlay, either directly or after the ad gate.
        fOverlays.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Const.overlay_select) {
                    Const.overlay_select = true;

                    scrollX = (fOverlays.getLeft() - (startmenu.getWidth() / 2)) + (fOverlays.getWidth() / 2);
                    startmenu.smoothScrollTo(scrollX, 0);

                    own2.setVisibility(View.GONE);
                    own1.setVisibility(View.GONE);


                    fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                    fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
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
                    fFlipTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fSetWallTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fAdjustTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fEffectsTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fFiltersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fOverlayTv.setTextColor(getResources().getColor(R.color.btntextcolor2));


                    if (mCurrentView1 != null) {
                        mCurrentView1.setInEdit(false);
                    }
                    if (mCurrentEditTextView != null) {
                        mCurrentEditTextView.setInEdit(false);
                    }
                    if (tCurrentTextView1 != null) {
                        tCurrentTextView1.setInEdit(false);
                        tCurrentTextView1.setControlsVisibility(false);
                    }
                    Const.visible_icon = 1;
                    seekbarlayout1.setVisibility(View.GONE);


                    first.setDrawingCacheEnabled(true);
                    first.buildDrawingCache();
                    Bitmap localBitmap = first.getDrawingCache();
                    Const.eff_bmp_view = Bitmap.createBitmap(localBitmap, 0, 0, (int) localBitmap.getWidth(), (int) localBitmap.getHeight());
                    freeMemory();
                    first.destroyDrawingCache();

                    Const.Ad_Ctr = Const.Ad_Ctr + 1;

                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        mInterstitialAd.show(ColorsView1.this);
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                Const.Ad_Ctr = 0;
                                loadIntAd();
                                Intent n = new Intent(ColorsView1.this, LoadOverlay.class);
                                startActivity(n);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        Intent n = new Intent(ColorsView1.this, LoadOverlay.class);
                        startActivity(n);
                    }


                }
            }
        });
        // The filters button sets Const.visible_icon1 to 1, captures `first` into
        // Const.eff_bmp_view and starts LoadFilters. The filter icon is set twice, and the second
        // call, to filternc, is the one that stays.
        fFilters.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Const.filter_select) {
                    Const.filter_select = true;

                    own2.setVisibility(View.GONE);
                    own1.setVisibility(View.GONE);

                    scrollX = (fFilters.getLeft() - (startmenu.getWidth() / 2)) + (fFilters.getWidth() / 2);
                    startmenu.smoothScrollTo(scrollX, 0);


                    fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                    fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
                    fFlipIv.setImageDrawable(getResources().getDrawable(R.drawable.flipng));
                    fStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                    fSetWallIv.setImageDrawable(getResources().getDrawable(R.drawable.setwalng));
                    fTextIv.setImageDrawable(getResources().getDrawable(R.drawable.textng));
                    fFiltersIv.setImageDrawable(getResources().getDrawable(R.drawable.filterng));
                    fOverlayIv.setImageDrawable(getResources().getDrawable(R.drawable.overlayng));

                    fAdjustIv.setImageDrawable(getResources().getDrawable(R.drawable.adjustng));
                    fEffectsIv.setImageDrawable(getResources().getDrawable(R.drawable.effectsng));

                    fFiltersIv.setImageDrawable(getResources().getDrawable(R.drawable.filternc));
                    fOverlayIv.setImageDrawable(getResources().getDrawable(R.drawable.overlayng));


                    fBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fFramesTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fFlipTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fSetWallTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fFiltersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fOverlayTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fAdjustTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fEffectsTv.setTextColor(getResources().getColor(R.color.graytextcolor));

                    fFiltersTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                    fOverlayTv.setTextColor(getResources().getColor(R.color.graytextcolor));


                    if (mCurrentView1 != null) {
                        mCurrentView1.setInEdit(false);
                    }
                    if (mCurrentEditTextView != null) {
                        mCurrentEditTextView.setInEdit(false);
                    }
                    if (tCurrentTextView1 != null) {
                        tCurrentTextView1.setInEdit(false);
                        tCurrentTextView1.setControlsVisibility(false);
                    }
                    seekbarlayout1.setVisibility(View.GONE);

                    Const.visible_icon1 = 1;
                    first.setDrawingCacheEnabled(true);
                    first.buildDrawingCache();
                    Bitmap localBitmap = first.getDrawingCache();
                    Const.eff_bmp_view = Bitmap.createBitmap(localBitmap, 0, 0, (int) localBitmap.getWidth(), (int) localBitmap.getHeight());
                    first.destroyDrawingCache();


                    // The add-photo buttons are hidden a second time in this handler, after the
                    // capture.
                    own2.setVisibility(View.GONE);
                    own1.setVisibility(View.GONE);
                    Const.Ad_Ctr = Const.Ad_Ctr + 1;

                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        mInterstitialAd.show(ColorsView1.this);
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                Const.Ad_Ctr = 0;
                                loadIntAd();
                                Intent n = new Intent(ColorsView1.this, LoadFilters.class);
                                startActivity(n);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        Intent n = new Intent(ColorsView1.this, LoadFilters.class);
                        startActivity(n);
                    }


                }
            }
        });
        // Adjust has no guard flag and no ad gate. It adds to the counter, highlights itself and
        // toggles the slider container, so a second tap hides the sliders again.
        adjust.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollX = (adjust.getLeft() - (startmenu.getWidth() / 2)) + (adjust.getWidth() / 2);
                startmenu.smoothScrollTo(scrollX, 0);
                Const.Ad_Ctr = Const.Ad_Ctr + 1;

                fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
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
                fFlipTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fSetWallTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fAdjustTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                fEffectsTv.setTextColor(getResources().getColor(R.color.graytextcolor));

                deleteCache(ColorsView1.this);
                freeMemory();
                if (mCurrentView1 != null) {
                    mCurrentView1.setInEdit(false);
                }
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                if (tCurrentTextView1 != null) {
                    tCurrentTextView1.setInEdit(false);
                    tCurrentTextView1.setControlsVisibility(false);
                }
                if (seekbarlayout1.getVisibility() == View.VISIBLE) {
                    seekbarlayout1.setVisibility(View.GONE);
                } else {
                    seekbarlayout1.setVisibility(View.VISIBLE);

                }
            }
        });
        // The backgrounds button. Guarded by Const.bg_select, it sets colorclick to false and then
        // starts inneroffbgActivity, either directly or after the ad gate.
        backgroundsOwn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!Const.bg_select) {
                    Const.bg_select = true;

                    scrollX = (backgroundsOwn.getLeft() - (startmenu.getWidth() / 2)) + (backgroundsOwn.getWidth() / 2);
                    startmenu.smoothScrollTo(scrollX, 0);


                    fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                    fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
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
                    fFlipTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fSetWallTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fAdjustTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fEffectsTv.setTextColor(getResources().getColor(R.color.graytextcolor));

                    deleteCache(ColorsView1.this);
                    freeMemory();

                    colorclick = false;
                    if (mCurrentView1 != null) {
                        mCurrentView1.setInEdit(false);

                    }
                    if (mCurrentEditTextView != null) {
                        mCurrentEditTextView.setInEdit(false);

                    }
                    if (tCurrentTextView1 != null) {
                        tCurrentTextView1.setInEdit(false);
                        tCurrentTextView1.setControlsVisibility(false);
                    }
                    seekbarlayout1.setVisibility(View.GONE);
                    Const.Ad_Ctr = Const.Ad_Ctr + 1;

                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        mInterstitialAd.show(ColorsView1.this);
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                Const.Ad_Ctr = 0;
                                loadIntAd();
                                Intent m = new Intent(ColorsView1.this, inneroffbgActivity.class);
                                startActivity(m);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        Intent m = new Intent(ColorsView1.this, inneroffbgActivity.class);
                        startActivity(m);
                    }
                }
            }
        });
        // The close button, guarded by close_select. It sets Const.viewstop and Const.stop to true
        // and then offers three choices. Yes captures, saves and returns the new bitmap; No
        // returns the photo kept in onCreate; Cancel restores the menu and stays. Only Yes and No
        // finish the activity.
        close.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                if (!close_select) {
                    close_select = true;
                    Const.Ad_Ctr = Const.Ad_Ctr + 1;
                    fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backnc));
                    fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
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
                    fFlipTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fSetWallTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fAdjustTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fEffectsTv.setTextColor(getResources().getColor(R.color.graytextcolor));


                    deleteCache(ColorsView1.this);
                    freeMemory();
                    Const.viewstop = true;
                    Const.stop = true;
                    if (mCurrentView1 != null) {
                        mCurrentView1.setInEdit(false);
                    }
                    if (mCurrentEditTextView != null) {
                        mCurrentEditTextView.setInEdit(false);
                    }
                    if (tCurrentTextView1 != null) {
                        tCurrentTextView1.setInEdit(false);
                        tCurrentTextView1.setControlsVisibility(false);
                    }
                    seekbarlayout1.setVisibility(View.GONE);
                    // imagesaved is always false here, so this prompt appears on every close tap
                    // that gets past the guard.
                    if (!imagesaved) {
                        final Dialog dialog = new Dialog(ColorsView1.this);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.setContentView(R.layout.exit);

                        TextView gmsg = dialog.findViewById(R.id.textView);
                        gmsg.setText("Do you want to save this image ?");
                        gmsg.setGravity(Gravity.CENTER);


                        // The transparent window background lets the dialog layout draw its own
                        // shape.
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                        Button yes = dialog.findViewById(R.id.button);
                        Button no = dialog.findViewById(R.id.button1);
                        Button cancel = dialog.findViewById(R.id.button2);


                        yes.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Disabling Yes stops a second tap from capturing and saving twice
                                // before the dialog closes.
                                yes.setClickable(false);
                                dialog.cancel();
                                own2.setVisibility(View.GONE);
                                own1.setVisibility(View.GONE);
                                close_select = false;

                                // The add-photo buttons were hidden a few lines above, before the
                                // cache is built, so they are not part of the saved image.
                                first.setDrawingCacheEnabled(true);
                                first.buildDrawingCache();
                                Bitmap localBitmap = first.getDrawingCache();
                                first.getDrawingCache();


                                Const.bmp_view = Bitmap.createBitmap(localBitmap, 0, 0, (int) localBitmap.getWidth(), (int) localBitmap.getHeight());
                                first.destroyDrawingCache();

                                saveBitmap(Const.bmp_view);


                                // Hands the result to a static image field on Frame1 before this
                                // activity finishes.
                                com.quasaria.PhotoBook.photo.editor.activities.Frame1.img.setImageBitmap(Const.bmp_view);
                                finish();

                            }

                        });


                        no.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                // Puts back the reference kept in onCreate, so whatever was edited
                                // here is dropped.
                                Const.bmp_view = Const.erase1_bmp_view;
                                close_select = false;
                                dialog.cancel();
                                com.quasaria.PhotoBook.photo.editor.activities.Frame1.img.setImageBitmap(Const.bmp_view);

                                finish();

                            }

                        });


                        // Cancel shows the add-photo buttons again and resets the icons and
                        // labels. It cancels the dialog, which also fires the dismiss listener
                        // below.
                        cancel.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                close_select = false;

                                own2.setVisibility(View.VISIBLE);
                                own1.setVisibility(View.VISIBLE);
                                fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                                fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
                                fFlipIv.setImageDrawable(getResources().getDrawable(R.drawable.flipng));
                                fStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                                fSetWallIv.setImageDrawable(getResources().getDrawable(R.drawable.setwalng));
                                fTextIv.setImageDrawable(getResources().getDrawable(R.drawable.textng));
                                fAdjustIv.setImageDrawable(getResources().getDrawable(R.drawable.adjustng));
                                fEffectsIv.setImageDrawable(getResources().getDrawable(R.drawable.effectsng));
                                fBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                                fFramesTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                                fFlipTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                                fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                                fSetWallTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                                fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                                fAdjustTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                                fEffectsTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                                dialog.cancel();


                            }

                        });
                        // Whichever way the dialog closes, including a tap outside or the back
                        // key, the close guard is cleared, so the button works again.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                close_select = false;
                            }
                        });
                        dialog.show();
                    }

                }
            }
        });
        // The save button captures `first` into Const.bmp_view and clears Const.frames_view. It
        // writes the PNG before any ad shows, then passes the result to Frame1.img and finishes,
        // either at once or when the interstitial closes.
        save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!save_select) {
                    save_select = true;
                    own2.setVisibility(View.GONE);
                    own1.setVisibility(View.GONE);


                    scrollX = (save.getLeft() - (startmenu.getWidth() / 2)) + (save.getWidth() / 2);
                    startmenu.smoothScrollTo(scrollX, 0);

                    // Runs a GC and clears the cache before the capture, while the add-photo
                    // buttons are already hidden.
                    freeMemory();
                    deleteCache(ColorsView1.this);

                    if (mCurrentView1 != null) {
                        mCurrentView1.setInEdit(false);
                    }
                    if (mCurrentEditTextView != null) {
                        mCurrentEditTextView.setInEdit(false);
                    }
                    if (tCurrentTextView1 != null) {
                        tCurrentTextView1.setInEdit(false);
                        tCurrentTextView1.setControlsVisibility(false);
                    }
                    first.setDrawingCacheEnabled(true);
                    first.buildDrawingCache();
                    Bitmap localBitmap = first.getDrawingCache();


                    Const.bmp_view = Bitmap.createBitmap(localBitmap, 0, 0, (int) localBitmap.getWidth(), (int) localBitmap.getHeight());
                    first.destroyDrawingCache();

                    // Clearing the stored frame means the next onCreate finds no frame to restore;
                    // the frame is already part of the captured bitmap.
                    Const.frames_view = null;

                    saveBitmap(Const.bmp_view);
                    Const.Ad_Ctr = Const.Ad_Ctr + 1;

                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        mInterstitialAd.show(ColorsView1.this);
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                Const.Ad_Ctr = 0;
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                loadIntAd();

                                Frame1.img.setImageBitmap(Const.bmp_view);
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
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

        // The second add-photo button sets photobg to 0 and imgsts to 2, which are read outside
        // this class. It then opens the camera-or-gallery chooser, and addphoto is cleared when
        // either option is chosen or the chooser is dismissed.
        own2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!addphoto) {
                    addphoto = true;
                    Const.Ad_Ctr = Const.Ad_Ctr + 1;
                    Const.photobg = 0;
                    Const.imgsts = 2;

                    fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                    fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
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
                    fFlipTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fSetWallTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fAdjustTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fEffectsTv.setTextColor(getResources().getColor(R.color.graytextcolor));

                    if (mCurrentView1 != null) {
                        mCurrentView1.setInEdit(false);
                    }
                    if (mCurrentEditTextView != null) {
                        mCurrentEditTextView.setInEdit(false);
                    }
                    if (tCurrentTextView1 != null) {
                        tCurrentTextView1.setInEdit(false);
                        tCurrentTextView1.setControlsVisibility(false);
                    }

                    // dialog1 is rebuilt on each tap, and onCamera and onGallery dismiss this
                    // instance.
                    dialog1 = new Dialog(ColorsView1.this);
                    dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog1.setContentView(R.layout.getphoto);
                    dialog1.getWindow().setWindowAnimations(R.style.DialogAnimation);

                    ImageView imgcamera = dialog1.findViewById(R.id.camera);
                    imgcamera.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            addphoto = false;

                            // Fresh MultiTouchListeners are attached to both photo views before
                            // the picker opens.
                            mPhotoImage1.setOnTouchListener(new MultiTouchListener());
                            mPhotoImage2.setOnTouchListener(new MultiTouchListener());

                            onCamera();
                        }
                    });

                    ImageView imggallery = dialog1.findViewById(R.id.gallery);
                    imggallery.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            addphoto = false;
                            mPhotoImage1.setOnTouchListener(new MultiTouchListener());
                            mPhotoImage2.setOnTouchListener(new MultiTouchListener());

                            onGallery();
                        }
                    });
                    dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            addphoto = false;
                        }
                    });
                    dialog1.show();
                }
            }
        });

        // The first add-photo button mirrors own2 but sets photobg to 1 and imgsts to 1, and it
        // uses its own guard, addphoto1, so the two buttons can be tapped independently.
        own1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!addphoto1) {
                    addphoto1 = true;
                    Const.photobg = 1;
                    Const.imgsts = 1;
                    Const.Ad_Ctr = Const.Ad_Ctr + 1;

                    fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                    fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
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
                    fFlipTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fSetWallTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fAdjustTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                    fEffectsTv.setTextColor(getResources().getColor(R.color.graytextcolor));

                    if (mCurrentView1 != null) {
                        mCurrentView1.setInEdit(false);
                    }
                    if (mCurrentEditTextView != null) {
                        mCurrentEditTextView.setInEdit(false);
                    }
                    if (tCurrentTextView1 != null) {
                        tCurrentTextView1.setInEdit(false);
                        tCurrentTextView1.setControlsVisibility(false);
                    }
                    dialog1 = new Dialog(ColorsView1.this);
                    dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialog1.setContentView(R.layout.getphoto);
                    dialog1.getWindow().setWindowAnimations(R.style.DialogAnimation);

                    ImageView imgcamera = dialog1.findViewById(R.id.camera);
                    imgcamera.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            addphoto1 = false;
                            mPhotoImage1.setOnTouchListener(new MultiTouchListener());
                            mPhotoImage2.setOnTouchListener(new MultiTouchListener());

                            onCamera();
                        }
                    });

                    ImageView imggallery = dialog1.findViewById(R.id.gallery);
                    imggallery.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            addphoto1 = false;
                            mPhotoImage1.setOnTouchListener(new MultiTouchListener());
                            mPhotoImage2.setOnTouchListener(new MultiTouchListener());

                            onGallery();
                        }
                    });
                    dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            addphoto1 = false;
                        }
                    });
                    dialog1.show();
                }
            }
        });


        // A tap on a photo view records which one was touched last: photobg becomes 1 for
        // mPhotoImage1, and 0 for mPhotoImage2, which also resets imgsts to 0.
        mPhotoImage1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.photobg = 1;
            }
        });

        mPhotoImage2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.photobg = 0;
                Const.imgsts = 0;

            }
        });



        // Flip has no guard and no ad gate. It adds to the counter, highlights itself, and then
        // mirrors the photo, but only when Const.bmp_view is set.
        flip.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                scrollX = (flip.getLeft() - (startmenu.getWidth() / 2)) + (flip.getWidth() / 2);
                startmenu.smoothScrollTo(scrollX, 0);
                Const.Ad_Ctr = Const.Ad_Ctr + 1;


                fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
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
                fFlipTv.setTextColor(getResources().getColor(R.color.btntextcolor2));
                fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fSetWallTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fAdjustTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                fEffectsTv.setTextColor(getResources().getColor(R.color.graytextcolor));

                if (mCurrentView1 != null) {
                    mCurrentView1.setInEdit(false);
                }
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                if (tCurrentTextView1 != null) {
                    tCurrentTextView1.setInEdit(false);
                    tCurrentTextView1.setControlsVisibility(false);
                }
                seekbarlayout1.setVisibility(View.GONE);

                // The check is on Const.bmp_view, but the pixels come from mPhotoImage1's current
                // drawable.
                if (Const.bmp_view != null) {
                    // mirror the photo horizontally
                    Matrix matrix = new Matrix();
                    // postScale(-1, 1) flips around x = 0, and createBitmap shifts the result back
                    // into positive coordinates, so no translate is needed; filter=true smooths
                    // it. The source is the bitmap shown in mPhotoImage1, which has to be a
                    // BitmapDrawable. Two flips restore the original.
                    matrix.postScale(-1, 1);
                    Bitmap bitmap = ((BitmapDrawable) mPhotoImage1.getDrawable()).getBitmap();
                    Bitmap localBitmap = Bitmap.createBitmap(bitmap, 0, 0, (int) bitmap.getWidth(), (int) bitmap.getHeight(), matrix, true);
                    Const.bmp_view = localBitmap;
                    mPhotoImage1.setImageBitmap(localBitmap);
                }

            }
        });

    }
    /**
     * Starts an asynchronous interstitial load. Success stores the ad in mInterstitialAd and
     * failure leaves the field null, so every gate check simply skips the ad until a load
     * succeeds.
     */
    public void loadIntAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstial), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                mInterstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.i(TAG, loadAdError.getMessage());
                mInterstitialAd = null;
            }
        });
    }

    /**
     * Back is handled like the close button, without adding to the counter, and super is never
     * called. The key therefore never finishes the activity by itself; only Yes or No in the
     * prompt do.
     */
    @Override
    public void onBackPressed() {

        if (!close_select) {
            close_select = true;

            fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
            fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
            fFlipIv.setImageDrawable(getResources().getDrawable(R.drawable.flipng));
            fStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
            fSetWallIv.setImageDrawable(getResources().getDrawable(R.drawable.setwalng));
            fTextIv.setImageDrawable(getResources().getDrawable(R.drawable.textng));
            fAdjustIv.setImageDrawable(getResources().getDrawable(R.drawable.adjustng));
            fEffectsIv.setImageDrawable(getResources().getDrawable(R.drawable.effectsng));
            fBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
            fFramesTv.setTextColor(getResources().getColor(R.color.graytextcolor));
            fFlipTv.setTextColor(getResources().getColor(R.color.graytextcolor));
            fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
            fSetWallTv.setTextColor(getResources().getColor(R.color.graytextcolor));
            fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
            fAdjustTv.setTextColor(getResources().getColor(R.color.graytextcolor));
            fEffectsTv.setTextColor(getResources().getColor(R.color.graytextcolor));

            deleteCache(ColorsView1.this);
            freeMemory();
            Const.viewstop = true;
            Const.stop = true;
            if (mCurrentView1 != null) {
                mCurrentView1.setInEdit(false);
            }
            if (mCurrentEditTextView != null) {
                mCurrentEditTextView.setInEdit(false);
            }
            if (tCurrentTextView1 != null) {
                tCurrentTextView1.setInEdit(false);
                tCurrentTextView1.setControlsVisibility(false);
            }

            seekbarlayout1.setVisibility(View.GONE);
            if (!imagesaved) {
                final Dialog dialog = new Dialog(ColorsView1.this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.exit);

                TextView gmsg = dialog.findViewById(R.id.textView);
                gmsg.setText("Do you want to save this image ?");
                gmsg.setGravity(Gravity.CENTER);


                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

                Button yes = dialog.findViewById(R.id.button);
                Button no = dialog.findViewById(R.id.button1);
                Button cancel = dialog.findViewById(R.id.button2);


                yes.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // This Yes handler clears close_select itself, before hiding the add-photo
                        // buttons and capturing; the close-button version clears it only after
                        // hiding them.
                        yes.setClickable(false);
                        dialog.cancel();
                        close_select = false;
                        own2.setVisibility(View.GONE);
                        own1.setVisibility(View.GONE);

                        first.setDrawingCacheEnabled(true);
                        first.buildDrawingCache();
                        Bitmap localBitmap = first.getDrawingCache();
                        first.getDrawingCache();


                        Const.bmp_view = Bitmap.createBitmap(localBitmap, 0, 0, (int) localBitmap.getWidth(), (int) localBitmap.getHeight());
                        first.destroyDrawingCache();

                        saveBitmap(Const.bmp_view);


                        com.quasaria.PhotoBook.photo.editor.activities.Frame1.img.setImageBitmap(Const.bmp_view);
                        finish();

                    }

                });


                no.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // No discards the edits: the bitmap kept in onCreate goes back into
                        // Const.bmp_view and is handed to Frame1.img.
                        Const.bmp_view = Const.erase1_bmp_view;
                        close_select = false;
                        dialog.cancel();
                        com.quasaria.PhotoBook.photo.editor.activities.Frame1.img.setImageBitmap(Const.bmp_view);

                        finish();

                    }

                });


                cancel.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        close_select = false;

                        own2.setVisibility(View.VISIBLE);
                        own1.setVisibility(View.VISIBLE);
                        fBackIv.setImageDrawable(getResources().getDrawable(R.drawable.backng));
                        fFramesIv.setImageDrawable(getResources().getDrawable(R.drawable.framesng));
                        fFlipIv.setImageDrawable(getResources().getDrawable(R.drawable.flipng));
                        fStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                        fSetWallIv.setImageDrawable(getResources().getDrawable(R.drawable.setwalng));
                        fTextIv.setImageDrawable(getResources().getDrawable(R.drawable.textng));
                        fAdjustIv.setImageDrawable(getResources().getDrawable(R.drawable.adjustng));
                        fEffectsIv.setImageDrawable(getResources().getDrawable(R.drawable.effectsng));
                        fBackTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fFramesTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fFlipTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fSetWallTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fTextTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fAdjustTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                        fEffectsTv.setTextColor(getResources().getColor(R.color.graytextcolor));

                        dialog.cancel();


                    }

                });
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        close_select = false;
                    }
                });
                dialog.show();
            }
        }
    }

    /**
     * Closes the chooser first, then checks the permission set that fits the OS version. On
     * Android 13 and above that is the camera plus the image and video read permissions; below
     * that it is storage read plus the camera. If any is missing, it only asks for them and
     * returns.
     */
    public void onCamera() {
        dialog1.dismiss();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (checkPermission()) {
                imageResultLauncher.launch(getCaptureImageIntent());
            } else {
                requestPermission();
            }
        } else {
            if (checkPermissionOld()) {
                imageResultLauncher.launch(getCaptureImageIntent());
            } else {
                requestPermissionOld();
            }
        }
    }

    //Gallery
    public void onGallery() {
        // Launches the gallery pick intent once reading images is granted; camera and video are not
        // needed for it.
        dialog1.dismiss();
        // On Android 13 and above only READ_MEDIA_IMAGES is checked here; a missing grant triggers
        // the full request for the camera, image and video permissions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(ColorsView1.this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                imageResultLauncher.launch(getPickImageIntent());
            } else {
                requestPermission();
            }
        } else {
            if (ContextCompat.checkSelfPermission(ColorsView1.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                imageResultLauncher.launch(getPickImageIntent());
            } else {
                requestPermissionOld();
            }
        }
    }
    /**
     * Always returns false, so no event is consumed.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }



    /**
     * Opens the full-screen sticker picker, a two-column staggered grid whose adapter also gets
     * the native ads in mNativeAds. onitem starts false. Both the back button and dismissal clear
     * sticker_select; only the back button adds to Const.Ad_Ctr.
     */
    private void showStickerPicker(List<Object> stickerItems) {
        // onitem is reset here, so addSticker uses stick1 unless a grid item is tapped while this
        // picker is open.
        onitem = false;
        mStickerDialog = new Dialog(ColorsView1.this, R.style.dialog_style);
        mStickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mStickerDialog.setContentView(R.layout.recycle);
        // The window is stretched to the full screen after show, because layout sizes set before
        // the dialog is shown can be overridden by the window's defaults.
        mStickerDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mStickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mStickerDialog.setCancelable(true);
        mStickerDialog.setCanceledOnTouchOutside(true);
        mStickerDialog.show();

        TextView mTitle = mStickerDialog.findViewById(R.id.txtTitle);
        LinearLayout imback = mStickerDialog.findViewById(R.id.imgBack);


        mTitle.setText("STICKERS");


        // Back in the picker adds to the counter, resets the stickers icon and cancels. Cancelling
        // fires the dismiss listener, which resets the same icon and guard again.
        imback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sticker_select = false;
                Const.Ad_Ctr = Const.Ad_Ctr + 1;

                fStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
                mStickerDialog.cancel();
            }
        });
        mStickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                sticker_select = false;
                fStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
                fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
            }
        });

        mStickerRecycler = mStickerDialog.findViewById(R.id.recycler_view);
        mStickerRecycler.setVisibility(View.VISIBLE);
        // Two columns that scroll vertically, so cells of different heights stack unevenly.
        StaggeredGridLayoutManager mStaggeredLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);


        mStickerRecycler.setLayoutManager(mStaggeredLayoutManager);
        mStickerRecycler.setHasFixedSize(true);
        // The adapter receives the shared native-ad list as well as the sticker items. The click
        // listener has to be attached after the adapter is created, because it is set on this new
        // instance.
        stickerAdapter = new PictureAdapter(this, stickerItems,mNativeAds);
        mStickerRecycler.setAdapter(stickerAdapter);
        setStickerClickListener();


        mStickerDialog.show();
    }

    /**
     * Each sticker tap clears the stickers guard and adds to the counter, then adds the sticker
     * either at once or after the interstitial. Because the drawable id is kept in the field item,
     * the delayed callback uses the id of the last tap made before the ad closed.
     */
    private void setStickerClickListener() {
        stickerAdapter.setOnItemClickListener(new PictureAdapter.OnRecyclerViewItemClickListener() {

            @Override
            public void onItemClick(View v, final int position, int itemId) {
                // The tapped sticker's drawable is kept in a field so the ad-dismiss callback below
                // can still add the chosen sticker.
                onitem = true;
                item = itemId;

                sticker_select = false;
                Const.Ad_Ctr = Const.Ad_Ctr + 1;

                if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                    mInterstitialAd.show(ColorsView1.this);
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            mInterstitialAd = null;
                            Log.d("TAG", "The ad was dismissed.");
                            Const.Ad_Ctr = 0;
                            loadIntAd();
                            addSticker(item);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            mInterstitialAd = null;
                            Log.d("TAG", "The ad failed to show.");
                            onAdDismissedFullScreenContent();
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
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
     * Builds an image sticker from the drawable and wires its delete, edit and bring-to-top
     * actions. It adds the sticker full-size to vg and appends it to mViews, makes it the current
     * sticker, resets the opacity slider and closes the picker.
     */
    private void addSticker(int stickerDrawable) {
        fStickersIv.setImageDrawable(getResources().getDrawable(R.drawable.stickersng));
        fStickersTv.setTextColor(getResources().getColor(R.color.graytextcolor));
        final StickerView1 stickerView = new StickerView1(ColorsView1.this);
        stickerView.setOnTouchListener(null);

        // The decoded bitmap is not assigned, so this call has no effect on the sticker.
        BitmapFactory.decodeResource(getResources(), stickerDrawable);

        if (!onitem) {
            stickerView.setImageResource(R.drawable.stick1);
        } else {
            stickerView.setImageResource(stickerDrawable);
        }

        Log.d("mViews: " + mViews, "mViews: " + mViews);


        // Delete removes the sticker from mViews and from mFrameImage's parent, which is vg, the
        // view it was added to.
        stickerView.setOperationListener(new StickerView1.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                ViewGroup parent = (ViewGroup) mFrameImage.getParent();
                parent.removeView(stickerView);
            }

            // Edit takes the other current selections out of edit mode and makes this sticker the
            // current one. mCurrentView1 is never null here, so no check is needed.
            @Override
            public void onEdit(StickerView1 stickerView1) {
                if (mCurrentEditTextView != null) {
                    mCurrentEditTextView.setInEdit(false);
                }
                if (tCurrentTextView1 != null) {
                    tCurrentTextView1.setInEdit(false);
                    tCurrentTextView1.setControlsVisibility(false);
                }
                mCurrentView1.setInEdit(false);
                mCurrentView1 = stickerView1;
                stickerView1.setInEdit(true);
            }

            // onTop only reorders mViews, not the view hierarchy. With [A, B, C], onTop(A) removes
            // A at index 0 and appends it, giving [B, C, A], while onTop(C) returns at once
            // because C is already last.
            @Override
            public void onTop(StickerView1 stickerView1) {
                int position = mViews.indexOf(stickerView1);
                if (position == mViews.size() - 1) {
                    return;
                }
                StickerView1 child = (StickerView1) mViews.remove(position);
                mViews.add(mViews.size(), child);
            }
        });

        // MATCH_PARENT lets the sticker view cover all of vg.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        vg.addView(stickerView, layoutParams);
        mViews.add(stickerView);

        setCurrentEdit(stickerView);
        mPhotoImage1.setOnTouchListener(new MultiTouchListener());
        mPhotoImage2.setOnTouchListener(new MultiTouchListener());
        // Setting the slider to 0 resets the opacity control for the new sticker. The listener
        // runs only if the progress actually changes; 0 maps to alpha 1.0, so the new current
        // sticker becomes fully opaque.
        barOpacity.setProgress(0);
        mStickerDialog.cancel();
    }

    /**
     * Hides the add-photo buttons and reads `first`'s drawing cache; getDrawingCache builds it
     * once caching is enabled. It asks for a wallpaper the size of that bitmap and sets it. The
     * toast and the call that turns caching off only run when setBitmap does not throw.
     */
    private void imgsetwall() {
        own2.setVisibility(View.GONE);
        own1.setVisibility(View.GONE);

        first.setDrawingCacheEnabled(true);
        setwall = first.getDrawingCache();

        // This BitmapDrawable is created and dropped at once, so it has no effect.
        new BitmapDrawable(setwall);

        mWallpaperManager = WallpaperManager.getInstance(this);
        mWallpaperManager.setWallpaperOffsetSteps(1, 1);
        mWallpaperManager.suggestDesiredDimensions(setwall.getWidth(), setwall.getHeight());

        try {
            mWallpaperManager.setBitmap(setwall);
            first.setDrawingCacheEnabled(false);
            Toast.makeText(this, "Setwall Done", Toast.LENGTH_SHORT).show();

        } catch (IOException e) {
        }
    }

    /**
     * These calls only ask the runtime to run finalizers and collect garbage; the JVM may ignore
     * both requests.
     */
    public void freeMemory() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }
    /**
     * Deletes the whole app cache directory, including the directory itself, and swallows any
     * exception thrown on the way.
     */
    public void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first. For cache/a/b.txt it deletes b.txt, then a, then the cache directory.
     * The first child that fails stops it: false is returned and later siblings and the parent are
     * left in place. If list() returns null, the loop throws, and deleteCache's catch absorbs
     * that.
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
     * Asks the camera app to write the full-size photo to the FileProvider URI, so the image is
     * read from that file and not from the result intent.
     */
    public Intent getCaptureImageIntent() {
        Uri outputFileUri = getCaptureImageOutputUri();
        Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        return captureIntent;
    }

    /**
     * The file name is fixed, so every capture overwrites the previous img.jpg. The authority
     * string has to match a FileProvider declared for the app, otherwise getUriForFile throws.
     */
    private Uri getCaptureImageOutputUri() {
        File file = new File(getFilesDir(), "external_files");
        file.mkdir();
        return FileProvider.getUriForFile(this, "com.quasaria.PhotoBook.photo.editor.provider", new File(file.getPath(), "img.jpg"));
    }

    /**
     * Registered as a field initializer, so registration happens before the activity is started,
     * which registerForActivityResult requires. Only RESULT_OK is handled: it resolves the image
     * URI, sets Const.getpicsts to 1 and opens the crop dialog; a cancelled pick does nothing.
     */
    private final ActivityResultLauncher<Intent> imageResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result.getResultCode() == RESULT_OK) {
                        Intent data = result.getData();
                        Const.imguri = getPickImageResultUri(data);
                        System.out.println("Croping");
                        Const.getpicsts=1;
                        Crop_FragmentDialog1 crop_fragmentDialog = new Crop_FragmentDialog1();
                        crop_fragmentDialog.show(getSupportFragmentManager(), "Crop_FragmentDialog1");
                    }
                }
            });

    /**
     * A result counts as a camera result when the intent or its data URI is missing, or when its
     * action is ACTION_IMAGE_CAPTURE. For example, a gallery pick that returns a content URI with
     * a null action gives that URI, while a camera result with null data gives the img.jpg URI.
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
     * Opens a picker over the shared external image collection.
     */
    public Intent getPickImageIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * Maps progress to opacity as a = 1 - progress / max. With a max of 100 and progress 25, both
     * photos get alpha 0.75. At full progress a is 0 and is skipped, so the photos keep their
     * previous alpha and never turn fully invisible from here.
     */
    SeekBar.OnSeekBarChangeListener barimgOpacityOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            alpha = barimgOpacity.getProgress();
            float a = (float) (1.0 - (alpha / (float) barimgOpacity.getMax()));
            System.out.println("alpha" + a);
            if (a != 0) {
                mPhotoImage1.setAlpha(a);
                mPhotoImage2.setAlpha(a);

            }
            System.out.println("aaaimg" + mPhotoImage1.getAlpha());
            System.out.println("aaaimg" + mPhotoImage2.getAlpha());
        }


        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }

    };
    /**
     * Uses the same mapping as the image slider but applies it only to mCurrentView1. While mViews
     * is empty, every move snaps the slider back to 0, and releasing it shows an "Add Stickers"
     * toast. Because text stickers are never added to mViews, text stickers alone do not unlock
     * the slider.
     */
    SeekBar.OnSeekBarChangeListener barOpacityOnSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            alpha = barOpacity.getProgress();
            float a = (float) (1.0 - (alpha / (float) barOpacity.getMax()));

            if (mViews.size() != 0) {
                if (a != 0) {
                    System.out.println("alpha" + a);
                    mCurrentView1.setAlpha(a);
                    System.out.println("aaa" + mCurrentView1.getAlpha());
                }
            } else {
                barOpacity.setProgress(0);
            }


        }


        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            if (mViews.size() != 0) {
            } else {
                barOpacity.setProgress(0);
                Toast.makeText(ColorsView1.this, "Add Stickers", Toast.LENGTH_SHORT).show();
            }
        }

    };
    /**
     * Takes the current image sticker and the bubble text view out of edit mode, then puts the new
     * sticker into edit mode as mCurrentView1. The text-sticker selection is left as it is.
     */
    private void setCurrentEdit(StickerView1 stickerView1) {
        if (mCurrentView1 != null) {
            mCurrentView1.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentView1 = stickerView1;
        stickerView1.setInEdit(true);
    }

    /**
     * This text overload deselects the current image sticker and the bubble text view, then
     * replaces tCurrentTextView1 and shows its controls. The text sticker it replaces gets no call
     * here.
     */
    private void setCurrentEdit(StickerViewText1 stickerView1) {
        if (mCurrentView1 != null) {
            mCurrentView1.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        tCurrentTextView1 = stickerView1;
        stickerView1.setInEdit(true);
        tCurrentTextView1.setControlsVisibility(true);
    }
    /**
     * Opens the text input dialog first. After a 100 ms delay on the main thread it builds the
     * text sticker, hands it to the dialog, adds it to canvas and selects it. The dialog's
     * completion callback later fills in the text or removes the sticker.
     */
    private void addTextSticker() {

        System.out.println("textview sticker");
        final BubbleInputDialog1 bubbleInputDialog = new BubbleInputDialog1(this);
        bubbleInputDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final StickerViewText1 tv_sticker = new StickerTextView1(ColorsView1.this);

                tv_sticker.setControlsVisibility(false);
                tv_sticker.setOperationListener(new StickerViewText1.OperationListener() {
                    @Override
                    public void onDeleteClick() {
                        // Text stickers are added to canvas. removeView on a parent that does
                        // not hold the view has no effect, so trying both image parents removes it
                        // from whichever one holds it.
                        mViews.remove(tv_sticker);

                        // These calls assume both photo views still have parents; a null parent
                        // would throw before the removal.
                        ViewGroup vgg = (ViewGroup) mPhotoImage1.getParent();
                        vgg.removeView(tv_sticker);

                        ViewGroup vgg2 = (ViewGroup) mPhotoImage2.getParent();
                        vgg2.removeView(tv_sticker);


                    }

                    // Deselects everything else, then moves the text selection to this sticker.
                    // This assumes tCurrentTextView1 is already set, which setCurrentEdit did when
                    // the sticker was added.
                    @Override
                    public void onEdit(StickerViewText1 stickerView1) {
                        if (mCurrentView1 != null) {
                            mCurrentView1.setInEdit(false);
                        }
                        if (mCurrentEditTextView != null) {
                            mCurrentEditTextView.setInEdit(false);
                        }
                        tCurrentTextView1.setInEdit(false);
                        tCurrentTextView1.setControlsVisibility(false);
                        tCurrentTextView1 = stickerView1;
                        tCurrentTextView1.setInEdit(true);
                        tCurrentTextView1.setControlsVisibility(true);
                    }

                    @Override
                    public void onTop(StickerViewText1 stickerView1) {

                    }
                });
                bubbleInputDialog.setBubbleTextView1(tv_sticker);
                bubbleInputDialog.setCompleteCallBack(new BubbleInputDialog1.CompleteCallBack() {
                    @Override
                    public void onComplete(View v, String content) {

                        // The static text in BubbleInputDialog1 decides the outcome: an empty
                        // string removes the sticker from its parent, and any other value is
                        // written into the view. The styling below runs in either case.
                        tv_sticker.setControlsVisibility(true);
                        if (BubbleInputDialog1.getText().equals("")) {
                            ViewGroup gp = (ViewGroup) tv_sticker.getParent();
                            gp.removeView(tv_sticker);
                        } else {
                            ((StickerTextView1) v).setText(content);
                        }

                        // Copies the dialog's chosen colour, font, shader and shadow onto the
                        // sticker; the shadow takes colour, x and y offsets, then size.
                        int temp_color = BubbleInputDialog1.getTextColor();
                        //恢复文字颜色
                        int shadowColor = BubbleInputDialog1.getTextShadow();
                        float shadowSize = BubbleInputDialog1.getTextShadowsize();
                        float shadowx = BubbleInputDialog1.getShadowX();
                        float shadowy = BubbleInputDialog1.getShadowY();
                        Typeface font = BubbleInputDialog1.getTextfont();
                        Shader mshader = BubbleInputDialog1.getTextShader();


                        StickerTextView1 stickerTextView = ((StickerTextView1) v);
                        stickerTextView.setColor(temp_color);
                        stickerTextView.setTextFont(font);
                        stickerTextView.setShader(mshader);
                        stickerTextView.setShadow(shadowColor, shadowx, shadowy, shadowSize);
                    }
                });

                canvas.addView(tv_sticker);
                setCurrentEdit(tv_sticker);
            }
        }, 100);
    }



    /**
     * On Android 10 and above it inserts a media-store row under Pictures with IS_PENDING set,
     * writes the PNG to it, then clears IS_PENDING so that other apps only see the finished file.
     * Below that it writes a file named by the current milliseconds into a folder in external
     * storage and registers its path. If no stream can be opened, nothing is written and the stack
     * trace is printed.
     */
    private void saveBitmap(Bitmap bitmap) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues contentValues = contentValues();
            contentValues.put(MediaStore.Images.Media.RELATIVE_PATH, "Pictures/" + "PicturaLab");
            contentValues.put(MediaStore.Images.Media.IS_PENDING, true);
            Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            if (uri != null) {
                try {
                    OutputStream outputStream = getContentResolver().openOutputStream(uri);
                    saveImageToStream(bitmap, outputStream);
                    contentValues.put(MediaStore.Images.Media.IS_PENDING, false);
                    getContentResolver().update(uri, contentValues, null, null);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            // The legacy path creates the folder on demand; mkdirs' result is not checked, so a
            // failure shows up as a FileNotFoundException below.
            File directory = new File(Environment.getExternalStorageDirectory().toString() + '/' + "PicturaLab");

            if (!directory.exists()) {
                directory.mkdirs();
            }
            String fileName = System.currentTimeMillis() + ".png";
            File file = new File(directory, fileName);
            try {
                OutputStream outputStream = new FileOutputStream(file);
                saveImageToStream(bitmap, outputStream);
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
                getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

        }
    }
    /**
     * DATE_ADDED is in seconds, hence the division of milliseconds by 1000, while DATE_TAKEN is
     * stored in milliseconds.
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
     * PNG is lossless, so the quality value of 100 has no effect on the output. A null stream is
     * skipped; otherwise the stream is closed here after compressing, so callers must not reuse
     * it.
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
     * For versions below Android 13, both storage read and the camera have to be granted for the
     * check to pass.
     */
    private boolean checkPermissionOld() {
        int result = ContextCompat.checkSelfPermission(ColorsView1.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(ColorsView1.this, Manifest.permission.CAMERA);

        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissionOld() {
        ActivityCompat.requestPermissions(ColorsView1.this,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                REQUEST_PERMISSIONS);
    }
    private void requestPermission() {
        ActivityCompat.requestPermissions(ColorsView1.this,
                new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO}, REQUEST_PERMISSIONS);
    }
    /**
     * For Android 13 and above, all three of the camera, image-read and video-read permissions
     * have to be granted; missing any one of them triggers the full request again.
     */
    private boolean checkPermission() {

        int result = ContextCompat.checkSelfPermission(ColorsView1.this, Manifest.permission.CAMERA);
        int result1 = ContextCompat.checkSelfPermission(ColorsView1.this, Manifest.permission.READ_MEDIA_IMAGES);
        int result2 = ContextCompat.checkSelfPermission(ColorsView1.this, Manifest.permission.READ_MEDIA_VIDEO);

        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED;

    }

    /**
     * Each orientation case only breaks, so this does nothing beyond the superclass's work. It is
     * only called for changes the activity declares itself able to handle.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                break;
            case Configuration.ORIENTATION_SQUARE:
                break;
            case Configuration.ORIENTATION_UNDEFINED:
                break;
            default:
                break;
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Clearing the bundle after super throws away everything the superclass saved, including
        // view and fragment state, so a recreated activity rebuilds from Const alone.
        outState.clear();
    }

    /**
     * Lets go of the loaded native ads, then requests a GC.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mNativeAds.clear();
        final Runtime rt = Runtime.getRuntime();
        rt.gc();
    }

    /**
     * Each loaded native ad is appended to the static mNativeAds, which the sticker adapter also
     * receives. onDestroy clears the list, so it does not grow across instances of this activity.
     */
    private void loadNativeAd() {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.nativeid));
        adLoader = builder.forNativeAd(
                new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        Log.d("MainActivity00", "add10000000: " + mNativeAds.size());
                        mNativeAds.add(nativeAd);

                        // isLoading turning false means this request has finished; the branch only
                        // logs the current size of the list.
                        if (!adLoader.isLoading()) {
                            Log.d("NativeAd", "loaded1111: " + mNativeAds.size());
                        }
                    }
                }).withAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        Log.d("NativeAd", "add1error load another.");
                        // A failure only logs and queries isLoading; no new request is made.
                        adLoader.isLoading();
                    }
                })
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        // Methods in the NativeAdOptions.Builder class can be
                        // used here to specify individual options settings.
                        .build())
                .build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The size has to be set before loadAd. When the banner loads, the placeholder text adtextFr
     * is hidden.
     */
    private void loadBanner() {
        AdRequest adRequest = new AdRequest.Builder().build();
        AdSize adSize = getAdSize();
        adView.setAdSize(adSize);
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adtextFr.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Works out the banner width in dp from the container's pixel width, or from the screen width
     * while the container has not been measured. For example, 1080 px at density 2.75 gives (int)
     * 392.7 = 392 dp, and the adaptive size for the current orientation is computed from that.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainerView.getWidth();
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }
        int adWidth = (int) (adWidthPixels / density);
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                this, adWidth);
    }
}
