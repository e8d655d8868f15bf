/*
 * Wraps a list of Data entries, each with a sku id and name, a goods class code and a jsonData
 * string.
 */
package com.solnenix.twowheeler.bean;

import java.util.List;

public class InstallmentBean {

    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {

        private String skuId;
        private String skuName;
        private String goodsClassCode;
        /**
         * The JSON is kept as raw text, so readers must parse it themselves to reach its contents.
         */
        private String jsonData;

        public String getSkuId() {
            return skuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
        }

        public String getGoodsClassCode() {
            return goodsClassCode;
        }

        public String getJsonData() {
            return jsonData;
        }
    }
}
