/*
 * Robolectric tests for getting a photo from the gallery or camera, cutting it in the crop dialog,
 * and placing it in Frame1 or an editor's photo slot, plus drag and two-finger gestures on the
 * editor photo. Each test drives the activities through the Screens helpers. It answers the queued
 * picker or camera request with a shadowed result, then reads the static Const.bmp_view and the
 * bitmaps the screens show. Screens.reset runs before every test because the Const fields outlive
 * activities.
 */
package com.quasaria.PhotoBook.photo.editor;

import static com.quasaria.PhotoBook.photo.editor.Screens.drag;
import static com.quasaria.PhotoBook.photo.editor.Screens.editor;
import static com.quasaria.PhotoBook.photo.editor.Screens.follow;
import static com.quasaria.PhotoBook.photo.editor.Screens.launch;
import static com.quasaria.PhotoBook.photo.editor.Screens.photo;
import static com.quasaria.PhotoBook.photo.editor.Screens.shown;
import static com.quasaria.PhotoBook.photo.editor.Screens.tap;
import static com.quasaria.PhotoBook.photo.editor.Screens.visible;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.quasaria.PhotoBook.photo.editor.activities.ColorsView;
import com.quasaria.PhotoBook.photo.editor.activities.ColorsView1;
import com.quasaria.PhotoBook.photo.editor.activities.Frame1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class CropTest {
    /**
     * The Uri the fake gallery answers with. galleryAnswers registers PNG bytes for it so the app
     * can open it through the content resolver.
     */
    private static final Uri PICKED = Uri.parse("content://media/external/images/media/7");

    @Before
    public void setUp() throws Exception {
        Screens.reset();
    }

    private static void grant() {
        // Grants camera and both media permissions so taps open the picker or camera instead of
        // the permission prompt seen in withoutPermissionsATapOnlyAsksForThem.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO);
    }

    private static byte[] png(Bitmap picture) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so decoding keeps the exact pixels the tests compare later. The quality
        // value 100 has no effect for PNG.
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Answers the picker or camera that `activity` started last; data null is the camera's answer. */
    private static void answer(Activity activity, Intent data) {
        // Removes the next queued startActivityForResult from the queue and delivers RESULT_OK
        // with data for that same intent.
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, data);
        // Runs whatever the result handling posted to the main looper before the test continues.
        ShadowLooper.idleMainLooper();
    }

    private static void galleryAnswers(Activity activity, Bitmap picture) {
        final byte[] bytes = png(picture);
        // Each open of PICKED gets a fresh stream over the same bytes, so the app can read the Uri
        // more than once.
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(PICKED, () -> new ByteArrayInputStream(bytes));
        answer(activity, new Intent().setData(PICKED));
    }

    /** Picks choice `aspect` (0 original, 1 1:1, 2 4:3, 3 3:4) in the open crop dialog and presses `button`. */
    private static void crop(AppCompatActivity activity, int aspect, int button) {
        // Assumes the crop dialog fragment is the only fragment, so index 0 is that fragment.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        Dialog dialog = ((DialogFragment) fragment).getDialog();
        RadioGroup aspects = dialog.findViewById(R.id.aspects);
        // RadioGroup.check takes a view id rather than an index, so the child's id is looked up
        // first.
        aspects.check(aspects.getChildAt(aspect).getId());
        dialog.findViewById(button).performClick();
        // Runs posted work so the button press has taken full effect before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    private static int[] pixels(Bitmap b, int x, int y, int w, int h) {
        // A row-major copy of the w by h block at (x, y), using stride w. Equal arrays mean equal
        // areas.
        int[] p = new int[w * h];
        b.getPixels(p, 0, w, x, y, w, h);
        return p;
    }

    @Test
    public void galleryPictureIsCutToTheChosenAspect() {
        grant();
        Frame1 frame = launch();
        tap(frame, R.id.gallery);
        Bitmap picture = photo(80, 40);
        galleryAnswers(frame, picture);
        crop(frame, 1, R.id.crop);

        // A 1:1 crop of 80x40 keeps the full 40-pixel height and the middle 40 columns, starting
        // at (80 - 40) / 2 = 20.
        assertEquals(40, Const.bmp_view.getWidth());
        assertEquals(40, Const.bmp_view.getHeight());
        assertArrayEquals(pixels(picture, 20, 0, 40, 40), pixels(Const.bmp_view, 0, 0, 40, 40));
        assertSame(Const.bmp_view, shown(Frame1.img));
        assertTrue(visible(Frame1.campic));
    }

    @Test
    public void cameraAnswerReadsTheCaptureFile() throws Exception {
        grant();
        Frame1 frame = launch();
        tap(frame, R.id.camera);
        // peek leaves the request queued, so answer still finds it afterwards.
        Intent capture = shadowOf(frame).peekNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        Bitmap picture = photo(30, 60);
        // The camera result is read from this file under getFilesDir, so the test writes the
        // picture there before answering.
        File file = new File(frame.getFilesDir(), "external_files/img.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(png(picture));
        }
        // Null data is how the camera answers, since it returns no Uri.
        answer(frame, null);
        crop(frame, 2, R.id.crop);

        // 4:3 of a 30x60 picture: the full width, 22 rows from its middle
        assertEquals(30, Const.bmp_view.getWidth());
        assertEquals(22, Const.bmp_view.getHeight());
        // 22 is 30 * 3 / 4 = 22.5 with the fraction dropped, and 19 = (60 - 22) / 2 centres those
        // rows.
        assertArrayEquals(pixels(picture, 0, 19, 30, 22), pixels(Const.bmp_view, 0, 0, 30, 22));
    }

    @Test
    public void withoutPermissionsATapOnlyAsksForThem() {
        // No permissions are granted here, so the tap must only ask for them.
        Frame1 frame = launch();
        tap(frame, R.id.gallery);
        ShadowActivity.PermissionsRequest asked = shadowOf(frame).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_VIDEO}, asked.requestedPermissions);
        // the one screen started is the system's permission prompt
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(frame).getNextStartedActivityForResult().intent.getAction());
        // The queue is empty after the prompt, so neither the picker nor the camera was started.
        assertNull(shadowOf(frame).getNextStartedActivityForResult());
    }

    private static void assertGalleryOpens(Activity activity) {
        // ACTION_PICK identifies the gallery. getNext removes the request, so each call checks one
        // new start.
        assertEquals(Intent.ACTION_PICK, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void theGalleryNeedsOnlyTheImagesPermission() {
        // Grants only READ_MEDIA_IMAGES. This is enough for the gallery, while the camera tap
        // still leads to the permission prompt.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Const.bmp_view is set before the editors are opened from Frame1.
        Const.bmp_view = photo(20, 20);
        Frame1 frame = launch();
        tap(frame, R.id.gallery);
        assertGalleryOpens(frame);
        tap(frame, R.id.camera);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(frame).getNextStartedActivityForResult().intent.getAction());

        // Per the instanceof test, false yields a ColorsView and true a ColorsView1. Each editor's
        // own add-photo button opens a dialog whose gallery entry must start ACTION_PICK.
        for (Activity editor : new Activity[]{editor(frame, false), editor(frame, true)}) {
            tap(editor, editor instanceof ColorsView ? R.id.own : R.id.fAddPhotoIV2);
            ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
            assertGalleryOpens(editor);
        }
    }

    @Test
    public void cancelAndUnreadablePicturesLeaveThePhoto() {
        grant();
        Bitmap before = photo(10, 10);
        Const.bmp_view = before;
        Frame1 frame = launch();
        tap(frame, R.id.gallery);
        galleryAnswers(frame, photo(50, 50));
        crop(frame, 1, R.id.cancel);
        assertSame(before, Const.bmp_view);

        tap(frame, R.id.gallery);
        // No stream is registered for this Uri, so opening it fails. The crop dialog never appears
        // and the photo is unchanged.
        answer(frame, new Intent().setData(Uri.parse("content://media/external/images/media/404")));
        assertTrue(frame.getSupportFragmentManager().getFragments().isEmpty());
        assertSame(before, Const.bmp_view);
    }

    @Test
    public void largePicturesAreHalvedUntilTheyFit() {
        grant();
        Frame1 frame = launch();
        tap(frame, R.id.gallery);
        galleryAnswers(frame, photo(3300, 20));
        crop(frame, 0, R.id.crop);
        // Halved twice: 3300 to 1650 to 825 wide and 20 to 10 to 5 high. Choice 0 keeps the whole
        // picture, so only the halving changes its size.
        assertEquals(825, Const.bmp_view.getWidth());
        assertEquals(5, Const.bmp_view.getHeight());
    }

    /** Add-photo button `button` of `editor`, the gallery, `picture`, and Crop at its own shape. */
    private static void addPhoto(AppCompatActivity editor, int button, Bitmap picture) {
        tap(editor, button);
        ShadowDialog.getLatestDialog().findViewById(R.id.gallery).performClick();
        galleryAnswers(editor, picture);
        crop(editor, 0, R.id.crop);
    }

    @Test
    public void editorsPutTheCropIntoTheirPhotoSlots() {
        grant();
        Const.bmp_view = photo(20, 20);
        Frame1 frame = launch();
        // bg1 leads to a ColorsView, which follow returns so the test can tap inside it.
        tap(frame, R.id.bg1);
        ColorsView colors = follow(frame, ColorsView.class);
        Bitmap picture = photo(30, 30);
        addPhoto(colors, R.id.own, picture);
        // sameAs compares pixels. The assertSame after it checks that the slot shows the shared
        // Const.bmp_view object itself.
        assertTrue(picture.sameAs(shown(ColorsView.mPhotoImage)));
        assertSame(Const.bmp_view, shown(ColorsView.mPhotoImage));

        tap(frame, R.id.f1);
        ColorsView1 frames = follow(frame, ColorsView1.class);
        // Kept to check that filling the second slot leaves the first slot's bitmap untouched.
        Bitmap first = shown(ColorsView1.mPhotoImage1);
        addPhoto(frames, R.id.fAddPhotoIV2, picture);
        assertTrue(picture.sameAs(shown(ColorsView1.mPhotoImage2)));
        assertSame(first, shown(ColorsView1.mPhotoImage1));

        Bitmap other = photo(12, 24);
        // Unlike slot 2, slot 1 is also checked to show Const.bmp_view itself.
        addPhoto(frames, R.id.fAddPhotoIV1, other);
        assertTrue(other.sameAs(shown(ColorsView1.mPhotoImage1)));
        assertSame(Const.bmp_view, shown(ColorsView1.mPhotoImage1));
    }

    @Test
    public void aDragMovesThePhotoByTheDistanceDragged() {
        Const.bmp_view = photo(200, 200);
        Activity colors = editor(launch(), false);
        View photo = ColorsView.mPhotoImage;
        int[] at = new int[2];
        // Window coordinates of the photo's top-left corner, so the drag starts 50, 60 inside it.
        photo.getLocationInWindow(at);
        // The last two arguments are the distances moved, and the translation must equal them.
        drag(colors, at[0] + 50, at[1] + 60, 40, 30);
        assertEquals(40f, photo.getTranslationX(), 0.01f);
        assertEquals(30f, photo.getTranslationY(), 0.01f);
    }

    /** A touch of two fingers at the given window points. */
    private static MotionEvent twoFingers(long t, int action, float[] first, float[] second) {
        // One properties object and one coords object per pointer, with ids 0 and 1 and tool type
        // finger, as the multi-pointer MotionEvent.obtain requires.
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] points = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        float[][] at = {first, second};
        for (int i = 0; i < 2; i++) {
            ids[i].id = i;
            ids[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            points[i].x = at[i][0];
            points[i].y = at[i][1];
            points[i].pressure = 1;
            points[i].size = 1;
        }
        // Down time and event time are both t and the pointer count is 2. The remaining arguments
        // are meta state, button state, x and y precision, device id, edge flags, source and
        // flags.
        return MotionEvent.obtain(t, t, action, 2, ids, points, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void twoFingersScaleAndTurnThePhoto() {
        Const.bmp_view = photo(200, 200);
        // Dispatching to the decor view routes each touch by position, the way the window would.
        View window = editor(launch(), false).getWindow().getDecorView();
        int[] at = new int[2];
        ColorsView.mPhotoImage.getLocationInWindow(at);
        // A point inside the photo, 120, 150 from its corner. The fingers are placed around it.
        float x = at[0] + 120, y = at[1] + 150;
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x - 20, y, 0));
        // The second finger's index 1 is shifted into the action's pointer-index bits. It lands 40
        // px to the right of the first finger.
        window.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                new float[]{x - 20, y}, new float[]{x + 20, y}));
        // twice as far apart, and turned a quarter turn clockwise
        window.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, new float[]{x, y - 40}, new float[]{x, y + 40}));
        // The finger distance goes from 40 to 80, giving scale 2. The line from the first finger
        // to the second turns from pointing right to pointing down, which is +90 degrees in screen
        // coordinates where y grows downward.
        assertEquals(2f, ColorsView.mPhotoImage.getScaleX(), 0.01f);
        assertEquals(2f, ColorsView.mPhotoImage.getScaleY(), 0.01f);
        assertEquals(90f, ColorsView.mPhotoImage.getRotation(), 0.01f);
    }
}
