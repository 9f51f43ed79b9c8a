package com.melratra.ucar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.melratra.ucar.ui.MainActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command: the backend stand-in and the app from its launcher, printing what
 * each screen shows as the app moves on, with a screenshot of each in target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    static {
        // The device stands near the seed's shops unless the command names another position.
        if (System.getProperty("ucar.location") == null) {
            // A relative path, resolved against the working directory, so the command must run
            // from the project root.
            System.setProperty("ucar.location", "stubs/location.properties");
        }
    }

    @Test
    public void start() throws IOException {
        System.out.println("backend stand-in: " + AppDriver.backend().baseUrl());
        show(AppDriver.launch());
        Activity main = AppDriver.next(MainActivity_.class);
        // Waits until the locating text is gone, so the output and the screenshot show the
        // position.
        AppDriver.until(() -> !AppDriver.texts(main).contains("正在定位中"));
        show(main);
    }

    private static void show(Activity screen) throws IOException {
        AppDriver.until(() -> true);
        String name = screen.getClass().getSimpleName();
        System.out.println("== " + name + " ==");
        for (String text : AppDriver.texts(screen)) {
            System.out.println("  " + text);
        }
        View view = screen.getWindow().getDecorView();
        // createBitmap rejects a zero width or height, so the decor view must already be laid out.
        Bitmap shot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(shot));
        File file = new File("target/screens", name + ".png");
        // The result of mkdirs is not checked; a folder that already exists is fine.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  (screenshot: " + file + ")");
    }
}
