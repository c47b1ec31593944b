package c.a.a.a;

import android.util.Log;

/** Stand-in for the analytics tracker: it reports nothing and logs each event it is sent. */
public class a_2 {

  public void a(String category, String action) {
    Log.i("Tracker", category + ": " + action);
  }
}
