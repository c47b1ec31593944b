/*
 * Forwards each chained setter to a framework Notification.Builder, which takes the channel id
 * only from Android O; a() builds.
 */
package android.support.v4.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;

/** Stand-in for the support library's notification compat: c_2 is its builder. */
public class z {

  public static class c_2 {
    private final Notification.Builder builder;

    public c_2(Context context, String channelId) {
      builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
              ? new Notification.Builder(context, channelId) : new Notification.Builder(context);
    }

    public c_2 a(int icon) {
      builder.setSmallIcon(icon);
      return this;
    }

    public c_2 a(CharSequence title) {
      builder.setContentTitle(title);
      return this;
    }

    public c_2 b(CharSequence text) {
      builder.setContentText(text);
      return this;
    }

    public c_2 a(Bitmap icon) {
      builder.setLargeIcon(icon);
      return this;
    }

    public c_2 a(boolean autoCancel) {
      builder.setAutoCancel(autoCancel);
      return this;
    }

    public c_2 b(int priority) {
      builder.setPriority(priority);
      return this;
    }

    public c_2 a(PendingIntent contentIntent) {
      builder.setContentIntent(contentIntent);
      return this;
    }

    public Notification a() {
      return builder.build();
    }
  }
}
