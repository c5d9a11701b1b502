/*
 * Shows a wallet balance and a paged, pull-to-refresh list of trade rows. The list's refresh and
 * load-more gestures call the presenter, which answers through the view callbacks here. Each
 * callback hands rows to the adapter and then ends the list's loading state. The balance arrives
 * through setFlower and is kept in a field, so initView can show a value that came earlier. The
 * list reloads from its first page when the view is built, on every resume, and whenever refresh
 * is called.
 */
package com.normevia.ui.me.flower;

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
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseFragment;
import com.normevia.base.BindView;
import com.normevia.base.adapter.BaseRecyclerAdapter;
import com.normevia.base.adapter.BaseRecyclerViewHolder;
import com.normevia.bean.TradeListBean;
import com.normevia.ui.me.change.add.AddActivity;
import com.normevia.util.FM;
import com.normevia.util.Toast;
import com.normevia.widget.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

@AFI(contentViewId = R.layout.fragment_flower)
public class FlowerFragment extends BaseFragment<FlowerContract.Presenter> implements FlowerContract.View {
    @BindView(R.id.change_add)
    Button      changeAdd;
    @BindView(R.id.change_get)
    Button      changeGet;
    @BindView(R.id.change_list)
    XRecyclerView mList;
    @BindView(R.id.change_text)
    TextView    changeText;

    /**
     * Starts empty. refreshSuccess replaces its rows and loadMoreSuccess appends to them.
     */
    private BaseRecyclerAdapter<TradeListBean.RowsBean> adapter;
    /**
     * Last balance passed to setFlower. It stays null until then, and initView uses that to skip
     * showing it.
     */
    private Double flower;


    public static FlowerFragment newInstance() {
        Bundle args = new Bundle();
        FlowerFragment fragment = new FlowerFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void initView(View view) {
        changeAdd.setOnClickListener(v -> AddActivity.start(activity, 2));
        if (flower != null) setFlower(flower);

        initList();
        // Runs after initList, so the adapter and loading listener are attached before the first
        // load.
        mList.refresh();
    }

    private void initList() {
        //线性布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        //垂直排列方式
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(layoutManager);

        Paint dividerPaint = new Paint();
        dividerPaint.setColor(getResources().getColor(R.color.line));

        // Reserves 1 pixel under each row and paints a divider there in the line color, across the
        // list's padded width.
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
                // Stops at childCount - 1, so the last visible row gets no line. With 3 children,
                // lines are drawn under the first two only.
                for (int i = 0; i < childCount - 1; i++){
                    View child = parent.getChildAt(i);
                    c.drawRect(padLeft, child.getBottom(), padRight, child.getBottom() + 1, dividerPaint);
                }
            }
        });

        mList.setArrowImageView(R.drawable.iconfont_downgrey);
        // Both gestures go straight to the presenter, passing the host activity it needs for the
        // request.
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

        adapter = new BaseRecyclerAdapter<TradeListBean.RowsBean>(activity, new ArrayList<>(), false) {
            @SuppressLint("SetTextI18n")
            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, TradeListBean.RowsBean item) {
                holder.getTextView(R.id.item_change_title).setText(item.getDescription());
                // Keeps the first 16 characters of the creation date. The string must be at least
                // that long, or substring throws.
                holder.setText(R.id.item_change_time, item.getCreateDate().substring(0, 16));
                // Trade type 0 gets a plus sign and any other type gets a minus, followed by the
                // amount and the yuan unit.
                holder.setText(R.id.item_change_money,
                        (item.getTradeType() == 0 ? "+" : "-") + item.getAmountIn() + "元");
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
        // The presenter's constructor calls setPresenter on this view, which fills the presenter
        // field, so the new object needs no other reference.
        new FlowerPresenter(this);
    }

    @Override
    public void setPresenter(FlowerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    //------------------------------------------------------------------------------------------
    //--------------------------------------接口实现-------------------------------------------
    //------------------------------------------------------------------------------------------

    @SuppressLint("SetTextI18n")
    public void setFlower(double money) {
        // Stored before the view check, so initView can apply it later if the text view isn't
        // bound yet.
        this.flower = money;
        // The wallet's answer can come before this page's view exists; initView shows it then.
        if (changeText == null) return;
        changeText.setText(FM.fm(money) + " 元零钱");
    }

    @Override
    public void loadMoreSuccess(List<TradeListBean.RowsBean> list) {
        adapter.addMoreData(list);
        // The load-more state is ended only after the new rows have been appended.
        mList.loadMoreComplete();
    }

    @Override
    public void refreshSuccess(List<TradeListBean.RowsBean> list) {
        adapter.setData(list);
        mList.refreshComplete();
    }

    @Override
    public void loadMoreError(String msg) {
        // Failures are shown as a toast, and the loading state is still ended, as on success.
        Toast.show(msg);
        mList.loadMoreComplete();
    }

    @Override
    public void refreshError(String msg) {
        Toast.show(msg);
        mList.refreshComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 each time the page returns to the foreground, in addition to the
        // reload started in initView.
        mList.refresh();
    }

    @Override
    public void noMoreData() {
        // Marks the list as exhausted. The presenter calls this once the server total fits within
        // the pages fetched.
        mList.setNoMore(true);
    }


    //主动刷新
    public void refresh() {
        // Lets a holder of this fragment trigger the same reload as a pull-down.
        mList.refresh();
    }
}
