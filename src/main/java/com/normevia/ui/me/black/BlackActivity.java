package com.normevia.ui.me.black;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.UserModel;
import com.normevia.request.BlackInfoAddRequest;
import com.normevia.ui.me.names.NamesActivity;
import com.normevia.util.Toast;

/**
 * Entry to the blacklist, with no screen of its own. Started with a member's onlyId (the "拉黑"
 * item of a post, a dynamic or a member) it first blocks that member; then, or at once when
 * started from "Me", it opens the blacklist {@link NamesActivity} and closes itself.
 */
public class BlackActivity extends AppCompatActivity {

    public static final String BLACK_ONLY_ID = "black_only_id";

    public static void start(Context context) {
        context.startActivity(new Intent(context, BlackActivity.class));
    }

    public static void start(Context context, String onlyId) {
        Intent intent = new Intent(context, BlackActivity.class);
        intent.putExtra(BLACK_ONLY_ID, onlyId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String onlyId = getIntent().getStringExtra(BLACK_ONLY_ID);
        if (onlyId == null) {
            openNames();
            return;
        }
        BlackInfoAddRequest request = new BlackInfoAddRequest();
        request.setMemberId(UserModel.getUser().getId());
        request.setBlackKey(onlyId);
        new BlackInfoAddModel(this, request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                Toast.show("拉黑成功");
                openNames();
            }

            @Override
            public void onError(String msg) {
                // Nothing was blocked, so the blacklist is not opened.
                Toast.show(msg);
                finish();
            }
        });
    }

    private void openNames() {
        NamesActivity.start(this);
        finish();
    }
}
