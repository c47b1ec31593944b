/*
 * Drives WallpaperActivity against the three images the local server lists: the two-column grid,
 * the check mark moving with taps, the button's state kept in its tag (ready_to_set,
 * ready_to_view), setting the system wallpaper, an image that fails to load, going home with a
 * delayed reminder, and the offline layout. Each test first waits for MainApplication's load, so
 * the grid opens full.
 */
package com.talnerix.flavorstheme.screen.wallpapers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.keyboard.plus.skin.update.R;
import com.talnerix.flavorstheme.AppTestSupport;
import com.talnerix.flavorstheme.model.WallpaperItem;
import com.talnerix.flavorstheme.screen.main.MainScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

public class WallpaperActivityTest extends AppTestSupport {

  private WallpaperActivity activity;
  private RecyclerView grid;
  private View button;

  /**
   * Each test has its own app, so each waits for its own load of 3 items before building the
   * activity.
   */
  private void open() {
    assertTrue(idleUntil(10000, () -> app.wallpaperItems.size() == 3));
    activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
    grid = activity.findViewById(R.id.list);
    button = activity.findViewById(R.id.btn_select_wallpaper);
  }

  /**
   * The child index equals the position only while all rows are on screen with none scrolled away,
   * as with these three.
   */
  private View row(int position) {
    return grid.getChildAt(position);
  }

  private void tap(int position) {
    row(position).findViewById(R.id.wallpaper).performClick();
    // Runs the looper for 100 ms so work posted by the click has run before the next check.
    idleUntil(100, () -> false);
  }

  /**
   * A row counts as marked when its checkImage is VISIBLE.
   */
  private boolean checked(int position) {
    return row(position).findViewById(R.id.checkImage).getVisibility() == View.VISIBLE;
  }

  private String buttonText() {
    return ((TextView) activity.findViewById(R.id.text_unselected_btn)).getText().toString();
  }

  private Notification reminder() {
    // Returns null when no notification with id 333 is showing, which the tests use to assert
    // there is no reminder.
    return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(333);
  }

  @Test
  public void gridShowsTheAppsWallpapersInTwoColumnsWithThumbnails() {
    open();
    // Two columns, set through setupRecycler.
    assertEquals(2, grid.getNumColumns());
    // Thumbnails load asynchronously, so the test waits until the first and last rows have a
    // drawable.
    assertTrue(idleUntil(10000, () -> grid.getChildCount() == 3
            && ((ImageView) row(0).findViewById(R.id.wallpaper)).getDrawable() != null
            && ((ImageView) row(2).findViewById(R.id.wallpaper)).getDrawable() != null));
  }

  @Test
  public void tappingWallpapersMovesTheCheckMarkAndArmsTheButton() {
    open();
    // With nothing selected, the button has no effect: its tag stays null and no toast appears.
    button.performClick();
    assertNull(button.getTag());
    assertNull(ShadowToast.getLatestToast());

    tap(0);
    assertTrue(checked(0));
    tap(1);
    // Only one mark at a time: tapping row 1 clears row 0.
    assertFalse(checked(0));
    assertTrue(checked(1));
    assertEquals(app.getString(R.string.ready_to_set), button.getTag());
    assertEquals(app.getString(R.string.set_wallpaper), buttonText());
  }

  @Test
  public void setPutsTheMarkedImageOnTheWallpaperAndArmsView() {
    assertTrue(idleUntil(10000, () -> app.wallpaperItems.size() == 3));
    // Marking item 2 in the shared list before the activity is built makes the grid open with it
    // preselected, so the button can set it without a tap.
    app.wallpaperItems.get(2).selected = true;
    open();
    button.performClick();
    // Collects garbage while it waits: the load's target must outlive it.
    assertTrue(idleUntil(10000, () -> {
      System.gc();
      // The tag moves to ready_to_view once the wallpaper has been set.
      return app.getString(R.string.ready_to_view).equals(button.getTag());
    }));
    assertEquals("Wallpaper Set Successfully!", ShadowToast.getTextOfLatestToast());
    assertEquals(app.getString(R.string.view_wallpaper), buttonText());
    assertEquals(0xFF6A1B9A, shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM)
            .getPixel(0, 0));
    // Tapping another row clears the preselected mark of item 2.
    tap(0);
    assertFalse(checked(2));
  }

  @Test
  public void anImageThatFailsToLoadSetsNothing() {
    assertTrue(idleUntil(10000, () -> app.wallpaperItems.size() == 3));
    // Replaces item 0 with a URL under the server that the test expects to fail to load.
    app.wallpaperItems.set(0, new WallpaperItem(app.getString(R.string.server_url) + "images/missing.png"));
    open();
    tap(0);
    button.performClick();
    // Waits for message "6" under tag "wqwqw", which this test takes as the failed load having
    // been handled.
    assertTrue(idleUntil(10000, () -> ShadowLog.getLogsForTag("wqwqw").stream().anyMatch(l -> l.msg.equals("6"))));
    // Extra time so that a late set would show up below.
    idleUntil(300, () -> false);
    assertNull(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM));
    // A failed load leaves the button armed to set, not moved to view.
    assertEquals(app.getString(R.string.ready_to_set), button.getTag());
  }

  @Test
  public void viewGoesHomeAndRemindsThreeSecondsLaterUntilTheUserWentToRate() {
    open();
    tap(0);
    // Arms the view state directly, without setting a wallpaper.
    activity.showViewButton();
    button.performClick();
    // Viewing opens the home screen and finishes the activity.
    assertTrue(shadowOf(activity).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
    assertTrue(activity.isFinishing());

    // The reminder is due exactly 3000 ms of looper time after the click: absent at 2900, present
    // at 3000.
    idleFor(2900);
    assertNull(reminder());
    idleFor(100);
    // Tapping the reminder opens MainScreenActivity.
    Intent opens = shadowOf(reminder().contentIntent).getSavedIntents()[0];
    assertEquals(MainScreenActivity.class.getName(), opens.getComponent().getClassName());

    ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
    // commit writes at once, so the activity built next reads onetimeRate, the key
    // RateScreenActivity sets.
    PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("onetimeRate", true).commit();
    open();
    tap(0);
    activity.showViewButton();
    button.performClick();
    // Well past 3 s with onetimeRate set, no reminder is posted.
    idleFor(5000);
    assertNull(reminder());
  }

  @Test
  public void offlineShowsNoInternetAndReloadChecksAgainAndSetsUpAds() {
    ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    // No active network makes checkConnection show the no-internet layout.
    shadowOf(connectivity).setActiveNetworkInfo(null);
    open();
    View noInternet = activity.findViewById(R.id.noInternetLayoutId);
    assertEquals(View.VISIBLE, noInternet.getVisibility());
    assertEquals(View.GONE, grid.getVisibility());

    // A connected Wi-Fi network, so the reload's check below finds the device online.
    shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    activity.findViewById(R.id.reloadInternet).performClick();
    assertEquals(View.GONE, noInternet.getVisibility());
    assertEquals(View.VISIBLE, grid.getVisibility());
    // Any AdsHelper log means AdsHelper.init ran during this flow.
    assertFalse(ShadowLog.getLogsForTag("AdsHelper").isEmpty());
  }
}
