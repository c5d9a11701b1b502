/*
 * Shows one report or appeal record passed in through the intent and offers the single action that
 * fits it. initView reads the serialized row and an integer type, then fills labels, date,
 * content, status, an avatar and a name. It wires the action button: types 0 and 2 cancel through
 * the presenter, while type 1 opens an appeal screen and marks the record read.
 * cancelReportSuccess closes the screen with RESULT_OK, and initImg replaces the image container's
 * children with one image per attached URL.
 */
package com.normevia.ui.me.report.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.bean.BaseBean;
import com.normevia.bean.ReportInfoListBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.DeleteImgRequest;
import com.normevia.ui.report.ReportActivity;
import com.normevia.util.GlideUtil;
import com.normevia.util.Toast;
import com.normevia.util.UiUtils;

import java.text.SimpleDateFormat;
import java.util.Locale;

import retrofit2.Call;

@AFI(contentViewId = R.layout.activity_report_detail)
public class ReportDetailActivity extends BaseActivity<ReportDetailContract.Presenter> implements ReportDetailContract.View {

    @BindView(R.id.report_detail_parent)
    LinearLayout reportDetailParent;
    @BindView(R.id.report_detail_status)
    TextView reportDetailStatus;
    @BindView(R.id.report_detail_type)
    TextView reportDetailType;
    @BindView(R.id.report_detail_time)
    TextView reportDetailTime;
    @BindView(R.id.report_detail_content)
    TextView reportDetailContent;
    @BindView(R.id.report_detail_button)
    Button reportDetailButton;
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.report_detail_head)
    ImageView reportDetailHead;
    @BindView(R.id.report_detail_name)
    TextView reportDetailName;
    @BindView(R.id.report_detail_time_label)
    TextView reportDetailTimeLabel;
    @BindView(R.id.report_detail_type_label)
    TextView reportDetailTypeLabel;
    @BindView(R.id.report_detail_content_label)
    TextView reportDetailContentLabel;

    /**
     * Set by the caller: 0 and 1 are report views and 2 is an appeal view; any other value only
     * gets the report labels.
     */
    private int reportType;
    private ReportInfoListBean.RowsBean rowsBean;
    public static final String REPORT_DETAIL = "report_detail";
    public static final String REPORT_DETAIL_TYPE = "report_detail_type";
    public static final String REPORT_ORDER_ID = "report_order_id";

    /**
     * Starts without waiting for a result and can pass an order id, which type 1 uses to open the
     * order appeal screen.
     */
    public static void start(Activity activity, ReportInfoListBean.RowsBean rowsBean, int type, String order_id) {
        Intent intent = new Intent(activity, ReportDetailActivity.class);
        intent.putExtra(REPORT_DETAIL, rowsBean);
        intent.putExtra(REPORT_DETAIL_TYPE, type);
        intent.putExtra(REPORT_ORDER_ID, order_id);
        activity.startActivity(intent);
    }
    /**
     * Starts for a result so the fragment can learn of a cancellation through RESULT_OK. No order
     * id is passed here, so type 1 falls back to the row's own order id.
     */
    public static void start(Fragment fragment, ReportInfoListBean.RowsBean rowsBean, int reportDetailType, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ReportDetailActivity.class);
        intent.putExtra(REPORT_DETAIL, rowsBean);
        intent.putExtra(REPORT_DETAIL_TYPE, reportDetailType);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initPresenter() {
        new ReportDetailPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The row is required, because every later field read dereferences it.
        rowsBean = (ReportInfoListBean.RowsBean) getIntent().getSerializableExtra(REPORT_DETAIL);
        // A missing type extra defaults to 0, the report layout.
        reportType = getIntent().getIntExtra(REPORT_DETAIL_TYPE, 0);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        // Only type 2 switches the three labels to appeal wording; every other type, including
        // unknown ones, keeps the report wording.
        if (reportType == 2) {
            reportDetailTimeLabel.setText("申诉时间");
            reportDetailTypeLabel.setText("申诉事项");
            reportDetailContentLabel.setText("申诉内容");
        } else {
            reportDetailTimeLabel.setText("举报时间");
            reportDetailTypeLabel.setText("举报事项");
            reportDetailContentLabel.setText("举报内容");
        }
        reportDetailTime.setText(simpleDateFormat.format(rowsBean.getCreateDate()));
        reportDetailContent.setText(rowsBean.getContent());
        reportDetailType.setText(rowsBean.getReportType());
        // Status codes 0 to 3 map to pending, handled, not handled and revoked; any other code
        // leaves the status text empty.
        String status = "";
        switch (rowsBean.getStatus()) {
            case 0:
                status = "待处理";
                break;
            case 1:
                status = "已处理";
                break;
            case 2:
                status = "不处理";
                break;
            case 3:
                status = "已撤销";
                break;
        }
        reportDetailStatus.setText(status);
        // A revoked record (status 3) loses its button in every type, so neither a cancel nor an
        // appeal can be started again.
        if(rowsBean.getStatus() == 3) {
            reportDetailButton.setVisibility(View.GONE);
        }
        switch (reportType) {
            case 0:
                titleTv.setText("举报详情");
                // Type 0 shows the Rmi-prefixed avatar and nickname, while types 1 and 2 use the
                // plain ones.
                GlideUtil.loadHead(activity, rowsBean.getRmiHeadImgUrlPath(), reportDetailHead);
                reportDetailName.setText(rowsBean.getRmiNickName());
                reportDetailButton.setText("撤销举报");
                // The cancel ends in cancelReportSuccess or cancelReportFail on this view.
                reportDetailButton.setOnClickListener(v -> presenter.cancelReport(activity, rowsBean.getId()));
                break;
            case 2:
                titleTv.setText("申诉详情");
                GlideUtil.loadHead(activity, rowsBean.getHeadImgUrlPath(), reportDetailHead);
                reportDetailName.setText(rowsBean.getNickName());
                reportDetailButton.setText("撤销申诉");
                reportDetailButton.setOnClickListener(v -> presenter.cancelReport(activity, rowsBean.getId()));
                break;
            case 1:
                titleTv.setText("举报详情");
                GlideUtil.loadHead(activity, rowsBean.getHeadImgUrlPath(), reportDetailHead);
                reportDetailName.setText(rowsBean.getNickName());
                reportDetailButton.setText("申诉");
                // The intent's order id wins. The row's order id is used only when that extra is
                // absent, as with the fragment start.
                String orderId = getIntent().getStringExtra(REPORT_ORDER_ID);
                if(orderId == null && rowsBean != null) {
                    orderId = rowsBean.getOrderId();
                }
               if(orderId != null) {
                   // Copied into a final local because orderId is reassigned above, and a lambda
                   // may only capture effectively final variables.
                   String finalOrderId = orderId;
                   reportDetailButton.setOnClickListener(v -> {
                       // This ReportActivity is the one imported from the ui.report package, not
                       // the tab screen in this package.
                       ReportActivity.startOrderAppeal(this, finalOrderId);
                   });
               } else {
                   reportDetailButton.setOnClickListener(v -> {
                       // With no order id at all, the appeal is opened from the row's report type,
                       // category and relation id instead.
                       ReportActivity.startAppeal(this, rowsBean.getReportType(), rowsBean.getCategory(), rowsBean.getRelationId());
                   });
               }
               //置为已读
                DeleteImgRequest request = new DeleteImgRequest();
                // Viewing a type 1 record marks it read on the server by its id. Both the response
                // and any failure are ignored, so the screen looks the same either way.
                request.setId(rowsBean.getId());
                RetrofitClient.getInstance().readReport(new HttpRequest<>(request), new OnHttpResultListener<HttpResult<BaseBean>>() {
                    @Override
                    public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> data) {

                    }

                    @Override
                    public void onFailure(Call<HttpResult<BaseBean>> call, Throwable t) {

                    }
                });
                break;
        }
        // Runs for every type, including unknown ones that match no case in the switch above.
        initImg(rowsBean.getImageUrl());
    }

    private void initImg(String data) {
        // With no attachments the container's existing children stay in place; otherwise they are
        // cleared before the new images are added.
        if (data == null || data.isEmpty()) return;
        reportDetailParent.removeAllViews();
        // Each comma-separated entry becomes one full-width image with a 5 dp top gap; for example
        // "a.jpg,b.jpg" yields two images stacked in that order.
        String[] imgs = data.split(",");
        for (String url : imgs) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = UiUtils.dipToPx(this, 5);
            imageView.setLayoutParams(layoutParams);
            GlideUtil.loadFit(url, imageView);
            reportDetailParent.addView(imageView);
        }
    }

    @Override
    public void setPresenter(ReportDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void cancelReportSuccess() {
        Toast.show("撤销成功");
        // Setting RESULT_OK before finish lets a caller that used the fragment start learn that
        // the record changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void cancelReportFail(String msg) {
        // On failure the screen stays open and the button keeps its listener, so the cancel can be
        // tried again.
        Toast.show(msg);
    }
}
