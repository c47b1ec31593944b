/*
 * Drives a staged loading animation. A worker thread increments a shared progress counter every
 * delayMs milliseconds. It posts each tick to a static Handler that updates the ProgressBar and
 * the image's ClipDrawable level, then calls advanceStage. Each time the bar reaches 100, the
 * stage advances, progress resets to 0, and the text and speed change. At stage 5 the container is
 * hidden and the loop stops. The static Handlers bind to the looper of the thread that loads the
 * class, and the image's drawable must be a ClipDrawable or startLoop throws ClassCastException.
 */
package com.talnerix.flavorstheme.utills;

import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.keyboard.plus.skin.update.R;

public class ProgressAnimator {

  /**
   * A placeholder. start calls startLoop first, which replaces it with the worker thread before
   * thread.start.
   */
  Thread thread = new Thread();
  Runnable workerRunnable;
  static Drawable progressDrawable;
  private ProgressBar progressBar;
  private ImageView image;
  private View container;
  private static ClipDrawable clipDrawable;
  /**
   * Incremented before the switch, so the first full bar shows text2 and sets a 7 ms delay. Case 1
   * is not reached from this starting value.
   */
  private int stage = 1;
  /**
   * Volatile because the main thread writes it in advanceStage while the worker reads it for each
   * sleep.
   */
  private volatile long delayMs = 15;
  /**
   * Static, so all instances share one counter. Writes hold the class lock.
   */
  private static int progress = 0;
  private static Handler uiHandler = new Handler();
  private static Handler handler = new Handler();
  private static int level = 0;
  private static int fromLevel = 0;
  private static int toLevel = 0;
  /**
   * Cleared on the main thread at stage 5. The worker sees it after its current sleep and leaves
   * the loop.
   */
  private volatile boolean running = true;

  public void start(ImageView image, ProgressBar progressBar, TextView stageText, View container) {
    this.image = image;
    this.container = container;
    this.progressBar = progressBar;
    startLoop(stageText);
    thread.start();
  }

  private static Runnable stepRunnable = new Runnable() {
    // Each run calls advanceLevel once, which posts this Runnable again while the level allows.
    @Override public void run() {
      advanceLevel(fromLevel, toLevel);
    }
  };

  /**
   * Must run after image is assigned, as start does, because the ClipDrawable is taken from it.
   */
  public void startLoop(final TextView stageText) {


    clipDrawable = (ClipDrawable) image.getDrawable();

    thread = new Thread(workerRunnable = new Runnable() {

      @Override
      public void run() {

        while (running) {
          synchronized (ProgressAnimator.class) {
            progress++;
          }

          // Each tick posts its own Runnable, which reads progress when it runs. Several queued
          // ticks can therefore show the same later value.
          handler.post(new Runnable() {

            @Override
            public void run() {

              progressBar.setProgressDrawable(progressDrawable);
              progressBar.setProgress(progress);
              // Progress 0 to 100 maps to levels 0 to 10000, the full ClipDrawable range. For
              // example, progress 40 gives level 4000.
              clipDrawable.setLevel(progress * 100);
              advanceStage(stageText);
            }
          });
          try {
            Thread.sleep(delayMs);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }

      }
    });

    thread.interrupt();
  }

  public void advanceStage(TextView stageText) {
    // Checks the bar, which was just set from progress. A stage ends on the tick where progress
    // reaches 100.
    if (progressBar.getProgress() == 100) {
      stage++;
      synchronized (ProgressAnimator.class) {
        progress = 0;
      }
      toLevel = 0;

      switch (stage) {
        case 1:
          stageText.setText(R.string.text1_logo);
          break;
        case 2:
          stageText.setText(R.string.text2_logo);
          delayMs = 7;
          break;
        case 3:
          stageText.setText(R.string.text3_logo);
          delayMs = 12;
          break;
        case 4:

          delayMs = 20;
          stageText.setText(R.string.text4_logo);
          break;
        case 5:
          container.setVisibility(View.GONE);
          running = false;
          break;
      }
    }
  }

  /**
   * from is not read. The level rises by 100 per call and is reposted every 30 ms while it is at
   * or below to. For example, with to 300 and level 0, the calls give 100, 200, 300 and 400, and
   * the last one removes the callback.
   */
  private static void advanceLevel(int from, int to) {

    level += 100;
    clipDrawable.setLevel(level);
    if (level <= to) {
      uiHandler.postDelayed(stepRunnable, 30);
    } else {
      uiHandler.removeCallbacks(stepRunnable);
    }
  }
}
