/*
 * Shows received letters in a paged, pull-to-refresh list and lets each row be deleted, opened or
 * answered. Pull-to-refresh and load-more gestures go to the presenter, whose results come back
 * through the View callbacks; these replace or append adapter data and end the loading state. A
 * full refresh also runs when the view is first built, when the fragment becomes visible, after a
 * delete, and when a delete or open-letter event arrives on the main thread.
 */
package com.normevia.ui.letter.receive;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseFragment;
import com.normevia.base.BindView;
import com.normevia.base.CallBack;
import com.normevia.base.adapter.BaseRecyclerAdapter;
import com.normevia.base.adapter.BaseRecyclerViewHolder;
import com.normevia.bean.BaseBean;
import com.normevia.bean.LetterInfoListBean;
import com.normevia.event.OpenLetterEvent;
import com.normevia.event.RecLetterDeleteEvent;
import com.normevia.http.UserModel;
import com.normevia.request.LetterInfoAddRequest;
import com.normevia.ui.letter.detail.DetailActivity;
import com.normevia.ui.letter.open.OpenActivity;
import com.normevia.ui.letter.write.LetterInfoAddModel;
import com.normevia.util.DialogUtil;
import com.normevia.util.Toast;
import com.normevia.widget.XRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@AFI(contentViewId = R.layout.fragment_receive, regEvent = true)
public class ReceiveFragment extends BaseFragment<ReceiveContract.Presenter> implements ReceiveContract.View {

    /**
     * Stays null until the view is bound, which is why setUserVisibleHint checks it before
     * refreshing.
     */
    @BindView(R.id.receive_list)
    XRecyclerView mList;

    /**
     * Creates the fragment with an empty argument Bundle; this class never reads any arguments.
     */
    public static ReceiveFragment newInstance() {
        Bundle args = new Bundle();
        ReceiveFragment fragment = new ReceiveFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // The list must be set up before the refresh, because refresh results are delivered
        // straight into the adapter.
        initList();
        mList.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void recLetterDeleteEvent(RecLetterDeleteEvent event) {
        mList.refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void poenLetterEvent(OpenLetterEvent event) {
        mList.refresh();
    }

    /**
     * Created in initList, and every View callback uses it, so no callback may arrive before
     * initView has run.
     */
    private BaseRecyclerAdapter<LetterInfoListBean.RowsBean> adapter;

    private void initList() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(manager);
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.line));
        // 1px divider below every item except the last one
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
                // Only attached children are walked, so lines are drawn per visible row, spanning
                // from the left padding to the width minus the right padding.
                int childCount = parent.getChildCount();
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                // Example: with 5 attached children, i runs from 0 to 3, so four lines are drawn,
                // each 1px tall and starting at its child's bottom edge.
                for (int i = 0; i < childCount - 1; i++) {
                    View child = parent.getChildAt(i);
                    int top = child.getBottom();
                    int bottom = top + 1;
                    c.drawRect(left, top, right, bottom, paint);
                }
            }
        });
        mList.setArrowImageView(R.drawable.iconfont_downgrey);
        // Pulling down calls refreshData, and scrolling to the end calls loadMoreData.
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
        // One formatter is shared by every bind. createDate is read as epoch milliseconds by new
        // Date(long).
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        adapter = new BaseRecyclerAdapter<LetterInfoListBean.RowsBean>(activity, new ArrayList<>(), false) {
            @SuppressLint("SetTextI18n")
            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, LetterInfoListBean.RowsBean data) {
                // Status 1 and status 2 map to two fixed labels; any other value leaves the label
                // empty.
                String status = "";
                if (data.getStatus() == 1) {
                    status = "未解开";
                } else if (data.getStatus() == 2) {
                    status = "已解开";
                }
                // The onlyId is shown only when the letter is neither a reply nor hidden;
                // otherwise a fixed hidden label takes its place.
                holder.setText(R.id.item_rec_id, "ID: " + (data.getIsReply() == 0 && data.getIsHide() == 0 ? data.getOnlyId() : "已隐藏") + "  " + status)
                        .setText(R.id.item_rec_title, "主题: " + data.getTitle())
                        .setText(R.id.item_rec_time, "日期: " + sdf.format(new Date(data.getCreateDate())));
                TextView txtFlower = holder.getTextView(R.id.item_rec_flower);
                // INVISIBLE rather than GONE keeps the row the same height whether or not an
                // amount is shown.
                if (data.getFlowerCount() == 0) {
                    txtFlower.setVisibility(View.INVISIBLE);
                } else {
                    txtFlower.setVisibility(View.VISIBLE);
                    txtFlower.setText("*解信收" + data.getFlowerCount() + "元零钱");
                }
                // Deletes only this row's letter by wrapping its id in a one-element list; the
                // presenter joins ids with commas.
                holder.getView(R.id.item_rec_delete).setOnClickListener(v -> {
                    List<String> list = new ArrayList<>();
                    list.add(data.getId());
                    presenter.deleteLetter(activity, list);
                });
                // Status 1 routes to OpenActivity; every other status goes to DetailActivity with
                // the value 3.
                holder.getView(R.id.item_rec_open).setOnClickListener(v -> {
                    if (data.getStatus() == 1)
                        OpenActivity.start(activity, data);
                    else
                        DetailActivity.start(activity, data, 3);
                });
                holder.getView(R.id.item_rec_back).setOnClickListener(v -> {
                    // The text returned by the dialog becomes the reply content, while the reply's
                    // title is built from the original letter's title.
                    DialogUtil.showDialogLetter(activity, title -> {//回复
                        LetterInfoAddRequest request = new LetterInfoAddRequest();
                        request.setTitle("回复: " + data.getTitle());
                        request.setContent(title);
                        request.setFlowerCount(0L);
                        // The reply is addressed by onlyId when showType is 2, and by the row's
                        // mobile otherwise.
                        request.setAcceptKey(data.getShowType() == 2 ? data.getOnlyId() : data.getMobile());
                        request.setHideImage(0);
                        request.setHideWords(0);
                        request.setShowType(data.getShowType());
                        request.setIsHide(data.getIsHide());
                        // Marked as a reply with status 2 and linked to the original through
                        // relationId; showType and isHide are copied from the original letter.
                        request.setIsReply(1);
                        request.setStatus(2);
                        request.setMemberId(UserModel.getUser().getId());
                        request.setRelationId(data.getId());

                        // Only the constructor is called here. Success shows a toast without
                        // refreshing the list, and an error appears in a dialog that dismisses on
                        // its button.
                        new LetterInfoAddModel(activity, request, new CallBack<BaseBean>() {
                            @Override
                            public void onSuccess(BaseBean data) {
                                Toast.show("回复成功");
                            }

                            @Override
                            public void onError(String msg) {
                                DialogUtil.showDialog(activity, msg, (dialog, which) -> dialog.dismiss());
                            }
                        });
                    });
                });
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_receive;
            }
        };
        mList.setAdapter(adapter);
    }

    @Override
    protected void initPresenter() {
        new ReceivePresenter(this);
    }

    @Override
    public void setPresenter(ReceiveContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadMoreSuccess(List<LetterInfoListBean.RowsBean> rowsBeans) {
        adapter.addMoreData(rowsBeans);
        mList.loadMoreComplete();
    }

    @Override
    public void refreshSuccess(List<LetterInfoListBean.RowsBean> rowsBeans) {
        adapter.setData(rowsBeans);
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
        mList.setNoMore(true);
    }

    @Override
    public void deleteSuccess() {
        Toast.show("删除成功");
        mList.refresh();
    }

    @Override
    public void deleteFail(String msg) {
        Toast.show(msg);
    }

    // Refresh the list whenever the fragment becomes visible inside its pager
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mList != null) {
            mList.refresh();
        }
    }
}
