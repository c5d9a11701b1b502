package com.normevia.bean;

/**
 * Data of rest/dynamic/info/add.do (new dynamic post). The app reads nothing from it.
 */
public class DynamicInfoAddBean {
}
