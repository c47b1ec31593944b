package com.example.tj_notifyrating;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.z;

/**
 * Stand-in for the rating reminder module: a() posts count notifications on channel a(String),
 * the first after firstDelayMs and then one every intervalMs; a tap on one opens the target
 * activity of the given package.
 */
public class Module_NotifyRating {

  private final Context context;
  private final Intent target;
  private String channelId, title, text;
  private long firstDelayMs, intervalMs;
  private int count, icon;

  public Module_NotifyRating(Activity activity, Class<?> targetClass, String packageName) {
    context = activity.getApplicationContext();
    target = new Intent().setClassName(packageName, targetClass.getName())
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
  }

  public void a(String channelId) {
    this.channelId = channelId;
  }

  public void a(long firstDelayMs, int count, long intervalMs) {
    this.firstDelayMs = firstDelayMs;
    this.count = count;
    this.intervalMs = intervalMs;
  }

  public void a(String title, String text, int icon) {
    this.title = title;
    this.text = text;
    this.icon = icon;
  }

  public void a() {
    final NotificationManager manager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      manager.createNotificationChannel(
              new NotificationChannel(channelId, channelId, NotificationManager.IMPORTANCE_HIGH));
    }
    final PendingIntent open =
            PendingIntent.getActivity(context, 0, target, PendingIntent.FLAG_UPDATE_CURRENT);
    Handler handler = new Handler(Looper.getMainLooper());
    for (int i = 0; i < count; i++) {
      final int id = i;
      handler.postDelayed(() -> manager.notify(channelId, id,
              new z.c_2(context, channelId).a(icon).a((CharSequence) title).b(text).a(true).a(open).a()),
              firstDelayMs + i * intervalMs);
    }
  }
}
