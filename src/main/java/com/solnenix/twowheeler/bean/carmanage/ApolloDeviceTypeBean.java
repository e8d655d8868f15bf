/*
 * Model of a device type for Gson: SerializedName maps the capitalized JSON keys CarType and
 * Configs, and the nested PLATENUMBER_VALIDATING and VINNUMBER_VALIDATING, onto its fields. Both
 * classes implement Serializable, so a whole instance, nested configs included, can go through
 * Java serialization.
 */
package com.solnenix.twowheeler.bean.carmanage;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ApolloDeviceTypeBean implements Serializable {

    /**
     * A JSON object without this key leaves the field null, so callers of the getter must allow
     * for null.
     */
    @SerializedName("CarType")
    private String carType;
    @SerializedName("Configs")
    private ConfigsBean configs;

    public String getCarType() {
        return carType;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public ConfigsBean getConfigs() {
        return configs;
    }

    public void setConfigs(ConfigsBean configs) {
        this.configs = configs;
    }

    /**
     * Static nested class, so Gson can build it without an outer instance; both values stay raw
     * strings.
     */
    public static class ConfigsBean implements Serializable {

        @SerializedName("PLATENUMBER_VALIDATING")
        private String pLATENUMBER_VALIDATING;
        @SerializedName("VINNUMBER_VALIDATING")
        private String vINNUMBER_VALIDATING;

        public String getPLATENUMBER_VALIDATING() {
            return pLATENUMBER_VALIDATING;
        }

        public void setPLATENUMBER_VALIDATING(String pLATENUMBER_VALIDATING) {
            this.pLATENUMBER_VALIDATING = pLATENUMBER_VALIDATING;
        }

        public String getVINNUMBER_VALIDATING() {
            return vINNUMBER_VALIDATING;
        }

        public void setVINNUMBER_VALIDATING(String vINNUMBER_VALIDATING) {
            this.vINNUMBER_VALIDATING = vINNUMBER_VALIDATING;
        }
    }
}
