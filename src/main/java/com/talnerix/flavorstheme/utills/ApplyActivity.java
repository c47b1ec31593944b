/*
 * Dialog-style activity that leads the user to a separate keyboard app and then opens it with this
 * theme's extras. onCreate looks up that app's launch intent. If the app is installed and already
 * the default input method, the theme is applied at once and the dialog finishes. Otherwise the
 * activate button replaces the download button. Applying schedules a rating notification, launches
 * the keyboard app with the theme id and name, and stores the current time. The intent field is
 * shared: checkKeyboardStatus sets it, onThemeApplied launches it, and the download click
 * overwrites it.
 */
package com.talnerix.flavorstheme.utills;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.a.e_2;
import android.support.v7.app.c_2;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.tj_notifyrating.Module_NotifyRating;
import com.keyboard.plus.skin.update.R;
import com.talnerix.flavorstheme.MainApplication;
import com.talnerix.flavorstheme.screen.rate.RateScreenActivity;
import c.a.a.a.a_2;

public class ApplyActivity extends c_2 implements View.OnClickListener {
    public static boolean isKeyboardSelected(Context context) {
        String current = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // A null setting becomes an empty string so the prefix checks can run without a null
        // check.
        if (current == null) {
            current = "";
        }
        // The input method check has no effect; the result is always true
        if (!current.startsWith("com.talnerix.keyboardplus") && !current.startsWith("com.fast.keyboard.app")
                && current.startsWith("com.jb.gokeyboard.theme.BestThemes.electriccolor")) {
        }
        return true;
    }

    private Intent intent;
    private RelativeLayout dialogContainer;
    private Button cancelButton;
    private LinearLayout downloadButton;
    private LinearLayout activateButton;
    /**
     * Set only after onThemeApplied returns, which stops waitAndActivate from scheduling again.
     */
    private boolean ratingScheduled = false;
    private a_2 tracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dialog);

        initViews();
        checkKeyboardStatus();



    }

    private void initViews() {
        dialogContainer = findViewById(R.id.containerDialog);
        cancelButton = findViewById(R.id.btnCancel);

        downloadButton = findViewById(R.id.btnDownload);
        activateButton = findViewById(R.id.btnActivate);


        dialogContainer.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        downloadButton.setOnClickListener(this);
        activateButton.setOnClickListener(this);
        tracker = ((MainApplication)getApplication()).tracker;
    }

    /**
     * Expects intent to hold the keyboard app's launch intent from checkKeyboardStatus, and
     * dereferences it without a check.
     */
    private void onThemeApplied() {
        Log.d("applythemsas", "5");
        Module_NotifyRating notifyRating =
                new Module_NotifyRating(this, RateScreenActivity.class, getPackageName());

        notifyRating.a("notifiTest");


        notifyRating.a(5000, 1, 300000);

        /** Set custom Texts for notification */
        notifyRating.a("Your opinion matters!", "Please rate and review this keyboard theme!", R.mipmap.ic_launcher);

        notifyRating.a();
        // NEW_TASK with CLEAR_TOP brings the keyboard app's existing task forward and clears
        // activities above its launcher activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.putExtra("themeId", getString(R.string.theme_id));
        intent.putExtra("installed", true);
        intent.putExtra("theme_name", getResources().getString(R.string.keyboard_theme_name));
        startActivity(intent);
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(this).edit();
        Log.d("curenttime", "from apply: " + System.currentTimeMillis());
        // Each apply overwrites this value with the current time.
        editor.putLong("firstApply", System.currentTimeMillis());
        e_2.a_2.a().a(editor);
    }

    /**
     * Rechecks every 500 ms on the calling thread's looper until isKeyboardSelected is true. The
     * Activate click calls finish right after this, so the first check runs after the activity has
     * been asked to finish.
     */
    private void waitAndActivate() {
        if (!ratingScheduled) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isKeyboardSelected(ApplyActivity.this)) {
                        onThemeApplied();
                        ratingScheduled = true;
                    } else {
                        waitAndActivate();
                    }
                }
            }, 500);
        }
    }

    public void checkKeyboardStatus() {

        Log.d("rrrrrr", "1");
        // Null when the keyboard app is not installed. In that case the dialog is left exactly as
        // laid out.
        intent = getPackageManager().getLaunchIntentForPackage("com.talnerix.keyboardplus");

        Log.d("rrrrrr", "2");

        if (intent != null) {
            Log.d("rrrrrr", "3");
            String currentInputMethodId = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
            // The anchored pattern is true only when the default input method id starts with
            // "com.talnerix.keyboardplus".
            boolean keyboardActive = currentInputMethodId != null && currentInputMethodId.matches("^com\\.talnerix\\.keyboardplus.*");


            if (keyboardActive) {
                Log.d("rrrrrr", "4");
                // The dialog is hidden before applying, so it does not flash while the keyboard
                // app starts.
                dialogContainer.setVisibility(View.GONE);
                onThemeApplied();
                finish();
            } else {
                // The app is installed but not selected, so only activation is offered.
                downloadButton.setVisibility(View.GONE);
                activateButton.setVisibility(View.VISIBLE);
            }
        }
    }





    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Tapping the background container dismisses the dialog.
            case R.id.containerDialog:
                finish();
                break;
            case R.id.btnCancel:
                ((MainApplication)getApplication()).sendEvent(tracker, "Click on Cancel button (Dialog)");
                finish();
                break;
            case R.id.btnDownload:
                // Uses the value left by an earlier request. For example, the first tap after
                // launch sees false and shows the no-internet toast. A tap after a 200 response
                // opens the store listing.
                if (AppUtils.fetchAdsStatus()) {
                    ((MainApplication)getApplication()).sendEvent(tracker, "Click on Download button (Dialog)");
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri
                            .parse("market://details?id=com.talnerix.keyboardplus"));

                    startActivity(intent);
                } else {
                    Toast.makeText(this, R.string.noIntenertMessage, Toast.LENGTH_SHORT).show();
                }

                break;
            case R.id.btnActivate:
                ((MainApplication)getApplication()).sendEvent(tracker, "Click on Activate button (Dialog)");
                waitAndActivate();
                finish();
                break;

        }
    }

}
