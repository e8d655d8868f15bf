package com.solnenix.twowheeler.utils;

import android.text.InputFilter;
import android.widget.EditText;

import java.net.URLEncoder;
import java.util.regex.Pattern;

public class StringUtil {
    private static final Pattern SPECIAL = Pattern.compile("[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？\\\\\"\\-_\\s]");

    /**
     * Null or blank.
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.toString().trim().length() == 0;
    }

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    public static boolean isMobileNO(String mobiles) {
        return mobiles != null && mobiles.matches("1[3-9]\\d{9}");
    }

    public static boolean isMobile(String mobile) {
        return isMobileNO(mobile);
    }

    /**
     * Digits only, at least one.
     */
    public static boolean isNumber(String str) {
        return str != null && str.matches("\\d+");
    }

    /**
     * A six-digit SMS code.
     */
    public static boolean isNumber6(String str) {
        return str != null && str.matches("\\d{6}");
    }

    /**
     * An identity card number: 15 digits, or 17 digits and a digit or X.
     */
    public static boolean isCard(String card) {
        return card != null && card.matches("\\d{15}|\\d{17}[\\dXx]");
    }

    /**
     * "" for null or the text "null", otherwise the text itself.
     */
    public static String ifEmp(String str) {
        return str == null || "null".equals(str) ? "" : str;
    }

    /**
     * "0" for null, blank or "null", so the result can be parsed as a number.
     */
    public static String ifZero(String str) {
        return isEmpty(str) || "null".equals(str) ? "0" : str;
    }

    public static String nullStrToEmpty(String str) {
        return str == null ? "" : str;
    }

    /**
     * The last count characters, or the whole text when shorter; "" for null.
     */
    public static String getAfter(String str, int count) {
        if (str == null) return "";
        return str.length() <= count ? str : str.substring(str.length() - count);
    }

    /**
     * URL-encodes str as UTF-8; defaultReturn when str is empty or cannot be encoded.
     */
    public static String utf8Encode(String str, String defaultReturn) {
        if (isEmpty(str)) return defaultReturn;
        try {
            return URLEncoder.encode(str, "UTF-8");
        } catch (Exception e) {
            return defaultReturn;
        }
    }

    /**
     * Drops punctuation, symbols and spaces as they are typed; replaces the field's filters.
     */
    public static void setEditTextInhibitInputSpeChat(EditText editText) {
        InputFilter filter = (source, start, end, dest, dstart, dend) ->
                SPECIAL.matcher(source).find() ? SPECIAL.matcher(source.subSequence(start, end)).replaceAll("") : null;
        editText.setFilters(new InputFilter[]{filter});
    }
}
