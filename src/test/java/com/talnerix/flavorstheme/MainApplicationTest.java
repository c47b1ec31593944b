/*
 * Checks that a wallpaper load finishing after the grid is open reaches it: the grid opens on an
 * emptied list, and a second load refills that list and its posted event redraws the grid.
 */
package com.talnerix.flavorstheme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;

import com.keyboard.plus.skin.update.R;
import com.talnerix.flavorstheme.screen.wallpapers.WallpaperActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MainApplicationTest extends AppTestSupport {

  @Test
  public void wallpapersLoadedLaterRefreshTheOpenGrid() {
    assertTrue(idleUntil(10000, () -> app.wallpaperItems.size() == 3));
    // Empties the shared list in place so the activity opens on an empty grid; the reload fills
    // this same object.
    app.wallpaperItems.clear();
    WallpaperActivity activity = Robolectric.buildActivity(WallpaperActivity.class).setup().get();
    final RecyclerView grid = activity.findViewById(R.id.list);
    assertEquals(0, grid.getChildCount());

    // Callable here because the test shares the package with MainApplication.
    app.loadWallpapers();
    assertTrue(idleUntil(10000, () -> grid.getChildCount() == 3));
    // Still 3, not 6, because the load clears the list before adding.
    assertEquals(3, app.wallpaperItems.size());
  }
}
