package com.normevia.base.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevia.util.GlideUtil;

/**
 * Holder of one {@link BaseRecyclerAdapter} item, with view look-ups and chainable setters.
 */
public class BaseRecyclerViewHolder extends RecyclerView.ViewHolder {

    public BaseRecyclerViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    public <V extends View> V getView(int id) {
        return itemView.findViewById(id);
    }

    public TextView getTextView(int id) {
        return getView(id);
    }

    public Button getButton(int id) {
        return getView(id);
    }

    public ImageView getImageView(int id) {
        return getView(id);
    }

    public BaseRecyclerViewHolder setText(int id, CharSequence text) {
        getTextView(id).setText(text);
        return this;
    }

    /** Loads the picture at url into the ImageView id. */
    public BaseRecyclerViewHolder setImage(int id, String url) {
        GlideUtil.load(url, getImageView(id));
        return this;
    }

    /** Loads the head picture at url into the ImageView id, rounded. */
    public BaseRecyclerViewHolder setImageHead(int id, String url) {
        GlideUtil.loadRound(url, getImageView(id));
        return this;
    }
}
