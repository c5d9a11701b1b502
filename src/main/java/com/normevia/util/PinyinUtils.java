package com.normevia.util;

/**
 * Index letters of the city list, taken from the cities' pinyin names.
 */
public class PinyinUtils {

    /**
     * The first letter of the pinyin name in upper case ("beijing" gives "B"), or "#" when the
     * name is empty or does not start with a Latin letter.
     */
    public static String getFirstLetter(String pinyin) {
        if (pinyin == null || pinyin.isEmpty()) {
            return "#";
        }
        char c = Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
