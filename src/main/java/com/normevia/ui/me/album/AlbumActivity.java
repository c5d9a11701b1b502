/*
 * Shows a member's photos in a three-column grid with pull-to-refresh and load-more, and opens a
 * full-screen viewer on tap. An album id passed through start goes to the presenter; without one,
 * the presenter falls back to the signed-in user. The list's loading listener calls the presenter,
 * whose callbacks return through the View methods to fill the adapter and end the refresh or
 * load-more indicator. AlbumAdapter reads memberId and mList from this activity.
 */
package com.normevia.ui.me.album;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.base.adapter.BaseRecyclerAdapter;
import com.normevia.bean.ImageListBean;
import com.normevia.util.Toast;
import com.normevia.util.UiUtils;
import com.normevia.widget.XRecyclerView;
import com.normevia.widget.ninegrid.PicActivity;

import java.util.ArrayList;
import java.util.List;

@AFI(contentViewId = R.layout.activity_album, titleResId = R.string.title_album)
public class AlbumActivity extends BaseActivity<AlbumContract.Presenter> implements AlbumContract.View {

    /**
     * Extra key for the member id whose album is shown; the plain start overload leaves it out.
     */
    private final static String ALB_ID = "alb_id";
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.album_list)
    XRecyclerView mList;

    private BaseRecyclerAdapter<ImageListBean.RowsBean> adapter;

    /**
     * Null when no id was passed; AlbumAdapter compares it with the signed-in user's id to decide
     * whether photos can be deleted.
     */
    String memberId;

    public static void start(Context context) {
        context.startActivity(new Intent(context, AlbumActivity.class));

    }

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, AlbumActivity.class);
        intent.putExtra(ALB_ID, id);
        context.startActivity(intent);
    }


    @Override
    protected void initPresenter() {
        new AlbumPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        memberId = getIntent().getStringExtra(ALB_ID);
        // Only a non-empty id goes to the presenter, which otherwise loads the signed-in user's
        // album; the title changes only in that case.
        if (memberId != null && !memberId.isEmpty()) {
            presenter.setMemberId(memberId);
            titleTv.setText("相册");
        }
        // initList must run before refresh so the loading listener and adapter exist when the
        // first refresh starts.
        initList();
        mList.refresh();
    }

    private void initList() {
        GridLayoutManager manager = new GridLayoutManager(activity, 3);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        mList.setLayoutManager(manager);
        final int interval = UiUtils.dipToPx(activity, 8);
        // Adapter position 0 gets only a bottom gap of half the interval. Other positions are
        // placed by position mod 3: 1 gets a full interval on the left, 0 a full interval on the
        // right and 2 half on both sides. Each also gets half an interval above and below.
        // Example: position 4 gives 4 % 3 = 1, so left is interval and right is interval / 2.
        mList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.left = 0;
                    outRect.right = 0;
                    outRect.top = 0;
                    outRect.bottom = interval / 2;
                } else {
                    if (parent.getChildAdapterPosition(view) % 3 == 1) {
                        outRect.left = interval;
                        outRect.right = interval / 2;
                        outRect.top = interval / 2;
                        outRect.bottom = interval / 2;
                    } else if (parent.getChildAdapterPosition(view) % 3 == 2) {
                        outRect.left = interval / 2;
                        outRect.right = interval / 2;
                        outRect.top = interval / 2;
                        outRect.bottom = interval / 2;
                    } else if (parent.getChildAdapterPosition(view) % 3 == 0) {
                        outRect.left = interval / 2;
                        outRect.right = interval;
                        outRect.top = interval / 2;
                        outRect.bottom = interval / 2;
                    }
                }

            }
        });
        mList.setArrowImageView(R.drawable.iconfont_downgrey);
        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.refreshAlbumData();
            }

            @Override
            public void onLoadMore() {
                presenter.loadMoreAlbumData();
            }
        });
        // Cell size is a third of the screen width minus one interval, passed to the adapter as
        // each card's height. Example: a 1080px screen and a 24px interval give (1080 - 24) / 3 =
        // 352px.
        int itemWidth = (UiUtils.getScreenWidthPx(this) - interval) / 3;
        adapter = new AlbumAdapter(this, activity, new ArrayList<>(), false, itemWidth);
        mList.setAdapter(adapter);
        // Builds the list of every loaded image URL in adapter order, so the viewer can page
        // through all photos and not only the clicked one.
        adapter.setOnItemClickListener((itemView, position) -> {
            ArrayList<String> urls = new ArrayList<>();
            for (int i = 0; i < adapter.getData().size(); i++) {
                urls.add(adapter.getData().get(i).getImageUrl());
            }
            PicActivity.start(this, urls, position - 1);
        });

    }

    @Override
    public void setPresenter(AlbumContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Each success or error callback ends the matching indicator on mList so another refresh or
     * load can start; errors also show their message as a toast.
     */
    @Override
    public void loadMoreSuccess(List<ImageListBean.RowsBean> data) {
        adapter.addMoreData(data);
        mList.loadMoreComplete();
    }

    /**
     * A refresh replaces the adapter's data instead of appending to it.
     */
    @Override
    public void refreshSuccess(List<ImageListBean.RowsBean> data) {
        adapter.setData(data);
        mList.refreshComplete();
    }

    @Override
    public void loadMoreError(String msg) {
        Toast.show(msg);
        mList.loadMoreComplete();
    }

    @Override
    public void refreshError(String msg) {
        Toast.show(msg);
        mList.refreshComplete();
    }

    @Override
    public void noMoreData() {
        // Called by the presenter once the pages loaded cover the reported total, so the list
        // stops offering load-more.
        mList.setNoMore(true);
    }
}
