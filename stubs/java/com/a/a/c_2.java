package com.a.a;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.a.a.g.a.f_2;
import com.a.a.g.b.b_2;
import com.b.a.ac;
import com.b.a.t;

/**
 * Stand-in for the image loader that the app reaches as c_2: a(url) then a(ImageView) or a(target)
 * loads a URL through the t stand-in (off the main thread, answered on it) and hands the bitmap
 * on; a failed load leaves the view or target as it was.
 */
public class c_2 {

  private final Context context;
  private String url;

  private c_2(Context context) {
    this.context = context;
  }

  public static c_2 a(Activity activity) {
    return new c_2(activity);
  }

  public static c_2 b(Context context) {
    return new c_2(context);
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
    t.a(context).a(url).a(new ac() {
      @Override
      public void a(Bitmap bitmap, t.d_2 from) {
        target.a(bitmap, null);
      }

      @Override
      public void a(Drawable errorDrawable) {
      }

      @Override
      public void b(Drawable placeHolderDrawable) {
      }
    });
  }
}
