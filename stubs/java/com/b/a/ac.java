package com.b.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/** Stand-in for the target that the t image loader answers. */
public interface ac {

  void a(Bitmap bitmap, t.d_2 from);

  void a(Drawable errorDrawable);

  void b(Drawable placeHolderDrawable);
}
