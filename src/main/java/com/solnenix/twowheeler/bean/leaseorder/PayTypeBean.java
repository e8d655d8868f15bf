/*
 * Wraps a list of payment options, each with ids, a name, a pay type and a check flag.
 */
package com.solnenix.twowheeler.bean.leaseorder;

import java.util.List;

public class PayTypeBean {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String dataId;
        private String relDataId;
        private String relDataName;
        private String payType;
        /**
         * The only mutable field; it starts false, so nothing is checked until a caller sets one,
         * and nothing here keeps the checks exclusive.
         */
        private boolean check;

        public String getDataId() {
            return dataId;
        }

        public String getRelDataId() {
            return relDataId;
        }

        public String getRelDataName() {
            return relDataName;
        }

        public String getPayType() {
            return payType;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
