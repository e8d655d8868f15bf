package com.solnenix.twowheeler.utils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * p: has a value; n: the opposite. Null, false, blank text, the text "null", and empty
 * collections, maps, arrays, JSONObjects and JSONArrays have no value; any other object has one.
 */
public class Judge {

    public static boolean p(Object o) {
        return !n(o);
    }

    public static boolean n(Object o) {
        if (o == null) return true;
        if (o instanceof Boolean) return !(Boolean) o;
        if (o instanceof CharSequence) {
            String s = o.toString().trim();
            return s.isEmpty() || "null".equals(s);
        }
        if (o instanceof Collection) return ((Collection<?>) o).isEmpty();
        if (o instanceof Map) return ((Map<?, ?>) o).isEmpty();
        if (o instanceof JSONObject) return ((JSONObject) o).length() == 0;
        if (o instanceof JSONArray) return ((JSONArray) o).length() == 0;
        if (o.getClass().isArray()) return Array.getLength(o) == 0;
        return false;
    }
}
