/*
 * Runs the main photo screen. The working photo lives in static fields of Const, and the camera,
 * gallery and tile buttons either fill it or hand it to other screens. Each button handler on the
 * main layout raises Const.Ad_Ctr. Tile and tool taps that open a screen first show a loaded
 * interstitial once the counter is at least 5, and then open the screen from the ad's close or
 * failure callback. While Const.bmp_view is null, those taps open a camera-or-gallery dialog
 * instead, guarded by cam_select. Camera and gallery results go through one launcher, which stores
 * the image URI in Const and opens Crop_FragmentDialog.
 */
package com.quasaria.PhotoBook.photo.editor.activities;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityOptions;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ShareCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.quasaria.PhotoBook.photo.editor.Const;
import com.quasaria.PhotoBook.photo.editor.R;
import com.quasaria.PhotoBook.photo.editor.fragments.Crop_FragmentDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Holds no saved instance state. Each onCreate starts with cam_select and the Const selection
 * flags cleared, and the photo shown at start comes only from whatever Const.bmp_view holds at
 * that moment.
 */
public class Frame1 extends AppCompatActivity {
    /**
     * Request code sent with both permission sets, so the same value stands for the API 33 set and
     * for the older pair.
     */
    private static final int REQUEST_PERMISSIONS = 112;

    /**
     * Clickable areas of activity_frame1, looked up in onCreate. bg1 to bg10 and f1 to f10 are the
     * twenty tiles whose handlers decode drawables v1 to v10 and f1 to f10. The rest are the
     * camera, gallery, share and tool buttons. All of them stay null until onCreate runs
     * findViewById.
     */
    private  LinearLayout gallery, camera,effects,overLaylinear,filterLinear,morebgs,moreframes,share,bg1,bg2,bg3,
            bg4,bg5,bg6,bg7,bg8,bg9,bg10,f1,f2,f3,f4,f5,f6,f7,f8,f9,f10;
    /**
     * Public static and reassigned by every onCreate, so it points at the main image view of the
     * most recently created Frame1. onCreate puts Const.bmp_view into it when a photo already
     * exists.
     */
    public static ImageView img;
    /**
     * Static and reassigned on each onCreate, like img. onCreate makes it visible only when
     * Const.bmp_view is non-null at that moment, and nothing in this class hides it again.
     */
    public static LinearLayout campic;
    /**
     * True while a camera-or-gallery dialog is open. Every handler checks it before building a
     * dialog. The dialog's buttons and its dismiss listener set it back to false, so a second
     * quick tap cannot stack a second dialog on the first.
     */
    private boolean cam_select;
    /**
     * Static and replaced on every dialog creation. onCamera and onGallery dismiss whatever
     * instance is stored here, so they must only run after a tile handler has created one.
     */
    private static Dialog dialog1;
    /**
     * Read and written only through loadMenu and getoflineItems; it starts as the empty list from
     * this initializer.
     */
    private List<Object> moflineItems = new ArrayList<Object>();

    /**
     * Outer scroll container of the layout; it is looked up only to turn on smooth scrolling.
     */
    private ScrollView scrollView;
    /**
     * Interstitial ready to show, or null. LoadIntAd sets it when a load succeeds, and every close
     * or failed-show callback nulls it. Until the next load completes, the tap gates fall through
     * and open screens directly.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Log tag for load results in LoadIntAd. The show callbacks log under the literal tag TAG
     * instead, so a log filter on one tag does not show the other's lines.
     */
    private final String TAG = "Interstitial_ad";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any findViewById below. Without the inflated layout each lookup returns
        // null, and the first setOnClickListener would throw.
        setContentView(R.layout.activity_frame1);

        // Flags start cleared on every creation. Filter, overlay and effects set their flags true
        // when tapped, and in this class only onCreate clears them. So each of those three buttons
        // opens its screen once per Frame1 instance, as far as this class goes.
        cam_select = false;
        Const.effect_select = false;
        Const.overlay_select = false;
        Const.filter_select = false;
        Const.cut_select = false;
        Const.crop_select = false;
        Const.erase_select = false;

        // Asks the app set ID client for this app's app set ID info. The call returns a Task at
        // once, and the result arrives later on the success listener, after onCreate has finished.
        AppSetIdClient client = AppSet.getClient(getApplicationContext());
        Task<AppSetIdInfo> task = client.getAppSetIdInfo();
        task.addOnSuccessListener(new OnSuccessListener<AppSetIdInfo>() {
            @Override
            public void onSuccess(AppSetIdInfo info) {
                int scope = info.getScope();
                String id = info.getId();
            }
        });

        scrollView = findViewById(R.id.mainscroll);
        // Turns on animated scrolling for the ScrollView's own arrow and page scroll moves; finger
        // scrolling works the same either way.
        scrollView.setSmoothScrollingEnabled(true);

        // campic, camera and gallery are the main-screen capture controls. campic starts as the
        // layout defines it and is made visible at the end of onCreate when a photo exists.
        campic=findViewById(R.id.campic);
        camera = findViewById(R.id.camera);
        gallery = findViewById(R.id.gallery);
        // img is static, so this assignment replaces whatever view an earlier Frame1 left in the
        // field.
        img = findViewById(R.id.mainimg);
        // morebgs and moreframes open the two list screens; share, effects, overLaylinear and
        // filterLinear are the share and tool buttons.
        morebgs = findViewById(R.id.bgsmore);
        moreframes = findViewById(R.id.fmore);
        share = findViewById(R.id.share);
        effects = findViewById(R.id.effimg);
        overLaylinear = findViewById(R.id.overlayout);
        filterLinear = findViewById(R.id.filterL);
        // Ten bg tiles. Their handlers below differ only in the drawable decoded, v1 to v10, and
        // all of them open ColorsView.
        bg1 = findViewById(R.id.bg1);
        bg2 = findViewById(R.id.bg2);
        bg3 = findViewById(R.id.bg3);
        bg4 = findViewById(R.id.bg4);
        bg5 = findViewById(R.id.bg5);
        bg6 = findViewById(R.id.bg6);
        bg7 = findViewById(R.id.bg7);
        bg8 = findViewById(R.id.bg8);
        bg9 = findViewById(R.id.bg9);
        bg10 = findViewById(R.id.bg10);

        // Ten f tiles. Their handlers decode drawables f1 to f10 and open ColorsView1 rather than
        // ColorsView.
        f1 = findViewById(R.id.f1);
        f2 = findViewById(R.id.f2);
        f3 = findViewById(R.id.f3);
        f4 = findViewById(R.id.f4);
        f5 = findViewById(R.id.f5);
        f6 = findViewById(R.id.f6);
        f7 = findViewById(R.id.f7);
        f8 = findViewById(R.id.f8);
        f9 = findViewById(R.id.f9);
        f10 = findViewById(R.id.f10);

        // Starts the first ad load now, so an ad can be ready by the time Ad_Ctr first reaches 5.
        // The load is asynchronous, and mInterstitialAd stays null until its callback runs.
        LoadIntAd();
        // Sets moflineItems to the list that getoflineItems returns, which is the field's own
        // list.
        loadMenu();

        // Share button. It writes the current photo as a JPEG into app storage and opens the
        // system chooser with that file and a store link as text. Unlike the tile handlers, it has
        // no dialog fallback and no ad gate.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counted like every other main-screen tap, even though sharing never shows an ad,
                // so shares bring the next interstitial closer.
                Const.Ad_Ctr++;
                // Blocks repeat taps for 500 ms, so one burst of taps cannot start several writes
                // and choosers; the Runnable below turns clicks back on.
                share.setClickable(false);
                // The no-argument Handler binds to the calling thread's looper, here the main
                // thread, so re-enabling runs on the UI thread half a second later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        share.setClickable(true);
                    }
                }, 500);

                // The share file and the camera output both use this external_files folder under
                // getFilesDir, which is where the FileProvider URIs point.
                File file = new File(getFilesDir(),"external_files");
                // mkdir returns false when the folder already exists, which is the usual case
                // after the first share, so its result is not checked.
                file.mkdir();
                // Fixed name: each share overwrites the previous sharedimage.jpg rather than
                // adding a new file.
                File mainimg = new File(file.getPath(),"sharedimage.jpg");

                // Quality 100 is the maximum for JPEG. The stream is closed either way; after a
                // failed write the error is printed and no chooser opens.
                try (FileOutputStream outputStream1 = new FileOutputStream(mainimg)) {
                    // If Const.bmp_view is null, this call throws NullPointerException, which the
                    // catch below takes. So a share tap before any photo exists prints a trace and
                    // opens nothing.
                    Const.bmp_view.compress(Bitmap.CompressFormat.JPEG, 100,outputStream1);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }

                // The authority string must match the provider declared for this app, and the file
                // must lie inside one of its configured paths; otherwise getUriForFile throws
                // IllegalArgumentException.
                Uri uri = FileProvider.getUriForFile(
                        Objects.requireNonNull(getApplicationContext()), "com.quasaria.PhotoBook.photo.editor.provider",mainimg);
                // Builds an ACTION_SEND Intent that carries a store link as EXTRA_TEXT and the
                // image as EXTRA_STREAM. The read-grant flag lets the receiving app open the
                // content URI without a storage permission of its own.
                Intent shareIntent = ShareCompat.IntentBuilder.from(Frame1.this).getIntent()
                                .setAction(Intent.ACTION_SEND)
                                .putExtra(Intent.EXTRA_TEXT, "http://play.google.com/store/apps/details?id=" + getPackageName())
                                .putExtra(Intent.EXTRA_STREAM, uri)
                                .setDataAndType(uri, "image/*")
                                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                // Wrapping the Intent in a chooser shows the app list on every share instead of
                // going to a remembered default.
                startActivity(Intent.createChooser(shareIntent, "Share via"));
            }
        });

        // bg1 tile. With a photo present, it decodes drawable v1 into Const.frames_view and opens
        // ColorsView, after an interstitial when the gate passes. With no photo yet, it opens the
        // camera-or-gallery dialog instead. The nine bg handlers after it repeat this flow with v2
        // to v10, so a change to the flow must be made in each of them.
        bg1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Incremented before the photo check, so taps that only open the chooser dialog
                // still count toward the next ad.
                Const.Ad_Ctr++;
                // Const.bmp_view is the working photo. It is null before the first capture or
                // pick, and again after onBackPressed clears it.
                if (Const.bmp_view != null) {
                    // Empties the app cache directory before the new bitmap is made. The captured
                    // photo lives under getFilesDir, not the cache, so it survives this.
                    deleteCache(Frame1.this);
                    // decodeResource scales the drawable by the density of the resource folder it
                    // comes from, so the size of frames_view depends on the device as well as on
                    // the image.
                    Const.frames_view= BitmapFactory.decodeResource(getResources(), R.drawable.v1);
                    // Identity matrix: the createBitmap call below keeps every pixel where it is.
                    Matrix matrix = new Matrix();
                    // Full-bounds copy with an identity matrix. The platform may hand back the
                    // decoded bitmap itself instead of a new one, so frames_view ends up with the
                    // same pixels either way.
                    Const.frames_view = Bitmap.createBitmap(Const.frames_view, 0, 0, Const.frames_view.getWidth(), Const.frames_view.getHeight(), matrix, true);
                    // The gate needs a loaded ad and a counter of at least 5. Example: with Ad_Ctr
                    // at 4 before this tap, the increment makes it 5 and a loaded ad is shown; at
                    // 3 it becomes 4 and ColorsView opens at once. With no ad loaded, the counter
                    // keeps rising past 5, and the first tap after a load shows the ad.
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        // ColorsView is not started here. It opens from the close or failure
                        // callback, so the screen appears only after the ad has gone.
                        mInterstitialAd.show(Frame1.this);
                        // A new callback object per show, bound to this tile, so the screen that
                        // opens after the ad is the one this tile leads to.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Const.Ad_Ctr = 0;
                                // After the counter reset, five more counted taps are needed
                                // before the gate can pass again: 0 becomes 1 on the next tap and
                                // 5 on the fifth.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // Starts the next load at once. Until it completes, the gate sees
                                // null and taps open their screens without an ad.
                                LoadIntAd();
                                // Opened here, rather than right after show, so ColorsView starts
                                // when the ad screen closes.
                                Intent intent = new Intent(Frame1.this, ColorsView.class);
                                // zoom_in animates the entering ColorsView, and zoom_out animates
                                // the leaving Frame1.
                                ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                                startActivity(intent, options.toBundle());
                            }

                            // On a failed show the ad is dropped and the tap goes on as after a
                            // dismissed ad.
                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                // This call is where a failed show also resets Ad_Ctr to 0 and
                                // starts a new load before ColorsView opens.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        // No ad loaded, or counter below 5: the tile opens ColorsView at once with
                        // the same zoom animations.
                        Intent intent = new Intent(Frame1.this, ColorsView.class);
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                        startActivity(intent, options.toBundle());
                    }

                } else {
                    // Skips the tap while a dialog from any handler is already open. Without this
                    // guard, quick taps would stack several dialogs, and dialog1 would point only
                    // at the last one.
                    if (!cam_select) {
                        cam_select = true;
                        // Stored in the static field so onCamera and onGallery can dismiss it.
                        dialog1 = new Dialog(Frame1.this);
                        // Window features must be requested before setContentView, or the platform
                        // throws; hence this order.
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        // Transparent window background, so only the getphoto layout's own drawing
                        // shows and there is no default dialog frame.
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.setContentView(R.layout.getphoto);
                        // Enter and exit animations come from the DialogAnimation style.
                        dialog1.getWindow().setWindowAnimations(R.style.DialogAnimation);
                        // This local shadows the activity's camera field. It is the camera button
                        // inside the dialog layout, not the one on the main screen.
                        ImageView camera = dialog1.findViewById(R.id.camera);
                        camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Cleared before onCamera, so the guard is open again even before
                                // the dismiss listener runs.
                                cam_select = false;
                                onCamera();
                            }
                        });

                        // Also shadows a field: this is the dialog's own gallery button, not the
                        // main-screen gallery.
                        ImageView gallery = dialog1.findViewById(R.id.gallery);
                        gallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                onGallery();
                            }
                        });

                        // Covers closing without either button, such as a back press. Without it,
                        // cam_select would stay true and no tile could open a dialog again.
                        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cam_select = false;
                            }
                        });
                        // Shown last, after both buttons and the dismiss listener are wired, so no
                        // tap can reach an unwired control.
                        dialog1.show();
                    }
                }
            }
        });

        // bg2 tile: the same flow as bg1, with drawable v2.
        bg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counted whether the tap leads to ColorsView or only to the chooser dialog.
                Const.Ad_Ctr++;
                if (Const.bmp_view != null) {
                    // Clears the cache folder on every tap that has a photo, including repeat taps
                    // on the same tile.
                    deleteCache(Frame1.this);
                    // Only the resource differs from bg1. v2 goes into the shared
                    // Const.frames_view and replaces whatever tile was picked before.
                    Const.frames_view= BitmapFactory.decodeResource(getResources(), R.drawable.v2);
                    Matrix matrix = new Matrix();
                    // Copy over the full width and height with no transform, so the pixels are
                    // those of v2 as decoded.
                    Const.frames_view = Bitmap.createBitmap(Const.frames_view, 0, 0, Const.frames_view.getWidth(), Const.frames_view.getHeight(), matrix, true);
                    // Same gate as every tile: a loaded ad and Ad_Ctr of at least 5.
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        // show takes the activity as the host for the full-screen ad, so this
                        // Frame1 stays underneath while it is up.
                        mInterstitialAd.show(Frame1.this);
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Const.Ad_Ctr = 0;
                                // A shown interstitial cannot be shown again, so the reference is
                                // dropped here. The gate then fails until LoadIntAd's callback
                                // stores a new ad.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // Reload begins before ColorsView opens, so the load runs while
                                // the user is on the next screen.
                                LoadIntAd();
                                Intent intent = new Intent(Frame1.this, ColorsView.class);
                                ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                                // ColorsView opens only after the ad, with the zoom pair.
                                startActivity(intent, options.toBundle());
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                // A failed show runs the close handler, so the counter resets as
                                // it would after a close.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        // Direct path when the gate fails; nothing about the ad or the counter
                        // changes here.
                        Intent intent = new Intent(Frame1.this, ColorsView.class);
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                        startActivity(intent, options.toBundle());
                    }
                } else {
                    // One dialog at a time, as in bg1.
                    if (!cam_select) {
                        cam_select = true;
                        // Each new dialog replaces the static dialog1, so onCamera and onGallery
                        // always dismiss the one most recently shown.
                        dialog1 = new Dialog(Frame1.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.setContentView(R.layout.getphoto);
                        dialog1.getWindow().setWindowAnimations(R.style.DialogAnimation);
                        // Looked up in the dialog's own view tree; findViewById on the activity
                        // would not find it.
                        ImageView camera = dialog1.findViewById(R.id.camera);
                        camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // onCamera dismisses this dialog before anything else, which also
                                // fires the dismiss listener below.
                                onCamera();
                            }
                        });

                        ImageView gallery = dialog1.findViewById(R.id.gallery);
                        gallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // Hands over to onGallery, which dismisses this dialog first and
                                // then checks the read permission.
                                onGallery();
                            }
                        });

                        // Catches every close that does not go through a button.
                        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cam_select = false;
                            }
                        });
                        // The dialog appears with the style's animation; cam_select stays true
                        // until it closes.
                        dialog1.show();
                    }
                }
            }
        });

        // bg3 tile: drawable v3, otherwise the same as bg1.
        bg3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.Ad_Ctr++;
                // A non-null photo selects the tile path; null routes to the dialog below.
                if (Const.bmp_view != null) {
                    deleteCache(Frame1.this);
                    // v3 replaces any earlier tile in Const.frames_view; only the last tapped tile
                    // remains there.
                    Const.frames_view= BitmapFactory.decodeResource(getResources(), R.drawable.v3);
                    Matrix matrix = new Matrix();
                    // The final true asks for bilinear filtering, which matters only when the
                    // matrix scales or rotates; with identity it changes nothing.
                    Const.frames_view = Bitmap.createBitmap(Const.frames_view, 0, 0, Const.frames_view.getWidth(), Const.frames_view.getHeight(), matrix, true);
                    // Example: after an ad closed, Ad_Ctr is 0. Taps on bg3, share, bg1, the
                    // camera button and bg3 again bring it to 5, so that last bg3 tap shows a
                    // loaded ad.
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        mInterstitialAd.show(Frame1.this);
                        // The callback is set after show is called. Its methods run later, on the
                        // main thread, once the ad screen reports.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Const.Ad_Ctr = 0;
                                // Cleared before LoadIntAd, so the old shown ad is never offered
                                // to the gate again.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // One load per close: taps that arrive before it finishes see null
                                // and skip the ad.
                                LoadIntAd();
                                Intent intent = new Intent(Frame1.this, ColorsView.class);
                                ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                                // Starts ColorsView from inside the ad callback with the same
                                // animation bundle as the direct path below.
                                startActivity(intent, options.toBundle());
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                // Runs the close handler body, so the counter, the reload and the
                                // screen start are the same as after a normal close.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        // Direct path: no ad is involved and Ad_Ctr keeps its incremented value.
                        Intent intent = new Intent(Frame1.this, ColorsView.class);
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                        startActivity(intent, options.toBundle());
                    }
                } else {
                    // Taps while the dialog is up fall through this check and do nothing more than
                    // raise the counter.
                    if (!cam_select) {
                        cam_select = true;
                        // A new Dialog per tap; nothing is reused from an earlier dialog.
                        dialog1 = new Dialog(Frame1.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.setContentView(R.layout.getphoto);
                        dialog1.getWindow().setWindowAnimations(R.style.DialogAnimation);
                        // The getphoto layout must contain views with ids camera and gallery, or
                        // this lookup returns null and setOnClickListener throws.
                        ImageView camera = dialog1.findViewById(R.id.camera);
                        camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // Guard cleared first, then the dialog is closed and the capture
                                // path runs inside onCamera.
                                onCamera();
                            }
                        });

                        ImageView gallery = dialog1.findViewById(R.id.gallery);
                        gallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // Guard cleared, then onGallery closes the dialog and opens the
                                // picker or asks for permission.
                                onGallery();
                            }
                        });

                        // Resets the guard whichever way the dialog closes, so the next tap can
                        // open a new one.
                        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cam_select = false;
                            }
                        });
                        // show is the last step, so all handlers are in place before the user can
                        // touch the dialog.
                        dialog1.show();
                    }
                }
            }
        });

        // bg4 tile: drawable v4 into Const.frames_view, then ColorsView.
        bg4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every tap here adds one, even one that ends with the dialog skipped because
                // another is already open.
                Const.Ad_Ctr++;
                if (Const.bmp_view != null) {
                    // Clearing the cache before the decode leaves the just-made frames_view
                    // unaffected, since it is held in memory, not in the cache folder.
                    deleteCache(Frame1.this);
                    // Decoded with default options: full size, with the default pixel format the
                    // platform picks for the resource.
                    Const.frames_view= BitmapFactory.decodeResource(getResources(), R.drawable.v4);
                    Matrix matrix = new Matrix();
                    // Copy with an identity transform, so frames_view keeps the dimensions that
                    // decodeResource produced.
                    Const.frames_view = Bitmap.createBitmap(Const.frames_view, 0, 0, Const.frames_view.getWidth(), Const.frames_view.getHeight(), matrix, true);
                    // Same gate. Example: Ad_Ctr at 7 with no ad loaded opens ColorsView directly;
                    // if an ad has loaded by the next tap, that tap shows it.
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        // The ad covers the screen; this handler then returns without starting
                        // ColorsView.
                        mInterstitialAd.show(Frame1.this);
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Const.Ad_Ctr = 0;
                                // Dropping the reference here means a second tile tap during the
                                // close animation cannot show the same ad twice.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // Reload after every close, so ads keep coming at most once per
                                // five counted taps.
                                LoadIntAd();
                                // ColorsView is the target for every bg tile; only the bitmap in
                                // Const.frames_view differs.
                                Intent intent = new Intent(Frame1.this, ColorsView.class);
                                ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                                startActivity(intent, options.toBundle());
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                // Failure path joins the close path: counter to 0, reload,
                                // ColorsView.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        // Direct path to ColorsView with the zoom pair.
                        Intent intent = new Intent(Frame1.this, ColorsView.class);
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                        startActivity(intent, options.toBundle());
                    }
                } else {
                    // Open-dialog guard, shared by all the handlers in this activity.
                    if (!cam_select) {
                        cam_select = true;
                        // dialog1 is static, so this also replaces a dialog left from an earlier
                        // Frame1.
                        dialog1 = new Dialog(Frame1.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.setContentView(R.layout.getphoto);
                        dialog1.getWindow().setWindowAnimations(R.style.DialogAnimation);
                        // The dialog's camera control; the main-screen camera button is wired
                        // separately near the end of onCreate.
                        ImageView camera = dialog1.findViewById(R.id.camera);
                        camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // onCamera closes the dialog, then launches the camera or asks for
                                // permissions depending on the SDK level.
                                onCamera();
                            }
                        });

                        // The dialog's gallery control.
                        ImageView gallery = dialog1.findViewById(R.id.gallery);
                        gallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                onGallery();
                            }
                        });

                        // Without this listener, a back press on the dialog would leave cam_select
                        // stuck true.
                        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Runs after either button too, since onCamera and onGallery both
                                // dismiss; clearing twice is the same as once.
                                cam_select = false;
                            }
                        });
                        // Shown with the DialogAnimation style set above.
                        dialog1.show();
                    }
                }
            }
        });

        // bg5 tile: drawable v5, with the same ad gate and dialog fallback as bg1.
        bg5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count also runs when no photo exists, so the chooser dialog path feeds the
                // ad gate as well.
                Const.Ad_Ctr++;
                // The photo check decides between the ColorsView path and the chooser dialog.
                if (Const.bmp_view != null) {
                    deleteCache(Frame1.this);
                    // Const.frames_view is overwritten with v5; the previous tile bitmap is no
                    // longer referenced here.
                    Const.frames_view= BitmapFactory.decodeResource(getResources(), R.drawable.v5);
                    Matrix matrix = new Matrix();
                    Const.frames_view = Bitmap.createBitmap(Const.frames_view, 0, 0, Const.frames_view.getWidth(), Const.frames_view.getHeight(), matrix, true);
                    // Gate example: Ad_Ctr at 5 or more with an ad loaded shows it; with an ad
                    // loaded but Ad_Ctr at 2, ColorsView opens directly.
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        mInterstitialAd.show(Frame1.this);
                        // This callback instance belongs to the ad just shown, and the next loaded
                        // ad gets its own in whichever handler shows it.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Const.Ad_Ctr = 0;
                                // Drops the shown ad; the gate stays closed until the reload below
                                // lands.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // A load is already in flight when ColorsView appears.
                                LoadIntAd();
                                Intent intent = new Intent(Frame1.this, ColorsView.class);
                                ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                                // Zoom animation on entry, the same as the direct path.
                                startActivity(intent, options.toBundle());
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                // On a failed show, the tap still reaches ColorsView through this
                                // call.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        // Direct path to ColorsView.
                        Intent intent = new Intent(Frame1.this, ColorsView.class);
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                        startActivity(intent, options.toBundle());
                    }
                } else {
                    // Only one dialog at a time; a tap while it is open just raises the counter.
                    if (!cam_select) {
                        cam_select = true;
                        // Built fresh for every qualifying tap; the previous instance, if any, was
                        // closed before cam_select could be false again.
                        dialog1 = new Dialog(Frame1.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.setContentView(R.layout.getphoto);
                        dialog1.getWindow().setWindowAnimations(R.style.DialogAnimation);
                        // The dialog's camera button, found inside the dialog.
                        ImageView camera = dialog1.findViewById(R.id.camera);
                        camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // Hands off to onCamera.
                                onCamera();
                            }
                        });

                        // The dialog's gallery button.
                        ImageView gallery = dialog1.findViewById(R.id.gallery);
                        gallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // Hands off to onGallery.
                                onGallery();
                            }
                        });

                        // Dismiss listener: the one place that clears the guard when the dialog is
                        // closed without a button.
                        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cam_select = false;
                            }
                        });
                        // Show after wiring.
                        dialog1.show();
                    }
                }
            }
        });

        // bg6 tile: drawable v6.
        bg6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raised before anything else, so every tap counts, including those that find a
                // dialog already open.
                Const.Ad_Ctr++;
                if (Const.bmp_view != null) {
                    // Cache folder removed and re-created lazily by the platform when next needed;
                    // only getCacheDir contents are affected.
                    deleteCache(Frame1.this);
                    // v6 into Const.frames_view.
                    Const.frames_view= BitmapFactory.decodeResource(getResources(), R.drawable.v6);
                    Matrix matrix = new Matrix();
                    Const.frames_view = Bitmap.createBitmap(Const.frames_view, 0, 0, Const.frames_view.getWidth(), Const.frames_view.getHeight(), matrix, true);
                    // An ad shows only when both a loaded ad and a counter of at least 5 are
                    // present. Either one missing sends the tap straight to ColorsView.
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        // show hands the display to the ad; control returns here at once and the
                        // handler ends.
                        mInterstitialAd.show(Frame1.this);
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Const.Ad_Ctr = 0;
                                // The shown ad is spent; it is dropped before a new one is
                                // requested.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // Next ad requested; the result is stored by LoadIntAd's callback
                                // whenever it arrives.
                                LoadIntAd();
                                // After the ad, the user lands on ColorsView as if there had been
                                // no ad.
                                Intent intent = new Intent(Frame1.this, ColorsView.class);
                                ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                                startActivity(intent, options.toBundle());
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                // Failed show: the same follow-up as a close, including the
                                // counter reset.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        // Direct path to ColorsView with zoom animations.
                        Intent intent = new Intent(Frame1.this, ColorsView.class);
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                        startActivity(intent, options.toBundle());
                    }
                } else {
                    // Guard against a second dialog while one is showing.
                    if (!cam_select) {
                        cam_select = true;
                        // New dialog, stored in the static field.
                        dialog1 = new Dialog(Frame1.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.setContentView(R.layout.getphoto);
                        dialog1.getWindow().setWindowAnimations(R.style.DialogAnimation);
                        // Dialog-local camera button.
                        ImageView camera = dialog1.findViewById(R.id.camera);
                        camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // onCamera runs the same permission checks as the main camera
                                // button.
                                onCamera();
                            }
                        });

                        // Dialog-local gallery button.
                        ImageView gallery = dialog1.findViewById(R.id.gallery);
                        gallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // onGallery checks only the image-read permission before opening
                                // the picker.
                                onGallery();
                            }
                        });

                        // Clears the guard on any close.
                        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cam_select = false;
                            }
                        });
                        // Dialog shown; the guard stays set until it closes.
                        dialog1.show();
                    }
                }
            }
        });

        // bg7 tile: drawable v7, then ColorsView.
        bg7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts this tap toward the next ad.
                Const.Ad_Ctr++;
                if (Const.bmp_view != null) {
                    // Clears the cache before the decode, the same as the other tiles.
                    deleteCache(Frame1.this);
                    // v7 replaces Const.frames_view.
                    Const.frames_view= BitmapFactory.decodeResource(getResources(), R.drawable.v7);
                    Matrix matrix = new Matrix();
                    // Identity copy of the full bitmap.
                    Const.frames_view = Bitmap.createBitmap(Const.frames_view, 0, 0, Const.frames_view.getWidth(), Const.frames_view.getHeight(), matrix, true);
                    // Gate example: the counter reset to 0 by the last ad; after six taps it is 6,
                    // and if an ad has loaded this tap shows it.
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        // Show first; ColorsView follows from the callback.
                        mInterstitialAd.show(Frame1.this);
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Const.Ad_Ctr = 0;
                                // Reference cleared, so the gate fails until a new ad loads.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // Reload right after the close.
                                LoadIntAd();
                                Intent intent = new Intent(Frame1.this, ColorsView.class);
                                ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                                // Opens ColorsView with zoom_in and zoom_out.
                                startActivity(intent, options.toBundle());
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                // Routes a failed show through the close logic.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        // Direct path when there is no ad or the counter is below 5.
                        Intent intent = new Intent(Frame1.this, ColorsView.class);
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                        startActivity(intent, options.toBundle());
                    }
                } else {
                    // Skipped while another dialog is open.
                    if (!cam_select) {
                        cam_select = true;
                        // New dialog each time; the static reference follows the newest.
                        dialog1 = new Dialog(Frame1.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.setContentView(R.layout.getphoto);
                        dialog1.getWindow().setWindowAnimations(R.style.DialogAnimation);
                        // The camera button that belongs to this dialog.
                        ImageView camera = dialog1.findViewById(R.id.camera);
                        camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // Guard cleared above, then onCamera runs.
                                onCamera();
                            }
                        });

                        // The gallery button that belongs to this dialog.
                        ImageView gallery = dialog1.findViewById(R.id.gallery);
                        gallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // Guard cleared above, then onGallery runs.
                                onGallery();
                            }
                        });

                        // Keeps the guard in step with the dialog's real state.
                        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cam_select = false;
                            }
                        });
                        // Shows the dialog.
                        dialog1.show();
                    }
                }
            }
        });

        // bg8 tile: drawable v8.
        bg8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap raises the shared counter, which is also raised by the share, camera,
                // gallery and tool buttons.
                Const.Ad_Ctr++;
                if (Const.bmp_view != null) {
                    // Cache cleared on the photo path only; taps without a photo do not touch it.
                    deleteCache(Frame1.this);
                    // v8 decoded into Const.frames_view.
                    Const.frames_view= BitmapFactory.decodeResource(getResources(), R.drawable.v8);
                    Matrix matrix = new Matrix();
                    // Identity copy; the pixels match the decoded resource.
                    Const.frames_view = Bitmap.createBitmap(Const.frames_view, 0, 0, Const.frames_view.getWidth(), Const.frames_view.getHeight(), matrix, true);
                    // Same two-part gate. Example: Ad_Ctr at 9 with an ad loaded shows it, and
                    // afterward the counter is 0.
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        mInterstitialAd.show(Frame1.this);
                        // Callback set for this ad's close and failure.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Const.Ad_Ctr = 0;
                                // Shown ad released.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // Next ad requested.
                                LoadIntAd();
                                Intent intent = new Intent(Frame1.this, ColorsView.class);
                                ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                                // ColorsView after the ad.
                                startActivity(intent, options.toBundle());
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                // Failure joins the close path.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        // Straight to ColorsView.
                        Intent intent = new Intent(Frame1.this, ColorsView.class);
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                        startActivity(intent, options.toBundle());
                    }
                } else {
                    // One dialog at a time.
                    if (!cam_select) {
                        cam_select = true;
                        // The new dialog becomes dialog1.
                        dialog1 = new Dialog(Frame1.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.setContentView(R.layout.getphoto);
                        dialog1.getWindow().setWindowAnimations(R.style.DialogAnimation);
                        // Camera control inside the dialog.
                        ImageView camera = dialog1.findViewById(R.id.camera);
                        camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // Goes to onCamera, which needs dialog1 to be this dialog; it is,
                                // since it was stored just above.
                                onCamera();
                            }
                        });

                        // Gallery control inside the dialog.
                        ImageView gallery = dialog1.findViewById(R.id.gallery);
                        gallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // Goes to onGallery under the same condition on dialog1.
                                onGallery();
                            }
                        });

                        // Resets the guard on close.
                        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cam_select = false;
                            }
                        });
                        // Shows the dialog.
                        dialog1.show();
                    }
                }
            }
        });

        // bg9 tile: drawable v9.
        bg9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The counter rises on every tap of this tile.
                Const.Ad_Ctr++;
                if (Const.bmp_view != null) {
                    // Cache emptied; capture files under getFilesDir are not touched.
                    deleteCache(Frame1.this);
                    // v9 into Const.frames_view.
                    Const.frames_view= BitmapFactory.decodeResource(getResources(), R.drawable.v9);
                    Matrix matrix = new Matrix();
                    // Copy with the identity matrix and filtering; the output is the same size as
                    // the input.
                    Const.frames_view = Bitmap.createBitmap(Const.frames_view, 0, 0, Const.frames_view.getWidth(), Const.frames_view.getHeight(), matrix, true);
                    // Example: an ad loaded while Ad_Ctr was already 12 is shown on this tap,
                    // because the check is at least 5, not exactly 5.
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        // Ad displayed; ColorsView waits for the callback.
                        mInterstitialAd.show(Frame1.this);
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Const.Ad_Ctr = 0;
                                // Drops the shown ad.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // Loads the next ad.
                                LoadIntAd();
                                Intent intent = new Intent(Frame1.this, ColorsView.class);
                                ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                                // Opens ColorsView after the ad.
                                startActivity(intent, options.toBundle());
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                // Failure treated as a close.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        // Direct open.
                        Intent intent = new Intent(Frame1.this, ColorsView.class);
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                        startActivity(intent, options.toBundle());
                    }
                } else {
                    // Dialog guard.
                    if (!cam_select) {
                        cam_select = true;
                        // New dialog into dialog1.
                        dialog1 = new Dialog(Frame1.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.setContentView(R.layout.getphoto);
                        dialog1.getWindow().setWindowAnimations(R.style.DialogAnimation);
                        // Dialog camera button.
                        ImageView camera = dialog1.findViewById(R.id.camera);
                        camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onCamera.
                                onCamera();
                            }
                        });

                        // Dialog gallery button.
                        ImageView gallery = dialog1.findViewById(R.id.gallery);
                        gallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onGallery.
                                onGallery();
                            }
                        });

                        // Guard reset on close.
                        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cam_select = false;
                            }
                        });
                        // Shows the dialog.
                        dialog1.show();
                    }
                }
            }
        });

        // bg10 tile: drawable v10, the last of the bg group.
        bg10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counted toward the next ad.
                Const.Ad_Ctr++;
                if (Const.bmp_view != null) {
                    // Cache cleared before the decode.
                    deleteCache(Frame1.this);
                    // v10 becomes Const.frames_view.
                    Const.frames_view= BitmapFactory.decodeResource(getResources(), R.drawable.v10);
                    Matrix matrix = new Matrix();
                    // Identity copy of the decoded bitmap.
                    Const.frames_view = Bitmap.createBitmap(Const.frames_view, 0, 0, Const.frames_view.getWidth(), Const.frames_view.getHeight(), matrix, true);
                    // Shows an ad only with one loaded and a counter of at least 5.
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        // Ad shown; the rest runs in the callback.
                        mInterstitialAd.show(Frame1.this);
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Const.Ad_Ctr = 0;
                                // Spent ad dropped.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // Next load started.
                                LoadIntAd();
                                Intent intent = new Intent(Frame1.this, ColorsView.class);
                                ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                                // ColorsView after the ad, with the zoom pair.
                                startActivity(intent, options.toBundle());
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                // A failed show still leads to ColorsView.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        // Direct path to ColorsView.
                        Intent intent = new Intent(Frame1.this, ColorsView.class);
                        ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                        startActivity(intent, options.toBundle());
                    }
                } else {
                    // Guard check before building a dialog.
                    if (!cam_select) {
                        cam_select = true;
                        // Replaces dialog1 with the new dialog.
                        dialog1 = new Dialog(Frame1.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.setContentView(R.layout.getphoto);
                        dialog1.getWindow().setWindowAnimations(R.style.DialogAnimation);
                        // Dialog's camera button.
                        ImageView camera = dialog1.findViewById(R.id.camera);
                        camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onCamera.
                                onCamera();
                            }
                        });

                        // Dialog's gallery button.
                        ImageView gallery = dialog1.findViewById(R.id.gallery);
                        gallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onGallery.
                                onGallery();
                            }
                        });

                        // Clears the guard on close.
                        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cam_select = false;
                            }
                        });
                        // Shows the dialog.
                        dialog1.show();
                    }
                }
            }
        });

        // f1 tile. It has the shape of the bg tiles but decodes drawable f1 and opens ColorsView1,
        // with an SDK-level branch around the start. The ten f handlers differ only in the
        // drawable.
        f1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counted before the photo check, as in the bg tiles.
                Const.Ad_Ctr++;
                if (Const.bmp_view != null) {
                    // Cache emptied before the frame bitmap is decoded.
                    deleteCache(Frame1.this);
                    // Drawable f1 goes into the same Const.frames_view that the bg tiles use, so
                    // picking an f tile replaces any bg tile choice.
                    Const.frames_view= BitmapFactory.decodeResource(getResources(), R.drawable.f1);
                    Matrix matrix = new Matrix();
                    // Identity copy of the full bitmap.
                    Const.frames_view = Bitmap.createBitmap(Const.frames_view, 0, 0, Const.frames_view.getWidth(), Const.frames_view.getHeight(), matrix, true);

                    // Same gate as the bg tiles: a loaded ad and Ad_Ctr of at least 5.
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        // Ad shown; ColorsView1 opens from the callback.
                        mInterstitialAd.show(Frame1.this);
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Const.Ad_Ctr = 0;
                                // The spent ad is dropped so the gate cannot reuse it.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // Starts the next load.
                                LoadIntAd();
                                // ColorsView1 is the target for all ten f tiles.
                                Intent intent = new Intent(Frame1.this, ColorsView1.class);
                                // JELLY_BEAN is API 16, where ActivityOptions.makeCustomAnimation
                                // and startActivity with an options Bundle became available. At or
                                // above it the zoom pair is used.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                                    startActivity(intent, options.toBundle());
                                } else {
                                    // Below API 16, the static backgroundsOwn1 view of ColorsView1
                                    // is set to GONE, and the screen then starts with no animation
                                    // options.
                                    ColorsView1.backgroundsOwn1.setVisibility(View.GONE);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                // A failed show goes through the close body: counter reset,
                                // reload, ColorsView1.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        // Direct path when the gate fails, with the same SDK branch.
                        Intent intent = new Intent(Frame1.this, ColorsView1.class);
                        // The version check is repeated here because this path does not go through
                        // the callback above.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                            startActivity(intent, options.toBundle());
                        } else {
                            ColorsView1.backgroundsOwn1.setVisibility(View.GONE);
                            startActivity(intent);
                        }
                    }
                } else {
                    // Dialog guard, as in the bg tiles.
                    if (!cam_select) {
                        cam_select = true;
                        // New dialog stored in dialog1.
                        dialog1 = new Dialog(Frame1.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.setContentView(R.layout.getphoto);
                        dialog1.getWindow().setWindowAnimations(R.style.DialogAnimation);
                        // The dialog's camera button.
                        ImageView camera = dialog1.findViewById(R.id.camera);
                        camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onCamera.
                                onCamera();
                            }
                        });

                        // The dialog's gallery button.
                        ImageView gallery = dialog1.findViewById(R.id.gallery);
                        gallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onGallery.
                                onGallery();
                            }
                        });

                        // Guard reset on any close.
                        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cam_select = false;
                            }
                        });
                        // Shows the dialog.
                        dialog1.show();
                    }
                }
            }
        });

        // f2 tile: drawable f2, then ColorsView1.
        f2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counts the tap.
                Const.Ad_Ctr++;
                if (Const.bmp_view != null) {
                    // Cache cleared on the photo path.
                    deleteCache(Frame1.this);
                    // f2 replaces Const.frames_view.
                    Const.frames_view= BitmapFactory.decodeResource(getResources(), R.drawable.f2);
                    Matrix matrix = new Matrix();
                    // Identity copy.
                    Const.frames_view = Bitmap.createBitmap(Const.frames_view, 0, 0, Const.frames_view.getWidth(), Const.frames_view.getHeight(), matrix, true);

                    // Example: Ad_Ctr at 4 and an ad loaded; this tap makes it 5 and shows the ad,
                    // then ColorsView1 opens when the ad closes.
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        // Ad shown; the handler ends here.
                        mInterstitialAd.show(Frame1.this);
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Const.Ad_Ctr = 0;
                                // Drops the shown ad.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // Requests the next ad.
                                LoadIntAd();
                                Intent intent = new Intent(Frame1.this, ColorsView1.class);
                                // Zoom animation from API 16.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                                    startActivity(intent, options.toBundle());
                                } else {
                                    // Pre-16 branch: hides ColorsView1's static view, then starts
                                    // plainly.
                                    ColorsView1.backgroundsOwn1.setVisibility(View.GONE);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                // Failure path reuses the close logic.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        // Direct open of ColorsView1.
                        Intent intent = new Intent(Frame1.this, ColorsView1.class);
                        // Same version split as in the callback.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                            startActivity(intent, options.toBundle());
                        } else {
                            // Pre-16 branch of the direct path.
                            ColorsView1.backgroundsOwn1.setVisibility(View.GONE);
                            startActivity(intent);
                        }
                    }
                } else {
                    // One dialog at a time.
                    if (!cam_select) {
                        cam_select = true;
                        // The new dialog replaces dialog1.
                        dialog1 = new Dialog(Frame1.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.setContentView(R.layout.getphoto);
                        dialog1.getWindow().setWindowAnimations(R.style.DialogAnimation);
                        // Dialog camera button.
                        ImageView camera = dialog1.findViewById(R.id.camera);
                        camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onCamera.
                                onCamera();
                            }
                        });

                        // Dialog gallery button.
                        ImageView gallery = dialog1.findViewById(R.id.gallery);
                        gallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onGallery.
                                onGallery();
                            }
                        });

                        // Clears the guard on close.
                        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cam_select = false;
                            }
                        });
                        // Shows the dialog.
                        dialog1.show();
                    }
                }
            }
        });

        // f3 tile: drawable f3.
        f3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tap counted.
                Const.Ad_Ctr++;
                if (Const.bmp_view != null) {
                    // Cache emptied.
                    deleteCache(Frame1.this);
                    // f3 into Const.frames_view.
                    Const.frames_view= BitmapFactory.decodeResource(getResources(), R.drawable.f3);
                    Matrix matrix = new Matrix();
                    // Full-size identity copy.
                    Const.frames_view = Bitmap.createBitmap(Const.frames_view, 0, 0, Const.frames_view.getWidth(), Const.frames_view.getHeight(), matrix, true);

                    // Gate check; with no loaded ad, the counter simply grows.
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        // Ad displayed first.
                        mInterstitialAd.show(Frame1.this);
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Const.Ad_Ctr = 0;
                                // Shown ad released.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // Next ad requested.
                                LoadIntAd();
                                // ColorsView1 after the ad.
                                Intent intent = new Intent(Frame1.this, ColorsView1.class);
                                // From API 16, the zoom pair.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                                    startActivity(intent, options.toBundle());
                                } else {
                                    // Below API 16, ColorsView1's static view is hidden first.
                                    ColorsView1.backgroundsOwn1.setVisibility(View.GONE);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                // Failed show joins the close path.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        // Direct path.
                        Intent intent = new Intent(Frame1.this, ColorsView1.class);
                        // Version split for the direct start.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                            startActivity(intent, options.toBundle());
                        } else {
                            // Pre-16 direct start.
                            ColorsView1.backgroundsOwn1.setVisibility(View.GONE);
                            startActivity(intent);
                        }
                    }
                } else {
                    // Guard check.
                    if (!cam_select) {
                        cam_select = true;
                        // New dialog.
                        dialog1 = new Dialog(Frame1.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.setContentView(R.layout.getphoto);
                        dialog1.getWindow().setWindowAnimations(R.style.DialogAnimation);
                        // Camera button in the dialog.
                        ImageView camera = dialog1.findViewById(R.id.camera);
                        camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onCamera.
                                onCamera();
                            }
                        });

                        // Gallery button in the dialog.
                        ImageView gallery = dialog1.findViewById(R.id.gallery);
                        gallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onGallery.
                                onGallery();
                            }
                        });

                        // Guard reset on close.
                        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cam_select = false;
                            }
                        });
                        // Shows the dialog.
                        dialog1.show();
                    }
                }
            }
        });

        // f4 tile: drawable f4.
        f4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tap counted toward the ad.
                Const.Ad_Ctr++;
                if (Const.bmp_view != null) {
                    // Cache cleared.
                    deleteCache(Frame1.this);
                    // f4 into Const.frames_view.
                    Const.frames_view= BitmapFactory.decodeResource(getResources(), R.drawable.f4);
                    Matrix matrix = new Matrix();
                    // Identity copy.
                    Const.frames_view = Bitmap.createBitmap(Const.frames_view, 0, 0, Const.frames_view.getWidth(), Const.frames_view.getHeight(), matrix, true);

                    // Example: after a close, Ad_Ctr is 0, so four taps on this tile open
                    // ColorsView1 directly and the fifth can show an ad.
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        // Ad shown.
                        mInterstitialAd.show(Frame1.this);
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Const.Ad_Ctr = 0;
                                // Drops the spent ad.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // Starts the reload.
                                LoadIntAd();
                                // ColorsView1 opens after the ad.
                                Intent intent = new Intent(Frame1.this, ColorsView1.class);
                                // API 16 and above: zoom animation.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                                    startActivity(intent, options.toBundle());
                                } else {
                                    // Older devices: hide the static view and start without
                                    // options.
                                    ColorsView1.backgroundsOwn1.setVisibility(View.GONE);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                // Failure handled like a close.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        // Direct path.
                        Intent intent = new Intent(Frame1.this, ColorsView1.class);
                        // Version split.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                            startActivity(intent, options.toBundle());
                        } else {
                            // Pre-16 direct start.
                            ColorsView1.backgroundsOwn1.setVisibility(View.GONE);
                            startActivity(intent);
                        }
                    }
                } else {
                    // Dialog guard.
                    if (!cam_select) {
                        cam_select = true;
                        // New dialog.
                        dialog1 = new Dialog(Frame1.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.setContentView(R.layout.getphoto);
                        dialog1.getWindow().setWindowAnimations(R.style.DialogAnimation);
                        // Dialog camera button.
                        ImageView camera = dialog1.findViewById(R.id.camera);
                        camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onCamera.
                                onCamera();
                            }
                        });

                        // Dialog gallery button.
                        ImageView gallery = dialog1.findViewById(R.id.gallery);
                        gallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onGallery.
                                onGallery();
                            }
                        });

                        // Guard cleared on close.
                        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cam_select = false;
                            }
                        });
                        // Shows the dialog.
                        dialog1.show();
                    }
                }
            }
        });

        // f5 tile: drawable f5.
        f5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tap counted.
                Const.Ad_Ctr++;
                if (Const.bmp_view != null) {
                    // Cache emptied before the decode.
                    deleteCache(Frame1.this);
                    // f5 into Const.frames_view.
                    Const.frames_view= BitmapFactory.decodeResource(getResources(), R.drawable.f5);
                    Matrix matrix = new Matrix();
                    // Identity copy.
                    Const.frames_view = Bitmap.createBitmap(Const.frames_view, 0, 0, Const.frames_view.getWidth(), Const.frames_view.getHeight(), matrix, true);

                    // Gate: a loaded ad and at least 5 counted taps.
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        // Ad shown.
                        mInterstitialAd.show(Frame1.this);
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Const.Ad_Ctr = 0;
                                // Shown ad dropped.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // Next ad requested.
                                LoadIntAd();
                                // ColorsView1 after the ad.
                                Intent intent = new Intent(Frame1.this, ColorsView1.class);
                                // Zoom animation from API 16.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                                    startActivity(intent, options.toBundle());
                                } else {
                                    // Pre-16 path.
                                    ColorsView1.backgroundsOwn1.setVisibility(View.GONE);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                // Failure reuses the close logic.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        // Direct open.
                        Intent intent = new Intent(Frame1.this, ColorsView1.class);
                        // Version split.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                            startActivity(intent, options.toBundle());
                        } else {
                            // Pre-16 direct start.
                            ColorsView1.backgroundsOwn1.setVisibility(View.GONE);
                            startActivity(intent);
                        }
                    }
                } else {
                    // Guard check.
                    if (!cam_select) {
                        cam_select = true;
                        // New dialog.
                        dialog1 = new Dialog(Frame1.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.setContentView(R.layout.getphoto);
                        dialog1.getWindow().setWindowAnimations(R.style.DialogAnimation);
                        // Dialog camera button.
                        ImageView camera = dialog1.findViewById(R.id.camera);
                        camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onCamera.
                                onCamera();
                            }
                        });

                        // Dialog gallery button.
                        ImageView gallery = dialog1.findViewById(R.id.gallery);
                        gallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onGallery.
                                onGallery();
                            }
                        });

                        // Guard reset on close.
                        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cam_select = false;
                            }
                        });
                        // Shows the dialog.
                        dialog1.show();
                    }
                }
            }
        });

        // f6 tile: drawable f6.
        f6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tap counted.
                Const.Ad_Ctr++;
                if (Const.bmp_view != null) {
                    // Cache emptied.
                    deleteCache(Frame1.this);
                    // f6 into Const.frames_view.
                    Const.frames_view= BitmapFactory.decodeResource(getResources(), R.drawable.f6);
                    Matrix matrix = new Matrix();
                    // Identity copy.
                    Const.frames_view = Bitmap.createBitmap(Const.frames_view, 0, 0, Const.frames_view.getWidth(), Const.frames_view.getHeight(), matrix, true);

                    // Same gate as every tile.
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        // Ad shown.
                        mInterstitialAd.show(Frame1.this);
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Const.Ad_Ctr = 0;
                                // Drops the ad.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // Reload.
                                LoadIntAd();
                                // ColorsView1 after the ad.
                                Intent intent = new Intent(Frame1.this, ColorsView1.class);
                                // Zoom animation from API 16.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                                    startActivity(intent, options.toBundle());
                                } else {
                                    // Pre-16 path.
                                    ColorsView1.backgroundsOwn1.setVisibility(View.GONE);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                // Failure joins the close path.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        // Direct path.
                        Intent intent = new Intent(Frame1.this, ColorsView1.class);
                        // Version split.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                            startActivity(intent, options.toBundle());
                        } else {
                            // Pre-16 direct start.
                            ColorsView1.backgroundsOwn1.setVisibility(View.GONE);
                            startActivity(intent);
                        }
                    }
                } else {
                    // Dialog guard.
                    if (!cam_select) {
                        cam_select = true;
                        // New dialog.
                        dialog1 = new Dialog(Frame1.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.setContentView(R.layout.getphoto);
                        dialog1.getWindow().setWindowAnimations(R.style.DialogAnimation);
                        // Dialog camera button.
                        ImageView camera = dialog1.findViewById(R.id.camera);
                        camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onCamera.
                                onCamera();
                            }
                        });

                        // Dialog gallery button.
                        ImageView gallery = dialog1.findViewById(R.id.gallery);
                        gallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onGallery.
                                onGallery();
                            }
                        });

                        // Guard reset on close.
                        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cam_select = false;
                            }
                        });
                        // Shows the dialog.
                        dialog1.show();
                    }
                }
            }
        });

        // f7 tile: drawable f7.
        f7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tap counted.
                Const.Ad_Ctr++;
                if (Const.bmp_view != null) {
                    // Cache emptied.
                    deleteCache(Frame1.this);
                    // f7 into Const.frames_view.
                    Const.frames_view= BitmapFactory.decodeResource(getResources(), R.drawable.f7);
                    Matrix matrix = new Matrix();
                    // Identity copy.
                    Const.frames_view = Bitmap.createBitmap(Const.frames_view, 0, 0, Const.frames_view.getWidth(), Const.frames_view.getHeight(), matrix, true);

                    // Gate check.
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        // Ad shown.
                        mInterstitialAd.show(Frame1.this);
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Const.Ad_Ctr = 0;
                                // Drops the ad.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // Reload.
                                LoadIntAd();
                                // ColorsView1 after the ad.
                                Intent intent = new Intent(Frame1.this, ColorsView1.class);
                                // Zoom animation from API 16.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                                    startActivity(intent, options.toBundle());
                                } else {
                                    // Pre-16 path.
                                    ColorsView1.backgroundsOwn1.setVisibility(View.GONE);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                // Failure handled like a close.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        // Direct path.
                        Intent intent = new Intent(Frame1.this, ColorsView1.class);
                        // Version split.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                            startActivity(intent, options.toBundle());
                        } else {
                            // Pre-16 direct start.
                            ColorsView1.backgroundsOwn1.setVisibility(View.GONE);
                            startActivity(intent);
                        }
                    }
                } else {
                    // Dialog guard.
                    if (!cam_select) {
                        cam_select = true;
                        // New dialog.
                        dialog1 = new Dialog(Frame1.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.setContentView(R.layout.getphoto);
                        dialog1.getWindow().setWindowAnimations(R.style.DialogAnimation);
                        // Dialog camera button.
                        ImageView camera = dialog1.findViewById(R.id.camera);
                        camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onCamera.
                                onCamera();
                            }
                        });

                        // Dialog gallery button.
                        ImageView gallery = dialog1.findViewById(R.id.gallery);
                        gallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onGallery.
                                onGallery();
                            }
                        });

                        // Guard reset on close.
                        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cam_select = false;
                            }
                        });
                        // Shows the dialog.
                        dialog1.show();
                    }
                }
            }
        });

        // f8 tile: drawable f8.
        f8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tap counted.
                Const.Ad_Ctr++;
                if (Const.bmp_view != null) {
                    // Cache emptied.
                    deleteCache(Frame1.this);
                    // f8 into Const.frames_view.
                    Const.frames_view= BitmapFactory.decodeResource(getResources(), R.drawable.f8);
                    Matrix matrix = new Matrix();
                    // Identity copy.
                    Const.frames_view = Bitmap.createBitmap(Const.frames_view, 0, 0, Const.frames_view.getWidth(), Const.frames_view.getHeight(), matrix, true);

                    // Gate check.
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        // Ad shown.
                        mInterstitialAd.show(Frame1.this);
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Const.Ad_Ctr = 0;
                                // Drops the ad.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // Reload.
                                LoadIntAd();
                                // ColorsView1 after the ad.
                                Intent intent = new Intent(Frame1.this, ColorsView1.class);
                                // Zoom animation from API 16.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                                    startActivity(intent, options.toBundle());
                                } else {
                                    // Pre-16 path.
                                    ColorsView1.backgroundsOwn1.setVisibility(View.GONE);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                // Failure joins the close path.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        // Direct path.
                        Intent intent = new Intent(Frame1.this, ColorsView1.class);
                        // Version split.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                            startActivity(intent, options.toBundle());
                        } else {
                            // Pre-16 direct start.
                            ColorsView1.backgroundsOwn1.setVisibility(View.GONE);
                            startActivity(intent);
                        }
                    }
                } else {
                    // Dialog guard.
                    if (!cam_select) {
                        cam_select = true;
                        // New dialog.
                        dialog1 = new Dialog(Frame1.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.setContentView(R.layout.getphoto);
                        dialog1.getWindow().setWindowAnimations(R.style.DialogAnimation);
                        // Dialog camera button.
                        ImageView camera = dialog1.findViewById(R.id.camera);
                        camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onCamera.
                                onCamera();
                            }
                        });

                        // Dialog gallery button.
                        ImageView gallery = dialog1.findViewById(R.id.gallery);
                        gallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onGallery.
                                onGallery();
                            }
                        });

                        // Guard reset on close.
                        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cam_select = false;
                            }
                        });
                        // Shows the dialog.
                        dialog1.show();
                    }
                }
            }
        });

        // f9 tile: drawable f9.
        f9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tap counted.
                Const.Ad_Ctr++;
                if (Const.bmp_view != null) {
                    // Cache emptied.
                    deleteCache(Frame1.this);
                    // f9 into Const.frames_view.
                    Const.frames_view= BitmapFactory.decodeResource(getResources(), R.drawable.f9);
                    Matrix matrix = new Matrix();
                    // Identity copy.
                    Const.frames_view = Bitmap.createBitmap(Const.frames_view, 0, 0, Const.frames_view.getWidth(), Const.frames_view.getHeight(), matrix, true);
                    // Gate check.
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        // Ad shown.
                        mInterstitialAd.show(Frame1.this);
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Const.Ad_Ctr = 0;
                                // Drops the ad.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // Reload.
                                LoadIntAd();
                                // ColorsView1 after the ad.
                                Intent intent = new Intent(Frame1.this, ColorsView1.class);
                                // Zoom animation from API 16.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                                    startActivity(intent, options.toBundle());
                                } else {
                                    // Pre-16 path.
                                    ColorsView1.backgroundsOwn1.setVisibility(View.GONE);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                // Failure joins the close path.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        // Direct path.
                        Intent intent = new Intent(Frame1.this, ColorsView1.class);
                        // Version split.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                            startActivity(intent, options.toBundle());
                        } else {
                            // Pre-16 direct start.
                            ColorsView1.backgroundsOwn1.setVisibility(View.GONE);
                            startActivity(intent);
                        }
                    }
                } else {
                    // Dialog guard.
                    if (!cam_select) {
                        cam_select = true;
                        // New dialog.
                        dialog1 = new Dialog(Frame1.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.setContentView(R.layout.getphoto);
                        dialog1.getWindow().setWindowAnimations(R.style.DialogAnimation);
                        // Dialog camera button.
                        ImageView camera = dialog1.findViewById(R.id.camera);
                        camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onCamera.
                                onCamera();
                            }
                        });

                        // Dialog gallery button.
                        ImageView gallery = dialog1.findViewById(R.id.gallery);
                        gallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onGallery.
                                onGallery();
                            }
                        });

                        // Guard reset on close.
                        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cam_select = false;
                            }
                        });
                        // Shows the dialog.
                        dialog1.show();
                    }
                }
            }
        });

        // f10 tile: drawable f10, the last of the f group.
        f10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tap counted.
                Const.Ad_Ctr++;
                if (Const.bmp_view != null) {
                    // Cache emptied.
                    deleteCache(Frame1.this);
                    // f10 into Const.frames_view.
                    Const.frames_view= BitmapFactory.decodeResource(getResources(), R.drawable.f10);
                    Matrix matrix = new Matrix();
                    // Identity copy.
                    Const.frames_view = Bitmap.createBitmap(Const.frames_view, 0, 0, Const.frames_view.getWidth(), Const.frames_view.getHeight(), matrix, true);
                    // Gate check.
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        // Ad shown.
                        mInterstitialAd.show(Frame1.this);
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Const.Ad_Ctr = 0;
                                // Drops the ad.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // Reload.
                                LoadIntAd();
                                // ColorsView1 after the ad.
                                Intent intent = new Intent(Frame1.this, ColorsView1.class);
                                // Zoom animation from API 16.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                    ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                                    startActivity(intent, options.toBundle());
                                } else {
                                    // Pre-16 path.
                                    ColorsView1.backgroundsOwn1.setVisibility(View.GONE);
                                    startActivity(intent);
                                }
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                // Failure joins the close path.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        // Direct path.
                        Intent intent = new Intent(Frame1.this, ColorsView1.class);
                        // Version split.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            ActivityOptions options = ActivityOptions.makeCustomAnimation(Frame1.this, R.anim.zoom_in, R.anim.zoom_out);
                            startActivity(intent, options.toBundle());
                        } else {
                            // Pre-16 direct start.
                            ColorsView1.backgroundsOwn1.setVisibility(View.GONE);
                            startActivity(intent);
                        }
                    }
                } else {
                    // Dialog guard.
                    if (!cam_select) {
                        cam_select = true;
                        // New dialog.
                        dialog1 = new Dialog(Frame1.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.setContentView(R.layout.getphoto);
                        dialog1.getWindow().setWindowAnimations(R.style.DialogAnimation);
                        // Dialog camera button.
                        ImageView camera = dialog1.findViewById(R.id.camera);
                        camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onCamera.
                                onCamera();
                            }
                        });

                        // Dialog gallery button.
                        ImageView gallery = dialog1.findViewById(R.id.gallery);
                        gallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onGallery.
                                onGallery();
                            }
                        });

                        // Guard reset on close.
                        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cam_select = false;
                            }
                        });
                        // Shows the dialog.
                        dialog1.show();
                    }
                }
            }
        });

        // Filter button. With a photo, it points Const.eff_bmp_view at the working photo and opens
        // LoadFilters once. Without a photo, it opens the chooser dialog.
        filterLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counted even when the flag below makes the tap do nothing else.
                Const.Ad_Ctr++;
                if (Const.bmp_view != null) {
                    // filter_select blocks repeat opens. It is set before the screen starts, and
                    // in this class only onCreate clears it.
                    if (!Const.filter_select) {
                        Const.filter_select = true;
                        // Asks the runtime to finalize and collect before the next screen loads
                        // its bitmaps; these calls are requests, not guarantees.
                        freeMemory();
                        // Cache emptied, as on the tile path.
                        deleteCache(Frame1.this);
                        // Assigns the reference, not a pixel copy. Both fields point at one
                        // Bitmap, so drawing into either changes what the other shows.
                        Const.eff_bmp_view = Const.bmp_view;
                        // Same ad gate as the tiles; a failed ad show opens the screen as a
                        // dismissed ad does.
                        if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                            mInterstitialAd.show(Frame1.this);
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    Const.Ad_Ctr = 0;
                                    // Drops the spent ad.
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad was dismissed.");
                                    // Reload.
                                    LoadIntAd();
                                    Intent intent = new Intent(Frame1.this, LoadFilters.class);
                                    // LoadFilters opens with the default transition; only the
                                    // tiles pass zoom animations.
                                    startActivity(intent);
                                }

                                // A failed show opens LoadFilters as a dismissed ad does.
                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad failed to show.");
                                    // Runs the close body, so LoadFilters still opens and the
                                    // counter resets.
                                    onAdDismissedFullScreenContent();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                        } else {
                            // Direct path to LoadFilters.
                            Intent intent = new Intent(Frame1.this, LoadFilters.class);
                            startActivity(intent);
                        }
                    }
                } else {
                    // Without a photo, the filter button behaves like a tile and offers the
                    // chooser dialog.
                    if (!cam_select) {
                        cam_select = true;
                        // New dialog into dialog1.
                        dialog1 = new Dialog(Frame1.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.setContentView(R.layout.getphoto);
                        dialog1.getWindow().setWindowAnimations(R.style.DialogAnimation);
                        // Dialog camera button.
                        ImageView camera = dialog1.findViewById(R.id.camera);
                        camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onCamera.
                                onCamera();
                            }
                        });

                        // Dialog gallery button.
                        ImageView gallery = dialog1.findViewById(R.id.gallery);
                        gallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onGallery.
                                onGallery();
                            }
                        });

                        // Guard reset on close.
                        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cam_select = false;
                            }
                        });
                        // Shows the dialog.
                        dialog1.show();
                    }
                }
            }
        });

        // Overlay button: the same shape as the filter button, with overlay_select and
        // LoadOverlay.
        overLaylinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tap counted.
                Const.Ad_Ctr++;
                if (Const.bmp_view != null) {
                    // overlay_select makes this a one-time open per Frame1 within this class;
                    // later taps only raise the counter.
                    if (!Const.overlay_select) {
                        Const.overlay_select = true;
                        // Memory hint before the overlay screen.
                        freeMemory();
                        // Cache emptied.
                        deleteCache(Frame1.this);
                        // Same reference hand-off as the filter button: eff_bmp_view and bmp_view
                        // share one Bitmap.
                        Const.eff_bmp_view = Const.bmp_view;
                        // Same ad gate; a failed show opens the screen as a dismissed ad does.
                        if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                            mInterstitialAd.show(Frame1.this);
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    Const.Ad_Ctr = 0;
                                    // Drops the spent ad.
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad was dismissed.");
                                    // Reload.
                                    LoadIntAd();
                                    Intent intent = new Intent(Frame1.this, LoadOverlay.class);
                                    // Opens LoadOverlay after the ad.
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad failed to show.");
                                    // A failed show still opens LoadOverlay.
                                    onAdDismissedFullScreenContent();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                        } else {
                            Intent intent = new Intent(Frame1.this, LoadOverlay.class);
                            // Direct path to LoadOverlay.
                            startActivity(intent);
                        }
                    }
                } else {
                    // Dialog guard.
                    if (!cam_select) {
                        cam_select = true;
                        // New dialog.
                        dialog1 = new Dialog(Frame1.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.setContentView(R.layout.getphoto);
                        dialog1.getWindow().setWindowAnimations(R.style.DialogAnimation);
                        // Dialog camera button.
                        ImageView camera = dialog1.findViewById(R.id.camera);
                        camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onCamera.
                                onCamera();
                            }
                        });

                        // Dialog gallery button.
                        ImageView gallery = dialog1.findViewById(R.id.gallery);
                        gallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onGallery.
                                onGallery();
                            }
                        });

                        // Guard reset on close.
                        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cam_select = false;
                            }
                        });
                        // Shows the dialog.
                        dialog1.show();
                    }
                }
            }
        });

        // morebgs button. With a photo, it opens offbgActivitySingle, behind the ad gate. It
        // clears no cache, makes no memory call and sets no flag, so it can open the screen on
        // every tap.
        morebgs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tap counted.
                Const.Ad_Ctr++;
                if (Const.bmp_view != null) {
                    // Same gate as the tiles.
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        // Ad shown.
                        mInterstitialAd.show(Frame1.this);
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Const.Ad_Ctr = 0;
                                // Drops the spent ad.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // Reload.
                                LoadIntAd();
                                Intent intent = new Intent(Frame1.this, offbgActivitySingle.class);
                                // offbgActivitySingle opens after the ad, without custom
                                // animation.
                                startActivity(intent);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                // Failure opens offbgActivitySingle through the close body.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        Intent intent = new Intent(Frame1.this, offbgActivitySingle.class);
                        // Direct path.
                        startActivity(intent);
                    }
                } else {
                    // Dialog guard.
                    if (!cam_select) {
                        cam_select = true;
                        // New dialog.
                        dialog1 = new Dialog(Frame1.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.setContentView(R.layout.getphoto);
                        dialog1.getWindow().setWindowAnimations(R.style.DialogAnimation);
                        // Dialog camera button.
                        ImageView camera = dialog1.findViewById(R.id.camera);
                        camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onCamera.
                                onCamera();
                            }
                        });

                        // Dialog gallery button.
                        ImageView gallery = dialog1.findViewById(R.id.gallery);
                        gallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onGallery.
                                onGallery();
                            }
                        });

                        // Guard reset on close.
                        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cam_select = false;
                            }
                        });
                        // Shows the dialog.
                        dialog1.show();
                    }
                }
            }
        });

        // moreframes button: like morebgs, but the target is offbgActivity.
        moreframes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tap counted.
                Const.Ad_Ctr++;
                if (Const.bmp_view != null) {
                    // Gate check.
                    if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                        // Ad shown.
                        mInterstitialAd.show(Frame1.this);
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // Called when fullscreen content is dismissed.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                Const.Ad_Ctr = 0;
                                // Drops the spent ad.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                                // Reload.
                                LoadIntAd();
                                Intent intent = new Intent(Frame1.this, offbgActivity.class);
                                // offbgActivity opens after the ad.
                                startActivity(intent);
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                // Called when fullscreen content failed to show.
                                // Make sure to set your reference to null so you don't
                                // show it a second time.
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                                // Failure joins the close path.
                                onAdDismissedFullScreenContent();
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Called when fullscreen content is shown.
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    } else {
                        Intent intent = new Intent(Frame1.this, offbgActivity.class);
                        // Direct path.
                        startActivity(intent);
                    }
                } else {
                    // Dialog guard.
                    if (!cam_select) {
                        cam_select = true;
                        // New dialog.
                        dialog1 = new Dialog(Frame1.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.setContentView(R.layout.getphoto);
                        dialog1.getWindow().setWindowAnimations(R.style.DialogAnimation);
                        // Dialog camera button.
                        ImageView camera = dialog1.findViewById(R.id.camera);
                        camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onCamera.
                                onCamera();
                            }
                        });

                        // Dialog gallery button.
                        ImageView gallery = dialog1.findViewById(R.id.gallery);
                        gallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onGallery.
                                onGallery();
                            }
                        });

                        // Guard reset on close.
                        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cam_select = false;
                            }
                        });
                        // Shows the dialog.
                        dialog1.show();
                    }
                }
            }
        });

        // Effects button: a one-time open of EffectActivity3 guarded by effect_select, with the
        // usual ad gate and dialog fallback.
        effects.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tap counted.
                Const.Ad_Ctr++;
                if (Const.bmp_view != null) {
                    // effect_select is set before opening; in this class only onCreate clears it.
                    if (!Const.effect_select) {
                        Const.effect_select = true;
                        // Memory hint before the effects screen.
                        freeMemory();
                        // Cache emptied.
                        deleteCache(Frame1.this);
                        // Same ad gate; a failed show opens the screen as a dismissed ad does.
                        if (mInterstitialAd != null && Const.Ad_Ctr >= 5) {
                            mInterstitialAd.show(Frame1.this);
                            mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    Const.Ad_Ctr = 0;
                                    // Drops the spent ad.
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad was dismissed.");
                                    // Reload.
                                    LoadIntAd();
                                    Intent intent = new Intent(Frame1.this, EffectActivity3.class);
                                    // Unlike filter and overlay, EffectActivity3 opens with
                                    // Const.eff_bmp_view left as it was; this handler does not
                                    // assign it.
                                    startActivity(intent);
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    // Make sure to set your reference to null so you don't
                                    // show it a second time.
                                    mInterstitialAd = null;
                                    Log.d("TAG", "The ad failed to show.");
                                    // A failed show still opens EffectActivity3.
                                    onAdDismissedFullScreenContent();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });
                        } else {
                            Intent intent = new Intent(Frame1.this, EffectActivity3.class);
                            // Direct path.
                            startActivity(intent);
                        }
                    }
                } else {
                    // Dialog guard.
                    if (!cam_select) {
                        cam_select = true;
                        // New dialog.
                        dialog1 = new Dialog(Frame1.this);
                        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialog1.setContentView(R.layout.getphoto);
                        dialog1.getWindow().setWindowAnimations(R.style.DialogAnimation);
                        // Dialog camera button.
                        ImageView camera = dialog1.findViewById(R.id.camera);
                        camera.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onCamera.
                                onCamera();
                            }
                        });

                        // Dialog gallery button.
                        ImageView gallery = dialog1.findViewById(R.id.gallery);
                        gallery.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cam_select = false;
                                // To onGallery.
                                onGallery();
                            }
                        });

                        // Guard reset on close.
                        dialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                cam_select = false;
                            }
                        });
                        // Shows the dialog.
                        dialog1.show();
                    }
                }
            }
        });

        // Restores the preview when Const.bmp_view already holds a photo as this Frame1 is
        // created, for example when the activity is recreated while the photo is still held in
        // Const.
        if (Const.bmp_view!=null) {
            img.setImageBitmap(Const.bmp_view);
            // Shown only together with a photo; with no photo, campic keeps the visibility set in
            // the layout.
            campic.setVisibility(View.VISIBLE);
        }

        // Main-screen camera button. It launches the capture Intent directly when permissions
        // allow and otherwise requests them; no dialog or ad is involved.
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.Ad_Ctr++;
                // API 33 (TIRAMISU) replaced READ_EXTERNAL_STORAGE with READ_MEDIA_IMAGES and
                // READ_MEDIA_VIDEO, so the check and the request differ on either side of it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    if (checkPermission()) {
                        // The capture Intent and the result handler both use
                        // getCaptureImageOutputUri, so the handler finds the photo where the
                        // camera wrote it.
                        imageResultLauncher.launch(getCaptureImageIntent());
                    } else {
                        // Asks for all three API 33 permissions. Nothing in this class launches
                        // the camera after the answer, so the user taps again once they are
                        // granted.
                        requestPermission();
                    }
                } else if (checkPermissionOld()) {
                    // Pre-33: both READ_EXTERNAL_STORAGE and CAMERA are granted, so the camera
                    // starts at once.
                    imageResultLauncher.launch(getCaptureImageIntent());
                } else {
                    // Pre-33 request for the same pair; a later tap launches once both are
                    // granted.
                    requestPermissionOld();

                }
            }
        });

        // Launches the gallery pick Intent once reading images is granted; camera and video are not
        // needed for it. It feeds the same result launcher.
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gallery taps count toward the ad gate too, though this button never shows an ad.
                Const.Ad_Ctr++;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // From API 33, only READ_MEDIA_IMAGES is checked here, although the request
                    // below asks for camera and video as well.
                    if (ContextCompat.checkSelfPermission(Frame1.this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                        // Without it, the request below runs and nothing opens.
                        imageResultLauncher.launch(getPickImageIntent());
                    } else {
                        // Prompts for CAMERA, READ_MEDIA_IMAGES and READ_MEDIA_VIDEO together;
                        // granting only images is enough for the next gallery tap.
                        requestPermission();
                    }
                } else if (ContextCompat.checkSelfPermission(Frame1.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    // Pre-33, READ_EXTERNAL_STORAGE alone gates the pick.
                    imageResultLauncher.launch(getPickImageIntent());
                } else {
                    // Requests READ_EXTERNAL_STORAGE together with CAMERA, though only the first
                    // is checked by this button.
                    requestPermissionOld();

                }
            }
        });
    }

    /**
     * Camera button of the chooser dialog. It closes the dialog, then runs the same
     * permission-gated capture launch as the main-screen camera button. dialog1 must already hold
     * a dialog.
     */
    public void onCamera() {
        // Dismissing first fires the dialog's dismiss listener, which clears cam_select, and takes
        // the dialog off screen before the camera app or a permission prompt opens.
        dialog1.dismiss();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // API 33 and above need all three permissions before the camera starts.
            if (checkPermission()) {
                imageResultLauncher.launch(getCaptureImageIntent());
            } else {
                // Missing any of the three, the full set is requested and nothing is launched.
                requestPermission();
            }
        }else if (checkPermissionOld()){
            // Below API 33, the storage-and-camera pair must both be granted.
            imageResultLauncher.launch(getCaptureImageIntent());
        }else {
            // Pre-33 request; the dialog is already closed, so a retry starts from a tile or the
            // camera button.
            requestPermissionOld();
        }
    }

    /**
     * Gallery button of the chooser dialog; same precondition on dialog1 as onCamera.
     */
    public void onGallery() {
        // Dismiss first for the same reason as in onCamera.
        dialog1.dismiss();
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Same check as the main gallery button: READ_MEDIA_IMAGES alone from API 33.
            if (ContextCompat.checkSelfPermission(Frame1.this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED) {
                // The pick result returns to imageResultLauncher, like a capture.
                imageResultLauncher.launch(getPickImageIntent());
            } else {
                // Requests the full API 33 set even though only images are needed here.
                requestPermission();
            }
        }else if (ContextCompat.checkSelfPermission(Frame1.this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED){
            // Pre-33, READ_EXTERNAL_STORAGE alone lets the picker open.
            imageResultLauncher.launch(getPickImageIntent());
        }else {
            // Requests storage together with camera.
            requestPermissionOld();
        }
    }

    /**
     * A plain camera-capture Intent, not a chooser. The camera app writes the full-size photo to
     * the FileProvider URI instead of returning a thumbnail.
     */
    public Intent getCaptureImageIntent() {
        // Each call produces the same fixed URI for external_files/img.jpg, so a new capture
        // overwrites the previous one.
        Uri outputFileUri = getCaptureImageOutputUri();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT set, the photo is found at this URI afterward rather than inside the
        // result Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
        return intent;
    }

    /**
     * ACTION_PICK over the shared images collection; the chosen item comes back as the result
     * Intent's data URI.
     */
    public Intent getPickImageIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * Pre-33 check: READ_EXTERNAL_STORAGE and CAMERA must both be granted for the camera to
     * launch.
     */
    private boolean checkPermissionOld() {
        // Both results must equal PERMISSION_GRANTED; any other value, such as denied, fails the
        // check.
        int result = ContextCompat.checkSelfPermission(Frame1.this, Manifest.permission.READ_EXTERNAL_STORAGE);
        int result1 = ContextCompat.checkSelfPermission(Frame1.this, Manifest.permission.CAMERA);
        return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Used both when launching the camera and when reading its result. The two calls must name the
     * same file, or the result would point somewhere the camera never wrote.
     */
    private Uri getCaptureImageOutputUri() {
        File file = new File(this.getFilesDir(),"external_files");
        // Creates external_files if needed; a false return because it already exists is fine here.
        file.mkdir();
        // Same authority as the share URI; the file must sit in a path the provider exposes, or
        // getUriForFile throws.
        return FileProvider.getUriForFile(this, "com.quasaria.PhotoBook.photo.editor.provider",new File(file.getPath(),"img.jpg"));
    }

    /**
     * Requests the pre-33 pair under REQUEST_PERMISSIONS. The system shows prompts only for
     * permissions not yet granted or not permanently denied.
     */
    private void requestPermissionOld() {
        // Both permissions go in one request, so the system shows their prompts in a row.
        ActivityCompat.requestPermissions(Frame1.this, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        }, REQUEST_PERMISSIONS);
    }

    /**
     * Requests the API 33+ set under the same REQUEST_PERMISSIONS code. The request code alone does
     * not tell which set was asked for; the set depends on the SDK level.
     */
    private void requestPermission() {
        // One request with the three API 33 permissions; the system prompts only for those not yet
        // granted.
        ActivityCompat.requestPermissions(Frame1.this, new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO
        }, REQUEST_PERMISSIONS);
    }

    /**
     * All three of CAMERA, READ_MEDIA_IMAGES and READ_MEDIA_VIDEO must be granted. Denying any
     * one, video included, blocks the camera button.
     */
    private boolean checkPermission() {
        // Each check returns PERMISSION_GRANTED or PERMISSION_DENIED for that one permission.
        int result = ContextCompat.checkSelfPermission(Frame1.this, Manifest.permission.CAMERA);
        int result1 = ContextCompat.checkSelfPermission(Frame1.this, Manifest.permission.READ_MEDIA_IMAGES);
        int result2 = ContextCompat.checkSelfPermission(Frame1.this, Manifest.permission.READ_MEDIA_VIDEO);
       // All three must be granted: for example, camera and images granted but video denied makes
       // this false.
       return result == PackageManager.PERMISSION_GRANTED && result1 == PackageManager.PERMISSION_GRANTED && result2 == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Called once from onCreate.
     */
    private void loadMenu() {
        moflineItems = getoflineItems();
    }

    /**
     * Returns the live list, not a copy, so a caller that changes it changes moflineItems.
     */
    public List<Object> getoflineItems() {
        return moflineItems;
    }

    /**
     * Decides whether a result came from the camera or the picker and returns the URI to crop. A
     * camera result resolves to the fixed capture file; a picked image resolves to the URI in the
     * result Intent.
     */
    public Uri getPickImageResultUri(Intent data) {
        // Defaults to the camera case; only a result that carries a data URI can switch it off.
        boolean isCamera = true;
        if (data != null && data.getData() != null) {
            String action = data.getAction();
            // A picked image comes back with a data URI and usually no action, so isCamera becomes
            // false. A result with a data URI and action ACTION_IMAGE_CAPTURE still counts as a
            // camera result.
            isCamera = action != null && action.equals(MediaStore.ACTION_IMAGE_CAPTURE);
        }
        // When data is null, isCamera is still true, so data.getData() is never evaluated on a
        // null Intent.
        return isCamera ? getCaptureImageOutputUri() : data.getData();
    }

    public void freeMemory() {
        // runFinalization and gc are requests to the runtime; when or whether memory is freed is
        // not guaranteed.
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    /**
     * Deletes the whole app cache directory, the directory itself included. Any exception is
     * printed and swallowed, so callers go on either way.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            // Passes the cache root to deleteDir, which removes contents first and then the root.
            deleteDir(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean deleteDir(File dir) {
        // A directory is emptied first, because File.delete fails on a directory that still has
        // entries.
        if (dir != null && dir.isDirectory()) {
            // list() gives bare names in no fixed order; each is joined to dir below.
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                // Depth-first recursion: a nested folder is emptied and removed before its parent
                // is tried. Example: cache holding a/b.txt and c.txt deletes b.txt, then a, then
                // c.txt, then cache, with a and c.txt in either order.
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    // Stops at the first failure and returns false, leaving the remaining entries
                    // and the directory in place.
                    return false;
                }
            }
            // Reached only when every child was removed; the result is whether the now-empty
            // directory itself was deleted.
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            // Plain file: its own delete result is returned.
            return dir.delete();
        } else {
            // Null or a path that is neither a directory nor a file, such as one that does not
            // exist, returns false with nothing deleted.
            return false;
        }
    }

    /**
     * Registered in a field initializer, so the registration happens during construction, before
     * the activity is started, which registerForActivityResult requires.
     */
    private final ActivityResultLauncher<Intent> imageResultLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Only RESULT_OK goes on; a cancelled camera or picker leaves Const untouched.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        Intent data = result.getData();
                        // Const.imguri is the image that Crop_FragmentDialog receives: the capture
                        // file URI or the picked content URI.
                        Const.imguri = getPickImageResultUri(data);
                        // cropres is set to 1 on every successful result, before the crop dialog
                        // opens.
                        Const.cropres=1;
                        // Memory hint before the crop dialog loads the image.
                        freeMemory();
                        // Cache cleared; the capture file under getFilesDir is not affected.
                        deleteCache(Frame1.this);
                        // imgsts is reset to 0 for each new image.
                        Const.imgsts = 0;
                        // Shown through the support fragment manager with its class name as the
                        // tag.
                        new Crop_FragmentDialog().show(getSupportFragmentManager(), "Crop_FragmentDialog");
                    }
                }
            });

    /**
     * Clears the shared photo and background before finishing. The next Frame1 starts with no
     * photo, so its tiles open the dialog. finish closes the activity in place of the default back
     * handling.
     */
    @Override
    public void onBackPressed() {
        Const.background_view = null;
        Const.bmp_view = null;
        finish();
    }

    /**
     * Loads one interstitial for the unit id in R.string.interstial. A load is started in onCreate
     * and after each dismissed ad or failed show.
     */
    public void LoadIntAd(){
        // A default request with no extra targeting or options.
        AdRequest adRequest = new AdRequest.Builder().build();
        // The ad unit id comes from R.string.interstial; the callbacks below run later on the main
        // thread.
        InterstitialAd.load(this,getString(R.string.interstial), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until
                        // an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        // Logged under TAG, the one log line in this class that uses that field.
                        Log.i(TAG, "onAdLoaded");
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // Logs the load error message and leaves the gate closed, so taps open
                        // their screens without an ad until a later LoadIntAd call succeeds.
                        Log.i(TAG, loadAdError.getMessage());
                        mInterstitialAd = null;
                    }
                });
    }
}
