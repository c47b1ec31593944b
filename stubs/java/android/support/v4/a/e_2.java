package android.support.v4.a;

import android.content.SharedPreferences;

/** Stand-in for the support library's shared-preferences compat: a_2 applies an editor. */
public final class e_2 {

  public static final class a_2 {
    private static final a_2 INSTANCE = new a_2();

    public static a_2 a() {
      return INSTANCE;
    }

    public void a(SharedPreferences.Editor editor) {
      editor.apply();
    }
  }
}
