/*
 * Edits the requirement part of a release as a form of pickers and a text field, and returns it as
 * JSON to the activity that opened it for result. Launched with an add-request bean, it pre-fills
 * the form and stays editable. Launched with a detail bean, it copies that into a fresh
 * add-request bean, pre-fills the form, disables every field and hides the submit button, so the
 * screen only displays the requirement. Each picker callback writes both the shown text and the
 * matching field of bean. The submit button copies age and occupation from their widgets before
 * serializing bean with Gson.
 */
package com.normevia.ui.home.release.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.google.gson.Gson;
import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.App;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.bean.PeerageInfoListBean;
import com.normevia.bean.ReleaseInfoDetailBean;
import com.normevia.bean.SystemDictionaryListBean;
import com.normevia.request.ReleaseInfoAddRequest;
import com.normevia.ui.launch.SystemModel;
import com.normevia.util.PickerViewUtil;
import com.normevia.widget.CommonEdit;
import com.normevia.widget.CommonText;

import java.util.ArrayList;
import java.util.List;

@AFI(
        contentViewId = R.layout.activity_release_order,
        titleResId = R.string.release_order_title)
public class OrderActivity extends BaseActivity<OrderContract.Presenter> implements OrderContract.View {

    /**
     * Extra key for an editable ReleaseInfoAddRequest.RequirementBean passed in by start.
     */
    public static final String RESULT = "result";
    /**
     * Extra key for a ReleaseInfoDetailBean.RequirementBean that opens the form read-only.
     */
    public static final String BEAN = "bean";
    /**
     * Request code passed to startActivityForResult by all three start overloads.
     */
    public static final int ORDER_REQUEST = 3398;
    /**
     * Result extra key holding the Gson JSON of bean.
     */
    public static final String ORDER_RESULT = "order_result";

    @BindView(R.id.order_level)
    CommonText orderLevel;
    @BindView(R.id.order_sex)
    CommonText orderSex;
    @BindView(R.id.order_area)
    CommonText orderArea;
    @BindView(R.id.order_study)
    CommonText orderStudy;
    @BindView(R.id.order_job)
    CommonEdit orderJob;
    @BindView(R.id.release_dy_bt)
    Button releaseDyBt;
    @BindView(R.id.order_auth)
    CommonText orderAuth;
    @BindView(R.id.order_age)
    CommonText orderAge;

    /**
     * Working requirement that the pickers change and submit serializes; initView creates an empty
     * one when no extra supplies it, so it is set before any click can reach a listener.
     */
    ReleaseInfoAddRequest.RequirementBean bean;
    /**
     * Detail bean from the BEAN extra; when present it overrides any bean from the RESULT extra.
     */
    ReleaseInfoDetailBean.RequirementBean requirementBean;

    /**
     * Opens an empty, editable form.
     */
    public static void start(Activity activity) {
        activity.startActivityForResult(new Intent(activity, OrderActivity.class), ORDER_REQUEST);
    }

    /**
     * Opens an editable form pre-filled from bean, which initView reads back with
     * getSerializableExtra.
     */
    public static void start(Activity activity, ReleaseInfoAddRequest.RequirementBean bean) {
        Intent intent = new Intent(activity, OrderActivity.class);
        intent.putExtra(RESULT, bean);
        activity.startActivityForResult(intent, ORDER_REQUEST);
    }

    /**
     * Opens a read-only view of an existing requirement.
     */
    public static void start(Activity activity, ReleaseInfoDetailBean.RequirementBean bean) {
        Intent intent = new Intent(activity, OrderActivity.class);
        intent.putExtra(BEAN, bean);
        activity.startActivityForResult(intent, ORDER_REQUEST);
    }

    @Override
    protected void initPresenter() {
        // The presenter's constructor calls setPresenter on this view, so nothing needs to be
        // assigned here.
        new OrderPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Captured for the listener lambdas, which read activity.bean only when clicked; that is
        // why bean can be assigned further down, after the listeners are set.
        OrderActivity activity = this;
        orderJob.setTitleTv("职业");
        orderJob.setHint("写请填");

        // 爵位
        orderLevel.setTitle("爵位");
        orderLevel.setHint("不限");
        // Option 0 is the unrestricted entry, so picker index n maps to peerage n-1; for example,
        // index 2 selects peerageInfoListBeans.get(1).
        List<String> jueWiOption = new ArrayList<>();
        jueWiOption.add("不限");
        // Options come from the list SystemModel holds at this moment, which PeerageInfoListModel
        // fills when its request succeeds.
        List<PeerageInfoListBean> peerageInfoListBeans = SystemModel.getPeerageInfoListBeans();
        for (PeerageInfoListBean peerageInfoListBean : peerageInfoListBeans) {
            jueWiOption.add(peerageInfoListBean.getName());
        }
        orderLevel.setOnClickListener(v -> PickerViewUtil.showOptionsViewString(activity, jueWiOption, (options1, option2, options3, v1) -> {
            // Unrestricted clears the id so that no peerage is set, but keeps "不限" as the peerage
            // label.
            if (options1==0){
                activity.bean.setPeerageId(null);
                activity.bean.setPeerage("不限");
                activity.orderLevel.setContent("不限");
            }else {
                PeerageInfoListBean peerageInfoListBean = peerageInfoListBeans.get(options1-1);
                activity.orderLevel.setContent(peerageInfoListBean.getName());
                activity.bean.setPeerageId(peerageInfoListBean.getId());
                activity.bean.setPeerage(peerageInfoListBean.getName());
            }
        }));

        // 年龄
        orderAge.setTitle("年龄");
        // Both age lists are identical: index 0 is unrestricted and index i is age i for 1 to 99,
        // giving 100 options. The chosen range is read back through getChooseTo on submit.
        List<String> orderAges1 = new ArrayList<>();
        orderAges1.add("不限");
        for (int i = 1; i < 100; i++) {
            orderAges1.add(String.valueOf(i));
        }
        List<String> orderAges2 = new ArrayList<>();
        orderAges2.add("不限");
        for (int i = 1; i < 100; i++) {
            orderAges2.add(String.valueOf(i));
        }
        orderAge.setChooseTo(orderAges1, orderAges2);

        // 性别
        orderSex.setTitle("性别");
        orderSex.setHint("不限");
        List<String> sexOption = new ArrayList<>();
        sexOption.add("不限");
        sexOption.add("男");
        sexOption.add("女");
        orderSex.setOnClickListener(v -> PickerViewUtil.showOptionsViewString(activity, sexOption, (options1, options2, options3, v1) -> {
            // The picker index is stored directly as the sex code: 0 unrestricted, 1 male, 2
            // female, matching the decoding in getOrder.
            activity.orderSex.setContent(sexOption.get(options1));
            activity.bean.setSex(options1);
        }));

        // 认证
        orderAuth.setTitle("认证");
        orderAuth.setHint("不限");
        List<String> authOption = new ArrayList<>();
        authOption.add("不限");
        authOption.add("否");
        authOption.add("是");
        orderAuth.setOnClickListener(v -> PickerViewUtil.showOptionsViewString(activity, authOption, (options1, options2, options3, v1) -> {
            activity.orderAuth.setContent(authOption.get(options1));
            // Unrestricted clears isAuth. Otherwise index 1 ("否") stores "0" and index 2 ("是")
            // stores "1", the same strings getOrder decodes.
            if (options1 == 0) {
                activity.bean.setIsAuth(null);
            } else {
                activity.bean.setIsAuth((options1 - 1) + "");
            }
        }));

        // 学历
        orderStudy.setTitle("学历");
        orderStudy.setHint("不限");
        // Sets the app-wide isMeInfo flag to "0" whenever this form is built.
        App.isMeInfo = "0";
        orderStudy.setOnClickListener(v -> PickerViewUtil.showOptionsView(activity, SystemModel.getSystemDictionaryEducation(), (options1, options2, options3, v1) -> {
            // Index 0 clears both education fields. Any other index reads entry options1-1 of the
            // same dictionary list, so options1 = 2 uses entry 1 and stores its short name as the
            // education label.
            if (options1 == 0) {
                activity.orderStudy.setContentSet("不限");
                activity.bean.setEducationId(null);
                activity.bean.setEducation(null);
            } else {
                SystemDictionaryListBean systemDictionaryListBean = SystemModel.getSystemDictionaryEducation().get(options1 - 1);
                String content = systemDictionaryListBean.getShortZh();
                activity.orderStudy.setContentSet(content);
                activity.bean.setEducationId(systemDictionaryListBean.getId());
                activity.bean.setEducation(content);
            }
        }));


        // 工作地区
        orderArea.setTitle("工作地区");
        orderArea.setHint("不限");
        // The picker yields only a province and a city; both codes and names are stored, and area
        // takes the city name, the same rule the detail copy below follows.
        orderArea.setOnClickListener(v -> PickerViewUtil.showCityViewNotArea(activity, cityListBean -> {
            activity.orderArea.setContent(cityListBean.getProvince().getNameCn() + "/" + cityListBean.getCity().getNameCn());
            activity.bean.setProvinceId(cityListBean.getProvince().getCode());
            activity.bean.setProvinceName(cityListBean.getProvince().getNameCn());
            activity.bean.setCityId(cityListBean.getCity().getCode());
            activity.bean.setCityName(cityListBean.getCity().getNameCn());
            activity.bean.setArea(cityListBean.getCity().getNameCn());
        }));

        // Age and occupation live only in their widgets, so they are copied into bean here, before
        // bean is serialized and returned with RESULT_OK.
        releaseDyBt.setOnClickListener(v -> {
            activity.bean.setAge(activity.orderAge.getChooseTo());
            String job = activity.orderJob.getText();
            activity.bean.setOccupation(job);
            Gson gson = new Gson();
            String resultString = gson.toJson(activity.bean);
            Intent i = new Intent();
            i.putExtra(OrderActivity.ORDER_RESULT, resultString);
            activity.setResult(RESULT_OK, i);
            activity.finish();
        });


        // Both extras are read. A RESULT bean becomes the working bean and pre-fills the form;
        // otherwise a blank bean is created.
        bean = (ReleaseInfoAddRequest.RequirementBean) getIntent().getSerializableExtra(RESULT);
        requirementBean = (ReleaseInfoDetailBean.RequirementBean) getIntent().getSerializableExtra(BEAN);
        if (bean == null) {
            bean = new ReleaseInfoAddRequest.RequirementBean();
        }else {
            getOrder(bean);
        }
        // A detail bean takes precedence and replaces bean with a field-by-field copy: the
        // education name goes into education, and the city name also fills area. The form is then
        // filled and locked.
        if (requirementBean != null){
            bean = new ReleaseInfoAddRequest.RequirementBean();
            bean.setIsAuth(requirementBean.getIsAuth());
            bean.setPeerageId(requirementBean.getPeerageId());
            bean.setSex(requirementBean.getSex());
            bean.setAge(requirementBean.getAge());
            bean.setEducation(requirementBean.getEducationName());
            bean.setEducationId(requirementBean.getEducationId());
            bean.setOccupation(requirementBean.getOccupation());
            bean.setProvinceId(requirementBean.getProvinceId());
            bean.setProvinceName(requirementBean.getProvinceName());
            bean.setCityId(requirementBean.getCityId());
            bean.setCityName(requirementBean.getCityName());
            bean.setArea(requirementBean.getCityName());
            getOrder(bean);
            // All inputs, including the inner EditText of orderJob, are disabled and the submit
            // button is removed, so the screen only displays the requirement.
            orderAuth.setEnabled(false);
            orderLevel.setEnabled(false);
            orderSex.setEnabled(false);
            orderAge.setEnabled(false);
            orderArea.setEnabled(false);
            orderStudy.setEnabled(false);
            orderJob.setEnabled(false);
            orderJob.getEditText().setEnabled(false);
            releaseDyBt.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the widgets from a requirement bean without changing it, reversing the encodings
     * chosen in the picker callbacks.
     */
    private void getOrder(ReleaseInfoAddRequest.RequirementBean bean) {
        // 认证
        if (bean.getIsAuth()==null || bean.getIsAuth().isEmpty()){
            orderAuth.setContent("不限");
        }else if (bean.getIsAuth().equals("1")){
            orderAuth.setContent("是");
        }else if (bean.getIsAuth().equals("0")){
            orderAuth.setContent("否");
        }

        // 爵位
        orderLevel.setContent("不限");
        // Peerage text stays unrestricted unless the id matches an entry in the current
        // SystemModel list, so an id missing from that list also shows as unrestricted.
        if (bean.getPeerageId()!=null && !bean.getPeerageId().isEmpty()){
            for (PeerageInfoListBean peerageInfoListBean : SystemModel.getPeerageInfoListBeans()) {
                if (peerageInfoListBean.getId().equals(bean.getPeerageId())){
                    orderLevel.setContent(peerageInfoListBean.getName());
                }
            }
        }

        // 性别
        if (bean.getSex() == 0) {
            orderSex.setContent("不限");
        } else if (bean.getSex() == 1) {
            orderSex.setContent("男");
        } else {
            orderSex.setContent("女");
        }

        // 年龄
        orderAge.setChooseContent(bean.getAge());

        // 地区
        if (bean.getProvinceName() != null) {
            orderArea.setContent(bean.getProvinceName() + "/" + bean.getCityName());
        } else {
            orderArea.setContent("不限");
        }

        // 学历
        if (bean.getEducationId() != null) {
            orderStudy.setContent(bean.getEducation());
        } else {
            orderStudy.setContent("不限");
        }
        // 职业
        orderJob.getEditText().setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        // A null or empty occupation is shown as the hint "不限" in the edit box.
        if (bean.getOccupation() != null) {
            if (bean.getOccupation().equals("")) {
                orderJob.getEditText().setHint("不限");
            } else {
                orderJob.getEditText().setText(bean.getOccupation());
            }
        } else {
            orderJob.getEditText().setHint("不限");
        }
    }

    /**
     * Called from the presenter's constructor; stores the presenter in the base class field.
     */
    @Override
    public void setPresenter(OrderContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
