package com.health.femyo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command (README): Robolectric hosts the app. It starts the backend replacement, launches
 * the manifest's launcher activity through FemyoApplication, follows the screens the app opens
 * until it settles, prints the visible screen's texts and writes a screenshot to target/.
 * Not one of the tests: run it with mvn -B test -Dtest=StartApp
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws IOException {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        Activity screen = open(launch);
        while (true) {
            long quietUntil = System.currentTimeMillis() + 2000;
            waitUntil("the app to settle", () -> shadowOf(app()).peekNextStartedActivity() != null
                    || System.currentTimeMillis() > quietUntil);
            if (shadowOf(app()).peekNextStartedActivity() == null) {
                break;
            }
            screen = open(shadowOf(app()).getNextStartedActivity());
        }

        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screenshot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName() + "\n" + visibleTexts(screen)
                + "Screenshot: " + file.getAbsolutePath());
    }
}
