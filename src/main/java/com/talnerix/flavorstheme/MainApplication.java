/*
 * Starts the app: onCreate makes the tracker, points ApiClient at the server_url string and
 * enqueues the wallpaper request. The reply comes back on the main thread through ApiClient's
 * callback executor. A 200 refills wallpaperItems and posts a WallpapersLoadedEvent holding that
 * same list on the default EventBus, so screens registered at that moment receive it.
 */
package com.talnerix.flavorstheme;

import android.app.Application;
import android.util.Log;

import com.keyboard.plus.skin.update.R;
import com.talnerix.flavorstheme.api.ApiClient;
import com.talnerix.flavorstheme.model.WallpaperItem;
import com.talnerix.flavorstheme.model.WallpapersLoadedEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import c.a.a.a.a_2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Holds the tracker and the wallpaper list that the screens share, loaded from the server at start. */
public class MainApplication extends Application {

  /** Filled in place, so every holder of this list sees the loaded items. */
  public final List<WallpaperItem> wallpaperItems = new ArrayList<>();
  public a_2 tracker;

  @Override
  public void onCreate() {
    super.onCreate();
    tracker = new a_2();
    // Must run before loadWallpapers, because ApiClient.getInstance returns null until init has
    // been called.
    ApiClient.init(getString(R.string.server_url));
    loadWallpapers();
  }

  /**
   * Uses the tracker passed in, not this object's field.
   */
  public void sendEvent(a_2 tracker, String action) {
    tracker.a("Action", action);
  }

  void loadWallpapers() {
    ApiClient.getInstance().getService().getWallpapers().enqueue(new Callback<List<String>>() {
      @Override
      public void onResponse(Call<List<String>> call, Response<List<String>> response) {
        // Any other status leaves the list as it was and posts no event.
        if (response.code() == 200) {
          // Cleared first so a reload replaces the items: with 3 loaded and a reload of 3, the
          // size stays 3, not 6.
          wallpaperItems.clear();
          for (String url : response.body()) {
            wallpaperItems.add(new WallpaperItem(url));
          }
          EventBus.getDefault().post(new WallpapersLoadedEvent(wallpaperItems));
        }
      }

      @Override
      public void onFailure(Call<List<String>> call, Throwable t) {
        // Only logged: there is no retry, the list keeps its old items and no event is posted.
        Log.w("MainApplication", "wallpapers not loaded: " + t.getMessage());
      }
    });
  }
}
