/*
 * Shows a fixed order screen. initPresenter builds an OrderPresenter, which registers itself back
 * through setPresenter, and initView then fills each titled row of the layout with literal title
 * and content strings. No data comes from the launching intent, the presenter or a model, so every
 * launch shows the same values. The switch and button are bound but get no state or listener here.
 */
package com.normevia.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.SwitchCompat;
import android.widget.Button;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.widget.CommonText;

@AFI(contentViewId = R.layout.activity_order_people)
public class OrderActivity extends BaseActivity<OrderContract.Presenter> implements OrderContract.View {
	/**
	 * Launches the screen with a bare intent and no extras, since initView reads none.
	 */
	public static void start(Context context) {
		Intent i = new Intent(context, OrderActivity.class);
		context.startActivity(i);
	}

	@BindView(R.id.order_name)
	CommonText orderName;
	@BindView(R.id.order_end)
	CommonText orderEnd;
	@BindView(R.id.order_type)
	CommonText orderType;
	@BindView(R.id.order_way)
	CommonText orderWay;
	@BindView(R.id.order_long)
	CommonText orderLong;
	@BindView(R.id.order_price)
	CommonText orderPrice;
	@BindView(R.id.order_reward)
	CommonText orderReward;
	@BindView(R.id.order_leave)
	CommonText orderLeave;
	@BindView(R.id.order_lv)
	CommonText orderLv;
	@BindView(R.id.order_auth)
	CommonText orderAuth;
	@BindView(R.id.order_bt)
	Button orderBt;
	@BindView(R.id.order_switch)
	SwitchCompat orderSwitch;

	/**
	 * Constructing OrderPresenter is enough, because its constructor calls setPresenter on this
	 * view, which fills the presenter field.
	 */
	@Override
	protected void initPresenter() {
		new OrderPresenter(this);
	}

	@Override
	public void setPresenter(OrderContract.Presenter presenter) {
		this.presenter = presenter;
	}

	@Override
	protected void initView(@Nullable Bundle savedInstanceState) {
		orderName.setTitle("\u590f\u5929");
		orderEnd.setTitle("\u6700\u665a\u63a5\u5355\u65f6\u95f4\u9650\u5236");
		orderEnd.setContent("2018-10-04 14:02");
		orderType.setTitle("\u9009\u62e9\u4e8b\u9879");
		orderType.setContent("\u5fae\u4fe1\u804a\u59295\u5206\u949f10\u6735\u82b1");
		orderWay.setTitle("\u81ea\u5b9a\u4e8b\u9879");
		orderWay.setContent("\u5fae\u4fe1\u89c6\u9891");
		orderLong.setTitle("\u81ea\u5b9a\u65f6\u957f");
		orderLong.setContent("50\u5206\u949f");
		orderPrice.setTitle("\u9884\u7ea6\u8d39\u7528");
		orderPrice.setContent("10\u6735\u82b1");
		orderReward.setTitle("\u6253\u8d4f\u8d39\u7528");
		orderReward.setContent("10\u6735\u82b1");
		orderLeave.setTitle("\u7559\u8a00");
		orderLeave.setContent("\u4f60\u597d\uff0c\u6211\u60f3\u548c\u4f60\u8ba4\u8bc6\u4e00\u4e0b");
		orderLv.setTitle("\u6211\u7684\u7235\u4f4d");
		orderLv.setContent("\u5b50\u7235");
		orderAuth.setTitle("\u6211\u7684\u8ba4\u8bc1");
		orderAuth.setContent("\u5df2\u8ba4\u8bc11000\u5143");
	}
}
