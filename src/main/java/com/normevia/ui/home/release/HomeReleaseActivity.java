/*
 * Builds the screen that creates a new release, or re-edits an existing one, for one of five
 * release types, and hands the finished request to the presenter. initView reads the type and an
 * optional detail bean from the Intent, sets up the widgets, lets typeSwitch show or hide sections
 * per type, and then pre-fills the form from the detail bean. State shared between the handlers
 * lives in projectLists, matchmakingBean, requirementBean and the tags of the four image views,
 * and the submit handler reads all of it back. Results from the photo picker, ChooseActivity and
 * OrderActivity arrive in onActivityResult, which updates the matching state and redraws its tag
 * grid.
 */
package com.normevia.ui.home.release;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.method.DigitsKeyListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.App;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.bean.PeerageInfoListBean;
import com.normevia.bean.ProportionInfoDetailBean;
import com.normevia.bean.ReleaseInfoAddBean;
import com.normevia.bean.ReleaseInfoDetailBean;
import com.normevia.bean.SystemDictionaryListBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.http.UserModel;
import com.normevia.request.ProportionInfoDetailRequest;
import com.normevia.request.ReleaseInfoAddRequest;
import com.normevia.ui.home.release.choose.ChooseActivity;
import com.normevia.ui.home.release.order.OrderActivity;
import com.normevia.ui.launch.ProModel;
import com.normevia.ui.launch.SystemModel;
import com.normevia.ui.me.auth.AuthActivity;
import com.normevia.ui.me.info.InfoActivity;
import com.normevia.ui.web.WebActivity;
import com.normevia.util.DialogUtil;
import com.normevia.util.GlideUtil;
import com.normevia.util.PickerViewUtil;
import com.normevia.util.Toast;
import com.normevia.util.UiUtils;
import com.normevia.widget.CommonEdit;
import com.normevia.widget.CommonText;
import com.normevia.widget.tablayout.FlowLayout;
import com.normevia.widget.tablayout.TagAdapter;
import com.normevia.widget.tablayout.TagFlowLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.iwf.photopicker.PhotoPicker;

import retrofit2.Call;

/**
 * The fields marked BindView point at views in the layout named by AFI. This class never assigns
 * them, so they must already be bound when initView first uses them.
 */
@AFI(contentViewId = R.layout.activity_release_home)
public class HomeReleaseActivity extends BaseActivity<HomeReleaseContract.Presenter> implements HomeReleaseContract.View {
    @BindView(R.id.titleTv)
    TextView titleTv;
    @BindView(R.id.home_release_cb)
    CheckBox homeReleaseCb;
    @BindView(R.id.home_release_cb_tv)
    TextView homeReleaseCbTv;
    @BindView(R.id.home_release_bt)
    Button homeReleaseBt;
    /**
     * Each image view's tag is part of the form state. A null tag means the slot is empty, a
     * string starting with "http" is an image of an existing release, and any other string is a
     * local path from the picker. Pic1 is the cover and must be set before submit; pics 2 to 4 are
     * optional.
     */
    @BindView(R.id.home_release_pic_1)
    ImageView homeReleasePic1;
    @BindView(R.id.home_release_pic_2)
    ImageView homeReleasePic2;
    @BindView(R.id.home_release_pic_3)
    ImageView homeReleasePic3;
    @BindView(R.id.home_release_pic_4)
    ImageView homeReleasePic4;
    @BindView(R.id.home_release_title)
    CommonEdit homeReleaseTitle;
    @BindView(R.id.home_release_share_cb)
    CheckBox homeReleaseShareCb;
    @BindView(R.id.home_release_share_money)
    CommonEdit homeReleaseShareMoney;
    @BindView(R.id.home_release_share_time)
    CommonEdit homeReleaseShareTime;
    @BindView(R.id.home_release_share_max)
    CommonEdit homeReleaseShareMax;
    @BindView(R.id.home_release_qq)
    CommonEdit homeReleaseQq;
    @BindView(R.id.home_release_wx)
    CommonEdit homeReleaseWx;
    @BindView(R.id.home_release_phone)
    CommonEdit homeReleasePhone;
    @BindView(R.id.home_release_tip)
    TextView homeReleaseTip;
    @BindView(R.id.home_release_recommend)
    LinearLayout homeReleaseRecommend;
    @BindView(R.id.home_release_recommend_cb)
    CheckBox homeReleaseRecommendCb;
    @BindView(R.id.home_release_recommend_cb_tv_)
    TextView homeReleaseRecommendCbTv;
    @BindView(R.id.home_release_project_parent)
    View homeReleaseProjectParent;
    /**
     * Its tag holds the SystemDictionaryListBean picked in the options picker and stays null until
     * something is picked. The add-project handler refuses to run while it is null, and the tag is
     * left in place after a project is added.
     */
    @BindView(R.id.home_release_project_type)
    CommonText homeReleaseProjectType;
    @BindView(R.id.home_release_project_time)
    CommonEdit homeReleaseProjectTime;
    @BindView(R.id.home_release_project_money)
    CommonEdit homeReleaseProjectMoney;
    @BindView(R.id.home_release_project_in)
    View homeReleaseProjectIn;
    @BindView(R.id.home_release_project_add)
    View homeReleaseProjectAdd;
    @BindView(R.id.home_release_project_content)
    LinearLayout homeReleaseProjectContent;
    @BindView(R.id.home_release_project_no_content)
    TextView homeReleaseProjectNoContent;
    @BindView(R.id.home_release_project_parent_p)
    View homeReleaseProjectParentP;
    @BindView(R.id.home_release_recommend_cb_tv)
    TextView recommendTv;
    @BindView(R.id.home_release_recommend_cb_tv_p)
    View recommendTvP;
    @BindView(R.id.home_release_me_title)
    TextView homeReleaseMeTitle;
    @BindView(R.id.home_release_me_tag)
    TagFlowLayout homeReleaseMeTag;
    @BindView(R.id.home_release_project_bt)
    View homeReleaseProjectBt;
    /**
     * Each contact checkbox pairs with an unlock-amount field below it. Only for the hunt and auth
     * types does initCbOpen make unchecking a box show its field, but submit reads the box states
     * and amounts for every type.
     */
    @BindView(R.id.home_release_qq_cb)
    CheckBox qqCb;
    @BindView(R.id.home_release_qq_flower)
    CommonEdit qqF;
    @BindView(R.id.home_release_wx_cb)
    CheckBox wxCb;
    @BindView(R.id.home_release_wx_flower)
    CommonEdit wxF;
    @BindView(R.id.home_release_phone_cb)
    CheckBox phoneCb;
    @BindView(R.id.home_release_phone_flower)
    CommonEdit phoneF;
    @BindView(R.id.home_release_marry)
    View homeReleaseMarryParent;
    @BindView(R.id.home_release_marry_tag)
    TagFlowLayout homeReleaseMarryTag;
    @BindView(R.id.home_release_marry_title)
    TextView homeReleaseMarryTitle;
    /**
     * The start and end quota fields are shown only for the auth type, where they replace the
     * duration field. For other types their getNumberText values are still copied into each new
     * project.
     */
    @BindView(R.id.home_release_project_money_start)
    CommonEdit homeReleaseStart;
    @BindView(R.id.home_release_project_money_end)
    CommonEdit homeReleaseEnd;
    @BindView(R.id.home_release_order)
    View homeReleaseOrderParent;
    @BindView(R.id.home_release_content_et)
    EditText homeReleaseContentEt;
    @BindView(R.id.home_release_content_title)
    TextView homeReleaseContentTitle;
    @BindView(R.id.home_release_order_title)
    TextView homeReleaseOrderTitle;
    @BindView(R.id.home_release_order_tag)
    TagFlowLayout homeReleaseOrderTag;
    /**
     * Records which image slot, 1 to 4, opened the photo picker. It is set just before the picker
     * starts and read when the picker's result comes back.
     */
    private int choosePicIndex;
    /**
     * Holds the matchmaking filter. The first initMarryChoose call replaces null with a default
     * whose four tri-state fields are -1. The bean is later replaced by a copy from the detail
     * bean or by the JSON that ChooseActivity sends back.
     */
    private ReleaseInfoAddRequest.MatchmakingBean matchmakingBean;
    /**
     * Holds the requirement filter. It stays null until the detail bean has a requirement or
     * OrderActivity returns one, and while it is null it is left out of the submitted request.
     */
    private ReleaseInfoAddRequest.RequirementBean requirementBean;
    /**
     * Non-null only when the activity was started with the overload that passes a bean, which
     * makes this an edit of an existing release.
     */
    private ReleaseInfoDetailBean detailBean;

    /**
     * With SOURCE retention the annotation is only checked by lint. Any int can still arrive
     * through the Intent, and a value outside 1 to 5 matches no case in typeSwitch.
     */
    @IntDef({RELEASE_TYPE_FRIEND, RELEASE_TYPE_MARRY, RELEASE_TYPE_ORDER, RELEASE_TYPE_HUNT,RELEASE_TYPE_AUTH})
    @Retention(RetentionPolicy.SOURCE)
    @interface ReleaseType {

    }

    /**
     * 交友
     */
    public static final int RELEASE_TYPE_FRIEND = 1;
    /**
     * 相亲
     */
    public static final int RELEASE_TYPE_MARRY = 2;
    /**
     * 派单
     */
    public static final int RELEASE_TYPE_ORDER = 3;
    /**
     * 猎婚
     */
    public static final int RELEASE_TYPE_HUNT = 4;
    /**
     * 认证
     */
    public static final int RELEASE_TYPE_AUTH = 5;

    /**
     * Intent extra keys: RELEASE_TYPE carries the int type, and RELEASE_BEAN carries the detail
     * bean that initView reads back with getSerializableExtra.
     */
    public static final String RELEASE_TYPE = "release_type";
    public static final String RELEASE_BEAN = "release_bean";
    /**
     * 发布类型
     */
    @ReleaseType
    private int type = RELEASE_TYPE_FRIEND;
    /**
     * 发布接口实体类
     */
    private ReleaseInfoAddRequest releaseInfoAddRequest;
    /**
     * 项目列表依赖
     */
    List<ReleaseInfoAddRequest.ProjectList> projectLists;

    /**
     * Opens the screen for a new release. Without RELEASE_BEAN, initBean returns at once and the
     * form starts empty apart from its type defaults.
     */
    public static void start(Context context, @ReleaseType int type) {
        Intent intent = new Intent(context, HomeReleaseActivity.class);
        intent.putExtra(RELEASE_TYPE, type);
        context.startActivity(intent);
    }

    /**
     * Opens the screen pre-filled from detailBean for editing. The type still decides the layout,
     * and the bean is only used for the values.
     */
    public static void start(Context context, @ReleaseType int type, ReleaseInfoDetailBean detailBean) {
        Intent intent = new Intent(context, HomeReleaseActivity.class);
        intent.putExtra(RELEASE_TYPE, type);
        intent.putExtra(RELEASE_BEAN, detailBean);
        context.startActivity(intent);
    }

    /**
     * The request and the project list are created once with the activity and reused for every
     * submit attempt. Values written during an earlier attempt stay on the request until a later
     * attempt overwrites them.
     */
    public HomeReleaseActivity() {
        releaseInfoAddRequest = new ReleaseInfoAddRequest();
        projectLists = new ArrayList<>();
    }

    /**
     * The presenter instance is not kept here; this.presenter is assigned only in setPresenter.
     */
    @Override
    protected void initPresenter() {
        new HomeReleasePresenter(this);
    }

    /**
     * The order of calls matters. The type must be read before initEdit, which picks the money
     * field's title from it, and typeSwitch runs after initEdit so its per-type titles and fixed
     * share values win. initMarryChoose and initOrderChoose first draw placeholder tags, and
     * initBean runs last so stored values replace those placeholders and defaults.
     */
    @SuppressLint({"RtlHardcoded", "SetTextI18n"})
    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // A missing extra falls back to the friend type. detailBean is null unless the bean
        // overload of start was used.
        type = getIntent().getIntExtra(RELEASE_TYPE, RELEASE_TYPE_FRIEND);
        detailBean = (ReleaseInfoDetailBean) getIntent().getSerializableExtra(RELEASE_BEAN);
        titleTv.setText(UserModel.getUser().getNickName());
        homeReleaseCb.setText("我已阅读并同意");
        // The checkbox label shows the recommendation price from ProModel, and submit reads the
        // same proportion again when the box is checked.
        homeReleaseRecommendCb.setText("我要推荐 " + ProModel.getPublicationRecommendations().getProportion() + "元余额");
        initImg();
        initEdit();
        initMarryChoose();
        initOrderChoose();
        initListener();
        typeSwitch(type);

        initBean(type);
    }

    /**
     * Pre-fills the form from detailBean for editing and does nothing when it is null. Image tags
     * are set to the stored URLs, so at submit these slots are sent as bitmaps captured from the
     * views instead of as file paths.
     */
    private void initBean(@ReleaseType int type) {
        if (detailBean == null) return;
        GlideUtil.load(detailBean.getRelease().getHeadUrl(), homeReleasePic1);
        homeReleasePic1.setTag(detailBean.getRelease().getHeadUrl());
        List<String> imgs = new ArrayList<>();
        // imageUrl is a comma-separated list. For example, "a.jpg,b.jpg" fills pic2 and pic3 and
        // leaves pic4 empty, while a null or empty string fills none.
        String imgsString = detailBean.getRelease().getImageUrl();
        if (imgsString != null && !imgsString.isEmpty()) {
            Collections.addAll(imgs, imgsString.split(","));
        }
        // Only indexes 0 to 2 have a case, so a fourth or later URL is ignored.
        for (int i = 0; i < imgs.size(); i++) {
            switch (i) {
                case 0:
                    GlideUtil.load(imgs.get(i), homeReleasePic2);
                    homeReleasePic2.setTag(imgs.get(i));
                    break;
                case 1:
                    GlideUtil.load(imgs.get(i), homeReleasePic3);
                    homeReleasePic3.setTag(imgs.get(i));
                    break;
                case 2:
                    GlideUtil.load(imgs.get(i), homeReleasePic4);
                    homeReleasePic4.setTag(imgs.get(i));
                    break;
            }

        }
        homeReleaseTitle.getEditText().setText(detailBean.getRelease().getTitle());
        homeReleaseContentEt.setText(detailBean.getRelease().getContent());
        homeReleaseQq.getEditText().setText(detailBean.getRelease().getQq());
        homeReleaseWx.getEditText().setText(detailBean.getRelease().getWeChat());
        homeReleasePhone.getEditText().setText(detailBean.getRelease().getTelephone());

        // A non-empty stored unlock amount unchecks the matching box and fills the field. For hunt
        // and auth, the listener that initCbOpen installed during typeSwitch reveals the field
        // when the box state changes; for other types the field's visibility is not touched here.
        String qqF = detailBean.getRelease().getQqFlower();
        if (qqF != null && !qqF.isEmpty()) {
            qqCb.setChecked(false);
            this.qqF.getEditText().setText(qqF);
        }
        String wxF = detailBean.getRelease().getWeChatFlower();
        if (wxF != null && !wxF.isEmpty()) {
            wxCb.setChecked(false);
            this.wxF.getEditText().setText(wxF);
        }
        String phoneF = detailBean.getRelease().getTelephoneFlower();
        if (phoneF != null && !phoneF.isEmpty()) {
            phoneCb.setChecked(false);
            this.phoneF.getEditText().setText(phoneF);
        }

        // Stored flags use 1 for on, and any other value leaves the box unchecked. Unchecking the
        // share box hides the three share fields through the listener that initListener has
        // already set.
        homeReleaseRecommendCb.setChecked(detailBean.getRelease().getIsRecommend() == 1);
        homeReleaseShareCb.setChecked(detailBean.getRelease().getIsShareReward() == 1);
        // A stored value of "0" counts as no reward and leaves the field empty so its hint shows.
        if (!detailBean.getRelease().getRewardFlower().equals("0")) {
            homeReleaseShareMoney.getEditText().setText(detailBean.getRelease().getRewardFlower());
        }
        // The order type always uses an interval of 1 and a cap of 10000, matching the disabled
        // fields set by typeSwitch, so the stored values are ignored for it.
        if (type == RELEASE_TYPE_ORDER) {
            homeReleaseShareTime.getEditText().setText("1");
            homeReleaseShareMax.getEditText().setText("10000");
        } else {
            if (!detailBean.getRelease().getIntervalDate().equals("0")) {
                homeReleaseShareTime.getEditText().setText(detailBean.getRelease().getIntervalDate());
            }

            if (!detailBean.getRelease().getUpperLimit().equals("0")) {
                homeReleaseShareMax.getEditText().setText(detailBean.getRelease().getUpperLimit());
            }
        }

        // Serializing to JSON and parsing into the request's bean type copies the fields whose
        // names match between the two classes. initMarryChoose then redraws the tags from the
        // copy.
        if (detailBean.getMatche() != null) {
            this.matchmakingBean = new Gson().fromJson(new Gson().toJson(detailBean.getMatche()), ReleaseInfoAddRequest.MatchmakingBean.class);
            initMarryChoose();
        }
        if (detailBean.getRequirement() != null) {
            this.requirementBean = new Gson().fromJson(new Gson().toJson(detailBean.getRequirement()), ReleaseInfoAddRequest.RequirementBean.class);
            // Display names are looked up by id in the cached dictionaries. The loops do not
            // break, so if several entries share an id the last one wins, and with no match the
            // name field keeps whatever the copy gave it.
            for (PeerageInfoListBean bean : SystemModel.getPeerageInfoListBeans()) {
                if (bean.getId().equals(requirementBean.getPeerageId())) {
                    requirementBean.setPeerage(bean.getName());
                }
            }
            for (SystemDictionaryListBean bean : SystemModel.getSystemDictionaryEducation()) {
                if (bean.getId().equals(requirementBean.getEducationId())) {
                    requirementBean.setEducation(bean.getShortZh());
                }
            }
            initOrderChoose();
        }
        // Each stored project is converted the same way and gets its display name from the
        // dictionary its type picks from (auth-peerage for auth, other-peerage otherwise), then is
        // appended to projectLists.
        for (ReleaseInfoDetailBean.ProjectListBean bean : detailBean.getProjectList()) {
            ReleaseInfoAddRequest.ProjectList bean2 = new Gson().fromJson(new Gson().toJson(bean), ReleaseInfoAddRequest.ProjectList.class);
            // The method's type parameter, not the field, picks the dictionary; initView passes
            // the field's value, so the two agree.
            for (SystemDictionaryListBean bean3 : type == RELEASE_TYPE_AUTH ? SystemModel.getSystemDictionaryAuthPeerage() : SystemModel.getSystemDictionaryOtherPeerage()) {
                if (bean3.getId().equals(bean2.getProjectId())) {
                    bean2.setShortZh(bean3.getShortZh());
                }
            }
            projectLists.add(bean2);
        }
        // Redraws the project rows; with no stored projects this shows the empty-state text.
        checkProjectContent();
    }

    /**
     * Adjusts the form for one release type: which sections are visible, the rules link, the hint
     * under the recommend box and, for users not yet verified, a row whose link opens
     * AuthActivity. Each case sets recommendTvP again from the user's flag, so every branch
     * decides that row on its own.
     */
    @SuppressLint("RtlHardcoded")
    private void typeSwitch(@ReleaseType int type) {
        switch (type) {
            case RELEASE_TYPE_FRIEND:
                homeReleaseCbTv.setText("《发布交友规则》");
                homeReleaseCbTv.setOnClickListener(v -> WebActivity.start(this, 4));
                homeReleaseTip.setVisibility(View.VISIBLE);
                recommendTvP.setVisibility(View.GONE);
                homeReleaseRecommendCbTv.setText("成功完成信息认证无需等待审核可以提高交友机会");
                // A getIsAuth value of 0 shows the verification row, with a link that opens
                // AuthActivity with 1; any other value hides the row.
                if (UserModel.getUserInfo().getIsAuth() == 0) {
                    recommendTvP.setVisibility(View.VISIBLE);
                    recommendTv.setOnClickListener(v -> AuthActivity.start(this, 1));
                } else {
                    recommendTvP.setVisibility(View.GONE);
                }
                break;
            // The matchmaking type shows the matchmaking filter panel. It gates the verification
            // row on getIsMatch rather than getIsAuth and opens AuthActivity with 2.
            case RELEASE_TYPE_MARRY:
                homeReleaseMarryParent.setVisibility(View.VISIBLE);
                homeReleaseCbTv.setText("《发布相亲规则》");
                homeReleaseCbTv.setOnClickListener(v -> WebActivity.start(this, 5));
                homeReleaseTip.setVisibility(View.VISIBLE);
                homeReleaseRecommendCbTv.setText("需完成相亲认证才能发布");
                if (UserModel.getUserInfo().getIsMatch() == 0) {
                    recommendTvP.setVisibility(View.VISIBLE);
                    recommendTv.setOnClickListener(v -> AuthActivity.start(this, 2));
                } else {
                    recommendTvP.setVisibility(View.GONE);
                }
                break;
            // The hunt type hides the project section and its entry, renames the content heading,
            // and turns on the contact unlock checkboxes through initCbOpen.
            case RELEASE_TYPE_HUNT:
                homeReleaseProjectParentP.setVisibility(View.GONE);
                homeReleaseProjectIn.setVisibility(View.GONE);
                homeReleaseContentTitle.setText("介绍");
                homeReleaseCbTv.setText("《发布猎婚规则》");
                homeReleaseCbTv.setOnClickListener(v -> WebActivity.start(this, 7));
                initCbOpen();
                homeReleaseTip.setVisibility(View.GONE);
                homeReleaseRecommendCbTv.setText("成功认证无需等待审核可以提高交友机会");
                if (UserModel.getUserInfo().getIsAuth() == 0) {
                    recommendTvP.setVisibility(View.VISIBLE);
                    recommendTv.setOnClickListener(v -> AuthActivity.start(this, 1));
                } else {
                    recommendTvP.setVisibility(View.GONE);
                }
                break;
            // The order type shows the requirement panel. Its share interval and cap are fixed at
            // 1 and 10000 and their fields are disabled, so the user can only set the reward
            // amount.
            case RELEASE_TYPE_ORDER:
                homeReleaseOrderParent.setVisibility(View.VISIBLE);
                homeReleaseCbTv.setText("《发布派单规则》");
                homeReleaseCbTv.setOnClickListener(v -> WebActivity.start(this, 6));
                homeReleaseTip.setVisibility(View.GONE);
                homeReleaseRecommendCbTv.setText("需完成信息认证才能发布");
                if (UserModel.getUserInfo().getIsAuth() == 0) {
                    recommendTvP.setVisibility(View.VISIBLE);
                    recommendTv.setOnClickListener(v -> AuthActivity.start(this, 1));
                } else {
                    recommendTvP.setVisibility(View.GONE);
                }
                homeReleaseShareTime.getEditText().setEnabled(false);
                homeReleaseShareTime.getEditText().setText("1");
                homeReleaseShareMax.getEditText().setEnabled(false);
                homeReleaseShareMax.getEditText().setText("10000");
                break;
            // The auth type swaps the duration field for the start and end quota fields, relabels
            // the money field as a price and turns on the contact unlock checkboxes.
            case RELEASE_TYPE_AUTH:
                homeReleaseStart.setVisibility(View.VISIBLE);
                homeReleaseEnd.setVisibility(View.VISIBLE);
                homeReleaseProjectTime.setVisibility(View.GONE);
                homeReleaseProjectMoney.setTitleTv("价格(元)");
                homeReleaseContentTitle.setText("介绍");
                homeReleaseCbTv.setText("《发布认证规则》");
                homeReleaseCbTv.setOnClickListener(v -> WebActivity.start(this, 8));
                initCbOpen();
                homeReleaseTip.setVisibility(View.GONE);
                homeReleaseRecommendCbTv.setText("成功认证无需等待审核可以提高交友机会");
                if (UserModel.getUserInfo().getIsAuth() == 0) {
                    recommendTvP.setVisibility(View.VISIBLE);
                    recommendTv.setOnClickListener(v -> AuthActivity.start(this, 1));
                } else {
                    recommendTvP.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Wires every click and check handler once from initView: the four image pickers, the share
     * toggle, the project form, the filter screens, adding a project and submitting.
     */
    @SuppressLint("SetTextI18n")
    private void initListener() {
        // All four image slots share the picker request code; choosePicIndex records which slot
        // started the picker so onActivityResult knows where the photo goes.
        homeReleasePic1.setOnClickListener(v -> {
            choosePicIndex = 1;
            PhotoPicker.builder()
                    .setPhotoCount(1)
                    .setShowCamera(true)
                    .setPreviewEnabled(false)
                    .start(this, PhotoPicker.REQUEST_CODE);
        });
        homeReleasePic2.setOnClickListener(v -> {
            choosePicIndex = 2;
            PhotoPicker.builder()
                    .setPhotoCount(1)
                    .setShowCamera(true)
                    .setPreviewEnabled(false)
                    .start(this, PhotoPicker.REQUEST_CODE);
        });
        homeReleasePic3.setOnClickListener(v -> {
            choosePicIndex = 3;
            PhotoPicker.builder()
                    .setPhotoCount(1)
                    .setShowCamera(true)
                    .setPreviewEnabled(false)
                    .start(this, PhotoPicker.REQUEST_CODE);
        });
        homeReleasePic4.setOnClickListener(v -> {
            choosePicIndex = 4;
            PhotoPicker.builder()
                    .setPhotoCount(1)
                    .setShowCamera(true)
                    .setPreviewEnabled(false)
                    .start(this, PhotoPicker.REQUEST_CODE);
        });
        // The share fields are visible only while sharing is checked, and submit validates them
        // only in that case.
        homeReleaseShareCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            homeReleaseShareMoney.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            homeReleaseShareTime.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            homeReleaseShareMax.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
        // Reveals the project form; the add handler hides it again after a project is added.
        homeReleaseProjectAdd.setOnClickListener(v -> {
            homeReleaseProjectParent.setVisibility(View.VISIBLE);
        });
        homeReleaseMeTitle.setOnClickListener(v -> InfoActivity.start(this));
        // The filter screens receive the current beans so they can show the existing choice. Their
        // results are handled in onActivityResult under CHOOSE_REQUEST and ORDER_REQUEST.
        homeReleaseMarryTitle.setOnClickListener(v -> ChooseActivity.start(this, matchmakingBean));
        homeReleaseOrderTitle.setOnClickListener(v -> OrderActivity.start(this, requirementBean));
        homeReleaseProjectType.setOnClickListener(v -> {
            // ChooseActivity and OrderActivity, opened from here, set the "不限" row on.
            App.isMeInfo = "1";
            if (type == RELEASE_TYPE_AUTH) {
                // options1 is the picked row's index in the same dictionary list that was passed
                // to the picker, so reading that list at the index gives the chosen entry. Its
                // short name is shown, and the entry itself is stored as the view's tag.
                PickerViewUtil.showOptionsView(this, SystemModel.getSystemDictionaryAuthPeerage(), (options1, option2, options3, v1) -> {
                    SystemDictionaryListBean authPeerage = SystemModel.getSystemDictionaryAuthPeerage().get(options1);
                    String name = authPeerage.getShortZh();
                    homeReleaseProjectType.setContent(name);
                    homeReleaseProjectType.setTag(authPeerage);
                });
            } else {
                PickerViewUtil.showOptionsView(this, SystemModel.getSystemDictionaryOtherPeerage(), (options1, option2, options3, v1) -> {
                    SystemDictionaryListBean otherPeerage = SystemModel.getSystemDictionaryOtherPeerage().get(options1);
                    String name = otherPeerage.getShortZh();
                    homeReleaseProjectType.setContent(name);
                    homeReleaseProjectType.setTag(otherPeerage);
                });
            }
        });
        // Validates the project form for the current type, checks the price against a minimum
        // fetched from the server, and only then appends a project to projectLists. Each check
        // stops at the first failure with a toast.
        homeReleaseProjectBt.setOnClickListener(v -> {
            if (homeReleaseProjectType.getTag() == null) {
                Toast.show("请选择项目");
                return;
            }
            if (type == RELEASE_TYPE_AUTH) {
                if (homeReleaseStart.getText().isEmpty()) {
                    Toast.show("请输入起始额度");
                    return;
                }
                // The field accepts only digits and at most 8 of them, so Integer.valueOf sees
                // values up to 99999999, inside int range. Inputs such as "0" or "000" parse to 0
                // and are rejected the same way as an empty field.
                if (Integer.valueOf(homeReleaseStart.getText()) <= 0) {
                    Toast.show("请输入起始额度");
                    return;
                }
                if (homeReleaseEnd.getText().isEmpty()) {
                    Toast.show("请输入终止额度");
                    return;
                }
                if (Integer.valueOf(homeReleaseEnd.getText()) <= 0) {
                    Toast.show("请输入终止额度");
                    return;
                }
            } else {
                if (homeReleaseProjectTime.getText().isEmpty()) {
                    Toast.show("请输入时长(分钟)");
                    return;
                }
                if (Integer.valueOf(homeReleaseProjectTime.getText()) <= 0) {
                    Toast.show("请输入时长(分钟)");
                    return;
                }
            }
            // Only the money field's label and toast differ by type: order projects call it a
            // balance, and the other types call it small change.
            if (type == RELEASE_TYPE_ORDER) {
                if (homeReleaseProjectMoney.getText().isEmpty()) {
                    Toast.show("请输入余额(元)");
                    return;
                }
                if (Integer.valueOf(homeReleaseProjectMoney.getText()) <= 0) {
                    Toast.show("请输入余额(元)");
                    return;
                }
            } else {
                if (homeReleaseProjectMoney.getText().isEmpty()) {
                    Toast.show("请输入零钱(元)");
                    return;
                }
                if (Integer.valueOf(homeReleaseProjectMoney.getText()) <= 0) {
                    Toast.show("请输入零钱(元)");
                    return;
                }
            }

            //验证价格
            RetrofitClient.getInstance().proportionInfoDetail(new HttpRequest<>(new ProportionInfoDetailRequest(type == RELEASE_TYPE_ORDER ? 26 : 31)), new OnHttpResultListener<HttpResult<ProportionInfoDetailBean>>() {
                @Override
                public void onResponse(Call<HttpResult<ProportionInfoDetailBean>> call, HttpResult<ProportionInfoDetailBean> result) {
                    // The minimum comes from the proportion of the entry requested above, 26 for
                    // the order type and 31 otherwise. A result that is not successful ends the
                    // handler with no message and adds nothing.
                    if (result.isSuccessful()) {
                        // Example: a proportion of "50" gives 50.0. A money entry of 30 then shows
                        // the dialog "最低预约价格 50.0元" and adds nothing, while an entry of 50 or more
                        // adds the project. The comparison promotes the int to a double.
                        double price = Double.valueOf(result.getData().getProportion());
                        if (Integer.valueOf(homeReleaseProjectMoney.getText()) < price) {
                            DialogUtil.showDialog(activity, "最低预约价格 " + price + "元", (dialog, which) -> dialog.dismiss());
                            return;
                        }

                        // The project takes the id and short name from the picked dictionary entry
                        // and the values of all four number fields, including fields hidden for
                        // this type. For example, an auth project still carries the duration
                        // field's value.
                        ReleaseInfoAddRequest.ProjectList bean = new ReleaseInfoAddRequest.ProjectList();
                        bean.setProjectId(((SystemDictionaryListBean) homeReleaseProjectType.getTag()).getId());
                        bean.setShortZh(((SystemDictionaryListBean) homeReleaseProjectType.getTag()).getShortZh());
                        bean.setLengthTime(homeReleaseProjectTime.getNumberText());
                        bean.setReward(homeReleaseProjectMoney.getNumberText());
                        bean.setQuotaStart(homeReleaseStart.getNumberText());
                        bean.setQuotaEnd(homeReleaseEnd.getNumberText());
                        projectLists.add(bean);
                        // The form is hidden, but its inputs and the picked type are not cleared,
                        // so the next add starts from the previous values.
                        homeReleaseProjectParent.setVisibility(View.GONE);
                        checkProjectContent();
                    }
                }

                // A transport failure only shows a toast; the form stays open with its input.
                @Override
                public void onFailure(Call<HttpResult<ProportionInfoDetailBean>> call, Throwable t) {
                    Toast.show("网络错误");
                }
            });
        });
        // Submit handler. The required checks run in a fixed order: title, rules agreement, QQ,
        // WeChat, phone, cover image, then at least one project. The first failure shows its toast
        // and stops before anything is written to the request.
        homeReleaseBt.setOnClickListener(v -> {
            if (homeReleaseTitle.getText().isEmpty()) {
                Toast.show("请输入主题");
                return;
            }
            if (!homeReleaseCb.isChecked()) {
                Toast.show("请同意相关规则");
                return;
            }
            if (homeReleaseQq.getText().isEmpty()) {
                Toast.show("请输入QQ号");
                return;
            }
            if (homeReleaseWx.getText().isEmpty()) {
                Toast.show("请输入微信号");
                return;
            }
            if (homeReleasePhone.getText().isEmpty()) {
                Toast.show("请输入电话号");
                return;
            }
            if (homeReleasePic1.getTag() == null) {
                Toast.show("请选择封面图片");
                return;
            }
            if (projectLists == null || projectLists.size() == 0) {
                Toast.show("请设置项目");
                return;
            }

            // Status 1 is sent for every submission from this screen, whether the release is new
            // or edited.
            releaseInfoAddRequest.setMemberId(UserModel.getUser().getId());
            releaseInfoAddRequest.setType(type);
            releaseInfoAddRequest.setStatus(1);

            // Collects the extra images in slot order 2, 3, 4 and skips empty slots. For example,
            // an empty pic2, a picked local path in pic3 and a server URL in pic4 give [path,
            // bitmap].
            List<Object> rewards = new ArrayList<>();
            if (homeReleasePic2.getTag() != null) {
                // A URL tag means the image came from the server, so the pixels shown in the view
                // are copied into a new Bitmap. The drawing cache is enabled only around the copy
                // and switched off again afterwards.
                if (((String) homeReleasePic2.getTag()).startsWith("http")) {
                    homeReleasePic2.setDrawingCacheEnabled(true);
                    Bitmap bitmap = Bitmap.createBitmap(homeReleasePic2.getDrawingCache());
                    homeReleasePic2.setDrawingCacheEnabled(false);
                    rewards.add(bitmap);
                } else {
                    rewards.add(homeReleasePic2.getTag());
                }
            }
            if (homeReleasePic3.getTag() != null) {
                if (((String) homeReleasePic3.getTag()).startsWith("http")) {
                    homeReleasePic3.setDrawingCacheEnabled(true);
                    Bitmap bitmap = Bitmap.createBitmap(homeReleasePic3.getDrawingCache());
                    homeReleasePic3.setDrawingCacheEnabled(false);
                    rewards.add(bitmap);
                } else {
                    rewards.add(homeReleasePic3.getTag());
                }
            }
            if (homeReleasePic4.getTag() != null) {
                if (((String) homeReleasePic4.getTag()).startsWith("http")) {
                    homeReleasePic4.setDrawingCacheEnabled(true);
                    Bitmap bitmap = Bitmap.createBitmap(homeReleasePic4.getDrawingCache());
                    homeReleasePic4.setDrawingCacheEnabled(false);
                    rewards.add(bitmap);
                } else {
                    rewards.add(homeReleasePic4.getTag());
                }
            }

            // From here on, fields are written to the shared request as they are read. A
            // share-field error below therefore returns after the member, type, status, title,
            // content and share flag have already been set.
            releaseInfoAddRequest.setTitle(homeReleaseTitle.getText());
            releaseInfoAddRequest.setContent(homeReleaseContentEt.getText().toString());
            releaseInfoAddRequest.setIsShareReward(homeReleaseShareCb.isChecked() ? 1 : 0);
            // Each share value must be non-empty and above zero. The fields are digit-only with at
            // most 8 characters, so Long.valueOf and Integer.valueOf both stay in range. When
            // sharing is off, these three request fields are not written during this attempt.
            if (homeReleaseShareCb.isChecked()) {
                if (homeReleaseShareMoney.getText().isEmpty()) {
                    Toast.show("分享奖励不能为空");
                    return;
                }
                long share = Long.valueOf(homeReleaseShareMoney.getText());
                if (share <= 0) {
                    Toast.show("分享奖励不能为0");
                    return;
                }
                releaseInfoAddRequest.setRewardFlower(share);
                if (homeReleaseShareTime.getText().isEmpty()) {
                    Toast.show("分享间隔时间不能为空");
                    return;
                }
                int time = Integer.valueOf(homeReleaseShareTime.getText());
                if (time <= 0) {
                    Toast.show("分享间隔时间不能为0");
                    return;
                }
                releaseInfoAddRequest.setIntervalDate(time);
                if (homeReleaseShareMax.getText().isEmpty()) {
                    Toast.show("分享奖励上限不能为空");
                    return;
                }
                int max = Integer.valueOf(homeReleaseShareMax.getText());
                if (max <= 0) {
                    Toast.show("分享奖励上限不能为0");
                    return;
                }
                releaseInfoAddRequest.setUpperLimit(max);
            }
            // When the box is checked, the recommendation price is the ProModel proportion parsed
            // as a double; otherwise it is 0.0.
            releaseInfoAddRequest.setIsRecommend(homeReleaseRecommendCb.isChecked() ? 1 : 0);
            if (releaseInfoAddRequest.getIsRecommend() == 1) {
                releaseInfoAddRequest.setRecommendPrice(Double.valueOf(ProModel.getPublicationRecommendations().getProportion()));
            } else {
                releaseInfoAddRequest.setRecommendPrice(0.0);
            }
            releaseInfoAddRequest.setQq(homeReleaseQq.getText());
            releaseInfoAddRequest.setWeChat(homeReleaseWx.getText());
            releaseInfoAddRequest.setTelephone(homeReleasePhone.getText());

            // A checked contact box is sent as 1 and an unchecked one as 0, together with the
            // unlock amounts read by getNumberText, for every release type.
            releaseInfoAddRequest.setIsQq(qqCb.isChecked() ? 1 : 0);
            releaseInfoAddRequest.setIsWeChat(wxCb.isChecked() ? 1 : 0);
            releaseInfoAddRequest.setIsTelephone(phoneCb.isChecked() ? 1 : 0);

            releaseInfoAddRequest.setQqFlower(qqF.getNumberText());
            releaseInfoAddRequest.setWeChatFlower(wxF.getNumberText());
            releaseInfoAddRequest.setTelephoneFlower(phoneF.getNumberText());

            // The projects go out as a single JSON array string built from projectLists.
            releaseInfoAddRequest.setProjectList(new Gson().toJson(projectLists));
            // Gson turns a null bean into the text "null", so this check keeps an unset filter out
            // of the request.
            String mj = new Gson().toJson(matchmakingBean);
            if (mj != null && !mj.equals("null")) {
                releaseInfoAddRequest.setMatchmakingBean(mj);
            }
            String xq = new Gson().toJson(requirementBean);
            if (xq != null && !xq.equals("null")) {
                releaseInfoAddRequest.setRequirementBean(xq);
            }
            // The cover is handled like the extra images: a URL tag becomes a captured bitmap and
            // a local path is passed as the string. The presenter therefore receives either a
            // Bitmap or a String for each image.
            Object head;
            if (((String) homeReleasePic1.getTag()).startsWith("http")) {
                homeReleasePic1.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(homeReleasePic1.getDrawingCache());
                homeReleasePic1.setDrawingCacheEnabled(false);
                head = bitmap;
            } else {
                head = homeReleasePic1.getTag();
            }
            presenter.release(this, releaseInfoAddRequest, head, rewards);
        });
    }

    /**
     * 检查项目列表
     */
    final void checkProjectContent() {
        // Rebuilds the project rows from projectLists on every call. All rows are removed first,
        // so repeated calls do not duplicate them, and an empty list shows the empty-state text
        // instead.
        homeReleaseProjectContent.removeAllViews();
        if (projectLists.size() == 0) {
            homeReleaseProjectNoContent.setVisibility(View.VISIBLE);
            homeReleaseProjectContent.setVisibility(View.GONE);
        } else {
            homeReleaseProjectNoContent.setVisibility(View.GONE);
            homeReleaseProjectContent.setVisibility(View.VISIBLE);
            for (ReleaseInfoAddRequest.ProjectList bean : projectLists) {
                // Inflating with a null root drops the layout attributes on the row layout's root
                // element, and addView then gives the row the container's default parameters.
                View view = LayoutInflater.from(this).inflate(R.layout.view_project, null);
                TextView content = (TextView) view.findViewById(R.id.view_project_content);
                // The row text depends on the type. For a project named A: an auth project with
                // quotas 100 and 500 and price 200 reads "A 额度100~500 价格200以上"; an order project
                // with 30 minutes and 50 reads "A 30分钟奖励 50元余额"; any other type reads "A 30分钟
                // 50元零钱".
                content.setText(type == RELEASE_TYPE_AUTH ? bean.getShortZh() + " 额度" + bean.getQuotaStart() + "~" + bean.getQuotaEnd() + " 价格" + bean.getReward() + "以上" :
                        type == RELEASE_TYPE_ORDER ? bean.getShortZh() + " " + bean.getLengthTime()
                                + "分钟奖励 " + bean.getReward() + "元余额" : bean.getShortZh() + " " + bean.getLengthTime() + "分钟 " + bean.getReward() + "元零钱");
                View delete = view.findViewById(R.id.view_project_delete);
                // Delete removes the row's own entry, so with duplicate ids it still removes the
                // row that was tapped.
                delete.setOnClickListener(v -> {
                    projectLists.remove(bean);
                    checkProjectContent();
                });
                homeReleaseProjectContent.addView(view);
            }
        }
    }

    /**
     * Shows the current user's own profile as tags: age, height, the upper income bound, education
     * if its id is in the dictionary, marriage status and city, which makes five or six tags. It
     * runs from onResume, so changes made in InfoActivity appear on return.
     */
    private void initTag() {
        // The tag cells form a three-column grid. Each cell is (screen width minus 30dp) divided
        // by 3 wide and 30dp tall; on a 1080px screen at density 3 that is (1080 - 90) / 3 = 330px
        // per cell, with 15px gaps.
        int imgLen = (UiUtils.getScreenWidthPx(activity) - UiUtils.dipToPx(activity, 30)) / 3;
        int imgHeight = UiUtils.dipToPx(activity, 30);
        int margin = UiUtils.dipToPx(activity, 5);
        List<String> tag = new ArrayList<>();
        tag.add(UserModel.getUserInfo().getAge() + "岁");
        tag.add(UserModel.getUserInfo().getHeight() + "cm");
        tag.add(UserModel.getUserInfo().getIncomeEnd() + "元");
        for (SystemDictionaryListBean data : SystemModel.getSystemDictionaryEducation()) {
            if (data.getId().equals(UserModel.getUserInfo().getEducationId())) {
                tag.add(data.getShortZh());
                break;
            }
        }
        // Marriage code 3 shows widowed, 2 shows divorced, and every other value, including
        // unknown ones, shows single.
        switch (UserModel.getUserInfo().getMarriage()) {
            case 3:
                tag.add("丧偶");
                break;
            case 2:
                tag.add("离异");
                break;
            default:
                tag.add("单身");
                break;
        }
        tag.add(UserModel.getUserInfo().getCityName());
        TagAdapter tagAdapter = new TagAdapter<String>(tag) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tagTv = (TextView) LayoutInflater.from(activity).inflate(R.layout.view_text, parent, false);
                ViewGroup.MarginLayoutParams tagParams = new ViewGroup.MarginLayoutParams(imgLen, imgHeight);
                int top = 0;
                // Positions 0 to 2 form the first row with no top margin, and later rows get the
                // gap on top. Positions divisible by 3 start a row and get no left margin, so only
                // the second and third cells in a row are spaced.
                if (position > 2) {
                    top = margin;
                }
                if (position % 3 != 0) {
                    tagParams.setMargins(margin, top, 0, 0);
                } else {
                    tagParams.setMargins(0, top, 0, 0);
                }
                tagTv.setLayoutParams(tagParams);
                tagTv.setText(s);
                return tagTv;
            }
        };
        homeReleaseMeTag.setAdapter(tagAdapter);
    }

    /**
     * Sets titles, hints, input types and limits on the form fields. The title is capped at 12
     * characters and the phone at 11. Every field later parsed with valueOf is limited to digits,
     * at most 8 of them, which keeps parsing in int range.
     */
    @SuppressLint("RtlHardcoded")
    private void initEdit() {
        homeReleaseTitle.setTitleTv("主题");
        homeReleaseTitle.setHint("请输入主题名称");
        homeReleaseTitle.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(12)});
        homeReleaseTitle.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER);

        homeReleaseQq.setTitleTv("QQ");
        homeReleaseQq.setHint("预约号码接单后可见");
        homeReleaseQq.setEditTextType(InputType.TYPE_CLASS_NUMBER);
        homeReleaseQq.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER);

        homeReleaseWx.setTitleTv("微信");
        homeReleaseWx.setHint("预约号码接单后可见");
        homeReleaseWx.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER);

        homeReleasePhone.setTitleTv("电话");
        homeReleasePhone.setHint("预约号码接单后可见");
        homeReleasePhone.setEditTextType(InputType.TYPE_CLASS_NUMBER);
        homeReleasePhone.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER);
        homeReleasePhone.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        homeReleaseShareMoney.setTitleTv("分享奖励");
        homeReleaseShareMoney.setHint("零钱");
        homeReleaseShareMoney.setEditTextType(InputType.TYPE_CLASS_NUMBER);
        homeReleaseShareMoney.getEditText().setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        homeReleaseShareMoney.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER);
        homeReleaseShareMoney.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

        homeReleaseShareTime.setTitleTv("间隔时间");
        homeReleaseShareTime.setHint("天");
        homeReleaseShareTime.setEditTextType(InputType.TYPE_CLASS_NUMBER);
        homeReleaseShareTime.getEditText().setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        homeReleaseShareTime.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER);
        homeReleaseShareTime.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

        homeReleaseShareMax.setTitleTv("奖励上限");
        homeReleaseShareMax.setHint("次");
        homeReleaseShareMax.setEditTextType(InputType.TYPE_CLASS_NUMBER);
        homeReleaseShareMax.getEditText().setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        homeReleaseShareMax.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER);
        homeReleaseShareMax.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

        homeReleaseProjectTime.setTitleTv("时长(分钟)");
        homeReleaseProjectTime.setHint("请输入");
        homeReleaseProjectTime.setEditTextType(InputType.TYPE_CLASS_NUMBER);
        homeReleaseProjectTime.getEditText().setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        homeReleaseProjectTime.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER);
        homeReleaseProjectTime.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

        homeReleaseProjectType.setTitle("选择项目");
        homeReleaseProjectType.setHint("请选择");
        homeReleaseProjectType.cancelContentImg();

        // Reads the type already set in initView; for the auth type, typeSwitch later overrides
        // this title with the price label.
        if (type == RELEASE_TYPE_ORDER) {
            homeReleaseProjectMoney.setTitleTv("余额(元)");
        } else {
            homeReleaseProjectMoney.setTitleTv("零钱(元)");
        }
        homeReleaseProjectMoney.setHint("请输入");
        homeReleaseProjectMoney.setEditTextType(InputType.TYPE_CLASS_NUMBER);
        homeReleaseProjectMoney.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER);
        homeReleaseProjectMoney.getEditText().setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        homeReleaseProjectMoney.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

        homeReleaseStart.setTitleTv("起始额度");
        homeReleaseStart.setHint("请输入");
        homeReleaseStart.setEditTextType(InputType.TYPE_CLASS_NUMBER);
        homeReleaseStart.getEditText().setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        homeReleaseStart.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER);
        homeReleaseStart.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});

        homeReleaseEnd.setTitleTv("终止额度");
        homeReleaseEnd.setHint("请输入");
        homeReleaseEnd.setEditTextType(InputType.TYPE_CLASS_NUMBER);
        homeReleaseEnd.getEditText().setKeyListener(DigitsKeyListener.getInstance("1234567890"));
        homeReleaseEnd.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER);
        homeReleaseEnd.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
    }

    /**
     * Sizes the image slots from the screen width. The cover keeps a 16:9 ratio of the width minus
     * 20dp, the three extra slots are a third of the width minus 40dp tall, and all of them
     * stretch to the parent's width.
     */
    private void initImg() {
        int imgWidth = UiUtils.getScreenWidthPx(this) - UiUtils.dipToPx(this, 20);
        // Dividing before multiplying truncates: for a 1020px width, 1020 / 16 = 63 and 63 * 9 =
        // 567px, not the exact 573.75.
        int imgHeight = imgWidth / 16 * 9;
        FrameLayout.LayoutParams imgParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, imgHeight);
        homeReleasePic1.setLayoutParams(imgParams);

        int imgWidth2 = UiUtils.getScreenWidthPx(this) - UiUtils.dipToPx(this, 40);
        int imgHeight2 = imgWidth2 / 3;
        FrameLayout.LayoutParams imgParams2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, imgHeight2);
        homeReleasePic2.setLayoutParams(imgParams2);
        homeReleasePic3.setLayoutParams(imgParams2);
        homeReleasePic4.setLayoutParams(imgParams2);
    }

    /**
     * Stores the presenter that the submit handler uses, so it has to be set before the first
     * submit tap.
     */
    @Override
    public void setPresenter(HomeReleaseContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Shows the server's message and closes the screen when the dialog's button is pressed.
     */
    @Override
    public void releaseSuccess(HttpResult<ReleaseInfoAddBean> result) {
        DialogUtil.showDialog(this, result.getMsg(), (dialog, which) -> finish());
    }

    /**
     * A failed release only shows the message; the form keeps its input so the user can retry.
     */
    @Override
    public void releaseFail(String message) {
        Toast.show(message);
    }

    /**
     * An image upload failure only shows a fixed toast, and nothing in the form is reset.
     */
    @Override
    public void upLoadFail() {
        Toast.show("图片上传失败");
    }

    /**
     * Rebuilds the profile tags each time the screen comes to the front, including the first time,
     * so changes made on other screens show up.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initTag();
    }

    /**
     * Request codes: PhotoPicker.REQUEST_CODE is the photo picker, CHOOSE_REQUEST the matchmaking
     * choice and ORDER_REQUEST the requirement choice; each result is read only with RESULT_OK.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker was started with a count of 1, so only the first selected path is used. The
        // path replaces the slot recorded in choosePicIndex, and because the tag becomes a local
        // path, submit sends it as a path rather than as a captured bitmap.
        if (resultCode == Activity.RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            if (data != null) {
                ArrayList<String> photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                String pic = photos.get(0);
                switch (choosePicIndex) {
                    case 1:
                        homeReleasePic1.setTag(null);
                        GlideUtil.loadFromPath(pic, homeReleasePic1);
                        homeReleasePic1.setTag(pic);
                        break;
                    case 2:
                        homeReleasePic2.setTag(null);
                        GlideUtil.loadFromPath(pic, homeReleasePic2);
                        homeReleasePic2.setTag(pic);
                        break;
                    case 3:
                        homeReleasePic3.setTag(null);
                        GlideUtil.loadFromPath(pic, homeReleasePic3);
                        homeReleasePic3.setTag(pic);
                        break;
                    case 4:
                        homeReleasePic4.setTag(null);
                        GlideUtil.loadFromPath(pic, homeReleasePic4);
                        homeReleasePic4.setTag(pic);
                        break;
                }
            }
        }
        // ChooseActivity returns the matchmaking filter as JSON under "choose_result". Parsing it
        // replaces the whole bean before the tags are redrawn.
        if (resultCode == Activity.RESULT_OK && requestCode == ChooseActivity.CHOOSE_REQUEST) {
            matchmakingBean = new Gson().fromJson(data.getStringExtra("choose_result"), ReleaseInfoAddRequest.MatchmakingBean.class);
            initMarryChoose();
        }
        // OrderActivity returns the requirement filter as JSON under "order_result", and it is
        // handled the same way.
        if (resultCode == Activity.RESULT_OK && requestCode == OrderActivity.ORDER_REQUEST) {
            requirementBean = new Gson().fromJson(data.getStringExtra("order_result"), ReleaseInfoAddRequest.RequirementBean.class);
            initOrderChoose();
        }
    }

    /**
     * Draws the matchmaking filter tags. On the first call the bean is null, so this creates a
     * default with the four tri-state fields at -1 and shows the plain field names as
     * placeholders. Later calls with a bean show the values or their "不限" forms.
     */
    private void initMarryChoose() {
        int imgLen = (UiUtils.getScreenWidthPx(activity) - UiUtils.dipToPx(activity, 30)) / 3;
        int imgHeight = UiUtils.dipToPx(activity, 30);
        int margin = UiUtils.dipToPx(activity, 5);
        List<String> tag = new ArrayList<>();
        if (matchmakingBean == null) {
            matchmakingBean = new ReleaseInfoAddRequest.MatchmakingBean();
            matchmakingBean.setIsChildren(-1);
            matchmakingBean.setIsDrink(-1);
            matchmakingBean.setIsSmoke(-1);
            matchmakingBean.setIsWantChildren(-1);

            tag.add("年龄");
            tag.add("身高");
            tag.add("月薪");
            tag.add("是否有小孩");
            tag.add("婚姻状况");
            tag.add("工作地区");
        } else {
            // Null, empty, "0" and the "不限" texts (ChooseActivity sends the picker's "不限") all
            // count as no limit, so a bean sent back from ChooseActivity and one built from the
            // server both display the same way.
            if (matchmakingBean.getAge() == null || matchmakingBean.getAge().isEmpty()
                    || matchmakingBean.getAge().equals("0")
                    || matchmakingBean.getAge().equals("年龄不限") || matchmakingBean.getAge().equals("不限~不限")) {
                tag.add("年龄不限");
            } else {
                // Set values are shown with a unit appended; for example, an age of "20~30"
                // becomes "20~30 岁".
                tag.add(matchmakingBean.getAge() + " 岁");
            }
            if (matchmakingBean.getHeight() == null || matchmakingBean.getHeight().isEmpty()
                    || matchmakingBean.getHeight().equals("0")
                    || matchmakingBean.getHeight().equals("身高不限") || matchmakingBean.getHeight().equals("不限")) {
                tag.add("身高不限");
            } else {
                tag.add(matchmakingBean.getHeight() + " cm");
            }
            if (matchmakingBean.getIncome() == null || matchmakingBean.getIncome().isEmpty()
                    || matchmakingBean.getIncome().equals("0")
                    || matchmakingBean.getIncome().equals("月薪不限") || matchmakingBean.getIncome().equals("不限")) {
                tag.add("月薪不限");
            } else {
                tag.add(matchmakingBean.getIncome() + " 元");
            }

            // isChildren is tri-state: 1 means has children, 0 means none, and -1 or any other
            // value means no limit.
            tag.add(matchmakingBean.getIsChildren() == 1 ? "有小孩" : matchmakingBean.getIsChildren() == 0 ? "无小孩" : "是否有小孩不限");

            // Here marriage 0 means no limit, 2 divorced and 3 widowed, and any other value shows
            // single.
            switch (matchmakingBean.getMarriage()) {
                case 0:
                    tag.add("婚姻状况不限");
                    break;
                case 2:
                    tag.add("离异");
                    break;
                case 3:
                    tag.add("丧偶");
                    break;
                default:
                    tag.add("单身");
                    break;
            }

            // The area text is shown as it is, and a null or empty area means no limit.
            tag.add(matchmakingBean.getArea() == null || matchmakingBean.getArea().isEmpty() ? "工作地区不限" : matchmakingBean.getArea());
        }

        // Uses the same three-column cell grid and margins as initTag.
        TagAdapter tagAdapter = new TagAdapter<String>(tag) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tagTv = (TextView) LayoutInflater.from(activity).inflate(R.layout.view_text, parent, false);
                ViewGroup.MarginLayoutParams tagParams = new ViewGroup.MarginLayoutParams(imgLen, imgHeight);
                int top = 0;
                if (position > 2) {
                    top = margin;
                }
                if (position % 3 != 0) {
                    tagParams.setMargins(margin, top, 0, 0);
                } else {
                    tagParams.setMargins(0, top, 0, 0);
                }
                tagTv.setLayoutParams(tagParams);
                tagTv.setText(s);
                return tagTv;
            }
        };
        homeReleaseMarryTag.setAdapter(tagAdapter);
    }

    /**
     * Draws the requirement filter tags: six placeholders while requirementBean is null, otherwise
     * one tag per condition, with the "不限" texts counting as no limit.
     */
    private void initOrderChoose() {
        int imgLen = (UiUtils.getScreenWidthPx(activity) - UiUtils.dipToPx(activity, 30)) / 3;
        int imgHeight = UiUtils.dipToPx(activity, 30);
        int margin = UiUtils.dipToPx(activity, 5);
        List<String> tag = new ArrayList<>();
        if (requirementBean == null) {
            tag.add("是否认证");
            tag.add("爵位");
            tag.add("性别");
            tag.add("年龄");
            tag.add("地区");
            tag.add("学历");
        } else {
            if (requirementBean.getIsAuth() == null || requirementBean.getIsAuth().isEmpty()
                    || requirementBean.getIsAuth().equals("认证不限")
            ) {
                tag.add("认证不限");
            } else {
                // isAuth is a string: "1" shows verified, and any other non-empty value shows not
                // verified.
                if (requirementBean.getIsAuth().equals("1")) {
                    tag.add("已认证");
                } else {
                    tag.add("未认证");
                }
            }
            if (requirementBean.getPeerage() == null || requirementBean.getPeerage().isEmpty()
                    || requirementBean.getPeerage().equals("爵位不限")) {
                tag.add("爵位不限");
            } else {
                tag.add(requirementBean.getPeerage());
            }

            // sex 0 means no limit, 1 male and 2 female. Any other value adds no tag, which leaves
            // five cells.
            if (requirementBean.getSex() == 0) {
                tag.add("性别不限");
            } else if (requirementBean.getSex() == 1) {
                tag.add("男");
            } else if (requirementBean.getSex() == 2) {
                tag.add("女");
            }

            // The text "null~null" also counts as no limit, along with empty and the 不限 forms.
            if (requirementBean.getAge() == null || requirementBean.getAge().isEmpty()
                    || requirementBean.getAge().equals("null~null")
                    || requirementBean.getAge().equals("不限~不限")
                    || requirementBean.getAge().equals("年龄不限")) {
                tag.add("年龄不限");
            } else {
                tag.add(requirementBean.getAge() + " 岁");
            }
            if (requirementBean.getCityName() == null || requirementBean.getCityName().isEmpty()
                    || requirementBean.getCityName().equals("地区不限")
            ) {
                tag.add("地区不限");
            } else {
                tag.add(requirementBean.getCityName());
            }
            if (requirementBean.getEducation() == null || requirementBean.getEducation().isEmpty()
                    || requirementBean.getEducation().equals("学历不限")
            ) {
                tag.add("学历不限");
            } else {
                tag.add(requirementBean.getEducation());
            }
        }

        TagAdapter tagAdapter = new TagAdapter<String>(tag) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tagTv = (TextView) LayoutInflater.from(activity).inflate(R.layout.view_text, parent, false);
                ViewGroup.MarginLayoutParams tagParams = new ViewGroup.MarginLayoutParams(imgLen, imgHeight);
                int top = 0;
                if (position > 2) {
                    top = margin;
                }
                if (position % 3 != 0) {
                    tagParams.setMargins(margin, top, 0, 0);
                } else {
                    tagParams.setMargins(0, top, 0, 0);
                }
                tagTv.setLayoutParams(tagParams);
                tagTv.setText(s);
                return tagTv;
            }
        };
        homeReleaseOrderTag.setAdapter(tagAdapter);
    }

    /**
     * Shows the three contact checkboxes and makes unchecking one reveal its unlock-amount field
     * as a right-aligned numeric input. Checking the box again hides the field but keeps the typed
     * amount, which submit still reads.
     */
    @SuppressLint("RtlHardcoded")
    private void initCbOpen() {
        qqCb.setVisibility(View.VISIBLE);
        wxCb.setVisibility(View.VISIBLE);
        phoneCb.setVisibility(View.VISIBLE);
        qqCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                qqF.setTitleTv("解锁零钱");
                qqF.setHint("请输入");
                qqF.setEditTextType(InputType.TYPE_CLASS_NUMBER);
                qqF.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER);
                qqF.setVisibility(View.VISIBLE);
            } else {
                qqF.setVisibility(View.GONE);
            }
        });
        wxCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                wxF.setTitleTv("解锁零钱");
                wxF.setHint("请输入");
                wxF.setEditTextType(InputType.TYPE_CLASS_NUMBER);
                wxF.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER);
                wxF.setVisibility(View.VISIBLE);
            } else {
                wxF.setVisibility(View.GONE);
            }
        });
        phoneCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (!isChecked) {
                phoneF.setTitleTv("解锁零钱");
                phoneF.setHint("请输入");
                phoneF.setEditTextType(InputType.TYPE_CLASS_NUMBER);
                phoneF.getEditText().setGravity(Gravity.RIGHT | Gravity.CENTER);
                phoneF.setVisibility(View.VISIBLE);
            } else {
                phoneF.setVisibility(View.GONE);
            }
        });
    }
}
