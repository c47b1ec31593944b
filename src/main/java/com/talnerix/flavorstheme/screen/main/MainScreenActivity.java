/*
 * Launcher screen: it sets the main layout, sends clicks on the Wallpapers and Apply buttons to
 * this activity's onClick, and starts a ProgressAnimator on four views of the layout. onClick maps
 * each button's id to the activity it starts.
 */
package com.talnerix.flavorstheme.screen.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.c_2;
import android.view.View;

import com.keyboard.plus.skin.update.R;
import com.talnerix.flavorstheme.screen.wallpapers.WallpaperActivity;
import com.talnerix.flavorstheme.utills.ApplyActivity;
import com.talnerix.flavorstheme.utills.ProgressAnimator;

/** The launcher: a loading overlay run by ProgressAnimator, over the buttons to the two screens. */
public class MainScreenActivity extends c_2 implements View.OnClickListener {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    findViewById(R.id.btnWallpapers).setOnClickListener(this);
    findViewById(R.id.btnApply).setOnClickListener(this);
    // The logo, progress bar, stage text and loading container are passed in this order; the
    // animator object is not kept.
    new ProgressAnimator().start(findViewById(R.id.logo),
            findViewById(R.id.progressBar),
            findViewById(R.id.stageText),
            findViewById(R.id.loadingContainer));
  }

  @Override
  public void onClick(View v) {
    // This switch needs the R.id values to be compile-time constants, as they are in an
    // application module; any other id does nothing.
    switch (v.getId()) {
      case R.id.btnWallpapers:
        startActivity(new Intent(this, WallpaperActivity.class));
        break;
      case R.id.btnApply:
        startActivity(new Intent(this, ApplyActivity.class));
        break;
    }
  }
}
