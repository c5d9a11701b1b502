/*
 * One page of the viewer. newInstance stores a path in the arguments. initView shows a placeholder
 * and loads the path with Glide into the LargeImageView. Taps on the picture or on the surrounding
 * layout finish the hosting activity with the pic_out exit animation.
 */
package com.normevia.widget.ninegrid;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseFragment;
import com.normevia.base.BasePresenter;
import com.normevia.base.BindView;
import com.normevia.widget.largeimage.LargeImageView;

import java.io.File;

@AFI(contentViewId = R.layout.fragment_pic)
public class PicFragment extends BaseFragment<BasePresenter> {
    public static final String PIC_URL="pic_url";
    @BindView(R.id.pic_pv)
    LargeImageView picPv;
    @BindView(R.id.parent)
    View parent;


    public static PicFragment newInstance(String path){
        Bundle args = new Bundle();
        args.putString(PIC_URL,path);
        PicFragment fragment = new PicFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView(View v) {
        Log.e("pic",""+getArguments().getString(PIC_URL));
        // Loading happens only for a non-null, non-empty path; otherwise only the placeholder is
        // shown.
        if (getArguments().getString(PIC_URL)!= null && (getArguments().getString(PIC_URL)==null ||!getArguments().getString(PIC_URL).isEmpty())){
            // Any path starting with "http" (https included) is parsed as a URL; anything else is
            // treated as a local file path, so "/sdcard/a.jpg" becomes a file URI.
            Uri uri = getArguments().getString(PIC_URL).startsWith("http")?Uri.parse(getArguments().getString(PIC_URL)):Uri.fromFile(new File(getArguments().getString(PIC_URL)));
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_default_color)
                    .error(R.drawable.ic_default_color)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerInside();
            // The placeholder is set by hand because the SimpleTarget only handles the ready
            // resource, so the placeholder and error drawables in the options never reach this
            // view.
            picPv.setImageDrawable(getResources().getDrawable(R.drawable.ic_default_color));
            picPv.setVisibility(View.VISIBLE);
            Glide.with(activity)
                    .load(uri)
                    .apply(options)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // Skips the drawable if the bound view field is null when the load
                            // finishes.
                            if (picPv!=null){
                                picPv.setImageDrawable(resource);
                            }
                        }
                    });
        }else {
            picPv.setImageDrawable(getResources().getDrawable(R.drawable.ic_default_color));
            picPv.setVisibility(View.VISIBLE);
        }
        picPv.setOnc(() -> {
            activity.finish();
            activity.overridePendingTransition(0,R.anim.pic_out);
        });
        parent.setOnClickListener(v1 -> {
            activity.finish();
            activity.overridePendingTransition(0,R.anim.pic_out);
        });
    }
}
