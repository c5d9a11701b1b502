/*
 * Binds album photos into fixed-height cards and, on the user's own album, offers deletion by long
 * press. A confirmed deletion sends a DeleteImgRequest with the photo id and the signed-in user's
 * id. DeleteImgListener then refreshes the activity's list or shows the error.
 */
package com.normevia.ui.me.album;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.view.ViewGroup;

import com.normevia.R;
import com.normevia.base.adapter.BaseRecyclerAdapter;
import com.normevia.base.adapter.BaseRecyclerViewHolder;
import com.normevia.bean.ImageListBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.RetrofitClient;
import com.normevia.http.UserModel;
import com.normevia.request.DeleteImgRequest;
import com.normevia.util.DialogUtil;

import java.util.List;

class AlbumAdapter extends BaseRecyclerAdapter<ImageListBean.RowsBean> {
    final AlbumActivity albumActivity;
    /**
     * Card height in pixels, set by AlbumActivity to the grid cell width so cards fill a column.
     */
    final int heightPx;

    AlbumAdapter(AlbumActivity albumActivity, Activity activity, List<ImageListBean.RowsBean> datas, boolean isOpenLoadMore, int heightPx) {
        super(activity, datas, isOpenLoadMore);
        this.albumActivity = albumActivity;
        this.heightPx = heightPx;
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.item_album;
    }

    @Override
    public void bindData(final BaseRecyclerViewHolder holder, final int position, final ImageListBean.RowsBean bean) {
        final CardView cardView = (CardView) holder.getView(R.id.item_album_parent);
        // New layout params are set on every bind, so a recycled card always gets heightPx.
        ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
        cardView.setLayoutParams(p);
        holder.setImage(R.id.item_album_im, bean.getImageUrl());
        // only the owner's own album allows deleting photos
        if (albumActivity.memberId == null || albumActivity.memberId.equals(UserModel.getUser().getId())) {
            // The adapter instance goes to DeleteImgListener so that listener can reach the
            // activity's list and refresh it.
            final AlbumAdapter self = AlbumAdapter.this;
            cardView.setOnLongClickListener(v -> {
                DialogUtil.showDialog(albumActivity.activity, "是否删除照片", (dialog, which) -> {
                    final DeleteImgRequest r = new DeleteImgRequest();
                    r.setId(bean.getId());
                    r.setMemberId(UserModel.getUser().getId());
                    RetrofitClient.getInstance().deleteImg(new HttpRequest<>(r), new DeleteImgListener(self));
                }, (dialog, which) -> {
                    dialog.dismiss();
                });
                // Returning false leaves the long press unconsumed after the dialog is shown.
                return false;
            });
        }
    }
}
