/*
 * Declares an empty utility class with no members.
 */
package com.normevia.util;

public class VerificationUtil {

}
