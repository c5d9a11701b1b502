package wechat.standin;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.normevia.base.App;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.utils.ILog;

/**
 * Stand-in for the WeChat app (not on these machines), behind the open SDK's IWXAPI; App.getWxApi
 * uses it when the system property normevia.wxapi names this class. A share request is answered
 * as shared (ERR_OK); a payment as cancelled by the user (ERR_USER_CANCEL), i.e. unpaid. As WeChat
 * does, it delivers the answer by starting the app's wxapi entry activity with the response in the
 * extras, and handleIntent reads the response back for that activity.
 */
public class WeChatStandIn implements IWXAPI {

    /** Where BaseResp.toBundle puts the response's command type. */
    private static final String COMMAND_TYPE = "_wxapi_command_type";

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    @Override
    public boolean registerApp(String appId, long flags) {
        return true;
    }

    @Override
    public void unregisterApp() {
    }

    @Override
    public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
        Bundle extras = intent.getExtras();
        if (extras.getInt(COMMAND_TYPE) == ConstantsAPI.COMMAND_PAY_BY_WX) {
            handler.onResp(new PayResp(extras));
        } else {
            handler.onResp(new SendMessageToWX.Resp(extras));
        }
        return true;
    }

    @Override
    public boolean isWXAppInstalled() {
        return true;
    }

    @Override
    public int getWXAppSupportAPI() {
        return 0;
    }

    @Override
    public boolean openWXApp() {
        return false;
    }

    @Override
    public boolean sendReq(BaseReq req) {
        BaseResp resp;
        String entry;
        if (req instanceof PayReq) {
            resp = new PayResp();
            resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            entry = ".wxapi.WXPayEntryActivity";
        } else if (req instanceof SendMessageToWX.Req) {
            resp = new SendMessageToWX.Resp();
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            entry = ".wxapi.WXEntryActivity";
        } else {
            return false;
        }
        resp.transaction = req.transaction;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        Context context = App.app;
        Intent intent = new Intent().setClassName(context, context.getPackageName() + entry);
        context.startActivity(intent.putExtras(extras).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return true;
    }

    @Override
    public boolean sendResp(BaseResp resp) {
        return false;
    }

    @Override
    public void detach() {
    }

    @Override
    public void setLogImpl(ILog log) {
    }
}
