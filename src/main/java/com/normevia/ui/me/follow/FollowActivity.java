/*
 * Lists the users the current user follows, in a paged pull-to-refresh list driven by
 * FollowPresenter through the view callbacks at the bottom. Tapping a row first asks
 * FindUserReleaseModel for that member's release. A non-null result opens its detail page, while a
 * null result or an error falls back to goInfo. goInfo loads the member's profile and opens
 * InfoActivity with it. Every success or error callback ends the list's loading state.
 */
package com.normevia.ui.me.follow;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.base.CallBack;
import com.normevia.base.adapter.BaseRecyclerAdapter;
import com.normevia.base.adapter.BaseRecyclerViewHolder;
import com.normevia.bean.FindFollowUserListBean;
import com.normevia.bean.FindMemberBean;
import com.normevia.bean.FindUserReleaseBean;
import com.normevia.bean.ReleaseInfoDetailBean;
import com.normevia.request.FindMemberRequest;
import com.normevia.request.FindUserReleaseRequest;
import com.normevia.ui.detail.DetailActivity;
import com.normevia.ui.dynamic.FindUserReleaseModel;
import com.normevia.ui.me.info.FindMemberModel;
import com.normevia.ui.me.info.InfoActivity;
import com.normevia.util.Toast;
import com.normevia.widget.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

@AFI(contentViewId = R.layout.activity_follow, titleResId = R.string.activity_follow)
public class FollowActivity extends BaseActivity<FollowContract.Presenter> implements FollowContract.View {
    @BindView(R.id.follow_list)
    XRecyclerView mList;


    /**
     * Opens this screen from any context; no extras are passed.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FollowActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        // FollowPresenter's constructor calls setPresenter on this activity, which stores it in
        // presenter.
        new FollowPresenter(this);
    }

    /**
     * Created in initList. It holds rows in the order the presenter delivers them: a refresh
     * replaces them and a load-more appends.
     */
    BaseRecyclerAdapter<FindFollowUserListBean.RowsBean> adapter;
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initList();
        // Runs after initList, so the adapter and loading listener exist before the first load.
        mList.refresh();
    }


    private void initList() {
        //线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        //垂直排列方式
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(layoutManager);

        Paint dividerPaint = new Paint();
        dividerPaint.setColor(getResources().getColor(R.color.line));

        // Reserves 1 pixel under each row and paints a line there under every visible row except
        // the last.
        mList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 1;
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int childCount = parent.getChildCount();
                int padLeft = parent.getPaddingLeft();
                int padRight = parent.getWidth() - parent.getPaddingRight();
                for (int i = 0; i < childCount - 1; i++){
                    View child = parent.getChildAt(i);
                    c.drawRect(padLeft, child.getBottom(), padRight, child.getBottom() + 1, dividerPaint);
                }
            }
        });

        mList.setArrowImageView(R.drawable.iconfont_downgrey);
        // Refresh and load-more both go to the presenter, which needs no activity here.
        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.refreshData();
            }

            @Override
            public void onLoadMore() {
                presenter.loadMoreData();
            }
        });

        adapter = new BaseRecyclerAdapter<FindFollowUserListBean.RowsBean>(activity, new ArrayList<>(), false) {

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, FindFollowUserListBean.RowsBean item) {

                // Fills the avatar and nickname, then sets the ID line to the text "ID: " followed
                // by getOnlyId.
                holder.setImageHead(R.id.item_follow_head, item.getHeadImgUrlPath())
                        .setText(R.id.item_follow_name, item.getNickName())
                        .setText(R.id.item_follow_id, "ID: " + item.getOnlyId());
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_follow;
            }
        };
        mList.setAdapter(adapter);

        adapter.setOnItemClickListener((view, i) -> {
            FindUserReleaseRequest request1 = new FindUserReleaseRequest();
            // The click position runs one ahead of the data index, so i - 1 picks the row;
            // position 1 maps to the first row. The id is read now, before the request, so both
            // callbacks use the tapped row.
            String memberId = adapter.getData().get(i-1).getMemberId();
            request1.setMemberId(memberId);
            new FindUserReleaseModel(request1, new CallBack<FindUserReleaseBean>() {
                @Override
                public void onSuccess(FindUserReleaseBean result) {
                    if (result != null) {
                        // A non-null release opens its detail page with its id and type; the last
                        // argument is always 0.0 here.
                        DetailActivity.start(activity, result.getId(), result.getType(), 0.0);
                    } else {
                        // Uses the member id taken from the row when it was tapped.
                        goInfo(memberId);
                    }
                }

                @Override
                public void onError(String msg) {
                    // A failed lookup also falls back to the member's profile page.
                    goInfo(memberId);
                }
            });
        });
    }

    /**
     * Loads the member by id, then opens InfoActivity. On error, only a toast is shown and nothing
     * opens.
     */
    final void goInfo(String id) {
        new FindMemberModel(new FindMemberRequest(id), new CallBack<FindMemberBean>() {
            @Override
            public void onSuccess(FindMemberBean result) {
                // Gson writes the result as JSON and parses it back as MemberBean. Fields whose
                // JSON names match are copied, and the rest keep their defaults.
                InfoActivity.start(activity, new Gson().fromJson(new Gson().toJson(result), ReleaseInfoDetailBean.MemberBean.class));
            }
            @Override
            public void onError(String msg) {
                Toast.show(msg);
            }
        });
    }

    //------------------------------------------------------------------------------------------
    //--------------------------------------接口实现-------------------------------------------
    //------------------------------------------------------------------------------------------

    @Override
    public void setPresenter(FollowContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadMoreSuccess(List<FindFollowUserListBean.RowsBean> list) {
        adapter.addMoreData(list);
        mList.loadMoreComplete();
    }

    @Override
    public void refreshSuccess(List<FindFollowUserListBean.RowsBean> list) {
        adapter.setData(list);
        mList.refreshComplete();
    }

    @Override
    public void loadMoreError(String msg) {
        // Failures are shown as a toast and still end the loading state.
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
        // Called by the presenter once the server total fits within the pages fetched.
        mList.setNoMore(true);
    }
}
