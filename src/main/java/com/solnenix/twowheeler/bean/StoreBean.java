/*
 * Serves only as a container for the nested key and value pair type, which alone is serializable.
 */
package com.solnenix.twowheeler.bean;

import java.io.Serializable;

public class StoreBean {

    public static class BusinessPeriodResultBean implements Serializable {

        private int key;
        private String value;

        public int getKey() {
            return key;
        }

        public String getValue() {
            return value;
        }
    }
}
