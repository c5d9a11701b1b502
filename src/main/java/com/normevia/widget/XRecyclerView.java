package com.normevia.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevia.util.UiUtils;

import java.util.List;

/**
 * RecyclerView with pull-to-refresh and load-more. The adapter given to setAdapter is wrapped:
 * position 0 is the refresh header (so item positions are one ahead of the data) and, while
 * loading more is enabled, the last position is the load-more footer. Pulling the list down at
 * its top past the header height, or calling refresh(), calls onRefresh; stopping the scroll with
 * the last item in view calls onLoadMore unless a load is running or there is no more data.
 */
public class XRecyclerView extends RecyclerView {

    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    private final LinearLayout header;
    private final ImageView arrow;
    private final TextView headerText;
    private final TextView footer;
    private final int refreshHeight;

    private final WrapAdapter wrapAdapter = new WrapAdapter();
    private Adapter adapter;
    private LoadingListener loadingListener;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean noMore;
    private boolean loadingMoreEnabled = true;
    private float lastY = -1;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            wrapAdapter.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeChanged(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
            wrapAdapter.notifyItemRangeChanged(positionStart + 1, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeInserted(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            wrapAdapter.notifyItemRangeRemoved(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            wrapAdapter.notifyItemMoved(fromPosition + 1, toPosition + 1);
        }
    };

    public XRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public XRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        refreshHeight = UiUtils.dipToPx(context, 50);
        int padding = UiUtils.dipToPx(context, 10);

        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        header.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        arrow = new ImageView(context);
        header.addView(arrow);
        headerText = new TextView(context);
        headerText.setPadding(padding, 0, 0, 0);
        header.addView(headerText);

        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, padding, 0, padding);
        footer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        super.setAdapter(adapter == null ? null : wrapAdapter);
    }

    public void setLoadingListener(LoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setArrowImageView(int resId) {
        arrow.setImageResource(resId);
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        wrapAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the refreshing header at the top and calls onRefresh.
     */
    public void refresh() {
        if (loadingListener == null) {
            return;
        }
        refreshing = true;
        arrow.setVisibility(GONE);
        headerText.setText("正在刷新...");
        setHeight(header, refreshHeight);
        scrollToPosition(0);
        loadingListener.onRefresh();
    }

    /**
     * Hides the header; loading more is possible again until setNoMore(true).
     */
    public void refreshComplete() {
        refreshing = false;
        noMore = false;
        setHeight(header, 0);
        updateFooter();
    }

    public void loadMoreComplete() {
        loadingMore = false;
        updateFooter();
    }

    /**
     * With true the footer says there is no more data and onLoadMore is no longer called.
     */
    public void setNoMore(boolean noMore) {
        loadingMore = false;
        this.noMore = noMore;
        updateFooter();
    }

    /**
     * Drops the listener and the adapter when the screen goes away.
     */
    public void destroy() {
        loadingListener = null;
        setAdapter(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (lastY == -1) {
            lastY = e.getRawY();
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = e.getRawY() - lastY;
                lastY = e.getRawY();
                int height = header.getLayoutParams().height;
                if (!refreshing && loadingListener != null && isOnTop() && (dy > 0 || height > 0)) {
                    height = Math.max(0, height + (int) (dy / 2));
                    setHeight(header, height);
                    arrow.setVisibility(VISIBLE);
                    arrow.setRotation(height >= refreshHeight ? 180 : 0);
                    headerText.setText(height >= refreshHeight ? "释放立即刷新" : "下拉刷新");
                    return true;
                }
                break;
            default:
                lastY = -1;
                if (!refreshing) {
                    if (e.getAction() == MotionEvent.ACTION_UP && header.getLayoutParams().height >= refreshHeight) {
                        refresh();
                    } else {
                        setHeight(header, 0);
                    }
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || loadingListener == null || !loadingMoreEnabled || loadingMore || noMore
                || refreshing || adapter == null || adapter.getItemCount() == 0
                || !(getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        // The last item in view (the footer has no height while idle).
        LinearLayoutManager manager = (LinearLayoutManager) getLayoutManager();
        if (manager.findLastVisibleItemPosition() >= adapter.getItemCount()) {
            loadingMore = true;
            updateFooter();
            loadingListener.onLoadMore();
        }
    }

    /**
     * The header is in place at the top, i.e. the list is scrolled to its start.
     */
    private boolean isOnTop() {
        return header.getParent() != null && header.getTop() >= getPaddingTop();
    }

    private void updateFooter() {
        footer.setText(loadingMore ? "正在加载..." : "没有更多了");
        setHeight(footer, loadingMore || noMore ? ViewGroup.LayoutParams.WRAP_CONTENT : 0);
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }

    /**
     * Called when the list is pulled down or refresh() is called, and when its end is reached.
     */
    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * The user's adapter with the header before and the footer after its items.
     */
    @SuppressWarnings("unchecked")
    private class WrapAdapter extends Adapter<ViewHolder> {

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + (loadingMoreEnabled ? 2 : 1);
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return TYPE_HEADER;
            }
            if (position > adapter.getItemCount()) {
                return TYPE_FOOTER;
            }
            return adapter.getItemViewType(position - 1);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                // One header and one footer view: a holder that is scrolled away is dropped and
                // the view is wrapped again when it comes back.
                ViewHolder holder = new ViewHolder(viewType == TYPE_HEADER ? header : footer) {
                };
                holder.setIsRecyclable(false);
                return holder;
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            if (position > 0 && position <= adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, position - 1);
            }
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (position > 0 && position <= adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, position - 1, payloads);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                // Header and footer take a whole row of a grid.
                final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
                manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        int type = getItemViewType(position);
                        return type == TYPE_HEADER || type == TYPE_FOOTER ? manager.getSpanCount() : 1;
                    }
                });
            }
        }
    }
}
