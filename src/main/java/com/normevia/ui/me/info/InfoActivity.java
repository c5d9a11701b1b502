/*
 * Shows a member's profile as rows and, for the signed-in user, lets each row be edited and saved.
 * initView labels the rows. It then either asks the presenter for the user's own record or, when a
 * member was passed in, locks every row, shows that member at once and fetches the full record.
 * getUserInfoSuccess stores the loaded FindMemberBean in a field and binds pickers that write
 * straight into it; name, occupation and head image come back into the same bean through
 * onActivityResult. Tapping the text view hands the edited bean to the presenter, and a successful
 * save closes the screen.
 */
package com.normevia.ui.me.info;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.App;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.bean.FindMemberBean;
import com.normevia.bean.ReleaseInfoDetailBean;
import com.normevia.bean.SystemDictionaryListBean;
import com.normevia.http.UserModel;
import com.normevia.ui.launch.SystemModel;
import com.normevia.ui.me.auth.AuthActivity;
import com.normevia.ui.me.auth.detail.AuthDetailActivity;
import com.normevia.ui.me.set.SetActivity;
import com.normevia.ui.web.WebActivity;
import com.normevia.util.DateGetAge;
import com.normevia.util.Dialog;
import com.normevia.util.DialogUtil;
import com.normevia.util.FM;
import com.normevia.util.GlideUtil;
import com.normevia.util.PickerViewUtil;
import com.normevia.util.Toast;
import com.normevia.widget.CommonText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import me.iwf.photopicker.PhotoPicker;

@AFI(contentViewId = R.layout.activity_info, textResId = R.string.save, titleResId = R.string.my_info)
public class InfoActivity extends BaseActivity<InfoContract.Presenter> implements InfoContract.View {


    /**
     * Intent extra key for a serialized ReleaseInfoDetailBean.MemberBean; when it is present, the
     * screen shows that member read-only.
     */
    public static final String BEAN = "bean";
    @BindView(R.id.info_head)
    CommonText infoHead;
    @BindView(R.id.info_id)
    CommonText infoId;
    @BindView(R.id.info_name)
    CommonText infoName;
    @BindView(R.id.info_level)
    CommonText infoLevel;
    @BindView(R.id.info_sex)
    CommonText infoSex;
    @BindView(R.id.info_area)
    CommonText infoArea;
    @BindView(R.id.info_age)
    CommonText infoAge;
    @BindView(R.id.info_study)
    CommonText infoStudy;
    @BindView(R.id.info_cm)
    CommonText infoCm;
    @BindView(R.id.info_work)
    CommonText infoWork;
    @BindView(R.id.info_in)
    CommonText infoIn;
    @BindView(R.id.info_marry)
    CommonText infoMarry;
    @BindView(R.id.info_home)
    CommonText infoHome;
    @BindView(R.id.text)
    TextView text;
    /**
     * The bean being edited, which stays null until the first load succeeds; this is why the area
     * picker and the photo and name results check it first.
     */
    private FindMemberBean findMemberBean;
    private ReleaseInfoDetailBean.MemberBean member;
    /**
     * Request codes for SetActivity, matched in onActivityResult to decide which field the
     * returned text goes to.
     */
    public static final int REQUEST_CODE_NAME = 100;
    public static final int REQUEST_CODE_WORK = 101;
    public static final int REQUEST_CODE_PLACE = 102;
    @BindView(R.id.info_auth)
    CommonText infoAuth;

    /**
     * Opens the signed-in user's own editable profile, because no BEAN extra is set.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, InfoActivity.class);
        context.startActivity(starter);
    }

    /**
     * Opens a read-only view of another member; the member must be Serializable to travel as an
     * extra.
     */
    public static void start(Context context, ReleaseInfoDetailBean.MemberBean member) {
        Intent starter = new Intent(context, InfoActivity.class);
        starter.putExtra(BEAN,member);
        context.startActivity(starter);
    }
    @Override
    protected void initPresenter() {
        // The presenter's constructor calls setPresenter on this view, so creating it is enough to
        // fill the presenter field.
        new InfoPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        member = (ReleaseInfoDetailBean.MemberBean) getIntent().getSerializableExtra(BEAN);
        infoHead.setTitle("头像");
        // The picker is limited to one photo, so onActivityResult reads only the first path.
        infoHead.setOnClickListener(v -> PhotoPicker.builder()
                .setPhotoCount(1)
                .setShowCamera(true)
                .setPreviewEnabled(false)
                .start(activity, PhotoPicker.REQUEST_CODE));
        infoId.setTitle("ID号");
        infoId.cancelContentImg();
        infoName.setTitle("昵称");
        infoName.setOnClickListener(v -> SetActivity.start(activity, "昵称设置", "请输入昵称", REQUEST_CODE_NAME));
        infoLevel.setTitle("爵位");
        // The peerage help and link are wired only on the user's own profile.
        if(member == null) {
            infoLevel.setHelpClick(v -> WebActivity.start(activity, 16));
            infoLevel.setOnClickListener(v -> WebActivity.start(activity, 16));
        }
        infoSex.setTitle("性别");
        infoArea.setTitle("地区");
        // The chosen region is copied into the bean as codes plus names. When the pick has no
        // district level, the district fields are overwritten with empty values, so an area from
        // an earlier pick or from the server does not remain.
        infoArea.setOnClickListener(v -> PickerViewUtil.showCityView(activity, selectBeans -> {
            if (findMemberBean == null) {
                return;
            }
            if (selectBeans.getArea() != null) {
                infoArea.setContent(selectBeans.getProvince().getNameCn()
                        + " " + selectBeans.getCity().getNameCn() + " " + selectBeans.getArea().getNameCn());
                findMemberBean.setAreaId(selectBeans.getArea().getCode());
                findMemberBean.setAreaName(selectBeans.getArea().getNameCn());
            } else {
                infoArea.setContent(selectBeans.getProvince().getNameCn() + " " + selectBeans.getCity().getNameCn());
                findMemberBean.setAreaId("");
                findMemberBean.setAreaName("");
            }
            findMemberBean.setProvinceId(selectBeans.getProvince().getCode());
            findMemberBean.setProvinceName(selectBeans.getProvince().getNameCn());
            findMemberBean.setCityId(selectBeans.getCity().getCode());
            findMemberBean.setCityName(selectBeans.getCity().getNameCn());
        }));
        infoAge.setTitle("年龄");
        infoStudy.setTitle("学历");
        infoCm.setTitle("身高");
        infoWork.setTitle("职业");
        infoIn.setTitle("年收入");
        infoMarry.setTitle("婚姻状况");
        infoHome.setTitle("籍贯(老家)");

        member = (ReleaseInfoDetailBean.MemberBean) getIntent().getSerializableExtra(BEAN);
        // No member was passed, so load the signed-in user's record; getUserInfoSuccess will bind
        // it with edit listeners.
        if (member == null) {
            presenter.getUserInfo(UserModel.getUser().getId());
        }else {
            // A Gson round trip copies the passed member into a FindMemberBean by matching JSON
            // field names, so the screen can show it before the network reply. Rows are disabled
            // and the ID row and save text are hidden first. Then the full record is requested by
            // that member's id and bound again when it arrives.
            FindMemberBean memberBean = new Gson().fromJson(new Gson().toJson(member),FindMemberBean.class);
            infoHead.setEnabled(false);
            infoId.setEnabled(false);
            infoId.setVisibility(View.GONE);
            infoName.setEnabled(false);
            infoSex.setEnabled(false);
            infoArea.setEnabled(false);
            infoAge.setEnabled(false);
            infoStudy.setEnabled(false);
            infoCm.setEnabled(false);
            infoWork.setEnabled(false);
            infoIn.setEnabled(false);
            infoMarry.setEnabled(false);
            infoHome.setEnabled(false);
            text.setEnabled(false);
            text.setVisibility(View.INVISIBLE);
            getUserInfoSuccess(memberBean);
            presenter.getUserInfo(member.getId());
        }
    }

    @Override
    public void setPresenter(InfoContract.Presenter presenter) {
        this.presenter = presenter;
    }


    /**
     * May run more than once for the same screen, because each call replaces the field and
     * registers every listener again. The listeners capture the parameter, which is the same
     * object as the field after the first line, so picker edits and onActivityResult edits land in
     * one bean.
     */
    @Override
    public void getUserInfoSuccess(FindMemberBean findMemberBean) {
        this.findMemberBean = findMemberBean;
        // When the record is the signed-in user's own, the cached user info is refreshed with it.
        if(findMemberBean.getId().equals(UserModel.getUser().getId())){
            UserModel.setUserInfo(findMemberBean);
        }
        //收入
        infoIn.setOnClickListener(v -> DialogUtil.showDialogIncome(activity, (min, max) -> {
            findMemberBean.setIncomeStart(min *10000);
            findMemberBean.setIncomeEnd(max *10000);
            infoIn.setContentSet(FM.fm(findMemberBean.getIncomeStart()) + " ~ " + FM.fm(findMemberBean.getIncomeEnd()));
        }));
        // The text view is the save control; it sends this bean, with all edits made so far, to
        // the presenter.
        text.setOnClickListener(v -> presenter.setUserInfo(activity,findMemberBean));
        GlideUtil.loadHead(activity, findMemberBean.getHeadImgUrlPath(), infoHead.getImg());
        infoId.setContentSet(findMemberBean.getOnlyId());
        infoName.setContentSet(findMemberBean.getNickName());
        infoLevel.setContent(findMemberBean.getPeerageName() == null ? "无" : findMemberBean.getPeerageName());
        // Sex code 1 shows as 男 and any other value shows as 女. The picker below stores index plus
        // one, so 男 becomes 1 and 女 becomes 2.
        infoSex.setContentSet(findMemberBean.getSex() == 1 ? "男" : "女");
        List<String> options1 = new ArrayList<>();
        options1.add("男");
        options1.add("女");
        infoSex.setOnClickListener(v -> PickerViewUtil.showOptionsViewString(activity, options1, (options1Item, option2, options3, v1) -> {
            String tx = options1.get(options1Item);
            infoSex.setContent(tx);
            findMemberBean.setSex(options1Item + 1);
        }));
        // Missing province, city or area parts are skipped; with province P, city C and no area,
        // the text is "P C ".
        infoArea.setContentSet((findMemberBean.getProvinceName() == null ? "" : (findMemberBean.getProvinceName() + " "))
                + (findMemberBean.getCityName() == null ? "" : (findMemberBean.getCityName() + " "))
                + (findMemberBean.getAreaName() == null ? "" : findMemberBean.getAreaName()));
        infoAge.setContentSet(findMemberBean.getAge() + "岁");
        // Picking a birth date sets both the derived age and the birthday string in yyyy-MM-dd
        // form, and the presenter sends both on save.
        infoAge.setOnClickListener(v -> PickerViewUtil.showOptionsViewAge(activity, (date, v12) -> {
            int age = DateGetAge.getAge(date);
            infoAge.setContent(age + "岁");
            findMemberBean.setAge(age);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINA);
            findMemberBean.setBirthdayDate(sdf.format(date));
        }));
        infoStudy.setContentSet(findMemberBean.getShortZh());
        App.isMeInfo = "1";
        // Education choices come from the cached system dictionary; the chosen entry supplies both
        // the short name shown and the educationId sent on save.
        infoStudy.setOnClickListener(v -> PickerViewUtil.showOptionsView(activity, SystemModel.getSystemDictionaryEducation(), (options1Item, option2, options3, v1) -> {
            SystemDictionaryListBean dictionaryListBean = SystemModel.getSystemDictionaryEducation().get(options1Item);
            String name = dictionaryListBean.getShortZh();
            infoStudy.setContentSet(name);
            findMemberBean.setShortZh(name);
            findMemberBean.setEducationId(dictionaryListBean.getId());
        }));
        infoCm.setContentSet(findMemberBean.getHeight() + " cm");
        // Heights run from 120 to 249 cm, 130 entries. Index 0 is "120 cm", and the suffix is
        // stripped so Integer.valueOf gets only the number.
        List<String> list = new ArrayList<>();
        for (int i = 120; i < 250; i++) {
            list.add(i + " cm");
        }
        infoCm.setOnClickListener(v ->
                PickerViewUtil.showOptionsViewString(activity, list, (options1Item, option2, options3, v12) -> {
                            String name = list.get(options1Item);
                            name = name.replaceAll(" cm", "");
                            infoCm.setContentSet(name + " cm");
                            findMemberBean.setHeight(Integer.valueOf(name));
                        }

                ));
        infoWork.setContentSet(findMemberBean.getOccupation());
        infoWork.setOnClickListener(v -> SetActivity.start(activity, "职业设置", "请输入职业", REQUEST_CODE_WORK));
        infoIn.setContentSet(FM.fm(findMemberBean.getIncomeStart()) + " ~ " + FM.fm(findMemberBean.getIncomeEnd()));
        String marryStat = "单身";
        // Marriage codes 1 to 3 map to 单身, 离异 and 丧偶; any other code, such as 0, falls back to 单身.
        // The picker stores index plus one, in the same order.
        switch (findMemberBean.getMarriage()) {
            case 1:
                marryStat = "单身";
                break;
            case 2:
                marryStat = "离异";
                break;
            case 3:
                marryStat = "丧偶";
                break;
        }
        List<String> msg = new ArrayList<>();
        msg.add("单身");
        msg.add("离异");
        msg.add("丧偶");
        infoMarry.setContentSet(marryStat);
        infoMarry.setOnClickListener(v -> PickerViewUtil.showOptionsViewString(activity, msg, (options1Item, option2, options3, v13) -> {
            String te = msg.get(options1Item);
            infoMarry.setContentSet(te);
            findMemberBean.setMarriage(options1Item + 1);
        }));
        infoHome.setContentSet(findMemberBean.getNativePlace());
        // Native place is stored as a single "Province/City" name string rather than as codes.
        infoHome.setOnClickListener(v ->
                PickerViewUtil.showCityViewNotArea(activity, selectBeans -> {
                    infoHome.setContent(selectBeans.getProvince().getNameCn()
                            + "/" + selectBeans.getCity().getNameCn());
                    findMemberBean.setNativePlace(selectBeans.getProvince().getNameCn()
                            + "/" + selectBeans.getCity().getNameCn());
                }));
        infoAuth.setTitle("认证");
        // When both flags are set, a dialog offers the match-auth detail (type 2) or the info-auth
        // detail (type 1). When only one flag is set, its detail opens directly with the same type
        // number.
        if (findMemberBean.getIsMatch() == 1 && findMemberBean.getIsAuth() == 1) {
            infoAuth.setContent("已认证");
            infoAuth.setOnClickListener(v -> {
                String[] strings = new String[2];
                strings[0] = "查看相亲认证";
                strings[1] = "查看信息认证";
                Dialog.showItemDialog(activity, strings, (dialog, position) -> {
                    switch (position) {
                        case 0:
                            AuthDetailActivity.start(activity, findMemberBean.getId(), 2);
                            break;
                        case 1:
                            AuthDetailActivity.start(activity, findMemberBean.getId(), 1);
                            break;
                        default:
                            dialog.dismiss();
                            break;
                    }
                }, dialog -> {});
            });
        } else if (findMemberBean.getIsMatch() == 1) {
            infoAuth.setContent("已认证");
            infoAuth.setOnClickListener(v -> AuthDetailActivity.start(activity, findMemberBean.getId(), 2));
        } else if (findMemberBean.getIsAuth() == 1) {
            infoAuth.setContent("已认证");
            infoAuth.setOnClickListener(v -> AuthDetailActivity.start(activity, findMemberBean.getId(), 1));
        } else {
            infoAuth.setContent("未认证");
            // An unverified profile offers to start verification only when it is the signed-in
            // user's own; other members' rows get no click action.
            if (findMemberBean.getId().equals(UserModel.getUser().getId())) {
                infoAuth.setOnClickListener(v -> {
                    String[] strings = new String[2];
                    strings[0] = "进行相亲认证";
                    strings[1] = "进行信息认证";
                    Dialog.showItemDialog(activity, strings, (dialog, position) -> {
                        switch (position) {
                            case 0:
                                AuthActivity.start(activity, 2);
                                break;
                            case 1:
                                AuthActivity.start(activity, 1);
                                break;
                            default:
                                dialog.dismiss();
                                break;
                        }
                    }, dialog -> {});
                });
            }
        }
    }

    @Override
    public void getUserInfoFail(String msg) {
        Toast.show(msg);
    }

    @Override
    public void setUserInfoSuccess() {
        Toast.show("修改成功");
        finish();
    }

    @Override
    public void setUserInfoFail(String msg) {
        Toast.show(msg);
    }

    @Override
    public void uploadHeadFail() {
        Toast.show("图片上传失败");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The local file path is shown and stored, and changeHead marks it so the
                // presenter uploads the file before saving the profile.
                case PhotoPicker.REQUEST_CODE:
                    if (data != null && findMemberBean != null) {
                        ArrayList<String> photos =
                                data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                        String path = photos.get(0);
                        Log.e("onActivityResult", path);
                        GlideUtil.loadHead(activity, path, infoHead.getImg());
                        findMemberBean.setHeadImgUrlPath(path);
                        findMemberBean.setChangeHead(true);
                    }
                    break;
                // SetActivity returns the typed text under the set_result extra.
                case REQUEST_CODE_NAME:
                    if (findMemberBean == null) {
                        break;
                    }
                    infoName.setContent(data.getStringExtra("set_result"));
                    findMemberBean.setNickName(data.getStringExtra("set_result"));
                    break;
                case REQUEST_CODE_WORK:
                    infoWork.setContent(data.getStringExtra("set_result"));
                    findMemberBean.setOccupation(data.getStringExtra("set_result"));
                    break;
                default:
                    break;
            }
        }
    }
}
