package com.talnerix.flavorstheme;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The README's start, not a test: runs the manifest's launcher activity against the stand-in
 * server and prints what the main screen shows and the wallpapers that the app received.
 */
public class StartApp extends AppTestSupport {

  @Test
  public void start() throws ClassNotFoundException {
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    Activity main = Robolectric.buildActivity(
            Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
    System.out.println("Started " + launch.getComponent().getClassName() + ":" + shown(main.getWindow().getDecorView()));
    idleUntil(8000, () -> false);
    System.out.println("Loaded:" + shown(main.getWindow().getDecorView()));
    System.out.println("Wallpapers received from the server: " + app.wallpaperItems.size());
  }

  private static String shown(View view) {
    String text = "";
    if (view.getVisibility() == View.VISIBLE && view instanceof TextView) {
      text = "\n  " + ((TextView) view).getText();
    }
    for (int i = 0; view.getVisibility() == View.VISIBLE && view instanceof ViewGroup
            && i < ((ViewGroup) view).getChildCount(); i++) {
      text += shown(((ViewGroup) view).getChildAt(i));
    }
    return text;
  }
}
