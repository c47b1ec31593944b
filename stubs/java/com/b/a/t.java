package com.b.a;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for the image loader that the app reaches as t: a(url).a(target) calls the target's
 * b(...) first, fetches the URL off the main thread, decodes it with BitmapFactory and answers
 * a(bitmap, from) or, when it cannot, a(drawable), on the main thread.
 */
public class t {

  /** Where the image came from. */
  public enum d_2 { NETWORK }

  private String url;

  public static t a(Context context) {
    return new t();
  }

  public t a(String url) {
    this.url = url;
    return this;
  }

  public void a(final ac target) {
    target.b(null);
    final String source = url;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    new Thread(() -> {
      Bitmap bitmap = null;
      try (InputStream in = new URL(source).openStream()) {
        bitmap = BitmapFactory.decodeStream(in);
      } catch (IOException e) {
        Log.w("t", "cannot load " + source + ": " + e);
      }
      final Bitmap loaded = bitmap;
      mainHandler.post(() -> {
        if (loaded != null) {
          target.a(loaded, d_2.NETWORK);
        } else {
          target.a((Drawable) null);
        }
      });
    }).start();
  }
}
