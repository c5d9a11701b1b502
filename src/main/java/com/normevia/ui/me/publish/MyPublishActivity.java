/*
 * Shows the signed-in member's own releases in a pull-to-refresh list, and an edit mode puts a
 * single-choice checkbox on each row so the chosen release can be deleted or re-edited. Data comes
 * back from MyPublishPresenter through the View callbacks: getMyPublishSuccess replaces the
 * adapter rows, and deleteSuccess drops one row locally. The shared isEdit flag and each row's
 * check state drive how rows are bound, so every change to them is followed by
 * notifyDataSetChanged. The list reloads on pull-to-refresh, on resume and when a
 * PublishStatusChangeEvent arrives.
 */
package com.normevia.ui.me.publish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.base.CallBack;
import com.normevia.base.adapter.BaseRecyclerAdapter;
import com.normevia.base.adapter.BaseRecyclerViewHolder;
import com.normevia.bean.FindMyReleaseListBean;
import com.normevia.bean.ReleaseInfoDetailBean;
import com.normevia.event.PublishStatusChangeEvent;
import com.normevia.http.UserModel;
import com.normevia.location.Location;
import com.normevia.request.ReleaseInfoDetailRequest;
import com.normevia.ui.detail.DetailActivity;
import com.normevia.ui.detail.DetailModel;
import com.normevia.ui.home.release.HomeReleaseActivity;
import com.normevia.util.Toast;
import com.normevia.widget.CommonText;
import com.normevia.widget.XRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@AFI(titleResId = R.string.my_publish, contentViewId = R.layout.activity_publish, regEvent = true, textResId = R.string.edit)
public class MyPublishActivity extends BaseActivity<MyPublishContract.Presenter> implements MyPublishContract.View {

    public static void start(Context context) {
        context.startActivity(new Intent(context, MyPublishActivity.class));
    }

    @BindView(R.id.my_publish_list)
    XRecyclerView mList;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.my_publish_delete)
    View deleteBt;
    @BindView(R.id.my_publish_edit)
    View editBt;
    @BindView(R.id.my_publish_b)
    View parentB;
    BaseRecyclerAdapter<FindMyReleaseListBean.RowsBean> adapter;
    /**
     * True while edit mode is on; bindData reads it to show or hide each row's checkbox.
     */
    boolean isEdit;

    @Override
    protected void initPresenter() {
        new MyPublishPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The button's own label holds the mode. The edit label switches to done, turns on isEdit
        // and shows the bottom action bar, and any other label switches back and hides the bar.
        // Rebinding all rows makes the checkboxes appear or disappear.
        text.setOnClickListener(v -> {
            if (text.getText().equals("编辑")) {
                text.setText("完成");
                isEdit = true;
                parentB.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            } else {
                text.setText("编辑");
                isEdit = false;
                parentB.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }
        });
        deleteBt.setOnClickListener(v -> {
            // Only the first checked row is deleted, and tapping a checkbox unchecks every other
            // row. If no row is checked, the user is asked to pick one.
            for (FindMyReleaseListBean.RowsBean data : adapter.getData()) {
                if (data.isCheck()) {
                    presenter.deleteMyPublish(MyPublishActivity.this, data.getId());
                    return;
                }
            }
            Toast.show("请选择需要删除的发布");
        });
        editBt.setOnClickListener(v -> {
            for (FindMyReleaseListBean.RowsBean data : adapter.getData()) {
                if (data.isCheck()) {
                    // Types 2 to 5 pass through unchanged and any other type falls back to 1, so a
                    // row of type 4 opens the release editor with type 4.
                    int type = 1;
                    switch (data.getType()) {
                        case 2:
                            type = 2;
                            break;
                        case 3:
                            type = 3;
                            break;
                        case 4:
                            type = 4;
                            break;
                        case 5:
                            type = 5;
                            break;
                    }
                    int finalType = type;
                    ReleaseInfoDetailRequest request = new ReleaseInfoDetailRequest();
                    request.setId(data.getId());
                    // Loads the full release detail using isRelease 0, the member id and the
                    // current coordinates as strings. Only on success does it open
                    // HomeReleaseActivity with the mapped type and that detail; an error shows the
                    // returned message.
                    request.setIsRelease(0);
                    request.setMemberId(UserModel.getUser().getId());
                    request.setLng(Location.getInstance().getLocation().getLongitude() + "");
                    request.setLat(Location.getInstance().getLocation().getLatitude() + "");
                    new DetailModel(activity, request, new CallBack<ReleaseInfoDetailBean>() {
                        @Override
                        public void onSuccess(ReleaseInfoDetailBean response) {
                            HomeReleaseActivity.start(activity, finalType, response);
                        }

                        @Override
                        public void onError(String msg) {
                            Toast.show(msg);
                        }
                    });
                    // Returning here handles one checked row only and skips the no-selection
                    // prompt below.
                    return;
                }
            }
            Toast.show("请选择需要编辑的发布");
        });
        initList();
        presenter.getMyPublish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPublishStatusChange(PublishStatusChangeEvent event) {
        // The null check skips the refresh when the list view is not bound.
        if (mList != null) {
            mList.refresh();
        }
    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(layoutManager);
        mList.setArrowImageView(R.drawable.iconfont_downgrey);
        // Only refresh is wired up, because all rows come from one request, so onLoadMore is left
        // empty.
        mList.setLoadingMoreEnabled(false);
        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.getMyPublish();
            }

            @Override
            public void onLoadMore() {
            }
        });
        adapter = new BaseRecyclerAdapter<FindMyReleaseListBean.RowsBean>(activity, new ArrayList<>(), false) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_publish;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, FindMyReleaseListBean.RowsBean data) {
                // Maps type codes 1 to 5 to their category labels; an unknown code leaves the
                // label empty, giving text such as "审核中 ()".
                String type = "";
                switch (data.getType()) {
                    case 1:
                        type = "交友";
                        break;
                    case 2:
                        type = "相亲";
                        break;
                    case 3:
                        type = "派单";
                        break;
                    case 4:
                        type = "婚猎";
                        break;
                    case 5:
                        type = "认证";
                        break;
                }
                CommonText view = (CommonText) holder.getView(R.id.item_publish_tv);
                view.setTitle(data.getTitle());
                // Review state takes precedence: isAdopt 0 shows under review and 2 shows
                // rejected. Any other value falls through to the live status, where status 1 shows
                // publishing and anything else shows resting.
                if (data.getIsAdopt() == 0) {
                    view.setContent("审核中 (" + type + ")");
                } else if (data.getIsAdopt() == 2) {
                    view.setContent("已拒绝 (" + type + ")");
                } else {
                    view.setContent((data.getStatus() == 1 ? "发布中" : "休息") + " (" + type + ")");
                }
                ImageView cb = holder.getImageView(R.id.item_publish_cb);
                if (isEdit) {
                    cb.setVisibility(View.VISIBLE);
                } else {
                    cb.setVisibility(View.GONE);
                }
                if (data.isCheck()) {
                    cb.setImageDrawable(getResources().getDrawable(R.drawable.radiobtn_checked_style));
                } else {
                    cb.setImageDrawable(getResources().getDrawable(R.drawable.radiobtn_unchecked_style));
                }
                // Acts as a radio group across the whole list: every row is unchecked, this row is
                // checked, and all rows are rebound so their icons match. Tapping an already
                // checked row keeps it checked.
                cb.setOnClickListener(v -> {
                    for (FindMyReleaseListBean.RowsBean bean : adapter.getData()) {
                        bean.setCheck(false);
                    }
                    data.setCheck(true);
                    this.notifyDataSetChanged();
                });
            }
        };
        mList.setAdapter(adapter);
        // The click position is one ahead of the data index, so position 1 reads row 0.
        adapter.setOnItemClickListener((itemView, position) -> {
            int type = 1;
            // The detail screen numbers types differently from the list: 1 and 2 stay, 3 becomes
            // 5, 4 becomes 3, 5 becomes 4, and anything else becomes 1. For example, a row of type
            // 4 opens DetailActivity with type 3, along with its id, a fixed 0.0, its status and
            // its review state.
            switch (adapter.getData().get(position - 1).getType()) {
                case 2:
                    type = 2;
                    break;
                case 3:
                    type = 5;
                    break;
                case 4:
                    type = 3;
                    break;
                case 5:
                    type = 4;
                    break;
            }
            DetailActivity.start(MyPublishActivity.this, adapter.getData().get((position - 1)).getId(),
                    type, 0.0, adapter.getData().get((position - 1)).getStatus(), adapter.getData().get((position - 1)).getIsAdopt());
        });
    }

    @Override
    public void setPresenter(MyPublishContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getMyPublishSuccess(FindMyReleaseListBean response) {
        // Replaces all rows with the fresh result and ends the pull-to-refresh state; the failure
        // path ends it too, so the list does not stay in refresh.
        adapter.setData(response.getRows());
        mList.refreshComplete();
    }

    @Override
    public void getMyPublishFail(String msg) {
        Toast.show(msg);
        mList.refreshComplete();
    }

    @Override
    public void deleteSuccess(String id) {
        Toast.show("删除成功");
        // Removes only the first row whose id equals the deleted id, locally and without reloading
        // from the server; if no row matches, the list is unchanged.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getId().equals(id)) {
                adapter.getData().remove(i);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads each time the screen returns to the front, so the list reflects changes made
        // while the user was away.
        mList.refresh();
    }

    @Override
    public void deleteError(String msg) {
        Toast.show(msg);
    }
}
