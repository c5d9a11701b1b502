/*
 * Shows a pull-to-refresh, paged feed of posts, filtered by flags the user can change through a
 * search screen. DynamicPresenter is created in initPresenter and stores itself back through
 * setPresenter. The list's refresh and load-more callbacks pass the shared searchFlag list to it,
 * and it answers through the DynamicContract.View methods at the end, which replace or append
 * adapter rows and end the list's loading state. Each row binds author info, follow state, a popup
 * menu and an image grid. Tapping the avatar runs one or two network lookups to open either a post
 * detail screen or the member's info screen.
 */
package com.normevia.ui.dynamic;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.base.CallBack;
import com.normevia.base.adapter.BaseRecyclerAdapter;
import com.normevia.base.adapter.BaseRecyclerViewHolder;
import com.normevia.bean.DynamicInfoListBean;
import com.normevia.bean.FindMemberBean;
import com.normevia.bean.FindUserReleaseBean;
import com.normevia.bean.ReleaseInfoDetailBean;
import com.normevia.event.DyRefreshEvent;
import com.normevia.http.UserModel;
import com.normevia.request.FindMemberRequest;
import com.normevia.request.FindUserReleaseRequest;
import com.normevia.ui.detail.DetailActivity;
import com.normevia.ui.dynamic.release.ReleaseDyActivity;
import com.normevia.ui.dynamic.search.SearchActivity;
import com.normevia.ui.me.info.FindMemberModel;
import com.normevia.ui.me.info.InfoActivity;
import com.normevia.ui.me.black.BlackActivity;
import com.normevia.ui.report.ReportActivity;
import com.normevia.util.AddFollowUtil;
import com.normevia.util.Dialog;
import com.normevia.util.GlideUtil;
import com.normevia.util.PopupDetailUtil;
import com.normevia.util.TimeUtil;
import com.normevia.util.Toast;
import com.normevia.util.UiUtils;
import com.normevia.util.WxUtil;
import com.normevia.widget.XRecyclerView;
import com.normevia.widget.ninegrid.ImageInfo;
import com.normevia.widget.ninegrid.NineGridView;
import com.normevia.widget.ninegrid.NineGridViewAdapter;
import com.normevia.widget.ninegrid.PicActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//动态
@AFI(contentViewId = R.layout.activity_dynamic, imgResId = R.drawable.title_add, titleResId = R.string.title_dynamic, regEvent = true)
public class DynamicActivity extends BaseActivity<DynamicContract.Presenter> implements DynamicContract.View {

    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.dynamic_list)
    XRecyclerView mList;
    /**
     * Links the search screen opened from the title to the result handled in onActivityResult.
     */
    public static final int SEARCH_REQUEST_CODE = 180;
    /**
     * Holds the feed rows; refreshSuccess replaces its data and loadMoreSuccess appends to it.
     */
    private BaseRecyclerAdapter<DynamicInfoListBean.RowsBean> adapter;
    //搜索
    private ArrayList<String> searchFlag = new ArrayList<>();

    public static void start(Context context) {
        Intent intent = new Intent(context, DynamicActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        // The presenter's constructor calls setPresenter on this view, which fills the presenter
        // field, so the new instance is not lost even though no reference is kept here.
        new DynamicPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Preselects a sex filter opposite to the logged-in user's own: a stored sex of 1 adds
        // "女", which the presenter turns into sex 2, and any other nonzero value adds "男" (sex 1).
        // A missing user or sex 0 adds nothing, so no sex filter is sent.
        if (UserModel.getUserInfo() != null && UserModel.getUserInfo().getSex() != 0) {
            searchFlag.add(UserModel.getUserInfo().getSex() == 1 ? "女" : "男");
        }
        // The add icon opens the release screen only for a logged-in user; for a guest the tap
        // does nothing.
        img.setOnClickListener(v -> {
            if (UserModel.isLogin()) ReleaseDyActivity.start(DynamicActivity.this);
        });
        titleTv.setCompoundDrawablePadding(UiUtils.dipToPx(this, 8));
        // setCompoundDrawables draws with the drawable's current bounds, so they are set to its
        // minimum size first or the icon would have empty bounds.
        Drawable drawable = getResources().getDrawable(R.drawable.icon_search);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        titleTv.setCompoundDrawables(null, null, drawable, null);
        // Passes the current filters to the search screen; its answer comes back to
        // onActivityResult under SEARCH_REQUEST_CODE.
        titleTv.setOnClickListener(v -> SearchActivity.start(DynamicActivity.this.activity, SEARCH_REQUEST_CODE, searchFlag));
        // initList runs first so the layout manager, loading listener and adapter exist before the
        // first refresh is requested.
        initList();
        mList.refresh();
    }

    //刷新动态列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(DyRefreshEvent event) {
        // Any DyRefreshEvent triggers the same reload as pull-to-refresh; it is delivered on the
        // main thread, so the list can be touched directly.
        if (mList != null) mList.refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result carrying data replaces the filters. Both loading callbacks read
        // searchFlag when they run, so the new list is used by this refresh and by every later
        // page load.
        if (requestCode == SEARCH_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            searchFlag = data.getStringArrayListExtra("search_result");
            mList.refresh();
        }
    }

    //初始化列表
    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(layoutManager);
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.line));
        // Reserves 1 px below every row and paints the divider into that space.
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
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                // Stops at childCount - 1, so no divider is drawn under the last attached child.
                // Each line spans the list's width inside its horizontal padding, from the child's
                // bottom edge to one pixel below it.
                for (int i = 0; i < childCount - 1; i++) {
                    View view = parent.getChildAt(i);
                    c.drawRect(left, view.getBottom(), right, view.getBottom() + 1, paint);
                }
            }
        });
        mList.setArrowImageView(R.drawable.iconfont_downgrey);
        //刷新监听
        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Refresh makes the presenter restart paging at page 1, while load-more asks it
                // for the next page with the same filters.
                presenter.refreshData(searchFlag);
            }

            @Override
            public void onLoadMore() {
                presenter.loadMoreData(searchFlag);
            }
        });
        // Every row uses item_dynamic, whatever its position. bindData sets all views and click
        // listeners again for the row's bean each time a holder is reused.
        adapter = new BaseRecyclerAdapter<DynamicInfoListBean.RowsBean>(activity, new ArrayList<>(), false) {
            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, DynamicInfoListBean.RowsBean bean) {
                //头像
                ImageView headView = (ImageView) holder.getView(R.id.item_dynamic_head);
                // An avatar tap first asks the server for this member's release. A non-null answer
                // opens its detail screen with the row's distance; a null answer or any error
                // falls back to goInfo, which opens the member's info screen.
                GlideUtil.loadHead(DynamicActivity.this.activity, bean.getHeadImgUrlPath(),headView, v -> {//跳转详情 or 个人中心
                    FindUserReleaseRequest request = new FindUserReleaseRequest();
                    request.setMemberId(bean.getMemberId());
                    new FindUserReleaseModel(request, new CallBack<FindUserReleaseBean>() {
                        @Override
                        public void onSuccess(FindUserReleaseBean findUserReleaseBean) {
                            // A null body counts as no release, so the tap still leads to the
                            // member's info screen.
                            if (findUserReleaseBean != null) {
                                DetailActivity.start(DynamicActivity.this.activity, findUserReleaseBean.getId(), findUserReleaseBean.getType(), bean.getDistance());
                            } else {
                                goInfo(bean.getMemberId());
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            // Errors take the same fallback as a null release instead of ending
                            // the tap with no screen.
                            goInfo(bean.getMemberId());
                        }
                    });
                });
                //初始化条目数据
                holder.setText(R.id.item_dynamic_name, bean.getNickName())
                        .setText(R.id.item_dynamic_lv, bean.getPeerageName() == null || bean.getPeerageName().isEmpty() ? "" : bean.getPeerageName().substring(0, 1))
                        .setText(R.id.item_dynamic_auth, bean.getAuthMoney() == 0 ? "未认证" : "已认证" + bean.getAuthMoney() + "元")
                        .setText(R.id.item_dynamic_info, bean.getHeight() + "cm    " + bean.getAge() + "岁")
                        .setText(R.id.item_dynamic_location, (bean.getCityName() == null ? "" : bean.getCityName().replaceAll("市", "")) + "    " + (bean.getDistance() >= 1000 ? (int) bean.getDistance() / 1000 + "km" : (int) bean.getDistance() + "m"))
                        .setText(R.id.item_dynamic_content, bean.getContent())
                        .setText(R.id.item_dynamic_time, TimeUtil.getStandardDate(bean.getCreateDate()));
                //关注
                TextView lookView = (TextView) holder.getView(R.id.item_dynamic_look);
                // An isFollow of 0 shows "+关注" in the secondary text colour; any other value shows
                // "已关注" in the accent colour.
                if (bean.getIsFollow() == 0) {
                    lookView.setText("+关注");
                    lookView.setTextColor(getResources().getColor(R.color.text_sec));
                } else {
                    lookView.setText("已关注");
                    lookView.setTextColor(getResources().getColor(R.color.colorAccent));
                }
                //更多
                View moreView = holder.getView(R.id.item_dynamic_more);
                // The popup dismisses itself before anything else and then does nothing for a
                // guest. For a logged-in user, the clicked item id picks the block, report or
                // share action.
                moreView.setOnClickListener(v -> {
                    PopupDetailUtil.getInstance().showDy(DynamicActivity.this.activity, moreView, view1 -> {
                        PopupDetailUtil.getInstance().dismiss();
                        if (!UserModel.isLogin()) return;
                        switch (view1.getId()) {
                            case R.id.pop_black://拉黑
                                BlackActivity.start(DynamicActivity.this.activity, bean.getOnlyId());
                                break;
                            case R.id.pop_report://举报
                                // Report passes the member's onlyId, the fixed value 2 and the
                                // post id.
                                ReportActivity.start(DynamicActivity.this.activity, bean.getOnlyId(), 2, bean.getId());
                                break;
                            case R.id.pop_share://分享
                                String[] shareType = new String[]{"分享到微信好友", "分享到朋友圈"};
                                // The dialog index chooses the target: the flag passed to shareWeb
                                // is which == 1, so the second entry sets it true and the first
                                // sets it false. The title is the author's nickname followed by
                                // "发布的动态", and the body is the post text.
                                Dialog.showItemDialog(DynamicActivity.this.activity, shareType, (dialog, which) -> {
                                    WxUtil.getInstance().shareWeb(DynamicActivity.this.activity, "http://www.qq.com", bean.getNickName() + "发布的动态", bean.getContent(), which == 1, () -> {
                                    });
                                }, dialog -> {
                                });
                                break;
                            default:
                                break;
                        }
                    });
                });
                //图片
                NineGridView picView = (NineGridView) holder.getView(R.id.item_dynamic_pic);
                // imageUrl is a comma-separated list, and each URL serves as both thumbnail and
                // full image; for example, "a.jpg,b.jpg" makes two grid cells.
                if (bean.getImageUrl() != null && !bean.getImageUrl().isEmpty()) {
                    String[] pics = bean.getImageUrl().split(",");
                    ArrayList<ImageInfo> imageInfos = new ArrayList<>();
                    for (String pic : pics) {
                        ImageInfo imageInfo = new ImageInfo();
                        imageInfo.setThumbnailUrl(pic);
                        imageInfo.setBigImageUrl(pic);
                        imageInfos.add(imageInfo);
                    }
                    picView.setAdapter(new NineGridViewAdapter(DynamicActivity.this.activity, imageInfos) {
                        @Override
                        protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfos) {
                            ArrayList<String> pics = new ArrayList<>();
                            for (ImageInfo info : imageInfos) {
                                pics.add(info.bigImageUrl);
                            }
                            PicActivity.start(DynamicActivity.this.activity, pics, index);
                        }
                    }
                    );
                } else {
                    // Rows without images hide the grid.
                    picView.setVisibility(View.GONE);
                }
                //关注事件
                TextView textView = holder.getTextView(R.id.item_dynamic_look);
                textView.setOnClickListener(v -> {//关注
                    // Guests get no response. When the follow call reports its new state, the
                    // bean's isFollow becomes 1 or 0 and the whole adapter is bound again, so the
                    // label and colour set above follow it.
                    if (UserModel.isLogin()) AddFollowUtil.addFollowColor(textView, bean.getMemberId(), aBoolean -> {
                        bean.setIsFollow(aBoolean ? 1 : 0);
                        notifyDataSetChanged();
                    });
                });
            }

            @Override
            public int getItemLayoutId(int position) {
                return R.layout.item_dynamic;
            }
        };
        mList.setAdapter(adapter);
    }

    /**
     * Fetches the member by id and opens the info screen. Gson serialises the FindMemberBean and
     * parses the JSON into ReleaseInfoDetailBean.MemberBean, so fields carry over by matching JSON
     * names and fields with no match keep their defaults. A failed fetch only shows its message as
     * a toast.
     */
    final void goInfo(String memberId) {
        FindMemberRequest request = new FindMemberRequest(memberId);
        new FindMemberModel(request, new CallBack<FindMemberBean>() {
            @Override
            public void onSuccess(FindMemberBean findMemberBean) {
                InfoActivity.start(activity, new Gson().fromJson(new Gson().toJson(findMemberBean), ReleaseInfoDetailBean.MemberBean.class));
            }

            @Override
            public void onError(String msg) {
                Toast.show(msg);
            }
        });
    }

    @Override
    public void setPresenter(DynamicContract.Presenter presenter) {
        // Called from DynamicPresenter's constructor; every list request goes through the instance
        // stored here.
        this.presenter = presenter;
    }

    @Override
    public void loadMoreSuccess(List<DynamicInfoListBean.RowsBean> rowsBeans) {
        // Appends the next page and then ends the load-more spinner; refreshSuccess below replaces
        // all rows instead.
        adapter.addMoreData(rowsBeans);
        mList.loadMoreComplete();
    }

    @Override
    public void refreshSuccess(List<DynamicInfoListBean.RowsBean> rowsBeans) {
        adapter.setData(rowsBeans);
        mList.refreshComplete();
    }

    @Override
    public void loadMoreError(String msg) {
        // Both error paths show the message and still end the loading state, so the list can be
        // pulled or scrolled to load again.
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
        // The presenter calls this once the reported total fits within the pages loaded so far, so
        // the list stops asking for more.
        mList.setNoMore(true);
    }

}
