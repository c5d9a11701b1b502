/*
 * Gathers a letter's recipient, text, gift and unlock settings, checks them, and hands a request
 * plus the chosen picture paths to the presenter. setPhone and hidePhone may run before the views
 * are bound, so they store their values and initView applies them. picList holds the picture grid;
 * tapping its empty trailing entry opens the picker, and onActivityResult writes the chosen path
 * into that entry. The success callbacks empty the form through clear, and the failure callbacks
 * show the message.
 */
package com.normevia.ui.letter.write;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.SwitchCompat;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseFragment;
import com.normevia.base.BindView;
import com.normevia.event.SendLetterSuccessEvent;
import com.normevia.http.UserModel;
import com.normevia.request.InfoDraftRequest;
import com.normevia.request.LetterInfoAddRequest;
import com.normevia.ui.launch.ProModel;
import com.normevia.ui.letter.LetterActivity;
import com.normevia.util.Dialog;
import com.normevia.util.DialogUtil;
import com.normevia.util.GlideUtil;
import com.normevia.util.Toast;
import com.normevia.util.UiUtils;
import com.normevia.widget.CommonEdit;
import com.normevia.widget.tablayout.FlowLayout;
import com.normevia.widget.tablayout.TagAdapter;
import com.normevia.widget.tablayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description 写信 Fragment: writes a new letter to an ID or a phone number and sends it or saves
 * it as a draft. Pictures are uploaded by the presenter first.
 */
@AFI(contentViewId = R.layout.fragment_write_letter)
public class WriteLetterFragment extends BaseFragment<WriteLetterContract.Presenter> implements WriteLetterContract.View {

    /**
     * Container that hidePhone hides.
     */
    @BindView(R.id.write_litter_phone_parent)
    View writeLitterPhoneParent;
    @BindView(R.id.write_litter_spinner)
    AppCompatSpinner writeLitterSpinner;
    @BindView(R.id.write_litter_phone)
    EditText writeLitterPhone;
    @BindView(R.id.write_litter_title)
    CommonEdit writeLitterTitle;
    @BindView(R.id.write_litter_content)
    EditText writeLitterContent;
    @BindView(R.id.write_litter_switch)
    SwitchCompat writeLitterSwitch;
    @BindView(R.id.write_litter_unlock)
    CommonEdit writeLitterUnlock;
    @BindView(R.id.write_litter_flower_need)
    CommonEdit writeLitterFlowerNeed;
    @BindView(R.id.write_litter_unlock_pic)
    CommonEdit writeLitterUnlockPic;
    @BindView(R.id.write_litter_flower)
    CommonEdit writeLitterFlower;
    @BindView(R.id.write_litter_cb)
    CheckBox writeLitterCb;
    @BindView(R.id.write_litter_tag)
    TagFlowLayout writeLitterTag;
    @BindView(R.id.write_litter_send)
    Button writeLitterSend;
    @BindView(R.id.write_litter_draft)
    Button writeLitterDraft;

    /**
     * Recipient given by setPhone, kept because LetterActivity calls it before the view exists.
     */
    private String phone;
    /**
     * Set by hidePhone. initView reads it, so a call made before the view exists still hides the
     * row.
     */
    private boolean phoneHidden;
    /**
     * Grid adapter built on picList. Every edit of picList is followed by notifyDataChanged.
     */
    private TagAdapter<String> tagAdapterPic;
    /**
     * Picture paths in grid order. A trailing "" entry is the add-button slot, present while
     * fewer than nine pictures are chosen.
     */
    private List<String> picList = new ArrayList<>();
    /**
     * Position of the add slot last tapped. Only the trailing entry is ever empty, so this is
     * always the last index.
     */
    private int picIndex;

    /**
     * The arguments stay empty, because the recipient arrives through setPhone instead.
     */
    public static WriteLetterFragment newInstance() {
        Bundle args = new Bundle();
        WriteLetterFragment fragment = new WriteLetterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fills in the recipient (an ID or a phone number).
     */
    public void setPhone(String phone) {
        this.phone = phone;
        // The view is null until bound; initView then copies the stored phone.
        if (writeLitterPhone != null) {
            writeLitterPhone.setText(phone);
        }
    }

    /**
     * Hides the recipient row, so the recipient given by setPhone cannot be changed.
     */
    public void hidePhone() {
        phoneHidden = true;
        if (writeLitterPhoneParent != null) {
            writeLitterPhoneParent.setVisibility(View.GONE);
        }
    }

    @SuppressLint("RtlHardcoded")
    @Override
    protected void initView(View view) {
        // Applies whatever setPhone and hidePhone stored before the views existed.
        writeLitterPhone.setText(phone);
        if (phoneHidden) {
            writeLitterPhoneParent.setVisibility(View.GONE);
        }
        // Content is capped at 400 characters and the title at 15.
        writeLitterContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(400)});
        writeLitterTitle.setTitleTv("主题");
        writeLitterTitle.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        // Digit limits: up to 6 for the visible word count, and 1 for the visible picture count (0
        // to 9, the picture cap). A limit of 0 leaves the unlock condition unlimited.
        initNumber(writeLitterUnlock, "设置未解开显示字数", "个", 6);
        initNumber(writeLitterFlowerNeed, "设置对方解信条件", "解信时收信人要有的零钱数(元)", 0);
        initNumber(writeLitterUnlockPic, "设置未解开显示图片", "个", 1);
        writeLitterFlower.setTitleTv("送ta零钱");
        writeLitterFlower.setHint("当前可送零钱:" + UserModel.getFindMemberAccountBean().getFlowerCount() + "元");
        // A plain number type gives a digits-only keyboard, with no sign or decimal point.
        writeLitterFlower.setEditTextType(InputType.TYPE_CLASS_NUMBER);
        writeLitterFlower.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        initTag();
        writeLitterSend.setOnClickListener(v -> send());
        writeLitterDraft.setOnClickListener(v -> draft());
    }

    @SuppressLint("RtlHardcoded")
    private void initNumber(CommonEdit edit, String title, String hint, int maxLength) {
        edit.setTitleTv(title);
        edit.setHint(hint);
        edit.getEditText().setTextColor(getResources().getColor(R.color.colorPrimary));
        edit.setEditTextType(InputType.TYPE_CLASS_NUMBER);
        edit.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        edit.setTitleWrap();
        // A maxLength of 0 adds no length filter.
        if (maxLength > 0) {
            edit.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
    }

    private void initTag() {
        // Three cells per row after 30dp of spacing.
        final int imgLen = (UiUtils.getScreenWidthPx(activity) - UiUtils.dipToPx(activity, 30)) / 3;
        final int margin = UiUtils.dipToPx(activity, 5);
        // The grid starts with just the add slot.
        picList.add("");
        tagAdapterPic = new TagAdapter<String>(picList) {
            @Override
            public View getView(FlowLayout parent, int position, String pic) {
                ImageView view = (ImageView) LayoutInflater.from(activity).inflate(R.layout.view_img, parent, false);
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(imgLen, imgLen);
                // Cells at positions 2, 5 and 8 end a row and drop the right margin. Every cell
                // keeps a bottom margin.
                lp.setMargins(0, 0, position % 3 == 2 ? 0 : margin, margin);
                view.setLayoutParams(lp);
                // An empty path is the add slot, drawn as a centred icon. Chosen pictures load
                // from their file path and are cropped to the square.
                if (pic.isEmpty()) {
                    view.setImageDrawable(getResources().getDrawable(R.drawable.release_add));
                    view.setScaleType(ImageView.ScaleType.CENTER);
                } else {
                    GlideUtil.loadFromPath(pic, view);
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                return view;
            }
        };
        writeLitterTag.setAdapter(tagAdapterPic);
        writeLitterTag.setOnTagClickListener((view, position, parent) -> {
            // Only the add slot opens the picker; onActivityResult fills the remembered slot.
            if (picList.get(position).isEmpty()) {
                picIndex = position;
                Dialog.showPicDialog(activity, WriteLetterFragment.this);
            }
            return false;
        });
    }

    /**
     * Chosen pictures without the add slot. A copy, as the presenter rewrites the list it gets.
     */
    private List<String> getPics() {
        List<String> pics = new ArrayList<>();
        for (String s : picList) {
            if (!s.isEmpty()) {
                pics.add(s);
            }
        }
        return pics;
    }

    /**
     * Spinner position 0 addresses the letter by ID (show type 2), position 1 by phone (1).
     */
    private int getShowType() {
        return writeLitterSpinner.getSelectedItemPosition() == 0 ? 2 : 1;
    }

    /**
     * Checks shared by sending and saving a draft.
     */
    private boolean checkBase() {
        // Returns false without a toast when not logged in.
        if (!UserModel.isLogin()) {
            return false;
        }
        // Recipient, title and content are checked in this order. Only the first empty one is
        // reported.
        if (writeLitterPhone.getText().toString().isEmpty()) {
            Toast.show("请输入收件人");
            return false;
        }
        if (writeLitterTitle.getText().isEmpty()) {
            Toast.show("请输入主题");
            return false;
        }
        if (writeLitterContent.getText().toString().isEmpty()) {
            Toast.show("请输入内容");
            return false;
        }
        return true;
    }

    /**
     * An empty field counts as 0. Digits-only input can still exceed the long range, for example
     * 20 digits, and Long.valueOf then throws NumberFormatException; send and draft turn that into
     * the "too large" toast.
     */
    private long getFlower() {
        return writeLitterFlower.getText().isEmpty() ? 0L : Long.valueOf(writeLitterFlower.getText());
    }

    private void send() {
        if (!checkBase()) {
            return;
        }
        // The agreement checkbox is required only for sending.
        if (!writeLitterCb.isChecked()) {
            Toast.show("请阅读并同意《写信须知》");
            return;
        }
        long flower;
        try {
            flower = getFlower();
        } catch (NumberFormatException e) {
            Toast.show("零钱数过大");
            return;
        }
        // Letters to a phone number need the minimum gift loaded at launch (0 until then); letters
        // to an ID at least 1.
        String min = ProModel.getWriteLetterBean().getProportion();
        // For example, a proportion of "5" rejects a phone letter with a gift of 3 and shows
        // "最少送ta 5.0元零钱".
        double smallFlower = min == null ? 0 : Double.valueOf(min);
        if (getShowType() == 1 && flower < smallFlower) {
            DialogUtil.showDialog(activity, "最少送ta " + smallFlower + "元零钱", (dialog1, which) -> dialog1.dismiss());
            return;
        }
        if (getShowType() == 2 && flower < 1) {
            Toast.show("ID写信最低赠送1元零钱");
            return;
        }
        // The unlock condition is required only for sending, and its text is passed on unparsed
        // through setOpenPrice.
        if (writeLitterFlowerNeed.getText().isEmpty()) {
            Toast.show("请输入解信时收信人要有的零钱数");
            return;
        }
        // For example, 20 visible words with content of 12 characters is refused.
        if (writeLitterUnlock.getNumberText() > writeLitterContent.getText().toString().length()) {
            Toast.show("未解开显示字数不能大于信件内容的字数");
            return;
        }
        List<String> pics = getPics();
        // The same rule for pictures, counted without the add slot.
        if (writeLitterUnlockPic.getNumberText() > pics.size()) {
            Toast.show("未解开显示图片数不能大于信件内图片数");
            return;
        }
        LetterInfoAddRequest request = new LetterInfoAddRequest();
        request.setMemberId(UserModel.getUser().getId());
        // acceptKey carries either an ID or a phone number; showType tells which.
        request.setAcceptKey(writeLitterPhone.getText().toString());
        request.setShowType(getShowType());
        request.setTitle(writeLitterTitle.getText());
        request.setContent(writeLitterContent.getText().toString());
        request.setFlowerCount(flower);
        request.setHideWords(writeLitterUnlock.getNumberText());
        request.setHideImage(writeLitterUnlockPic.getNumberText());
        // When the switch is on, isHide becomes 1, and OpenActivity then shows the sender as
        // "已隐藏".
        request.setIsHide(writeLitterSwitch.isChecked() ? 1 : 0);
        request.setOpenPrice(writeLitterFlowerNeed.getText());
        // A new letter starts unopened (status 1); status 0 would make it a draft.
        request.setStatus(1);
        presenter.send(activity, request, pics);
    }

    /**
     * A draft needs only the base checks. It skips the agreement, the gift minimum, the unlock
     * counts and the required unlock condition, and it sets no status.
     */
    private void draft() {
        if (!checkBase()) {
            return;
        }
        InfoDraftRequest request = new InfoDraftRequest();
        request.setMemberId(UserModel.getUser().getId());
        request.setAcceptKey(writeLitterPhone.getText().toString());
        request.setShowType(getShowType());
        request.setTitle(writeLitterTitle.getText());
        request.setContent(writeLitterContent.getText().toString());
        try {
            // An oversized gift still stops the draft here, before the presenter is called.
            request.setFlowerCount(getFlower());
        } catch (NumberFormatException e) {
            Toast.show("零钱数过大");
            return;
        }
        request.setHideWords(writeLitterUnlock.getNumberText());
        request.setHideImage(writeLitterUnlockPic.getNumberText());
        request.setIsHide(writeLitterSwitch.isChecked() ? 1 : 0);
        request.setOpenPrice(writeLitterFlowerNeed.getText());
        presenter.draft(activity, request, getPics());
    }

    /**
     * Empties the form after a send or a draft; the recipient falls back to the one from setPhone.
     */
    private void clear() {
        // If setPhone was never called, phone is null and TextView shows an empty field.
        writeLitterPhone.setText(phone);
        writeLitterTitle.getEditText().setText("");
        writeLitterContent.setText("");
        writeLitterSwitch.setChecked(false);
        writeLitterUnlock.getEditText().setText("");
        writeLitterFlowerNeed.getEditText().setText("");
        writeLitterUnlockPic.getEditText().setText("");
        writeLitterFlower.getEditText().setText("");
        // The grid returns to a single add slot, the same state initTag starts from.
        picList.clear();
        picList.add("");
        tagAdapterPic.notifyDataChanged();
    }

    @Override
    protected void initPresenter() {
        new WriteLetterPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results are handled the same way, by querying the returned URI for
        // its file path.
        if ((requestCode == Dialog.REQUEST_CODE_CAMERA || requestCode == Dialog.REQUEST_CODE_PHOTO)
                && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            String[] filePathColumn = {MediaStore.Images.Media.DATA};
            Cursor cursor = activity.getContentResolver().query(data.getData(), filePathColumn, null, null, null);
            if (cursor != null) {
                // A provider may give no row or no file path column; then nothing is added.
                boolean hasRow = cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                String picturePath = hasRow && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                // The cursor is closed before the early return, so it is released on every path.
                cursor.close();
                if (picturePath == null) {
                    return;
                }
                // Replaces the tapped add slot. For example, with 8 pictures the list holds 9
                // entries; the ninth picture fills index 8, and at size 9 no new slot is added.
                picList.set(picIndex, picturePath);
                // A new add slot follows until nine pictures are chosen.
                if (picList.size() < 9) {
                    picList.add("");
                }
                tagAdapterPic.notifyDataChanged();
            }
        }
    }

    @Override
    public void setPresenter(WriteLetterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * LetterActivity switches to the outbox and refreshes the lists on SendLetterSuccessEvent.
     */
    @Override
    public void sendSuccess() {
        clear();
        // The event is posted only after the user dismisses the success dialog.
        DialogUtil.showDialog(activity, "表白信件发送成功", (dialog1, which) -> {
            dialog1.dismiss();
            EventBus.getDefault().post(new SendLetterSuccessEvent());
        });
    }

    @Override
    public void sendFail(String message) {
        // A send error stays in a dialog until the user dismisses it.
        DialogUtil.showDialog(activity, message, (dialog1, which) -> dialog1.dismiss());
    }

    @Override
    public void draftSuccess() {
        // The form is emptied before the toast and before the host is told.
        clear();
        Toast.show("已存入草稿箱");
        ((LetterActivity) activity).draftSuccess();
    }

    @Override
    public void draftFail(String message) {
        DialogUtil.showDialog(activity, message, (dialog1, which) -> dialog1.dismiss());
    }

    /**
     * The uploader has already closed its progress dialog; nothing was sent.
     */
    @Override
    public void upLoadFail() {
        Toast.show("上传图片失败");
    }
}
