/*
 * Shows one letter read-only and offers the actions that fit the list it was opened from. start()
 * packs the letter bean and a type code into the Intent. initView() reads both back and fills
 * every field, then calls changeType(), which overrides some of those values and picks which
 * action buttons show. Button clicks go to DetailPresenter through DetailContract.Presenter, and
 * the results come back through the View callbacks, which show a dialog, post EventBus events and
 * mostly close the screen. A SendLetterSuccessEvent also closes it.
 */
package com.normevia.ui.letter.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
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
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.bean.LetterInfoListBean;
import com.normevia.event.BackDeleteEvent;
import com.normevia.event.LetterDeleteEvent;
import com.normevia.event.RecLetterDeleteEvent;
import com.normevia.event.SendLetterSuccessEvent;
import com.normevia.event.WithdrawEvent;
import com.normevia.http.UserModel;
import com.normevia.request.LetterInfoAddRequest;
import com.normevia.ui.launch.ProModel;
import com.normevia.ui.letter.write.LetterInfoAddModel;
import com.normevia.util.CJ;
import com.normevia.util.DialogUtil;
import com.normevia.util.GlideUtil;
import com.normevia.util.Toast;
import com.normevia.util.UiUtils;
import com.normevia.widget.CommonEdit;
import com.normevia.widget.ninegrid.PicActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@AFI(contentViewId = R.layout.activity_litter_detail, titleResId = R.string.litter_detail, regEvent = true)
public class DetailActivity extends BaseActivity<DetailContract.Presenter> implements DetailContract.View {
    /**
     * Type codes that give the origin of the letter. DetailPresenter declares the same four
     * numbers and compares the delete type against its own TYPE_REC, so both sets must keep equal
     * values.
     */
    public static final int TYPE_DRA = 0;
    public static final int TYPE_SEND = 1;
    public static final int TYPE_BACK = 2;
    public static final int TYPE_REC = 3;

    /**
     * Intent extra key for the type code. The bean travels under a separate key, which start() and
     * initView() must keep identical.
     */
    public static final String TYPE_LETTER_DETAIL = "type_letter_detail";

    /**
     * Pass one of the four TYPE_ constants. initView() reads the bean back with
     * getSerializableExtra, so it arrives as a Serializable extra.
     */
    public static void start(Context activity, LetterInfoListBean.RowsBean rowsBean, @LetterType int type) {
        Intent intent = new Intent(activity, DetailActivity.class);
        intent.putExtra(DetailActivity.TYPE_LETTER_DETAIL, type);
        intent.putExtra("", rowsBean);
        activity.startActivity(intent);
    }

    @BindView(R.id.litter_detail_id)
    CommonEdit litterDetailId;
    @BindView(R.id.litter_detail_get_time)
    CommonEdit litterDetailGetTime;
    @BindView(R.id.litter_detail_open_time)
    CommonEdit litterDetailOpenTime;
    @BindView(R.id.litter_detail_need_flower)
    CommonEdit litterDetailNeedFlower;
    @BindView(R.id.litter_detail_title)
    CommonEdit litterDetailTitle;
    @BindView(R.id.litter_detail_text_num)
    CommonEdit litterDetailTextNum;
    @BindView(R.id.litter_detail_pic_num)
    CommonEdit litterDetailPicNum;
    @BindView(R.id.litter_detail_content)
    TextView litterDetailContent;
    @BindView(R.id.litter_detail_img_parent)
    LinearLayout litterDetailParent;
    @BindView(R.id.litter_detail_delete)
    Button litterDetailDelete;
    @BindView(R.id.litter_detail_send)
    Button litterDetailSend;
    @BindView(R.id.litter_detail_back)
    Button litterDetailBack;
    @BindView(R.id.litter_detail_dra)
    Button litterDetailDra;
    @BindView(R.id.litter_detail_flower)
    TextView litterDetailFlower;

    /**
     * The letter shown and its type code. Both are set once in initView() and then read by
     * changeType() and every click handler.
     */
    private LetterInfoListBean.RowsBean bean;
    private int type;

    @Override
    protected void initPresenter() {
        // The presenter's constructor calls setPresenter(this) on this view, and that is how the
        // presenter field gets filled, so the new object needs no other reference.
        new DetailPresenter(this);
    }

    @Override
    @SuppressLint("SetTextI18n")
    protected void initView(@Nullable Bundle savedInstanceState) {
        bean = (LetterInfoListBean.RowsBean) getIntent().getSerializableExtra("");
        // If the type extra is missing, the code falls back to TYPE_REC, the received-letter
        // layout.
        type = getIntent().getIntExtra(TYPE_LETTER_DETAIL, TYPE_REC);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分ss秒", Locale.CHINA);
        // Starts with the letter's own onlyId. For TYPE_REC the branch below may replace it; for
        // every other type, changeType() later overwrites it.
        litterDetailId.getEditText().setText(bean.getOnlyId());
        litterDetailId.getEditText().setEnabled(false);
        if (type == TYPE_REC) {
            litterDetailId.setTitleTv("发件人");
            // A reply hides the sender ID whatever isHide holds. Otherwise isHide 0 shows the ID
            // and any other value shows the hidden text.
            if (bean.getIsReply() == 1) {
                litterDetailId.getEditText().setText("对方ID已隐藏");
            } else {
                if (bean.getIsHide() == 0) {
                    litterDetailId.getEditText().setText(bean.getOnlyId());
                } else {
                    litterDetailId.getEditText().setText("已隐藏");
                }
            }
            litterDetailGetTime.setTitleTv("收件时间");
        } else {
            litterDetailId.setTitleTv("收件人");
            litterDetailGetTime.setTitleTv("发件时间");
        }
        // createDate goes to new Date(long), so it is read as epoch milliseconds.
        litterDetailGetTime.getEditText().setText(simpleDateFormat.format(new Date(bean.getCreateDate())));
        litterDetailGetTime.getEditText().setEnabled(false);
        litterDetailOpenTime.setTitleTv("解信时间");
        // A letterDate of 0 shows the unopened text instead of a formatted date.
        litterDetailOpenTime.getEditText().setText(bean.getLetterDate() == 0 ? "未解开" : simpleDateFormat.format
                (new Date(bean.getLetterDate())));
        litterDetailOpenTime.getEditText().setEnabled(false);
        litterDetailNeedFlower.setTitleTv("设置对方解信条件");
        litterDetailNeedFlower.getEditText().setText(bean.getOpenPrice());
        litterDetailNeedFlower.getEditText().setEnabled(false);
        litterDetailTitle.setTitleTv("主题");
        litterDetailTitle.getEditText().setText(bean.getTitle());
        litterDetailTitle.getEditText().setEnabled(false);
        // A hideWords of 0 removes the row. changeType() sets this row to GONE again for
        // TYPE_BACK, TYPE_DRA and TYPE_REC, so this choice only stands for TYPE_SEND.
        if (bean.getHideWords() == 0) {
            litterDetailTextNum.setVisibility(View.GONE);
        } else {
            litterDetailTextNum.setVisibility(View.VISIBLE);
            litterDetailTextNum.setTitleTv("未解显示字数");
            litterDetailTextNum.getEditText().setText(bean.getHideWords() + "");
            litterDetailTextNum.getEditText().setEnabled(false);
        }
        // Both branches set the same title and text and differ only in visibility. changeType()
        // shows the row for TYPE_BACK and hides it for TYPE_DRA and TYPE_REC, so only TYPE_SEND
        // keeps this result.
        if (bean.getHideImage() == 0) {
            litterDetailPicNum.setTitleTv("未解显示图片");
            litterDetailPicNum.setVisibility(View.GONE);
            litterDetailPicNum.getEditText().setText(bean.getHideImage() + "");
            litterDetailPicNum.getEditText().setEnabled(false);
        } else {
            litterDetailPicNum.setTitleTv("未解显示图片");
            litterDetailPicNum.setVisibility(View.VISIBLE);
            litterDetailPicNum.getEditText().setText(bean.getHideImage() + "");
            litterDetailPicNum.getEditText().setEnabled(false);
        }
        litterDetailContent.setText(bean.getContent());
        // The wording depends on type. TYPE_SEND and TYPE_DRA say sent and TYPE_REC says received.
        // TYPE_BACK says withdrawn when letterDate is 0 and sent otherwise. A zero count uses
        // INVISIBLE, which keeps the line's space unlike GONE.
        if (bean.getFlowerCount() != 0) {
            if (type == TYPE_SEND || type == TYPE_DRA) {
                litterDetailFlower.setText("*已送出" + bean.getFlowerCount() + "元零钱");
            } else if (type == TYPE_BACK) {
                if (bean.getLetterDate() == 0) {
                    litterDetailFlower.setText("*已撤回" + bean.getFlowerCount() + "元零钱");
                } else {
                    litterDetailFlower.setText("*已送出" + bean.getFlowerCount() + "元零钱");
                }
            } else {
                litterDetailFlower.setText("*已收到" + bean.getFlowerCount() + "元零钱");
            }
            litterDetailFlower.setVisibility(View.VISIBLE);
        } else {
            litterDetailFlower.setVisibility(View.INVISIBLE);
        }
        // changeType() must come after the filling above, because it overwrites the ID text, row
        // visibility and content formatting.
        initImg(bean.getImageUrl());
        initListener();
        changeType();
    }

    /**
     * 送信成功
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendSuccess(SendLetterSuccessEvent event) {
        // Closes this screen when a SendLetterSuccessEvent is delivered on the main thread,
        // whatever letter the event concerns.
        finish();
    }

    /**
     * Sets the type-specific parts: which of the send, back and dra buttons show, row visibility,
     * the ID text and, except for TYPE_REC, how the content is split. A type outside the four
     * cases leaves everything as initView() set it.
     */
    private void changeType() {
        switch (type) {
            case TYPE_BACK:
                litterDetailSend.setVisibility(View.VISIBLE);
                litterDetailSend.setText("重新发送");
                litterDetailBack.setVisibility(View.GONE);
                litterDetailDra.setVisibility(View.GONE);
                litterDetailTextNum.setVisibility(View.GONE);
                litterDetailPicNum.setVisibility(View.VISIBLE);
                // Unless the letter is a reply, the ID row shows acceptKey instead of the onlyId
                // written in initView().
                litterDetailId.getEditText().setText(bean.getIsReply() == 0 ? bean.getAcceptKey() : "对方ID已隐藏");
                String cou = bean.getContent();
                int index = bean.getHideWords();
                // Clamps the split point so substring cannot throw. For example, content "hello"
                // with hideWords 8 gives index 5, a first part "hello" and an empty second part.
                if (index > cou.length()) {
                    index = cou.length();
                }
                // Passes the first index characters and the rest to CJ.cNoC as two parts, both
                // with size 13, the first with colorPrimary and the second with text_black, along
                // with the content TextView.
                CJ.cNoC(cou.substring(0, index), cou.substring(index), 13, 13, R.color
                        .colorPrimary, com.normevia.R.color.text_black, litterDetailContent, activity);
                break;
            case TYPE_DRA:
                litterDetailSend.setVisibility(View.VISIBLE);
                litterDetailBack.setVisibility(View.GONE);
                litterDetailDra.setVisibility(View.GONE);
                litterDetailTextNum.setVisibility(View.GONE);
                litterDetailPicNum.setVisibility(View.GONE);
                litterDetailId.getEditText().setText(bean.getIsReply() == 0 ? bean.getAcceptKey() : "对方ID已隐藏");
                // Unlike TYPE_BACK, the content is split only when hideWords is non-zero. At 0,
                // the plain text from initView() stays.
                if (bean.getHideWords() != 0) {
                    String content = bean.getContent();
                    int index1 = bean.getHideWords();
                    if (index1 > content.length()) {
                        index1 = content.length();
                    }
                    CJ.cNoC(content.substring(0, index1), content.substring(index1), 13, 13,
                            R.color
                                    .colorPrimary, com.normevia.R.color.text_black, litterDetailContent, activity);
                }
                break;
            case TYPE_SEND://送信
                litterDetailSend.setVisibility(View.GONE);
                litterDetailBack.setVisibility(View.GONE);
                litterDetailDra.setVisibility(View.VISIBLE);
                litterDetailId.getEditText().setText(bean.getIsReply() == 0 ? bean.getAcceptKey() : "对方ID已隐藏");
                if (bean.getHideWords() != 0) {
                    String content = bean.getContent();
                    int index1 = bean.getHideWords();
                    if (index1 > content.length()) {
                        index1 = content.length();
                    }
                    CJ.cNoC(content.substring(0, index1), content.substring(index1), 13, 13,
                            R.color
                                    .colorPrimary, com.normevia.R.color.text_black, litterDetailContent, activity);
                }
                break;
            case TYPE_REC://收件
                // Only the back button is shown, and the ID row keeps the sender text chosen in
                // initView().
                litterDetailSend.setVisibility(View.GONE);
                litterDetailDra.setVisibility(View.GONE);
                litterDetailBack.setVisibility(View.VISIBLE);
                litterDetailTextNum.setVisibility(View.GONE);
                litterDetailPicNum.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * A null or empty string returns before removeAllViews, so any images already in the container
     * stay.
     */
    private void initImg(String imgs) {
        if (imgs == null) {
            return;
        }
        if (imgs.isEmpty()) {
            return;
        }
        litterDetailParent.removeAllViews();
        // Adds one full-width ImageView per comma-separated URL, each with a 5 dp top margin, in
        // string order. For example, "a,b" gives two images.
        String[] img = imgs.split(",");
        for (int i = 0; i < img.length; i++) {
            ImageView imageView = new ImageView(DetailActivity.this);
            ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            ((LinearLayout.LayoutParams) layoutParams).topMargin = UiUtils.dipToPx(this, 5);
            imageView.setLayoutParams(layoutParams);
            GlideUtil.loadFit(img[i], imageView);
            // The tag holds this image's URL, so the click handler opens the viewer on that one
            // image at position 0.
            imageView.setTag(img[i]);
            litterDetailParent.addView(imageView);
            imageView.setOnClickListener(v -> {
                ArrayList<String> imgUrl = new ArrayList<>();
                imgUrl.add((String) v.getTag());
                PicActivity.start(activity, imgUrl, 0);
            });
        }
    }

    private void initListener() {
        // The dialog returns the typed text. It is sent as a new letter with a reply title, no
        // flowers, nothing hidden, isReply 1, status 2 and relationId set to this letter's id.
        litterDetailBack.setOnClickListener(v -> {
            DialogUtil.showDialogLetter(activity, content -> {
                LetterInfoAddRequest letterInfoAddRequest = new
                        LetterInfoAddRequest();
                letterInfoAddRequest.setTitle("回复: " + bean.getTitle());
                letterInfoAddRequest.setContent(content);
                letterInfoAddRequest.setFlowerCount(0L);
                // showType 2 addresses the reply to the letter's onlyId; any other showType uses
                // its mobile.
                letterInfoAddRequest.setAcceptKey(bean.getShowType() == 2 ? bean.getOnlyId() : bean.getMobile());
                letterInfoAddRequest.setHideImage(0);
                letterInfoAddRequest.setHideWords(0);
                letterInfoAddRequest.setShowType(bean.getShowType());
                letterInfoAddRequest.setIsHide(bean.getIsHide());

                letterInfoAddRequest.setIsReply(1);
                letterInfoAddRequest.setStatus(2);
                letterInfoAddRequest.setMemberId(UserModel.getUser().getId());
                letterInfoAddRequest.setRelationId(bean.getId());
                // The result only shows a toast or an error dialog, and the screen stays open
                // either way.
                new LetterInfoAddModel(activity, letterInfoAddRequest, new CallBack<BaseBean>() {
                    @Override
                    public void onSuccess(BaseBean bean) {
                        Toast.show("回复成功");
                    }

                    @Override
                    public void onError(String message) {
                        DialogUtil.showDialog(activity, message, (dialog, which) -> {
                            dialog.dismiss();
                        });
                    }
                });
            });
        });
        // Delete and send wrap the single letter ID in a list because the presenter takes lists.
        // Delete also passes type, so the presenter can choose which user field to fill.
        litterDetailDelete.setOnClickListener(v -> {
            List<String> ids = new ArrayList<>();
            ids.add(bean.getId());
            presenter.deleteLetter(activity, ids, type);
        });
        litterDetailSend.setOnClickListener(v -> {
            List<String> ids = new ArrayList<>();
            ids.add(bean.getId());
            presenter.sendLetter(activity, ids, bean);
        });
        litterDetailDra.setOnClickListener(v -> {
            // The confirm text shows the withdraw cost from
            // ProModel.getBackBean().getProportion(). Only the confirm branch calls
            // withdrawLetter.
            DialogUtil.showDialog(activity, "撤回需要花费" + ProModel.getBackBean().getProportion() +
                            "元余额，是否确认撤回？", (dialog, which) -> {//sure
                List<String> ids = new ArrayList<>();
                ids.add(bean.getId());
                presenter.withdrawLetter(activity, ids);
            }, (dialog, which) -> {//cancel
                dialog.dismiss();
            });
        });
    }

    @Override
    public void setPresenter(DetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void deleteSuccess() {
        // BackDeleteEvent (and for a received letter RecLetterDeleteEvent) is posted at once, but
        // LetterDeleteEvent only after the dialog is confirmed, just before the screen closes.
        EventBus.getDefault().post(new BackDeleteEvent());
        if (type == TYPE_REC) EventBus.getDefault().post(new RecLetterDeleteEvent());
        DialogUtil.showDialog(activity, "删除成功", (dialog, which) -> {
            EventBus.getDefault().post(new LetterDeleteEvent());
            dialog.dismiss();
            finish();
        });
    }

    @Override
    public void deleteFail(String errorMsg) {
        // Error dialogs only dismiss themselves, so the screen stays open and the action can be
        // tried again.
        DialogUtil.showDialog(activity, errorMsg, (dialog, which) -> {
            dialog.dismiss();
        });
    }

    @Override
    public void sendLetterSuccess() {
        // No dialog is shown here. LetterDeleteEvent is posted and the screen closes at once,
        // right after the presenter has opened the write screen.
        EventBus.getDefault().post(new LetterDeleteEvent());
        finish();
    }

    @Override
    public void sendLetterFail(String errorMsg) {
        DialogUtil.showDialog(activity, errorMsg, (dialog, which) -> {
            dialog.dismiss();
        });
    }

    @Override
    public void withdrawLetterSuccess() {
        // WithdrawEvent goes out at once, while LetterDeleteEvent and finish() wait for the
        // dialog's button.
        EventBus.getDefault().post(new WithdrawEvent());
        DialogUtil.showDialog(activity, "撤回成功", (dialog, which) -> {
            EventBus.getDefault().post(new LetterDeleteEvent());
            dialog.dismiss();
            finish();
        });
    }

    @Override
    public void withdrawLetterFail(String errorMsg) {
        DialogUtil.showDialog(activity, errorMsg, (dialog, which) -> {
            dialog.dismiss();
        });
    }

    /**
     * Source-only marker that lets lint check the type argument of start() against the four TYPE_
     * constants.
     */
    @IntDef({TYPE_DRA, TYPE_SEND, TYPE_BACK, TYPE_REC})
    @Retention(RetentionPolicy.SOURCE)
    @interface LetterType {
    }
}
