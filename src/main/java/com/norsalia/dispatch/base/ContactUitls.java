/*
 * Gathers app-wide constants and some shared mutable state in one class of statics. Storage paths
 * are built by appending folder names to the external storage root. The *_MODULAR strings and the
 * many request-name strings are plain values of the kind JsonRequestBean takes as its modular and
 * requestname. Small int codes describe the work state and the network type. The non-final statics
 * (JOB_STATUS, SERVICETEL, USERKEY, areaName, custId, baseLocation) are shared by every reader in
 * the process, so the last write wins.
 */
package com.norsalia.dispatch.base;

import android.os.Environment;

import com.amap.api.location.AMapLocation;

public class ContactUitls {
    /**
     * Evaluated once, when the class is first loaded, from the external storage path at that
     * moment; it ends with a slash so the constants below can append folder names directly.
     */
    public static final String ROOT_DIR = Environment.getExternalStorageDirectory().getPath() + "/XTWL_CITY_DISPATCH/com.tongchengjupin.dispatch/";
    public static final String FILES_DIR = ROOT_DIR + "FILES/";
    /**
     * Composes to ROOT_DIR + "FILES/TABIMG/", one folder below FILES_DIR; these are only strings
     * and create no directory by themselves.
     */
    public static final String TAB_IMG_DIR = FILES_DIR + "TABIMG/";

    /**
     * Module-group strings, the modular half of a modular/requestname pair such as JsonRequestBean
     * carries.
     */
    public static final String LOGIN_MODULAR = "login";
    public static final String RIDER_MODULAR = "rider";
    public static final String SMS_MODULAR = "sms";
    public static final String WORK_MODULAR = "qsmessage";
    public static final String VERSION_MODULAR = "version";
    public static final String USER_INFO_MODULAR = "readqsmessage";
    public static final String MESSAGE_MODULAR = "readDMessage";
    public static final String ORDER_MODULAR = "logistics";
    public static final String PICK_ORDER_MODULAR = "graporder";
    public static final String DISPATCH_DELIVERY_MODULAR = "dispatchdelivery";
    public static final String COMMENT_MOUDLAR = "commect";
    public static final String HISTORY_MODULAR = "historyOrder";
    public static final String PASS_MODULAR = "feed";
    /**
     * Holds the same text as the lower-case deliverystaff constant further down, so either name
     * produces an identical string.
     */
    public static final String DELIVERY_STAFF = "deliverystaff";
    public static final String DETAIL_DISTANCE = "detailDistance";
    /**
     * 按距离查询历史订单
     */
    public static final String HISTORY_ORDER_DISTANCE = "queryHistoryByDistance";
    /**
     * 历史订单
     */
    public static final String HISTORY_ORDER = "queryHistoryOrderCount";
    /**
     * 历史统计
     */
    public static final String HISTORY_STATISTIC = "riderStatistic";
    /**
     * 查询历史订单列表
     */
    public static final String HISTORY_ORDER_LIST = "queryHistoryOrderList";
    /**
     * 历史订单详情
     */
    public static final String HISTORY_ORDER_DETAIL = "queryHistoryOrderDetail";
    /**
     * 状态修改接口
     */
    public static final String LOGISTICS_OPE = "logisticsOpe";
    /**
     * 订单列表
     */
    public static final String WAIT_PICK_ORDER = "waitGrapOrder";
    /**
     * 判断调度员是否设置为为智能调度员
     */
    public static final String JUDGE_INTELLIGENT = "judgeIntelligent";

    /**
     * 根据调度员id获取调度员详细信息
     */
    public static final String DISPATCH_DETAIL = "dispatchDetail";
    /**
     * 请求调度员
     */
    public static final String deliverystaff = "deliverystaff";
    /**
     * 骑手发起聊天请求
     */
    public static final String riderTalk = "riderTalk";
    /**
     * 智能调度员，骑手点击智能调度员接口里
     */
    public static final String INTELLIGENT_DELIVERY = "intelligentDelivery";
    /**
     * 轮询接单，点击轮询接单后，更新自己开始接单的状态
     */
    public static final String turnRiderList = "turnRiderList";
    /**
     * 等待接单个数
     */
    public static final String ORDER_COUNT = "waitGrapDeliveryCount";
    /**
     * 预警提示，如果匹配到有未到店订单，停止匹配
     */
    public static final String queryTurnAbility = "queryTurnAbility";
    //接单状态
    public static final int ON_WORK = 1;
    /**
     * Work states run from 1 to 3, starting with ON_WORK; JOB_STATUS below holds one of them.
     */
    public static final int BUSY = 2;
    public static final int OFF_WORK = 3;

    //网络错误
    public static final int NETWORK_NONE = -1;
    /**
     * With NETWORK_NONE at -1, the three network codes are -1, 0 and 1, so a negative value alone
     * means no connection.
     */
    public static final int NETWORK_MOBILE = 0;
    public static final int NETWORK_WIFI = 1;

    public static final int ON_FAIL = 10001;

    /**
     * Starts as OFF_WORK (3), so a read before any assignment sees the off-work state; being
     * static and non-final, one write is seen by every reader in the process.
     */
    public static int JOB_STATUS = OFF_WORK;
    public static String SERVICETEL = "";
    /**
     * Starts as the string "0" rather than null, so equals or length calls on it do not throw
     * before another value is stored.
     */
    public static String USERKEY = "0";
    public static String areaName = "";
    /**
     * Same non-null "0" default as USERKEY, and kept as a string even though it reads like a
     * number.
     */
    public static String custId = "0";//相当于商城的userid

    /**
     * 登录
     */
    public static final String USER_LOGIN = "dispatchLogin";
    /**
     * 获取个人信息
     */
    public static final String USER_INFO = "queryMyMessage";
    /**
     * 拼装订单处修改骑手状态为待拼单接口
     */
    public static final String UPDATE_WORK_STATUS = "upMyStatus";
    /**
     * 修改密码接口
     */
    public static final String UPDATE_PASS = "updateRiderPassword";
    /**
     * 骑手发送短信给调度员
     */
    public static final String SEND_SMS = "sendSms";
    /**
     * 骑手端拼装订单后， 骑手到商家点确认拾货后，修改骑手状态为派送中(3)
     */
    public static final String CHANGE_LOGISTICS_STATUS = "changeLogisticsStatus";
    /**
     * 获取锁单消息
     */
    public static final String QUERY_ERROR_LIST = "queryErrorList";
    /**
     * 调度员是否开启了智能调度
     */
    public static final String CHECK_IS_INTELLIGENT = "checkIsIntelligent";
    /**
     * 检查是否有新版本接口
     */
    public static final String CHECK_VERSION_UPDATE = "checkVersionUpdate";
    /**
     * 获取消息详情
     */
    public static final String MESSAGE_DETAIL = "queryMessageById";
    /**
     * 拼单的时候上传骑手经纬度
     */
    public static final String UPLOAD_RIDER_COORDINATE = "uploadRiderCoordinate";
    /**
     * 获取消息列表
     */
    public static final String MESSAGE_LIST = "queryMessageList";
    /**
     * 评价列表
     */
    public static final String COMMENT_LIST = "queryAllDispatchCommect";
    /**
     * 骑手端提交反馈信息接口
     */
    public static final String ADD_FEED_BACK = "addFeedBack";
    /**
     * 查询骑手未结算的钱记录
     */
    public static final String BILL_INFO = "queryRiderBill";
    public static final int OPETYPE_ERROR_REPORT = 4;
    /**
     * A string, so compare a response code with equals; == on strings compares references and can
     * fail for equal text.
     */
    public static final String SUCCESS_CODE = "0";
    /**
     * 新建骑手账号
     */
    public static final String ADD_RIDER_ACCOUNT = "addRiderAccount";
    /**
     * 查询骑手结算天记录
     */
    public static final String BILL_DAY_INFO = "queryRiderBillByDays";
    /**
     * 查询骑手结算月记录
     */
    public static final String BILL_MONTH_INFO = "queryRiderBillByMonth";
    /**
     * 最近一次定位
     */
    public static AMapLocation baseLocation;

    public static final String AMAP_GUIDE_DOWNLOAD = "http://wap.amap.com/?from=m&type=m";
    /**
     * 新手指南列表
     */
    public static final String NEW_GUIDE_LIST = "queryNewBieguide";
}
