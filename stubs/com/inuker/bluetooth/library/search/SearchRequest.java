/* Stand-in for the inuker BLE library's SearchRequest (not served): keeps the BLE scan length and round count. */
package com.inuker.bluetooth.library.search;

public class SearchRequest {
    public final int leDuration;
    public final int leTimes;

    private SearchRequest(Builder builder) {
        leDuration = builder.leDuration;
        leTimes = builder.leTimes;
    }

    public static class Builder {
        private int leDuration;
        private int leTimes;

        public Builder searchBluetoothLeDevice(int duration, int times) {
            leDuration = duration;
            leTimes = times;
            return this;
        }

        public SearchRequest build() {
            return new SearchRequest(this);
        }
    }
}
