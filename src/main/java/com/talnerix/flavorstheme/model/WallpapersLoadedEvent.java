package com.talnerix.flavorstheme.model;

import java.util.List;

/** Posted once the app has loaded the wallpaper list. */
public class WallpapersLoadedEvent {

  private final List<WallpaperItem> items;

  public WallpapersLoadedEvent(List<WallpaperItem> items) {
    this.items = items;
  }

  public List<WallpaperItem> getItems() {
    return items;
  }
}
