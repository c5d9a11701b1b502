/*
 * Shows the logged-in user's income records as a paged list with pull-to-refresh, load-more, a
 * date filter and an edit mode for deleting records. Each user action is forwarded to the
 * presenter, which answers through the view methods here to fill or extend the adapter and end the
 * list's loading state. Edit mode lives only in the title-bar text: bindData checks whether it
 * reads "完成" to decide if selection icons show, so every toggle rebinds all rows. Both delete
 * paths send a comma-joined id list, and both delete results trigger a full refresh.
 */
package com.normevia.ui.me.income_detail;

import android.content.Context;
import android.content.Intent;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.App;
import com.normevia.base.BaseActivity;
import com.normevia.base.adapter.BaseRecyclerAdapter;
import com.normevia.base.adapter.BaseRecyclerViewHolder;
import com.normevia.bean.BaseBean;
import com.normevia.bean.IncomeDetailBean;
import com.normevia.request.IncomeListDeleteRequest;
import com.normevia.util.DialogUtil;
import com.normevia.util.PickerViewUtil;
import com.normevia.util.Toast;
import com.normevia.util.UiUtils;
import com.normevia.widget.XRecyclerView;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@AFI(
        contentViewId = R.layout.activity_income_detailed,
        titleResId = R.string.income_detail_title,
        text = "编辑"
)
public class IncomeDetailedActivity extends BaseActivity<IncomeDetailContract.IncomeDetailPresent>  implements IncomeDetailContract.IncomeDetilView{

    @BindView(R.id.recycle_view)
    XRecyclerView recycleView;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_delete_all)
    TextView tvDeleteAll;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    private BaseRecyclerAdapter<IncomeDetailBean.RowsBean> adapter;
    @Override
    protected void initPresenter() {
        // The instance is not kept here; its constructor calls setPresenter, which fills the
        // presenter field.
        new IncomeDetailedPresent(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this);
        // initList must run before refresh() so the adapter and loading listener already exist.
        initList();
        recycleView.refresh();
        // The label doubles as the edit-mode flag; the rebind lets bindData show or hide the
        // selection icons.
        text.setOnClickListener(view -> {
            if("编辑".equals(text.getText().toString().trim())){
                text.setText("完成");
                adapter.notifyDataSetChanged();
            }else{
                text.setText("编辑");
                adapter.notifyDataSetChanged();
            }
        });
        tvSearch.setOnClickListener(view ->{
            // Reloads from page 1 with whatever date range setTime last stored.
            presenter.refresh();
        });
        tvTime.setOnClickListener(view ->{
            PickerViewUtil.showOptionsViewTime(activity, (date, view12) -> {
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                String dateStr =format.format(date);
                // Covers the whole chosen day from its first to its last second; nothing reloads
                // until the search button is pressed.
                presenter.setTime(dateStr+" 00:00:00",dateStr+" 23:59:59");
                tvTime.setText(dateStr);
            },false);
        });
        tvDeleteAll.setOnClickListener(view ->{
            DialogUtil.showDialog(App.getLastActivity(), "是否全部删除",(di, i) -> {
                di.dismiss();
                StringBuilder ids = new StringBuilder();
                // Collects every row loaded so far, selected or not; rows on pages not yet loaded
                // are left out. Ids 7 and 9 build "7,9,", which is trimmed to "7,9".
                for(int a =0; a<adapter.getData().size();a++){
                    ids.append(adapter.getData().get(a).getId()).append(",");
                }
                // An empty list leaves the builder empty, so no request is sent.
                if(!"".equals(ids.toString())){
                    IncomeListDeleteRequest request = new IncomeListDeleteRequest();
                    request.setIds(ids.substring(0, ids.length() -1));
                    presenter.delete(request);
                }

            },(di, i) -> {
                di.dismiss();

            });

        });
        tvDelete.setOnClickListener(view ->{
            StringBuilder ids= new StringBuilder();
            for(int a =0; a<adapter.getData().size();a++){
                // Only rows whose status is 1 are included; with none selected, nothing is sent.
                if(1 == adapter.getData().get(a).getSelectStatus()){
                    ids.append(adapter.getData().get(a).getId()).append(",");
                }
            }
            if(!"".equals(ids.toString())){
                IncomeListDeleteRequest request = new IncomeListDeleteRequest();
                request.setIds(ids.substring(0, ids.length() -1));
                presenter.delete(request);
            }
        });
    }

    @Override
    public void deleteFail(String msg) {
        // Reloads even on failure so the list is fetched from the server again.
        presenter.refresh();
        Toast.show(msg);
    }

    @Override
    public void deleteSuccess(BaseBean bean) {
        Toast.show("删除成功");
        presenter.refresh();
    }

    @Override
    public void refreshFail(String msg) {
        Toast.show(msg);
        // Ends the pull-to-refresh indicator on failure as well as on success.
        recycleView.refreshComplete();
    }

    @Override
    public void refreshSuccess(List<IncomeDetailBean.RowsBean> data) {
        // Replaces the rows, since refresh always starts again from page 1.
        adapter.setData(data);
        recycleView.refreshComplete();
    }

    @Override
    public void loadmoreFail(String msg) {
        Toast.show(msg);
        recycleView.loadMoreComplete();
    }

    @Override
    public void loadmoreSuccess(List<IncomeDetailBean.RowsBean> data) {
        // Appends, since loadMore asks for the next page.
        adapter.addMoreData(data);
        recycleView.loadMoreComplete();

    }

    @Override
    public void setPresenter(IncomeDetailContract.IncomeDetailPresent presenter) {
        // Called from the presenter's constructor during initPresenter.
        this.presenter = presenter;
    }

    public static void start(Context context){
        Intent intent = new  Intent(context,IncomeDetailedActivity.class);
        context.startActivity(intent);

    }

    private void initList(){
        LinearLayoutManager ms = new LinearLayoutManager(activity);
        ms.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(ms);
        Paint drawPaint = new Paint();
        drawPaint.setColor(getResources().getColor(R.color.line));
        // Bottom gap of 6 dp placed under every item.
        int ten = UiUtils.dipToPx(this,6);
        recycleView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left =0;
                outRect.right =0;
                outRect.top = 0;
                outRect.bottom = ten;
            }
        });
        recycleView.setArrowImageView(R.drawable.iconfont_downgrey);
        // Pull-down and scroll-to-end gestures map to the presenter's refresh and loadMore.
        recycleView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.refresh();
            }

            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });
         // Starts empty; refreshSuccess fills it.
         adapter = new BaseRecyclerAdapter<IncomeDetailBean.RowsBean>(activity,new ArrayList<>(),false){
            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, IncomeDetailBean.RowsBean item) {
                // Keeps the first 4 and last 4 characters with "****" between them. "1234567890AB"
                // becomes "1234****90AB". An id shorter than 4 characters makes substring throw.
                holder.setText(R.id.tv_number,item.getOnlyId().substring(0,4) + "****" + item.getOnlyId().substring(item.getOnlyId().length() -4));
                holder.setText(R.id.tv_topup_amount,"￥"+item.getTopUpAmount()).setText(R.id.tv_cashbackAmount,item.getCashbackAmount());
                // The fraction is scaled to a percentage before formatting, so 0.1234 shows as
                // "12.34".
                holder.setText(R.id.tv_commissionPercentage,formatDouble4(item.getCommissionPercentage()* 100));
                ImageView select = (ImageView) holder.getView(R.id.iv_select);
                // Selection icons appear only in edit mode, drawn filled for status 1 and empty
                // for any other status.
                if("完成".equals(text.getText().toString().trim())){
                    select.setVisibility(View.VISIBLE);
                    if(1 == item.getSelectStatus()){
                        select.setImageResource(R.drawable.icon_circle_select);
                    }else{
                        select.setImageResource(R.drawable.icon_circle_no_select);
                    }
                }else{
                    select.setVisibility(View.GONE);
                }
                // The listener is bound even while the icon is hidden. A tap flips the status
                // between 0 and 1 and rebinds every row so the icon redraws.
                select.setOnClickListener(view -> {
                    if(item.getSelectStatus() == 0){
                        item.setSelectStatus(1);
                        notifyDataSetChanged();
                    }else{
                        item.setSelectStatus(0);
                        notifyDataSetChanged();
                    }
                });
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_income_list;
            }
        };
        recycleView.setAdapter(adapter);

    }
    /**
     * Always prints two decimals using DecimalFormat's default half-even rounding. 12.3456 gives
     * "12.35" and 50 gives "50.00". Values below 1 lose the leading zero, so 0.5 gives ".50".
     */
    public static String formatDouble4(double d) {

        DecimalFormat df = new DecimalFormat("#.00");

        return  df.format(d);
    }
}
