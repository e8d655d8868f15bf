package com.solnenix.twowheeler.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.solnenix.twowheeler.bean.LocationEntity;

/**
 * Receives the fixes MyCycleService broadcasts during a ride: extra "locEntity" and
 * "pointState" (whether the fix was added to the track; the first fix has none and counts as
 * added).
 */
public class MyLocationReceiver extends BroadcastReceiver {

    private final ReceiveLocationCallBack mCallBack;

    public MyLocationReceiver(ReceiveLocationCallBack callBack) {
        mCallBack = callBack;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        if (extras == null || mCallBack == null) return;
        mCallBack.onReceiveLocationData((LocationEntity) extras.get("locEntity"), intent.getBooleanExtra("pointState", true));
    }

    public interface ReceiveLocationCallBack {
        void onReceiveLocationData(LocationEntity entity, boolean state);
    }
}
