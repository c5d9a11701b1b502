package com.normevia.ui.letter.open;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.bean.LetterInfoListBean;
import com.normevia.event.OpenLetterEvent;
import com.normevia.http.UserModel;
import com.normevia.ui.launch.ProModel;
import com.normevia.ui.letter.detail.DetailActivity;
import com.normevia.util.DialogUtil;
import com.normevia.util.GlideUtil;
import com.normevia.util.Toast;
import com.normevia.util.UiUtils;
import com.normevia.widget.CommonEdit;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

/**
 * Unlock screen for an unopened received letter. It shows only what the sender left visible
 * (the first hideWords characters and hideImage pictures) and unlocks the letter on request; on
 * success the inbox is told to refresh and the full letter is shown.
 */
@AFI(contentViewId = R.layout.activity_open_letter, titleResId = R.string.title_open_letter)
public class OpenActivity extends BaseActivity<OpenContract.Presenter> implements OpenContract.View {

    @BindView(R.id.open_letter_id)
    CommonEdit openLetterId;
    @BindView(R.id.open_letter_time)
    CommonEdit openLetterTime;
    @BindView(R.id.open_letter_need_flower)
    CommonEdit openLetterNeedFlower;
    @BindView(R.id.open_letter_title)
    CommonEdit openLetterTitle;
    @BindView(R.id.open_letter_content)
    TextView openLetterContent;
    @BindView(R.id.open_letter_img_parent)
    LinearLayout openLetterImgParent;
    @BindView(R.id.open_letter_flower)
    TextView openLetterFlower;
    @BindView(R.id.open_letter_open)
    Button openLetterOpen;

    private LetterInfoListBean.RowsBean bean;

    public static void start(Context context, LetterInfoListBean.RowsBean bean) {
        Intent intent = new Intent(context, OpenActivity.class);
        intent.putExtra("", bean);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        new OpenPresenter(this);
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        bean = (LetterInfoListBean.RowsBean) getIntent().getSerializableExtra("");
        // Same hiding rule as the inbox row: the sender ID shows only for a non-reply, non-hidden
        // letter.
        setRow(openLetterId, "发件人", bean.getIsReply() == 0 && bean.getIsHide() == 0 ? bean.getOnlyId() : "已隐藏");
        setRow(openLetterTime, "收件时间", new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒", Locale.CHINA)
                .format(new Date(bean.getCreateDate())));
        setRow(openLetterNeedFlower, "解信条件", "需有" + bean.getOpenPrice() + "元零钱");
        setRow(openLetterTitle, "主题", bean.getTitle());
        // Only the first hideWords characters are visible before unlocking.
        String content = bean.getContent() == null ? "" : bean.getContent();
        int shown = Math.min(bean.getHideWords(), content.length());
        openLetterContent.setText(content.substring(0, shown) + (shown < content.length() ? "……" : ""));
        if (bean.getFlowerCount() == 0) {
            openLetterFlower.setVisibility(View.INVISIBLE);
        } else {
            openLetterFlower.setText("*解信收" + bean.getFlowerCount() + "元零钱");
        }
        initImg(bean.getImageUrl(), bean.getHideImage());
        // The unlock fee is the proportion of type 30 loaded at launch; cancelling only closes
        // the dialog.
        openLetterOpen.setOnClickListener(v -> DialogUtil.showDialog(activity, "解信需要花费" +
                ProModel.getOpenLetterBean().getProportion() + "元余额，是否确认解信？", (dialog, which) ->
                presenter.open(activity, bean.getId(), UserModel.getUser().getOnlyId()), (dialog, which) -> dialog.dismiss()));
    }

    private void setRow(CommonEdit row, String title, String text) {
        row.setTitleTv(title);
        row.getEditText().setText(text);
        row.getEditText().setEnabled(false);
    }

    /**
     * Adds one view for each of the first count comma-separated URLs.
     */
    private void initImg(String imgs, int count) {
        if (imgs == null || imgs.isEmpty()) {
            return;
        }
        String[] img = imgs.split(",");
        for (int i = 0; i < img.length && i < count; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = UiUtils.dipToPx(this, 5);
            imageView.setLayoutParams(layoutParams);
            GlideUtil.loadFit(img[i], imageView);
            openLetterImgParent.addView(imageView);
        }
    }

    @Override
    public void setPresenter(OpenContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void openSuccess() {
        EventBus.getDefault().post(new OpenLetterEvent());
        // The unlock answer carries no letter: the detail shows this one as opened now.
        bean.setStatus(2);
        bean.setLetterDate(System.currentTimeMillis());
        DetailActivity.start(activity, bean, DetailActivity.TYPE_REC);
        finish();
    }

    @Override
    public void openFail(String msg) {
        Toast.show(msg);
    }
}
