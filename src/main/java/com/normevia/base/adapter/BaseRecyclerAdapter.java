package com.normevia.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Adapter over a list of items: subclasses give the item layout and fill each holder.
 * Item clicks report the holder's position in the RecyclerView; in an XRecyclerView that is
 * the data index + 1, the refresh header being at 0.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<BaseRecyclerViewHolder> {

    /** Receives item clicks. */
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    private final Context context;
    private final List<T> data;
    private OnItemClickListener onItemClickListener;

    /**
     * @param data           the live list shown, returned by getData
     * @param isOpenLoadMore unused: paging is done by the XRecyclerView
     */
    public BaseRecyclerAdapter(Context context, List<T> data, boolean isOpenLoadMore) {
        this.context = context;
        this.data = data;
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract void bindData(BaseRecyclerViewHolder holder, int position, T item);

    @NonNull
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(getItemLayoutId(viewType), parent, false);
        BaseRecyclerViewHolder holder = new BaseRecyclerViewHolder(view);
        view.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, holder.getLayoutPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseRecyclerViewHolder holder, int position) {
        bindData(holder, position, data.get(position));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /** Replaces the items. */
    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Appends the items. */
    public void addMoreData(List<T> list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
