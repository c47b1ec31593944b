/*
 * Shows the shared wallpaper list and sets the chosen image as the device wallpaper.
 * WallpaperAdapter reports taps through onWallpaperSelected and showSetButton. The select button's
 * tag drives a two-step flow. While it is ready-to-set, a click runs applyWallpaper. A successful
 * load calls showViewButton, which retags the button ready-to-view. The next click then opens the
 * home screen, schedules a promo notification and finishes the task. The reload button rechecks
 * the connection and sets up ads again.
 */
package com.talnerix.flavorstheme.screen.wallpapers;

import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.a.a.c_2;
import com.a.a.g.a.f_2;
import com.keyboard.plus.skin.update.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.talnerix.flavorstheme.MainApplication;
import com.talnerix.flavorstheme.api.AdConfig;
import com.talnerix.flavorstheme.helper.ListUpdater;
import com.talnerix.flavorstheme.model.WallpaperItem;
import com.talnerix.flavorstheme.model.WallpapersLoadedEvent;
import com.talnerix.flavorstheme.screen.AdsHelper;
import com.talnerix.flavorstheme.screen.BaseActivity;
import com.talnerix.flavorstheme.screen.main.MainScreenActivity;
import com.talnerix.flavorstheme.utills.AppUtils;
import c.a.a.a.a_2;

import java.io.IOException;
import java.util.List;

public class WallpaperActivity extends BaseActivity implements WallpaperListener {

  protected RelativeLayout bannerContainer;
  private AdsHelper adsHelper;
  private LinearLayout noInternetContainer;
  private ListUpdater listUpdater;
  private TextView reloadButton;
  public WallpaperAdapter adapter;
  private List<WallpaperItem> wallpapers;
  /**
   * Index into wallpapers of the item to apply. It stays 0 until the adapter reports a selection
   * and is read again inside the Picasso callbacks.
   */
  private int selectedPosition;
  private RelativeLayout selectWallpaperButton;
  private TextView actionText;
  public WallpaperManager wallpaperManager;
  private a_2 tracker;
  /**
   * Set only by the view-wallpaper click, just before finish. onResume then reopens the main
   * screen if this instance resumes again.
   */
  private boolean returnToMain;
  /** Picasso holds its targets weakly; this keeps the wallpaper load's target until it answers. */
  private Target wallpaperTarget;

  /**
   * The image URL is read from wallpapers at selectedPosition, not from the parameter, so that
   * field must be current when this runs. Loading is asynchronous, and the method returns before
   * the target callbacks fire.
   */
  private void applyWallpaper(String wallpaperUrl) {

    Log.d("wqwqw", "1");
    final WallpaperManager myWallpaperManager = WallpaperManager.getInstance(this);
    Log.d("wqwqw", "2");


    // Picasso calls onPrepareLoad before fetching unless the image is already in its memory cache.
    // In that case onBitmapLoaded can run before into returns.
    Picasso.with(this).load(wallpapers.get(selectedPosition).getImageUrl()).into(wallpaperTarget = new Target() {
      @Override
      public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        try {
          Log.d("wqwqw", "3");
          // The current wallpaper is cleared only now that the new image is here.
          myWallpaperManager.clear();
          // Both clear and setBitmap can throw IOException, which lands in the catch below with a
          // centered failure toast.
          myWallpaperManager.setBitmap(bitmap);
          Log.d("wqwqw", "4");
          Toast.makeText(WallpaperActivity.this, "Wallpaper Set Successfully!", Toast.LENGTH_SHORT).show();
          // Only this success path switches the button to its view state. On failure it stays
          // ready-to-set, so another click retries.
          showViewButton();
        } catch (IOException e) {
          Toast toast = Toast.makeText(WallpaperActivity.this, "Setting Wallpaper Failed!", Toast.LENGTH_SHORT);
          toast.setGravity(Gravity.CENTER, 0, 0);
          toast.show();
          Log.d("wqwqw", " onPrepareLoad: " + e.getMessage());
          e.printStackTrace();
        }
      }

      // Only reports the failure. The button tag is left as it was, so the user can tap again.
      @Override
      public void onBitmapFailed(Drawable errorDrawable) {
        Log.d("wqwqw", "6");
        Toast toast = Toast.makeText(WallpaperActivity.this, "Setting Wallpaper Failed!", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
      }

      @Override
      public void onPrepareLoad(Drawable placeHolderDrawable) {
        Log.d("wqwqw", "7");

        // The position is read again at prepare time, so this load targets the item selected when
        // Picasso calls back.
        String url = wallpapers.get(selectedPosition).getImageUrl();

        // Fallback loader that sets the wallpaper once the bitmap is ready
        c_2.a(WallpaperActivity.this).f().a(url).a(new f_2<Bitmap>() {
          @Override
          public void a(Bitmap resource, com.a.a.g.b.b_2<? super Bitmap> transition) {

            try {
              // This path neither clears the old wallpaper first nor switches the button to its
              // view state.
              myWallpaperManager.setBitmap(resource);
            } catch (IOException e) {
              Toast toast = Toast.makeText(WallpaperActivity.this, "Setting wallpaper Failed!", Toast.LENGTH_SHORT);
              toast.setGravity(Gravity.CENTER, 0, 0);
              toast.show();
              e.printStackTrace();
            }

          }
        });

        Toast toast = Toast.makeText(WallpaperActivity.this, "Please wait until the wallpaper is set...", Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
      }
    });

    Log.d("wqwqw", "8.0");

  }


  /**
   * The wallpapers list and the tracker come from the application object, so the adapter's
   * selection flags persist there across visits. recyclerView and noInternetLayout are inherited
   * from BaseActivity. noInternetLayout must be found before reloadButton, which is looked up
   * inside it.
   */
  private void initViews() {

    recyclerView = findViewById(R.id.list);
    wallpapers = ((MainApplication)getApplication()).wallpaperItems;
    tracker = ((MainApplication)getApplication()).tracker;
    noInternetLayout = findViewById(R.id.noInternetLayoutId);
    noInternetContainer = findViewById(R.id.noInternetContainer);

    selectWallpaperButton = findViewById(R.id.btn_select_wallpaper);

    actionText = findViewById(R.id.text_unselected_btn);

    reloadButton = noInternetLayout.findViewById(R.id.reloadInternet);

    listUpdater = new ListUpdater();

    // This activity handles clicks for both buttons, and onClick dispatches by view id.
    reloadButton.setOnClickListener(this);
    selectWallpaperButton.setOnClickListener(this);

    bannerContainer = findViewById(R.id.containerBanner);
    // The activity is passed twice, once as the Activity and once as the WallpaperListener that
    // receives selection callbacks.
    adapter = new WallpaperAdapter(this, wallpapers, tracker, this);
    setupRecycler(this, recyclerView, adapter, 2);
  }


  /**
   * Views must exist before checkConnection runs. wallpaperManager is assigned last, while
   * applyWallpaper fetches its own instance.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_wallpaper);
    Log.d("wqwqw", "onCreate");
    initViews();
    checkConnection();
    wallpaperManager = WallpaperManager.getInstance(this);
  }


  @Override
  protected void onDestroy() {
    Log.d("Asdfasdf", "onDestroy " + returnToMain);

    super.onDestroy();
  }

  @Override
  public void onWallpapersLoaded(WallpapersLoadedEvent event) {
    listUpdater.update(adapter, event.getItems());
  }

  /**
   * In this class it is called only from the reload click.
   */
  protected void setupAds() {
    adsHelper = AdsHelper.create(this, AdConfig.getConfig());
    adsHelper.init(getPackageName());
  }

  @Override
  public void onWallpaperSelected(int position) {
    selectedPosition = position;
  }

  /**
   * onClick compares the tag, not the label, with the ready_to_view string. The tag and the text
   * must therefore change together.
   */
  public void showViewButton() {
    selectWallpaperButton.setTag(getString(R.string.ready_to_view));
    actionText.setText(R.string.view_wallpaper);
    selectWallpaperButton.setBackground(getResources().getDrawable(R.drawable.view_button));
  }

  /**
   * The adapter calls this on every bind of a selected item, so the button returns to ready-to-set
   * whenever that row is shown again.
   */
  @Override
  public void showSetButton() {
    actionText.setText(R.string.set_wallpaper);
    selectWallpaperButton.setBackground(getResources().getDrawable(R.drawable.select_button));
    actionText.setGravity(Gravity.CENTER);
    selectWallpaperButton.setTag(getString(R.string.ready_to_set));
  }

  /**
   * Fires after 3000 ms unless the onetimeRate preference is set. Tapping the notification opens
   * MainScreenActivity.
   */
  public void schedulePromoPush() {
    AppUtils.scheduleRatePush(3000, this,
            "Are you ready for more?",
            "Check out other amazing wallpapers!",
            new Intent(this, MainScreenActivity.class), tracker);
  }

  @Override
  protected void onResume() {
    super.onResume();
    Log.d("Asdfasdf", "onResume wall activity " + returnToMain);
    if (returnToMain) {
      startActivity(new Intent(this, MainScreenActivity.class));
    }
  }

  @Override
  public void onBackPressed() {
    Log.d("wqwqw", "back");
    super.onBackPressed();
  }

  /**
   * Tags are compared with string resources, so a null tag (no selection reported yet) makes the
   * select button do nothing.
   */
  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_select_wallpaper:

        if (selectWallpaperButton.getTag() != null) {
          if (selectWallpaperButton.getTag().equals(getString(R.string.ready_to_set))) {
            Log.d("wqwqw", "0.0");
            applyWallpaper(wallpapers.get(selectedPosition).getImageUrl());
          } else if (selectWallpaperButton.getTag().equals(getString(R.string.ready_to_view))) {
            Log.d("wqwqw", "0.1");
            Intent startMain = new Intent(Intent.ACTION_MAIN);
            startMain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startMain.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            startMain.addCategory(Intent.CATEGORY_HOME);
            startActivity(startMain);
            // The flag is set, the push is scheduled, and then finish and finishAffinity close
            // this activity and the ones below it in the task that share its affinity.
            returnToMain = true;
            schedulePromoPush();
            finish();
            finishAffinity();
          }
        }
        break;
      // Retries the connection check and ad setup after an offline state.
      case R.id.reloadInternet:
        checkConnection();
        setupAds();
        break;

    }
  }
}
