/*
 * Compound input row with a title, an edit field and a toggle button, all inflated from one
 * layout. A watcher set up in init deletes every "." that enters the field, so getNumberText only
 * ever parses text without dots. Setters change the hint, title, input type, line mode and
 * password mode. Getters return the text, its int value or the child views. Most setters skip
 * their work when a view or an argument is null, but setPassWord does not check.
 */
package com.normevia.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.normevia.R;
import com.normevia.util.Toast;

public class CommonEdit extends LinearLayout {

    private TextView titleTv;
    private EditText editText;
    private ToggleButton toggleButton;

    public CommonEdit(Context context) {
        super(context);
        init(context);
    }

    public CommonEdit(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CommonEdit(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each constructor calls this after super. Inflating with this as the root attaches the
     * layout's children straight to the row.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_comment_edit, this);
        titleTv = view.findViewById(R.id.comment_edit_title);
        editText = view.findViewById(R.id.comment_edit_text);
        toggleButton = view.findViewById(R.id.comment_edit_tb);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any "." that is typed or pasted is removed. Deleting a dot runs this watcher
                // again, which removes the next dot, so it stops once no dot is left.
                if (s.toString().contains(".")) {
                    // indexOf finds only the first dot, and each deletion fires the watcher again:
                    // for "1.2.3" the passes give "12.3", then "123".
                    int dot = s.toString().indexOf('.');
                    s.delete(dot, dot + 1);
                }
            }
        });
    }

    public void setHint(CharSequence sequence) {
        if (editText != null && sequence != null) {
            editText.setHint(sequence);
        }
    }

    public void setTitleTv(CharSequence sequence) {
        if (titleTv != null && sequence != null) {
            titleTv.setText(sequence);
        }
    }

    /**
     * Lets the field wrap onto several lines; there is no matching call here to switch single-line
     * mode back on.
     */
    public void setNoSingleLine() {
        if (editText != null) {
            editText.setSingleLine(false);
        }
    }

    /**
     * The given flags replace the whole input type, including any set earlier by setPassWord.
     */
    public void setEditTextType(int type) {
        if (editText != null) {
            editText.setInputType(type);
        }
    }

    /**
     * Shows the toggle and starts the field masked. Checking the toggle reveals the text and
     * unchecking masks it again. After each switch the cursor is put back at the end of the text.
     */
    public void setPassWord() {
        toggleButton.setVisibility(VISIBLE);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        toggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                editText.setSelection(editText.getText().length());
            } else {
                editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                editText.setSelection(editText.getText().length());
            }
        });
    }

    /**
     * Returns "" instead of null when there is no field or no text, so callers can compare without
     * a null check.
     */
    public String getText() {
        if (editText != null && editText.getText() != null) {
            return editText.getText().toString();
        }
        return "";
    }

    public TextView getTitleTv() {
        return titleTv;
    }

    /**
     * Empty text gives 0. Other text goes to Integer.valueOf, which throws NumberFormatException
     * for non-digits or values beyond int range. Because dots are removed, typing "12.5" gives
     * 125.
     */
    public int getNumberText() {
        if (editText != null && editText.getText() != null && !editText.getText().toString().isEmpty()) {
            String text = editText.getText().toString();
            return Integer.valueOf(text);
        } else {
            return 0;
        }
    }

    /**
     * Replaces the title's layout params with width WRAP_CONTENT and height MATCH_PARENT, dropping
     * any width or weight set in the layout.
     */
    public void setTitleWrap() {
        if (titleTv != null) {
            LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            titleTv.setLayoutParams(linearLayout);
        }
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Returns true as soon as one character is flagged by isEmojiCharacter. If none is flagged,
     * including for empty input, it shows a toast and returns false.
     */
    private boolean noContainsEmoji(String input) {
        int len = input.length();
        for (int i = 0; i < len; i++) {
            char codePoint = input.charAt(i);
            if (isEmojiCharacter(codePoint)) {
                return true;
            }
        }
        Toast.show("不可输入表情符号");
        return false;
    }

    /**
     * Flags a char outside the listed set of 0, tab, LF, CR, 0x20 to 0xD7FF and 0xE000 to 0xFFFD.
     * A char never exceeds 0xFFFF, so the last range cannot match. The flagged chars are the other
     * controls below 0x20, the surrogates 0xD800 to 0xDFFF, 0xFFFE and 0xFFFF. An emoji such as
     * U+1F600 is stored as two surrogates, each of them flagged.
     */
    private boolean isEmojiCharacter(char codePoint) {
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF)));
    }
}
