/*
 * Gives subclasses a grid and a no-internet view to assign, shows one or the other by the
 * connection state, and binds an adapter with a column count. Between onStart and onStop the
 * activity is registered with the default EventBus, so a WallpapersLoadedEvent is delivered on the
 * main thread to onWallpapersLoaded. That method does nothing here, and a subclass may override
 * it.
 */
package com.talnerix.flavorstheme.screen;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.app.c_2;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talnerix.flavorstheme.model.WallpapersLoadedEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/** Base of the list screens: the grid, the no-internet layout, the loaded wallpapers' delivery. */
public abstract class BaseActivity extends c_2 implements View.OnClickListener {

  /**
   * Both views must be assigned before checkConnection runs, since it calls setVisibility on each.
   */
  protected RecyclerView recyclerView;
  protected View noInternetLayout;

  @Override
  protected void onStart() {
    super.onStart();
    // EventBus requires a @Subscribe method in the class, which onWallpapersLoaded supplies;
    // events posted while the activity is stopped are not delivered to it.
    EventBus.getDefault().register(this);
  }

  @Override
  protected void onStop() {
    // Unregistered before super.onStop, mirroring the order used in onStart.
    EventBus.getDefault().unregister(this);
    super.onStop();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onWallpapersLoaded(WallpapersLoadedEvent event) {
  }

  protected void checkConnection() {
    // Null when there is no active network, which counts as offline below.
    NetworkInfo network =
            ((ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
    boolean online = network != null && network.isConnected();
    // Exactly one of the two views is visible: online hides the no-internet layout and shows the
    // grid, offline the reverse.
    noInternetLayout.setVisibility(online ? View.GONE : View.VISIBLE);
    recyclerView.setVisibility(online ? View.VISIBLE : View.GONE);
  }

  protected void setupRecycler(Context context, RecyclerView recyclerView, RecyclerView.a_2 adapter,
                               int columns) {
    recyclerView.setNumColumns(columns);
    recyclerView.setAdapter(adapter);
  }
}
