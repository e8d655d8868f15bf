/* Stand-in for the GrowingIO SDK's VdsAgent (not served): the tracking hooks the app calls beside its own code;
 * they record nothing. */
package com.growingio.android.sdk.autoburry;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Every hook here has an empty body that ignores its arguments and returns nothing, so unlike the
 * GrowingIO SDK, which records events through these calls, none of the app's clicks, checks,
 * fragment changes, page loads, intents, dialogs or toasts are recorded or sent.
 */
public class VdsAgent {
    public static void onClick(Object listener, View view) {
    }

    public static void lambdaOnClick(View view) {
    }

    public static void onSetViewVisibility(Object view, int visibility) {
    }

    public static void handleClickResult(Object result) {
    }

    public static void lambdaOnCheckedChangeRadioGroup(Object group, int checkedId) {
    }

    public static void lambdaOnCheckedChangedCompoundButton(Object button, boolean isChecked) {
    }

    public static void onCheckedChanged(Object listener, Object button, boolean isChecked) {
    }

    public static void onChildClick(Object listener, Object parent, View view, int groupPosition, int childPosition, long id) {
    }

    public static void onItemClick(Object listener, Object parent, View view, int position, long id) {
    }

    public static void loadUrl(Object webView, String url) {
    }

    public static void setWebChromeClient(Object webView, Object client) {
    }

    public static void onProgressChangedStart(Object webView, int progress) {
    }

    public static void onProgressChangedEnd(Object webView, int progress) {
    }

    public static void onFragmentTransactionAdd(Object transaction, int containerId, Object fragment, String tag, Object result) {
    }

    public static void onFragmentAttach(Object transaction, Object fragment, Object result) {
    }

    public static void onFragmentHiddenChanged(Object fragment, boolean hidden) {
    }

    public static void onFragmentPause(Object fragment) {
    }

    public static void onFragmentResume(Object fragment) {
    }

    public static void setFragmentUserVisibleHint(Object fragment, boolean isVisibleToUser) {
    }

    public static void onNewIntent(Object activity, Intent intent) {
    }

    public static void onServiceStartCommand(Object service, Intent intent, int flags, int startId) {
    }

    public static void onPendingIntentGetActivityShortBefore(Context context, int requestCode, Intent intent, int flags) {
    }

    public static void onPendingIntentGetActivityShortAfter(Context context, int requestCode, Intent intent, int flags, PendingIntent pendingIntent) {
    }

    public static void onReceiveLocation(Object listener, Object location) {
    }

    public static void showAtLocation(Object popupWindow, View parent, int gravity, int x, int y) {
    }

    public static void showDialog(Object dialog) {
    }

    public static void showToast(Object toast) {
    }
}
