/*
 * Shows one message and lets the user delete it. start puts the message id into the intent, and
 * initView reads it back to ask the presenter for the detail. On success the title, time and
 * content are filled, and only then is the delete action wired. A successful delete shows a
 * confirmation toast and closes the screen, which returns to the list.
 */
package com.normevia.ui.me.msg.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.bean.MessageReadBean;
import com.normevia.util.Toast;

@AFI(contentViewId = R.layout.activity_msg_detail, titleResId = R.string.activity_msg_detail, textResId = R.string.delete)
public class MsgDetailActivity extends BaseActivity<MsgDetailContract.Presenter> implements MsgDetailContract.View {

    @BindView(R.id.msg_title)
    TextView msgTitle;
    @BindView(R.id.msg_time)
    TextView msgTime;
    @BindView(R.id.msg_content)
    TextView msgContent;

    /**
     * Intent extra key that start writes and initView reads.
     */
    public static final String MSG_ID = "msg_id";

    public static void start(Context context, String id) {
        Intent intent = new Intent(context, MsgDetailActivity.class);
        intent.putExtra(MSG_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        new MsgDetailPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        String id = getIntent().getStringExtra(MSG_ID);
        presenter.getDetail(this, id);
    }

    @Override
    public void setPresenter(MsgDetailContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getDetailSuccess(MessageReadBean data) {
        msgTitle.setText(data.getTitle());
        // Uses the same 16-character time cut as the list rows; a null createDate shows as empty.
        msgTime.setText(data.getCreateDate() == null ? "" : data.getCreateDate().substring(0, 16));
        msgContent.setText(data.getMsgContent());
        // This class attaches no delete listener until the detail loads. The delete then uses the
        // id from the response, not the one from the intent.
        text.setOnClickListener(v -> presenter.delete(activity, data.getId()));
    }

    @BindView(R.id.text)
    TextView text;

    @Override
    public void getDetailFail(String str) {
        Toast.show(str);
    }

    @Override
    public void deleteSuccess() {
        Toast.show("删除成功");
        finish();
    }

    @Override
    public void deleteFail(String str) {
        Toast.show(str);
    }
}
