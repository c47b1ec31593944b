package android.support.v7.app;

import android.app.Activity;

/** Stand-in for the support library's compat activity: a plain android.app.Activity. */
public class c_2 extends Activity {
}
