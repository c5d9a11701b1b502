/*
 * Lets the user compose and send a letter built on the DraftSendRequest passed in the arguments.
 * initView fills the form from that draft, and on Send it checks the inputs, copies them back into
 * the same draft and passes it with the picture paths to the presenter. The presenter reports back
 * through sendLetterSuccess or sendLetterFail. The body text is recolored whenever its length or
 * the hidden-word count changes, split at that count. picList is shared by the grid adapter, the
 * tag click handler and onActivityResult, and it holds picture paths or URLs plus a trailing empty
 * add slot while fewer than nine pictures are held.
 */
package com.normevia.ui.letter.write.wd;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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
import com.normevia.bean.ProportionInfoDetailBean;
import com.normevia.event.SendLetterSuccessEvent;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.http.UserModel;
import com.normevia.request.DraftSendRequest;
import com.normevia.request.ProportionInfoDetailRequest;
import com.normevia.util.CJ;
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

import retrofit2.Call;

/**
 * Description 写给ta FragmentWithD
 */

@AFI(contentViewId = R.layout.fragment_write_letter_w)
public class WithDLetterFragment extends BaseFragment<WrapWriteContract.Presenter> implements WrapWriteContract.View {

    /**
     * Argument key under which newInstance stores the draft and from which initView reads it back.
     */
    public static final String BEAN = "bean";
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
    @BindView(R.id.write_litter_des)
    TextView writeLitterDes;
    @BindView(R.id.write_litter_tag)
    TagFlowLayout writeLitterTag;
    @BindView(R.id.write_litter_send)
    Button writeLitterSend;

    /**
     * Draft read from the arguments: initBean fills the form from it, and the Send handler writes
     * the form back into it before sending.
     */
    private DraftSendRequest bean;
    private TagAdapter<String> tagAdapterPic;
    /**
     * Grid data of local file paths or http URLs, with an empty string as the add slot, kept last
     * while fewer than nine pictures are held.
     */
    private List<String> picList = new ArrayList<>();
    /**
     * picIndex is the grid position of the add slot last tapped, which the picker result fills;
     * swPx is the screen width in pixels, used to size the grid cells.
     */
    private int picIndex, swPx;
    /**
     * Body length at the last recolor, which the body watcher uses to skip edits that leave the
     * length unchanged.
     */
    private int lengthContent = 0;

    /**
     * Stores the draft as a Serializable argument, so it is restored along with the fragment's
     * arguments when the fragment is recreated.
     */
    public static WithDLetterFragment newInstance(DraftSendRequest draftBean) {
        Bundle args = new Bundle();
        args.putSerializable(BEAN, draftBean);
        WithDLetterFragment fragment = new WithDLetterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @SuppressLint("RtlHardcoded")
    @Override
    protected void initView(View view) {
        if (getArguments() != null) {
            bean = (DraftSendRequest) getArguments().getSerializable(BEAN);
        }
        // Caps the body at 400 characters, the title at 15 and the hidden-word count at six
        // digits.
        writeLitterContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(400){}});
        writeLitterTitle.setTitleTv("主题");
        writeLitterTitle.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
        writeLitterUnlock.setTitleTv("设置未解开显示字数");
        writeLitterUnlock.setHint("个");
        writeLitterUnlock.getEditText().setTextColor(getResources().getColor(R.color.colorPrimary));
        writeLitterUnlock.setEditTextType(InputType.TYPE_CLASS_NUMBER);
        writeLitterUnlock.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        writeLitterUnlock.setTitleWrap();
        writeLitterUnlock.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        writeLitterFlowerNeed.setTitleTv("设置对方解信条件");
        writeLitterFlowerNeed.setHint("解信时收信人要有的零钱数(元)");
        writeLitterFlowerNeed.getEditText().setTextColor(getResources().getColor(R.color.colorPrimary));
        writeLitterFlowerNeed.setEditTextType(InputType.TYPE_CLASS_NUMBER);
        writeLitterFlowerNeed.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        writeLitterFlowerNeed.setTitleWrap();

        writeLitterUnlockPic.setTitleTv("设置未解开显示图片");
        writeLitterUnlockPic.setHint("个");
        writeLitterUnlockPic.getEditText().setTextColor(getResources().getColor(R.color.colorPrimary));
        writeLitterUnlockPic.setEditTextType(InputType.TYPE_CLASS_NUMBER);
        writeLitterUnlockPic.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        writeLitterUnlockPic.setTitleWrap();
        // A single digit caps the hidden-picture count at 9, the same as the most pictures the
        // grid holds.
        writeLitterUnlockPic.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(1)});

        writeLitterFlower.setTitleTv("送ta零钱");
        writeLitterFlower.setHint("当前可送零钱:" + UserModel.getFindMemberAccountBean().getFlowerCount() + "元");
        writeLitterFlower.setEditTextType(InputType.TYPE_CLASS_NUMBER);
        writeLitterFlower.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        writeLitterContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recolors only when the body length changed and a hidden-word count is set;
                // lengthContent is not updated while the count is empty. With body "abcdef" and
                // count 4, this calls changeEditColor(4); a later edit that leaves six characters
                // returns early.
                String hideWords = writeLitterUnlock.getText();
                if (s.length() == lengthContent) {
                    return;
                }
                if (hideWords.isEmpty()) {
                    return;
                }
                lengthContent = s.length();
                int pos = Integer.valueOf(hideWords);
                if (pos < 0) {
                    return;
                }
                changeEditColor(pos);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        writeLitterUnlock.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recolors the body on each edit of the hidden-word count; an empty count does
                // nothing, and a count longer than the body is clamped in changeEditColor.
                String hideWords = writeLitterUnlock.getText();
                if (hideWords.isEmpty()) {
                    return;
                }
                int pos = Integer.valueOf(s.toString());
                if (pos < 0) {
                    return;
                }
                changeEditColor(pos);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Loads the minimum gift into smallFlower asynchronously; until a successful response
        // arrives it stays 0.0, so the Send check compares against zero.
        RetrofitClient.getInstance().proportionInfoDetail(new HttpRequest<>(new ProportionInfoDetailRequest(19)),
                new OnHttpResultListener<HttpResult<ProportionInfoDetailBean>>() {
                    @Override
                    public void onResponse(Call<HttpResult<ProportionInfoDetailBean>> call, HttpResult<ProportionInfoDetailBean> response) {
                        if (response.isSuccessful()) {
                            smallFlower = Double.valueOf(response.getData().getProportion());
                        } else {
                            Toast.show(response.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResult<ProportionInfoDetailBean>> call, Throwable t) {
                        Toast.show("网络错误");
                    }
                }
        );
        // The screen width is read before initTag, which sizes the grid cells from it.
        swPx = UiUtils.getScreenWidthPx(activity);
        // initTag must run before initBean, because initBean calls notifyDataChanged on the
        // adapter that initTag creates.
        initTag();
        initBean(bean);
        writeLitterSend.setOnClickListener(v -> {
            // While not logged in, the tap is ignored with no message.
            if (!UserModel.isLogin()) {
                return;
            }
            // A blank gift field counts as 0; a value that does not fit a long shows a toast and
            // stops.
            Long flower = 0L;
            if (!writeLitterFlower.getText().isEmpty()) {
                try {
                    flower = Long.valueOf(writeLitterFlower.getText());
                } catch (NumberFormatException e) {
                    Toast.show("零钱数过大");
                    return;
                }
            }
            // The checks run in this order, and the first failure shows its message and returns,
            // so each tap reports only one problem.
            if (writeLitterTitle.getText().isEmpty()) {
                Toast.show("请输入主题");
                return;
            }
            if (writeLitterContent.getText().toString().isEmpty()) {
                Toast.show("请输入内容");
                return;
            }
            if (!writeLitterCb.isChecked()) {
                Toast.show("请阅读并同意《写信须知》");
                return;
            }


            // The minimum gift depends on the accept key's length. With an 11-character key,
            // smallFlower 5.0 and a gift of 3, the dialog opens. With a key of any other length, a
            // gift of 0 hits the toast below.
            if (bean.getAcceptKey().length() == 11 && flower < smallFlower) {
                DialogUtil.showDialog(activity, "最少送ta " + smallFlower + "元零钱", (dialog1, which) -> dialog1.dismiss());
                return;
            }
            if (bean.getAcceptKey().length() != 11 && flower < 1) {
                Toast.show("ID写信最低赠送1元零钱");
                return;
            }

            if (writeLitterFlowerNeed.getText().isEmpty()) {
                Toast.show("请输入解信时收信人要有的零钱数");
                return;
            }
            // The hidden-word count cannot exceed the body length; a count of 10 against a
            // 6-character body is rejected.
            if (!writeLitterUnlock.getText().isEmpty()
                    && Integer.valueOf(writeLitterUnlock.getText()) > writeLitterContent.getText().toString().length()) {
                Toast.show("未解开显示字数不能大于信件内容的字数");
                return;
            }
            // Drops the empty add slot and any blank entries, so only real pictures are counted
            // and uploaded.
            List<String> uploadList = new ArrayList<>();
            for (String s : picList) {
                if (s != null && !s.isEmpty()) {
                    uploadList.add(s);
                }
            }
            if (!writeLitterUnlockPic.getText().isEmpty()
                    && Integer.valueOf(writeLitterUnlockPic.getText()) > uploadList.size()) {
                Toast.show("未解开显示图片数不能大于信件内图片数");
                return;
            }

            // Copies the form into the draft: blank hidden counts become 0, the switch becomes 1
            // or 0, and the unlock condition is passed as raw text.
            bean.setContent(writeLitterContent.getText().toString());
            bean.setFlowerCount(flower);
            bean.setHideWords(writeLitterUnlock.getText().isEmpty() ? 0 : Integer.valueOf(writeLitterUnlock.getText()));
            bean.setHideImage(writeLitterUnlockPic.getText().isEmpty() ? 0 : Integer.valueOf(writeLitterUnlockPic.getText()));
            bean.setTitle(writeLitterTitle.getText());
            bean.setIsHide(writeLitterSwitch.isChecked() ? 1 : 0);
            bean.setOpenPrice(writeLitterFlowerNeed.getText());
            presenter.sendLetter(activity, bean, uploadList);
        });

    }

    /**
     * Fills every field from the draft and rebuilds picList from its comma-separated imageUrl,
     * skipping empty parts, so "a,,b" gives ["a", "b", ""]. Setting the body and the hidden count
     * here also fires both watchers.
     */
    private void initBean(DraftSendRequest bean) {
        writeLitterTitle.getEditText().setText(bean.getTitle());
        writeLitterContent.setText(bean.getContent());
        writeLitterSwitch.setChecked(bean.getIsHide() == 1);
        writeLitterUnlock.getEditText().setText(String.valueOf(bean.getHideWords()));
        writeLitterUnlockPic.getEditText().setText(String.valueOf(bean.getHideImage()));
        writeLitterFlower.getEditText().setText(String.valueOf(bean.getFlowerCount()));
        writeLitterFlowerNeed.getEditText().setText(bean.getOpenPrice());
        picList.clear();
        if (bean.getImageUrl() != null) {
            for (String s : bean.getImageUrl().split(",")) {
                if (s != null && !s.isEmpty()) {
                    picList.add(s);
                }
            }
        }
        // Appends the add slot unless nine pictures are already held.
        if (picList.size() != 9) {
            picList.add("");
        }
        tagAdapterPic.notifyDataChanged();
    }

    private void initTag() {
        // Three cells per row, sized from the screen width minus 30dp; if 30dp is 90 px on a 1080
        // px screen, each cell is (1080 - 90) / 3 = 330 px.
        final int imgLen = (swPx - UiUtils.dipToPx(activity, 30)) / 3;
        final int margin = UiUtils.dipToPx(activity, 5);

        picList.add("");
        tagAdapterPic = new TagAdapter<String>(picList) {
            @Override
            public View getView(FlowLayout parent, int position, String pic) {
                ImageView view = (ImageView) LayoutInflater.from(activity).inflate(R.layout.view_img, parent, false);
                ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(imgLen, imgLen);

                // The first two columns get a right margin and the third none, so each row ends
                // flush; every cell gets a bottom margin.
                if (position % 3 == 0 || position % 3 == 1) {
                    lp.setMargins(0, 0, margin, margin);
                } else {
                    lp.setMargins(0, 0, 0, margin);
                }
                view.setLayoutParams(lp);
                // An empty entry shows the add icon centered; any other entry loads as a URL if it
                // starts with "http", otherwise as a local path.
                if (pic.isEmpty()) {
                    view.setImageDrawable(getResources().getDrawable(R.drawable.release_add));
                    view.setScaleType(ImageView.ScaleType.CENTER);
                } else {

                    if (pic.startsWith("http")) {
                        GlideUtil.load(pic, view);
                    } else {
                        GlideUtil.loadFromPath(pic, view);
                    }
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);

                }
                return view;
            }
        };
        writeLitterTag.setAdapter(tagAdapterPic);
        writeLitterTag.setOnTagClickListener((view, position, parent) -> {
            // Only the add slot opens the picker; remembers it so onActivityResult can fill it.
            if (picList.get(position).isEmpty()) {
                picIndex = position;
                Dialog.showPicDialog(activity, WithDLetterFragment.this);
            }
            return false;
        });
    }

    /**
     * Splits the body at pos, clamped to the body length, and passes both parts to CJ.cNoC with
     * size 13 and two colors. For example, pos 10 on "abcdef" becomes 6, giving "abcdef" and "".
     * The caret is saved before the call and put back after it.
     */
    private void changeEditColor(int pos) {

        String str = writeLitterContent.getText().toString();
        if (pos > str.length()) {
            pos = str.length();
        }
        String s1 = str.substring(0, pos);
        String s2 = str.substring(pos);
        int index = writeLitterContent.getSelectionStart();
        CJ.cNoC(s1, s2, 13, 13, R.color.colorPrimary, R.color.text_black, writeLitterContent, activity);
        writeLitterContent.setSelection(index);

    }

    /**
     * Minimum gift for 11-character accept keys, loaded in initView; 0.0 until the response
     * arrives.
     */
    private double smallFlower;

    @Override
    protected void initPresenter() {
        // The presenter's constructor calls setPresenter back on this view, which is how the
        // presenter field gets set.
        new WrapWritePresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Camera and gallery results both resolve the returned Uri to a file path through the
        // MediaStore DATA column; a missing row or column leaves the path null and the grid
        // unchanged.
        switch (requestCode) {
            case Dialog.REQUEST_CODE_CAMERA:
            case Dialog.REQUEST_CODE_PHOTO:
                if (resultCode == Activity.RESULT_OK && data != null) {

                    Log.e("onActivityResult", "" + data.getData());
                    Uri selectedImage = data.getData();
                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    if (selectedImage != null) {
                        Cursor cursor = activity.getContentResolver().query(
                                selectedImage, filePathColumn, null, null, null);
                        if (cursor != null) {
                            boolean hasRow = cursor.moveToFirst();

                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            String picturePath = hasRow && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                            Log.e("onActivityResult", "" + picturePath);
                            // Fills the add slot; a new one is appended until nine pictures are
                            // held: ["a", ""] with picIndex 1 becomes ["a", "p", ""].
                            if (picturePath != null) {
                                picList.set(picIndex, picturePath);
                                if (picIndex != 8) {
                                    picList.add("");
                                }
                                tagAdapterPic.notifyDataChanged();
                            }
                            cursor.close();
                        }
                    }

                }
                break;
        }
    }

    @Override
    public void setPresenter(WrapWriteContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void sendLetterSuccess() {
        // Only after the user confirms the dialog does it post SendLetterSuccessEvent and close
        // the activity.
        DialogUtil.showDialog(activity, "表白信件发送成功", (dialog1, which) -> {
            dialog1.dismiss();
            EventBus.getDefault().post(new SendLetterSuccessEvent());
            activity.finish();
        });
    }

    @Override
    public void sendLetterFail(String error) {
        // Shows the upload or send error in a dialog and leaves the form as it was, so the user
        // can try again.
        DialogUtil.showDialog(activity, error, (dialog1, which) -> dialog1.dismiss());

    }
}
