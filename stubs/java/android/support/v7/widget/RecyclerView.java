package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * Stand-in for the support library's RecyclerView: a GridView (columns set with setNumColumns)
 * that shows the rows of an a_2 adapter through their x holders; c(int) and c() redraw.
 */
public class RecyclerView extends GridView {

  public RecyclerView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void setAdapter(ListAdapter adapter) {
    super.setAdapter(adapter);
    ((a_2) adapter).a(this);
  }

  /** The adapter: a() row count, a(int) view type, a(ViewGroup, int) new holder, a(x, int) bind. */
  public abstract static class a_2 extends BaseAdapter {

    public abstract int a();

    /** The row's view type, handed to a(ViewGroup, int) only: GridView reuses every row alike. */
    public abstract int a(int position);

    public abstract x a(ViewGroup parent, int viewType);

    public abstract void a(x holder, int position);

    public void a(RecyclerView recyclerView) {
    }

    public void c(int position) {
      notifyDataSetChanged();
    }

    public void c() {
      notifyDataSetChanged();
    }

    @Override
    public int getCount() {
      return a();
    }

    @Override
    public Object getItem(int position) {
      return null;
    }

    @Override
    public long getItemId(int position) {
      return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
      x holder = convertView == null ? a(parent, a(position)) : (x) convertView.getTag();
      a(holder, position);
      return holder.itemView;
    }
  }

  public abstract static class x {
    public final View itemView;

    public x(View itemView) {
      this.itemView = itemView;
      itemView.setTag(this);
    }
  }
}
