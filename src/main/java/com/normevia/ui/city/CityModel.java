/*
 * Holds the province, city and area lists loaded from the asset files province.json, city.json and
 * area.json, shared through static fields and static getters. The singleton instance exists only
 * to run init, which reads and parses the three files in turn on a new thread, so each getter
 * returns null until its file has been parsed. The fields are volatile so lists assigned by the
 * loader thread become visible to the UI thread.
 */
package com.normevia.ui.city;

import android.content.Context;

import com.google.gson.Gson;
import com.normevia.bean.SystemCityRegionAjaxAllBean;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.List;

public class CityModel {

    private static volatile List<SystemCityRegionAjaxAllBean> province;
    private static volatile List<SystemCityRegionAjaxAllBean> city;
    private static volatile List<SystemCityRegionAjaxAllBean> area;

    /**
     * Double-checked singleton; volatile makes the fully built instance visible to other threads.
     */
    private static volatile CityModel instance;

    public static CityModel getInstance() {
        if (instance == null) {
            synchronized (CityModel.class) {
                if (instance == null)
                    instance = new CityModel();
            }
        }
        return instance;
    }

    private CityModel(){
    }

    public void init(Context context){
        // Loading is not awaited; callers may see provinces loaded while cities and areas are
        // still null.
        new Thread(() -> {
            String provinceJson = getFromAssets(context, "province.json");
            // Gson fills CityBean's data field from the JSON member named data.
            province = new Gson().fromJson(provinceJson, CityBean.class).data;
            String cityJson = getFromAssets(context, "city.json");
            city = new Gson().fromJson(cityJson, CityBean.class).data;
            String areaJson = getFromAssets(context, "area.json");
            area = new Gson().fromJson(areaJson, CityBean.class).data;
        }).start();
    }

    public static List<SystemCityRegionAjaxAllBean> getProvince() {
        return province;
    }

    public static List<SystemCityRegionAjaxAllBean> getCity() {
        return city;
    }

    /**
     * Linear lookup of a city's Chinese name by code; an empty string is returned when cities are
     * not loaded or no code matches.
     */
    public static String getCityName(String code){
        if (city != null){
            for (SystemCityRegionAjaxAllBean bean : city){
                if (bean.getCode().equals(code))
                    return bean.getNameCn();
            }
        }
        return "";
    }

    public static List<SystemCityRegionAjaxAllBean> getArea() {
        return area;
    }

    /**
     * Joins all lines with no separators; if the asset cannot be read, the exception is printed
     * and null is returned.
     */
    private String getFromAssets(Context context, String filename){
        try (InputStreamReader inputReader = new InputStreamReader(context.getResources().getAssets().open(filename));
             BufferedReader bufReader = new BufferedReader(inputReader)) {
            String line;
            StringBuilder Result = new StringBuilder();
            while ((line = bufReader.readLine()) != null) {
                Result.append(line);
            }
            return Result.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Wrapper matching the JSON top level; only its data field is read.
     */
    private class CityBean {
        private List<SystemCityRegionAjaxAllBean> data;

        private CityBean(List<SystemCityRegionAjaxAllBean> data) {
            this.data = data;
        }
    }
}
