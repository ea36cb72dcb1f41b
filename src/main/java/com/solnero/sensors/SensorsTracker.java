/*
 * Contract for reporting analytics events. Each track method takes an event bean or plain fields,
 * plus a trailing HdContextProperties in every case but trackOAID, and declares throws Exception,
 * so callers must catch or propagate failures. trackTask and trackActivity have overloads that add
 * a task type, a source file or an OCPCCallBack. Beyond events, implementations expose a
 * TrackLogger for local event logs and a switch for an ads-only test mode. trackHdEventSubs is
 * deprecated and takes its subscription data as separate arguments rather than a bean.
 */
package com.solnero.sensors;

import android.app.Application;

import com.solnero.sensors.bean.HdCashier;
import com.solnero.sensors.bean.HdClick;
import com.solnero.sensors.bean.HdContextProperties;
import com.solnero.sensors.bean.HdEventRefund;
import com.solnero.sensors.bean.HdEventRenew;
import com.solnero.sensors.bean.HdEventUnsubs;
import com.solnero.sensors.bean.HdFile;
import com.solnero.sensors.bean.HdLoginResult;
import com.solnero.sensors.bean.HdLoginType;
import com.solnero.sensors.bean.HdNotifyPlatform;
import com.solnero.sensors.bean.HdOrder;
import com.solnero.sensors.bean.HdPayment;
import com.solnero.sensors.bean.HdShare;
import com.solnero.sensors.bean.HdSubsResult;
import com.solnero.sensors.bean.HdTaskResult;
import com.solnero.sensors.bean.HdView;
import com.solnero.sensors.bean.SensorNotification;
import com.solnero.sensors.bean.SensorsUserProfile;
import com.solnero.sensors.inter.OCPCCallBack;

/**
 * Callers depend only on this interface. No method has a default body, so an implementation must
 * supply every one, including the three trackTask and two trackActivity overloads.
 */
public interface SensorsTracker {
    /**
     * 埋点渠道信息
     */
    void trackOAID(String channel) throws Exception;

    /**
     * 事件 : 登录尝试
     */
    void trackLogin(SensorsUserProfile sensorsUserProfile, HdLoginType hdLoginType, String hd_login_account, String hd_app_name, HdLoginResult hdLoginResult, HdContextProperties hdContextProperties) throws Exception;

    /**
     * 事件 : 应用打开
     */
    void trackLaunch(Application applicationContext, HdContextProperties hdContextProperties) throws Exception;

    /**
     * 事件 : 页面浏览
     */
    void trackHdEventView(HdView hdView, HdContextProperties hdContextProperties) throws Exception;

    /**
     * 事件 : 点击行为
     */
    void trackHdEventClick(HdClick hdClick, HdContextProperties hdContextProperties) throws Exception;

    /**
     * 事件 : 应用升级尝试
     */
    void trackUpdate(String hd_app_name, String hd_source_file, float hd_duration, HdContextProperties hdContextProperties) throws Exception;

    /**
     * 事件 : 任务尝试=时长
     */
    void trackTask(String hd_task_name, float hd_duration, HdTaskResult hdTaskResult, HdContextProperties hdContextProperties) throws Exception;

    /**
     * 事件 : 任务尝试-时长
     */
    void trackTask(String hd_task_type, String hd_task_name, float hd_duration, HdTaskResult hdTaskResult, HdContextProperties hdContextProperties) throws Exception;

    /**
     * 事件 : 任务尝试-时长-来源
     */
    void trackTask(String hd_task_type, String hd_task_name, float hd_duration, HdTaskResult hdTaskResult, String hd_source_file, HdContextProperties hdContextProperties) throws Exception;

    /**
     * 事件 : 服务开通尝试
     */
    void trackPayment(HdPayment hdPayment, HdContextProperties hdContextProperties) throws Exception;

    /**
     * 事件 : 支付完成回调
     */
    void trackOrder(HdOrder hdOrder, HdContextProperties hdContextProperties) throws Exception;

    /**
     * 事件 : 应用文件-下载
     */
    void trackHdEventFile(HdFile hdFile, HdContextProperties hdContextProperties) throws Exception;

    /**
     * 事件 : 应用分享发送
     */
    void trackHdEventShare(HdShare hdShare, HdContextProperties hdContextProperties) throws Exception;

    /**
     * 服务订阅     用于记录会员订阅是通过哪家平台的，订阅的结果，订阅的状态，
     *
     * @param notifyType       通知平台类型
     * @param notifyId         通知平台渠道
     * @param notice           渠道公告
     * @param subscribeTitle   订阅标题
     * @param subscribeMessage 订阅消息
     * @param subscribeResult  订阅结果
     */
    @Deprecated
    void trackHdEventSubs(HdNotifyPlatform notifyType, String notifyId, String notice, String subscribeTitle, String subscribeMessage,
                          HdSubsResult subscribeResult, Long subscribeDurationDays, HdContextProperties hdContextProperties) throws Exception;


    /**
     * 服务退订
     */
    void trackHdEventUnsubs(HdEventUnsubs hdEventUnsubs, HdContextProperties hdContextProperties) throws Exception;

    /**
     * 购买续订
     * 当购买为 续订 时才上报此消息。
     */
    void trackHdEventRenew(HdEventRenew hdEventRenew, HdContextProperties hdContextProperties) throws Exception;

    /**
     * 购买退款
     */
    void trackHdEventRefund(HdEventRefund hdEventRefund, HdContextProperties hdContextProperties) throws Exception;

    /**
     * 扫码出单
     */
    void trackHdEventCashier(HdCashier hdCashier, HdContextProperties hdContextProperties) throws Exception;

    /**
     * Returns a TrackLogger. Its log method writes each event detail to its own text file in a
     * sensors_log cache folder, and its getTrackLog and clear methods list and delete those files.
     */
    TrackLogger getTrackLogger();

    /**
     * true 打开测试模式，只看广告事件
     */
    void isOpenAdsAnalysMode(boolean openAnalysMode);

    /**
     * 页面启动
     */
    void trackActivity(String className, HdContextProperties hdContextProperties) throws Exception;

    /**
     * Like trackActivity(String, HdContextProperties) with an added OCPCCallBack; which callback
     * methods run, and when, is up to the implementation.
     */
    void trackActivity(String className, OCPCCallBack ocpcCallBack, HdContextProperties hdContextProperties) throws Exception;

    /**
     * 事件 通过推送消息打开APP
     */
    void trackAppOpenNotification(SensorNotification sensorNotification, HdContextProperties hdContextProperties) throws Exception;
}
