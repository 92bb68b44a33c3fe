/*
 * Runs the app's launcher screen once under Robolectric's native graphics mode, so drawing the
 * view tree yields real pixels. The backend is started first and its port printed. The launcher
 * class comes from the package manager, the screen's texts are listed, and the decor view is drawn
 * onto a white bitmap saved as PNG.
 */
package tat.example.ildar.seer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (not part of `mvn test`): starts the backend replacement, launches the manifest's
 * MAIN/LAUNCHER activity, prints the texts on the screen and writes target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        System.out.println("backend replacement on 127.0.0.1:" + AppTest.backend());
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Throws ClassCastException when the launcher class is not an Activity.
        Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = AppTest.start(type, launch);
        AppTest.settle();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        AppTest.texts(root, texts);
        System.out.println("screen " + type.getSimpleName() + ":");
        for (String text : texts) System.out.println("  " + text);
        // Math.max keeps each side at least 1 pixel, because createBitmap rejects a zero width or
        // height, which a view not yet laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB_8888 bitmap is transparent, so white fills whatever the view leaves undrawn.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: target/screen.png");
    }
}
