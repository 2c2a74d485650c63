/*
 * Stand-in for the support library's RecyclerView, which no registry serves as a jar: a scrolling
 * grid on the framework's GridView, with the adapter, view holder, layout manager and item touch
 * listener types that the app uses.
 */
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends GridView {

    private final List<OnItemTouchListener> touchListeners = new ArrayList<>();
    private LayoutManager layoutManager;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The grid keeps its size whatever its content; GridView needs nothing for that. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        requestLayout();
    }

    public void setAdapter(Adapter<?> adapter) {
        setAdapter(new AdapterWrapper(adapter));
    }

    /** Adds a listener that sees the grid's touches before the grid does. */
    public void a(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (layoutManager != null) {
            setNumColumns(layoutManager.getSpanCount(MeasureSpec.getSize(widthMeasureSpec)));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every listener is asked on each event, and a true answer swallows that event. The real
        // RecyclerView instead hands the rest of the gesture to the listener's onTouchEvent.
        for (OnItemTouchListener listener : touchListeners) {
            if (listener.onInterceptTouchEvent(this, event)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    public abstract static class LayoutManager {

        /** The number of columns in a grid of the given width. */
        public abstract int getSpanCount(int totalWidth);
    }

    public interface OnItemTouchListener {

        boolean onInterceptTouchEvent(RecyclerView view, MotionEvent event);
    }

    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();
    }

    /** Shows an Adapter through the GridView, reusing its holders with their views. */
    private static final class AdapterWrapper extends BaseAdapter {

        private final Adapter<ViewHolder> adapter;

        @SuppressWarnings("unchecked")
        AdapterWrapper(Adapter<?> adapter) {
            this.adapter = (Adapter<ViewHolder>) adapter;
        }

        @Override
        public int getCount() {
            return adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = convertView == null
                    ? adapter.onCreateViewHolder(parent, 0)
                    : (ViewHolder) convertView.getTag();
            holder.itemView.setTag(holder);
            adapter.onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }
}
