/* Stand-in for the Baidu Search SDK's GeoCoder (not served): no service; keeps its result listener. */
package com.baidu.mapapi.search.geocode;

public class GeoCoder {

    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public OnGetGeoCoderResultListener getOnGetGeoCodeResultListener() {
        return listener;
    }

    public void destroy() {
        listener = null;
    }
}
