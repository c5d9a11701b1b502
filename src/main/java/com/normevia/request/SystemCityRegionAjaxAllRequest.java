package com.normevia.request;

/**
 * Request of admin/systemCityRegionAjaxAll.do. No caller builds one, so it carries no parameters.
 */
public class SystemCityRegionAjaxAllRequest {
}
