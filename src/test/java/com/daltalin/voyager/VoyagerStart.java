/*
 * Boots the app the way a device would and reports what its first real screen shows. The package
 * manager supplies the launch intent, and open() turns it into a set-up, visible activity. The
 * intent that launcher then starts is opened the same way. Both services, and the music binder,
 * are in place before the first screen opens, so that screen's starts and binds find them. The
 * resulting decor view is walked by printTexts for its visible texts, then measured and laid out
 * at 480×800 and drawn into a bitmap that is written out as the PNG.
 */
package com.daltalin.voyager;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltalin.voyager.bluetooth.LFBluetootService;
import com.daltalin.voyager.music.MusicPlayerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app inside Robolectric as a phone would: the manifest's launcher, the services
 * Android would create, then the screen the launcher opens. Prints that screen's texts and saves
 * a screenshot to target/voyager-start.png. Not part of the test run: see README.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VoyagerStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Android creates the services the app starts or binds; Robolectric leaves that to us.
        Robolectric.setupService(LFBluetootService.class);
        MusicPlayerService music = Robolectric.setupService(MusicPlayerService.class);
        // Registering the binder makes bindService calls for MusicPlayerService receive this
        // instance's binder; onBind is handed a null intent.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, MusicPlayerService.class), music.onBind(null));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = open(launch);
        // getNextStartedActivity pops the intent the launcher started during its setup; if it
        // started none, open() fails on the null intent.
        Activity screen = open(shadowOf(launcher).getNextStartedActivity());

        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(root);
        // Measure and layout at the bitmap's own 480 by 800 pixels give the view tree its size
        // before it is drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/voyager-start.png");
        // FileOutputStream does not create the target directory, so it must already exist.
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }

    private static Activity open(Intent intent) throws ClassNotFoundException {
        // The component's class name is loaded by reflection and checked to be an Activity;
        // asSubclass throws ClassCastException for any other class.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    private static void printTexts(View view) {
        // The return comes before the child loop, so a hidden or gone view is skipped together
        // with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // An empty TextView falls through to the content description, so an icon-only button that
        // has a description still prints.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + ((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            System.out.println("  [" + view.getClass().getSimpleName() + "] " + view.getContentDescription());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
