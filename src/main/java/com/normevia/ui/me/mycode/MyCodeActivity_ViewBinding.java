/*
 * Connects MyCodeActivity's views to its fields and click handler. The constructor looks up each
 * view by id in the given root and stores it in the activity. It gives the three layouts click
 * listeners that all forward to onViewClicked. It keeps its own references to those views so that
 * unbind can detach their listeners after clearing the activity's fields. unbind works once; a
 * second call throws.
 */
package com.normevia.ui.me.mycode;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normevia.R;

public class MyCodeActivity_ViewBinding implements Unbinder {
    private MyCodeActivity target;

    private View saveAlbumView;
    private View wxShareView;
    private View shareFriendView;

    @UiThread
    public MyCodeActivity_ViewBinding(MyCodeActivity target) {
        // With no root given, lookups search the whole window through its decor view, so the
        // content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCodeActivity_ViewBinding(final MyCodeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws, naming the quoted field, if the id is absent from the
        // layout or the view is not an ImageView.
        target.tvMyCode = Utils.findRequiredViewAsType(source, R.id.tv_my_code, "field 'tvMyCode'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.lay_save_album, "field 'laySaveAlbum' and method 'onViewClicked'");
        target.laySaveAlbum = Utils.castView(view, R.id.lay_save_album, "field 'laySaveAlbum'", LinearLayout.class);
        saveAlbumView = view;
        // DebouncingOnClickListener ignores clicks that arrive right after another one, so a quick
        // double tap starts the action once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_wx_share, "field 'layWxShare' and method 'onViewClicked'");
        target.layWxShare = Utils.castView(view, R.id.lay_wx_share, "field 'layWxShare'", LinearLayout.class);
        wxShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.lay_share_friend, "field 'layShareFriend' and method 'onViewClicked'");
        target.layShareFriend = Utils.castView(view, R.id.lay_share_friend, "field 'layShareFriend'", LinearLayout.class);
        shareFriendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCodeActivity target = this.target;
        // A null target marks a binding that was already cleared, so a second unbind throws
        // instead of passing silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvMyCode = null;
        target.laySaveAlbum = null;
        target.layWxShare = null;
        target.layShareFriend = null;

        // Removing the listeners drops the anonymous classes' hold on the activity, which they
        // capture as target.
        saveAlbumView.setOnClickListener(null);
        saveAlbumView = null;
        wxShareView.setOnClickListener(null);
        wxShareView = null;
        shareFriendView.setOnClickListener(null);
        shareFriendView = null;
    }
}
