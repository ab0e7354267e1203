package com.welbetra;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): starts the backend stand-in, starts the launcher activity that the merged manifest
 * declares (MAIN/LAUNCHER), lets the splash pass, and saves a PNG of the screen reached. With
 * -Dwelbetra.login=user:password it logs in on the login screen first and pictures the home.
 * -Dwelbetra.screen=path sets the picture's path (default target/start-screen.png).
 * Not named *Test: the normal test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend.reset();
        Device.prepare();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);
        Activity screen = Device.open(main);
        // The splash starts the next screen by itself; that one is opened as the host would.
        screen = Device.open(Device.started(screen));   // the splash passes
        String login = System.getProperty("welbetra.login", "");
        if (!login.isEmpty()) {
            Activity form = screen;
            TextView button = form.findViewById(R.id.btn_login);
            Backend.waitFor(() -> button.isClickable());   // the remote config and the site settings are in
            ((TextView) form.findViewById(R.id.input_username)).setText(login.substring(0, login.indexOf(':')));
            ((TextView) form.findViewById(R.id.input_password)).setText(login.substring(login.indexOf(':') + 1));
            button.performClick();
            screen = Device.open(Device.started(form));
        }
        // Waits for all answers so the loaded data is on screen when it's drawn.
        Backend.settle();
        File png = new File(System.getProperty("welbetra.screen", "target/start-screen.png"));
        View root = screen.getWindow().getDecorView();
        // The qualifiers give 360 × 640 dp at xhdpi (2×), a bitmap of about 720 × 1280 px.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target/ or the directories of the given path, which FileOutputStream won't make.
        png.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless; the quality value 100 has no effect for it.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + screen.getClass().getName());
        System.out.println("Picture: " + png.getAbsolutePath());
    }
}
