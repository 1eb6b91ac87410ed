/*
 * Sets the server URL on the app singleton, lets the splash screen finish, and feeds the intent it
 * started into the home screen. It then lets loads settle before printing the text and rendering
 * the screen. Native graphics mode is what lets the decor view draw real pixels into the bitmap.
 */
package com.solranex;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solranex.ui.home.HomeActivity;
import com.solranex.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The app's host here (run by stubs/start.sh, skipped by the tests): starts the launcher against
 * the server at STUB_URL, opens the home screen that it asks for, prints what that shows with the
 * drawer open, and writes it to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The base URL comes from the environment variable STUB_URL.
        DirectoryApp.getInstance().setBaseUrl(System.getenv("STUB_URL"));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppTestBase.waitFor(splash::isFinishing);
        // The home screen is built from the exact intent the splash started, so its extras are
        // kept.
        Intent home = shadowOf(splash).getNextStartedActivity();
        View screen = Robolectric.buildActivity(HomeActivity.class, home).setup().get().getWindow().getDecorView();
        ((DrawerLayout) screen.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        // Twenty rounds of a 50 ms sleep plus main-looper idling, about one second in all, give
        // background replies time to be posted and handled on the main thread.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        print(screen);
        Menu drawer = ((NavigationView) screen.findViewById(R.id.nav_view)).getMenu();
        for (int i = 0; i < drawer.size(); i++) {
            System.out.println("Drawer item: " + drawer.getItem(i).getTitle());
        }
        // The bitmap matches the decor view's laid-out size. PNG is lossless, so the quality
        // argument of 100 has no effect.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/home.png");
    }

    /**
     * Prints the text of every non-empty TextView depth first, in child order; the instanceof
     * check in the loop condition stops the recursion at leaf views.
     */
    private static void print(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i));
        }
    }
}
