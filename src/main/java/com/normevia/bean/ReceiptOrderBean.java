/*
 * Declares an empty class with no fields, methods or constructors beyond the default.
 */
package com.normevia.bean;

public class ReceiptOrderBean {
}
