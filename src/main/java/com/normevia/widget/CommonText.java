/*
 * Display row inflated from one layout, holding a title, a content text, an optional help text, an
 * image strip and a two-part range shown as two texts. The content text and the range are shown
 * one at a time: setChooseTo shows the range and hides the content, and setContent does the
 * reverse. The range ends picked or parsed are kept in startChoose and endChoose. getChooseTo
 * joins them with "~" and setChooseContent splits that form back apart. addImg fills the strip
 * with 40dp images and keeps the path list that getImgs returns.
 */
package com.normevia.widget;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.util.GlideUtil;
import com.normevia.util.PickerViewUtil;
import com.normevia.util.UiUtils;

import java.util.List;

public class CommonText extends LinearLayout {

    private TextView titleTv, contentTv, helpTv;
    private ImageView img;
    private View imgParent;
    private LinearLayout imgL;
    private List<String> imgs;
    private View textTo;
    private TextView textSmall, textBig;
    /**
     * Range ends stay null until a pick or a two-part setChooseContent, so getChooseTo then
     * returns "null~null", which setChooseContent treats as unlimited.
     */
    private String startChoose, endChoose;

    public CommonText(Context context) {
        super(context);
        init(context);
    }

    public CommonText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_comment_text, this);
        titleTv = view.findViewById(R.id.comment_text_title);
        contentTv = view.findViewById(R.id.comment_text_content);
        helpTv = view.findViewById(R.id.comment_text_help);
        img = view.findViewById(R.id.comment_text_img);
        textTo = view.findViewById(R.id.comment_text_to);
        textSmall = view.findViewById(R.id.comment_text_small);
        textBig = view.findViewById(R.id.comment_text_big);
        imgParent = view.findViewById(R.id.comment_text_img_parent);
        imgL = view.findViewById(R.id.comment_text_img_l);
        contentTv.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Makes the help text visible and sends its clicks to the given listener.
     */
    public void setHelpClick(OnClickListener onClickListener) {
        helpTv.setVisibility(VISIBLE);
        helpTv.setOnClickListener(onClickListener);
    }

    /**
     * Both ends show "不限" while the stored ends stay as they were, so getChooseTo reflects only
     * picks or parsed content.
     */
    public void setChooseTo(List<String> list, List<String> list2) {
        textTo.setVisibility(VISIBLE);
        contentTv.setVisibility(GONE);
        textSmall.setText("不限");
        textBig.setText("不限");
        // The listener goes on the whole row and replaces any earlier row click listener. The
        // picked indexes option1 and option2 index list and list2 respectively; option3 is not
        // used.
        setOnClickListener(v -> PickerViewUtil.showOptionsViewToString(getContext(), list, list2, (option1, option2, option3, v1) -> {
            startChoose = list.get(option1);
            textSmall.setText(startChoose);
            endChoose = list2.get(option2);
            textBig.setText(endChoose);
        }));
    }

    /**
     * "18~30" shows 18 and 30 and stores both ends. null, empty, "null~null" and "年龄不限" reset only
     * the displayed ends, not the stored ones. Text without "~", or that splits into other than
     * two parts, changes nothing: "18~" splits into one part because split drops trailing empty
     * strings.
     */
    public void setChooseContent(String content) {
        if (content == null || content.isEmpty() || content.equals("null~null") || content.equals("年龄不限")) {
            textSmall.setText("不限");
            textBig.setText("不限");
        } else if (content.contains("~")) {
            String[] texts = content.split("~");
            if (texts.length == 2) {
                if (texts[0].equals("不限")) {
                    textSmall.setText("不限");
                    startChoose = "不限";
                } else {
                    textSmall.setText(texts[0]);
                    startChoose = texts[0];
                }
                if (texts[1].equals("不限")) {
                    textBig.setText("不限");
                    endChoose = "不限";
                } else {
                    textBig.setText(texts[1]);
                    endChoose = texts[1];
                }
            }
        }
    }

    public String getChooseTo() {
        return this.startChoose + "~" + this.endChoose;
    }

    public void setTitle(String title) {
        if (titleTv != null && title != null) {
            titleTv.setText(title);
        }
    }

    /**
     * A null content changes nothing, including which of the content text and the range is
     * visible.
     */
    public void setContent(String content) {
        if (contentTv != null && content != null) {
            textTo.setVisibility(GONE);
            contentTv.setVisibility(VISIBLE);
            contentTv.setText(content);
        }
    }

    /**
     * Clears all four compound drawables around the content text.
     */
    public void cancelContentImg() {
        if (contentTv != null) {
            contentTv.setCompoundDrawables(null, null, null, null);
        }
    }

    public void setHint(String hint) {
        if (contentTv != null && hint != null) {
            contentTv.setHint(hint);
        }
    }

    /**
     * Empty or null content only sets the hint "未设置", so any text set earlier stays visible over
     * it.
     */
    public void setContentSet(String content) {
        if (contentTv != null) {
            if (content != null && !content.isEmpty()) {
                contentTv.setText(content);
            } else {
                contentTv.setHint("未设置");
            }
        }
    }

    /**
     * Returns the content text even while the range is shown in its place, so it does not reflect
     * range picks.
     */
    public String getText() {
        if (contentTv != null) {
            return contentTv.getText().toString();
        }
        return "";
    }

    /**
     * The strip is emptied first, so each call replaces the images instead of adding to them. Each
     * image is 40dp square with a 2-pixel left margin. The list itself is stored, not a copy.
     */
    public void addImg(Activity activity, List<String> imgs) {
        this.imgs = imgs;
        imgParent.setVisibility(VISIBLE);
        imgL.removeAllViews();
        int size = UiUtils.dipToPx(getContext(), 40);
        for (String img : imgs) {
            ImageView imageView = new ImageView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(size, size);
            layoutParams.setMargins(2, 0, 0, 0);
            imageView.setLayoutParams(layoutParams);
            GlideUtil.loadHead(activity, img, imageView);
            imgL.addView(imageView);
        }
    }

    public List<String> getImgs() {
        return imgs;
    }

    /**
     * Showing the image container here means a caller that asks for the image also makes it
     * visible.
     */
    public ImageView getImg() {
        imgParent.setVisibility(VISIBLE);
        return img;
    }
}
