/*
 * Shows one published listing and its owner's profile, opened through the static start helpers
 * with an id, a listing type and optional status and adopt flags carried as intent extras.
 * initView hands the type and id to the presenter, which answers through loadSuccess or loadFail.
 * loadSuccess fills the shared header, banner, tag grids and popup menu, then dispatches on the
 * type to one of the init methods, which chooses the bottom action bar, project rows, text section
 * and contact block. The loaded bean is kept in beanDetail for the later share callbacks. The
 * status switch and the share-reward lookup go through the presenter and come back through
 * statusUpdateSuccess/Fail and findSharedRewardSuccess/Fail. Project rows are drawn by addObj,
 * which keeps its own list of added views and a toggle so repeated taps switch between two rows
 * and the full list.
 */
package com.normevia.ui.detail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.App;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.bean.FindMemberBean;
import com.normevia.bean.ReleaseInfoDetailBean;
import com.normevia.bean.SystemDictionaryListBean;
import com.normevia.event.PublishStatusChangeEvent;
import com.normevia.http.UserModel;
import com.normevia.request.FindMemberRequest;
import com.normevia.request.UpdateShareCallbackRequest;
import com.normevia.ui.detail.appointment.AppointmentActivity;
import com.normevia.ui.detail.contract.ContractActivity;
import com.normevia.ui.dynamic.me.MyDynamicActivity;
import com.normevia.ui.home.release.choose.ChooseActivity;
import com.normevia.ui.launch.SystemModel;
import com.normevia.ui.letter.LetterActivity;
import com.normevia.ui.me.album.AlbumActivity;
import com.normevia.ui.me.auth.AuthActivity;
import com.normevia.ui.me.auth.detail.AuthDetailActivity;
import com.normevia.ui.me.black.BlackActivity;
import com.normevia.ui.me.gift.GiftActivity;
import com.normevia.ui.me.info.FindMemberModel;
import com.normevia.ui.me.info.InfoActivity;
import com.normevia.ui.order.OrderActivity;
import com.normevia.ui.report.ReportActivity;
import com.normevia.util.AddFollowUtil;
import com.normevia.util.Dialog;
import com.normevia.util.DialogUtil;
import com.normevia.util.GlideUtil;
import com.normevia.util.PopupDetailUtil;
import com.normevia.util.Toast;
import com.normevia.util.UiUtils;
import com.normevia.util.WxUtil;
import com.normevia.widget.SlideShowView;
import com.normevia.widget.tablayout.FlowLayout;
import com.normevia.widget.tablayout.TagAdapter;
import com.normevia.widget.tablayout.TagFlowLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * AFI supplies the layout and an image resource to the base class; the activity is the View side
 * of DetailContract and calls its presenter through the presenter field.
 */
@AFI(contentViewId = R.layout.activity_detail, imgResId = R.drawable.icon_dot)
public class DetailActivity extends BaseActivity<DetailContract.Presenter> implements DetailContract.View {

    //ID
    public static final String DETAIL_ID = "detail_id";
    //类型
    public static final String DETAIL_TYPE = "detail_type";
    /**
     * Type codes accepted in DETAIL_TYPE and listed in DetailType; loadSuccess dispatches on them,
     * and a missing extra is read as 1.
     */
    public static final int DETAIL_TYPE_FRIEND = 1;
    public static final int DETAIL_TYPE_MARRY = 2;
    public static final int DETAIL_TYPE_HUNT = 3;
    public static final int DETAIL_TYPE_AUTH = 4;
    public static final int DETAIL_TYPE_AUTHORIZATION = 5;
    //距离
    public static final String DETAIL_DISTANCE = "detail_distance";
    /**
     * Publish status extra, read only when the viewer owns the listing; 1, also the default,
     * checks the status switch.
     */
    public static final String DETAIL_STATUS = "detail_status";
    /**
     * Adopt flag extra; 0 shows switchAdopt instead of the status switch, while any other value or
     * a missing extra shows the switch.
     */
    public static final String DETAIL_ISADOPT = "detail_isadopt";
    /**
     * Its scroll offset drives the header background alpha set up in initScroll.
     */
    @BindView(R.id.detail_scroll)
    NestedScrollView detailScroll;
    @BindView(R.id.titleTv)
    TextView titleTv;
    /**
     * Faded in by initScroll as the page scrolls, fully opaque once the scroll reaches swPx.
     */
    @BindView(R.id.head_bg)
    View headBg;
    /**
     * Made a square of screen width in initView and filled by initBanner.
     */
    @BindView(R.id.detail_img)
    SlideShowView detailImgBanner;
    //关注
    @BindView(R.id.detail_look)
    TextView detailLook;
    //标题
    @BindView(R.id.detail_title_data)
    View detailTitleData;
    //ID
    @BindView(R.id.detail_id)
    TextView detailId;
    //爵位
    @BindView(R.id.detail_level)
    TextView detailLevel;
    //·
    @BindView(R.id.detail__)
    TextView detail__;
    //年龄
    @BindView(R.id.detail_age)
    TextView detailAge;
    //距离
    @BindView(R.id.detail_distance)
    TextView detailDistance;
    //认证
    @BindView(R.id.detail_rz)
    TextView detailRz;
    //图片数量
    @BindView(R.id.detail_pic_count)
    TextView detailPicCount;
    //动态数量
    @BindView(R.id.detail_tag_dynamic_count)
    TextView detailDynamicCount;
    //标签
    @BindView(R.id.detail_tag_marry_parent)
    View tagMarryParent;
    /**
     * Tapping opens the owner's album.
     */
    @BindView(R.id.detail_tag_pic_parent)
    View tagPicParent;
    /**
     * Tapping opens the owner's dynamics list; initTag hides it when there are no dynamic images
     * and the dynamic count is zero.
     */
    @BindView(R.id.detail_tag_dynamic_parent)
    View tagDynamicParent;
    @BindView(R.id.detail_tag_auth_parent)
    View tagAuthParent;
    /**
     * Shows the partner-match tags built in initTag; hidden through tagMarryParent when the bean
     * has no match data.
     */
    @BindView(R.id.detail_tag_marry)
    TagFlowLayout tagMarry;
    @BindView(R.id.detail_tag_pic)
    TagFlowLayout tagPic;
    @BindView(R.id.detail_tag_dynamic)
    TagFlowLayout tagDynamic;
    /**
     * Shows the requirement tags; hidden through tagAuthParent when the requirement is null.
     */
    @BindView(R.id.detail_tag_auth)
    TagFlowLayout tagAuth;
    /**
     * Shows the member's own profile tags; tapping any of them opens InfoActivity.
     */
    @BindView(R.id.detail_tag_data)
    TagFlowLayout tagData;

    /**
     * Text section used by every type, titled either 留言 or 介绍 and filled with the listing content.
     */
    @BindView(R.id.detail_p1)
    LinearLayout detailP1;
    @BindView(R.id.detail_p1_title)
    TextView detailP1Title;
    @BindView(R.id.detail_p1_content)
    TextView detailP1Content;

    /**
     * Holds its title plus one inflated row per project; rows added by addObj are tracked in
     * textViews so only they are removed on redraw.
     */
    @BindView(R.id.detail_order_parent)
    LinearLayout detailOrderParent;
    @BindView(R.id.detail_order_parent_title)
    TextView detailOrderParentTitle;

    //bottomA
    @BindView(R.id.detail_bottom_auth_info)
    TextView detailBottomAuthInfo;
    @BindView(R.id.detail_bottom_auth_marry)
    TextView detailBottomAuthMarry;
    /**
     * Starts an appointment with code 4 when logged in.
     */
    @BindView(R.id.detail_bottom_auth_order)
    TextView detailBottomAuthOrder;

    //bottomB
    @BindView(R.id.detail_bottom_friends_litter)
    TextView detailBottomFriendsLitter;
    /**
     * Opens GiftActivity for the member's only id when logged in.
     */
    @BindView(R.id.detail_bottom_friends_flower)
    TextView detailBottomFriendsFlower;
    @BindView(R.id.detail_bottom_friends_order)
    TextView detailBottomFriendsOrder;

    //bottomC
    @BindView(R.id.detail_bottom_hunt_service)
    TextView detailBottomHuntService;
    /**
     * Starts an appointment with code 3 when logged in.
     */
    @BindView(R.id.detail_bottom_hunt_order)
    TextView detailBottomHuntOrder;

    // contact
    @BindView(R.id.detail_contact_phone)
    TextView detailContactPhone;
    @BindView(R.id.detail_contact_wx)
    TextView detailContactWx;
    @BindView(R.id.detail_contact_qq)
    TextView detailContactQQ;
    /**
     * Contact block, made visible only by the hunt and auth types.
     */
    @BindView(R.id.detail_contact)
    View detailContact;

    /**
     * Made visible only by the authorization type, where it starts an appointment with code 5.
     */
    @BindView(R.id.detail_bottom_order_info)
    TextView detailBottomOrderInfo;

    /**
     * Wrapper of the status switch; shown only when the viewer owns the listing and the adopt flag
     * is not 0.
     */
    @BindView(R.id.switch_parent)
    View switchParent;

    /**
     * Shown instead of the switch when the owner's adopt flag is 0.
     */
    @BindView(R.id.switch_adopt)
    View switchAdopt;
    @BindView(R.id.switch_head)
    SwitchCompat switchHead;

    /**
     * Shown with the reward terms when isShareReward is 1, otherwise INVISIBLE so it still keeps
     * its space in the layout.
     */
    @BindView(R.id.detail_share)
    TextView detailShare;


    /**
     * Opens the report/share/blacklist popup; hidden when the viewer owns the listing.
     */
    @BindView(R.id.img)
    ImageView img;

    /**
     * Hidden for the owner, so no contact or appointment actions appear on one's own listing.
     */
    @BindView(R.id.detail_bottom_parent)
    View detailBottomParent;
    //bottom
    @BindView(R.id.detail_bottom_auth)
    View detailBottomAuth;

    @BindView(R.id.detail_bottom_friends)
    View detailBottomFriends;

    @BindView(R.id.detail_bottom_hunt)
    View detailBottomHunt;

    /**
     * Opens OrderActivity from ui.order, a different class from the release OrderActivity used by
     * the requirement tags.
     */
    @BindView(R.id.detail_order)
    View detailOrder;

    /**
     * Screen width in pixels, set in initView before initScroll and initTag read it; it is the
     * banner height, the fade distance of the header and the base of the tag cell size.
     */
    private int swPx;
    /**
     * Project rows currently added by addObj, so the next addObj call can remove exactly those and
     * nothing else.
     */
    private List<TextView> textViews = new ArrayList<>();
    /**
     * Whether the content text is expanded to unlimited lines; starts false.
     */
    private boolean isOpen;
    /**
     * Whether the next addObj call shows every project; flipped at the end of each call and false
     * at first, so the first draw is collapsed.
     */
    private boolean isOpenObj;

    /**
     * @param type int $DetailType
     */
    public static void start(Context context, String id, int type, double distance) {
        // Status and adopt extras are not set here, so for the owner both later default to 1: the
        // switch is shown and checked.
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(DETAIL_ID, id);
        intent.putExtra(DETAIL_TYPE, type);
        intent.putExtra(DETAIL_DISTANCE, distance);
        context.startActivity(intent);
    }


    public static void start(Context context, String id, int type, double distance, int isShow, int isAdopt) {
        // Variant for callers that know the publish status and adopt flag of the listing.
        Intent intent = new Intent(context, DetailActivity.class);
        intent.putExtra(DETAIL_ID, id);
        intent.putExtra(DETAIL_TYPE, type);
        intent.putExtra(DETAIL_DISTANCE, distance);
        intent.putExtra(DETAIL_STATUS, isShow);
        intent.putExtra(DETAIL_ISADOPT, isAdopt);
        context.startActivity(intent);

    }

    /**
     * The created presenter is not stored here; the presenter field is assigned only through
     * setPresenter.
     */
    @Override
    protected void initPresenter() {
        new DetailPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        final DetailActivity activity = this;

        // The type must reach the presenter before loading, since addObj later reads it back
        // through getDetailType; a missing extra means DETAIL_TYPE_FRIEND.
        presenter.setDetailType(getIntent().getIntExtra(DETAIL_TYPE, 1));
        presenter.loadDetail(this, getIntent().getStringExtra(DETAIL_ID));


        detailOrder.setOnClickListener(view -> OrderActivity.start(activity));

        // Banner height equals screen width, giving a square banner; swPx must be set here before
        // initScroll and initTag use it.
        this.swPx = UiUtils.getScreenWidthPx(this.activity);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, this.swPx);
        this.detailImgBanner.setLayoutParams(params);

        initScroll();

        // Tapping the content toggles between three lines and unlimited lines, with isOpen holding
        // the current state.
        this.detailP1Content.setOnClickListener(view -> {
            if (activity.isOpen) {
                activity.detailP1Content.setMaxLines(3);
                activity.isOpen = false;
            } else {
                activity.detailP1Content.setMaxLines(Integer.MAX_VALUE);
                activity.isOpen = true;
            }
        });
    }


    /**
     * Last loaded bean; the share dialogs and findSharedRewardSuccess read the release id, title
     * and content from it.
     */
    ReleaseInfoDetailBean beanDetail;

    @SuppressLint("SetTextI18n")
    @Override
    public void loadSuccess(ReleaseInfoDetailBean bean, int type) {
        final DetailActivity activity = this;
        this.beanDetail = bean;

        //相册
        this.tagDynamicParent.setOnClickListener(view -> MyDynamicActivity.start(activity.activity, bean.getRelease().getMemberId()));
        this.tagPicParent.setOnClickListener(view -> AlbumActivity.start(activity.activity, bean.getRelease().getMemberId()));
        //关注

        if (bean.getRelease().getIsFollow() == 0) {
            this.detailLook.setText("+关注");
        } else {
            this.detailLook.setText("已关注");
        }
        this.detailLook.setOnClickListener(view -> {
            if (UserModel.isLogin()) {
                AddFollowUtil.addFollow(this.detailLook, bean.getRelease().getMemberId());
            }

        });

        //图片
        initBanner(bean.getRelease().getHeadUrl(), bean.getRelease().getImageUrl());
        //标题设置
        this.titleTv.setText(bean.getRelease().getTitle());
        //ID
        this.detailId.setText("ID:" + bean.getMember().getOnlyId());
        //爵位
        if (bean.getRelease().getPeerageName() == null || bean.getRelease().getPeerageName().isEmpty()) {
            this.detailLevel.setVisibility(View.GONE);
            this.detail__.setVisibility(View.GONE);
        } else {
            this.detailLevel.setVisibility(View.VISIBLE);
            this.detail__.setVisibility(View.VISIBLE);
            this.detailLevel.setText(bean.getRelease().getPeerageName().substring(0, 1));
        }
        //年龄
        this.detailAge.setText(bean.getMember().getAge() + "岁    " + (bean.getRelease().getCityName() == null ? "" : bean.getRelease().getCityName().replaceAll("市", "")));
        //距离
        double distance = bean.getRelease().getDistance();
        // Distance is whole metres below 1000 and truncated whole kilometres from 1000, e.g. 350.7
        // gives 350m, 999.9 gives 999m, 2500 gives 2km, and any value at or below 0 gives 0m; the
        // view count follows.
        if (type == 2) {
            this.detailDistance.setText((distance <= 0 ? "0m" : (distance >= 1000 ? ((int) distance) / 1000 + "km" : (int) distance + "m")) + "    浏览量 " + bean.getRelease().getLookCount());
        } else {
            this.detailDistance.setText((distance <= 0 ? "0m" : (distance >= 1000 ? ((int) distance) / 1000 + "km" : (int) distance + "m")) + "    浏览量 " + bean.getRelease().getLookCount());
        }
        //分享朋友圈奖励
        if (bean.getRelease().getIsShareReward() == 1) {
            // Reward terms, e.g. a reward of 5, interval 3 and limit 10 read as 5元零钱, every 3
            // days, at most 10 times.
            this.detailShare.setText("分享朋友圈奖励" + bean.getRelease().getRewardFlower() + "元零钱"
                    + " 奖励间隔" + bean.getRelease().getIntervalDate() + "天"
                    + " 奖励上限" + bean.getRelease().getUpperLimit() + "次");
            this.detailShare.setVisibility(View.VISIBLE);
        } else {
            this.detailShare.setVisibility(View.INVISIBLE);
        }

        // Looks up the member's match and info authentication flags; on success the label and tap
        // target follow the two flags, and errors leave the label as set below.
        new FindMemberModel(new FindMemberRequest(bean.getMember().getId()), new CallBack<FindMemberBean>() {
            @Override
            public void onSuccess(FindMemberBean member) {
                // Both flags 1 opens a chooser: item 0 opens the match auth detail with mode 2,
                // item 1 the info auth detail with mode 1.
                if (member.getIsMatch() == 1 && member.getIsAuth() == 1) {
                    DetailActivity.this.detailRz.setText("已认证 ¥" + (int) bean.getRelease().getAuthMoney());
                    DetailActivity.this.detailRz.setOnClickListener(view -> {
                        final String[] names = {"查看相亲认证", "查看信息认证"};
                        Dialog.showItemDialog(activity.activity, names, (dialog, which) -> {
                            switch (which) {
                                case 0:
                                    AuthDetailActivity.start(activity.activity, member.getId(), 2);
                                    break;

                                case 1:
                                    AuthDetailActivity.start(activity.activity, member.getId(), 1);
                                    break;

                                default:
                                    dialog.dismiss();
                                    break;
                            }

                        }, dialog -> {
                        });
                    });
                } else {
                    // With one flag only, the tap goes straight to that detail page; with neither,
                    // the label reads 未认证 and no new listener is set.
                    if (member.getIsMatch() == 1) {
                        DetailActivity.this.detailRz.setText("已认证 ¥" + (int) bean.getRelease().getAuthMoney());
                        DetailActivity.this.detailRz.setOnClickListener(view -> AuthDetailActivity.start(activity.activity, member.getId(), 2));
                    } else if (member.getIsAuth() == 1) {
                        DetailActivity.this.detailRz.setText("已认证 ¥" + (int) bean.getRelease().getAuthMoney());
                        DetailActivity.this.detailRz.setOnClickListener(view -> AuthDetailActivity.start(activity.activity, member.getId(), 1));
                    } else {
                        DetailActivity.this.detailRz.setText("未认证");
                    }
                }
            }

            @Override
            public void onError(String message) {
            }
        });

        // Set at once from authMoney while the member lookup is pending, so whichever of this
        // block and the lookup callback runs last decides the label and tap action. The amount is
        // cast to int, e.g. 199.9 shows ¥199, and type 2 opens mode 2, any other type mode 1.
        if (bean.getRelease().getAuthMoney() != 0) {
            this.detailRz.setText("已认证 ¥" + (int) bean.getRelease().getAuthMoney());
            this.detailRz.setOnClickListener(view -> AuthDetailActivity.start(activity.activity, bean.getMember().getId(), type == 2 ? 2 : 1));
        } else {
            this.detailRz.setText("未认证");
        }
        this.detailPicCount.setText(String.valueOf(bean.getAlbumCount()));
        this.detailDynamicCount.setText(String.valueOf(bean.getDiCount()));

        // Profile tags in display order: age, height, upper income, education when its id matches
        // a dictionary entry, marital status and city; with education matched that is six tags,
        // two rows of three.
        List<String> tags = new ArrayList<>();
        tags.add(bean.getMember().getAge() + "岁");
        tags.add(bean.getMember().getHeight() + "cm");
        tags.add(bean.getMember().getIncomeEnd() + "元");
        List<SystemDictionaryListBean> educations = SystemModel.getSystemDictionaryEducation();
        // Only the first dictionary entry with the member's education id is used; no match adds no
        // tag.
        for (SystemDictionaryListBean education : educations) {
            if (education.getId().equals(bean.getMember().getEducationId())) {
                tags.add(education.getShortZh());
                break;
            }
        }
        // Codes 2 and 3 have their own labels; 1 and any unknown code read as single.
        switch (bean.getMember().getMarriage()) {
            case 2:
                tags.add("离异");
                break;

            case 3:
                tags.add("丧偶");
                break;

            case 1:
            default:
                tags.add("单身");
                break;
        }
        tags.add(bean.getMember().getCityName());

        //标签加载
        initTag(bean.getAlbumUrl(), bean.getDiList(), tags, bean.getMatche(), bean.getRequirement(), bean.getRelease().getMemberId(), bean.getDiCount());

        // Each popup item dismisses the popup first, then does nothing further when logged out.
        this.img.setOnClickListener(view -> PopupDetailUtil.getInstance().show(activity, this.img, view1 -> {
            PopupDetailUtil.getInstance().dismiss();

            if (!UserModel.isLogin()) {
                return;
            }

            switch (view1.getId()) {
                case R.id.pop_report:
                    ReportActivity.start(activity.activity, bean.getMember().getOnlyId(), 1, bean.getRelease().getId());
                    break;
                case R.id.pop_share:
                    // When the listing pays for shares, the presenter first checks the reward and
                    // the dialog is shown from findSharedRewardSuccess instead.
                    if (bean.getRelease().getIsShareReward() == 1) {
                        activity.presenter.findShareReward(activity, getIntent().getStringExtra(DETAIL_ID));
                        return;
                    }
                    final String[] names = {"分享到朋友圈"};
                    // The release id is stored in the app-wide App.id before the share starts.
                    App.id = beanDetail.getRelease().getId();
                    // The only item has index 0, so which == 0 is true when it is picked; after
                    // the share the callback reports it through ShareModel and clears App.isBook
                    // on success.
                    Dialog.showItemDialog(activity.activity, names, (dialog, which) -> {
                        WxUtil.getInstance().shareWeb(activity.activity,
                                "http://www.share-host.example:8081/secretFront/rest/share/share.do?id=" + beanDetail.getRelease().getId(),
                                beanDetail.getRelease().getTitle(),
                                beanDetail.getRelease().getContent(),
                                which == 0, () -> {
                                    UpdateShareCallbackRequest share = new UpdateShareCallbackRequest();
                                    share.setId(beanDetail.getRelease().getId());
                                    share.setMemberId(UserModel.getUser().getId());
                                    new ShareModel(share, new CallBack<BaseBean>() {
                                        @Override
                                        public void onSuccess(BaseBean bean) {
                                            App.isBook = null;
                                        }

                                        @Override
                                        public void onError(String message) {
                                        }
                                    });
                                });
                    }, dialog -> {
                    });
                    break;

                case R.id.pop_black:
                    BlackActivity.start(activity.activity, bean.getMember().getOnlyId());
                    break;

                default:
                    break;
            }
        }));


        //不同的类型的数据添加
        switch (type) {
            // Each type decides its own bottom bar, project rows and text section; an unknown type
            // leaves them as laid out.
            case DETAIL_TYPE_FRIEND:
                initFriends(bean);
                break;

            case DETAIL_TYPE_MARRY:
                initMarry(bean);
                break;

            case DETAIL_TYPE_HUNT:
                initHunt(bean);
                break;

            case DETAIL_TYPE_AUTH:
                initAuth(bean);
                break;

            case DETAIL_TYPE_AUTHORIZATION:
                initAuthorization(bean);
                break;

            default:
                break;
        }
        // The owner of the listing gets no action bar or popup menu, only the publish controls.
        if (bean.getRelease().getMemberId().equals(UserModel.getUser().getId())) {
            this.detailBottomParent.setVisibility(View.GONE);
            this.img.setVisibility(View.GONE);

            this.switchParent.setVisibility(View.VISIBLE);
            // The status extra defaults to 1, meaning checked.
            int i = getIntent().getIntExtra(DETAIL_STATUS, 1);
            if (getIntent().getIntExtra(DETAIL_ISADOPT, 1) == 0) {
                this.switchParent.setVisibility(View.GONE);
                this.switchAdopt.setVisibility(View.VISIBLE);
            } else {

                this.switchParent.setVisibility(View.VISIBLE);
                this.switchAdopt.setVisibility(View.GONE);
                this.switchHead.setChecked(i == 1);
                // The value is read after the tap has toggled the switch: checked sends 1,
                // unchecked 2; the presenter answers through statusUpdateSuccess or
                // statusUpdateFail.
                this.switchHead.setOnClickListener(view -> this.presenter.updateStatus(
                        activity,
                        bean.getRelease().getId(),
                        this.switchHead.isChecked() ? 1 : 2,
                        UserModel.getUser().getId()
                ));
            }

        }

        // The title row and every profile tag open InfoActivity with the member bean.
        this.detailTitleData.setOnClickListener(view -> InfoActivity.start(this.activity, bean.getMember()));
        this.tagData.setOnTagClickListener((view, position, parent) -> {
            InfoActivity.start(this.activity, bean.getMember());
            return false;
        });

        // Match title and tags open ChooseActivity with the match bean, which may be null.
        this.detailTagMarryTitle.setOnClickListener(view -> ChooseActivity.start(this.activity, bean.getMatche()));
        this.tagMarry.setOnTagClickListener((view, position, parent) -> {
            ChooseActivity.start(this.activity, bean.getMatche());
            return false;
        });

        // Requirement title and tags open the release OrderActivity, not the ui.order one imported
        // above.
        this.detailTagAuthTitle.setOnClickListener(view -> com.normevia.ui.home.release.order.OrderActivity.start(this.activity, bean.getRequirement()));
        this.tagAuth.setOnTagClickListener((view, position, parent) -> {
            com.normevia.ui.home.release.order.OrderActivity.start(this.activity, bean.getRequirement());
            return false;
        });


    }

    /**
     * Authorization type: a collapsible project list with 余额 wording, a 留言 section and an order
     * button using appointment code 5; the friends and hunt bars are left as laid out.
     */
    @SuppressLint("SetTextI18n")
    private void initAuthorization(ReleaseInfoDetailBean bean) {
        this.detailBottomOrderInfo.setVisibility(View.VISIBLE);
        if (bean.getProjectList() == null || bean.getProjectList().size() == 0) {
            this.detailOrderParent.setVisibility(View.GONE);
        } else {
            this.detailOrderParent.setVisibility(View.VISIBLE);
            // The list only toggles on tap when more than two projects exist; the first addObj
            // call draws at most two.
            if (bean.getProjectList().size() > 2) {
                this.detailOrderParent.setOnClickListener(view -> addObj(bean));
            }
            addObj(bean);
        }

        this.detailP1.setVisibility(View.VISIBLE);
        this.detailP1Title.setText("留言");
        this.detailP1Content.setText(bean.getRelease().getContent());

        final DetailActivity activity = this;
        this.detailBottomOrderInfo.setOnClickListener(view -> {
            if (UserModel.isLogin()) {
                AppointmentActivity.start(activity, bean, 5);
            }
        });
    }

    /**
     * Auth type: the auth bar with info auth (mode 1), match auth (mode 2) and appointment code 4,
     * every project listed at once, a 介绍 section and the contact block.
     */
    @SuppressLint("SetTextI18n")
    private void initAuth(ReleaseInfoDetailBean bean) {

        this.detailBottomAuth.setVisibility(View.VISIBLE);
        final DetailActivity activity = this;

        this.detailBottomAuthInfo.setOnClickListener(view1 -> {
            if (UserModel.isLogin()) {
                AuthActivity.start(activity, 1, bean.getMember().getOnlyId());
            }
        });
        this.detailBottomAuthMarry.setOnClickListener(view1 -> {
            if (UserModel.isLogin()) {
                AuthActivity.start(activity, 2, bean.getMember().getOnlyId());
            }
        });
        this.detailBottomAuthOrder.setOnClickListener(view1 -> {
            if (UserModel.isLogin()) {
                AppointmentActivity.start(activity, bean, 4);
            }
        });

        this.detailOrderParentTitle.setText("服务");
        if (bean.getProjectList() == null || bean.getProjectList().size() == 0) {
            this.detailOrderParent.setVisibility(View.GONE);
        } else {
            this.detailOrderParent.setVisibility(View.VISIBLE);

            List<ReleaseInfoDetailBean.ProjectListBean> list = bean.getProjectList();
            for (ReleaseInfoDetailBean.ProjectListBean projectListBean : list) {
                // Inflated without a parent, so addView gives it default LinearLayout params; the
                // margin cast below works only after addView.
                TextView t = (TextView) LayoutInflater.from(this).inflate(R.layout.view_order, null);

                // Names come from the auth peerage dictionary, the last entry with a matching id
                // winning, and no match leaves the name empty; e.g. name X, quota 10 to 50 and
                // reward 200 give X 额度10~50 价格200以上.
                List<SystemDictionaryListBean> temps = SystemModel.getSystemDictionaryAuthPeerage();
                String projectName = "";
                for (SystemDictionaryListBean temp : temps) {
                    if (temp.getId().equals(projectListBean.getProjectId())) {
                        projectName = temp.getShortZh();
                    }
                }
                t.setText(projectName + " 额度" + projectListBean.getQuotaStart() + "~" + projectListBean.getQuotaEnd() + " 价格" + projectListBean.getReward() + "以上");
                this.detailOrderParent.addView(t);

                ((LinearLayout.LayoutParams) t.getLayoutParams()).topMargin = UiUtils.dipToPx(this.activity, 10);
            }
        }

        this.detailP1.setVisibility(View.VISIBLE);
        this.detailP1Title.setText("介绍");
        this.detailP1Content.setText(bean.getRelease().getContent());

        this.detailBottomHunt.setVisibility(View.GONE);
        this.detailBottomFriends.setVisibility(View.GONE);

        this.detailContact.setVisibility(View.VISIBLE);
        // Each contact shows its raw value when its flag is 1, otherwise its price, e.g.
        // telephoneFlower 20 gives 电话: 20元零钱.
        this.detailContactPhone.setText("电话: " + (bean.getRelease().getIsTelephone() == 1 ? bean.getRelease().getTelephone() : bean.getRelease().getTelephoneFlower() + "元零钱"));
        this.detailContactWx.setText("微信: " + (bean.getRelease().getIsWeChat() == 1 ? bean.getRelease().getWeChat() : bean.getRelease().getWeChatFlower() + "元零钱"));
        this.detailContactQQ.setText("QQ: " + (bean.getRelease().getIsQq() == 1 ? bean.getRelease().getQq() : bean.getRelease().getQqFlower() + "元零钱"));
    }

    /**
     * Hunt type: a 介绍 section, no project list, the hunt bar with service (ContractActivity) and
     * appointment code 3, and the contact block.
     */
    private void initHunt(ReleaseInfoDetailBean bean) {
        this.detailP1.setVisibility(View.VISIBLE);
        this.detailP1Title.setText("介绍");
        this.detailP1Content.setText(bean.getRelease().getContent());


        this.detailOrderParent.setVisibility(View.GONE);

        this.detailBottomHunt.setVisibility(View.VISIBLE);
        this.detailBottomFriends.setVisibility(View.GONE);

        this.detailContact.setVisibility(View.VISIBLE);
        this.detailContactPhone.setText("电话: " + (bean.getRelease().getIsTelephone() == 1 ? bean.getRelease().getTelephone() : bean.getRelease().getTelephoneFlower() + "元零钱"));
        this.detailContactWx.setText("微信: " + (bean.getRelease().getIsWeChat() == 1 ? bean.getRelease().getWeChat() : bean.getRelease().getWeChatFlower() + "元零钱"));
        this.detailContactQQ.setText("QQ: " + (bean.getRelease().getIsQq() == 1 ? bean.getRelease().getQq() : bean.getRelease().getQqFlower() + "元零钱"));

        final DetailActivity activity = this;
        this.detailBottomHuntService.setOnClickListener(view -> {
            if (UserModel.isLogin()) {
                ContractActivity.start(activity, bean.getMember().getOnlyId());
            }
        });

        this.detailBottomHuntOrder.setOnClickListener(view -> {
            if (UserModel.isLogin()) {
                AppointmentActivity.start(activity, bean, 3);
            }
        });
    }

    /**
     * Marry listings reuse the friends layout, including appointment code 1.
     */
    private void initMarry(ReleaseInfoDetailBean bean) {
        initFriends(bean);
    }

    /**
     * Friends type: collapsible project list, 留言 section and the letter, gift and appointment
     * (code 1) buttons, each acting only when logged in.
     */
    @SuppressLint("SetTextI18n")
    private void initFriends(ReleaseInfoDetailBean bean) {
        this.detailBottomFriends.setVisibility(View.VISIBLE);
        if (bean.getProjectList() == null || bean.getProjectList().size() == 0) {
            this.detailOrderParent.setVisibility(View.GONE);
        } else {
            this.detailOrderParent.setVisibility(View.VISIBLE);
            if (bean.getProjectList().size() > 2) {
                this.detailOrderParent.setOnClickListener(view -> addObj(bean));
            }
            addObj(bean);
        }

        this.detailP1.setVisibility(View.VISIBLE);
        this.detailP1Title.setText("留言");
        this.detailP1Content.setText(bean.getRelease().getContent());

        this.detailBottomFriends.setVisibility(View.VISIBLE);
        final DetailActivity activity = this;
        this.detailBottomFriendsLitter.setOnClickListener(view -> {
            if (UserModel.isLogin()) {
                LetterActivity.startWrite(activity, bean.getMember().getOnlyId());
            }
        });
        this.detailBottomFriendsFlower.setOnClickListener(view -> {
            if (UserModel.isLogin()) {
                GiftActivity.start(activity, bean.getMember().getOnlyId());
            }
        });
        this.detailBottomFriendsOrder.setOnClickListener(view -> {
            if (UserModel.isLogin()) {
                AppointmentActivity.start(activity, bean, 1);
            }
        });
    }

    /**
     * Expects at least two arguments: url[0] is always added, url[1] is split on commas when
     * non-empty, e.g. ("h", "a,b") gives h, a, b. reset clears earlier images so a reload does not
     * append to them.
     */
    private void initBanner(String... url) {
        List<String> paths = new ArrayList<>();
        paths.add(url[0]);
        if (url[1] != null && !url[1].isEmpty()) {
            Collections.addAll(paths, url[1].split(","));
        }

        this.detailImgBanner.reset();
        for (String path : paths) {
            this.detailImgBanner.addImagePath(path, path);
        }
        this.detailImgBanner.start();
    }


    @Override
    public void loadFail(String msg) {
        // A failed load shows the message and closes the page, since nothing else can be drawn
        // without the bean.
        Toast.show(msg);
        finish();
    }


    @Override
    public void statusUpdateSuccess(boolean isChecked) {
        // Sets the switch to the confirmed state and posts PublishStatusChangeEvent for any
        // subscriber.
        this.switchHead.setChecked(isChecked);
        EventBus.getDefault().post(new PublishStatusChangeEvent());
    }


    @Override
    public void findSharedRewardSuccess(int i) {
        // i is the result of the presenter's reward check: 1 offers the share item with flag true,
        // anything else first asks whether to share without a reward and then shares with flag
        // false. Both paths store the release id in App.id, report the share through ShareModel
        // and clear App.isBook on success.
        if (i != 1) {
            App.id = beanDetail.getRelease().getId();
            final DetailActivity activity = this;
            DialogUtil.showDialog(activity.activity, "由于对方零钱不足,无法获得奖励,是否继续分享", (dialog, which) -> {
                dialog.dismiss();
                WxUtil.getInstance().shareWeb(activity.activity,
                        "http://www.share-host.example:8081/secretFront/rest/share/share.do?id=" + activity.beanDetail.getRelease().getId(),
                        activity.beanDetail.getRelease().getTitle(),
                        activity.beanDetail.getRelease().getContent(),
                        false, () -> {
                            UpdateShareCallbackRequest share = new UpdateShareCallbackRequest();
                            share.setId(activity.beanDetail.getRelease().getId());
                            share.setMemberId(UserModel.getUser().getId());
                            new ShareModel(share, new CallBack<BaseBean>() {
                                @Override
                                public void onSuccess(BaseBean bean) {
                                    App.isBook = null;
                                }

                                @Override
                                public void onError(String message) {
                                }
                            });
                        });
            }, (dialog, which) -> dialog.dismiss());
        } else {
            final String[] names = {"分享到朋友圈"};
            App.id = beanDetail.getRelease().getId();
            final DetailActivity activity = this;
            Dialog.showItemDialog(activity.activity, names, (dialog, which) -> {
                dialog.dismiss();
                if (which == 0) {
                    WxUtil.getInstance().shareWeb(activity.activity,
                            "http://www.share-host.example:8081/secretFront/rest/share/share.do?id=" + activity.beanDetail.getRelease().getId(),
                            activity.beanDetail.getRelease().getTitle(),
                            activity.beanDetail.getRelease().getContent(),
                            true, () -> {
                                UpdateShareCallbackRequest share = new UpdateShareCallbackRequest();
                                share.setId(activity.beanDetail.getRelease().getId());
                                share.setMemberId(UserModel.getUser().getId());
                                new ShareModel(share, new CallBack<BaseBean>() {
                                    @Override
                                    public void onSuccess(BaseBean bean) {
                                        App.isBook = null;
                                    }

                                    @Override
                                    public void onError(String message) {
                                    }
                                });
                            });
                }
            }, dialog -> {
            });
        }
    }

    @Override
    public void findSharedRewardFail(String message) {
        // Only a toast; no share dialog follows a failed reward check.
        Toast.show(message);
    }

    @Override
    public void statusUpdateFail(String msg, boolean isChecked) {
        // Shows the error and puts the switch back to the state the presenter passes in.
        Toast.show(msg);
        this.switchHead.setChecked(isChecked);
    }


    private void initScroll() {
        // setOnScrollChangeListener on View exists from API 23, so older devices keep the header
        // background unchanged. Alpha is scrollY / swPx, e.g. with swPx 1080 a scroll of 540 gives
        // 0.5; it is only set while the first offset argument is at most swPx.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            final DetailActivity activity = this;
            this.detailScroll.setOnScrollChangeListener((View.OnScrollChangeListener) (view, i, i1, i2, i3) -> {
                if (i <= activity.swPx) {
                    activity.headBg.setAlpha(1.0f * i1 / activity.swPx);
                }
            });
        }
    }


    /**
     * Builds the album and dynamic thumbnail grids, the profile tags and the optional match and
     * requirement tags, all with cells sized from swPx.
     */
    private void initTag(List<ReleaseInfoDetailBean.AlbumUrlBean> urls,
                         List<ReleaseInfoDetailBean.DiListBean> diUrls,
                         List<String> tags,
                         final @Nullable ReleaseInfoDetailBean.MatcheBean tagChoose,
                         final @Nullable ReleaseInfoDetailBean.RequirementBean tagAuth,
                         String id,
                         int diCount) {

        final DetailActivity activity = this;
        // Cell width fits three per row after 40dp of padding and margins, e.g. swPx 1080 at
        // density 3 gives (1080 - 120) / 3 = 320 px.
        final int size = (this.swPx - UiUtils.dipToPx(this.activity, 40)) / 3;
        final int textViewHeight = UiUtils.dipToPx(this.activity, 30);
        final int margin = UiUtils.dipToPx(this.activity, 5);
        List<String> albumUrls = new ArrayList<>();
        // Each album entry gives one thumbnail: the first comma-separated image, else the first
        // head image; entries with neither are skipped.
        for (ReleaseInfoDetailBean.AlbumUrlBean url : urls) {
            if (url.getImageUrl() != null && !url.getImageUrl().isEmpty()) {
                albumUrls.add(url.getImageUrl().split(",")[0]);
            } else if (url.getHeadUrl() != null && !url.getHeadUrl().isEmpty()) {
                albumUrls.add(url.getHeadUrl().split(",")[0]);
            }
        }
        TagAdapter<String> albumAdapter = new TagAdapter<String>(albumUrls) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                ImageView view = (ImageView) LayoutInflater.from(activity.activity).inflate(R.layout.view_img, parent, false);

                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(size, size);
                // Every cell except the first gets a left margin so thumbnails sit apart on one
                // row.
                if (position != 0) {
                    params.setMargins(margin, 0, 0, 0);
                }
                view.setLayoutParams(params);
                GlideUtil.load(s, view);

                return view;
            }
        };
        this.tagPic.setAdapter(albumAdapter);
        this.tagPic.setOnTagClickListener((view, position, parent) -> {
            AlbumActivity.start(this.activity, id);
            return false;
        });
        //动态
        List<String> dynamicUrls = new ArrayList<>();
        if (diUrls != null && diUrls.size() != 0) {
            // Each dynamic item adds at most its first three comma-separated images, skipping
            // empty pieces; getImageUrl is split without a null check, so it must not be null.
            for (ReleaseInfoDetailBean.DiListBean bean : diUrls) {
                String[] couldBeNull = bean.getImageUrl().split(",");
                for (int i = 0; i < couldBeNull.length; i++) {
                    if (couldBeNull[i] != null && !couldBeNull[i].isEmpty()) {
                        dynamicUrls.add(couldBeNull[i]);
                    }
                    if (i == 2) {
                        break;
                    }
                }
            }
        }
        if (dynamicUrls.size() != 0) {
            TagAdapter<String> dynamicAdapter = new TagAdapter<String>(dynamicUrls) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    ImageView view = (ImageView) LayoutInflater.from(activity.activity).inflate(R.layout.view_img, parent, false);

                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(size, size);
                    if (position != 0) {
                        params.setMargins(margin, 0, 0, 0);
                    }
                    view.setLayoutParams(params);
                    GlideUtil.load(s, view);
                    return view;
                }
            };
            this.tagDynamic.setAdapter(dynamicAdapter);

            this.tagDynamic.setOnTagClickListener((view, position, parent) -> {
                MyDynamicActivity.start(this.activity, id);
                return false;
            });
        } else {
            // With no images the section stays visible only when diCount says dynamics exist.
            if (diCount == 0) {
                this.tagDynamicParent.setVisibility(View.GONE);
            }
        }

        //信息
        TagAdapter<String> dataAdapter = new TagAdapter<String>(tags) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) LayoutInflater.from(activity.activity).inflate(R.layout.view_text, parent, false);

                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(size, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
                // Indexes from 3 onward get a top margin, spacing the second row of three from the
                // first.
                params.setMargins(0, position > 2 ? margin : 0, margin, 0);

                view.setLayoutParams(params);
                view.setText(s);
                return view;
            }
        };
        this.tagData.setAdapter(dataAdapter);

        //匹配
        if (tagChoose != null) {
            List<String> tagMarry = new ArrayList<>();
            // Null, empty, 0 or 不限 all mean no limit for age, height and income.
            if (tagChoose.getAge() == null || tagChoose.getAge().isEmpty() || tagChoose.getAge().equals("0") || tagChoose.getAge().equals("不限")) {
                tagMarry.add("年龄不限");
            } else {
                tagMarry.add(tagChoose.getAge() + " 岁");
            }
            if (tagChoose.getHeight() == null || tagChoose.getHeight().isEmpty() || tagChoose.getHeight().equals("0") || tagChoose.getHeight().equals("不限")) {
                tagMarry.add("身高不限");
            } else {
                tagMarry.add(tagChoose.getHeight() + " cm");
            }
            if (tagChoose.getIncome() == null || tagChoose.getIncome().isEmpty() || tagChoose.getIncome().equals("0") || tagChoose.getIncome().equals("不限")) {
                tagMarry.add("月薪不限");
            } else {
                tagMarry.add(tagChoose.getIncome() + " 元");
            }
            // isChildren 1 means has children, 0 none, any other value no limit.
            tagMarry.add(tagChoose.getIsChildren() == 1 ? "有小孩" : (tagChoose.getIsChildren() == 0 ? "无小孩" : "是否有小孩不限"));
            // Marriage 0 means no limit, 2 and 3 have labels and every other code reads as single.
            switch (tagChoose.getMarriage()) {
                case 0:
                    tagMarry.add("婚姻状况不限");
                    break;

                case 2:
                    tagMarry.add("离异");
                    break;

                case 3:
                    tagMarry.add("丧偶");
                    break;

                default:
                    tagMarry.add("单身");
                    break;
            }
            tagMarry.add(tagChoose.getAreaName() != null && !tagChoose.getAreaName().isEmpty() ? tagChoose.getAreaName() : "工作地区不限");

            this.tagMarryParent.setVisibility(View.VISIBLE);
            TagAdapter<String> marryAdapter = new TagAdapter<String>(tagMarry) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    TextView view = (TextView) LayoutInflater.from(activity.activity).inflate(R.layout.view_text, parent, false);

                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(size, textViewHeight);
                    params.setMargins(0, position > 2 ? margin : 0, margin, 0);

                    view.setLayoutParams(params);
                    view.setText(s);
                    return view;
                }
            };
            this.tagMarry.setAdapter(marryAdapter);
        } else {
            this.tagMarryParent.setVisibility(View.GONE);
        }

        //认证

        if (tagAuth != null) {
            List<String> tagAuthList = new ArrayList<>();
            // isAuth 1 means authenticated; any other non-empty value except 认证不限 reads as not
            // authenticated.
            if (tagAuth.getIsAuth() == null || tagAuth.getIsAuth().isEmpty() || tagAuth.getIsAuth().equals("认证不限")) {
                tagAuthList.add("认证不限");
            } else {
                if (tagAuth.getIsAuth().equals("1")) {
                    tagAuthList.add("已认证");
                } else {
                    tagAuthList.add("未认证");
                }
            }
            if (tagAuth.getName() == null || tagAuth.getName().isEmpty() || tagAuth.getName().equals("爵位不限")) {
                tagAuthList.add("爵位不限");
            } else {
                tagAuthList.add(tagAuth.getName());
            }
            // sex 0, 1 and 2 map to no limit, male and female; other values add no tag.
            if (tagAuth.getSex() == 0) {
                tagAuthList.add("性别不限");
            } else if (tagAuth.getSex() == 1) {
                tagAuthList.add("男");
            } else if (tagAuth.getSex() == 2) {
                tagAuthList.add("女");
            }
            // Age ranges arrive as text; null~null and 不限~不限 are also treated as no limit.
            if (tagAuth.getAge() == null || tagAuth.getAge().isEmpty() || tagAuth.getAge().equals("null~null") || tagAuth.getAge().equals("不限~不限") || tagAuth.getAge().equals("年龄不限")) {
                tagAuthList.add("年龄不限");
            } else {
                tagAuthList.add(tagAuth.getAge() + " 岁");
            }
            if (tagAuth.getCityName() == null || tagAuth.getCityName().isEmpty() || tagAuth.getCityName().equals("地区不限")) {
                tagAuthList.add("地区不限");
            } else {
                tagAuthList.add(tagAuth.getCityName());
            }
            // A requirement whose education id matches no dictionary entry shows 学历不限.
            List<SystemDictionaryListBean> educations = SystemModel.getSystemDictionaryEducation();
            boolean isOk = false;
            for (SystemDictionaryListBean education : educations) {
                if (education.getId().equals(tagAuth.getEducationId())) {
                    tagAuthList.add(education.getShortZh());
                    isOk = true;
                    break;
                }
            }
            if (!isOk) {
                tagAuthList.add("学历不限");
            }

            this.tagAuthParent.setVisibility(View.VISIBLE);
            TagAdapter<String> authAddapter = new TagAdapter<String>(tagAuthList) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {

                    TextView view = (TextView) LayoutInflater.from(activity.activity).inflate(R.layout.view_text, parent, false);
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(size, textViewHeight);
                    params.setMargins(0, position > 2 ? margin : 0, margin, 0);
                    view.setLayoutParams(params);
                    view.setText(s);
                    return view;
                }
            };
            this.tagAuth.setAdapter(authAddapter);
        } else {
            this.tagAuthParent.setVisibility(View.GONE);
        }

    }

    @Override
    public void setPresenter(DetailContract.Presenter presenter) {
        // The only place the presenter field is assigned.
        this.presenter = presenter;
    }


    /**
     * Redraws the project rows under detailOrderParent, alternating between the first two projects
     * and all of them. With four projects the first call shows 2 and sets isOpenObj, the next tap
     * shows 4 and clears it, and the one after shows 2 again.
     */
    @SuppressLint("SetTextI18n")
    private void addObj(ReleaseInfoDetailBean bean) {
        List<ReleaseInfoDetailBean.ProjectListBean> ls = bean.getProjectList();

        List<ReleaseInfoDetailBean.ProjectListBean> ls2 = new ArrayList<>();

        int len = ls.size();

        // 移出
        for (TextView b : this.textViews) {
            // Removes only rows added by earlier calls, so the section title stays in place.
            this.detailOrderParent.removeView(b);
        }
        this.textViews.clear();


        if (((!this.isOpenObj) && len > 2)) {
            len = 2;
        }
        for (int index = 0; index < len; index++) {
            ls2.add(ls.get(index));
        }

        for (ReleaseInfoDetailBean.ProjectListBean b : ls2) {
            TextView t = (TextView) LayoutInflater.from(this).inflate(R.layout.view_order, null);

            // Names come from the other-peerage dictionary, the last matching entry winning; type
            // 5 labels the reward as 余额 and others as 零钱, e.g. name X, 30 minutes and 100 give
            // X30分钟100元零钱.
            List<SystemDictionaryListBean> temps = SystemModel.getSystemDictionaryOtherPeerage();
            String projectName = "";
            for (SystemDictionaryListBean temp : temps) {
                if (temp.getId().equals(b.getProjectId())) {
                    projectName = temp.getShortZh();
                }
            }
            if (this.presenter.getDetailType() == 5) {
                t.setText(projectName + b.getLengthTime() + "分钟奖励" + b.getReward() + "元余额");
            } else {
                t.setText(projectName + b.getLengthTime() + "分钟" + b.getReward() + "元零钱");
            }
            this.detailOrderParent.addView(t);
            this.textViews.add(t);

            ((LinearLayout.LayoutParams) t.getLayoutParams()).topMargin = UiUtils.dipToPx(this.activity, 10);
        }
        // Flipped after drawing, so the next tap draws the other state.
        this.isOpenObj = !this.isOpenObj;
    }

    /**
     * Source-only IntDef so lint can check that type arguments use the five DETAIL_TYPE constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({
            DETAIL_TYPE_FRIEND,
            DETAIL_TYPE_MARRY,
            DETAIL_TYPE_HUNT,
            DETAIL_TYPE_AUTH,
            DETAIL_TYPE_AUTHORIZATION,
    })
    public @interface DetailType {
    }

    /**
     * Match and requirement section titles; loadSuccess gives them the same targets as their tag
     * grids.
     */
    @BindView(R.id.detail_tag_auth_title)
    TextView detailTagAuthTitle;

    @BindView(R.id.detail_tag_marry_title)
    TextView detailTagMarryTitle;


}
