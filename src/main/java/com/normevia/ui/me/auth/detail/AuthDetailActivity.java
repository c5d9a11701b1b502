/*
 * Starts two requests for the member id and type taken from the intent: FindDetailModel for the
 * authentication itself and GuaranteeListModel for the authentications that member guarantees.
 * Each reply fills only its own views, so neither depends on the other arriving first. An error
 * from either one only shows a toast. The type also chooses the title, the dictionary used to name
 * items and, with the mode, whether the quota row is shown.
 */
package com.normevia.ui.me.auth.detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BasePresenter;
import com.normevia.base.BindView;
import com.normevia.base.CallBack;
import com.normevia.bean.FindDetailBean;
import com.normevia.bean.GuaranteeListBean;
import com.normevia.bean.SystemDictionaryListBean;
import com.normevia.request.FindDetailRequest;
import com.normevia.request.GuaranteeListRequest;
import com.normevia.ui.launch.SystemModel;
import com.normevia.ui.me.auth.AuthActivity;
import com.normevia.util.FM;
import com.normevia.util.Toast;
import com.normevia.widget.CommonText;

import java.util.Arrays;
import java.util.List;

/**
 * Read-only view of one member's information (type 1) or match (type 2) authentication: what
 * AuthActivity submitted (mode, bond, quota, guarantor, days, items) and the authentications that
 * member guarantees.
 */
@AFI(contentViewId = R.layout.activity_auth_detail)
public class AuthDetailActivity extends BaseActivity<BasePresenter> {

    private static final String AUTH_DETAIL_MEMBER_ID = "auth_detail_member_id";
    private static final String AUTH_DETAIL_TYPE = "auth_detail_type";

    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.auth_detail_mode)
    CommonText authDetailMode;
    @BindView(R.id.auth_detail_money)
    CommonText authDetailMoney;
    @BindView(R.id.auth_detail_ed)
    CommonText authDetailEd;
    @BindView(R.id.auth_detail_other)
    CommonText authDetailOther;
    @BindView(R.id.auth_detail_time)
    CommonText authDetailTime;
    @BindView(R.id.auth_detail_items)
    TextView authDetailItems;
    @BindView(R.id.auth_detail_guarantee)
    TextView authDetailGuarantee;

    /**
     * Set in initView before either request starts, and read again by showDetail when the detail
     * reply arrives.
     */
    private int type;

    public static void start(Context context, String memberId, int type) {
        Intent intent = new Intent(context, AuthDetailActivity.class);
        intent.putExtra(AUTH_DETAIL_MEMBER_ID, memberId);
        intent.putExtra(AUTH_DETAIL_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        String memberId = getIntent().getStringExtra(AUTH_DETAIL_MEMBER_ID);
        // A missing extra defaults to the information type. Any value other than AUTH_TYPE_INFO is
        // titled as a match authentication.
        type = getIntent().getIntExtra(AUTH_DETAIL_TYPE, AuthActivity.AUTH_TYPE_INFO);
        titleTv.setText(type == AuthActivity.AUTH_TYPE_INFO ? "信息认证" : "相亲认证");
        authDetailMode.setTitle("认证方式");
        authDetailMoney.setTitle("保证金");
        authDetailEd.setTitle("额度费用");
        authDetailOther.setTitle("担保人ID");
        authDetailTime.setTitle("认证天数");

        FindDetailRequest request = new FindDetailRequest();
        request.setMemberId(memberId);
        request.setType(type);
        new FindDetailModel(request, new CallBack<FindDetailBean>() {
            @Override
            public void onSuccess(FindDetailBean data) {
                showDetail(data);
            }

            @Override
            public void onError(String msg) {
                Toast.show(msg);
            }
        });

        GuaranteeListRequest guaranteeRequest = new GuaranteeListRequest();
        guaranteeRequest.setMemberId(memberId);
        guaranteeRequest.setType(type);
        new GuaranteeListModel(this, guaranteeRequest, new CallBack<GuaranteeListBean>() {
            @Override
            public void onSuccess(GuaranteeListBean data) {
                // A null body becomes null rows, which showGuarantees treats the same as an empty
                // list.
                showGuarantees(data == null ? null : data.getRows());
            }

            @Override
            public void onError(String msg) {
                Toast.show(msg);
            }
        });
    }

    private void showDetail(FindDetailBean bean) {
        // The member may hold no authentication of this type (a post's deposit opens this screen
        // too).
        if (bean == null) {
            Toast.show("暂无认证信息");
            return;
        }
        // A typeMode of 2 marks a guarantor authentication. Any other value is shown as self
        // authentication, and the guarantor ID row is hidden.
        boolean guarantor = bean.getTypeMode() == 2;
        authDetailMode.setContent(guarantor ? "担保人认证" : "本人认证");
        authDetailMoney.setContent(FM.fm(bean.getBond()) + "元");
        authDetailEd.setContent(FM.fm(bean.getQuota()) + "元");
        // As in AuthActivity, a quota belongs to match authentications and guarantor ones.
        authDetailEd.setVisibility(type == AuthActivity.AUTH_TYPE_MARRY || guarantor ? View.VISIBLE : View.GONE);
        authDetailOther.setContent(bean.getGuaranteeOnlyId());
        authDetailOther.setVisibility(guarantor ? View.VISIBLE : View.GONE);
        authDetailTime.setContent(bean.getAuthenticationDay() + "天");

        // Dictionary ids are shown by their names from the dictionary of this type, then the
        // member's own items follow.
        List<SystemDictionaryListBean> dictionary = type == AuthActivity.AUTH_TYPE_INFO
                ? SystemModel.getSystemDictionaryFixedType() : SystemModel.getMarrySystemDictionaryFixedType();
        // fixedId is a comma-separated id list, and null gives no ids. For example, "3,7" gives
        // the ids 3 and 7. The loop then lists the dictionary entries with those ids in dictionary
        // order, not in fixedId order, and drops ids that are not in the dictionary.
        List<String> ids = Arrays.asList(bean.getFixedId() == null ? new String[0] : bean.getFixedId().split(","));
        StringBuilder items = new StringBuilder();
        for (SystemDictionaryListBean d : dictionary) {
            if (ids.contains(d.getId())) {
                items.append(d.getShortZh()).append("\n");
            }
        }
        if (bean.getFixedContent() != null) {
            // fixedContent is split on commas in the same way. Empty pieces, such as those from
            // "a,,b" or a trailing comma, are skipped.
            for (String own : bean.getFixedContent().split(",")) {
                if (!own.isEmpty()) {
                    items.append(own).append("\n");
                }
            }
        }
        // trim removes the final newline. With no items at all, the text is empty.
        authDetailItems.setText(items.toString().trim());
    }

    private void showGuarantees(List<GuaranteeListBean.RowsBean> rows) {
        // Covers both a null list and an empty one.
        if (rows == null || rows.isEmpty()) {
            authDetailGuarantee.setText("暂无担保记录");
            return;
        }
        StringBuilder text = new StringBuilder();
        for (GuaranteeListBean.RowsBean row : rows) {
            // Each row becomes one line: onlyId, then the quota in yuan, then the create date,
            // separated by spaces.
            text.append("ID: ").append(row.getOnlyId()).append("    额度")
                    .append(FM.fm(row.getQuota())).append("元    ").append(row.getCreateDate()).append("\n");
        }
        // trim removes the final newline, so the last row ends without an empty line below it.
        authDetailGuarantee.setText(text.toString().trim());
    }
}
