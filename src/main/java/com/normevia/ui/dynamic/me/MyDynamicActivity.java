/*
 * Shows a paged, pull-to-refresh list of posts, either the signed-in user's own or another
 * member's when an id is passed in the intent. The activity drives MyDynamicPresenter through the
 * contract: refresh and load-more gestures call the presenter, and it calls back with rows,
 * errors, the no-more flag and delete results. Each row is bound by an inline adapter, and the
 * row's "more" button does different things depending on whose list is shown. A posted
 * DyRefreshEvent reloads the list from page one.
 */
package com.normevia.ui.dynamic.me;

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
import android.widget.ImageView;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.base.adapter.BaseRecyclerAdapter;
import com.normevia.base.adapter.BaseRecyclerViewHolder;
import com.normevia.bean.DynamicInfoListBean;
import com.normevia.event.DyRefreshEvent;
import com.normevia.http.UserModel;
import com.normevia.ui.dynamic.release.ReleaseDyActivity;
import com.normevia.ui.me.black.BlackActivity;
import com.normevia.ui.report.ReportActivity;
import com.normevia.util.Dialog;
import com.normevia.util.DialogUtil;
import com.normevia.util.GlideUtil;
import com.normevia.util.PopupDetailUtil;
import com.normevia.util.TimeUtil;
import com.normevia.util.Toast;
import com.normevia.util.WxUtil;
import com.normevia.widget.XRecyclerView;
import com.normevia.widget.ninegrid.ImageInfo;
import com.normevia.widget.ninegrid.NineGridView;
import com.normevia.widget.ninegrid.NineGridViewAdapter;
import com.normevia.widget.ninegrid.PicActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@AFI(
        contentViewId = R.layout.activity_my_dynamic,
        imgResId = R.drawable.title_add,
        regEvent = true,
        titleResId = R.string.title_my_dynamic
)
public class MyDynamicActivity extends BaseActivity<MyDynamicContract.Presenter> implements MyDynamicContract.View {
    @BindView(R.id.my_dynamic_list)
    XRecyclerView mList;
    @BindView(R.id.img)
    ImageView img;
    @BindView(R.id.titleTv)
    TextView titleTv;

    /**
     * Filled from the DY_ID extra and forwarded to the presenter as the member whose posts are
     * listed. Null or empty means the user's own list, and that choice also decides what the
     * "more" button does.
     */
    String memberId;

    private BaseRecyclerAdapter<DynamicInfoListBean.RowsBean> adapter;
    public static final String DY_ID = "dy_id";

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyDynamicActivity.class));
    }

    /**
     * With a non-empty dyId the screen lists that member's posts and offers report, block and
     * share. Without it the screen lists the user's own posts and offers delete.
     */
    public static void start(Context context, String dyId) {
        Intent intent = new Intent(context, MyDynamicActivity.class);
        intent.putExtra(DY_ID, dyId);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        new MyDynamicPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The member id must reach the presenter before mList.refresh() below, because that
        // refresh sends the first page request.
        memberId = getIntent().getStringExtra(DY_ID);
        if (memberId != null && !memberId.isEmpty()) {
            presenter.setMemberId(memberId);
            titleTv.setText("动态");
        }
        // The title image opens the release screen. A new post only appears here after a
        // DyRefreshEvent or another refresh.
        img.setOnClickListener(view -> ReleaseDyActivity.start(this));
        initList();
        mList.refresh();
    }

    /**
     * Runs on the main thread because it touches the list view. The null check skips the refresh
     * when the list has not been bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefresh(DyRefreshEvent event) {
        if (mList != null) {
            mList.refresh();
        }
    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        mList.setLayoutManager(layoutManager);

        final Paint p = new Paint();
        p.setColor(getResources().getColor(R.color.line));
        // Separates rows with a 1px line. getItemOffsets reserves one pixel under every item, and
        // onDraw paints into that gap across the padded width.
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

                // The loop stops one short of childCount, so no line is drawn under the last
                // visible child.
                for (int i = 0; i < childCount - 1; i++) {
                    View child = parent.getChildAt(i);
                    c.drawRect(left, child.getBottom(), right, child.getBottom() + 1, p);
                }
            }
        });

        mList.setArrowImageView(R.drawable.iconfont_downgrey);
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

        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        // The adapter starts empty. refreshSuccess replaces its rows and loadMoreSuccess appends
        // to them.
        adapter = new BaseRecyclerAdapter<DynamicInfoListBean.RowsBean>(activity, new ArrayList<>(), false) {

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_dynamic;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, DynamicInfoListBean.RowsBean item) {
                holder.getView(R.id.item_dynamic_look).setVisibility(View.GONE);
                ImageView headImg = (ImageView) holder.getView(R.id.item_dynamic_head);
                GlideUtil.loadHead(activity, item.getHeadImgUrlPath(), headImg);
                // Values traced for one row: a rank name "Gold" shows "G"; authMoney 0 shows the
                // not-verified text, and 50 shows the verified text with 50 appended. Every "市" is
                // stripped from the city name. Distance 2500 shows "2km" because int division
                // truncates, and 999.9 shows "999m".
                holder.setText(R.id.item_dynamic_name, item.getNickName())
                        .setText(R.id.item_dynamic_lv, item.getPeerageName() != null && !item.getPeerageName().isEmpty() ? item.getPeerageName().substring(0, 1) : "")
                        .setText(R.id.item_dynamic_auth, item.getAuthMoney() != 0 ? "已认证" + item.getAuthMoney() + "元" : "未认证")
                        .setText(R.id.item_dynamic_info, item.getHeight() + "cm    " + (item.getAge() + "岁"))
                        .setText(R.id.item_dynamic_location, (item.getCityName() == null ? "" : item.getCityName().replaceAll("市", "")) + "    " + (item.getDistance() >= 1000 ? (((int) item.getDistance()) / 1000) + "km" : ((int) item.getDistance()) + "m"))
                        .setText(R.id.item_dynamic_content, item.getContent())
                        .setText(R.id.item_dynamic_time, TimeUtil.getStandardDate(item.getCreateDate()));
                holder.getView(R.id.item_dynamic_look).setVisibility(View.INVISIBLE);
                // Status 0 shows the pending-review label, 1 clears the label and 2 shows the
                // rejected label.
                if (item.getStatus() == 0) {
                    holder.setText(R.id.tv_examine, "待审核");
                }
                if (1 == item.getStatus()) {
                    holder.setText(R.id.tv_examine, "");
                }
                if (2 == item.getStatus()) {
                    holder.setText(R.id.tv_examine, "审核拒绝");
                }

                View more = holder.getView(R.id.item_dynamic_more);
                more.setOnClickListener(v -> {
                    // An own list asks for confirmation and then deletes by the item's id. On
                    // success deleteSuccess reloads the list.
                    if (memberId==null||memberId.isEmpty()){//个人中心
                        DialogUtil.showDialog(activity, "是否确认删除?",
                                (dialogInterface, i) -> presenter.delete(MyDynamicActivity.this, item.getId()),
                                (dialogInterface, i) -> dialogInterface.dismiss());
                    }else {
                        // For another member's posts, a popup anchored to the button offers
                        // report, block and share.
                        PopupDetailUtil.getInstance().showDy(activity, more, view -> {
                            // The popup is dismissed before the login check, so a logged-out tap
                            // closes it and does nothing else.
                            PopupDetailUtil.getInstance().dismiss();
                            if (!UserModel.isLogin()) {
                                return;
                            }
                            switch (view.getId()) {
                                case R.id.pop_report:
                                    ReportActivity.start(activity, item.getOnlyId(), 2, item.getId());
                                    break;
                                case R.id.pop_black:
                                    BlackActivity.start(activity, item.getOnlyId());
                                    break;
                                case R.id.pop_share:
                                    final String[] items = {"分享到微信好友", "分享到朋友圈"};

                                    // The second of the two share options (which == 1) passes true
                                    // to shareWeb. The title combines the nickname with a fixed
                                    // suffix, and the description is the post content.
                                    Dialog.showItemDialog(activity, items, (dialog1, which) -> WxUtil.getInstance().shareWeb(activity, "http://www.qq.com", item.getNickName()+"发布的动态", item.getContent(), which == 1, () -> {

                                    }), dialog1 -> {

                                    });
                                    break;
                            }
                        });
                    }
                });

                NineGridView nineGridView = (NineGridView) holder.getView(R.id.item_dynamic_pic);
                // ImageUrl is a comma-separated list. Each URL serves as both thumbnail and full
                // image, so "a,b" yields two grid cells.
                if (item.getImageUrl() != null && !item.getImageUrl().isEmpty()) {
                    String[] urls = item.getImageUrl().split(",");
                    ArrayList<ImageInfo> imageInfo = new ArrayList<>();
                    for (String url : urls) {
                        ImageInfo info = new ImageInfo();
                        info.setThumbnailUrl(url);
                        info.setBigImageUrl(url);
                        imageInfo.add(info);
                    }
                    nineGridView.setAdapter(new NineGridViewAdapter(activity, imageInfo) {
                        @Override
                        protected void onImageItemClick(Context context, NineGridView nineGridView, int index, List<ImageInfo> imageInfos) {
                            ArrayList<String> urls = new ArrayList<>();
                            for (ImageInfo imageInfo : imageInfos) {
                                urls.add(imageInfo.bigImageUrl);
                            }
                            PicActivity.start(activity, urls, index);
                        }
                    });
                } else {
                    nineGridView.setVisibility(View.GONE);
                }
            }
        };
        mList.setAdapter(adapter);
    }

    @Override
    public void setPresenter(MyDynamicContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadMoreSuccess(List<DynamicInfoListBean.RowsBean> data) {
        // Appends the next page and ends the footer spinner. The list then accepts another
        // load-more gesture.
        adapter.addMoreData(data);
        mList.loadMoreComplete();
    }

    @Override
    public void refreshSuccess(List<DynamicInfoListBean.RowsBean> data) {
        // Replaces all rows, which drops anything paged in earlier, and ends the pull-to-refresh
        // spinner.
        adapter.setData(data);
        mList.refreshComplete();
    }

    @Override
    public void loadMoreError(String msg) {
        // Errors still end the spinner, so the user can retry by pulling or scrolling again.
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
        // Called by the presenter once the reported total fits within the pages loaded so far. It
        // stops further load-more requests.
        mList.setNoMore(true);
    }

    @Override
    public void deleteSuccess() {
        Toast.show("删除成功");
        // Reloading restarts from page one, so the deleted post drops out of the list.
        mList.refresh();
    }

    @Override
    public void deleteFail(String msg) {
        Toast.show(msg);
    }
}
