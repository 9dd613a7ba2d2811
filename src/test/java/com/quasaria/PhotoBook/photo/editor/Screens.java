/*
 * Holds the helpers the editor tests share: wiping static state, starting the launcher screen,
 * following the screens it starts, tapping and dragging, and making or reading pictures. Every
 * action that can post work ends by idling the main looper, so a started activity, finish or view
 * change is done before the test checks it. Started screens are read from the shadow of the
 * activity that started them, one intent per call, in the order they were started.
 */
package com.quasaria.PhotoBook.photo.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.quasaria.PhotoBook.photo.editor.activities.ColorsView;
import com.quasaria.PhotoBook.photo.editor.activities.ColorsView1;
import com.quasaria.PhotoBook.photo.editor.activities.Frame1;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

/** Test helpers: start the app as the launcher does, follow the screens it opens, make pictures. */
public final class Screens {
    private Screens() {
    }

    /**
     * Puts the shared state back to a fresh start. FileProvider keeps the paths it read in a
     * static cache, and each test has its own files folder, so that cache is emptied too.
     */
    public static void reset() throws ReflectiveOperationException {
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        // getFields gives only public fields, and each static one becomes 0, false or null. A
        // static of another primitive type, such as long, would reach Field.set as null and throw.
        for (Field field : Const.class.getFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                Class<?> type = field.getType();
                field.set(null, type == int.class ? (Object) 0 : type == boolean.class ? (Object) false : null);
            }
        }
    }

    /** Starts the manifest's launcher activity with the launcher's intent. */
    public static Frame1 launch() {
        Context context = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        // Setting the package limits the lookup to this app's manifest; null means no activity
        // there handles MAIN with LAUNCHER.
        ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
        assertNotNull("no launcher activity", info);
        intent.setClassName(context, info.activityInfo.name);
        // The class built is always Frame1, whatever the manifest names; setup() takes it through
        // create, start and resume until it is visible.
        return (Frame1) Robolectric.buildActivity(Frame1.class, intent).setup().get();
    }

    /** Starts the screen that `from` asked for last, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> expected) {
        // getNextStartedActivity removes the intent it returns, so calling follow twice for one
        // start fails the null check.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was started", intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** ColorsView from Frame1's first background tile, or ColorsView1 from its first frame tile. */
    public static Activity editor(Frame1 frame, boolean frames) {
        tap(frame, frames ? R.id.f1 : R.id.bg1);
        return frames ? follow(frame, ColorsView1.class) : follow(frame, ColorsView.class);
    }

    /** Taps entry `index` of a picture grid, laid out tall enough to hold every entry. */
    public static void tapGridEntry(RecyclerView grid, int index) {
        // A RecyclerView binds holders only for entries it has laid out. At 320x2000 every entry
        // gets one; an entry off screen would give null here and throw.
        grid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 320, 2000);
        grid.findViewHolderForAdapterPosition(index).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** One finger from (x, y) of the window, moved by (dx, dy) in two steps. */
    public static void drag(Activity activity, float x, float y, float dx, float dy) {
        View window = activity.getWindow().getDecorView();
        // All events share one down time and come 10 ms apart. drag(a, 100, 50, 20, 10) sends down
        // at (100, 50), moves to (110, 55) and then (120, 60), and lifts at (120, 60).
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        ShadowLooper.idleMainLooper();
    }

    public static void tap(Activity activity, int id) {
        // performClick runs the click listener without a touch event, so the view's touch handling
        // is not exercised.
        activity.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** A picture whose every pixel differs from its neighbours': left half red-ish, right half blue-ish. */
    public static Bitmap photo(int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Green steps by 7 per column and 3 per row, so neighbours differ; for x = 40, y =
                // 10 in a 60-wide picture the pixel is rgb(20, 54, 220).
                bitmap.setPixel(x, y, Color.rgb(x < width / 2 ? 200 : 20, (x * 7 + y * 3) % 256, x < width / 2 ? 30 : 220));
            }
        }
        return bitmap;
    }

    public static Bitmap shown(ImageView view) {
        // Gives null when there is no drawable; a drawable that is not a BitmapDrawable throws
        // ClassCastException.
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    public static boolean visible(View view) {
        return view.getVisibility() == View.VISIBLE;
    }
}
