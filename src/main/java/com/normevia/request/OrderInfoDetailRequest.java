package com.normevia.request;

/**
 * Request of rest/order/info/detail.do. No caller builds one, so it carries no parameters.
 */
public class OrderInfoDetailRequest {
}
