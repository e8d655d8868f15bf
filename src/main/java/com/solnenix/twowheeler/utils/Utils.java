package com.solnenix.twowheeler.utils;

public class Utils {
    private static final String[] WEEK = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * A store QR code holds the bare store id: letters, digits and dashes, no link.
     */
    public static boolean isStoreId(String value) {
        return value != null && value.matches("[A-Za-z0-9-]{1,64}");
    }

    /**
     * Opening days given as weekday numbers, 1 (Monday) to 7, separated by commas, as names:
     * "1,3,5" gives "周一、周三、周五". Other parts are left as they are.
     */
    public static String getBusinessPeriod(String value) {
        if (value == null) return "";
        StringBuilder sb = new StringBuilder();
        for (String part : value.split("[,，]")) {
            String p = part.trim();
            if (p.isEmpty()) continue;
            if (sb.length() > 0) sb.append("、");
            sb.append(p.matches("[1-7]") ? WEEK[Integer.parseInt(p) - 1] : p);
        }
        return sb.toString();
    }

    /**
     * The whole number in text like "12" or "12.6" (12); 0 for text that is no number.
     */
    public static int string2int(String value) {
        try {
            return (int) Double.parseDouble(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
