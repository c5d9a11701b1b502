/*
 * Shows one paged list of the user's own letters, chosen by the type argument, and sends every row
 * action through the presenter. initView gives the presenter the type before the first load.
 * Pull-to-refresh and load-more call the presenter, and each matching view callback ends the
 * list's loading state. selectIds is shared by the checkboxes, row taps and the delete button, and
 * is emptied on each edit toggle and each successful refresh. LetterDeleteEvent and
 * BackDeleteEvent reload the list.
 */
package com.normevia.ui.letter.send;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseFragment;
import com.normevia.base.BindView;
import com.normevia.base.adapter.BaseRecyclerAdapter;
import com.normevia.base.adapter.BaseRecyclerViewHolder;
import com.normevia.bean.LetterInfoListBean;
import com.normevia.event.BackDeleteEvent;
import com.normevia.event.LetterDeleteEvent;
import com.normevia.event.WithdrawEvent;
import com.normevia.ui.launch.ProModel;
import com.normevia.ui.letter.detail.DetailActivity;
import com.normevia.util.DialogUtil;
import com.normevia.util.Toast;
import com.normevia.widget.XRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * List of my own letters: drafts (type 0), outbox (type 1) or withdrawn letters (type 2). The
 * type equals the matching DetailActivity type. In edit mode rows can be selected and deleted
 * together.
 */
@AFI(contentViewId = R.layout.fragment_send, regEvent = true)
public class SendFragment extends BaseFragment<SendContract.Presenter> implements SendContract.View {
    /**
     * Argument key for the letter type. newInstance stores the type under it and initView reads it
     * back.
     */
    public static final String TYPE = "type";

    @BindView(R.id.send_list)
    XRecyclerView mList;
    @BindView(R.id.send_delete)
    Button sendDelete;

    /**
     * Letter type from the arguments: 0 drafts, 1 outbox, 2 withdrawn. It picks the row texts, the
     * action button and the detail type.
     */
    private int type;
    /**
     * Whether checkboxes and the delete button show. Only onEditClick changes it.
     */
    private boolean isEdit;
    /**
     * Ids of the rows selected in edit mode. A refresh clears them.
     */
    private List<String> selectIds = new ArrayList<>();
    private BaseRecyclerAdapter<LetterInfoListBean.RowsBean> adapter;

    /**
     * The type goes into the fragment arguments, so it is still there when the system recreates
     * the fragment.
     */
    public static SendFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(TYPE, type);
        SendFragment fragment = new SendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // The presenter must know the type before the refresh at the end of this method starts the
        // first load.
        type = getArguments().getInt(TYPE);
        presenter.setLetterType(type);
        sendDelete.setOnClickListener(v -> {
            if (selectIds.isEmpty()) {
                Toast.show("请选择要删除的信件");
                return;
            }
            // A copy is passed, so later taps or a clear of selectIds cannot change what this
            // request deletes.
            presenter.deleteLetter(activity, new ArrayList<>(selectIds));
        });
        // initList installs the loading listener and the adapter, so it must run before the
        // refresh that starts the first load.
        initList();
        mList.refresh();
    }

    /**
     * Reloads the list. LetterActivity may call this before the view exists; it is then skipped,
     * as the first build loads the list anyway.
     */
    public void refresh() {
        if (mList != null) {
            mList.refresh();
        }
    }

    /**
     * Switches edit mode on or off. LetterActivity toggles its label after the call.
     */
    public void onEditClick() {
        isEdit = !isEdit;
        // Old selections are dropped on each toggle, so re-entering edit mode starts with nothing
        // checked.
        selectIds.clear();
        sendDelete.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        // Rebinds every row so each checkbox shows or hides and loses its check.
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLetterDelete(LetterDeleteEvent event) {
        // Goes through refresh(), which does nothing while mList is still unbound.
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBackDelete(BackDeleteEvent event) {
        refresh();
    }

    private void initList() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(manager);
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.line));
        // 1px divider below every item; the line is not drawn under the last child on screen.
        mList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Reserves one pixel under each child, which onDraw then fills with the divider.
                outRect.set(0, 0, 0, 1);
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The divider spans the list's width between its left and right padding.
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                for (int i = 0; i < parent.getChildCount() - 1; i++) {
                    // The rectangle starts at the child's bottom edge and covers exactly the pixel
                    // reserved in getItemOffsets.
                    int top = parent.getChildAt(i).getBottom();
                    c.drawRect(left, top, right, top + 1, paint);
                }
            }
        });
        mList.setArrowImageView(R.drawable.iconfont_downgrey);
        // Each of refreshSuccess, refreshError, loadMoreSuccess and loadMoreError ends the
        // matching loading state.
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
        // Created once and reused for every bound row.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        adapter = new BaseRecyclerAdapter<LetterInfoListBean.RowsBean>(activity, new ArrayList<>(), false) {
            @SuppressLint("SetTextI18n")
            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, LetterInfoListBean.RowsBean data) {
                // The outbox also shows whether the recipient has opened the letter.
                String status = "";
                if (type == 1) {
                    // Status 2 reads as opened. Any other status, such as 1 for a newly sent
                    // letter, reads as unopened.
                    status = data.getStatus() == 2 ? "  已解开" : "  未解开";
                }
                // A reply hides the recipient. Otherwise acceptKey shows, which is the ID or phone
                // number the letter was addressed to.
                holder.setText(R.id.item_send_id, "收件人: " + (data.getIsReply() == 0 ? data.getAcceptKey() : "对方ID已隐藏") + status)
                        .setText(R.id.item_send_title, "主题: " + data.getTitle())
                        .setText(R.id.item_send_time, "日期: " + sdf.format(new Date(data.getCreateDate())));
                // Same wording as the detail screen: a withdrawn letter that was never opened
                // had its gift returned.
                TextView txtFlower = holder.getTextView(R.id.item_send_flower);
                // Visibility is set in both branches because a recycled holder keeps whatever
                // state its previous row left.
                if (data.getFlowerCount() == 0) {
                    txtFlower.setVisibility(View.INVISIBLE);
                } else {
                    txtFlower.setVisibility(View.VISIBLE);
                    // For example, a withdrawn letter with letterDate 0 and flowerCount 5 reads
                    // "*已撤回5元零钱". Every other letter with a gift reads "*已送出" followed by the
                    // amount.
                    txtFlower.setText((type == 2 && data.getLetterDate() == 0 ? "*已撤回" : "*已送出") + data.getFlowerCount() + "元零钱");
                }
                CheckBox cb = holder.getView(R.id.item_send_cb);
                // The checkbox is rebuilt from isEdit and selectIds on every bind, so a recycled
                // view never keeps another row's check.
                cb.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                cb.setChecked(selectIds.contains(data.getId()));
                // A click listener, not a checked-change listener, so the setChecked call above
                // does not trigger select.
                cb.setOnClickListener(v -> select(data));
                // The per-row delete ignores the selection and deletes just this letter.
                holder.getView(R.id.item_send_delete).setOnClickListener(v ->
                        presenter.deleteLetter(activity, Collections.singletonList(data.getId())));
                // Drafts are sent, withdrawn letters re-sent (both through the write screen), and
                // outbox letters withdrawn after confirming the fee.
                Button action = holder.getButton(R.id.item_send_action);
                // The label follows the type: 0 shows 发送, 1 shows 撤回, and 2 shows 重新发送.
                action.setText(type == 0 ? "发送" : type == 1 ? "撤回" : "重新发送");
                action.setOnClickListener(v -> {
                    List<String> ids = Collections.singletonList(data.getId());
                    if (type == 1) {
                        DialogUtil.showDialog(activity, "撤回需要花费" + ProModel.getBackBean().getProportion() +
                                "元余额，是否确认撤回？", (dialog, which) -> presenter.withdrawLetter(activity, ids),
                                (dialog, which) -> dialog.dismiss());
                    } else {
                        // Types 0 and 2 land here, and the whole row goes along with its id.
                        presenter.sendLetter(activity, ids, data);
                    }
                });
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_send;
            }
        };
        mList.setAdapter(adapter);
        // Positions count the refresh header, so the data index is position - 1. In edit mode a
        // tap selects the row instead of opening it.
        adapter.setOnItemClickListener((v, position) -> {
            // For example, the header sits at position 0, so a tap on position 1 maps to the first
            // row at index 0.
            LetterInfoListBean.RowsBean data = adapter.getData().get(position - 1);
            if (isEdit) {
                select(data);
            } else {
                DetailActivity.start(activity, data, type);
            }
        });
    }

    private void select(LetterInfoListBean.RowsBean data) {
        // remove returns false when the id was not selected, so this one call toggles it. A
        // selected id is removed and an unselected one is added, so no duplicates build up.
        if (!selectIds.remove(data.getId())) {
            selectIds.add(data.getId());
        }
        // A full rebind updates the checkbox whether the change came from the box itself or from a
        // row tap.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initPresenter() {
        new SendPresenter(this);
    }

    @Override
    public void setPresenter(SendContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void refreshSuccess(List<LetterInfoListBean.RowsBean> rowsBeans) {
        // The new rows replace the old ones, so selections that pointed at the old rows are
        // dropped.
        selectIds.clear();
        adapter.setData(rowsBeans);
        mList.refreshComplete();
    }

    @Override
    public void refreshError(String message) {
        Toast.show(message);
        mList.refreshComplete();
    }

    @Override
    public void loadMoreSuccess(List<LetterInfoListBean.RowsBean> rowsBeans) {
        // Rows are appended to the current data, and existing selections are kept.
        adapter.addMoreData(rowsBeans);
        mList.loadMoreComplete();
    }

    @Override
    public void loadMoreError(String message) {
        Toast.show(message);
        mList.loadMoreComplete();
    }

    @Override
    public void noMoreData() {
        // Tells the list that no further pages exist.
        mList.setNoMore(true);
    }

    @Override
    public void deleteSuccess() {
        Toast.show("删除成功");
        // Reloads the list, and refreshSuccess then empties the selection that was just deleted.
        mList.refresh();
    }

    @Override
    public void deleteFail(String message) {
        Toast.show(message);
    }

    /**
     * The write screen has been opened; the lists refresh once it reports the letter sent.
     */
    @Override
    public void sendLetterSuccess() {

    }

    @Override
    public void sendLetterFail(String message) {
        Toast.show(message);
    }

    /**
     * LetterActivity refreshes the outbox and the withdrawn list on WithdrawEvent.
     */
    @Override
    public void withdrawLetterSuccess() {
        Toast.show("撤回成功");
        EventBus.getDefault().post(new WithdrawEvent());
    }

    @Override
    public void withdrawLetterFail(String message) {
        Toast.show(message);
    }
}
