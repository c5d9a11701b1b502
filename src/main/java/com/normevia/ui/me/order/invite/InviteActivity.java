package com.normevia.ui.me.order.invite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.google.gson.Gson;
import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.bean.FindMemberBean;
import com.normevia.bean.MatchmakingRecordListBean;
import com.normevia.bean.ReleaseInfoDetailBean;
import com.normevia.request.RecordAddRequest;
import com.normevia.ui.me.auth.detail.AuthDetailActivity;
import com.normevia.ui.me.info.InfoActivity;
import com.normevia.util.Dialog;
import com.normevia.util.PickerViewUtil;
import com.normevia.util.Toast;
import com.normevia.widget.CommonEdit;
import com.normevia.widget.CommonText;
import com.normevia.widget.ninegrid.PicActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.iwf.photopicker.PhotoPicker;

/**
 * Works in two modes. Started with an order id, it is an editable form that submits an invite.
 * Started with a RowsBean, it is a read-only view of a recorded invite.
 */
@AFI(contentViewId = R.layout.activity_invite_marry, titleResId = R.string.activity_invite_marry)
public class InviteActivity extends BaseActivity<InviteContract.Presenter> implements InviteContract.View {

    @BindView(R.id.invite_marry_time)
    CommonText inviteMarryTime;
    @BindView(R.id.invite_marry_area)
    CommonEdit inviteMarryArea;
    @BindView(R.id.invite_marry_id)
    CommonEdit inviteMarryId;
    @BindView(R.id.invite_marry_img)
    CommonText inviteMarryImg;
    @BindView(R.id.invite_marry_content)
    EditText inviteMarryContent;
    @BindView(R.id.invite_marry_bt)
    Button inviteMarryBt;
    @BindView(R.id.invite_marry_person)
    CommonText inviteMarryPerson;
    @BindView(R.id.invite_marry_auth)
    CommonText inviteMarryAuth;

    private String orderId;

    /**
     * Each start overload sets only one of the two extras, so in each mode the other one reads as
     * null.
     */
    public static final String INVITE_ORDER_ID = "invite_order_id";

    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, InviteActivity.class);
        intent.putExtra(INVITE_ORDER_ID, orderId);
        context.startActivity(intent);
    }

    public static final String INVITE_ORDER_BEAN = "invite_order_bean";

    public static void start(Context context, MatchmakingRecordListBean.RowsBean bean) {
        Intent intent = new Intent(context, InviteActivity.class);
        intent.putExtra(INVITE_ORDER_BEAN, bean);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        new InvitePresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // orderId is null in view mode, and bean is null in form mode.
        orderId = getIntent().getStringExtra(INVITE_ORDER_ID);
        bean = (MatchmakingRecordListBean.RowsBean) getIntent().getSerializableExtra(INVITE_ORDER_BEAN);
        inviteMarryTime.setTitle("见面时间:");
        inviteMarryTime.setHint("请选择");
        inviteMarryTime.setOnClickListener(v -> {
            PickerViewUtil.showOptionsViewTime(activity, (date, v1) -> {
                // Compared with the time at the moment of picking, so a time only minutes in the
                // past is still rejected.
                if (date.before(new Date())) {
                    Toast.show("请选择现在以后的时间");
                } else {
                    // Display text and tag both use "yyyy-MM-dd HH:mm". The submit step appends
                    // the seconds.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
                    inviteMarryTime.setContent(sdf.format(date));
                    inviteMarryTime.setTag(sdf.format(date));
                }
            });
        });
        inviteMarryArea.setTitleTv("见面地点:");
        inviteMarryArea.setHint("请输入见面地点");
        inviteMarryId.setTitleTv("邀请对象");
        inviteMarryId.setHint("请输入ID");
        inviteMarryImg.setTitle("上传照片");
        inviteMarryImg.setOnClickListener(v -> {
            // Allows at most 6 photos. The request code must match the check in onActivityResult.
            PhotoPicker.builder()
                    .setPhotoCount(6)
                    .setShowCamera(true)
                    .setPreviewEnabled(false)
                    .start(activity, PhotoPicker.REQUEST_CODE);
        });
        inviteMarryBt.setOnClickListener(v -> {
            // The first empty field stops the submit with its own toast, checked in the order the
            // fields appear.
            if (inviteMarryTime.getText().isEmpty()) {
                Toast.show("请选择见面时间");
                return;
            }
            if (inviteMarryArea.getText().isEmpty()) {
                Toast.show("请输入见面地点");
                return;
            }
            if (inviteMarryId.getText().isEmpty()) {
                Toast.show("请输入邀请对象ID");
                return;
            }
            if (inviteMarryContent.getText().toString().isEmpty()) {
                Toast.show("请输入基本情况介绍");
                return;
            }
            // The list comes from the tag set in onActivityResult. Until photos are picked the tag
            // is null, and the submit is refused.
            List<String> imgs = (List<String>) inviteMarryImg.getTag();
            if (imgs == null || imgs.size() == 0) {
                Toast.show("请上传照片");
                return;
            }
            RecordAddRequest request = new RecordAddRequest();
            request.setOrderId(orderId);
            request.setAddress(inviteMarryArea.getText());
            request.setContent(inviteMarryContent.getText().toString());
            request.setMatchmakerOnlyId(inviteMarryId.getText());
            // Turns "HH:mm" into "HH:mm:ss", so for example 14:30 is sent as 14:30:00.
            request.setMeetDate(inviteMarryTime.getText() + ":00");
            presenter.invite(activity, request, imgs);
        });
        // This runs after the listeners are set, so choose can replace the image click handler
        // with the viewer.
        if (bean != null) {
            choose(bean);
        }
    }

    private MatchmakingRecordListBean.RowsBean bean;

    /**
     * Fills the screen from a recorded invite and disables every input. The form fields, the ID
     * row and the submit button are hidden or locked, and the person and auth rows are shown
     * instead.
     */
    private void choose(MatchmakingRecordListBean.RowsBean bean) {
        // The member is loaded asynchronously. The auth and person rows only become tappable in
        // findMemberSuccess.
        presenter.findMember(bean.getMemberId());
        inviteMarryTime.cancelContentImg();
        inviteMarryTime.setEnabled(false);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // getMeetDate must be epoch milliseconds as a numeric string. Anything else makes
        // Long.valueOf throw NumberFormatException.
        inviteMarryTime.setContent(sdf.format(Long.valueOf(bean.getMeetDate())));
        inviteMarryArea.setEnabled(false);
        inviteMarryArea.getEditText().setEnabled(false);
        inviteMarryArea.getEditText().setText(bean.getAddress());
        inviteMarryId.setVisibility(View.GONE);
        // Comma-separated URLs with no trimming. "a,b" gives two entries, and an empty string
        // gives one empty entry.
        String[] strings = bean.getImageUrl().split(",");
        ArrayList<String> urls = new ArrayList<>();
        Collections.addAll(urls, strings);
        inviteMarryImg.addImg(activity, urls);
        // The viewer always opens at the first image.
        inviteMarryImg.setOnClickListener(v -> PicActivity.start(activity, urls, 0));
        inviteMarryContent.setEnabled(false);
        inviteMarryContent.setText(bean.getContent());
        inviteMarryBt.setEnabled(false);
        inviteMarryBt.setVisibility(View.GONE);
        inviteMarryPerson.setTitle("个人资料");
        inviteMarryPerson.setVisibility(View.VISIBLE);
        inviteMarryAuth.setTitle("认证信息");
        inviteMarryAuth.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(InviteContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void inviteSuccess() {
        Toast.show("邀请成功");
        finish();
    }

    @Override
    public void inviteFail(String msg) {
        Toast.show(msg);
    }

    @Override
    public void findMemberSuccess(FindMemberBean bean) {
        // isMatch maps to detail type 2 and isAuth maps to type 1. When both are set, a two-item
        // dialog chooses between them. When only one is set, a tap goes straight to that type.
        // When neither is set, the row stays inert.
        if (bean.getIsMatch() == 1 && bean.getIsAuth() == 1) {
            inviteMarryAuth.setContent("已认证");
            inviteMarryAuth.setOnClickListener(v -> {
                String[] strings = new String[]{"查看ta的相亲认证", "查看ta的信息认证"};
                Dialog.showItemDialog(activity, strings, (dialog, which) -> {
                    switch (which) {
                        case 0:
                            AuthDetailActivity.start(activity, bean.getId(), 2);
                            break;
                        case 1:
                            AuthDetailActivity.start(activity, bean.getId(), 1);
                            break;
                        default:
                            dialog.dismiss();
                            break;
                    }
                }, dialog -> {
                });
            });
        } else if (bean.getIsMatch() == 1) {
            inviteMarryAuth.setContent("已认证");
            inviteMarryAuth.setOnClickListener(v -> {
                AuthDetailActivity.start(activity, bean.getId(), 2);
            });
        } else if (bean.getIsAuth() == 1) {
            inviteMarryAuth.setContent("已认证");
            inviteMarryAuth.setOnClickListener(v -> {
                AuthDetailActivity.start(activity, bean.getId(), 1);
            });
        } else {
            inviteMarryAuth.setContent("未认证");
        }
        inviteMarryPerson.setOnClickListener(v -> {
            // Converts by a JSON round trip. Only fields with matching JSON names carry over into
            // MemberBean, and the rest keep their defaults.
            ReleaseInfoDetailBean.MemberBean member = new Gson().fromJson(new Gson().toJson(bean), ReleaseInfoDetailBean.MemberBean.class);
            InfoActivity.start(activity, member);
        });
    }

    @Override
    public void findMemberFail(String msg) {
        Toast.show(msg);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the picker request is taken. A cancel leaves the
        // earlier selection in the tag.
        if (resultCode == Activity.RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> photoPaths = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                inviteMarryImg.addImg(activity, data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS));
                // The new selection replaces the whole tag list. Earlier picks are not merged in.
                inviteMarryImg.setTag(photoPaths);
            }
        }
    }
}
