package com.talnerix.flavorstheme.screen;

import android.app.Activity;
import android.util.Log;

import com.talnerix.flavorstheme.api.AdConfig;

/**
 * Stand-in for the ad network's helper, which is not rebuilt here: it shows no ad and logs what it
 * is asked to set up.
 */
public class AdsHelper {

  private final AdConfig config;

  private AdsHelper(AdConfig config) {
    this.config = config;
  }

  public static AdsHelper create(Activity activity, AdConfig config) {
    return new AdsHelper(config);
  }

  public void init(String packageName) {
    Log.i("AdsHelper", "ads set up for " + packageName + ", ads call answered: " + config.adsLoaded);
  }
}
