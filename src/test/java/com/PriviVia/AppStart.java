/*
 * Starts TestSupport's server, opens ActivityLogin through TestSupport.start, then draws that
 * activity's whole window into a bitmap and writes it out as a PNG. NATIVE graphics mode is what
 * lets Robolectric's Canvas render real pixels here.
 */
package com.PriviVia;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The README's start command: the stand-in backend, then the launcher under Robolectric, its first
 * screen saved as target/screenshots/launcher.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        TestSupport.startServer();
        Activity first = TestSupport.start(ActivityLogin.class);
        View root = first.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, and createBitmap throws on a zero width
        // or height, so the window must already be laid out at this point.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        File out = new File("target/screenshots/launcher.png");
        out.getParentFile().mkdirs();
        try (FileOutputStream os = new FileOutputStream(out)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Launcher screen (" + first.getClass().getSimpleName() + ") saved to " + out.getAbsolutePath());
    }
}
