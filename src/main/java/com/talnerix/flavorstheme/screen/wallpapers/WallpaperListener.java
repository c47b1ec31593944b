package com.talnerix.flavorstheme.screen.wallpapers;

/** What the wallpaper grid tells its screen. */
public interface WallpaperListener {

  void onWallpaperSelected(int position);

  /** A selected wallpaper is shown: the action button is to set it. */
  void showSetButton();
}
