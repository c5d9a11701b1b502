/*
 * Lets screens send typed requests to the server through one shared Retrofit ApiService and get
 * results back through a listener. Every public wrapper does the same four steps. It builds a
 * CallbackCommon, with a Context and waiting text for user actions or with no arguments for
 * background loads. It attaches the caller's listener, gets a Call from ApiService using the
 * request's parameters, and enqueues it. The private constructor builds one OkHttpClient. Its
 * first interceptor adds headers based on UserModel, and its second replaces each response body
 * with the AesUtil-decrypted JSON before Gson converts it.
 */
package com.normevia.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.normevia.bean.ApplyAgentBean;
import com.normevia.bean.ApplyStateBean;
import com.normevia.bean.AppointmentDetailBean;
import com.normevia.bean.AppointmentInsertOrderBean;
import com.normevia.bean.AuthenticationAddBean;
import com.normevia.bean.BalancePayBean;
import com.normevia.bean.BaseBean;
import com.normevia.bean.BlackInfoListBean;
import com.normevia.bean.CancelOrderBean;
import com.normevia.bean.DailishuomingBean;
import com.normevia.bean.DynamicInfoAddBean;
import com.normevia.bean.DynamicInfoListBean;
import com.normevia.bean.FenxiaoshuomingBean;
import com.normevia.bean.FindAlipayUrlBean;
import com.normevia.bean.FindDetailBean;
import com.normevia.bean.FindFollowUserListBean;
import com.normevia.bean.FindFriendsListBean;
import com.normevia.bean.FindMarriageListBean;
import com.normevia.bean.FindMemberAccountBean;
import com.normevia.bean.FindMemberBean;
import com.normevia.bean.FindMobileDetailBean;
import com.normevia.bean.FindMyReleaseListBean;
import com.normevia.bean.FindOrderPageBean;
import com.normevia.bean.FindReportDetailBean;
import com.normevia.bean.FindShareRewardBean;
import com.normevia.bean.FindUserReleaseBean;
import com.normevia.bean.FinishOrderBean;
import com.normevia.bean.FrozenListBean;
import com.normevia.bean.GuaranteeListBean;
import com.normevia.bean.HotCityListBean;
import com.normevia.bean.ImageListBean;
import com.normevia.bean.IncomeDetailBean;
import com.normevia.bean.InvitationAddBean;
import com.normevia.bean.InvitationBean;
import com.normevia.bean.InvitationListBean;
import com.normevia.bean.LetterInfoListBean;
import com.normevia.bean.LoginBean;
import com.normevia.bean.MatchmakingInsertOrderBean;
import com.normevia.bean.MatchmakingRecordListBean;
import com.normevia.bean.MemberFindMemberBean;
import com.normevia.bean.MessageListBean;
import com.normevia.bean.MessageReadBean;
import com.normevia.bean.OrderInfoDetailBean;
import com.normevia.bean.OrderInfoListBean;
import com.normevia.bean.PeerageInfoListBean;
import com.normevia.bean.ProportionInfoDetailBean;
import com.normevia.bean.ReadCountBean;
import com.normevia.bean.ReceiptOrderBean;
import com.normevia.bean.RechargeInsertOrderBean;
import com.normevia.bean.RefuseOrderBean;
import com.normevia.bean.RegisterBean;
import com.normevia.bean.RegisterListBean;
import com.normevia.bean.ReleaseInfoAddBean;
import com.normevia.bean.ReleaseInfoDetailBean;
import com.normevia.bean.ReportInfoAddBean;
import com.normevia.bean.ReportInfoListBean;
import com.normevia.bean.ReportTypeListBean;
import com.normevia.bean.RoleBean;
import com.normevia.bean.SalesmanBean;
import com.normevia.bean.SaveBean;
import com.normevia.bean.SendFlowerListBean;
import com.normevia.bean.SystemCityRegionAjaxAllBean;
import com.normevia.bean.SystemDictionaryListBean;
import com.normevia.bean.TodayIncomeBean;
import com.normevia.bean.TodayRegisterNumberBean;
import com.normevia.bean.TradeListBean;
import com.normevia.bean.UpdateApplyAgentBean;
import com.normevia.bean.UpdateReleaseStatusBean;
import com.normevia.bean.WeChatMonitoringPayBean;
import com.normevia.request.AddIdentityRequest;
import com.normevia.request.AddInvitingRequest;
import com.normevia.request.AddMobileRequest;
import com.normevia.request.AllReadLetterRequest;
import com.normevia.request.AllReadMeOrderRequest;
import com.normevia.request.AllReadOrderRequest;
import com.normevia.request.ApplyAgentRequest;
import com.normevia.request.ApplyStateRequest;
import com.normevia.request.AppointmentDetailRequest;
import com.normevia.request.AppointmentInsertOrderRequest;
import com.normevia.request.AuthenticationAddRequest;
import com.normevia.request.BalancePayRequest;
import com.normevia.request.BlackInfoAddRequest;
import com.normevia.request.BlackInfoDeleteRequest;
import com.normevia.request.BlackInfoListRequest;
import com.normevia.request.CancelOrderRequest;
import com.normevia.request.CancelReportRequest;
import com.normevia.request.DailishuomingRequest;
import com.normevia.request.DeleteDynamicRequest;
import com.normevia.request.DeleteFrozenRequest;
import com.normevia.request.DeleteImgRequest;
import com.normevia.request.DeleteInvitingRequest;
import com.normevia.request.DeleteLetterRequest;
import com.normevia.request.DeleteMessageAllRequest;
import com.normevia.request.DeleteMessageRequest;
import com.normevia.request.DeleteReleaseRequest;
import com.normevia.request.DeleteSendFlowerRequest;
import com.normevia.request.DeleteSendflowerAllRequest;
import com.normevia.request.DeleteWalletRequest;
import com.normevia.request.DraftSendRequest;
import com.normevia.request.DynamicInfoAddRequest;
import com.normevia.request.DynamicInfoListRequest;
import com.normevia.request.FenxiaoRequest;
import com.normevia.request.FenxiaoshuomingRequest;
import com.normevia.request.FindAlipayUrlRequest;
import com.normevia.request.FindDetailRequest;
import com.normevia.request.FindFollowUserListRequest;
import com.normevia.request.FindFriendsListRequest;
import com.normevia.request.FindMarriageListRequest;
import com.normevia.request.FindMemberAccountRequest;
import com.normevia.request.FindMemberRequest;
import com.normevia.request.FindMobileDetailRequest;
import com.normevia.request.FindMyReleaseListRequest;
import com.normevia.request.FindOrderPageRequest;
import com.normevia.request.FindReportDetailRequest;
import com.normevia.request.FindShareRewardRequest;
import com.normevia.request.FindUserReleaseRequest;
import com.normevia.request.FinishOrderRequest;
import com.normevia.request.FollowAddRequest;
import com.normevia.request.FollowDeleteRequest;
import com.normevia.request.FrozenListRequest;
import com.normevia.request.GetCodeRequest;
import com.normevia.request.GuaranteeListRequest;
import com.normevia.request.HotCityListRequest;
import com.normevia.request.ImageListRequest;
import com.normevia.request.IncomeDetailRequest;
import com.normevia.request.IncomeListDeleteRequest;
import com.normevia.request.InfoDraftRequest;
import com.normevia.request.InsertOrderRequest;
import com.normevia.request.InvitationAddRequest;
import com.normevia.request.InvitationListRequest;
import com.normevia.request.InvitationRequest;
import com.normevia.request.LetterInfoAddRequest;
import com.normevia.request.LetterInfoListRequest;
import com.normevia.request.LoginRequest;
import com.normevia.request.MatchmakingInsertOrderRequest;
import com.normevia.request.MatchmakingRecordListRequest;
import com.normevia.request.MemberFindMemberRequest;
import com.normevia.request.MessageListRequest;
import com.normevia.request.MessageReadRequest;
import com.normevia.request.OpenLetterRequest;
import com.normevia.request.OrderInfoDetailRequest;
import com.normevia.request.OrderInfoListRequest;
import com.normevia.request.PeerageInfoListRequest;
import com.normevia.request.ProportionInfoDetailRequest;
import com.normevia.request.ReadCountRequest;
import com.normevia.request.ReceiptOrderRequest;
import com.normevia.request.RechargeInsertOrderRequest;
import com.normevia.request.RecordAddRequest;
import com.normevia.request.RefuseOrderRequest;
import com.normevia.request.RegisterListDeleteRequest;
import com.normevia.request.RegisterListRequest;
import com.normevia.request.RegisterRequest;
import com.normevia.request.ReleaseInfoAddRequest;
import com.normevia.request.ReleaseInfoDetailRequest;
import com.normevia.request.ReminderOrderRequest;
import com.normevia.request.ReportInfoAddRequest;
import com.normevia.request.ReportInfoListRequest;
import com.normevia.request.ReportTypeListRequest;
import com.normevia.request.SalesmanRequest;
import com.normevia.request.SaveRequest;
import com.normevia.request.SendFlowerAddRequest;
import com.normevia.request.SendFlowerListRequest;
import com.normevia.request.SendMobileCodeRequest;
import com.normevia.request.SystemCityRegionAjaxAllRequest;
import com.normevia.request.SystemDictionaryListRequest;
import com.normevia.request.TodayIncomeRequest;
import com.normevia.request.TradeListRequest;
import com.normevia.request.UpdateApplyAgentRequest;
import com.normevia.request.UpdateLoginPwdRequest;
import com.normevia.request.UpdateMemberLocRequest;
import com.normevia.request.UpdateMemberRequest;
import com.normevia.request.UpdateMobileRequest;
import com.normevia.request.UpdateReleaseStatusRequest;
import com.normevia.request.UpdateShareCallbackRequest;
import com.normevia.request.UpdateStatusRequest;
import com.normevia.request.UpdateUserPwdRequest;
import com.normevia.request.WeChatMonitoringPayRequest;
import com.normevia.request.WithdrawLetterRequest;
import com.normevia.util.AesUtil;

import java.security.cert.X509Certificate;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Callers reach it only through getInstance, because the constructor is private. The one
 * ApiService built there serves every wrapper, so the header and decryption interceptors apply to
 * every call.
 */
public class RetrofitClient {
    /**
     * Set by init on the first getInstance call and never reset. The client, its interceptors and
     * the ApiService therefore last for the rest of the process.
     */
    private static RetrofitClient retrofitClient;
    /**
     * Assigned once, at the end of the constructor. Each wrapper asks it for a fresh Call, because
     * a Retrofit Call can be enqueued only once.
     */
    private ApiService apiService;
    /**
     * In seconds, and applied to the connect, write and read timeouts alike. A request that stalls
     * longer than 20 seconds in any of these phases ends in the Retrofit callback's failure path.
     */
    private static final int DEFAULT_TIMEOUT = 20;

    // 登录
    public void login(Context ctx, HttpRequest<LoginRequest> httpRequest, OnHttpResultListener<HttpResult<LoginBean>> listener) {
        // Login is the only wrapper that passes its own waiting text; every other Context-taking
        // wrapper passes the same generic one. The listener is attached before enqueue so it is
        // already in place when a response is delivered.
        CallbackCommon<HttpResult<LoginBean>> callback = new CallbackCommon<>(ctx, "登录中...");
        callback.setOnHttpResultListener(listener);
        // getRequestParameters turns the typed request into the argument ApiService.login accepts.
        // While no user id is stored, the header interceptor adds only the data header to this
        // call.
        Call<HttpResult<LoginBean>> call = apiService.login(httpRequest.getRequestParameters());
        // enqueue returns at once. The response is decrypted by the response interceptor, parsed
        // by Gson and then handed to the callback holding the listener.
        call.enqueue(callback);
    }

    // 获取验证码
    public void sendCode(Context ctx, HttpRequest<GetCodeRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // sendCode and sendLoginCode take the same GetCodeRequest type but call different
        // ApiService methods. Choosing the wrapper, not the request type, decides which endpoint
        // is hit.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.sendCode(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 登录获取验证码
    public void sendLoginCode(Context ctx, HttpRequest<GetCodeRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Same request and result types as sendCode; only the ApiService method differs. Callers
        // must pick this wrapper explicitly when they want this endpoint.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.sendLoginCode(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 注册
    public void register(Context ctx, HttpRequest<RegisterRequest> httpRequest, OnHttpResultListener<HttpResult<RegisterBean>> listener) {
        // The result is typed as RegisterBean rather than BaseBean, so Gson builds that payload
        // from the decrypted body for the listener.
        CallbackCommon<HttpResult<RegisterBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<RegisterBean>> call = apiService.register(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 修改帐号密码
    public void updateUserPwd(Context ctx, HttpRequest<UpdateUserPwdRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Yields only a BaseBean. The Context and waiting text go to the callback because the
        // change is triggered from a screen.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.updateUserPwd(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 修改登录密码
    public void updateLoginPwd(Context ctx, HttpRequest<UpdateLoginPwdRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Kept apart from updateUserPwd: it has its own request type and its own ApiService
        // method, though the callback is built the same way.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.updateLoginPwd(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 获取手机验证码
    public void sendMobileCode(Context ctx, HttpRequest<SendMobileCodeRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Has its own SendMobileCodeRequest and ApiService method, separate from the two wrappers
        // that take GetCodeRequest.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.sendMobileCode(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 修改手机
    public void updateMobile(Context ctx, HttpRequest<UpdateMobileRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Takes a Context like the other account-changing calls. The outcome comes back only as a
        // BaseBean through the listener.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.updateMobile(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 修改资料
    public void updateMember(Context ctx, HttpRequest<UpdateMemberRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // This overload and the Context-free one below both go through apiService.updateMember. A
        // change to that ApiService method affects both; only the request type and the callback
        // construction differ.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.updateMember(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 修改地理位置
    public void updateMember(HttpRequest<UpdateMemberLocRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Java picks this overload by arity, so callers that pass no Context get it. Its callback
        // is built without a Context or waiting text.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.updateMember(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 所有城市
    public void systemCityRegionAjaxAll(HttpRequest<SystemCityRegionAjaxAllRequest> httpRequest, OnHttpResultListener<HttpResult<List<SystemCityRegionAjaxAllBean>>> listener) {
        // The Call's declared type holds List<SystemCityRegionAjaxAllBean>, so the Gson converter
        // must build a list from the decrypted body. A body of another shape ends in the
        // callback's failure path.
        CallbackCommon<HttpResult<List<SystemCityRegionAjaxAllBean>>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<List<SystemCityRegionAjaxAllBean>>> call = apiService.systemCityRegionAjaxAll(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 热门城市/首页轮播
    public void hotCityList(HttpRequest<HotCityListRequest> httpRequest, OnHttpResultListener<HttpResult<List<HotCityListBean>>> listener) {
        // Also typed as a list. It uses the no-argument callback, so no screen or waiting text is
        // handed over for this load.
        CallbackCommon<HttpResult<List<HotCityListBean>>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<List<HotCityListBean>>> call = apiService.hotCityList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 数据字典表
    public void systemDictionaryList(HttpRequest<SystemDictionaryListRequest> httpRequest, OnHttpResultListener<HttpResult<List<SystemDictionaryListBean>>> listener) {
        // A third list-typed background load. Its element type SystemDictionaryListBean must match
        // what ApiService declares, or the assignment does not compile.
        CallbackCommon<HttpResult<List<SystemDictionaryListBean>>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<List<SystemDictionaryListBean>>> call = apiService.systemDictionaryList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 会员信息表
    public void findMember(HttpRequest<FindMemberRequest> httpRequest, OnHttpResultListener<HttpResult<FindMemberBean>> listener) {
        // A single FindMemberBean, not a list. It uses the no-argument callback, unlike
        // memberFindMember further down, which passes a Context.
        CallbackCommon<HttpResult<FindMemberBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<FindMemberBean>> call = apiService.findMember(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 交易余额列表
    public void tradeList(HttpRequest<TradeListRequest> httpRequest, OnHttpResultListener<HttpResult<TradeListBean>> listener) {
        // Background load returning TradeListBean. Nothing here pages or caches; each call sends
        // one new request.
        CallbackCommon<HttpResult<TradeListBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<TradeListBean>> call = apiService.tradeList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 会员基础保证金表
    public void findMemberAccount(HttpRequest<FindMemberAccountRequest> httpRequest, OnHttpResultListener<HttpResult<FindMemberAccountBean>> listener) {
        // Built the same way as findMember, but with its own request and result types, so the two
        // cannot be swapped.
        CallbackCommon<HttpResult<FindMemberAccountBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<FindMemberAccountBean>> call = apiService.findMemberAccount(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 冻结列表
    public void frozenList(HttpRequest<FrozenListRequest> httpRequest, OnHttpResultListener<HttpResult<FrozenListBean>> listener) {
        // Fetches the list without a Context. The matching deleteFrozen below does pass one.
        CallbackCommon<HttpResult<FrozenListBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<FrozenListBean>> call = apiService.frozenList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 删除冻结列表
    public void deleteFrozen(Context ctx, HttpRequest<DeleteFrozenRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Deletion passes the Context and the generic waiting text. The server's answer is reduced
        // to a BaseBean.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.deleteFrozen(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 会员保证金充值
    public void insertOrder(Context ctx, HttpRequest<InsertOrderRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Although it creates an order, the result is only a BaseBean. It differs from
        // rechargeInsertOrder, which returns a typed RechargeInsertOrderBean.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.insertOrder(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 会员保证金金额比例表
    public void proportionInfoDetail(HttpRequest<ProportionInfoDetailRequest> httpRequest, OnHttpResultListener<HttpResult<ProportionInfoDetailBean>> listener) {
        // Background read returning ProportionInfoDetailBean, with no screen handed to the
        // callback.
        CallbackCommon<HttpResult<ProportionInfoDetailBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<ProportionInfoDetailBean>> call = apiService.proportionInfoDetail(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 会员提现订单
    public void findOrderPage(HttpRequest<FindOrderPageRequest> httpRequest, OnHttpResultListener<HttpResult<FindOrderPageBean>> listener) {
        // Uses the no-argument callback. FindOrderPageRequest carries whatever paging fields the
        // server expects.
        CallbackCommon<HttpResult<FindOrderPageBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<FindOrderPageBean>> call = apiService.findOrderPage(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 支付宝充值插入订单
    public void rechargeInsertOrder(Context ctx, HttpRequest<RechargeInsertOrderRequest> httpRequest, OnHttpResultListener<HttpResult<RechargeInsertOrderBean>> listener) {
        // Returns a RechargeInsertOrderBean to the listener. The caller takes any follow-up data
        // from that bean; this wrapper does nothing beyond enqueueing.
        CallbackCommon<HttpResult<RechargeInsertOrderBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<RechargeInsertOrderBean>> call = apiService.rechargeInsertOrder(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 支付宝URL获取
    public void findAlipayUrl(Context ctx, HttpRequest<FindAlipayUrlRequest> httpRequest, OnHttpResultListener<HttpResult<FindAlipayUrlBean>> listener) {
        // User-driven, so it passes the Context. The FindAlipayUrlBean result is passed to the
        // listener untouched.
        CallbackCommon<HttpResult<FindAlipayUrlBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<FindAlipayUrlBean>> call = apiService.findAlipayUrl(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 微信支付充值
    public void WeChatMonitoringPay(Context ctx, HttpRequest<WeChatMonitoringPayRequest> httpRequest, OnHttpResultListener<HttpResult<WeChatMonitoringPayBean>> listener) {
        // The Java method name starts with a capital letter and matches the ApiService method
        // exactly. A rename must change both together.
        CallbackCommon<HttpResult<WeChatMonitoringPayBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<WeChatMonitoringPayBean>> call = apiService.WeChatMonitoringPay(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 余额支付
    public void balancePay(Context ctx, HttpRequest<BalancePayRequest> httpRequest, OnHttpResultListener<HttpResult<BalancePayBean>> listener) {
        // Returns BalancePayBean and is built like the other payment wrappers, with a Context and
        // the generic waiting text.
        CallbackCommon<HttpResult<BalancePayBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BalancePayBean>> call = apiService.balancePay(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 消息表后台
    public void messageList(HttpRequest<MessageListRequest> httpRequest, OnHttpResultListener<HttpResult<MessageListBean>> listener) {
        // Message list without a Context. messageRead below does take one.
        CallbackCommon<HttpResult<MessageListBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<MessageListBean>> call = apiService.messageList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 消息表前台
    public void messageRead(Context ctx, HttpRequest<MessageReadRequest> httpRequest, OnHttpResultListener<HttpResult<MessageReadBean>> listener) {
        // Marking or reading messages passes the Context and returns a typed MessageReadBean, not
        // just a BaseBean.
        CallbackCommon<HttpResult<MessageReadBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<MessageReadBean>> call = apiService.messageRead(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 新增认证表
    public void authenticationAdd(Context ctx, HttpRequest<AuthenticationAddRequest> httpRequest, OnHttpResultListener<HttpResult<AuthenticationAddBean>> listener) {
        // The callback receives the Context, and the listener gets the AuthenticationAddBean that
        // Gson parses.
        CallbackCommon<HttpResult<AuthenticationAddBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<AuthenticationAddBean>> call = apiService.authenticationAdd(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 查询全部订单
    public void orderInfoList(HttpRequest<OrderInfoListRequest> httpRequest, OnHttpResultListener<HttpResult<OrderInfoListBean>> listener) {
        // Background list of orders. Order actions such as receiptOrder, refuseOrder and
        // cancelOrder each take a Context instead.
        CallbackCommon<HttpResult<OrderInfoListBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<OrderInfoListBean>> call = apiService.orderInfoList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 接单
    public void receiptOrder(Context ctx, HttpRequest<ReceiptOrderRequest> httpRequest, OnHttpResultListener<HttpResult<ReceiptOrderBean>> listener) {
        // Each order action has its own request and result bean type, so a listener written for
        // one cannot be passed to another.
        CallbackCommon<HttpResult<ReceiptOrderBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<ReceiptOrderBean>> call = apiService.receiptOrder(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 拒单
    public void refuseOrder(Context ctx, HttpRequest<RefuseOrderRequest> httpRequest, OnHttpResultListener<HttpResult<RefuseOrderBean>> listener) {
        // Same construction as receiptOrder, differing only in its request, result type and
        // ApiService method.
        CallbackCommon<HttpResult<RefuseOrderBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<RefuseOrderBean>> call = apiService.refuseOrder(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 取消订单
    public void cancelOrder(Context ctx, HttpRequest<CancelOrderRequest> httpRequest, OnHttpResultListener<HttpResult<CancelOrderBean>> listener) {
        // Built with the Context and generic waiting text. The listener receives a
        // CancelOrderBean.
        CallbackCommon<HttpResult<CancelOrderBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<CancelOrderBean>> call = apiService.cancelOrder(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 会员封号列表
    public void peerageInfoList(HttpRequest<PeerageInfoListRequest> httpRequest, OnHttpResultListener<HttpResult<List<PeerageInfoListBean>>> listener) {
        // Typed as a list of PeerageInfoListBean and loaded without a Context, like the other
        // list-typed lookups.
        CallbackCommon<HttpResult<List<PeerageInfoListBean>>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<List<PeerageInfoListBean>>> call = apiService.peerageInfoList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 发布信息表
    public void releaseInfoAdd(Context ctx, HttpRequest<ReleaseInfoAddRequest> httpRequest, OnHttpResultListener<HttpResult<ReleaseInfoAddBean>> listener) {
        // Publishing passes the Context. The listener gets ReleaseInfoAddBean from the decrypted
        // response.
        CallbackCommon<HttpResult<ReleaseInfoAddBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<ReleaseInfoAddBean>> call = apiService.releaseInfoAdd(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 修改信息 下架
    public void updateReleaseStatus(Context ctx, HttpRequest<UpdateReleaseStatusRequest> httpRequest, OnHttpResultListener<HttpResult<UpdateReleaseStatusBean>> listener) {
        // Uses the Context callback, with its own request and result bean types.
        CallbackCommon<HttpResult<UpdateReleaseStatusBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<UpdateReleaseStatusBean>> call = apiService.updateReleaseStatus(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 获取我信息表
    public void memberFindMember(Context ctx, HttpRequest<MemberFindMemberRequest> httpRequest, OnHttpResultListener<HttpResult<MemberFindMemberBean>> listener) {
        // Differs from findMember: it passes a Context and uses MemberFindMemberRequest and
        // MemberFindMemberBean.
        CallbackCommon<HttpResult<MemberFindMemberBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<MemberFindMemberBean>> call = apiService.memberFindMember(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 查找同性列表
    public void findFriendsList(HttpRequest<FindFriendsListRequest> httpRequest, OnHttpResultListener<HttpResult<FindFriendsListBean>> listener) {
        // Background list. findFollowFriendsList below reuses the same request and result types
        // against a different ApiService method.
        CallbackCommon<HttpResult<FindFriendsListBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<FindFriendsListBean>> call = apiService.findFriendsList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 查找婚恋列表
    public void findMarriageList(HttpRequest<FindMarriageListRequest> httpRequest, OnHttpResultListener<HttpResult<FindMarriageListBean>> listener) {
        // Its request and result types are shared by findAuthList, findDistributeList and three
        // follow-list wrappers. A change to FindMarriageListRequest or FindMarriageListBean
        // affects all of them.
        CallbackCommon<HttpResult<FindMarriageListBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<FindMarriageListBean>> call = apiService.findMarriageList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 查询真实认证
    public void findAuthList(HttpRequest<FindMarriageListRequest> httpRequest, OnHttpResultListener<HttpResult<FindMarriageListBean>> listener) {
        // Reuses FindMarriageListRequest and FindMarriageListBean but calls
        // apiService.findAuthList. Only the ApiService method tells this call apart from
        // findMarriageList.
        CallbackCommon<HttpResult<FindMarriageListBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<FindMarriageListBean>> call = apiService.findAuthList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 业务员获取下级列表
    public void findDistributeList(HttpRequest<FindMarriageListRequest> httpRequest, OnHttpResultListener<HttpResult<FindMarriageListBean>> listener) {
        // Also built on the FindMarriageList types, aimed at apiService.findDistributeList.
        CallbackCommon<HttpResult<FindMarriageListBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<FindMarriageListBean>> call = apiService.findDistributeList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 详情列表
    public void releaseInfoDetail(Context ctx, HttpRequest<ReleaseInfoDetailRequest> httpRequest, OnHttpResultListener<HttpResult<ReleaseInfoDetailBean>> listener) {
        // A detail lookup that, unlike most lookups, passes a Context and the waiting text.
        CallbackCommon<HttpResult<ReleaseInfoDetailBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<ReleaseInfoDetailBean>> call = apiService.releaseInfoDetail(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 发布动态
    public void dynamicInfoAdd(Context ctx, HttpRequest<DynamicInfoAddRequest> httpRequest, OnHttpResultListener<HttpResult<DynamicInfoAddBean>> listener) {
        // Posting passes the Context. The listener receives DynamicInfoAddBean.
        CallbackCommon<HttpResult<DynamicInfoAddBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<DynamicInfoAddBean>> call = apiService.dynamicInfoAdd(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 动态列表
    public void dynamicInfoList(HttpRequest<DynamicInfoListRequest> httpRequest, OnHttpResultListener<HttpResult<DynamicInfoListBean>> listener) {
        // dynamicInfoList and dynamicFindMyList share DynamicInfoListRequest and
        // DynamicInfoListBean and differ only in the ApiService method they call.
        CallbackCommon<HttpResult<DynamicInfoListBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<DynamicInfoListBean>> call = apiService.dynamicInfoList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 我的动态列表
    public void dynamicFindMyList(HttpRequest<DynamicInfoListRequest> httpRequest, OnHttpResultListener<HttpResult<DynamicInfoListBean>> listener) {
        // Same types as dynamicInfoList, routed to apiService.dynamicFindMyList.
        CallbackCommon<HttpResult<DynamicInfoListBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<DynamicInfoListBean>> call = apiService.dynamicFindMyList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 图片列表
    public void imageList(HttpRequest<ImageListRequest> httpRequest, OnHttpResultListener<HttpResult<ImageListBean>> listener) {
        // Background load returning ImageListBean, with no Context.
        CallbackCommon<HttpResult<ImageListBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<ImageListBean>> call = apiService.imageList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 删除动态表
    public void deleteDynamic(Context ctx, HttpRequest<DeleteDynamicRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Deletion with the Context callback. The answer comes back only as a BaseBean.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.deleteDynamic(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 邀约详情表
    public void appointmentDetail(HttpRequest<AppointmentDetailRequest> httpRequest, OnHttpResultListener<HttpResult<AppointmentDetailBean>> listener) {
        // Loads the detail without a Context, unlike orderInfoDetail below, which passes one.
        CallbackCommon<HttpResult<AppointmentDetailBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<AppointmentDetailBean>> call = apiService.appointmentDetail(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 完成订单
    public void finishOrder(Context ctx, HttpRequest<FinishOrderRequest> httpRequest, OnHttpResultListener<HttpResult<FinishOrderBean>> listener) {
        // Order completion passes the Context and returns FinishOrderBean.
        CallbackCommon<HttpResult<FinishOrderBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<FinishOrderBean>> call = apiService.finishOrder(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 订单详情表
    public void orderInfoDetail(Context ctx, HttpRequest<OrderInfoDetailRequest> httpRequest, OnHttpResultListener<HttpResult<OrderInfoDetailBean>> listener) {
        // A detail call that passes the Context and waiting text, even though it only reads data.
        CallbackCommon<HttpResult<OrderInfoDetailBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<OrderInfoDetailBean>> call = apiService.orderInfoDetail(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 举报类型表
    public void reportTypeList(HttpRequest<ReportTypeListRequest> httpRequest, OnHttpResultListener<HttpResult<List<ReportTypeListBean>>> listener) {
        // List-typed like the city and dictionary loads. The Gson converter builds
        // List<ReportTypeListBean>.
        CallbackCommon<HttpResult<List<ReportTypeListBean>>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<List<ReportTypeListBean>>> call = apiService.reportTypeList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 新增举报
    public void reportInfoAdd(Context ctx, HttpRequest<ReportInfoAddRequest> httpRequest, OnHttpResultListener<HttpResult<ReportInfoAddBean>> listener) {
        // Submitting a report passes the Context. The listener gets ReportInfoAddBean.
        CallbackCommon<HttpResult<ReportInfoAddBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<ReportInfoAddBean>> call = apiService.reportInfoAdd(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 举报内容表
    public void reportInfoList(HttpRequest<ReportInfoListRequest> httpRequest, OnHttpResultListener<HttpResult<ReportInfoListBean>> listener) {
        // Background list of reports, without a Context.
        CallbackCommon<HttpResult<ReportInfoListBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<ReportInfoListBean>> call = apiService.reportInfoList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 屏蔽黑名单人员
    public void blackInfoAdd(Context ctx, HttpRequest<BlackInfoAddRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Adding to the block list passes the Context. Like blackInfoDelete, it returns only a
        // BaseBean.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.blackInfoAdd(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 黑名单列表
    public void blackInfoList(HttpRequest<BlackInfoListRequest> httpRequest, OnHttpResultListener<HttpResult<BlackInfoListBean>> listener) {
        // Background list. blackInfoAdd and blackInfoDelete do the matching changes and both take
        // a Context.
        CallbackCommon<HttpResult<BlackInfoListBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BlackInfoListBean>> call = apiService.blackInfoList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 移出黑名单
    public void blackInfoDelete(Context ctx, HttpRequest<BlackInfoDeleteRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Mirrors blackInfoAdd with its own request type and ApiService method.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.blackInfoDelete(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 我的发布列表
    public void findMyReleaseList(HttpRequest<FindMyReleaseListRequest> httpRequest, OnHttpResultListener<HttpResult<FindMyReleaseListBean>> listener) {
        // Background list returning FindMyReleaseListBean. deleteRelease below acts on entries
        // from it.
        CallbackCommon<HttpResult<FindMyReleaseListBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<FindMyReleaseListBean>> call = apiService.findMyReleaseList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 删除我的发布
    public void deleteRelease(Context ctx, HttpRequest<DeleteReleaseRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Deletion with the Context callback, reduced to a BaseBean result.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.deleteRelease(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 查找同性关注列表
    public void findFollowFriendsList(HttpRequest<FindFriendsListRequest> httpRequest, OnHttpResultListener<HttpResult<FindFriendsListBean>> listener) {
        // Reuses FindFriendsListRequest and FindFriendsListBean from findFriendsList, calling
        // apiService.findFollowFriendsList instead.
        CallbackCommon<HttpResult<FindFriendsListBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<FindFriendsListBean>> call = apiService.findFollowFriendsList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 查找婚恋关注列表
    public void findFollowMarriageList(HttpRequest<FindMarriageListRequest> httpRequest, OnHttpResultListener<HttpResult<FindMarriageListBean>> listener) {
        // One of the follow-list variants built on the FindMarriageList types. Each goes to its
        // own ApiService method.
        CallbackCommon<HttpResult<FindMarriageListBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<FindMarriageListBean>> call = apiService.findFollowMarriageList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 查找真实认证关注列表
    public void findFollowAuthList(HttpRequest<FindMarriageListRequest> httpRequest, OnHttpResultListener<HttpResult<FindMarriageListBean>> listener) {
        // FindMarriageList types again, routed to apiService.findFollowAuthList.
        CallbackCommon<HttpResult<FindMarriageListBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<FindMarriageListBean>> call = apiService.findFollowAuthList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 查找下级关注列表
    public void findFollowDistributeList(HttpRequest<FindMarriageListRequest> httpRequest, OnHttpResultListener<HttpResult<FindMarriageListBean>> listener) {
        // Last of the FindMarriageList-based wrappers, routed to
        // apiService.findFollowDistributeList.
        CallbackCommon<HttpResult<FindMarriageListBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<FindMarriageListBean>> call = apiService.findFollowDistributeList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 送花表(评论/点赞)
    public void sendflowerAdd(Context ctx, HttpRequest<SendFlowerAddRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Passes the Context and returns only a BaseBean. sendflowerList below reads the records.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.sendflowerAdd(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 送花列表
    public void sendflowerList(HttpRequest<SendFlowerListRequest> httpRequest, OnHttpResultListener<HttpResult<SendFlowerListBean>> listener) {
        // Background list returning SendFlowerListBean, with no Context.
        CallbackCommon<HttpResult<SendFlowerListBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<SendFlowerListBean>> call = apiService.sendflowerList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 邀请码列表
    public void invitationList(HttpRequest<InvitationListRequest> httpRequest, OnHttpResultListener<HttpResult<InvitationListBean>> listener) {
        // Background list of invitation codes, without a Context.
        CallbackCommon<HttpResult<InvitationListBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<InvitationListBean>> call = apiService.invitationList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 联系方式详情
    public void findMobileDetail(Context ctx, HttpRequest<FindMobileDetailRequest> httpRequest, OnHttpResultListener<HttpResult<FindMobileDetailBean>> listener) {
        // A lookup that passes the Context and waiting text. The listener receives
        // FindMobileDetailBean.
        CallbackCommon<HttpResult<FindMobileDetailBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<FindMobileDetailBean>> call = apiService.findMobileDetail(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 邀请码转换
    public void invitationAdd(Context ctx, HttpRequest<InvitationAddRequest> httpRequest, OnHttpResultListener<HttpResult<InvitationAddBean>> listener) {
        // User-driven, so the Context is passed. The result is an InvitationAddBean.
        CallbackCommon<HttpResult<InvitationAddBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<InvitationAddBean>> call = apiService.invitationAdd(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 邀约
    public void appointmentInsertOrder(Context ctx, HttpRequest<AppointmentInsertOrderRequest> httpRequest, OnHttpResultListener<HttpResult<AppointmentInsertOrderBean>> listener) {
        // Creates an appointment order with the Context callback. The listener gets
        // AppointmentInsertOrderBean.
        CallbackCommon<HttpResult<AppointmentInsertOrderBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<AppointmentInsertOrderBean>> call = apiService.appointmentInsertOrder(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 求红娘
    public void matchmakingInsertOrder(Context ctx, HttpRequest<MatchmakingInsertOrderRequest> httpRequest, OnHttpResultListener<HttpResult<MatchmakingInsertOrderBean>> listener) {
        // Same construction as appointmentInsertOrder, with its own request and result types.
        CallbackCommon<HttpResult<MatchmakingInsertOrderBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<MatchmakingInsertOrderBean>> call = apiService.matchmakingInsertOrder(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 添加征婚记录
    public void recordAdd(Context ctx, HttpRequest<RecordAddRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Adding a record passes the Context and returns only a BaseBean. matchmakingRecordList
        // reads the records back.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.recordAdd(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 征婚记录列表
    public void matchmakingRecordList(HttpRequest<MatchmakingRecordListRequest> httpRequest, OnHttpResultListener<HttpResult<MatchmakingRecordListBean>> listener) {
        // Background list, without a Context.
        CallbackCommon<HttpResult<MatchmakingRecordListBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<MatchmakingRecordListBean>> call = apiService.matchmakingRecordList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 邀约订单修改
    public void updateStatus(Context ctx, HttpRequest<UpdateStatusRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Updates an order's status with the Context callback. Which status is set comes entirely
        // from UpdateStatusRequest.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.updateStatus(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 查询担保列表
    public void guaranteeList(Context ctx, HttpRequest<GuaranteeListRequest> httpRequest, OnHttpResultListener<HttpResult<GuaranteeListBean>> listener) {
        // Unlike most list loads, this one passes a Context and waiting text to the callback.
        CallbackCommon<HttpResult<GuaranteeListBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<GuaranteeListBean>> call = apiService.guaranteeList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 查找分享成功 获取奖励
    public void findShareReward(Context ctx, HttpRequest<FindShareRewardRequest> httpRequest, OnHttpResultListener<HttpResult<FindShareRewardBean>> listener) {
        // Passes the Context. The listener gets FindShareRewardBean; updateShareCallback below
        // reports back without a Context.
        CallbackCommon<HttpResult<FindShareRewardBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<FindShareRewardBean>> call = apiService.findShareReward(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 分享回调获取奖励
    public void updateShareCallback(HttpRequest<UpdateShareCallbackRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Uses the no-argument callback, so it needs no screen at the moment it is called.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.updateShareCallback(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 写信表
    public void letterInfoAdd(Context ctx, HttpRequest<LetterInfoAddRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Sending passes the Context and returns a BaseBean. infoDraft and draftSend use the same
        // construction with their own request types.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.letterInfoAdd(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 草稿箱
    public void infoDraft(Context ctx, HttpRequest<InfoDraftRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Saves a draft through apiService.infoDraft, with the Context callback.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.infoDraft(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 草稿箱修改发送
    public void draftSend(Context ctx, HttpRequest<DraftSendRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Sends a draft through apiService.draftSend, using its own DraftSendRequest type.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.draftSend(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 写信表列表
    public void letterInfoList(HttpRequest<LetterInfoListRequest> httpRequest, OnHttpResultListener<HttpResult<LetterInfoListBean>> listener) {
        // Background list of letters, without a Context.
        CallbackCommon<HttpResult<LetterInfoListBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<LetterInfoListBean>> call = apiService.letterInfoList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 删除写信表列表
    public void deleteLetter(Context ctx, HttpRequest<DeleteLetterRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Letter deletion passes the Context and returns only a BaseBean.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.deleteLetter(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 开信
    public void openLetter(Context ctx, HttpRequest<OpenLetterRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Same construction as deleteLetter, with OpenLetterRequest and apiService.openLetter.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.openLetter(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 撤回
    public void withdrawLetter(Context ctx, HttpRequest<WithdrawLetterRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Withdraws a letter through apiService.withdrawLetter, with the Context callback.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.withdrawLetter(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 关注
    public void followAdd(Context ctx, HttpRequest<FollowAddRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Following passes the Context. followDelete further down undoes it with its own request
        // type.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.followAdd(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 提醒预约
    public void reminderOrder(Context ctx, HttpRequest<ReminderOrderRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Passes the Context. deleteOrder below reuses this wrapper's ReminderOrderRequest type.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.reminderOrder(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 删除订单
    public void deleteOrder(Context ctx, HttpRequest<ReminderOrderRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Takes ReminderOrderRequest, the same type as reminderOrder, but calls
        // apiService.deleteOrder. The wrapper chosen, not the request type, selects the action.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.deleteOrder(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 取消举报
    public void cancelReport(Context ctx, HttpRequest<CancelReportRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Cancelling a report passes the Context and returns only a BaseBean.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.cancelReport(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 邀请注册
    public void addInviting(Context ctx, HttpRequest<AddInvitingRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // addInviting and deleteInviting each pass the Context, with their own request types.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.addInviting(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 删除邀请注册
    public void deleteInviting(Context ctx, HttpRequest<DeleteInvitingRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Deletion with the Context callback, routed to apiService.deleteInviting.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.deleteInviting(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 删除钱包记录
    public void deleteWallet(Context ctx, HttpRequest<DeleteWalletRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Deletes a wallet record through apiService.deleteWallet, with the Context callback.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.deleteWallet(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 几条未读数量
    public void readCount(HttpRequest<ReadCountRequest> httpRequest, OnHttpResultListener<HttpResult<ReadCountBean>> listener) {
        // Runs without a Context, so it can be called with no screen in front. The counts arrive
        // in ReadCountBean.
        CallbackCommon<HttpResult<ReadCountBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<ReadCountBean>> call = apiService.readCount(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 全部已读订单表
    public void allReadOrder(HttpRequest<AllReadOrderRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // The three all-read wrappers all use the no-argument callback and return a BaseBean; each
        // has its own request type and ApiService method.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.allReadOrder(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 收单全部修改已读未读
    public void allReadMeOrder(HttpRequest<AllReadMeOrderRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Routed to apiService.allReadMeOrder with AllReadMeOrderRequest.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.allReadMeOrder(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 全部修改信息已读或未读
    public void allReadLetter(HttpRequest<AllReadLetterRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Routed to apiService.allReadLetter with AllReadLetterRequest.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.allReadLetter(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 取消关注
    public void followDelete(Context ctx, HttpRequest<FollowDeleteRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Counterpart of followAdd. It passes the Context and uses FollowDeleteRequest.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.followDelete(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 发布信息表详情
    public void findDetail(HttpRequest<FindDetailRequest> httpRequest, OnHttpResultListener<HttpResult<FindDetailBean>> listener) {
        // Detail lookup without a Context, returning FindDetailBean.
        CallbackCommon<HttpResult<FindDetailBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<FindDetailBean>> call = apiService.findDetail(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 用户发布信息详情
    public void findUserRelease(HttpRequest<FindUserReleaseRequest> httpRequest, OnHttpResultListener<HttpResult<FindUserReleaseBean>> listener) {
        // Background lookup returning FindUserReleaseBean.
        CallbackCommon<HttpResult<FindUserReleaseBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<FindUserReleaseBean>> call = apiService.findUserRelease(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 删除消息
    public void deleteMessage(Context ctx, HttpRequest<DeleteMessageRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Passes the Context. deleteWithdraw below reuses the same DeleteMessageRequest type.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.deleteMessage(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 删除提现记录
    public void deleteWithdraw(Context ctx, HttpRequest<DeleteMessageRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Takes DeleteMessageRequest, like deleteMessage, but calls apiService.deleteWithdraw.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.deleteWithdraw(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 关注用户列表
    public void findFollowUserList(HttpRequest<FindFollowUserListRequest> httpRequest, OnHttpResultListener<HttpResult<FindFollowUserListBean>> listener) {
        // Background list returning FindFollowUserListBean, with no Context.
        CallbackCommon<HttpResult<FindFollowUserListBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<FindFollowUserListBean>> call = apiService.findFollowUserList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 删除送花记录
    public void deleteSendFlower(Context ctx, HttpRequest<DeleteSendFlowerRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Deletes a single record with the Context callback. deleteSendflowerAll further down runs
        // without one.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>(ctx, "请稍候...");
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.deleteSendFlower(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 查询举报详情
    public void findReportDetail(HttpRequest<FindReportDetailRequest> httpRequest, OnHttpResultListener<HttpResult<List<FindReportDetailBean>>> listener) {
        // List-typed: Gson builds List<FindReportDetailBean> for the listener.
        CallbackCommon<HttpResult<List<FindReportDetailBean>>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<List<FindReportDetailBean>>> call = apiService.findReportDetail(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 删除图片
    public void deleteImg(HttpRequest<DeleteImgRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // A deletion that, unlike most, uses the no-argument callback, so no Context or waiting
        // text is given.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.deleteImg(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 阅读举报
    public void readReport(HttpRequest<DeleteImgRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Reuses DeleteImgRequest from deleteImg but calls apiService.readReport. The request type
        // alone does not identify the action.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.readReport(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 新增邀约联系方式
    public void addMobile(HttpRequest<AddMobileRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Runs without a Context and returns only a BaseBean.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.addMobile(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 删除全部送花记录
    public void deleteSendflowerAll(HttpRequest<DeleteSendflowerAllRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Removes all records through apiService.deleteSendflowerAll, with no Context, unlike
        // deleteSendFlower.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.deleteSendflowerAll(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 修改职业
    public void addIdentity(HttpRequest<AddIdentityRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Uses the no-argument callback and returns a BaseBean.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.addIdentity(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 删除全部消息
    public void deleteMessageAll(HttpRequest<DeleteMessageAllRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Bulk deletion without a Context. deleteMessage and deleteWithdraw, by contrast, pass
        // one.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.deleteMessageAll(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 今日收益
    public void todayIncome(HttpRequest<TodayIncomeRequest> httpRequest, OnHttpResultListener<HttpResult<TodayIncomeBean>> listener) {
        // Background load returning TodayIncomeBean. todayRegister below reuses its request type.
        CallbackCommon<HttpResult<TodayIncomeBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<TodayIncomeBean>> call = apiService.todayIncome(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 申请代理
    public void applyAgent(HttpRequest<ApplyAgentRequest> httpRequest, OnHttpResultListener<HttpResult<ApplyAgentBean>> listener) {
        // Returns ApplyAgentBean through a callback built without a Context.
        CallbackCommon<HttpResult<ApplyAgentBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<ApplyAgentBean>> call = apiService.applyAgent(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 申请代理获取状态
    public void invitationInfo(HttpRequest<ApplyStateRequest> httpRequest, OnHttpResultListener<HttpResult<ApplyStateBean>> listener) {
        // This wrapper's name differs from the ApiService method it calls, invitationCode. Search
        // by the ApiService name when tracing the endpoint.
        CallbackCommon<HttpResult<ApplyStateBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<ApplyStateBean>> call = apiService.invitationCode(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 收益明细
    public void incomeList(HttpRequest<IncomeDetailRequest> httpRequest, OnHttpResultListener<HttpResult<IncomeDetailBean>> listener) {
        // Background load returning IncomeDetailBean, which deleteIncome below acts on.
        CallbackCommon<HttpResult<IncomeDetailBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<IncomeDetailBean>> call = apiService.incomeList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 收益明细删除
    public void deleteIncome(HttpRequest<IncomeListDeleteRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Calls apiService.deleteIncomeList, whose name differs from this wrapper's.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.deleteIncomeList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 注册列表删除
    public void deleteRegisterList(HttpRequest<RegisterListDeleteRequest> httpRequest, OnHttpResultListener<HttpResult<BaseBean>> listener) {
        // Deletion without a Context, routed to apiService.deleteRegisterList.
        CallbackCommon<HttpResult<BaseBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<BaseBean>> call = apiService.deleteRegisterList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 今日注册列表后台
    public void registerList(HttpRequest<RegisterListRequest> httpRequest, OnHttpResultListener<HttpResult<RegisterListBean>> listener) {
        // Background list returning RegisterListBean.
        CallbackCommon<HttpResult<RegisterListBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<RegisterListBean>> call = apiService.registerList(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 今日注册数量后台
    public void todayRegister(HttpRequest<TodayIncomeRequest> httpRequest, OnHttpResultListener<HttpResult<TodayRegisterNumberBean>> listener) {
        // Takes TodayIncomeRequest, the same type as todayIncome, but calls
        // apiService.todayRegister and returns TodayRegisterNumberBean.
        CallbackCommon<HttpResult<TodayRegisterNumberBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<TodayRegisterNumberBean>> call = apiService.todayRegister(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 修改代理信息
    public void updateApplyAgentInfo(HttpRequest<UpdateApplyAgentRequest> httpRequest, OnHttpResultListener<HttpResult<UpdateApplyAgentBean>> listener) {
        // Calls apiService.updateApplyAgent, whose name differs from this wrapper's.
        CallbackCommon<HttpResult<UpdateApplyAgentBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<UpdateApplyAgentBean>> call = apiService.updateApplyAgent(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 获取业务员
    public void getSalesman(HttpRequest<SalesmanRequest> httpRequest, OnHttpResultListener<HttpResult<SalesmanBean>> listener) {
        // Calls apiService.getSalesman and returns SalesmanBean without a Context.
        CallbackCommon<HttpResult<SalesmanBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<SalesmanBean>> call = apiService.getSalesman(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 代理说明表
    public void daili(HttpRequest<DailishuomingRequest> httpRequest, OnHttpResultListener<HttpResult<DailishuomingBean>> listener) {
        // The wrapper is named daili but calls apiService.getDaili with DailishuomingRequest.
        CallbackCommon<HttpResult<DailishuomingBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<DailishuomingBean>> call = apiService.getDaili(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 分销说明表
    public void fenxiaoshuoming(HttpRequest<FenxiaoRequest> httpRequest, OnHttpResultListener<HttpResult<FenxiaoshuomingBean>> listener) {
        // Takes FenxiaoRequest and calls apiService.getFenxiaoShuoming, returning
        // FenxiaoshuomingBean.
        CallbackCommon<HttpResult<FenxiaoshuomingBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<FenxiaoshuomingBean>> call = apiService.getFenxiaoShuoming(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 角色表
    public void role(HttpRequest<FenxiaoshuomingRequest> httpRequest, OnHttpResultListener<HttpResult<RoleBean>> listener) {
        // Takes FenxiaoshuomingRequest, calls apiService.getRole and returns RoleBean.
        CallbackCommon<HttpResult<RoleBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<RoleBean>> call = apiService.getRole(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 保存
    public void save(HttpRequest<SaveRequest> httpRequest, OnHttpResultListener<HttpResult<SaveBean>> listener) {
        // Calls apiService.getSave and returns SaveBean, without a Context.
        CallbackCommon<HttpResult<SaveBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<SaveBean>> call = apiService.getSave(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    // 上级邀请码
    public void invitation(HttpRequest<InvitationRequest> httpRequest, OnHttpResultListener<HttpResult<InvitationBean>> listener) {
        // Calls apiService.getParentInvitationCode and returns InvitationBean. Its name differs
        // from invitationInfo, which calls invitationCode.
        CallbackCommon<HttpResult<InvitationBean>> callback = new CallbackCommon<>();
        callback.setOnHttpResultListener(listener);
        Call<HttpResult<InvitationBean>> call = apiService.getParentInvitationCode(httpRequest.getRequestParameters());
        call.enqueue(callback);
    }

    /**
     * Called only from getInstance when no instance exists yet. It runs the whole constructor,
     * including building the HTTP client and ApiService.
     */
    private static void init() {
        retrofitClient = new RetrofitClient();
    }

    /**
     * The first call builds the instance; later calls return the same one. All wrappers therefore
     * share one client, one set of interceptors and one ApiService.
     */
    public static RetrofitClient getInstance() {
        if (retrofitClient == null)
            init();
        return retrofitClient;
    }

    /**
     * Private, so an instance is made only through init. It builds the header and response
     * interceptors, then the OkHttpClient and Retrofit, and creates apiService last. Every wrapper
     * depends on apiService.
     */
    private RetrofitClient() {
        X509TrustManager trustAllCert =
                new X509TrustManager() {
                    @Override
                    public X509Certificate[] getAcceptedIssuers() {
                        return new X509Certificate[0];
                    }

                    @SuppressLint("TrustAllX509TrustManager")
                    @Override
                    public void checkClientTrusted(X509Certificate[] chain, String authType) {
                    }

                    @SuppressLint("TrustAllX509TrustManager")
                    @Override
                    public void checkServerTrusted(X509Certificate[] chain, String authType) {
                    }
                };

        // this context is initialised but never attached to the client
        try {
            SSLContext.getInstance("TLS").init(null, new TrustManager[]{trustAllCert}, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // decrypts the "data" field of each response and hands the plain JSON on
        Interceptor responseInterceptor = chain -> {
            // chain.proceed runs the rest of the chain, including the network call. The body seen
            // here is the raw server reply, before Retrofit's Gson converter reads it.
            Response response = chain.proceed(chain.request());
            ResponseBody responseBody = response.body();
            // When body() returns null there is nothing to decrypt, so the response passes through
            // unchanged.
            if (responseBody == null)
                return response;
            // Taken before the body is read, so the replacement body keeps the same content type
            // for the converter.
            MediaType mediaType = responseBody.contentType();
            // string() reads the whole body into memory and closes it, so the original body cannot
            // be read again. Every return below therefore builds a new body from content or json.
            String content = responseBody.string();
            try {
                // Used only for the log line below, which shows the part before any question mark.
                // A URL ending in login?page=2 is logged ending in login.
                String url = response.request().url().toString();
                String[] split = response.request().url().toString().split("\\?");
                // With no question mark, split returns one element holding the whole URL, so
                // split[0] is the full URL. Otherwise split[0] is the part before the query.
                if (split.length != 0) {
                    url = split[0];
                }
                // Stays null if parsing or decryption throws, and that selects the raw content for
                // the new body.
                String json = null;
                try {
                    // Only SecretBean's data value is decrypted, and the decrypted text replaces
                    // the whole body, so any other top-level fields in the reply are dropped. Any
                    // exception from parsing or decryption is caught and printed here, and json
                    // keeps its null.
                    json = AesUtil.decrypt(new Gson().fromJson(content, SecretBean.class).getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // On this path only the URL markers are logged; the body text is not written out.
                Log.e(" http ", "\n --------- response " + url + " ---------");
                Log.e(" http ", " --------- response end ---------");
                // A null or empty decrypted result falls back to the received text. A reply that
                // does not parse as SecretBean thus reaches Gson as it arrived, while an encrypted
                // reply reaches it as plain JSON.
                return response.newBuilder()
                        .body(ResponseBody.create(mediaType, json == null || json.isEmpty() ? content : json))
                        .build();
            } catch (Exception e) {
                // Catches failures outside the inner decryption guard. The raw content is logged
                // in full here, unlike on the normal path.
                e.printStackTrace();
                Log.e(" http ", content);
                // The body is rebuilt from content already read, because the original body was
                // consumed by string().
                return response.newBuilder().body(ResponseBody.create(mediaType, content)).build();
            }
        };

        // Added first, so it is the outermost interceptor. The request passed on to the decrypting
        // interceptor and the network already carries these headers.
        Interceptor headerInterceptor = chain -> {
            // The stored user id, not the token, decides whether a token header is added. With a
            // null or empty id, only the data header is sent.
            if (UserModel.getUser().getId() != null && !UserModel.getUser().getId().isEmpty()) {
                // Read from UserModel on every request, so a token stored later applies to the
                // next call without rebuilding the client.
                String token = UserModel.getUser().getMemberToken();
                Request request = chain.request().newBuilder()
                        .addHeader("headerToken", token)
                        .addHeader("data", "1")
                        .build();
                return chain.proceed(request);
            }
            // Both branches add the data header with value 1, so every request carries it whether
            // or not a user id is stored.
            Request request = chain.request().newBuilder()
                    .addHeader("data", "1")
                    .build();
            return chain.proceed(request);

        };

        // Interceptors run in the order added. Headers are attached on the way out, and on the way
        // back the decrypted response passes through the header interceptor unchanged to Retrofit.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .writeTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .readTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS)
                .addInterceptor(headerInterceptor)
                .addInterceptor(responseInterceptor)
                .build();
        // The base URL comes from the normevia.baseUrl system property, with a built-in default.
        // Retrofit rejects a base URL that does not end in a slash, and ApiService paths resolve
        // relative to it.
        Retrofit retrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(System.getProperty("normevia.baseUrl", "http://www.dating-api.example:8081/secretFront/"))
                .build();

        // Retrofit returns a generated implementation of ApiService. It is made once here and
        // shared by every wrapper through the single instance.
        apiService = retrofit.create(ApiService.class);
    }
}
