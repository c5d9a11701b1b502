package com.normevia.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.normevia.base.App;
import com.normevia.pay.WxPay;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat starts this activity with its answer to a payment; the outcome is posted on EventBus as
 * a WxPay.WxPayCallBack (the message is what the payer is shown on failure), then the activity
 * closes.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App.getWxApi().handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        App.getWxApi().handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        String msg;
        if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
            msg = "支付成功";
        } else if (baseResp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            msg = "支付已取消";
        } else {
            msg = "支付失败";
        }
        EventBus.getDefault().post(new WxPay.WxPayCallBack(baseResp.errCode == BaseResp.ErrCode.ERR_OK, msg));
        finish();
    }
}
