package com.talnerix.flavorstheme.helper;

import com.talnerix.flavorstheme.model.WallpaperItem;
import com.talnerix.flavorstheme.screen.wallpapers.WallpaperAdapter;

import java.util.List;

/** Hands a loaded wallpaper list to the grid's adapter, which redraws. */
public class ListUpdater {

  public void update(WallpaperAdapter adapter, List<WallpaperItem> items) {
    adapter.setItems(items);
  }
}
