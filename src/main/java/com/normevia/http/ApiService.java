/*
 * Declares the backend's HTTP endpoints as Retrofit methods, from which Retrofit builds a client
 * at runtime. Each method takes one HashMap of string parameters and returns a Call that is not
 * yet executed. The response body is converted into an HttpResult holding a bean type, or a List
 * of one, by whatever converter the Retrofit instance has. Five methods send their map as a
 * form-encoded body, the rest put it in the query string, and all but one use POST. Nothing goes
 * over the network until the caller runs execute() or enqueue() on the Call, and a Call object can
 * run only once, so a retry needs clone().
 */
package com.normevia.http;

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

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * Retrofit.create produces the implementation from the annotations alone. A change to a path, verb
 * or parameter annotation here changes the wire request for every caller of that method, with no
 * other code involved.
 */
public interface ApiService {

    /**
     * Interface fields are implicitly public static final. The endpoint paths below have no
     * leading slash, so when this string is the Retrofit base URL they resolve after its path
     * segment instead of replacing it. Retrofit's builder rejects a base URL whose path does not
     * end in a slash.
     */
    String BASE_URL = "http://api.example:8081/secretFront/";

    @FormUrlEncoded
    @POST("rest/member/login.do")
    Call<HttpResult<LoginBean>> login(@FieldMap HashMap<String, String> params);

    /**
     * Registration uses the same form-body encoding as login. An empty map still yields a valid
     * request with an empty form body, so required fields are not checked on the client side.
     */
    @FormUrlEncoded
    @POST("rest/member/register.do")
    Call<HttpResult<RegisterBean>> register(@FieldMap HashMap<String, String> params);

    @POST("rest/sms/code/sendCode.do")
    Call<HttpResult<BaseBean>> sendCode(@QueryMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("rest/member/updateUserPwd.do")
    Call<HttpResult<BaseBean>> updateUserPwd(@FieldMap HashMap<String, String> params);

    /**
     * The type argument is a List, so the converter must decode the wrapped result as a sequence
     * of HotCityListBean, not as a single object.
     */
    @POST("rest/hot/city/list.do")
    Call<HttpResult<List<HotCityListBean>>> hotCityList(@QueryMap HashMap<String, String> params);

    /**
     * DynamicInfoListBean is also the result type of dynamicFindMyList. A field change in that
     * bean affects both endpoints.
     */
    @POST("rest/dynamic/info/list.do")
    Call<HttpResult<DynamicInfoListBean>> dynamicInfoList(@QueryMap HashMap<String, String> params);

    /**
     * The same findMember.do path is declared three times with different result types:
     * FindMemberBean here, InvitationBean and MemberFindMemberBean below. Moving the endpoint
     * means updating all three declarations.
     */
    @POST("rest/member/findMember.do")
    Call<HttpResult<FindMemberBean>> findMember(@QueryMap HashMap<String, String> params);

    @POST("rest/member/findMobileDetail.do")
    Call<HttpResult<FindMobileDetailBean>> findMobileDetail(@QueryMap HashMap<String, String> params);

    @POST("rest/member/account/trade/findMemberAccount.do")
    Call<HttpResult<FindMemberAccountBean>> findMemberAccount(@QueryMap HashMap<String, String> params);

    @POST("rest/member/message/readCount.do")
    Call<HttpResult<ReadCountBean>> readCount(@QueryMap HashMap<String, String> params);

    /**
     * The pay/ prefix puts this path in a different subtree of the base URL from the rest/
     * endpoints. balancePay and WeChatMonitoringPay use the same prefix.
     */
    @POST("pay/order/alipay/findAlipayUrl.do")
    Call<HttpResult<FindAlipayUrlBean>> findAlipayUrl(@QueryMap HashMap<String, String> params);

    /**
     * This posts to the recharge order endpoint. The appointment, matchmaking and withdraw
     * insertOrder methods below each target their own path despite the similar names.
     */
    @POST("rest/recharge/info/insertOrder.do")
    Call<HttpResult<RechargeInsertOrderBean>> rechargeInsertOrder(@QueryMap HashMap<String, String> params);

    /**
     * The path is under withdraw/order, so the page returned here comes from the withdraw
     * endpoint, whatever the method name suggests.
     */
    @POST("rest/withdraw/order/findOrderPage.do")
    Call<HttpResult<FindOrderPageBean>> findOrderPage(@QueryMap HashMap<String, String> params);

    @POST("rest/dynamic/info/findMyList.do")
    Call<HttpResult<DynamicInfoListBean>> dynamicFindMyList(@QueryMap HashMap<String, String> params);

    @POST("rest/dynamic/info/add.do")
    Call<HttpResult<DynamicInfoAddBean>> dynamicInfoAdd(@QueryMap HashMap<String, String> params);

    @POST("rest/release/image/list.do")
    Call<HttpResult<ImageListBean>> imageList(@QueryMap HashMap<String, String> params);

    @POST("rest/letter/info/list.do")
    Call<HttpResult<LetterInfoListBean>> letterInfoList(@QueryMap HashMap<String, String> params);

    /**
     * The result type is BaseBean, so callers get only what that common type declares and no
     * endpoint-specific data. The same holds for every other method typed HttpResult<BaseBean>.
     */
    @POST("rest/letter/info/add.do")
    Call<HttpResult<BaseBean>> letterInfoAdd(@QueryMap HashMap<String, String> params);

    @POST("rest/order/info/list.do")
    Call<HttpResult<OrderInfoListBean>> orderInfoList(@QueryMap HashMap<String, String> params);

    @POST("rest/member/identity/addIdentity.do")
    Call<HttpResult<BaseBean>> addIdentity(@QueryMap HashMap<String, String> params);

    @POST("rest/member/guarantee/list.do")
    Call<HttpResult<GuaranteeListBean>> guaranteeList(@QueryMap HashMap<String, String> params);

    @POST("rest/member/sendflower/list.do")
    Call<HttpResult<SendFlowerListBean>> sendflowerList(@QueryMap HashMap<String, String> params);

    @POST("rest/member/invitation/list.do")
    Call<HttpResult<InvitationListBean>> invitationList(@QueryMap HashMap<String, String> params);

    @POST("rest/member/invitation/add.do")
    Call<HttpResult<InvitationAddBean>> invitationAdd(@QueryMap HashMap<String, String> params);

    @POST("rest/black/info/list.do")
    Call<HttpResult<BlackInfoListBean>> blackInfoList(@QueryMap HashMap<String, String> params);

    @POST("rest/proportion/info/detail.do")
    Call<HttpResult<ProportionInfoDetailBean>> proportionInfoDetail(@QueryMap HashMap<String, String> params);

    /**
     * The dictionary endpoint returns its data as a List of SystemDictionaryListBean, as do
     * hotCityList, systemCityRegionAjaxAll, reportTypeList, peerageInfoList and findReportDetail.
     */
    @POST("rest/systemDictionary/list.do")
    Call<HttpResult<List<SystemDictionaryListBean>>> systemDictionaryList(@QueryMap HashMap<String, String> params);

    /**
     * This path alone starts with admin/, so it resolves outside both the rest/ and pay/ subtrees.
     */
    @POST("admin/systemCityRegionAjaxAll.do")
    Call<HttpResult<List<SystemCityRegionAjaxAllBean>>> systemCityRegionAjaxAll(@QueryMap HashMap<String, String> params);

    @POST("rest/report/info/list.do")
    Call<HttpResult<ReportInfoListBean>> reportInfoList(@QueryMap HashMap<String, String> params);

    /**
     * Creates an appointment order. Paying for it is a separate call, for example balancePay or
     * findAlipayUrl, each with its own parameter map.
     */
    @POST("rest/order/appointment/insertOrder.do")
    Call<HttpResult<AppointmentInsertOrderBean>> appointmentInsertOrder(@QueryMap HashMap<String, String> params);

    @POST("rest/order/matchmaking/insertOrder.do")
    Call<HttpResult<MatchmakingInsertOrderBean>> matchmakingInsertOrder(@QueryMap HashMap<String, String> params);

    /**
     * Balance payment goes through the pay/ subtree like the other payment calls. The request is
     * sent as query parameters with an empty POST body.
     */
    @POST("pay/order/balance/balancePay.do")
    Call<HttpResult<BalancePayBean>> balancePay(@QueryMap HashMap<String, String> params);

    /**
     * refuseOrder, finishOrder, cancelOrder, receiptOrder, reminderOrder and deleteOrder all share
     * the rest/order/info/ prefix. Only their last path segment and result type differ.
     */
    @POST("rest/order/info/refuseOrder.do")
    Call<HttpResult<RefuseOrderBean>> refuseOrder(@QueryMap HashMap<String, String> params);

    @POST("rest/order/info/finishOrder.do")
    Call<HttpResult<FinishOrderBean>> finishOrder(@QueryMap HashMap<String, String> params);

    @POST("rest/member/personal/authentication/add.do")
    Call<HttpResult<AuthenticationAddBean>> authenticationAdd(@QueryMap HashMap<String, String> params);

    @POST("rest/black/info/add.do")
    Call<HttpResult<BaseBean>> blackInfoAdd(@QueryMap HashMap<String, String> params);

    @POST("rest/order/info/detail.do")
    Call<HttpResult<OrderInfoDetailBean>> orderInfoDetail(@QueryMap HashMap<String, String> params);

    @POST("rest/order/info/cancelOrder.do")
    Call<HttpResult<CancelOrderBean>> cancelOrder(@QueryMap HashMap<String, String> params);

    @POST("rest/order/info/receiptOrder.do")
    Call<HttpResult<ReceiptOrderBean>> receiptOrder(@QueryMap HashMap<String, String> params);

    @POST("rest/report/info/add.do")
    Call<HttpResult<ReportInfoAddBean>> reportInfoAdd(@QueryMap HashMap<String, String> params);

    @POST("rest/report/type/list.do")
    Call<HttpResult<List<ReportTypeListBean>>> reportTypeList(@QueryMap HashMap<String, String> params);

    @POST("rest/release/info/add.do")
    Call<HttpResult<ReleaseInfoAddBean>> releaseInfoAdd(@QueryMap HashMap<String, String> params);

    @POST("rest/peerage/info/list.do")
    Call<HttpResult<List<PeerageInfoListBean>>> peerageInfoList(@QueryMap HashMap<String, String> params);

    @POST("rest/member/account/trade/list.do")
    Call<HttpResult<TradeListBean>> tradeList(@QueryMap HashMap<String, String> params);

    @POST("rest/report/info/cancel.do")
    Call<HttpResult<BaseBean>> cancelReport(@QueryMap HashMap<String, String> params);

    /**
     * The method is named getSave but posts to the member reward save path and returns SaveBean.
     * Callers should go by the path.
     */
    @POST("rest/member/reward/save.do")
    Call<HttpResult<SaveBean>> getSave(@QueryMap HashMap<String, String> params);

    @POST("rest/withdraw/order/deleteWithdraw.do")
    Call<HttpResult<BaseBean>> deleteWithdraw(@QueryMap HashMap<String, String> params);

    /**
     * The name says wallet, but the request goes to member/account/trade/deleteAccount.do.
     */
    @POST("rest/member/account/trade/deleteAccount.do")
    Call<HttpResult<BaseBean>> deleteWallet(@QueryMap HashMap<String, String> params);

    @POST("rest/member/sendflower/deleteSendflower.do")
    Call<HttpResult<BaseBean>> deleteSendFlower(@QueryMap HashMap<String, String> params);

    @POST("rest/member/account/cashback/list.do")
    Call<HttpResult<IncomeDetailBean>> incomeList(@QueryMap HashMap<String, String> params);

    /**
     * The promote info get path is read through DailishuomingBean. getRole reads the same
     * promote/info subtree via findById.do into RoleBean.
     */
    @POST("rest/member/promote/info/get.do")
    Call<HttpResult<DailishuomingBean>> getDaili(@QueryMap HashMap<String, String> params);

    @POST("rest/member/promote/apply.do")
    Call<HttpResult<ApplyAgentBean>> applyAgent(@QueryMap HashMap<String, String> params);

    /**
     * The method is called invitationCode, but it posts to promote/list.do and decodes into
     * ApplyStateBean.
     */
    @POST("rest/member/promote/list.do")
    Call<HttpResult<ApplyStateBean>> invitationCode(@QueryMap HashMap<String, String> params);

    @GET("rest/member/unbind.do")
    Call<HttpResult<BaseBean>> deleteRegisterList(@QueryMap HashMap<String, String> params);

    /**
     * Lists sub-users through subuserList.do. subuserDailyCount.do, declared as todayRegister, is
     * a separate endpoint with its own result type.
     */
    @POST("rest/member/subuserList.do")
    Call<HttpResult<RegisterListBean>> registerList(@QueryMap HashMap<String, String> params);

    /**
     * This is the second declaration of findMember.do. Its response is decoded into
     * InvitationBean, so only what that bean declares is read from the same payload.
     */
    @POST("rest/member/findMember.do")
    Call<HttpResult<InvitationBean>> getParentInvitationCode(@QueryMap HashMap<String, String> params);

    /**
     * This is the third declaration of findMember.do, decoded into MemberFindMemberBean. The
     * request is the same as the other two if the parameter maps are equal.
     */
    @POST("rest/member/findMember.do")
    Call<HttpResult<MemberFindMemberBean>> memberFindMember(@QueryMap HashMap<String, String> params);

    @POST("rest/member/promote/info/findById.do")
    Call<HttpResult<RoleBean>> getRole(@QueryMap HashMap<String, String> params);

    @POST("rest/member/promote/clerkInfo.do")
    Call<HttpResult<SalesmanBean>> getSalesman(@QueryMap HashMap<String, String> params);

    @POST("rest/member/promote/info/checkPromote.do")
    Call<HttpResult<FenxiaoshuomingBean>> getFenxiaoShuoming(@QueryMap HashMap<String, String> params);

    /**
     * The name is generic, but the path is withdraw/order/insertOrder.do, which makes this the
     * withdraw counterpart of deleteWithdraw and findOrderPage.
     */
    @POST("rest/withdraw/order/insertOrder.do")
    Call<HttpResult<BaseBean>> insertOrder(@QueryMap HashMap<String, String> params);

    @POST("rest/member/message/list.do")
    Call<HttpResult<MessageListBean>> messageList(@QueryMap HashMap<String, String> params);

    @POST("rest/member/message/deleteMessage.do")
    Call<HttpResult<BaseBean>> deleteMessage(@QueryMap HashMap<String, String> params);

    @POST("rest/member/message/read.do")
    Call<HttpResult<MessageReadBean>> messageRead(@QueryMap HashMap<String, String> params);

    /**
     * deleteMessageAll takes the same kind of parameter map as deleteMessage but targets a
     * separate path. Which messages are removed depends on the parameters the caller puts in.
     */
    @POST("rest/member/message/deleteMessageAll.do")
    Call<HttpResult<BaseBean>> deleteMessageAll(@QueryMap HashMap<String, String> params);

    @POST("rest/letter/info/allReadLetter.do")
    Call<HttpResult<BaseBean>> allReadLetter(@QueryMap HashMap<String, String> params);

    @POST("rest/order/matchmaking/record/list.do")
    Call<HttpResult<MatchmakingRecordListBean>> matchmakingRecordList(@QueryMap HashMap<String, String> params);

    @POST("rest/order/info/reminderOrder.do")
    Call<HttpResult<BaseBean>> reminderOrder(@QueryMap HashMap<String, String> params);

    @POST("rest/order/matchmaking/record/add.do")
    Call<HttpResult<BaseBean>> recordAdd(@QueryMap HashMap<String, String> params);

    @POST("rest/member/sendflower/add.do")
    Call<HttpResult<BaseBean>> sendflowerAdd(@QueryMap HashMap<String, String> params);

    @POST("rest/black/info/delete.do")
    Call<HttpResult<BaseBean>> blackInfoDelete(@QueryMap HashMap<String, String> params);

    @POST("rest/member/invitation/deleteInviting.do")
    Call<HttpResult<BaseBean>> deleteInviting(@QueryMap HashMap<String, String> params);

    @POST("rest/member/invitation/addInviting.do")
    Call<HttpResult<BaseBean>> addInviting(@QueryMap HashMap<String, String> params);

    @POST("rest/dynamic/info/deleteDynamic.do")
    Call<HttpResult<BaseBean>> deleteDynamic(@QueryMap HashMap<String, String> params);

    /**
     * This is form-encoded like updateUserPwd but posts to a different path, updateLoginPwd.do.
     * The two are separate endpoints and cannot be swapped.
     */
    @FormUrlEncoded
    @POST("rest/member/updateLoginPwd.do")
    Call<HttpResult<BaseBean>> updateLoginPwd(@FieldMap HashMap<String, String> params);

    /**
     * updateMember sends profile fields as query parameters, unlike the form-encoded password and
     * mobile updates next to it.
     */
    @POST("rest/member/updateMember.do")
    Call<HttpResult<BaseBean>> updateMember(@QueryMap HashMap<String, String> params);

    @POST("rest/member/frozen/list.do")
    Call<HttpResult<FrozenListBean>> frozenList(@QueryMap HashMap<String, String> params);

    @POST("rest/member/frozen/deleteFrozen.do")
    Call<HttpResult<BaseBean>> deleteFrozen(@QueryMap HashMap<String, String> params);

    /**
     * The new mobile number goes in the form body. sendMobileCode is declared separately and is a
     * distinct request, so the caller has to issue it on its own.
     */
    @FormUrlEncoded
    @POST("rest/member/updateMobile.do")
    Call<HttpResult<BaseBean>> updateMobile(@FieldMap HashMap<String, String> params);

    @POST("rest/order/matchmaking/record/updateStatus.do")
    Call<HttpResult<BaseBean>> updateStatus(@QueryMap HashMap<String, String> params);

    /**
     * This is one of three SMS code paths, with sendCode and sendLoginCode. Each is its own
     * endpoint under rest/sms/code/ with a BaseBean result.
     */
    @POST("rest/sms/code/sendMobileCode.do")
    Call<HttpResult<BaseBean>> sendMobileCode(@QueryMap HashMap<String, String> params);

    @POST("rest/member/sendflower/deleteSendflowerAll.do")
    Call<HttpResult<BaseBean>> deleteSendflowerAll(@QueryMap HashMap<String, String> params);

    @POST("rest/member/account/cashback/delete.do")
    Call<HttpResult<BaseBean>> deleteIncomeList(@QueryMap HashMap<String, String> params);

    @POST("rest/letter/info/deleteLetter.do")
    Call<HttpResult<BaseBean>> deleteLetter(@QueryMap HashMap<String, String> params);

    @POST("rest/order/info/allReadOrder.do")
    Call<HttpResult<BaseBean>> allReadOrder(@QueryMap HashMap<String, String> params);

    @POST("rest/letter/info/withdrawLetter.do")
    Call<HttpResult<BaseBean>> withdrawLetter(@QueryMap HashMap<String, String> params);

    @POST("rest/report/info/readReport.do")
    Call<HttpResult<BaseBean>> readReport(@QueryMap HashMap<String, String> params);

    @POST("rest/letter/info/openLetter.do")
    Call<HttpResult<BaseBean>> openLetter(@QueryMap HashMap<String, String> params);

    @POST("rest/member/mobile/add.do")
    Call<HttpResult<BaseBean>> addMobile(@QueryMap HashMap<String, String> params);

    /**
     * followAdd and followDelete share the member/follow/ prefix with the findFollow list methods.
     * Both return only a BaseBean result.
     */
    @POST("rest/member/follow/add.do")
    Call<HttpResult<BaseBean>> followAdd(@QueryMap HashMap<String, String> params);

    @POST("rest/member/follow/delete.do")
    Call<HttpResult<BaseBean>> followDelete(@QueryMap HashMap<String, String> params);

    @POST("rest/member/appointment/detail.do")
    Call<HttpResult<AppointmentDetailBean>> appointmentDetail(@QueryMap HashMap<String, String> params);

    /**
     * This is the only release-info update that returns a dedicated bean, UpdateReleaseStatusBean.
     * The share callback update below returns BaseBean.
     */
    @POST("rest/release/info/updateReleaseStatus.do")
    Call<HttpResult<UpdateReleaseStatusBean>> updateReleaseStatus(@QueryMap HashMap<String, String> params);

    @POST("rest/letter/info/draft.do")
    Call<HttpResult<BaseBean>> infoDraft(@QueryMap HashMap<String, String> params);

    @POST("rest/release/info/deleteRelease.do")
    Call<HttpResult<BaseBean>> deleteRelease(@QueryMap HashMap<String, String> params);

    @POST("rest/order/info/allReadMeOrder.do")
    Call<HttpResult<BaseBean>> allReadMeOrder(@QueryMap HashMap<String, String> params);

    /**
     * draftSend is a separate request from infoDraft. A draft saved through one call is sent by
     * issuing this second Call with its own parameters.
     */
    @POST("rest/letter/info/draftSend.do")
    Call<HttpResult<BaseBean>> draftSend(@QueryMap HashMap<String, String> params);

    @POST("rest/order/info/deleteOrder.do")
    Call<HttpResult<BaseBean>> deleteOrder(@QueryMap HashMap<String, String> params);

    @POST("rest/member/promote/update.do")
    Call<HttpResult<UpdateApplyAgentBean>> updateApplyAgent(@QueryMap HashMap<String, String> params);

    @POST("rest/member/personal/authentication/findDetail.do")
    Call<HttpResult<FindDetailBean>> findDetail(@QueryMap HashMap<String, String> params);

    @POST("rest/release/image/delete.do")
    Call<HttpResult<BaseBean>> deleteImg(@QueryMap HashMap<String, String> params);

    @POST("rest/sms/code/sendLoginCode.do")
    Call<HttpResult<BaseBean>> sendLoginCode(@QueryMap HashMap<String, String> params);

    /**
     * The share callback posts to the release info path. Its result type is BaseBean, so callers
     * get no endpoint-specific data back.
     */
    @POST("rest/release/info/updateShareCallback.do")
    Call<HttpResult<BaseBean>> updateShareCallback(@QueryMap HashMap<String, String> params);

    /**
     * The method name says today, but the path is subuserDailyCount.do. Any day or range selection
     * comes from the parameter map.
     */
    @POST("rest/member/subuserDailyCount.do")
    Call<HttpResult<TodayRegisterNumberBean>> todayRegister(@QueryMap HashMap<String, String> params);

    /**
     * The method name says today, but the path is sumAmountIn.do under account/trade. Any period
     * filter comes from the parameters.
     */
    @POST("rest/member/account/trade/sumAmountIn.do")
    Call<HttpResult<TodayIncomeBean>> todayIncome(@QueryMap HashMap<String, String> params);

    /**
     * FindMarriageListBean is the result type of six methods: findMarriageList,
     * findDistributeList, findFollowMarriageList, findFollowDistributeList, findFollowAuthList and
     * findAuthList. Changing the bean affects all six endpoints.
     */
    @POST("rest/release/info/findMarriageList.do")
    Call<HttpResult<FindMarriageListBean>> findMarriageList(@QueryMap HashMap<String, String> params);

    /**
     * This is a distinct path from findMarriageList, but the response decodes into the same
     * FindMarriageListBean.
     */
    @POST("rest/release/info/findDistributeList.do")
    Call<HttpResult<FindMarriageListBean>> findDistributeList(@QueryMap HashMap<String, String> params);

    /**
     * FindFriendsListBean is shared with findFollowFriendsList. The two requests differ only in
     * path, rest/release/info versus rest/member/follow.
     */
    @POST("rest/release/info/findFriendsList.do")
    Call<HttpResult<FindFriendsListBean>> findFriendsList(@QueryMap HashMap<String, String> params);

    @POST("rest/member/follow/findFollowUserList.do")
    Call<HttpResult<FindFollowUserListBean>> findFollowUserList(@QueryMap HashMap<String, String> params);

    /**
     * The follow variants live under member/follow/ rather than release/info/, but keep the same
     * result beans as their non-follow counterparts.
     */
    @POST("rest/member/follow/findFollowMarriageList.do")
    Call<HttpResult<FindMarriageListBean>> findFollowMarriageList(@QueryMap HashMap<String, String> params);

    @POST("rest/member/follow/findFollowDistributeList.do")
    Call<HttpResult<FindMarriageListBean>> findFollowDistributeList(@QueryMap HashMap<String, String> params);

    @POST("rest/member/follow/findFollowFriendsList.do")
    Call<HttpResult<FindFriendsListBean>> findFollowFriendsList(@QueryMap HashMap<String, String> params);

    @POST("rest/member/follow/findFollowAuthList.do")
    Call<HttpResult<FindMarriageListBean>> findFollowAuthList(@QueryMap HashMap<String, String> params);

    @POST("rest/release/info/findShareReward.do")
    Call<HttpResult<FindShareRewardBean>> findShareReward(@QueryMap HashMap<String, String> params);

    @POST("rest/release/info/findAuthList.do")
    Call<HttpResult<FindMarriageListBean>> findAuthList(@QueryMap HashMap<String, String> params);

    /**
     * Lists releases through findMyReleaseList.do. findUserRelease, declared next, targets a
     * different path with its own bean.
     */
    @POST("rest/release/info/findMyReleaseList.do")
    Call<HttpResult<FindMyReleaseListBean>> findMyReleaseList(@QueryMap HashMap<String, String> params);

    @POST("rest/release/info/findUserRelease.do")
    Call<HttpResult<FindUserReleaseBean>> findUserRelease(@QueryMap HashMap<String, String> params);

    /**
     * The third payment endpoint under pay/order. Its result is a WeChatMonitoringPayBean, so it
     * is a separate call from findAlipayUrl and balancePay, each with its own bean.
     */
    @POST("pay/order/wechat/WeChatMonitoringPay.do")
    Call<HttpResult<WeChatMonitoringPayBean>> WeChatMonitoringPay(@QueryMap HashMap<String, String> params);
    /**
     * Unlike the other detail endpoints, this one decodes its result as a List of
     * FindReportDetailBean, so callers must handle an empty list.
     */
    @POST("rest/report/info/findDetail.do")
    Call<HttpResult<List<FindReportDetailBean>>> findReportDetail(@QueryMap HashMap<String, String> params);
    /**
     * Returns a single ReleaseInfoDetailBean. Like every method here, the request is not sent
     * until the returned Call is executed or enqueued.
     */
    @POST("rest/release/info/detail.do")
    Call<HttpResult<ReleaseInfoDetailBean>> releaseInfoDetail(@QueryMap HashMap<String, String> params);

}
