/*
 * Loads a three-level province, city and area tree from six JSON assets on a background thread
 * into static lists, then uses those lists to show linked region pickers that hand back region
 * beans. Each level has a label list, shown on the wheels, and a bean list indexed the same way,
 * from which the select callbacks pick the chosen beans by wheel position. The region pickers need
 * initCity to have run and finished, and they quietly do nothing before that. The remaining
 * methods show single- or two-column option pickers and date or time pickers, all with the same
 * Chinese button texts and primary-colour buttons.
 */
package com.normevia.util;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;
import com.normevia.R;
import com.normevia.base.App;
import com.normevia.bean.SystemCityRegionAjaxAllBean;
import com.normevia.bean.SystemDictionaryListBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PickerViewUtil {

    /**
     * Labels for the first wheel; provinceResult, city, cityResult, area and areaResult follow the
     * same nesting, and every label list must line up element for element with its bean list,
     * because the callbacks index the bean lists with positions from the label wheels.
     */
    private static volatile List<String> province;
    private static volatile List<SystemCityRegionAjaxAllBean> provinceResult;
    private static volatile List<List<String>> city;
    private static volatile List<List<SystemCityRegionAjaxAllBean>> cityResult;
    private static volatile List<List<List<String>>> area;
    private static volatile List<List<List<SystemCityRegionAjaxAllBean>>> areaResult;

    /**
     * 初始化城市
     */
    public static void initCity() {
        // Parsing runs on a new thread, and each field stays null until its assignment is reached,
        // in the order written. The city pickers do nothing while their label or bean lists are null.
        new Thread(() -> {
            Gson gson = new Gson();
            //区域
            ProvinceString provinceString = gson.fromJson(getFromAssets(App.app, "province_string.json"), ProvinceString.class);
            // If an asset cannot be read, getFromAssets returns null, Gson returns null for a null
            // string, and the data access here throws, ending the thread with this field and all
            // later ones still null.
            province = provinceString.data;
            ProvinceBean provinceBean = gson.fromJson(getFromAssets(App.app, "province_bean.json"), ProvinceBean.class);
            provinceResult = provinceBean.data;
            CityString cityString = gson.fromJson(getFromAssets(App.app, "city_string.json"), CityString.class);
            city = cityString.data;
            CityBean cityBean = gson.fromJson(getFromAssets(App.app, "city_bean.json"), CityBean.class);
            cityResult = cityBean.data;
            AreaString areaString = gson.fromJson(getFromAssets(App.app, "area_string.json"), AreaString.class);
            area = areaString.data;
            AreaBean areaBean = gson.fromJson(getFromAssets(App.app, "area_bean.json"), AreaBean.class);
            areaResult = areaBean.data;
        }).start();
    }

    /**
     * 区域选择器
     *
     * @param activity Activity
     */
    @SuppressWarnings("unused")
    public static void showCityView(@NonNull Activity activity, @NonNull CitySelectListener citySelectListener) {
        // Returns without showing a picker or calling the listener if initCity has not yet filled
        // the label and bean lists.
        if (province == null || city == null || area == null) return;
        // The bean lists are checked as well because the callback below indexes them directly.
        if (provinceResult == null || cityResult == null || areaResult == null) return;

        // options1, options2 and options3 are the selected positions on the province, city and
        // area wheels.
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(activity, (options1, options2, options3, v) -> {
            CitySelectResult citySelectResult = new CitySelectResult();
            citySelectResult.setProvince(provinceResult.get(options1));
            citySelectResult.setCity(cityResult.get(options1).get(options2));
            // The area is looked up except when the first wheel is at index 9 and the second is
            // not at index 7; for example 9 and 3 leave the area null, while 9 and 7 or 4 and 3
            // set it.
            if (options1 != 9 || options2 == 7) {
                citySelectResult.setArea(areaResult.get(options1).get(options2).get(options3));
            }
            citySelectListener.select(citySelectResult);
        }).setCancelText("取消").setSubmitText("确认").setOutSideCancelable(true)
                .setSubmitColor(activity.getResources().getColor(R.color.colorPrimary))
                .setCancelColor(activity.getResources().getColor(R.color.colorPrimary))
                .isDialog(false)
                .setSelectOptions(0)
                .build();
        // Linked picker: city.get(i) lists the cities of province i and area.get(i).get(j) the
        // areas of city j in that province.
        pvCustomOptions.setPicker(province, city, area);
        pvCustomOptions.show();
    }

    /**
     * 区域选择器
     *
     * @param activity Activity
     */
    @SuppressWarnings("unused")
    public static void showCityViewNotArea(@NonNull Activity activity, @NonNull CitySelectListener citySelectListener) {
        // Only the first two levels are needed, and initCity assigns them before the area lists,
        // so this picker can open while the area data is still loading.
        if (province == null || city == null) return;
        if (provinceResult == null || cityResult == null) return;

        // The third wheel position is ignored, and the result's area stays null.
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(activity, (options1, options2, options3, v) -> {
            CitySelectResult citySelectResult = new CitySelectResult();
            citySelectResult.setProvince(provinceResult.get(options1));
            citySelectResult.setCity(cityResult.get(options1).get(options2));
            citySelectListener.select(citySelectResult);
        }).setCancelText("取消").setSubmitText("确认").setOutSideCancelable(true)
                .setSubmitColor(activity.getResources().getColor(R.color.colorPrimary))
                .setCancelColor(activity.getResources().getColor(R.color.colorPrimary))
                .isDialog(false)
                .setSelectOptions(0)
                .build();
        pvCustomOptions.setPicker(province, city);
        pvCustomOptions.show();
    }

    /**
     * 自定义选择器
     *
     * @param context Context
     */
    @SuppressWarnings("unused")
    public static void showOptionsView(@NonNull Context context, List<SystemDictionaryListBean> list,
                                       @NonNull OnOptionsSelectListener onOptionsSelectListener) {
        // An empty or null list returns without showing anything.
        if (list == null || list.size() == 0) return;
        List<String> strings = new ArrayList<>();
        // When App.isMeInfo is "0", a "不限" entry takes position 0 and every bean moves down one
        // place, so with three beans the picker shows four rows and bean k sits at position k + 1;
        // the listener gets raw positions and must allow for this shift.
        if (App.isMeInfo != null && App.isMeInfo.equals("0")) {
            strings.add("不限");
        }
        for (SystemDictionaryListBean bean : list) {
            strings.add(bean.getShortZh());
        }

        showOptionsViewString(context, strings, onOptionsSelectListener);
    }

    /**
     * 自定义选择器
     *
     * @param context Context
     */
    @SuppressWarnings("unused")
    public static void showOptionsViewNotLimited(@NonNull Context context, List<SystemDictionaryListBean> list,
                                                 @NonNull OnOptionsSelectListener onOptionsSelectListener) {
        // Builds exactly the same list as showOptionsView, including the "不限" entry under the same
        // condition.
        if (list == null || list.size() == 0) return;
        List<String> strings = new ArrayList<>();
        if (App.isMeInfo != null && App.isMeInfo.equals("0")) {
            strings.add("不限");
        }
        for (SystemDictionaryListBean bean : list) {
            strings.add(bean.getShortZh());
        }

        showOptionsViewString(context, strings, onOptionsSelectListener);
    }

    /**
     * 自定义选择器
     *
     * @param context Context
     */
    @SuppressWarnings("unused")
    public static void showOptionsViewString(@NonNull Context context, List<String> list,
                                             @NonNull OnOptionsSelectListener onOptionsSelectListener) {
        if (list == null || list.size() == 0) return;

        // The caller's listener receives the selected position straight from the picker, with no
        // mapping back to list items.
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(context, onOptionsSelectListener)
                .setCancelText("取消").setSubmitText("确认").setOutSideCancelable(true)
                .setSubmitColor(context.getResources().getColor(R.color.colorPrimary))
                .setCancelColor(context.getResources().getColor(R.color.colorPrimary))
                .isDialog(false)
                .build();

        pvCustomOptions.setPicker(list);
        pvCustomOptions.show();
    }

    /**
     * 自定义选择器
     *
     * @param context Context
     */
    @SuppressWarnings("unused")
    public static void showOptionsViewToString(@NonNull Context context, List<String> list, List<String> list2,
                                               @NonNull OnOptionsSelectListener onOptionsSelectListener) {
        // Both columns must have at least one entry, or nothing is shown.
        if (list == null || list.size() == 0 || list2 == null || list2.size() == 0) return;

        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(context, onOptionsSelectListener)
                .setCancelText("取消").setSubmitText("确认").setOutSideCancelable(true)
                .setSubmitColor(context.getResources().getColor(R.color.colorPrimary))
                .setCancelColor(context.getResources().getColor(R.color.colorPrimary))
                .isDialog(false)
                .build();

        // Shows two columns built from the two lists, with no third column.
        pvCustomOptions.setNPicker(list, list2, null);
        pvCustomOptions.show();
    }

    /**
     * 时间选择器
     *
     * @param context Context
     */
    public static void showOptionsViewTime(@NonNull Context context, @NonNull OnTimeSelectListener onTimeSelectListener) {
        // now marks the earliest selectable moment, since the range below starts at it and has no
        // upper bound.
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        // Year, month, day, hour and minute wheels are shown and the seconds wheel is hidden, and
        // the picker opens at the current time.
        new TimePickerBuilder(context, onTimeSelectListener)
                .setCancelText("取消").setSubmitText("确认")
                .setType(new boolean[]{true, true, true, true, true, false}).setOutSideCancelable(true)
                .setSubmitColor(context.getResources().getColor(R.color.colorPrimary))
                .setCancelColor(context.getResources().getColor(R.color.colorPrimary))
                .isDialog(false)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setDate(Calendar.getInstance())
                .setRangDate(now, null)
                .build().show();
    }

    /**
     * 时间选择器 生日选择时用到
     *
     * @param context Context
     */
    public static void showOptionsViewAge(@NonNull Context context, @NonNull OnTimeSelectListener onTimeSelectListener) {
        // Only the year, month and day wheels are shown, and the range ends at now, so no future
        // birth date can be picked.
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        new TimePickerBuilder(context, onTimeSelectListener)
                .setTitleText("选择出生年月日").setCancelText("取消").setSubmitText("确认")
                .setType(new boolean[]{true, true, true, false, false, false}).setOutSideCancelable(true)
                .setSubmitColor(context.getResources().getColor(R.color.colorPrimary))
                .setCancelColor(context.getResources().getColor(R.color.colorPrimary))
                .isDialog(false)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setDate(Calendar.getInstance())
                .setRangDate(null, now)
                .build().show();
    }

    /**
     * 时间选择器
     *
     * @param context Context
     */
    public static void showOptionsViewTime(@NonNull Context context, @NonNull OnTimeSelectListener onTimeSelectListener, boolean isHour) {
        // isHour shows or hides the hour, minute and second wheels together; unlike the
        // two-argument overload, the range ends at now instead of starting there, so only past or
        // present times can be chosen.
        Calendar now = Calendar.getInstance();
        now.setTime(new Date());
        new TimePickerBuilder(context, onTimeSelectListener)
                .setCancelText("取消").setSubmitText("确认")
                .setType(new boolean[]{true, true, true, isHour, isHour, isHour}).setOutSideCancelable(true)
                .setSubmitColor(context.getResources().getColor(R.color.colorPrimary))
                .setCancelColor(context.getResources().getColor(R.color.colorPrimary))
                .isDialog(false)
                .setLabel("年", "月", "日", "时", "分", "秒")
                .setDate(Calendar.getInstance())
                .setRangDate(null, now)
                .build().show();
    }

    /**
     * 将Assets中的json文件读取为字符串
     *
     * @param context  上下文
     * @param fileName json文件名
     * @return 返回json字符串
     */
    public static String getFromAssets(Context context, String fileName) {
        // Reads with the platform default charset, which is UTF-8 on Android; try-with-resources
        // closes both readers on success and on failure.
        try (InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(fileName));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line;
            StringBuilder Result = new StringBuilder();
            while ((line = bufReader.readLine()) != null) Result.append(line);
            return Result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Bean类：解析省 的json字符串
     */
    public static class ProvinceString {
        /**
         * Gson fills this from the top-level "data" key of the asset; the string wrappers hold
         * wheel labels nested one, two and three lists deep for the three levels.
         */
        public List<String> data;
    }

    /**
     * Bean类：解析市 的json字符串
     */
    public static class CityString {
        public List<List<String>> data;
    }

    /**
     * Bean类：解析区 的json字符串
     */
    public static class AreaString {
        public List<List<List<String>>> data;
    }

    /**
     * Bean类：解析省 的json字符串
     */
    public static class ProvinceBean {
        /**
         * Same "data" layout as the string wrappers, but holding region beans, which the callbacks
         * return in place of labels.
         */
        public List<SystemCityRegionAjaxAllBean> data;
    }

    /**
     * Bean类：解析市 的json字符串
     */
    public static class CityBean {
        public List<List<SystemCityRegionAjaxAllBean>> data;
    }

    /**
     * Bean类：解析区 的json字符串
     */
    public static class AreaBean {
        public List<List<List<SystemCityRegionAjaxAllBean>>> data;
    }

    /**
     * 三级城市选择结果
     */
    public static class CitySelectResult {
        private SystemCityRegionAjaxAllBean province;
        private SystemCityRegionAjaxAllBean city;
        /**
         * Stays null for results from showCityViewNotArea and for the index case that showCityView
         * skips.
         */
        private SystemCityRegionAjaxAllBean area;

        public SystemCityRegionAjaxAllBean getProvince() {
            return province;
        }

        void setProvince(SystemCityRegionAjaxAllBean province) {
            this.province = province;
        }

        public SystemCityRegionAjaxAllBean getCity() {
            return city;
        }

        public void setCity(SystemCityRegionAjaxAllBean city) {
            this.city = city;
        }

        public SystemCityRegionAjaxAllBean getArea() {
            return area;
        }

        void setArea(SystemCityRegionAjaxAllBean area) {
            this.area = area;
        }
    }

    /**
     * 三级城市选择监听器
     */
    public interface CitySelectListener {
        /**
         * Called once each time a region picker is confirmed, with beans taken from the bean lists
         * at the selected positions.
         */
        void select(CitySelectResult citySelectResult);
    }
}
