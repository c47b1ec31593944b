/*
 * Checks the launcher end to end: the manifest launches MainScreenActivity, the loading overlay
 * goes through four stage texts in order and then hides, and each button starts its screen.
 */
package com.talnerix.flavorstheme.screen.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ClipDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.keyboard.plus.skin.update.R;
import com.talnerix.flavorstheme.AppTestSupport;
import com.talnerix.flavorstheme.screen.wallpapers.WallpaperActivity;
import com.talnerix.flavorstheme.utills.ApplyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.LinkedHashSet;
import java.util.Set;

public class MainScreenActivityTest extends AppTestSupport {

  @Test
  public void launcherRunsTheLoadingStagesThenOpensBothScreens() {
    Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    // Ties the test to the manifest, so a changed launcher entry fails here.
    assertEquals(MainScreenActivity.class.getName(), launch.getComponent().getClassName());
    MainScreenActivity activity = Robolectric.buildActivity(MainScreenActivity.class, launch).setup().get();
    final View overlay = activity.findViewById(R.id.loadingContainer);
    final TextView stage = activity.findViewById(R.id.stageText);
    // The logo is expected to be drawn through a ClipDrawable.
    assertTrue(((ImageView) activity.findViewById(R.id.logo)).getDrawable() instanceof ClipDrawable);

    // A LinkedHashSet keeps first-seen order and drops repeats, so a stage shown over many samples
    // is recorded once.
    final Set<String> stages = new LinkedHashSet<>();
    // Samples the stage text every looper round until the overlay is GONE, for at most 20 s.
    assertTrue(idleUntil(20000, () -> {
      stages.add(stage.getText().toString());
      return overlay.getVisibility() == View.GONE;
    }));
    // Compared as the set's toString, so the texts seen must be exactly these four, in this order.
    // This includes the first sample, taken after a 20 ms idle, so the stage text must already
    // read text1_logo by then.
    assertEquals("[" + app.getString(R.string.text1_logo) + ", " + app.getString(R.string.text2_logo) + ", "
            + app.getString(R.string.text3_logo) + ", " + app.getString(R.string.text4_logo) + "]", stages.toString());

    // getNextStartedActivity removes the intent it returns, so the next check sees only the Apply
    // click's intent.
    activity.findViewById(R.id.btnWallpapers).performClick();
    assertEquals(WallpaperActivity.class.getName(),
            shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    activity.findViewById(R.id.btnApply).performClick();
    assertEquals(ApplyActivity.class.getName(),
            shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
  }
}
