/*
 * Static helpers for default shared preferences, a delayed notification and an ads status request.
 * The agree flag is stored under "agree" plus a package name, so each package has its own flag,
 * and it defaults to false. scheduleRatePush posts a Runnable that builds a channel and a
 * notification and opens the caller's intent. fetchAdsStatus sends a request whose callbacks write
 * the static adsLoaded field.
 */
package com.talnerix.flavorstheme.utills;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.a.e_2;
import android.support.v4.app.z;
import android.util.Log;

import com.keyboard.plus.skin.update.R;
import com.talnerix.flavorstheme.api.ApiClient;
import c.a.a.a.a_2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppUtils {

  /**
   * Written only by the fetchAdsStatus callbacks. It is false until a request succeeds, and a
   * non-200 response leaves the previous value.
   */
  private static boolean adsLoaded;

  /**
   * A null value throws NullPointerException when it is unboxed for putBoolean. The editor is not
   * applied here but passed on.
   */
  public static void savePreference(Activity activity, String key, Boolean value) {
    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
    editor.putBoolean(key, value);
    e_2.a_2.a().a(editor);
  }


  public static void setAgreed(Context context, String packageName, boolean val) {

    PreferenceManager.getDefaultSharedPreferences(context)
            .edit()
            .putBoolean("agree" + packageName, val)
            .apply();

  }

  public static boolean isAgreed(Context context, String packageName) {

    return PreferenceManager.getDefaultSharedPreferences(context)
            .getBoolean("agree" + packageName, false);
  }

  /**
   * Nothing is scheduled once onetimeRate is true, and this method never writes that key. new
   * Handler() binds to the calling thread's looper, so the caller needs one, such as the main
   * thread. A null delay throws when it is unboxed.
   */
  public static void scheduleRatePush(Integer delay, final Activity activity, final String header, final String text, final Intent intent, final a_2 tracker) {

    if (!PreferenceManager.getDefaultSharedPreferences(activity).getBoolean("onetimeRate", false)) {

      new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {

          final NotificationManager mNotifyMgr =
                  (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);


          Bitmap icon = BitmapFactory.decodeResource(activity.getResources(),
                  R.mipmap.ic_launcher);

          // Channels exist only from API 26. The builder below names the same id, channel-01, so
          // on those versions the notification goes to this channel.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            String channelId = "channel-01";

            NotificationChannel channel = new NotificationChannel(
                    channelId,
                    "Channel Name",
                    NotificationManager.IMPORTANCE_HIGH);
            mNotifyMgr.createNotificationChannel(channel);
          }

          z.c_2 mBuilder =
                  new z.c_2(activity, "channel-01")
                          .a(R.mipmap.ic_launcher)
                          .a(header)
                          .b(text)
                          .a(icon)
                          .a(true);

          mBuilder.b(Notification.PRIORITY_MAX);


          Notification notification = mBuilder.a();

          TaskStackBuilder stackBuilder = TaskStackBuilder.create(activity);
          // The caller's Intent object is changed in place, so the extra stays on it after this
          // runs.
          intent.putExtra("isCameFromPush", true);
          stackBuilder.addNextIntent(intent);

          // Request code 0 with FLAG_UPDATE_CURRENT means a repeated call reuses the same pending
          // intent and refreshes its extras.
          PendingIntent resultPendingIntent =
                  stackBuilder.getPendingIntent(
                          0,
                          PendingIntent.FLAG_UPDATE_CURRENT);

          mBuilder.a(resultPendingIntent);
          notification.flags |= Notification.FLAG_AUTO_CANCEL;
          // Posts under the fixed id 333, so a later call replaces an earlier notification instead
          // of adding another.
          mNotifyMgr.notify(333, mBuilder.a());
        }
      }, delay);

    }
  }

  // The request runs asynchronously, so this returns the result of an earlier call
  public static boolean fetchAdsStatus() {
    // Each call sends a new request. Its result only affects the value returned by later calls.
    Call<Void> call = ApiClient.getInstance().getService().getAdsItems();

    call.enqueue(new Callback<Void>() {
      @Override
      public void onResponse(Call<Void> call, Response<Void> response) {
        // Only status 200 sets true. Other codes leave the field as it was, and onFailure resets
        // it to false.
        if (response.code() == 200) {
          Log.d("wsasasd", "getAdsItems onResponse: " + response.body());
          adsLoaded = true;
        }
      }

      @Override
      public void onFailure(Call<Void> call, Throwable t) {
        Log.d("wsasasd", "getAdsItems onFailure: " + t.getMessage());
        adsLoaded = false;
      }
    });

    return adsLoaded;
  }
}
