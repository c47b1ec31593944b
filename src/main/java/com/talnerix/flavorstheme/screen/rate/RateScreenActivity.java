package com.talnerix.flavorstheme.screen.rate;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.c_2;

import com.talnerix.flavorstheme.utills.AppUtils;

/**
 * Opened from the rating notification: remembers that the user went to rate, which ends the
 * reminders, and opens this app's store page.
 */
public class RateScreenActivity extends c_2 {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppUtils.savePreference(this, "onetimeRate", true);
    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    finish();
  }
}
