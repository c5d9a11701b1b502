/*
 * Screen for editing or viewing the matchmaking criteria attached to a release. It always opens
 * for a result with CHOOSE_REQUEST. With no extras it starts a blank bean. With a RESULT bean it
 * fills the form from it. With a BEAN it shows the values read-only and hides the confirm button.
 * Picker listeners write each choice into bean as it is made. The description and the yes/no radio
 * pairs are read only on confirm, and the whole bean comes back as a JSON string.
 */
package com.normevia.ui.home.release.choose;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.google.gson.Gson;
import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.App;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.bean.ReleaseInfoDetailBean;
import com.normevia.bean.SystemDictionaryListBean;
import com.normevia.request.ReleaseInfoAddRequest;
import com.normevia.ui.launch.SystemModel;
import com.normevia.util.PickerViewUtil;
import com.normevia.widget.CommonEdit;
import com.normevia.widget.CommonText;

import java.util.ArrayList;
import java.util.List;

@AFI(contentViewId = R.layout.activity_choose, titleResId = R.string.choose_title)
public class ChooseActivity extends BaseActivity<ChooseContract.Presenter> implements ChooseContract.View {
    /**
     * Callers must match this code in their activity result and read the JSON string under
     * CHOOSE_RESULT.
     */
    public static final int CHOOSE_REQUEST = 3399;
    public static final String CHOOSE_RESULT = "choose_result";
    /**
     * RESULT carries an editable MatchmakingBean in; BEAN carries a MatcheBean that is only
     * displayed.
     */
    public static final String RESULT = "result";
    public static final String BEAN = "bean";

    @BindView(R.id.choose_content)
    CommonEdit chooseContent;//要求描述
    @BindView(R.id.choose_age)
    CommonText chooseAge;//年龄
    @BindView(R.id.choose_high)
    CommonText chooseHigh;//身高
    @BindView(R.id.choose_study)
    CommonText chooseStudy;//学历
    @BindView(R.id.choose_income)
    CommonText chooseIncome;//月收入
    @BindView(R.id.choose_state)
    CommonText chooseState;//婚姻状况
    @BindView(R.id.choose_area)
    CommonText chooseArea;//工作地区
    @BindView(R.id.choose_child_yes)
    RadioButton chooseChildYes;//有孩子 1
    @BindView(R.id.choose_child_no)
    RadioButton chooseChildNo;//无孩子 0
    @BindView(R.id.choose_child_def)
    RadioButton chooseChildDef;//默认 -1
    @BindView(R.id.choose_want_child_yes)
    RadioButton chooseWantChildYes;//要孩子 1
    @BindView(R.id.choose_want_child_no)
    RadioButton chooseWantChildNo;//不要孩子 0
    @BindView(R.id.choose_want_child_def)
    RadioButton chooseWantChildDef;//默认 -1
    @BindView(R.id.choose_smoke_yes)
    RadioButton chooseSmokeYes;//抽烟 1
    @BindView(R.id.choose_smoke_no)
    RadioButton chooseSmokeNo;//不抽烟 0
    @BindView(R.id.choose_smoke_def)
    RadioButton chooseSmokeDef;//默认 -1
    @BindView(R.id.choose_drink_yes)
    RadioButton chooseDrinkYes;//喝酒 1
    @BindView(R.id.choose_drink_no)
    RadioButton chooseDrinkNo;//不喝酒 0
    @BindView(R.id.choose_drink_def)
    RadioButton chooseDrinkDef;//默认 -1
    @BindView(R.id.release_dy_bt)
    Button releaseDyBt;
    /**
     * The working selection that every listener writes into; after initView finishes it is never
     * null.
     */
    ReleaseInfoAddRequest.MatchmakingBean bean;
    /**
     * Non-null only when the screen was opened with BEAN, which means read-only mode.
     */
    ReleaseInfoDetailBean.MatcheBean matche;

    /**
     * Opens with no extras, so the form starts from a fresh bean and stays editable.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ChooseActivity.class);
        activity.startActivityForResult(intent, CHOOSE_REQUEST);
    }

    /**
     * Opens read-only, showing values copied from the given match.
     */
    public static void start(AppCompatActivity activity, ReleaseInfoDetailBean.MatcheBean bean) {
        Intent intent = new Intent(activity, ChooseActivity.class);
        intent.putExtra(BEAN, bean);
        activity.startActivityForResult(intent, CHOOSE_REQUEST);
    }

    /**
     * Opens editable, filled from a selection made earlier.
     */
    public static void start(AppCompatActivity activity, ReleaseInfoAddRequest.MatchmakingBean bean) {
        Intent intent = new Intent(activity, ChooseActivity.class);
        intent.putExtra(RESULT, bean);
        activity.startActivityForResult(intent, CHOOSE_REQUEST);
    }

    @Override
    protected void initPresenter() {
        // The presenter's constructor calls setPresenter back on this activity.
        new ChoosePresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        // Local alias used inside the lambdas; the area picker reaches bean through it.
        ChooseActivity activity = this;

        chooseContent.setTitleTv("要求描述");
        chooseContent.setHint("请填写");
        chooseContent.setNoSingleLine();

        chooseAge.setTitle("年龄");
        chooseAge.setHint("不限");
        // Position 0 is the no-limit label and position i holds the number i, for 1 to 99.
        List<String> list = new ArrayList<>();
        list.add("不限");
        for (int i = 1; i < 100; i++) {
            list.add(String.valueOf(i));
        }
        chooseAge.setOnClickListener(v -> {
            PickerViewUtil.showOptionsViewToString(activity, list, list, (options1, options2, options3, v1) -> {
                // Both wheels use the same list, so picking 18 and 30 stores "18~30". Picking
                // position 0 puts the no-limit label text into the stored string.
                String txt = list.get(options1) + "~" + list.get(options2);
                chooseAge.setContent(txt);
                bean.setAge(txt);
            });
        });

        chooseHigh.setTitle("身高（cm）");
        chooseHigh.setHint("不限");
        List<String> list2 = new ArrayList<>();
        list2.add("不限");
        // Heights 120 to 249 fill positions 1 to 130. The chosen text is stored as is, including
        // the label at position 0.
        for (int i = 120; i < 250; i++) {
            list2.add(String.valueOf(i));
        }
        chooseHigh.setOnClickListener(v -> {
            PickerViewUtil.showOptionsViewString(activity, list2, (options1, options2, options3, v1) -> {
                String s = list2.get(options1);
                chooseHigh.setContentSet(s);
                bean.setHeight(s);
            });
        });

        chooseStudy.setTitle("学历");
        chooseStudy.setHint("不限");
        // Resets the app-wide App.isMeInfo flag to "0" every time this screen builds its views.
        App.isMeInfo = "0";
        chooseStudy.setOnClickListener(v -> {
            PickerViewUtil.showOptionsViewNotLimited(activity, SystemModel.getSystemDictionaryEducation(), (options1, options2, options3, v1) -> {
                // Position 0 is the no-limit row, so the dictionary index is one less: position 3
                // reads entry 2. The no-limit row clears the id to null.
                if (options1 == 0) {
                    chooseStudy.setContentSet("不限");
                    bean.setEducationId(null);
                } else {
                    SystemDictionaryListBean systemDictionaryListBean = SystemModel.getSystemDictionaryEducation().get(options1 - 1);
                    String s = systemDictionaryListBean.getShortZh();
                    chooseStudy.setContentSet(s);
                    bean.setEducationId(systemDictionaryListBean.getId());
                }
            });
        });

        chooseIncome.setTitle("月收入（元）");
        chooseIncome.setHint("不限");
        List<String> list3 = new ArrayList<>();
        list3.add("不限");
        // Adds 1000 to 99000 in steps of 1000, which gives 99 amounts after the label.
        for (int i = 1000; i < 100000; i = i + 1000) {
            list3.add(String.valueOf(i));
        }
        chooseIncome.setOnClickListener(v -> {
            PickerViewUtil.showOptionsViewString(activity, list3, (options1, options2, options3, v1) -> {
                String s = list3.get(options1);
                chooseIncome.setContentSet(s);
                bean.setIncome(s);
            });
        });

        chooseState.setTitle("婚姻状况");
        chooseState.setHint("不限");
        List<String> list4 = new ArrayList<>();
        list4.add("不限");
        list4.add("单身");
        list4.add("离异");
        list4.add("丧偶");
        chooseState.setOnClickListener(v -> {
            PickerViewUtil.showOptionsViewString(activity, list4, (options1, options2, options3, v1) -> {
                String s = list4.get(options1);
                chooseState.setContentSet(s);
                // Stores the position, not the text: 0 is no limit and 1 to 3 are the statuses in
                // list order. getChoose reads it back through the same list.
                bean.setMarriage(options1);
            });
        });

        chooseArea.setTitle("工作地区");
        chooseArea.setHint("不限");
        chooseArea.setOnClickListener(v -> {
            // Province and city codes and names are stored; both area and areaName get the city
            // name.
            PickerViewUtil.showCityViewNotArea(activity, bean1 -> {
                chooseArea.setContent(bean1.getProvince().getNameCn() + "/" + bean1.getCity().getNameCn());
                activity.bean.setProvinceId(bean1.getProvince().getCode());
                activity.bean.setProvinceName(bean1.getProvince().getNameCn());
                activity.bean.setCityId(bean1.getCity().getCode());
                activity.bean.setCityName(bean1.getCity().getNameCn());
                activity.bean.setArea(bean1.getCity().getNameCn());
                activity.bean.setAreaName(bean1.getCity().getNameCn());
            });
        });

        // Each radio pair maps yes to 1, no to 0 and neither checked to -1.
        releaseDyBt.setOnClickListener(v -> {
            bean.setContent(chooseContent.getText());
            bean.setIsChildren(chooseChildYes.isChecked() ? 1 : chooseChildNo.isChecked() ? 0 : -1);
            bean.setIsWantChildren(chooseWantChildYes.isChecked() ? 1 : chooseWantChildNo.isChecked() ? 0 : -1);
            bean.setIsSmoke(chooseSmokeYes.isChecked() ? 1 : chooseSmokeNo.isChecked() ? 0 : -1);
            bean.setIsDrink(chooseDrinkYes.isChecked() ? 1 : chooseDrinkNo.isChecked() ? 0 : -1);
            // The result goes back as a JSON string, not a serializable extra, so the caller has
            // to parse it with Gson.
            String s = new Gson().toJson(bean);
            Intent intent = new Intent();
            intent.putExtra(CHOOSE_RESULT, s);
            setResult(RESULT_OK, intent);
            finish();
        });

        // Extras are read after the listeners are set, which is fine because the listeners only
        // run on a click, and bean is assigned by then.
        matche = (ReleaseInfoDetailBean.MatcheBean) getIntent().getSerializableExtra(BEAN);
        bean = (ReleaseInfoAddRequest.MatchmakingBean) getIntent().getSerializableExtra(RESULT);
        if (bean == null) {
            bean = new ReleaseInfoAddRequest.MatchmakingBean();
        } else {
            getChoose(bean);
        }

        // Viewing an existing match request: show it read-only
        if (matche != null) {
            // A match overrides any RESULT bean. Only names are copied for the place, not province
            // or city codes.
            bean = new ReleaseInfoAddRequest.MatchmakingBean();
            bean.setContent(matche.getContent());
            bean.setAge(matche.getAge());
            bean.setHeight(matche.getHeight());
            bean.setEducationId(matche.getEducationId());
            bean.setIncome(matche.getIncome());
            bean.setMarriage(matche.getMarriage());
            bean.setAreaName(matche.getAreaName());
            bean.setCityName(matche.getCityName());
            bean.setProvinceName(matche.getProvinceName());
            bean.setIsChildren(matche.getIsChildren());
            bean.setIsDrink(matche.getIsDrink());
            bean.setIsSmoke(matche.getIsSmoke());
            bean.setIsWantChildren(matche.getIsWantChildren());
            getChoose(bean);

            // Both the wrapper and its inner EditText are disabled. With the button hidden, this
            // mode never sets RESULT_OK.
            chooseContent.setEnabled(false);
            chooseContent.getEditText().setEnabled(false);
            chooseAge.setEnabled(false);
            chooseHigh.setEnabled(false);
            chooseStudy.setEnabled(false);
            chooseIncome.setEnabled(false);
            chooseState.setEnabled(false);
            chooseArea.setEnabled(false);
            chooseChildYes.setEnabled(false);
            chooseChildNo.setEnabled(false);
            chooseWantChildYes.setEnabled(false);
            chooseWantChildNo.setEnabled(false);
            chooseSmokeYes.setEnabled(false);
            chooseSmokeNo.setEnabled(false);
            chooseDrinkYes.setEnabled(false);
            chooseDrinkNo.setEnabled(false);
            releaseDyBt.setVisibility(View.GONE);
        }
    }

    /**
     * Copies bean values into the views only, without changing bean. Null, empty and "0" values
     * show the no-limit label.
     */
    private void getChoose(ReleaseInfoAddRequest.MatchmakingBean bean) {
        if (bean.getContent() == null || bean.getContent().isEmpty()) {
            chooseContent.setHint("不限");
        } else {
            chooseContent.getEditText().setText(bean.getContent());
        }

        if (bean.getAge() == null || bean.getAge().isEmpty() || bean.getAge().equals("0")) {
            chooseAge.setContent("不限");
        } else {
            chooseAge.setContent(bean.getAge());
        }

        if (bean.getHeight() == null || bean.getHeight().isEmpty() || bean.getHeight().equals("0")) {
            chooseHigh.setContent("不限");
        } else {
            chooseHigh.setContent(bean.getHeight());
        }

        // If no dictionary entry matches the id, the education text is left unchanged.
        if (bean.getEducationId() == null || bean.getEducationId().isEmpty()) {
            chooseStudy.setContent("不限");
        } else {
            for (SystemDictionaryListBean s : SystemModel.getSystemDictionaryEducation()) {
                if (s.getId().equals(bean.getEducationId())) {
                    chooseStudy.setContent(s.getShortZh());
                    break;
                }
            }
        }

        if (bean.getIncome() == null || bean.getIncome().isEmpty() || bean.getIncome().equals("0")) {
            chooseIncome.setContent("不限");
        } else {
            chooseIncome.setContent(bean.getIncome());
        }

        // Marriage 0 leaves the hint in place. Other values index the same four-item list, so
        // anything outside 1 to 3 would throw IndexOutOfBoundsException.
        if (bean.getMarriage() != 0) {
            List<String> list4 = new ArrayList<>();
            list4.add("不限");
            list4.add("单身");
            list4.add("离异");
            list4.add("丧偶");
            chooseState.setContent(list4.get(bean.getMarriage()));
        }

        // Only the province name decides whether an area is shown; the city name is appended as it
        // is.
        if (bean.getProvinceName() == null || bean.getProvinceName().isEmpty()) {
            chooseArea.setContent("不限");
        } else {
            chooseArea.setContent(bean.getProvinceName() + "/" + bean.getCityName());
        }

        // Any value other than 1 or 0 selects the default button, and the same holds for the three
        // groups below.
        if (bean.getIsChildren() == 1) {
            chooseChildYes.setChecked(true);
        } else if (bean.getIsChildren() == 0) {
            chooseChildNo.setChecked(true);
        } else {
            chooseChildDef.setChecked(true);
        }

        if (bean.getIsWantChildren() == 1) {
            chooseWantChildYes.setChecked(true);
        } else if (bean.getIsWantChildren() == 0) {
            chooseWantChildNo.setChecked(true);
        } else {
            chooseWantChildDef.setChecked(true);
        }

        if (bean.getIsSmoke() == 1) {
            chooseSmokeYes.setChecked(true);
        } else if (bean.getIsSmoke() == 0) {
            chooseSmokeNo.setChecked(true);
        } else {
            chooseSmokeDef.setChecked(true);
        }

        if (bean.getIsDrink() == 1) {
            chooseDrinkYes.setChecked(true);
        } else if (bean.getIsDrink() == 0) {
            chooseDrinkNo.setChecked(true);
        } else {
            chooseDrinkDef.setChecked(true);
        }
    }


    @Override
    public void setPresenter(ChooseContract.Presenter presenter) {
        // Called from the ChoosePresenter constructor; it stores the presenter in the inherited
        // field.
        this.presenter = presenter;
    }
}
