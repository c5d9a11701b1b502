/*
 * Single-field input screen. A caller starts it for a result and passes a title and a hint. The
 * user types text, and the "完成" label sends that text back under SET_RESULT with RESULT_OK. If the
 * field is empty, a toast appears and the screen stays open, so the caller gets RESULT_OK only
 * with non-empty text. The presenter does no work here; it only wires itself in through
 * setPresenter.
 */
package com.normevia.ui.me.set;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.util.Toast;

@AFI(contentViewId = R.layout.activity_set)

public class SetActivity extends BaseActivity<SetContract.Presenter> implements SetContract.View {


    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.set_et)
    EditText setEt;
    /**
     * These extra keys are shared by start(), initView and the caller that reads the result, so
     * renaming one breaks the round trip.
     */
    public static final String TITLE = "title";
    public static final String HINT = "hint";
    public static final String SET_RESULT = "set_result";

    /**
     * requestCode comes back in the caller's onActivityResult, which lets it tell which field was
     * edited.
     */
    public static void start(Activity activity, String title, String hint, int requestCode){
        Intent intent = new Intent(activity, SetActivity.class);
        intent.putExtra(TITLE,title);
        intent.putExtra(HINT,hint);
        activity.startActivityForResult(intent,requestCode);
    }

    @Override
    protected void initPresenter() {
        new SetPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        titleTv.setText(getIntent().getStringExtra(TITLE));
        setEt.setHint(getIntent().getStringExtra(HINT));
        text.setText("完成");
        text.setOnClickListener(v -> {
            // The text isn't trimmed, so input made only of spaces counts as content and is
            // returned.
            if (setEt.getText().toString().isEmpty()){
                Toast.show("请输入内容");
                return;
            }
            Intent intent = new Intent();
            intent.putExtra(SET_RESULT,setEt.getText().toString());
            setResult(RESULT_OK,intent);
            finish();
        });
    }

    @Override
    public void setPresenter(SetContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
