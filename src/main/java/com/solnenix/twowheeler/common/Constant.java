/*
 * Holds app-wide constants and some mutable static fields: page sizes, storage and preference key
 * names, Bluetooth command codes, agreement names and code-to-label tables. ExternalStorageDirPath
 * is computed once at class load as the external storage root plus "/twowheeler/"; its forward
 * reference works because ExtendStoragePkgName is a compile-time constant. The non-final statics
 * are plain in-memory state shared by the whole process, so they restart from their initializers
 * each time the process starts.
 */
package com.solnenix.twowheeler.common;

import android.os.Environment;

/**
 * @Description App的常量
 */
public class Constant {
    /**
     * Page sizes for paged requests: 5 items by default, 10 where the larger page is wanted.
     */
    public final static int pageSize = 5;
    public final static int pageSize10 = 10;

    // app目录
    public static final String ExternalStorageDirPath = Environment
            .getExternalStorageDirectory().getAbsolutePath()
            + "/"
            + Constant.ExtendStoragePkgName + "/";

    //外部文件存放目录名
    public static final String ExtendStoragePkgName = "twowheeler";

    //车型
    public static final String CarType = "DT0000000370";

    // 车型的App私有空间
    public static final String CarTypeSpaceName = "ZCS.Setting";

    // 车型的key
    public static final String CarTypeKey = "CarTypeIndividualConfig";

    //车辆贴膜的本地 空间名和 key
    public static final String DeviceTypeSpaceName = "SenkeSetting";
    public static final String DeviceTypeKey = "deviceTypeImg";

    //SKU型号的规则
    public static final String SKUSpaceName = "SKUType";
    public static final String SKUTypeKey = "InstallmentSkuClassCode";


    //SKU型号的规则
    public static final String SKURentalSpaceName = "SKUType";
    /**
     * Same space name as SKUSpaceName, so both SKU rules live in one space and are told apart only
     * by their keys.
     */
    public static final String SKURentalTypeKey = "CarTypeCode";

    /**
     * Mutable flag; unlike isUpdateVerifyFinish it starts true.
     */
    public static boolean isVerifyFinish = true;
    //设备版本信息数据是否已经查询成功
    public static boolean isUpdateVerifyFinish = false;

    public static final String MaintainGuide = "MaintainGuide";
    public static final String MaintainCalculateGuide = "MaintainCalculateGuide";

    // 别名设置次数
    public static int setAliasCount = 0;

    public static final float MIN_CYCLE_DISTANCE = 0;              // 圈距离
    public static final int MIN_CYCLE_TIME = 60;                    // 圈时间
    /**
     * Not final, unlike the two minimums, so code elsewhere can change this limit at runtime.
     */
    public static int MAX_CYCLE_TIME = 14400;                     // 圈时间

    //用户填写和获取短信验证码
    public static final String TagPhone = "mobilephone";
    public static final String TagVcode = "vcode";

    public static final String AppHasNewVersion = "VersionUpdate";
    public static final String AppVersionUpdateCheck = "VersionUpdateShow";

    //---------蓝牙-------
    public static final int KeyPair = 800;
    /**
     * Bluetooth command codes: every value in this block is distinct, so any code maps to exactly
     * one command. Paired query and set codes differ by one, e.g. QueryQuake 930 and SetQuake 931,
     * QueryBle 940 and SetBle 941.
     */
    public static final int Fortify = 901; //设防
    public static final int NoFortify = 902; //撤防
    public static final int AutoFortify = 952; //自动设防
    public static final int CONNECT = 900;  //连接
    public static final int OPENPOWER = 903;//启动
    public static final int CLOSEPOWER = 904;//下电
    public static final int SEARCHCAR = 905;   //寻车区域
    public static final int SEARCHSILO = 906;  //寻车区域鸣笛
    public static final int SET = 907; //设置

    //查询指令
    //查询电源状态
    public static final int QueryPower = 921;
    //查询电池电量
    public static final int QueryPowerQuantity = 922;
    //查询当前防护状态
    public static final int QueryFortify = 920;
    //查询震动等级
    public static final int QueryQuake = 930;
    //查询蓝牙开关接口
    public static final int QueryBle = 940;
    //查询限行状态
    public static final int QueryPOWEROFF = 955;
    //查询自动设防状态与使能
    public static final int QueryAutoFortify = 956;
    //查询超速告警状态
    public static final int QueryOverSpeed = 957;
    //设置接口
    public static final int PowerOff = 951; //PowerOff
    public static final int OverSpeed = 953; //OverSpeed
    //设置震动等级
    public static final int SetQuake = 931;
    //设置蓝牙开关接口
    public static final int SetBle = 941;
    public static final int SetBT = 942;
    //查询蓝牙限行
    public static final int QueryBLERange = 954;
    //设置蓝牙限行
    public static final int SetBLERange = 950;
    //历史车牌
    public static final String TagCarList = "TagCarList";
    //历史设备
    public static final String TagDeviceList = "TagDeviceList";
    //搜索历史
    public static final String TagSearchHistory = "SearchHistory";

    public static final int REQUEST_ENABLE_BT = 2;

    //城市   系统权限
    //城市编码
    public static String ADCODE;
    //市
    public static String CITY;
    //省
    public static String PROVINCE;
    public static final String RequestedLocationPermissions = "RequestedLocationPermissions";

    /**
     * Session values kept as mutable statics; they are null until assigned and are not saved
     * anywhere by this class.
     */
    public static String phone;

    public static String imei;

    public static String vCode;
    public static String deviceTypeId;
    //微信AppId
    public static String WXAPPId = "YOUR_WX_APP_ID";
    public static final String ServiceAgreement = "服务协议";
    public static final String PrivacyPolicy = "隐私政策";
    public static final String NoDutyGREEMENT = "免责声明";

    /**
     * Mutable static starting at 1; any code can reassign it.
     */
    public static int deviceType = 1;

    // 版本
    public static String VERSION = "version";

    // 经纬度
    public static double lng;
    /**
     * Primitive doubles, so they read 0.0 until assigned.
     */
    public static double lat;

    // 行政区域编码
    public static String adCode = "110102";

    // 隐私政策与协议弹框
    public static final String protocol3 = "protocol3";
    public static final String protocol4 = "protocol4";
    public static final String protocol6 = "protocol6";
    public static final String showAgreementAllow = "showAgreementAllow";
    public static final String showNotificationAllow = "showNotificationAllow";
    public static final String submitAgreementAllow = "submitAgreementAllow";
    // 登录获取定位权限
    public static final String PermissionLaterRemind = "PermissionLaterRemind";
    // 隐私权限协议
    public static final String PrivacyPolicyProtocolName = "智鹿畅行隐私政策.html";
    public static final String ServiceAgreementProtocolName = "智鹿畅行服务协议.html";
    // 隐私权限同意时间
    public static final String PrivacyPolicyServiceAgreementTime = "PrivacyPolicyServiceAgreementTime";
    public static final String PrivacyPolicyServiceAgreementCreditCode = "Twowheeler";

    // 最近的版本
    public static final String LAST_VERSION__KEY = "last_version_key";
    // 上次提示升级的时间
    public static final String LAST_VERSION_TIME_KEY = "last_version_time_key";

    /**
     * Each row is a {code, label} pair of strings; here the codes run 1 to 7 in row order. The
     * array is not final, so its contents can be replaced at runtime.
     */
    public static String[][] maintainProject = {
            {"1", "整车制动液"},
            {"2", "燃油滤清器"},
            {"3", "空气滤清器"},
            {"4", "发动机机油"},
            {"5", "全部火花塞"},
            {"6", "空调滤清器"},
            {"7", "防冻液"}};
    /**
     * Row order differs from code order (3, 5, 4, 2), so look rows up by their code, not by index.
     */
    public static String[][] orderRepeat = {
            {"3", "每天"},
            {"5", "周一到周五"},
            {"4", "法定工作日"},
            {"2", "仅一次"}};
    public static String[][] keyAuthorizationPermission = {
            {"1", "开关锁/寻车"},
            {"2", "启动/熄火"},
            {"3", "定位"},
            {"4", "轨迹"},
            {"5", "启动预约"},
            {"6", "蓝牙授权"}};
    public static final String WarnTypeApollo = "WarnTypeApollo";

    // 删除通知的Action
    public static final String ActionNotificationDelete = "ZCGJ_ActionNotificationDelete";

    // 消息id的key
    public static final String MsgRentalServiceId = "RentalServiceId";
    /**
     * Keys under which the id of a message is kept; each has a matching NetMatch key below.
     */
    public static final String MsgServiceId = "ServiceId";
    public static final String MsgWarnId = "WarnId";
    public static final String MsgFenceId = "FenceId";
    // 最新的一条id
    public static final String MsgRentalServiceNetMatch = "RentalServiceMatch";
    public static final String MsgServiceNetMatch = "ServiceMatch";
    public static final String MsgWarnNetMatch = "WarnMatch";
    public static final String MsgFenceNetMatch = "FenceMatch";
    // 未读消息的key
    public static final String MsgSafeRemindUnread = "SafeUnread";
    /**
     * Keys for unread-message state, one per message category.
     */
    public static final String MsgInsuranceRemindUnread = "InsuranceUnread";
    public static final String MsgServiceRemindUnread = "ServiceUnread";
    public static final String MsgRentalServiceRemindUnread = "RentalServiceUnread";

    public static final String MsgFenceRemindUnread = "FenceUnread";

    public static final String MsgMaintainRemindUnread = "MaintainUnread";

    public static final String MsgInspectRemindUnread = "InspectUnread";
    // 当前电量相关的key
    public static final String Cur_Battary = "cur_battery";
    /**
     * Keys for the current battery and voltage values.
     */
    public static final String Cur_VolValue = "cur_volValue";
}
