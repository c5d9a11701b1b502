/*
 * Shows the account balance and a paged transaction list, with buttons that open the top-up and
 * get screens. The list's refresh and load-more events go to the presenter, whose answers fill or
 * extend the adapter and then end the list's loading state. The list reloads from page one on
 * initView, on every resume and whenever refresh is called.
 */
package com.normevia.ui.me.change;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseFragment;
import com.normevia.base.BindView;
import com.normevia.base.adapter.BaseRecyclerAdapter;
import com.normevia.base.adapter.BaseRecyclerViewHolder;
import com.normevia.bean.TradeListBean;
import com.normevia.ui.me.change.add.AddActivity;
import com.normevia.ui.me.change.get.GetActivity;
import com.normevia.util.FM;
import com.normevia.util.Toast;
import com.normevia.widget.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

@AFI(
        contentViewId = R.layout.fragment_change
)
public class ChangeFragment extends BaseFragment<ChangeContract.Presenter>
        implements ChangeContract.View {

    @BindView(R.id.change_text)
    TextView changeText;
    @BindView(R.id.change_add)
    Button changeAdd;
    @BindView(R.id.change_get)
    Button changeGet;
    @BindView(R.id.change_list)
    XRecyclerView mList;

    private BaseRecyclerAdapter<TradeListBean.RowsBean> adapter;
    /**
     * Last balance passed to setChange; null until one arrives, so initView only applies a value
     * it has actually received.
     */
    private Double change;

    public static ChangeFragment newInstance() {
        Bundle args = new Bundle();
        ChangeFragment fragment = new ChangeFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView(View rootView) {
        // Opens the top-up screen in money mode; the get button receives its handler in setChange
        // instead, because that handler needs the balance.
        changeAdd.setOnClickListener(v -> AddActivity.start(activity, AddActivity.ADD_TYPE_MONEY));
        if (change != null) setChange(change);
        initList();
        mList.refresh();
    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mList.setLayoutManager(layoutManager);
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.line));
        mList.addItemDecoration(new RecyclerView.ItemDecoration() {
            // Scratch values overwritten on every onDraw pass; they carry no state from one draw
            // to the next.
            int childCount;
            int left;
            int right;
            View child;

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull
                        RecyclerView.State state) {
                // Reserves one pixel below every item, which is the space onDraw paints the
                // divider into.
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 1;
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                childCount = parent.getChildCount();
                left = parent.getPaddingLeft();
                right = parent.getWidth() - parent.getPaddingRight();
                // Stops one short of the child count, so no divider is drawn under the last
                // visible row; with five rows on screen, lines go under the first four.
                for (int i = 0; i < childCount - 1; i++) {
                    child = parent.getChildAt(i);
                    c.drawRect(left, child.getBottom(), right, child.getBottom() + 1, paint);
                }
            }
        });
        mList.setArrowImageView(R.drawable.iconfont_downgrey);
        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.refreshData(activity);
            }

            @Override
            public void onLoadMore() {
                presenter.loadMoreData(activity);
            }
        });
        adapter = new BaseRecyclerAdapter<TradeListBean.RowsBean>(
                activity
                , new ArrayList<>()
                , false
        ) {
            @Override
            @SuppressLint("SetTextI18n")
            public void bindData(BaseRecyclerViewHolder holder, int position, TradeListBean.RowsBean data) {
                holder.getTextView(R.id.item_change_title).setText(data.getDescription());
                // Requires a creation date of at least 16 characters, since substring throws
                // otherwise; only the leading 16 are shown. Trade type 0 gets a plus sign and any
                // other type a minus, while the amount is always amountIn.
                holder.setText(R.id.item_change_time, data.getCreateDate().substring(0, 16))
                        .setText(R.id.item_change_money, (data.getTradeType() == 0 ? "+" : "-") + data.getAmountIn() + "元");
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_change;
            }
        };
        mList.setAdapter(adapter);
    }

    @Override
    protected void initPresenter() {
        // The presenter's constructor calls setPresenter on this fragment, so creating it is
        // enough to connect the two.
        new ChangePresenter(this);
    }

    @Override
    public void setPresenter(ChangeContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @SuppressLint("SetTextI18n")
    public void setChange(double change) {
        this.change = change;
        // The wallet's answer can come before this page's view exists; initView shows it then.
        if (changeText == null) return;
        // The get handler captures the balance given to this call, so each new balance replaces it
        // with one that passes the latest value.
        changeText.setText("余额: " + FM.fm(change));
        changeGet.setOnClickListener(v -> {
            GetActivity.start(activity, change);
        });
    }

    @Override
    public void loadMoreSuccess(List<TradeListBean.RowsBean> data) {
        // Appends the page, unlike refreshSuccess, which replaces the whole list.
        adapter.addMoreData(data);
        mList.loadMoreComplete();
    }

    @Override
    public void refreshSuccess(List<TradeListBean.RowsBean> data) {
        adapter.setData(data);
        mList.refreshComplete();
    }

    @Override
    public void loadMoreError(String error) {
        Toast.show(error);
        mList.loadMoreComplete();
    }

    @Override
    public void refreshError(String error) {
        Toast.show(error);
        mList.refreshComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-fetches from page one each time the fragment resumes, such as after the top-up screen
        // closes.
        mList.refresh();
    }

    @Override
    public void noMoreData() {
        // Marks the list as having no further pages; the presenter calls this once the pages
        // loaded cover the server's total.
        mList.setNoMore(true);
    }

    public void refresh() {
        mList.refresh();
    }
}
