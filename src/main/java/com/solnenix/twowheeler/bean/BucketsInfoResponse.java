/*
 * Wraps one nested DataBean holding five read-only strings: access id, policy, signature, host and
 * expire.
 */
package com.solnenix.twowheeler.bean;

public class BucketsInfoResponse {

    /**
     * Left null unless written from outside the class, so getData() can return null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String accessId;
        private String policy;
        private String signature;
        private String host;
        /**
         * Expire is kept as a String, so any numeric comparison with it needs parsing first.
         */
        private String expire;

        public String getAccessId() {
            return accessId;
        }

        public String getPolicy() {
            return policy;
        }

        public String getSignature() {
            return signature;
        }

        public String getHost() {
            return host;
        }

        public String getExpire() {
            return expire;
        }
    }
}
