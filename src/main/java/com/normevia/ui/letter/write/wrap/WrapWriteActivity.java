package com.normevia.ui.letter.write.wrap;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BasePresenter;
import com.normevia.request.DraftSendRequest;
import com.normevia.ui.letter.write.wd.WithDLetterFragment;

/**
 * Description 写给ta: hosts WithDLetterFragment, which edits and sends a draft or withdrawn letter
 * with its own presenter and closes this screen once the letter is sent.
 */
@AFI(contentViewId = R.layout.activity_wrap_write, titleResId = R.string.title_wrap_write)
public class WrapWriteActivity extends BaseActivity<BasePresenter> {
    public static final String BEAN = "bean";

    public static void start(Context context, DraftSendRequest request) {
        Intent intent = new Intent(context, WrapWriteActivity.class);
        intent.putExtra(BEAN, request);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // A recreated activity gets its fragment back from the saved state.
        if (savedInstanceState == null) {
            DraftSendRequest request = (DraftSendRequest) getIntent().getSerializableExtra(BEAN);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.wrap_write_container, WithDLetterFragment.newInstance(request))
                    .commit();
        }
    }
}
