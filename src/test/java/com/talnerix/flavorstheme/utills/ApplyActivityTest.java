/*
 * Exercises ApplyActivity's dialog for the keyboard theme. Without the keyboard app it shows
 * Download, which opens the keyboard's store page only after an ads call has answered 200. With
 * the app it shows Activate; when the app is already the default input method, the keyboard
 * launches at once and a rating notification follows 5 s later. Tracked events are read from log
 * tag "Tracker" and ads answers from "wsasasd".
 */
package com.talnerix.flavorstheme.utills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.view.View;

import com.keyboard.plus.skin.update.R;
import com.talnerix.flavorstheme.AppTestSupport;
import com.talnerix.flavorstheme.screen.rate.RateScreenActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import stub.WallpaperServer;

public class ApplyActivityTest extends AppTestSupport {

  /**
   * Package of the keyboard app the theme targets; it is not installed unless installKeyboard
   * runs.
   */
  private static final String KEYBOARD = "com.talnerix.keyboardplus";

  /**
   * Registers a launcher activity for the package so the package manager finds it, and sets the
   * default input method to the given value.
   */
  private void installKeyboard(String defaultInputMethod) throws Exception {
    ComponentName launcher = new ComponentName(KEYBOARD, KEYBOARD + ".MainActivity");
    shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
    IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
    filter.addCategory(Intent.CATEGORY_LAUNCHER);
    shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);
    // KEYBOARD + "/.Ime" is treated as this keyboard being default (immediate launch); another
    // value leaves it non-default (Activate shown).
    Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, defaultInputMethod);
  }

  private ApplyActivity open() {
    return Robolectric.buildActivity(ApplyActivity.class).setup().get();
  }

  private static List<String> trackedEvents() {
    return ShadowLog.getLogsForTag("Tracker").stream().map(log -> log.msg).collect(Collectors.toList());
  }

  /**
   * Counts ads answers whose message contains the given kind, such as "onFailure" or "onResponse".
   */
  private static int adsAnswers(String kind) {
    return (int) ShadowLog.getLogsForTag("wsasasd").stream().filter(log -> log.msg.contains(kind)).count();
  }

  private static void assertLaunchesTheKeyboard(Intent launch) {
    assertEquals(KEYBOARD, launch.getComponent().getPackageName());
    // The launch intent must carry this package name as themeId, installed true and the theme
    // name.
    assertEquals("com.keyboard.plus.skin.update", launch.getStringExtra("themeId"));
    assertTrue(launch.getBooleanExtra("installed", false));
    assertEquals("Flavors", launch.getStringExtra("theme_name"));
  }

  @Test
  public void downloadOpensTheStoreOnlyOnceTheAdsCallHasAnswered200() throws Exception {
    ApplyActivity activity = open();
    View download = activity.findViewById(R.id.btnDownload);
    assertEquals(View.VISIBLE, download.getVisibility());
    assertEquals(View.GONE, activity.findViewById(R.id.btnActivate).getVisibility());

    // With the server down, the click's ads call fails, logged as onFailure.
    serverDown();
    download.performClick();
    assertTrue(idleUntil(10000, () -> adsAnswers("onFailure") >= 1));
    serverUp();
    // A 500 answer is not enough: after it, a click only shows the no-internet toast and starts
    // nothing.
    WallpaperServer.adsStatus = 500;
    download.performClick();
    idleUntil(1000, () -> false);
    download.performClick();
    assertEquals(app.getString(R.string.noIntenertMessage), ShadowToast.getTextOfLatestToast());
    assertNull(shadowOf(activity).getNextStartedActivity());

    WallpaperServer.adsStatus = 200;
    // This click fetches a 200; only the click after that answer opens the store.
    download.performClick();
    assertTrue(idleUntil(10000, () -> adsAnswers("onResponse") >= 1));
    download.performClick();
    assertEquals("market://details?id=" + KEYBOARD, shadowOf(activity).getNextStartedActivity().getDataString());
    // A Download click is tracked with the "(Dialog)" suffix, like the other buttons.
    assertTrue(trackedEvents().contains("Action: Click on Download button (Dialog)"));
  }

  @Test
  public void activateLaunchesTheKeyboardHalfASecondLater() throws Exception {
    // Another keyboard is default, so the dialog shows Activate instead of Download.
    installKeyboard("com.other.keyboard/.Ime");
    ApplyActivity activity = open();
    assertEquals(View.GONE, activity.findViewById(R.id.btnDownload).getVisibility());
    activity.findViewById(R.id.btnActivate).performClick();
    // The activity finishes at the click, but the keyboard launch is delayed.
    assertTrue(activity.isFinishing());
    assertEquals("Action: Click on Activate button (Dialog)", trackedEvents().get(0));
    assertNull(shadowOf(activity).getNextStartedActivity());

    // After 500 ms of looper time the launch intent has been started.
    idleFor(500);
    assertLaunchesTheKeyboard(shadowOf(activity).getNextStartedActivity());
  }

  @Test
  public void defaultKeyboardIsLaunchedAtOnceAndTheRatingReminderFollows() throws Exception {
    // This keyboard is already default, so the activity finishes in onCreate, launches it at once
    // and stores firstApply.
    installKeyboard(KEYBOARD + "/.Ime");
    ApplyActivity activity = open();
    assertTrue(activity.isFinishing());
    assertLaunchesTheKeyboard(shadowOf(activity).getNextStartedActivity());
    assertTrue(PreferenceManager.getDefaultSharedPreferences(app).contains("firstApply"));

    NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    // The rating notification is due at exactly 5000 ms: none at 4900, one at 5000.
    idleFor(4900);
    assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
    idleFor(100);
    Notification rating = shadowOf(notifications).getAllNotifications().get(0);
    assertEquals("Your opinion matters!", rating.extras.getString(Notification.EXTRA_TITLE));
    // Tapping the notification opens RateScreenActivity.
    assertEquals(RateScreenActivity.class.getName(),
            shadowOf(rating.contentIntent).getSavedIntent().getComponent().getClassName());
  }

  @Test
  public void cancelSendsItsEventAndClosesWhileTheDimAreaOnlyCloses() {
    ApplyActivity activity = open();
    activity.findViewById(R.id.btnCancel).performClick();
    assertTrue(activity.isFinishing());
    // Cancel is tracked first, with no other event before it.
    assertEquals("Action: Click on Cancel button (Dialog)", trackedEvents().get(0));

    activity = open();
    activity.findViewById(R.id.containerDialog).performClick();
    assertTrue(activity.isFinishing());
    // Logs build up within one test, so a size still at 1 shows that the dim area closed without
    // tracking.
    assertEquals(1, trackedEvents().size());
  }

  @Test
  public void rateScreenEndsTheRemindersAndOpensThisAppsStorePage() {
    RateScreenActivity activity = Robolectric.buildActivity(RateScreenActivity.class).setup().get();
    // Opening the rate screen stores onetimeRate, which stops the reminders after View.
    assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("onetimeRate", false));
    assertEquals("market://details?id=" + app.getPackageName(),
            shadowOf(activity).getNextStartedActivity().getDataString());
  }

  @Test
  public void agreementIsKeptPerPackage() {
    AppUtils.setAgreed(app, "com.one", true);
    assertTrue(AppUtils.isAgreed(app, "com.one"));
    // Agreement stored for one package does not carry over to another.
    assertFalse(AppUtils.isAgreed(app, "com.two"));
  }
}
