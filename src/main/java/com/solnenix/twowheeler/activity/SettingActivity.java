/*
 * Settings screen that shows the app version, opens the agreement, permission, message, feedback,
 * security and about pages, checks for a newer release and logs the user out. The stored phone
 * decides whether the exit button shows and whether the security entry needs login first. A
 * version check stores an update flag, and a red dot mirrors that flag. The dot is redrawn on the
 * main thread whenever a RefreshVersionUpdateStatusEvent arrives, including the ones this screen
 * posts. When the user accepts an update, storage permission is requested first. A download
 * service is then started and given the address and file name through a sticky event.
 */
package com.solnenix.twowheeler.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.activity.login.LoginActivity;
import com.solnenix.twowheeler.application.AppContext;
import com.solnenix.twowheeler.base.BaseActivity;
import com.solnenix.twowheeler.bean.CheckVersionBean;
import com.solnenix.twowheeler.bean.LogoutEvent;
import com.solnenix.twowheeler.bean.RefreshCarNetPageEvent;
import com.solnenix.twowheeler.bean.RefreshVersionUpdateStatusEvent;
import com.solnenix.twowheeler.bean.VersionUpdateCancelEvent;
import com.solnenix.twowheeler.bean.VersionUpdateEvent;
import com.solnenix.twowheeler.common.Constant;
import com.solnenix.twowheeler.common.GlobalKt;
import com.solnenix.twowheeler.common.KotlinMethodKt;
import com.solnenix.twowheeler.service.VersionUpdateService;
import com.solnenix.twowheeler.utils.CommonUtil;
import com.solnenix.twowheeler.utils.Judge;
import com.solnenix.twowheeler.utils.PermissionUtils;
import com.solnenix.twowheeler.utils.SharePreferenceUtils;
import com.solnenix.twowheeler.utils.StringUtil;
import com.solnenix.twowheeler.utils.ToastUtils;
import com.solnenix.twowheeler.version.VersionUtils;
import com.solnenix.twowheeler.widget.InfoDialog;
import com.solnenix.twowheeler.widget.VersionUpdateDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.btnExit)
    Button btnExit;
    @BindView(R.id.vPoint)
    View vPoint;

    /**
     * Stored phone, read once when the view is built; empty means logged out for the exit button
     * and the security entry, and this screen does not reread it after logout.
     */
    private String phone;
    private final String TAG = "SettingActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {//页面被系统回收后重建时直接关闭
            // finish only asks for the screen to close; onCreate still returns normally after it,
            // with the base set-up already run.
            finish();
        }
    }

    @Override
    protected void setContentView() {
        setView(R.layout.activity_setting, false, -1);
        tvTitle.setText("设置");
        // Registered here and unregistered in onDestroy, so onEvent can redraw the red dot while
        // this screen exists.
        EventBus.getDefault().register(this);

        //版本号
        ((TextView) findViewById(R.id.tvVerson)).setText("V" + CommonUtil.getVersionName(mContext));

        phone = SharePreferenceUtils.getString(getActivity(), "phone");
        // An empty or missing phone hides the exit button but keeps its space, because INVISIBLE
        // is used rather than GONE.
        if (TextUtils.isEmpty(phone)) {
            btnExit.setVisibility(View.INVISIBLE);
        } else {
            btnExit.setVisibility(View.VISIBLE);
        }
        // Draws the red dot from the flag left by an earlier version check, before any new check
        // runs.
        refreshVersionUpdateStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.tvLeft, R.id.btnExit, R.id.relVerson, R.id.relSafe, R.id.relAbout, R.id.rl_feedback, R.id.rl_privacy_agreement, R.id.rl_message_remind, R.id.rl_rights, R.id.rlServiceAgreement})
    public void OnClick(View view) {
        switch (view.getId()) {
            //点击返回，关闭当前界面
            case R.id.tvLeft:
                finish();
                break;
            case R.id.rl_rights:
                //权限
                startActivity(PermissionActivity.class);
                break;
            case R.id.rlServiceAgreement:
                Intent intent2 = new Intent(this, ProtocolsWebviewActivity.class);
                intent2.putExtra("title", "服务协议");
                startActivity(intent2);
                break;
            case R.id.rl_privacy_agreement:
                Intent intent3 = new Intent(this, ProtocolsWebviewActivity.class);
                intent3.putExtra("title", "隐私政策");
                startActivity(intent3);
                break;
            case R.id.rl_message_remind:
                startActivity(MessageAndRemindActivity.class);
                break;
            case R.id.rl_feedback:
                //意见反馈
                if (mIsLogin) {
                    // The feedback address carries the stored user id and the URL-encoded app name
                    // as query values; feedback checks the base login flag, while the security
                    // entry below checks the stored phone instead.
                    String userId = SharePreferenceUtils.getString(this, "userCenterId");
                    String url = "https://feedback-center.example/index.html?" + "applicationId=YOUR_FEEDBACK_APPLICATION_ID" + "&userId=" + userId + "&clientName=" + StringUtil.utf8Encode(getString(R.string.app_name), "") + "&originDevice=2";
                    GlobalKt.log(TAG, "意见反馈地址=" + url);
                    Intent intent = new Intent(mActivity, WebviewOtherActivity.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", "意见反馈");
                    startActivity(intent);
                } else {
                    startActivity(LoginActivity.class);
                }
                break;
            case R.id.relSafe:
                // An empty phone counts as logged out, so login opens instead of the security
                // page.
                if (TextUtils.isEmpty(phone)) {
                    startActivity(LoginActivity.class);
                } else {
                    startActivity(SafeActivity.class);
                }
                break;
            case R.id.relAbout:
                startActivity(AboutUsActivity.class);
                break;
            case R.id.relVerson:
                checkVersion();
                break;
            // The logout steps run in the callback handed to the confirmation dialog, not on the
            // click itself; the dialog's last argument is null.
            case R.id.btnExit:
                //退出登录
                new InfoDialog(mActivity).show("提示", "您确定退出登录吗？", "取消", "确定", new Function0<Unit>() {
                    @Override
                    public Unit invoke() {

                        //获取id的值#000
                        String id = SharePreferenceUtils.getString(mContext, "id");
                        // seq stays 0 when the id is missing, shorter than six characters or not
                        // numeric, because those failures are caught below. Example: id 12345678
                        // gives 345678 plus 00, so seq is 34567800, which fits an int because it
                        // has at most eight digits.
                        int seq = 0;
                        try {
                            String seqStr = id.substring(id.length() - 6, id.length()) + "00";
                            GlobalKt.log(TAG, "setAlias seqStr=" + seqStr);
                            if (!TextUtils.isEmpty(seqStr) && StringUtil.isNumber(seqStr)) {
                                Integer integer = Integer.parseInt(seqStr);
                                seq = integer;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        GlobalKt.log(TAG, "极光 退出tag=" + id + "000");
                        // Sets the push alias to the stored id with 000 appended, and uses seq as
                        // the sequence number of the request.
                        JPushInterface.setAlias(mContext, seq, id + "000");

                        //重置定位类型
                        AppContext.locCurType = "过滤基站定位";

                        // Removes the login tokens and the cached profile, service and
                        // unread-count values, so the next login starts from empty stores.
                        SharePreferenceUtils.remove(mContext, "refreshToken");
                        SharePreferenceUtils.remove(mContext, "phone");
                        SharePreferenceUtils.remove(mContext, "id");
                        SharePreferenceUtils.remove(mContext, "token");
                        SharePreferenceUtils.remove(mContext, "nickname");
                        SharePreferenceUtils.remove(mContext, "photoFile");
                        SharePreferenceUtils.remove(mContext, "linkmanName");
                        SharePreferenceUtils.remove(mContext, "proName");
                        SharePreferenceUtils.remove(mContext, "cityName");

                        SharePreferenceUtils.remove(mContext, "address");
                        SharePreferenceUtils.remove(mContext, "birthday");
                        SharePreferenceUtils.remove(mContext, "isAuthenticate");
                        SharePreferenceUtils.remove(mContext, "baoXian");
                        SharePreferenceUtils.remove(mContext, "jiuYuan");
                        SharePreferenceUtils.remove(mContext, "ShouNumber");
                        SharePreferenceUtils.remove(mContext, "baoan");
                        SharePreferenceUtils.remove(mContext, "isBaoxian");
                        SharePreferenceUtils.remove(mContext, "isJiuyuan");
                        SharePreferenceUtils.remove(mContext, "isShouhou");
                        SharePreferenceUtils.remove(mContext, "isShigu");
                        SharePreferenceUtils.remove(mContext, "expresswayName");
                        SharePreferenceUtils.remove(mContext, "ZcpProviderId");
                        SharePreferenceUtils.remove(mContext, "SafeUnread");
                        SharePreferenceUtils.remove(mContext, "FenceUnread");
                        SharePreferenceUtils.remove(mContext, "InspectUnread");
                        SharePreferenceUtils.remove(mContext, "MaintainUnread");
                        SharePreferenceUtils.remove(mContext, "InsuranceUnread");
                        SharePreferenceUtils.remove(mContext, "InsuranceUnread");
                        SharePreferenceUtils.remove(mContext, "WarnId");
                        SharePreferenceUtils.remove(mContext, "ServiceId");
                        SharePreferenceUtils.remove(mContext, "RentalServiceId");
                        SharePreferenceUtils.remove(mContext, "WarnMatch");
                        SharePreferenceUtils.remove(mContext, "FenceMatch");
                        SharePreferenceUtils.remove(mContext, "ServiceMatch");
                        SharePreferenceUtils.remove(mContext, "RentalServiceMatch");


                        // Car state held in static fields of AppContext and Constant outlives this
                        // activity, so it is reset here as well.
                        AppContext.curCarInfo = null;
                        AppContext.storeCarBean = null;
                        AppContext.isHaveCar = false;
                        AppContext.isHaveQueryCar = false;
                        Constant.imei = "";
                        AppContext.carUserId = "";
                        AppContext.storeCarList.clear();

                        // Other screens learn of the logout through these events; they are posted
                        // after the stores and statics are cleared, so anything they reread is
                        // already empty.
                        EventBus.getDefault().post(new LogoutEvent());
                        EventBus.getDefault().post(new RefreshCarNetPageEvent());
                        // The update flags are removed before RefreshVersionUpdateStatusEvent is
                        // posted, so subscribers, this screen among them, redraw from the cleared
                        // flag.
                        SharePreferenceUtils.remove(mContext, "VersionUpdate");
                        SharePreferenceUtils.remove(mContext, "VersionUpdateShow");
                        SharePreferenceUtils.remove(mContext, "curConnBluetooth-uuid");
                        vPoint.setVisibility(View.INVISIBLE);
                        EventBus.getDefault().post(new RefreshVersionUpdateStatusEvent());

                        Intent intent = new Intent(getActivity(), MainActivity.class);
                        // 回到首页，并清除其上的所有页面
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        // Returns null for the Unit result the Kotlin callback type expects.
                        return null;
                    }
                }, null);
                break;
            default:
                break;
        }
    }

    /**
     * True only when CommonUtil.version2Int maps the server version to a strictly larger number
     * than the installed one; an equal version is not an update.
     */
    protected boolean isUpdate(CheckVersionBean versionBean) {
        return CommonUtil.version2Int(versionBean.getVersionName()) > CommonUtil.version2Int(CommonUtil.getVersionName(mContext));
    }

    /**
     * APK file name shared by the download event and the install callback, formed as app name,
     * version name and .apk; for example, App and 1.2.3 give App1.2.3.apk.
     */
    private String mApkName = null;
    //检查版本
    private void checkVersion() {
        // The progress dialog stays up until the asynchronous result comes back to the callback
        // below.
        showProgressDialog();
        KotlinMethodKt.checkVersion(versionBean -> {
            // A result that arrives after the screen is destroyed is dropped before any dialog,
            // view or store is touched.
            if (isDestroyed()) {
                return null;
            }
            dismissProgressDialog();
            // A null result shows the no-new-version toast and returns early, leaving the stored
            // flag and the red dot unchanged.
            if (versionBean == null) {
                showToast("暂无新版本");
                return null;
            }

            if (isUpdate(versionBean)) {
                //发现新版本
                SharePreferenceUtils.setBoolean(mContext, "VersionUpdate", true);
                mApkName = getResources().getString(R.string.app_name) + versionBean.getVersionName() + ".apk";
                VersionUpdateDialog versionUpdateDialog = new VersionUpdateDialog(mContext);
                // Upgrade type 1 takes this branch: the dialog is told the update is forced and
                // gets no cancel callback, while the other branch passes false and a cancel
                // callback.
                if (Judge.p(versionBean.getUpgradeType() == 1)) {//强制版本升级
                    versionUpdateDialog.show("V" + versionBean.getVersionName(), versionBean.getPublishTips(), versionBean.getUpgradeType() == 1, () -> {
                        // The confirm callback asks for storage permission first, and the download
                        // starts only from the grant handler.
                        XXPermissions.with(SettingActivity.this)
                                        .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                                        .request(new OnPermissionCallback() {
                                            @Override
                                            public void onGranted(List<String> permissions, boolean all) {
                                                // A partial grant does nothing; only a full grant
                                                // starts the download.
                                                if (all) {
                                                    // The service is started before the event is posted.
                                                    // EventBus keeps a sticky event and delivers it to
                                                    // subscribers that register later, so the service
                                                    // still gets the address and file name if it
                                                    // registers after the post.
                                                    startService(new Intent(getActivity(), VersionUpdateService.class));
                                                    //开启服务
                                                    VersionUpdateEvent versionUpdateEvent = new VersionUpdateEvent();
                                                    versionUpdateEvent.setVersionUrl(versionBean.getPublishAddress());
                                                    versionUpdateEvent.setVersionName(mApkName);
                                                    versionUpdateEvent.setShowDownload(true);
                                                    //发送粘性事件
                                                    EventBus.getDefault().postSticky(versionUpdateEvent);
                                                    ToastUtils.showToasts("新版本正在后台下载，请稍候");
                                                }
                                            }

                                            @Override
                                            public void onDenied(List<String> permissions, boolean never) {
                                                // A denial that can still be asked again is ignored.
                                                // A permanent one calls setOkEnable on the dialog
                                                // and shows a toast. On Android 6 and later, when no
                                                // rationale is to be shown, it also calls
                                                // PermissionUtils.popPermissionDenied for file
                                                // storage.
                                                if (never) {
                                                    versionUpdateDialog.setOkEnable();
                                                    ToastUtils.showToasts("请授予文件存储权限");
                                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                                                        PermissionUtils.popPermissionDenied(SettingActivity.this.getActivity(), "文件存储");
                                                    }
                                                }
                                            }
                                        });
                        return null;
                    }, null, () -> {
                        //版本安装
                        VersionUtils.gotoInstall(this, mApkName);
                        return null;
                    });
                } else {//非强制版本升级
                    // Same permission, download and install flow as the forced branch; the dialog
                    // is not forced, and a cancel choice is handled by the second callback.
                    versionUpdateDialog.show("V" + versionBean.getVersionName(), versionBean.getPublishTips(), false, () -> {
                        XXPermissions.with(SettingActivity.this)
                                        .permission(Permission.MANAGE_EXTERNAL_STORAGE)
                                        .request(new OnPermissionCallback() {
                                            @Override
                                            public void onGranted(List<String> permissions, boolean all) {
                                                if (all) {
                                                    startService(new Intent(getActivity(), VersionUpdateService.class));
                                                    //开启服务
                                                    VersionUpdateEvent versionUpdateEvent = new VersionUpdateEvent();
                                                    versionUpdateEvent.setVersionUrl(versionBean.getPublishAddress());
                                                    versionUpdateEvent.setVersionName(mApkName);
                                                    versionUpdateEvent.setShowDownload(true);
                                                    //发送粘性事件
                                                    EventBus.getDefault().postSticky(versionUpdateEvent);
                                                    ToastUtils.showToasts("新版本正在后台下载，请稍候");
                                                }
                                            }

                                            @Override
                                            public void onDenied(List<String> permissions, boolean never) {
                                                if (never) {
                                                    versionUpdateDialog.setOkEnable();
                                                    ToastUtils.showToasts("请授予文件存储权限");
                                                    // 如果是被永久拒绝就跳转到应用权限系统设置页面
                                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !shouldShowRequestPermissionRationale(Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                                                        PermissionUtils.popPermissionDenied(SettingActivity.this.getActivity(), "文件存储");
                                                    }
                                                }
                                            }
                                        });
                        return null;
                    }, () -> {
                        // Cancelling only posts VersionUpdateCancelEvent; the stored flag stays
                        // true, so the red dot remains on.
                        EventBus.getDefault().post(new VersionUpdateCancelEvent());
                        return null;
                    }, () -> {
                        //版本安装
                        VersionUtils.gotoInstall(this, mApkName);
                        return null;
                    });
                }
            } else {
                //暂无新版本
                showToast("暂无新版本");
                // No update clears the stored flag, so the event posted below turns the red dot
                // off.
                SharePreferenceUtils.setBoolean(mContext, "VersionUpdate", false);
                PackageManager packageManager = getPackageManager();
                try {
                    PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                    String versionName = packageInfo.versionName;
                    // The name is rebuilt from the installed version with the same pattern as in
                    // the update branch; after moving to 1.2.3 the name is App1.2.3.apk.
                    mApkName = getResources().getString(R.string.app_name) + versionName + ".apk";
                    // That file, in the twowheeler folder on external storage, is deleted if it
                    // exists; a missing file is skipped.
                    rmoveFile(Environment.getExternalStorageDirectory().getPath()
                            + "/twowheeler/" + mApkName);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }

            // Reached after both the update and the no-update branches, but not after a null
            // result or on a destroyed screen.
            EventBus.getDefault().post(new RefreshVersionUpdateStatusEvent());
            return null;
        }, this);
    }

    /**
     * 根据文件路劲得到文件
     */
    public File getPathFile(String path) {
        return new File(path);
    }

    /**
     * 将文件从SD卡上删除
     */
    public void rmoveFile(String path) {
        File file = getPathFile(path);
        // Nothing happens when the path does not exist, and the result of delete is not used.
        if (file.exists()) {
            file.delete();
        }
    }

    private void refreshVersionUpdateStatus() {
        // Reads the flag set by checkVersion and removed on logout; INVISIBLE keeps the dot's
        // space in the layout.
        if (SharePreferenceUtils.getBoolean(mContext, "VersionUpdate")) {//有新版本
            vPoint.setVisibility(View.VISIBLE);
        } else {
            vPoint.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Runs on the main thread whatever thread posted the event, so the view can be changed
     * directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RefreshVersionUpdateStatusEvent event) {
        refreshVersionUpdateStatus();
    }

}
