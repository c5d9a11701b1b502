/*
 * Shows the logged-in user's register records in a paged, pull-to-refresh list with an overall
 * count and a per-day count, and lets the user delete selected rows or every loaded row. The
 * title-bar text switches between "编辑" and "完成" and also serves as the edit-mode flag, since
 * bindData reads it to show or hide the selection circles. User actions go to the presenter, and
 * its callbacks update the adapter, the two count labels and the list's loading state.
 */
package com.normevia.ui.me.register_list;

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
import com.normevia.bean.RegisterListBean;
import com.normevia.bean.TodayRegisterNumberBean;
import com.normevia.util.DialogUtil;
import com.normevia.util.PickerViewUtil;
import com.normevia.util.TimeUtil;
import com.normevia.util.Toast;
import com.normevia.util.UiUtils;
import com.normevia.widget.XRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

@AFI(contentViewId = R.layout.activity_register_list, titleResId = R.string.register_list_title, text = "编辑")
public class RegisterListActivity extends BaseActivity<RegisterListContract.Present> implements RegisterListContract.View {

    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.recycle_view)
    XRecyclerView recycleView;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_by_day)
    TextView tvByDay;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_delete_all)
    TextView tvDeleteAll;

    /**
     * Holds the loaded rows together with each row's selectStatus, which the delete buttons read.
     */
    private BaseRecyclerAdapter<RegisterListBean.RowsBean> adapter;

    @Override
    protected void initPresenter() {
        // The presenter's constructor calls setPresenter, which fills the presenter field.
        new RegisterListPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        ButterKnife.bind(this);
        initList();
        recycleView.refresh();
        // Each click flips the label and re-binds all rows, because bindData uses the label to
        // decide whether the circles show.
        text.setOnClickListener(view->{
            if("编辑".equals(text.getText().toString().trim())){
                text.setText("完成");
                adapter.notifyDataSetChanged();
            }else{
                text.setText("编辑");
                adapter.notifyDataSetChanged();
            }

        });

        tvSearch.setOnClickListener(view->{
            presenter.selectRegisterCountAll();
            // With no date picked the count uses TimeUtil's current time. Otherwise the picked
            // yyyy-MM-dd text gets " 00:00:00" appended, because the ternary binds more loosely
            // than +.
            presenter.selectRegisterCountByDay("".equals(tvTime.getText().toString().trim())?TimeUtil.getCurrentTime():tvTime.getText().toString().trim()+" 00:00:00");
            // The list reload uses the range stored by setTime, if one has been set.
            presenter.refresh();
        });

        tvTime.setOnClickListener(view->{

            PickerViewUtil.showOptionsViewTime(activity, (date, v) -> {
                // Formats the picked date as yyyy-MM-dd, and the range sent below covers that
                // whole day from 00:00:00 to 23:59:59.
                SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
                String format1 = format.format(date);
                // setTime only stores the range, so nothing reloads until search is tapped or the
                // list is refreshed or paged.
                presenter.setTime(format1+" 00:00:00",format1+" 23:59:59");
                tvTime.setText(format1);
            },false);

        });

        tvDelete.setOnClickListener(view->{
            // Builds a comma-joined list of selected ids. With rows 3 and 7 selected it holds
            // "3,7,", and the substring below drops the trailing comma to send "3,7".
            StringBuilder longs = new StringBuilder();
            for (int i = 0; i < adapter.getData().size(); i++) {
                if(1==adapter.getData().get(i).getSelectStatus()){
                    longs.append(adapter.getData().get(i).getId());
                    longs.append(",");
                }
            }
            // An empty builder means nothing is selected, so no request is made; the check also
            // keeps the substring from getting an end index of -1.
            if(!"".equals(longs.toString())){
                presenter.delete(longs.substring(0,longs.length()-1));
            }
        });

        tvDeleteAll.setOnClickListener(view->{

            // The confirm button collects every row now in the adapter, so only pages loaded so
            // far are deleted, not rows beyond them on the server.
            DialogUtil.showDialog(App.getLastActivity(), "是否全部删除", (dialog, which) -> {
                dialog.dismiss();
                StringBuilder longs = new StringBuilder();
                for (int i = 0; i < adapter.getData().size(); i++) {
                    longs.append(adapter.getData().get(i).getId());
                    longs.append(",");
                }
                if(!"".equals(longs.toString())){
                    presenter.delete(longs.substring(0,longs.length()-1));
                }
            }, (dialog, which) -> dialog.dismiss());

        });
    }

    @Override
    public void deleteFail(String msgCode) {
        // The list is reloaded even on failure so that it matches the server again.
        presenter.refresh();
        Toast.show(msgCode);
    }

    @Override
    public void deleteSuccess(BaseBean baseBean) {
        Toast.show("删除成功");
        // The reload replaces the adapter data and, through refreshSuccess, requests both counts
        // again.
        presenter.refresh();

    }

    @Override
    public void refreshFail(String msgCode) {
        Toast.show(msgCode);
        // Ends the list's refresh state on failure, just as refreshSuccess does on success.
        recycleView.refreshComplete();
    }

    @Override
    public void refreshSuccess(List<RegisterListBean.RowsBean> rows) {
        adapter.setData(rows);
        // Both counts are fetched again after every successful reload, so deletes and range
        // changes show up in both labels.
        presenter.selectRegisterCountAll();
        presenter.selectRegisterCountByDay("".equals(tvTime.getText().toString().trim())?TimeUtil.getCurrentTime():tvTime.getText().toString().trim()+" 00:00:00");
        recycleView.refreshComplete();
    }

    @Override
    public void loadmoreFail(String msgCode) {
        Toast.show(msgCode);
        recycleView.loadMoreComplete();
    }

    @Override
    public void loadmoreSuccess(List<RegisterListBean.RowsBean> rows) {
        // Appends rather than replaces, which keeps earlier pages and their selection.
        adapter.addMoreData(rows);
        recycleView.loadMoreComplete();
    }

    @Override
    public void selectRegisterCountAllSuccess(TodayRegisterNumberBean data) {
        tvAll.setText(data.getCount());
    }

    /**
     * On failure the label keeps its previous value.
     */
    @Override
    public void selectRegisterCountAllFail(String msgCode) {

    }

    @Override
    public void selectRegisterCountByDaySuccess(TodayRegisterNumberBean data) {
        tvByDay.setText(data.getCount());
    }

    @Override
    public void selectRegisterCountByDayFail(String msgCode) {

    }

    @Override
    public void setPresenter(RegisterListContract.Present presenter) {
        this.presenter=presenter;
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterListActivity.class);
        context.startActivity(intent);
    }

    private void initList(){
        LinearLayoutManager manager=new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recycleView.setLayoutManager(manager);
        Paint paint=new Paint();
        paint.setColor(getResources().getColor(R.color.line));
        // 6 dp converted to pixels, used below as the gap under each row.
        int ten = UiUtils.dipToPx(this, 6);
        recycleView.addItemDecoration(new RecyclerView.ItemDecoration() {

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the bottom offset is set, so each row has a gap beneath it and the first
                // row has none above.
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = ten;
            }
        });
        recycleView.setArrowImageView(R.drawable.iconfont_downgrey);
        recycleView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pulling down reloads from page 1, and reaching the end asks for the next page.
                presenter.refresh();
            }

            @Override
            public void onLoadMore() {
                presenter.loadMore();
            }
        });

        adapter=new BaseRecyclerAdapter<RegisterListBean.RowsBean>(activity,new ArrayList<RegisterListBean.RowsBean>(),false) {
            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position,  RegisterListBean.RowsBean data) {
                // This keeps the first four and last four characters of onlyId with "****" between
                // them. For example, "ABCD1234WXYZ" becomes "ABCD****WXYZ". onlyId needs at least
                // 4 characters.
                holder.setText(R.id.tv_code, data.getOnlyId().substring(0,4) + "****" + data.getOnlyId().substring(data.getOnlyId().length()-4))
                    .setText(R.id.tv_time,data.getCreateDate());
                // The circle shows only in the "完成" state, and its image comes from selectStatus,
                // where 1 means selected.
                ImageView imageView = (ImageView) holder.getView(R.id.iv_select);
                if("完成".equals(text.getText().toString().trim())){
                    imageView.setVisibility(View.VISIBLE);
                    if(1==data.getSelectStatus()){
                        imageView.setImageResource(R.drawable.icon_circle_select);
                    }else{
                        imageView.setImageResource(R.drawable.icon_circle_no_select);
                    }
                }else{
                    imageView.setVisibility(View.GONE);
                }

                // Toggles selectStatus between 0 and 1 on the row object itself and re-binds every
                // row. A new listener is set on each bind, so it refers to the row currently shown
                // in this holder.
                imageView.setOnClickListener(view->{
                    if(data.getSelectStatus()==0){
                        data.setSelectStatus(1);
                        this.notifyDataSetChanged();
                    }else {
                        data.setSelectStatus(0);
                        this.notifyDataSetChanged();
                    }

                });
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_register_list;
            }
        };
        recycleView.setAdapter(adapter);
    }
}
