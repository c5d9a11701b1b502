/*
 * Keeps the session and location preferences in SPHelper, each under its own key, with beans saved
 * as Gson JSON and read back by the matching getter. The getters for city, province, user info and
 * login return a fresh empty bean when the stored string is empty or parses to null, rather than
 * null. Login state is judged only by whether the login JSON is non-empty. unLogin clears that
 * JSON and the in-memory account bean but keeps user info, city, province, location city id and
 * search history.
 */
package com.normevia.http;

import com.google.gson.Gson;
import com.normevia.bean.FindMemberAccountBean;
import com.normevia.bean.FindMemberBean;
import com.normevia.bean.LoginBean;
import com.normevia.bean.SystemCityRegionAjaxAllBean;
import com.normevia.ui.account.login.LoginActivity;
import com.normevia.util.SPHelper;

public class UserModel {

    /**
     * Each constant names one SPHelper entry; renaming one leaves values saved under the old key
     * unread.
     */
    private static final String CITY_KEY = "city_key";
    private static final String PROVINCE_KEY = "province_key";
    private static final String USER_MODEL_KEY = "user_model_key";
    private static final String USER_INFO_MODEL_KEY = "user_info_model_key";
    private static final String SEARCH_HISTORY = "search_history";

    private static final String LOCATION_CITY_ID = "location_city_id";
    /**
     * Held only in memory and never written to SPHelper, so it is empty again after the process
     * restarts, and unLogin clears it.
     */
    private static FindMemberAccountBean findMemberAccountBean;

    public static boolean isLogin() {
        boolean isLogin;
        String loginModel = SPHelper.get(USER_MODEL_KEY, "");
        if (loginModel != null && !loginModel.isEmpty()) {
            isLogin = true;
        } else {
            isLogin = false;
            // A caller that only wants to query the state also opens the login screen when logged
            // out.
            LoginActivity.start();
        }
        return isLogin;
    }

    public static void unLogin() {
        setFindMemberAccountBean(null);
        // The empty string is what isLogin and getUser treat as logged out.
        SPHelper.put(USER_MODEL_KEY, "");
    }

    public static SystemCityRegionAjaxAllBean getCity() {
        SystemCityRegionAjaxAllBean cityModel;
        String cityModelStr = SPHelper.get(CITY_KEY, "");
        if (cityModelStr != null && !cityModelStr.isEmpty()) {
            // If setCity was given null, Gson stored the text "null", which parses back to null
            // and is replaced by an empty bean here.
            cityModel = new Gson().fromJson(cityModelStr, SystemCityRegionAjaxAllBean.class);
            if (cityModel == null) {
                cityModel = new SystemCityRegionAjaxAllBean();
            }
        } else {
            cityModel = new SystemCityRegionAjaxAllBean();
        }
        return cityModel;
    }

    public static String getLocationCityId() {
        return SPHelper.get(LOCATION_CITY_ID, "");
    }

    public static void setLocationCityId(String cityId) {
        SPHelper.put(LOCATION_CITY_ID, cityId);
    }

    public static String getSearchHistory() {
        return SPHelper.get(SEARCH_HISTORY, "");
    }

    /**
     * History is kept as one opaque string whose format is left to callers.
     */
    public static void setSearchHistory(String str) {
        SPHelper.put(SEARCH_HISTORY, str);
    }

    public static SystemCityRegionAjaxAllBean getProvince() {
        SystemCityRegionAjaxAllBean provinceModel;
        String provinceModelStr = SPHelper.get(PROVINCE_KEY, "");
        if (provinceModelStr != null && !provinceModelStr.isEmpty()) {
            provinceModel = new Gson().fromJson(provinceModelStr, SystemCityRegionAjaxAllBean.class);
            if (provinceModel == null) {
                provinceModel = new SystemCityRegionAjaxAllBean();
            }
        } else {
            provinceModel = new SystemCityRegionAjaxAllBean();
        }
        return provinceModel;
    }

    public static FindMemberBean getUserInfo() {
        FindMemberBean userInfoModel;
        String userInfoModelStr = SPHelper.get(USER_INFO_MODEL_KEY, "");
        if (userInfoModelStr != null && !userInfoModelStr.isEmpty()) {
            userInfoModel = new Gson().fromJson(userInfoModelStr, FindMemberBean.class);
            if (userInfoModel == null) {
                userInfoModel = new FindMemberBean();
            }
        } else {
            userInfoModel = new FindMemberBean();
        }
        return userInfoModel;
    }

    public static LoginBean getUser() {
        LoginBean loginModel;
        String loginModelStr = SPHelper.get(USER_MODEL_KEY, "");
        if (loginModelStr != null && !loginModelStr.isEmpty()) {
            loginModel = new Gson().fromJson(loginModelStr, LoginBean.class);
            if (loginModel == null) {
                loginModel = new LoginBean();
            }
        } else {
            loginModel = new LoginBean();
        }
        return loginModel;
    }

    public static void setUserInfo(FindMemberBean userInfoModel) {
        SPHelper.put(USER_INFO_MODEL_KEY, new Gson().toJson(userInfoModel));
    }

    public static void setCity(SystemCityRegionAjaxAllBean model) {
        SPHelper.put(CITY_KEY, new Gson().toJson(model));
    }

    public static void setProvince(SystemCityRegionAjaxAllBean model) {
        SPHelper.put(PROVINCE_KEY, new Gson().toJson(model));
    }

    public static void setUser(LoginBean loginModel) {
        // Any non-empty JSON, including the "null" written for a null argument, makes isLogin
        // return true; unLogin is what clears it.
        SPHelper.put(USER_MODEL_KEY, new Gson().toJson(loginModel));
    }

    public static FindMemberAccountBean getFindMemberAccountBean() {
        // When unset, each call returns a new empty bean, so changes made to it are not kept.
        return findMemberAccountBean == null ? new FindMemberAccountBean() : findMemberAccountBean;
    }

    public static void setFindMemberAccountBean(FindMemberAccountBean findMemberAccountBean) {
        UserModel.findMemberAccountBean = findMemberAccountBean;
    }
}
