/*
 * Binds WallpaperItem entries to row_wallpaper cards and keeps a single selection. Each item's own
 * selected flag decides whether its check mark shows. selectedPosition remembers which item to
 * clear on the next tap. Binding a selected item also calls showSetButton and onWallpaperSelected,
 * so the activity follows whatever is shown as selected. Flags are written into the list passed
 * in, so they outlast this adapter when that list is shared.
 */
package com.talnerix.flavorstheme.screen.wallpapers;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.a.a.c_2;
import com.keyboard.plus.skin.update.R;
import com.talnerix.flavorstheme.model.WallpaperItem;
import c.a.a.a.a_2;

import java.util.List;

public class WallpaperAdapter extends RecyclerView.a_2 {

  private List<WallpaperItem> items;
  private Activity activity;
  /**
   * -1 means no tap yet. After the first tap it holds the index of the item whose flag was last
   * set here.
   */
  private int selectedPosition = -1;
  private WallpaperListener listener;
  private final a_2 tracker;


  protected WallpaperAdapter(Activity activity,
                             List<WallpaperItem> items,
                             a_2 tracker,
                             WallpaperListener listener) {
    this.items = items;
    this.activity = activity;
    this.tracker = tracker;
    this.listener = listener;
    Log.d("afasasdasddfas", "WallpaperAdapter");
  }

  @Override
  public int a() {
    // Returns the size of the current list, which setItems can replace.
    return items.size();
  }

  @Override
  public int a(int position) {
    // Every position gets view type 2.
    return 2;
  }

  @Override
  public RecyclerView.x a(ViewGroup parent, int viewType) {
    return createViewHolder(parent, viewType);
  }

  @Override
  public void a(RecyclerView.x holder, int position) {
    bindWallpaper((ViewHolder) holder, position);
  }


  @Override
  public void a(RecyclerView recyclerView) {
    super.a(recyclerView);

  }

  public void bindWallpaper(ViewHolder holder, final int position) {

    // Selection is read from the item's flag, not from selectedPosition, so a recycled view shows
    // the state of the item now bound to it.
    final WallpaperItem wallpaper = items.get(position);

    c_2.b(activity.getApplicationContext())
            .a(wallpaper.getImageUrl())

            .a(holder.wallpaperImage);
    if (wallpaper.selected) {
      holder.checkImage.setVisibility(View.VISIBLE);
      // Runs on every bind of the selected item, so scrolling it back into view reports it to the
      // listener again.
      listener.showSetButton();
      listener.onWallpaperSelected(position);
    } else {
      holder.checkImage.setVisibility(View.GONE);
    }

    // The click handler uses the position captured at bind time.
    holder.wallpaperImage.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // Deselect the previous item, or the one still flagged from an earlier visit, before
        // marking the tapped one
        for (int i = 0; selectedPosition == -1 && i < items.size(); i++) {
          if (items.get(i).selected) {
            selectedPosition = i;
          }
        }
        // The lookup loop above stops at the first flagged item. For example, with
        // selectedPosition 3 and a tap on 7, item 3 is cleared, item 7 is flagged, and c is called
        // for each. Tapping the same item clears and resets it, so it ends selected.
        if (selectedPosition != -1) {
          items.get(selectedPosition).selected = false;
          c(selectedPosition);
          selectedPosition = position;
          items.get(selectedPosition).selected = true;
          c(selectedPosition);
        } else {
          selectedPosition = position;
          items.get(selectedPosition).selected = true;
          c(selectedPosition);
        }
        listener.onWallpaperSelected(position);
      }
    });


  }

  /**
   * Swaps the list reference and calls c. selectedPosition is kept as it was.
   */
  public void setItems(List<WallpaperItem> items) {
    this.items = items;
    c();
  }

  public ViewHolder createViewHolder(ViewGroup parent, int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

    View view = layoutInflater.inflate(R.layout.row_wallpaper, parent, false);
    return new ViewHolder(view);
  }

  protected static class ViewHolder extends RecyclerView.x {

    public CardView cardView;
    public ImageView wallpaperImage;
    public ImageView checkImage;

    ViewHolder(View view) {
      super(view);
      cardView = view.findViewById(R.id.cardView);
      wallpaperImage = view.findViewById(R.id.wallpaper);
      checkImage = view.findViewById(R.id.checkImage);
    }
  }
}
