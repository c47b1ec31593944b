package com.talnerix.flavorstheme.api;

import com.talnerix.flavorstheme.utills.AppUtils;

/** What the ads are set up with: whether the ads call had answered 200. */
public class AdConfig {

  public final boolean adsLoaded;

  private AdConfig(boolean adsLoaded) {
    this.adsLoaded = adsLoaded;
  }

  public static AdConfig getConfig() {
    return new AdConfig(AppUtils.fetchAdsStatus());
  }
}
