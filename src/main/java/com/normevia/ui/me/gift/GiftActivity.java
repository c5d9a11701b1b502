/*
 * Screen for sending an amount to a recipient key that is typed in or picked from the phone's
 * contacts. It also pages through past sends and lets the user resend, delete one, or clear all.
 * initView fetches the account balance and a minimum amount, wires the listeners and builds the
 * list. The send button validates input, builds a SendFlowerAddRequest and hands it to the
 * presenter, which answers through the View callbacks below; those refresh the list and the
 * balance. The minimum field is written by a network callback and read by the click handler, and
 * contact picking runs through request code 899 into onActivityResult.
 */
package com.normevia.ui.me.gift;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatSpinner;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.App;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.base.adapter.BaseRecyclerAdapter;
import com.normevia.base.adapter.BaseRecyclerViewHolder;
import com.normevia.bean.BaseBean;
import com.normevia.bean.FindMemberAccountBean;
import com.normevia.bean.ProportionInfoDetailBean;
import com.normevia.bean.SendFlowerListBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.http.UserModel;
import com.normevia.request.DeleteSendflowerAllRequest;
import com.normevia.request.ProportionInfoDetailRequest;
import com.normevia.request.SendFlowerAddRequest;
import com.normevia.ui.web.WebActivity;
import com.normevia.util.ContactReader;
import com.normevia.util.Dialog;
import com.normevia.util.DialogUtil;
import com.normevia.util.FM;
import com.normevia.util.Toast;
import com.normevia.widget.CommonEdit;
import com.normevia.widget.XRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

@AFI(titleResId = R.string.title_gift, contentViewId = R.layout.activity_gift, textResId = R.string.clear_all)
public class GiftActivity extends BaseActivity<GiftContract.Presenter> implements GiftContract.View {
	/**
	 * Intent extra key; when present, the recipient field is prefilled and the spinner stays on
	 * position 0.
	 */
	public static final String PHONE = "phone";
	@BindView(R.id.gift_check)
	CheckBox giftCheck;
	@BindView(R.id.gift_button)
	Button giftButton;
	@BindView(R.id.write_litter_spinner)
	AppCompatSpinner writeLitterSpinner;
	@BindView(R.id.gift_phone)
	EditText giftPhone;
	@BindView(R.id.gift_number)
	CommonEdit giftNumber;
	@BindView(R.id.gift_switch)
	SwitchCompat giftSwitch;
	@BindView(R.id.gift_book)
	TextView giftBook;
	@BindView(R.id.gift_know)
	TextView giftKnow;
	@BindView(R.id.gift_list)
	XRecyclerView mList;
	@BindView(R.id.text)
	TextView text;
	private BaseRecyclerAdapter<SendFlowerListBean.RowsBean> adapter;
	@BindView(R.id.gift_can)
	TextView giftCan;
	
	public static void start(Context context) {
		context.startActivity(new Intent(context, GiftActivity.class));
	}
	
	public static void start(@NonNull Context context, @NonNull String phone) {
		Intent i = new Intent(context, GiftActivity.class);
		i.putExtra(PHONE, phone);
		context.startActivity(i);
	}
	
	@Override
	protected void initPresenter() {
		new GiftPresenter(this);
	}
	
	/**
	 * Minimum send amount; it stays 0.0 until the proportion request succeeds, so before that only
	 * negative or unparseable amounts are blocked.
	 */
	private double min;
	
	@SuppressLint("RtlHardcoded")
	@Override
	protected void initView(@Nullable Bundle savedInstanceState) {
		// The hint below first uses the cached UserModel account bean; findMemberAccountSuccess
		// overwrites it once this fetch returns.
		presenter.findMemberAccount();
		String phone = getIntent().getStringExtra(PHONE);
		if (null != phone) {
			giftPhone.setText(phone);
		}
		giftPhone.setEnabled(true);
		
		giftNumber.setHint("当前可送零钱:" + FM.fm(UserModel.getFindMemberAccountBean().getFlowerCount()) + "元");
		giftNumber.setTitleTv("数量");
		giftNumber.setEditTextType(2);
		giftNumber.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		// The proportion string is parsed as a double into min; a failed request or unsuccessful
		// result leaves min unchanged.
		RetrofitClient.getInstance().proportionInfoDetail(new HttpRequest<>(new ProportionInfoDetailRequest(9)), new OnHttpResultListener<HttpResult<ProportionInfoDetailBean>>() {
			@Override
			public void onResponse(Call<HttpResult<ProportionInfoDetailBean>> call, HttpResult<ProportionInfoDetailBean> response) {
				if (response.isSuccessful()) {
					min = Double.valueOf(response.getData().getProportion());
				}
			}
			
			@Override
			public void onFailure(Call<HttpResult<ProportionInfoDetailBean>> call, Throwable t) {
			
			}
		});
		
		final GiftActivity context = this;
		
		giftButton.setOnClickListener(v -> {
			// Checks run in order: recipient present, agreement box ticked, then amount.
			if (giftPhone.getText().toString().isEmpty()) {
				Toast.show("请输入收件人");
				return;
			}
			if (!giftCheck.isChecked()) {
				Toast.show("请同意《送零钱须知》");
				return;
			}
			// An empty amount becomes "0", so it fails the minimum check whenever min is above
			// zero, rather than showing the format error.
			if (giftNumber.getText().isEmpty()) {
				giftNumber.getEditText().setText("0");
			}
			try {
				// Example: min 5.0 and input "3" gives 3 < 5.0, so a toast shows and sending
				// stops; "2.5" throws NumberFormatException because only whole numbers parse.
				if (Integer.valueOf(giftNumber.getText()) < min) {
					Toast.show("最低送ta " + min + "元零钱");
					return;
				}
			} catch (NumberFormatException e) {
				Toast.show("请输入正确的数量");
				return;
			}
			SendFlowerAddRequest request = new SendFlowerAddRequest();
			request.setAcceptKey(giftPhone.getText().toString());
			// Parsed a second time; the check above already showed this text parses.
			request.setFlowerCount(Integer.valueOf(giftNumber.getText()));
			request.setIsHide(giftSwitch.isChecked() ? 1 : 0);
			request.setMemberId(UserModel.getUser().getId());
			// Spinner position 0 maps to show type 2, and any other position maps to 1.
			request.setShowType(writeLitterSpinner.getSelectedItemPosition() == 0 ? 2 : 1);
			presenter.send(context, request);
		});
		
		giftKnow.setOnClickListener(v -> WebActivity.start(context, 10));
		
		giftBook.setOnClickListener(v -> {
			App.isBook = "1";
			// Request code 899 must match the checks in onActivityResult, which resets App.isBook
			// to "0".
			context.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 899);
			//异步加载通讯录
			new ContactReader().execute();
		});
		// Position 0 hides the contacts button and restores the intent phone or blanks the field;
		// any other position shows the button and always clears the field, so switching discards
		// typed text.
		writeLitterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					giftBook.setVisibility(View.GONE);
					
					//可以输入
					giftPhone.setEnabled(true);
					if (null != phone) {
						giftPhone.setText(phone);
					} else {
						giftPhone.setText("");
					}
				} else {
					giftBook.setVisibility(View.VISIBLE);
					giftPhone.setEnabled(true);
					giftPhone.setText("");
				}
			}
			
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			
			}
		});
		// 选中通讯录
		if (phone == null) {
			// Without an intent phone the screen starts on position 1, so the contacts button is
			// visible from the start.
			writeLitterSpinner.setSelection(1);
		}
		
		// initList installs the adapter and loading listener before the first refresh is
		// requested.
		initList();
		mList.refresh();
		
		// Clear-all confirmation: on success the list is reloaded, otherwise the server message or
		// a network error is shown; the negative button only dismisses.
		text.setOnClickListener(v -> DialogUtil.showDialog(activity, "是否清空？", (dialog, which) -> {
			DeleteSendflowerAllRequest deleteSendflowerAllRequest = new DeleteSendflowerAllRequest();
			deleteSendflowerAllRequest.setMemberId(UserModel.getUser().getId());
			RetrofitClient.getInstance().deleteSendflowerAll(new HttpRequest<>(deleteSendflowerAllRequest), new OnHttpResultListener<HttpResult<BaseBean>>() {
				@Override
				public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> response) {
					if (response.isSuccessful()) {
						mList.refresh();
					} else {
						Toast.show(response.getMsg());
					}
				}
				
				@Override
				public void onFailure(Call<HttpResult<BaseBean>> call, Throwable t) {
					Toast.show("网络错误");
				}
			});
		}, (dialog, which) -> dialog.dismiss()));
	}
	
	private void initList() {
		LinearLayoutManager manager = new LinearLayoutManager(activity);
		manager.setOrientation(LinearLayout.VERTICAL);
		mList.setLayoutManager(manager);
		final Paint dividerPaint = new Paint();
		dividerPaint.setColor(getResources().getColor(R.color.line));
		// getItemOffsets reserves 1 px under every item, and onDraw paints a 1 px bar in that gap
		// under each visible child except the last, so the last row keeps the gap without a line.
		mList.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
				outRect.left = 0;
				outRect.right = 0;
				outRect.top = 0;
				outRect.bottom = 1;
			}
			
			@Override
			public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
				int childCount = parent.getChildCount();
				int left = parent.getPaddingLeft();
				int right = parent.getWidth() - parent.getPaddingRight();
				for (int i = 0; i < childCount - 1; i++) {
					View child = parent.getChildAt(i);
					c.drawRect(left, child.getBottom(), right, child.getBottom() + 1, dividerPaint);
				}
			}
		});
		mList.setArrowImageView(R.drawable.iconfont_downgrey);
		mList.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				presenter.refreshData();
			}
			
			@Override
			public void onLoadMore() {
				presenter.loadMoreData();
			}
		});
		// One formatter is built per initList call and captured by the adapter; the create date
		// goes to Date(long), so it is read as epoch milliseconds.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		adapter = new BaseRecyclerAdapter<SendFlowerListBean.RowsBean>(activity, new ArrayList<>(), false) {
			@Override
			public int getItemLayoutId(int viewType) {
				return R.layout.item_gift;
			}
			
			@Override
			public void bindData(BaseRecyclerViewHolder holder, int position, SendFlowerListBean.RowsBean item) {
				holder.setText(R.id.item_gift_time, sdf.format(new Date(item.getCreateDate())) + " 送给").setText(R.id.item_gift_id, item.getAcceptKey()).setText(R.id.item_gift_number, item.getFlowerCount() + "元零钱");
				// Resend copies recipient, amount and hide flag from the row, fixes show type at
				// 1, and does not recheck the minimum.
				holder.getView(R.id.item_gift_send).setOnClickListener((v) -> {
					DialogUtil.showDialog(GiftActivity.this.activity, "继续送给ta " + item.getFlowerCount() + " 元零钱吗?", (dialog, which) -> {
						SendFlowerAddRequest request = new SendFlowerAddRequest();
						request.setAcceptKey(item.getAcceptKey());
						request.setFlowerCount(item.getFlowerCount());
						request.setIsHide(item.getIsHide());
						request.setMemberId(UserModel.getUser().getId());
						request.setShowType(1);
						presenter.send(GiftActivity.this, request);
					}, (dialog, which) -> dialog.dismiss());
					
				});
			}
		};
		mList.setAdapter(adapter);
		adapter.setOnItemClickListener((v, posi) -> Dialog.showDeleteDialog(activity, (dialog, which) -> {
			// One is subtracted from the reported position to index the adapter's data list.
			presenter.delete(GiftActivity.this.activity, adapter.getData().get(posi - 1).getId());
			dialog.dismiss();
		}));
	}
	
	@SuppressWarnings("UnusedParameters")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// The flag is reset before the result check, so a cancelled pick also resets it.
		if (requestCode == 899) {
			App.isBook = "0";
		}
		
		if (resultCode != RESULT_OK || intent == null) {
			return;
		}
		switch (requestCode) {
			case 899:
				Uri contactData = intent.getData();
				@SuppressWarnings("deprecation")
				Cursor cursor = managedQuery(contactData, null, null, null, null);
				cursor.moveToFirst();
				String s = getContactPhone(cursor);
				// Spaces are stripped from the picked number before it fills the recipient field.
				giftPhone.setText(s.replaceAll(" ", ""));
				break;
			default:
				break;
		}
	}
	
	/**
	 * 查询联系人的手机号码
	 * @param cursor cursor
	 * @return s
	 */
	private String getContactPhone(@NonNull Cursor cursor) {
		// When the contact has no phone number, the method returns an empty string.
		int phoneColumn = cursor.getInt(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.HAS_PHONE_NUMBER));
		int phoneNum;
		String result = "";
		if (phoneColumn > 0) {
			//获得联系人的ID号
			String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
			//获得联系人的电话号码的cursor;
			Cursor phones = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
			if (null != phones && phones.moveToFirst()) {
				//遍历cursor
				while (!phones.isAfterLast()) {
					//获取电话号码
					int phoneFieldColumnIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
					phoneNum = phones.getInt(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));
					String phoneNumber = phones.getString(phoneFieldColumnIndex);
					//当有多个号码时,取手机号码
					if (phoneNum == 2 || "".equals(result)) {
						result = phoneNumber;
					}
					phones.moveToNext();
				}
				// The phones cursor is closed only when it was non-null and had a first row.
				if (!phones.isClosed()) {
					phones.close();
				}
			}
		}
		return result;
	}
	
	@Override
	public void setPresenter(GiftContract.Presenter presenter) {
		this.presenter = presenter;
	}
	
	@Override
	public void onSendSuccess() {
		Toast.show("送零钱成功");
		// After a successful send, both the balance and the history are reloaded.
		presenter.findMemberAccount();
		mList.refresh();
	}
	
	@Override
	public void onSendFail(String msg) {
		Toast.show(msg);
	}
	
	@Override
	public void loadMoreSuccess(List<SendFlowerListBean.RowsBean> one) {
		// Appends the page, then ends the footer's loading state.
		adapter.addMoreData(one);
		mList.loadMoreComplete();
		
	}
	
	@Override
	public void refreshSuccess(List<SendFlowerListBean.RowsBean> one) {
		// Replaces all rows with the first page, then ends the header's refreshing state.
		adapter.setData(one);
		mList.refreshComplete();
	}
	
	@Override
	public void loadMoreError(String msg) {
		Toast.show(msg);
		// The loading state is ended on errors too, so the list can be pulled again.
		mList.loadMoreComplete();
	}
	
	@Override
	public void refreshError(String msg) {
		Toast.show(msg);
		mList.refreshComplete();
	}
	
	@SuppressLint("SetTextI18n")
	@Override
	public void findMemberAccountSuccess(FindMemberAccountBean bean) {
		// Both the balance label and the amount hint are updated from the fresh bean.
		giftCan.setText("*当前可送: " + FM.fm(bean.getFlowerCount()) + "元零钱");
		giftNumber.setHint("当前可送零钱:" + FM.fm(bean.getFlowerCount()) + "元");
	}
	
	@Override
	public void findMemberAccountFail(String msg) {
		Toast.show(msg);
	}
	
	@Override
	public void deleteSuccess() {
		Toast.show("删除成功");
		mList.refresh();
	}
	
	@Override
	public void deleteFail(String msg) {
		Toast.show(msg);
	}
	
	@Override
	public void noMoreData() {
		// Marks the list as exhausted so further load-more requests stop.
		mList.setNoMore(true);
	}
}
