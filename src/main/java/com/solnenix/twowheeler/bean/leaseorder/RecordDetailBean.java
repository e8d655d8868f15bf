/*
 * Holds two parallel lists, bills and bill details, each of its own nested type. Nothing here
 * links a detail to its bill, although both types carry an int billType. Bill fields are read-only
 * except the checked and clickable flags.
 */
package com.solnenix.twowheeler.bean.leaseorder;

import java.util.List;

public class RecordDetailBean {

    private List<BillsBean> bills;
    private List<BillDetailsBean> billDetails;

    public List<BillsBean> getBills() {
        return bills;
    }

    public List<BillDetailsBean> getBillDetails() {
        return billDetails;
    }

    /**
     * One bill with its ids and int codes for type, business and pay state. It also has bill and
     * unpaid money as doubles, current and planned stages, and dates kept as strings.
     */
    public static class BillsBean {

        private String id;
        private String orderId;
        private String orderNumber;
        private String custId;
        private String providerId;
        private int billType;
        private int businessType;
        private int payState;
        private double billMoney;
        private double unpaidMoney;
        /**
         * Nothing here keeps currentStage within planStages, or unpaidMoney within billMoney; the
         * class stores whatever it is given.
         */
        private int currentStage;
        private int planStages;
        private String planPayDate;
        private int rentBillOverdueState;
        private String createdAt;
        private String completedAt;
        /**
         * Both flags default to false and are the only settable bill fields, so list state can
         * change without touching the bill data.
         */
        private boolean checked;
        private boolean clickable;

        public String getId() {
            return id;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNumber() {
            return orderNumber;
        }

        public String getCustId() {
            return custId;
        }

        public String getProviderId() {
            return providerId;
        }

        public int getBillType() {
            return billType;
        }

        public int getBusinessType() {
            return businessType;
        }

        public int getPayState() {
            return payState;
        }

        public double getBillMoney() {
            return billMoney;
        }

        public double getUnpaidMoney() {
            return unpaidMoney;
        }

        public int getCurrentStage() {
            return currentStage;
        }

        public int getPlanStages() {
            return planStages;
        }

        public String getPlanPayDate() {
            return planPayDate;
        }

        public int getRentBillOverdueState() {
            return rentBillOverdueState;
        }

        public String getCreatedAt() {
            return createdAt;
        }

        public String getCompletedAt() {
            return completedAt;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public boolean isClickable() {
            return clickable;
        }

        public void setClickable(boolean clickable) {
            this.clickable = clickable;
        }
    }

    /**
     * One line of a bill: sku name, bill type and price, all read-only.
     */
    public static class BillDetailsBean {

        private String skuName;
        private int billType;
        private double skuPrice;

        public String getSkuName() {
            return skuName;
        }

        public int getBillType() {
            return billType;
        }

        public double getSkuPrice() {
            return skuPrice;
        }
    }
}
