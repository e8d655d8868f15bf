package com.solnenix.twowheeler.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.solnenix.twowheeler.bean.NetEvent;
import com.solnenix.twowheeler.common.GlobalKt;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered by MainActivity for CONNECTIVITY_CHANGE. Keeps the current state in netOk and posts
 * a NetEvent with it on every change.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    /**
     * Whether a network is connected; true until the first broadcast says otherwise.
     */
    public static boolean netOk = true;

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        netOk = info != null && info.isConnected();
        GlobalKt.log("NetBroadcastReceiver", "netOk=" + netOk);
        EventBus.getDefault().post(new NetEvent(netOk));
    }
}
