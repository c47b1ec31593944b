package com.a.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import com.a.a.g.a.f_2;
import com.a.a.g.b.b_2;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for the image loader that the app reaches as c_2: a(url) then a(ImageView) or a(target)
 * fetches the URL off the main thread, decodes it with BitmapFactory and hands the bitmap on, on the
 * main thread; a failed load leaves the view or target as it was.
 */
public class c_2 {

  private String url;

  public static c_2 a(Activity activity) {
    return new c_2();
  }

  public static c_2 b(Context context) {
    return new c_2();
  }

  /** Bitmap mode: every load of this stand-in gives a bitmap. */
  public c_2 f() {
    return this;
  }

  public c_2 a(String url) {
    this.url = url;
    return this;
  }

  /** A view reused for another URL before this load answers keeps the newer one's bitmap. */
  public void a(final ImageView view) {
    final String wanted = url;
    view.setTag(wanted);
    a(new f_2<Bitmap>() {
      @Override
      public void a(Bitmap resource, b_2<? super Bitmap> transition) {
        if (wanted.equals(view.getTag())) {
          view.setImageBitmap(resource);
        }
      }
    });
  }

  public void a(final f_2<Bitmap> target) {
    final String source = url;
    final Handler mainHandler = new Handler(Looper.getMainLooper());
    new Thread(() -> {
      try (InputStream in = new URL(source).openStream()) {
        final Bitmap bitmap = BitmapFactory.decodeStream(in);
        if (bitmap != null) {
          mainHandler.post(() -> target.a(bitmap, null));
        }
      } catch (IOException e) {
        Log.w("c_2", "cannot load " + source + ": " + e);
      }
    }).start();
  }
}
