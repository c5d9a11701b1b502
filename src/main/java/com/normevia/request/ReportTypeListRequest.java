package com.normevia.request;

/**
 * Request of rest/report/type/list.do; it carries no parameters.
 */
public class ReportTypeListRequest {
}
