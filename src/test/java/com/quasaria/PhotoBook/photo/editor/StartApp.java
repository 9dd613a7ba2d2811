/*
 * Launches the app's first screen once and renders its whole window into a bitmap. It saves that
 * bitmap as a PNG, then prints the activity's class, title and window size.
 */
package com.quasaria.PhotoBook.photo.editor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the app as a phone's launcher would (README: mvn -B test -Dtest=StartApp), writes the
 * screen to target/screen.png and prints which screen is up. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Activity screen = Screens.launch();
        View root = screen.getWindow().getDecorView();
        // The decor view has its size once setup is done, and native graphics mode makes draw
        // produce real pixels for the file.
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        // The path is relative to the working directory, and a missing target folder makes
        // FileOutputStream throw.
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen up: " + screen.getClass().getSimpleName() + " (" + screen.getTitle() + "), "
                + root.getWidth() + "x" + root.getHeight() + " px, written to target/screen.png");
    }
}
