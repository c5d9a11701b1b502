package com.normevia.bean;

/**
 * Data of the endpoints whose answer carries nothing the app reads (codes sent, updates, deletes,
 * marks as read); only the result code and message of the envelope matter.
 */
public class BaseBean {
}
