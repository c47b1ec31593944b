package com.talnerix.flavorstheme.model;

/** One wallpaper of the grid: its image URL, and whether it is the one tapped. */
public class WallpaperItem {

  private final String imageUrl;
  public boolean selected;

  public WallpaperItem(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public String getImageUrl() {
    return imageUrl;
  }
}
