/*
 * Shows a form for filing either a report against another member (type 0) or an appeal (type 1),
 * chosen by the type argument that the factory methods set. initView reads the arguments, fills
 * the item picker from the list cached in ReportListModel, and wires the submit button. Submitting
 * asks the user to confirm the charge, checks the input, builds a ReportInfoAddRequest and hands
 * it to the presenter. Chosen photos are kept in picList and shown in a tag layout whose last tile
 * is an empty-string placeholder for adding more; the picker and preview results replace that
 * list. The presenter reports back through reportSuccess, reportFail and upLoadFail.
 */
package com.normevia.ui.report.report;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseFragment;
import com.normevia.base.BindView;
import com.normevia.bean.ReportTypeListBean;
import com.normevia.http.UserModel;
import com.normevia.request.ReportInfoAddRequest;
import com.normevia.ui.web.WebActivity;
import com.normevia.util.DialogUtil;
import com.normevia.util.GlideUtil;
import com.normevia.util.PickerViewUtil;
import com.normevia.util.Toast;
import com.normevia.util.UiUtils;
import com.normevia.widget.CommonEdit;
import com.normevia.widget.CommonText;
import com.normevia.widget.tablayout.FlowLayout;
import com.normevia.widget.tablayout.TagAdapter;
import com.normevia.widget.tablayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

/**
 * The layout comes from the AFI annotation and the fields below from BindView. The presenter is
 * created in initPresenter and registers itself back through setPresenter.
 */
@AFI(contentViewId = R.layout.fragment_report_add)
public class ReportFragment extends BaseFragment<ReportContract.Presenter> implements ReportContract.View {

    @BindView(R.id.report_add_help)
    TextView reportAddHelp;
    @BindView(R.id.report_add_id)
    CommonEdit reportAddId;
    @BindView(R.id.report_add_type)
    CommonText reportAddType;
    @BindView(R.id.report_add_content)
    EditText reportAddContent;
    @BindView(R.id.report_add_tag)
    TagFlowLayout reportAddTag;
    @BindView(R.id.report_add_cb)
    CheckBox reportAddCb;
    @BindView(R.id.report_add_bt)
    Button reportAddBt;


    //图片
    private ArrayList<String> picList = new ArrayList<>();
    /**
     * Adapter over picList; it must be notified after picList changes so the tiles redraw, as
     * onActivityResult does.
     */
    private TagAdapter<String> tagAdapterPic;

    /**
     * When set in report mode, this ID pre-fills the target ID field and locks it.
     */
    private String memberId;
    /**
     * 0 selects the report form and 1 the appeal form. It is read with getInt, so a missing
     * argument gives 0.
     */
    private int type;
    /**
     * Sent with every request; relationId is attached only when the category is not 0.
     */
    private int category;
    /**
     * A non-empty order ID marks the request as order-related (isOrder 1); otherwise isOrder is 0.
     */
    private String orderId;
    private String relationId;


    /**
     * Form for a member with a category and related ID. It uses the same keys as the other
     * four-argument overload, which only swaps the order of the first two parameters.
     */
    public static ReportFragment newInstance(String memberId, int type, int category, String relationId) {
        Bundle args = new Bundle();
        args.putString("report_member_id", memberId);
        args.putInt("report_member_type", type);
        args.putInt("report_category", category);
        args.putString("report_relation_id", relationId);
        ReportFragment fragment = new ReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order-scoped form for a member. No category is stored, so initView falls back to 0 and
     * relationId is not sent.
     */
    public static ReportFragment newInstanceOrder(String orderId, String memberId, int type) {
        Bundle args = new Bundle();
        args.putString("report_member_id", memberId);
        args.putString("report_order_id", orderId);
        args.putInt("report_member_type", type);
        ReportFragment fragment = new ReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static ReportFragment newInstance(int type, String memberId, int category, String relationId) {
        Bundle args = new Bundle();
        args.putInt("report_member_type", type);
        args.putString("report_member_id", memberId);
        args.putInt("report_category", category);
        args.putString("report_relation_id", relationId);
        ReportFragment fragment = new ReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order-only form that always opens in appeal mode (type 1) with no member ID.
     */
    public static ReportFragment newInstance(String orderId) {
        Bundle args = new Bundle();
        args.putString("report_order_id", orderId);
        args.putInt("report_member_type", 1);
        ReportFragment fragment = new ReportFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Order form with a type chosen by the caller and no member, category or relation ID.
     */
    public static ReportFragment newInstance(int type, String orderId) {
        Bundle args = new Bundle();
        args.putInt("report_member_type", type);
        args.putString("report_order_id", orderId);
        ReportFragment fragment = new ReportFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Reads the arguments and sets up one of two flows. A type other than 0 or 1 matches no case,
     * so neither the item picker nor the submit button gets a listener and only the photo tiles
     * are set up.
     */
    @SuppressLint("RtlHardcoded")
    @Override
    protected void initView(android.view.View root) {

        if (getArguments() != null) {
            memberId = getArguments().getString("report_member_id");
            orderId = getArguments().getString("report_order_id");
            type = getArguments().getInt("report_member_type");
            category = getArguments().getInt("report_category", 0);
            relationId = getArguments().getString("report_relation_id");
        }

        switch (type) {
            case 0: {
                reportAddHelp.setText("《举报须知》");
                reportAddHelp.setOnClickListener(v1 -> WebActivity.start(activity, 13));
                reportAddId.setVisibility(android.view.View.VISIBLE);
                reportAddId.setTitleTv("被举报人");
                reportAddId.setHint("请输入ID号");
                reportAddId.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                // A preset member ID is shown read-only so the target cannot be changed; without
                // one, the user types the ID.
                if (memberId != null) {
                    reportAddId.getEditText().setText(memberId);
                    reportAddId.getEditText().setEnabled(false);
                }

                reportAddType.setTitle("举报事项");
                reportAddType.setHint("请选择事项");
                List<String> list = new ArrayList<>();
                List<ReportTypeListBean> beans = ReportListModel.getBeans();
                List<ReportTypeListBean> lis = new ArrayList<>();
                // Only items with type 1 are report items. list holds their names for the picker
                // and lis holds the beans at the same indices, so picker index options1 maps
                // straight back to a bean. If ReportListModel has not loaded yet, the picker is
                // empty.
                for (ReportTypeListBean reportBean : beans) {
                    if (reportBean.getType() == 1) {
                        list.add(reportBean.getName());
                        lis.add(reportBean);
                    }
                }
                // The chosen bean is stored as the view's tag. The submit handler reads that tag
                // back for the item's ID, money and reward.
                reportAddType.setOnClickListener(v1 -> PickerViewUtil.showOptionsViewString(activity, list, (options1, option2, options3, v) -> {
                    ReportTypeListBean reportBean = lis.get(options1);
                    reportAddType.setContent(reportBean.getName());
                    reportAddType.setTag(reportBean);
                }));
                // Submission runs in two stages. The item and the agreement checkbox are checked
                // first, because the dialog text needs the item's money and reward. The remaining
                // checks run only after the user confirms.
                reportAddBt.setOnClickListener(v -> {
                    final ReportTypeListBean tag = (ReportTypeListBean) reportAddType.getTag();
                    if (reportAddType.getTag() == null) {
                        Toast.show("请选择举报种类");
                        return;
                    }
                    if (!reportAddCb.isChecked()) {
                        Toast.show("请阅读并同意《举报须知》");
                        return;
                    }
                    DialogUtil.showDialog(activity, "举报将消耗" + tag.getMoney() + "元余额，举报成功奖励" + tag.getRewardPrice() + "元", (dialog, which) -> {
                        dialog.dismiss();

                        // After confirming, an empty ID, the user's own onlyId (compared with the
                        // typed ID as strings), empty content or a missing item each stop with a
                        // toast. The dialog is already dismissed, so the user must press submit
                        // again.
                        if (reportAddId.getText().isEmpty()) {
                            Toast.show("举报人ID为空");
                            return;
                        }

                        if (reportAddId.getText().equals(UserModel.getUser().getOnlyId())) {
                            Toast.show("不能举报自己");
                            return;
                        }


                        if (reportAddContent.getText().toString().isEmpty()) {
                            Toast.show("请输入举报内容");
                            return;
                        }
                        if (reportAddType.getTag() == null) {
                            Toast.show("请选择举报种类");
                            return;
                        }

                        // Drops the empty placeholder from the photo list; for example [p1, p2,
                        // ""] becomes [p1, p2].
                        List<String> imgs = new ArrayList<>();
                        for (String img : picList) {
                            if (img != null && !img.isEmpty()) {
                                imgs.add(img);
                            }
                        }
                        ReportInfoAddRequest request = new ReportInfoAddRequest();
                        // memberId is the logged-in user, who files the report; the reported
                        // person goes in reportOnlyId, taken from the ID field.
                        request.setMemberId(UserModel.getUser().getId());
                        request.setContent(reportAddContent.getText().toString());
                        if (orderId != null && !orderId.isEmpty()) {
                            request.setIsOrder(1);
                            request.setOrderId(orderId);
                        } else {
                            request.setIsOrder(0);
                        }
                        // Type 1 marks a report in the request; the appeal branch sends 2.
                        request.setType(1);
                        request.setReportOnlyId(reportAddId.getText());
                        request.setReportTypeId(tag.getId());
                        request.setMoney(tag.getMoney());
                        request.setImageList(imgs);
                        request.setCategory(category);
                        // relationId is attached only for a non-zero category.
                        if (category != 0) {
                            request.setRelationId(relationId);
                        }
                        // The presenter uploads any photos first and then submits. Results come
                        // back through reportSuccess, reportFail or upLoadFail.
                        presenter.report(activity, request);

                    }, (dialog, which) -> {
                        dialog.dismiss();
                    });
                });
            }
            break;
            // Appeal mode has no target ID field, lists only items with type 2, and its dialog
            // shows the charge but no reward.
            case 1: {
                reportAddHelp.setText("《申诉须知》");
                reportAddHelp.setOnClickListener(v -> WebActivity.start(activity, 14));
                reportAddId.setVisibility(android.view.View.GONE);
                reportAddType.setTitle("申诉事项");
                reportAddType.setContent("请选择事项");
                List<String> list = new ArrayList<>();
                List<ReportTypeListBean> beans = ReportListModel.getBeans();
                List<ReportTypeListBean> lis = new ArrayList<>();
                for (ReportTypeListBean reportBean : beans) {
                    if (reportBean.getType() == 2) {
                        list.add(reportBean.getName());
                        lis.add(reportBean);
                    }
                }
                reportAddType.setOnClickListener(v -> PickerViewUtil.showOptionsViewString(activity, list, (options1, option2, options3, v1) -> {
                    ReportTypeListBean reportBean = lis.get(options1);
                    reportAddType.setContent(reportBean.getName());
                    reportAddType.setTag(reportBean);
                }));
                reportAddBt.setOnClickListener(v -> {
                    // Same two-stage check as report mode, but after confirming only empty content
                    // is rejected.
                    final ReportTypeListBean tag = (ReportTypeListBean) reportAddType.getTag();
                    if (reportAddType.getTag() == null) {
                        Toast.show("请选择申诉种类");
                        return;
                    }
                    if (!reportAddCb.isChecked()) {
                        Toast.show("请阅读并同意《申诉须知》");
                        return;
                    }
                    DialogUtil.showDialog(activity, "申诉将消耗" + tag.getMoney() + "元余额", (dialog, which) -> {
                        dialog.dismiss();

                        if (reportAddContent.getText().toString().isEmpty()) {
                            Toast.show("请输入申诉内容");
                            return;
                        }

                        List<String> imgs = new ArrayList<>();
                        for (String img : picList) {
                            if (img != null && !img.isEmpty()) {
                                imgs.add(img);
                            }
                        }


                        ReportInfoAddRequest request = new ReportInfoAddRequest();
                        request.setMemberId(UserModel.getUser().getId());
                        request.setContent(reportAddContent.getText().toString());
                        if (orderId != null && !orderId.isEmpty()) {
                            request.setIsOrder(1);
                            request.setOrderId(orderId);
                        } else {
                            request.setIsOrder(0);
                        }
                        request.setType(2);
                        // An appeal concerns the user's own account, so both reportOnlyId and
                        // reportId come from the logged-in user.
                        request.setReportOnlyId(UserModel.getUser().getOnlyId());
                        request.setReportTypeId(tag.getId());
                        request.setReportId(UserModel.getUser().getId());
                        request.setMoney(tag.getMoney());
                        request.setImageList(imgs);
                        request.setCategory(category);
                        if (category != 0) {
                            request.setRelationId(relationId);
                        }
                        presenter.report(activity, request);

                    }, (dialog, which) -> {
                        dialog.dismiss();
                    });
                });
            }
            break;
        }


        // Runs for every type after the mode set-up, so the photo tiles always exist.
        initTag();
    }

    /**
     * Sets up the photo grid. picList starts as a single empty-string placeholder, which renders
     * as an add button.
     */
    private void initTag() {
        // Tiles are 60 dp squares with a 5 dp gap, converted to pixels for the current screen
        // density.
        int width = UiUtils.dipToPx(activity, 60);
        int right = UiUtils.dipToPx(activity, 5);
        // The placeholder must stay last, because the click handler treats a position equal to the
        // photo count as the add tile.
        picList.add("");
        tagAdapterPic = new TagAdapter<String>(picList) {
            @Override
            public android.view.View getView(FlowLayout parent, int position, String picInfo) {
                ImageView tv = (ImageView) LayoutInflater.from(activity).inflate(R.layout.view_img, parent, false);
                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(width, width);

                // The margins assume three tiles per row. Columns 0 and 1 get a right gap, column
                // 2 gets none, and every tile gets a bottom gap. For example, position 4 (4 % 3 =
                // 1) gets the right gap and position 5 does not.
                if (position % 3 == 0 || position % 3 == 1) {
                    marginLayoutParams.setMargins(0, 0, right, right);
                } else {
                    marginLayoutParams.setMargins(0, 0, 0, right);
                }

                tv.setLayoutParams(marginLayoutParams);

                // Real paths load through Glide, cropped to fill the tile; the placeholder shows
                // the add icon centred.
                if (picInfo != null && !picInfo.isEmpty()) {
                    GlideUtil.loadFromPath(picInfo, tv);
                    tv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    tv.setImageDrawable(getResources().getDrawable(R.drawable.release_add));
                    tv.setScaleType(ImageView.ScaleType.CENTER);
                }
                return tv;
            }
        };
        reportAddTag.setAdapter(tagAdapterPic);
        reportAddTag.setOnTagClickListener((view, position, parent) -> {
            // Only real photos are collected, so for every photo tile its position equals its
            // index in imgs.
            ArrayList<String> imgs = new ArrayList<>();
            for (String img : picList) {
                if (img != null && !img.isEmpty()) {
                    imgs.add(img);
                }
            }
            // The last tile opens the picker only when it is the placeholder: with nine photos there
            // is no placeholder, so the last tile is a photo and is previewed. For example with 2
            // photos the list has 3 entries and position 2 is the add tile.
            if (position == imgs.size()) {
                // The picker starts from the photos held and returns the whole selection, which
                // replaces picList, so the limit of 9 covers all photos.
                PhotoPicker.builder()
                        .setPhotoCount(9)
                        .setSelected(imgs)
                        .setShowCamera(true)
                        .setPreviewEnabled(false)
                        .start(activity, ReportFragment.this, PhotoPicker.REQUEST_CODE);
            } else {
                // The preview opens at the tapped photo, since the tile position is also that
                // photo's index in imgs.
                PhotoPreview.builder()
                        .setPhotos(imgs)
                        .setCurrentItem(position)
                        .start(activity, ReportFragment.this, PhotoPreview.REQUEST_CODE);
            }
            return false;
        });

    }


    /**
     * Picker and preview results both replace picList with the returned list and re-append the
     * placeholder unless 9 photos are held. For example, 4 returned photos give 5 tiles and 9 give
     * 9. Cancelled or data-less results leave picList unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE && data != null) {
            picList.clear();
            picList.addAll(data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS));
            if (picList.size() != 9) {
                picList.add("");
            }
        }

        // The preview result is read with the picker's selected-photos key, so picList becomes
        // whatever list the preview returns.
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == PhotoPreview.REQUEST_CODE && data != null) {
            picList.clear();
            picList.addAll(data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS));
            if (picList.size() != 9) {
                picList.add("");
            }
        }


        // Redraws the tiles after every result, including cancelled ones.
        tagAdapterPic.notifyDataChanged();
    }


    /**
     * The presenter's constructor registers itself through setPresenter, so the instance is not
     * kept here.
     */
    @Override
    protected void initPresenter() {
        new ReportPresenter(this);
    }


    @Override
    public void setPresenter(ReportContract.Presenter presenter) {
        this.presenter = presenter;
    }


    /**
     * Confirms the submission and closes the host activity when the dialog button is pressed;
     * other types show nothing.
     */
    @Override
    public void reportSuccess() {
        switch (type) {
            case 0:
                DialogUtil.showDialog(activity, "您的举报信息已提交，等待审核。", (dialog, which) -> activity.finish());
                break;
            case 1:
                DialogUtil.showDialog(activity, "您的申诉信息已提交，等待审核。", (dialog, which) -> activity.finish());
                break;
        }
    }

    /**
     * Shows the message passed from the model callback, either the server's text or the
     * network-error text.
     */
    @Override
    public void reportFail(String msg) {
        Toast.show(msg);
    }

    /**
     * Called when a photo upload fails; the chain stops there and no request is sent.
     */
    @Override
    public void upLoadFail() {
        Toast.show("图片上传失败");
    }
}
