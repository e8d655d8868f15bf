/*
 * Holds a status int and a list of merchant and store id pairs, each with a default-store flag;
 * the getter isIsDefaultStore follows from the field name isDefaultStore.
 */
package com.solnenix.twowheeler.bean;

import java.util.List;

public class GetBindInfoEntity {

    private int ret;
    private List<DataBean> data;

    public int getRet() {
        return ret;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String merchantId;
        private String storeId;
        private boolean isDefaultStore;

        public String getMerchantId() {
            return merchantId;
        }

        public String getStoreId() {
            return storeId;
        }

        public boolean isIsDefaultStore() {
            return isDefaultStore;
        }
    }
}
