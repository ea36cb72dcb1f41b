/*
 * Builds one process-wide analytics tracker on top of the SensorsDataAPI SDK and turns the app's
 * typed event objects into SDK events with JSON properties. createInstance starts the SDK, then
 * registers device, app and locale super properties that ride on every later event. Only then is
 * the tracker published through getSensorsTracker. Most track methods follow the same path: set
 * $is_first_time, merge the caller's context properties for that event, copy only the non-empty
 * fields, send the event, then write a debug log through TrackLogger. Activation, order and
 * payment events can also call SensorsAdAction.sendOCPC and update user-profile beans. Login
 * finishes its profile work later, when handleMessage receives a looked-up area. In release mode a
 * wrapper catches and prints exceptions, so a tracking failure does not reach the caller.
 */
package com.solnero.sensors;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;

import com.solnero.sensors.action.SensorsAdAction;
import com.solnero.sensors.action.SensorsProfileAction;
import com.solnero.sensors.bean.HdCashier;
import com.solnero.sensors.bean.HdClick;
import com.solnero.sensors.bean.HdContextProperties;
import com.solnero.sensors.bean.HdEvent;
import com.solnero.sensors.bean.HdEventRefund;
import com.solnero.sensors.bean.HdEventRenew;
import com.solnero.sensors.bean.HdEventUnsubs;
import com.solnero.sensors.bean.HdFile;
import com.solnero.sensors.bean.HdLoginResult;
import com.solnero.sensors.bean.HdLoginType;
import com.solnero.sensors.bean.HdNotifyPlatform;
import com.solnero.sensors.bean.HdOrder;
import com.solnero.sensors.bean.HdPayment;
import com.solnero.sensors.bean.HdPaymentResult;
import com.solnero.sensors.bean.HdShare;
import com.solnero.sensors.bean.HdSubsResult;
import com.solnero.sensors.bean.HdTaskResult;
import com.solnero.sensors.bean.HdView;
import com.solnero.sensors.bean.ProfileActivity;
import com.solnero.sensors.bean.ProfileLaunch;
import com.solnero.sensors.bean.ProfileLogin;
import com.solnero.sensors.bean.ProfilePayment;
import com.solnero.sensors.bean.SensorNotification;
import com.solnero.sensors.bean.SensorsUserProfile;
import com.solnero.sensors.inter.OCPCCallBack;
import com.solnero.sensors.utils.AppFrontBackHelper;
import com.solnero.sensors.utils.SensorsSystemUtil;
import com.solnero.sensors.utils.SensorsThreadPoolWrapper;
import com.solnero.sensors.utils.SensorsUtil;
import com.sensorsdata.analytics.android.sdk.SAConfigOptions;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Static holder for the one tracker instance. A createInstance overload must complete before
 * getSensorsTracker returns anything but null. Each later call to createInstance starts the SDK
 * again and replaces the stored tracker.
 */
public class SensorsTrackerFactory {
    /**
     * Either the bare SensorsTrackerImpl in debug mode or a SensorsTrackerWrapper around it in
     * release mode; callers see only the SensorsTracker interface.
     */
    private static SensorsTracker sensorsTracker;

    /**
     * Initialises the tracker first and publishes it afterwards. If init throws, the exception
     * reaches the caller and the static field keeps its previous value, possibly null. In debug
     * mode callers get the implementation directly, so tracking exceptions propagate; otherwise
     * the wrapper swallows them. With this overload the SDK log switch follows debug.
     */
    public static void createInstance(Application application, boolean debug, String SENSORS_PROJECT_URL)
            throws Exception {
        SensorsTrackerImpl sensorsTrackerImpl = new SensorsTrackerImpl();
        sensorsTrackerImpl.init(application, debug, SENSORS_PROJECT_URL);
        if (debug) {
            sensorsTracker = sensorsTrackerImpl;
        } else {
            sensorsTracker = new SensorsTrackerWrapper(sensorsTrackerImpl);
        }
    }

    /**
     * Returns null until a createInstance call has succeeded; callers that run before
     * initialisation must handle that.
     */
    public static SensorsTracker getSensorsTracker() {
        return sensorsTracker;
    }

    /**
     * Same publishing rule as the other overload. The SDK's own logging is controlled by
     * enableLog, while TrackLogger debug mode, the wrapper choice and adsAnalysisMode still follow
     * debug.
     */
    public static void createInstance(Application application, boolean debug, String SENSORS_PROJECT_URL,
                                      boolean enableLog) throws Exception {
        SensorsTrackerImpl sensorsTrackerImpl = new SensorsTrackerImpl();
        sensorsTrackerImpl.init(application, debug, SENSORS_PROJECT_URL, enableLog);
        if (debug) {
            sensorsTracker = sensorsTrackerImpl;
        } else {
            sensorsTracker = new SensorsTrackerWrapper(sensorsTrackerImpl);
        }
    }

    /**
     * Does the real work for every event type and keeps the shared state those events need: device
     * and app identifiers, the store name, the OAID, the ads switches and reusable profile beans.
     * It also implements Handler.Callback so that the asynchronous area lookup started by
     * trackLogin can report back through handleMessage.
     */
    private static class SensorsTrackerImpl
            implements SensorsTracker, Handler.Callback {

        /**
         * Stays empty until trackOAID is called. Its current value is passed to every sendOCPC
         * call and to the activation profile, so trackOAID should come before trackActivity if
         * those are to carry it.
         */
        private String oaid = "";

        /**
         * Copied from the debug flag in init and passed unchanged as the last argument of each
         * sendOCPC call; nothing else reads it.
         */
        private boolean adsAnalysisMode = false;

        /**
         * Gate for every sendOCPC call in trackActivity, trackOrder and trackPayment. It defaults
         * to false, so no such call happens until isOpenAdsAnalysMode(true) is invoked.
         */
        private boolean isOpenAdsAnalysMode = false;

        /**
         * Assigned at the end of initCommonAttribute and used later for SharedPreferences,
         * operator and IMEI lookups and sendOCPC. It stays null if initialisation failed before
         * that point.
         */
        private Application applicationMax;

        /**
         * Filled by initCommonAttribute and reused by the activation, order and payment paths.
         */
        private String hd_app_id;
        private String app_version;
        /**
         * Set only by trackActivity from manifest meta-data. Before that it is null, and
         * trackOrder or trackPayment pass null to sendOCPC.
         */
        private String hd_app_store;
        /**
         * Holds the ANDROID_ID, or an empty string when the platform returns none. It is sent both
         * as android_id and as hd_device_id.
         */
        private String android_id;

        /**
         * Created once in init and reused on every call. Each user first calls setNullValue and
         * then setAttribute, so values from an earlier event are not carried into the next profile
         * update.
         */
        private ProfileActivity profileActivity;
        private ProfileLaunch profileLaunch;
        private ProfileLogin profileLogin;
        private ProfilePayment profilePayment;

        /**
         * Remembered by trackLogin and read later by handleMessage, after the area lookup
         * completes. If a second login arrives before the first lookup answers, the newer profile
         * is the one used.
         */
        private SensorsUserProfile sensorsUser;

        /**
         * Project endpoint used by initSensorsSDK when the caller passes a null or empty project
         * URL.
         */
        private String SENSORS_PROJECT_TEST_URL = "https://tj.analytics.example/sa?project=my_project";

        /**
         * Reads Settings.Secure.ANDROID_ID and turns a null result into an empty string, so later
         * JSON puts and sendOCPC calls always receive a non-null value.
         */
        private String getAndroidId(Application application) {
            String androidId = Settings.Secure.getString(application.getApplicationContext().getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            if (androidId == null) {
                androidId = "";
            }
            return androidId;
        }

        /**
         * Registers super properties, which the SDK attaches to every event tracked afterwards. It
         * must run after startWithConfigOptions, because it uses sharedInstance. Along the way it
         * caches hd_app_id, app_version and android_id in fields for later events.
         */
        private void initCommonAttribute(Application application) throws Exception {
            JSONObject properties = new JSONObject();
            properties.put("hd_track_type", "Client");
            properties.put("hd_app_platform", "Android");
            hd_app_id = SensorsUtil.getPackageName(application.getApplicationContext());
            properties.put("hd_app_id", hd_app_id);
            app_version = SensorsUtil.getVersionName(application.getApplicationContext());
            properties.put("$app_version", app_version);
            android_id = getAndroidId(application);
            properties.put("android_id", android_id);
            properties.put("hd_device_id", android_id);

            properties.put("hd_sdk", "AndroidJava");
            properties.put("hd_sdk_version", "3.3");
            String language = Locale.getDefault().getLanguage();
            String country = Locale.getDefault().getCountry();
            // Joins language and country with an underscore: language "en" and country "US" give
            // "en_US". A locale with no country gives "en_", because the underscore is always
            // added.
            String locale = language.concat("_").concat(country);
            properties.put("hd_l10n_language", language);
            properties.put("hd_l10n_country", country);
            properties.put("hd_l10n_locale", locale);
            // Registered keys merge with later registrations: trackActivity adds hd_edition and
            // hd_app_store, trackOAID adds oaid, and trackLogin adds hd_user_id.
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
            // Assigned only after every put and the registration succeed, so a failure above
            // leaves applicationMax null.
            applicationMax = application;
        }

        /**
         * Gives TrackLogger its context and debug flag before the SDK starts, because every track
         * method later asks TrackLogger for debug mode and trackActivity uses its context for the
         * package manager. SDK logging here follows debug.
         */
        private void initSensorsSDK(Application application, boolean debug, String SENSORS_PROJECT_URL) {
            TrackLogger.getInstance().setContext(application.getApplicationContext());
            TrackLogger.getInstance().setDebugMode(debug);

            SAConfigOptions saConfigOptions;
            // TextUtils.isEmpty treats both null and "" as empty, so either one selects the
            // fallback project URL.
            if (!TextUtils.isEmpty(SENSORS_PROJECT_URL)) {
                saConfigOptions = new SAConfigOptions(SENSORS_PROJECT_URL);
            } else {
                saConfigOptions = new SAConfigOptions(SENSORS_PROJECT_TEST_URL);
            }
            // 15 enables all four auto-track event types
            saConfigOptions.setAutoTrackEventType(15)
                    .enableLog(debug)
                    .enableTrackAppCrash();
            // Starts the SDK with these options. Everything that calls
            // SensorsDataAPI.sharedInstance() depends on this having run first.
            SensorsDataAPI.startWithConfigOptions(application.getApplicationContext(), saConfigOptions);
        }

        /**
         * Sets up the tracker in a fixed order. The profile beans are created first. The SDK is
         * started next, and the common super properties are registered last, because
         * initCommonAttribute needs the started SDK. An exception from initCommonAttribute leaves
         * the SDK started but applicationMax unset.
         */
        public void init(Application application, boolean debug, String SENSORS_PROJECT_URL) throws Exception {
            adsAnalysisMode = debug;
            profileActivity = new ProfileActivity();
            profileLaunch = new ProfileLaunch();
            profileLogin = new ProfileLogin();
            profilePayment = new ProfilePayment();
            initSensorsSDK(application, debug, SENSORS_PROJECT_URL);
            initCommonAttribute(application);
        }

        /**
         * Same steps as the three-argument init, except that SDK logging follows enableLog instead
         * of debug.
         */
        public void init(Application application, boolean debug, String SENSORS_PROJECT_URL, boolean enableLog)
                throws Exception {
            adsAnalysisMode = debug;
            profileActivity = new ProfileActivity();
            profileLaunch = new ProfileLaunch();
            profileLogin = new ProfileLogin();
            profilePayment = new ProfilePayment();
            initSensorsSDK(application, debug, SENSORS_PROJECT_URL, enableLog);
            initCommonAttribute(application);
        }

        /**
         * Identical to the three-argument initSensorsSDK apart from the flag given to enableLog;
         * TrackLogger debug mode still follows debug.
         */
        private void initSensorsSDK(Application application, boolean debug, String SENSORS_PROJECT_URL,
                                    boolean enableLog) {
            TrackLogger.getInstance().setContext(application.getApplicationContext());
            TrackLogger.getInstance().setDebugMode(debug);

            SAConfigOptions saConfigOptions;
            if (!TextUtils.isEmpty(SENSORS_PROJECT_URL)) {
                saConfigOptions = new SAConfigOptions(SENSORS_PROJECT_URL);
            } else {
                saConfigOptions = new SAConfigOptions(SENSORS_PROJECT_TEST_URL);
            }
            // 15 enables all four auto-track event types
            saConfigOptions.setAutoTrackEventType(15)
                    .enableLog(enableLog)
                    .enableTrackAppCrash();
            SensorsDataAPI.startWithConfigOptions(application.getApplicationContext(), saConfigOptions);
        }

        @Override
        public void isOpenAdsAnalysMode(boolean isOpenAdsAnalysMode) {
            this.isOpenAdsAnalysMode = isOpenAdsAnalysMode;
        }

        @Override
        public void trackActivity(String metaDataName, HdContextProperties hdContextProperties) throws Exception {
            profileActivity.setNullValue();
            ApplicationInfo appInfo =
                    TrackLogger.getInstance().getContext().getPackageManager()
                            .getApplicationInfo(TrackLogger.getInstance().getContext().getPackageName(),
                                    PackageManager.GET_META_DATA);
            String metaKey = metaDataName;
            // The meta-data key is whatever the caller passes. If that key is absent, getString
            // yields null, and hd_app_store stays null in the event, the profile and later
            // sendOCPC calls.
            hd_app_store = appInfo.metaData.getString(metaKey);
            JSONObject superProperties = new JSONObject();
            // The literal is the receiver of equals, so a null store name does not throw. Any
            // value other than that single literal, null included, produces the "china" edition.
            if ("Google".equals(hd_app_store)) {
                superProperties.put("hd_edition", "overseas");
            } else {
                superProperties.put("hd_edition", "china");
            }
            superProperties.put("hd_app_store", hd_app_store);
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
            JSONObject properties = new JSONObject();
            // Every event in this class starts with $is_first_time set to true before the caller's
            // per-event context properties are added by SensorsUtil.addAttributes.
            properties.put("$is_first_time", true);
            SensorsUtil.addAttributes(properties,
                    hdContextProperties.getEventProperties(HdEvent.Activity));
            properties.put("hd_app_store", hd_app_store);
            // Sent through the SDK's trackInstallation instead of track. It uses the same event
            // name that HdEvent.Activity.toString() gives.
            SensorsDataAPI.sharedInstance().trackInstallation(
                    HdEvent.Activity.toString(), properties);

            // This code only reads the hd_utm_source flag in the sensors_hd_progress preferences;
            // it never writes it. When the flag is true, the activation sendOCPC call is skipped
            // even if ads analysis mode is on. A missing flag reads as false.
            SharedPreferences sp = applicationMax.getSharedPreferences("sensors_hd_progress", Context.MODE_PRIVATE);
            boolean isHdUtmSource = sp.getBoolean("hd_utm_source", false);
            if (isOpenAdsAnalysMode && !isHdUtmSource) {
                String traceId = "1";
                // The amount argument is null for activation; only trackPayment passes a paid
                // amount. The trace id literal differs per caller: "1" here, "5" in trackOrder and
                // "6" in trackPayment.
                SensorsAdAction.sendOCPC(applicationMax, android_id, hd_app_id, oaid, null, app_version,
                        hd_app_store, traceId, adsAnalysisMode);
            }

            // Arguments are positional, so their order must match ProfileActivity.setAttribute.
            // The tenth argument is fixed to an empty string, and oaid is whatever trackOAID last
            // stored, or "" if it has not been called.
            profileActivity.setAttribute(
                    "Android",
                    SensorsSystemUtil.getAndroidVersion(),
                    SensorsSystemUtil.getDeviceBrand(),
                    SensorsSystemUtil.getSystemModel(),
                    SensorsSystemUtil.getOperator(applicationMax),
                    hd_app_store,
                    "Android",
                    hd_app_id,
                    app_version,
                    "",
                    SensorsUtil.getIMEI(applicationMax),
                    android_id,
                    oaid
            );
            // The profile update runs after the installation event and any sendOCPC call, so an
            // exception in either one means no profile is sent.
            SensorsProfileAction.profileSetActivity(profileActivity);

            // Debug logging happens after the event has been sent and only when TrackLogger is in
            // debug mode, so the logged JSON is exactly what was tracked.
            if (TrackLogger.getInstance().isDebugMode()) {
                TrackLogger.getInstance().log(
                        "\u6FC0\u6D3B\u4E8B\u4EF6\u65E5\u5FD7", properties.toString());
            }
        }

        @Override
        public void trackAppOpenNotification(SensorNotification sensorNotification,
                                             HdContextProperties hdContextProperties) throws Exception {
            JSONObject properties = new JSONObject();
            properties.put("$is_first_time", true);
            SensorsUtil.addAttributes(properties,
                    hdContextProperties.getEventProperties(HdEvent.AppOpenNotification));

            // The properties object is already built at this point, but an early return discards
            // it. A notification with a title and plan id but an empty plan type therefore
            // produces no event.
            if (TextUtils.isEmpty(sensorNotification.getSf_msg_title())) {
                return;
            }
            if (TextUtils.isEmpty(sensorNotification.getSf_plan_id())) {
                return;
            }

            if (TextUtils.isEmpty(sensorNotification.getSf_plan_type())) {
                return;
            }
            properties.put("$sf_msg_title", sensorNotification.getSf_msg_title());
            if (!TextUtils.isEmpty(sensorNotification.getSf_msg_content())) {
                properties.put("$sf_msg_content", sensorNotification.getSf_msg_content());
            }

            if (!TextUtils.isEmpty(sensorNotification.getSf_link_url())) {
                properties.put("$sf_link_url", sensorNotification.getSf_link_url());
            }

            properties.put("$sf_plan_id", sensorNotification.getSf_plan_id());
            if (!TextUtils.isEmpty(sensorNotification.getSf_audience_id())) {
                properties.put("$sf_audience_id", sensorNotification.getSf_audience_id());
            }

            if (!TextUtils.isEmpty(sensorNotification.getSf_plan_strategy_id())) {
                properties.put("$sf_plan_strategy_id", sensorNotification.getSf_plan_strategy_id());
            }

            properties.put("$sf_plan_type", sensorNotification.getSf_plan_type());
            if (!TextUtils.isEmpty(sensorNotification.getSf_strategy_unit_id())) {
                properties.put("$sf_strategy_unit_id", sensorNotification.getSf_strategy_unit_id());
            }

            SensorsDataAPI.sharedInstance().track(HdEvent.AppOpenNotification.toString(), properties);
        }

        @Override
        public void trackHdEventCashier(HdCashier hdCashier,
                                        HdContextProperties hdContextProperties) throws Exception {
            JSONObject properties = new JSONObject();
            properties.put("$is_first_time", true);
            SensorsUtil.addAttributes(properties,
                    hdContextProperties.getEventProperties(HdEvent.HdEventCashier));

            if (!TextUtils.isEmpty(hdCashier.getHd_name())) {
                properties.put("hd_cashier_name", hdCashier.getHd_name());
            }
            if (!TextUtils.isEmpty(hdCashier.getHd_title())) {
                properties.put("hd_cashier_title", hdCashier.getHd_title());
            }
            if (!TextUtils.isEmpty(hdCashier.getHd_subitem())) {
                properties.put("hd_subitem", hdCashier.getHd_subitem());
            }
            SensorsDataAPI.sharedInstance().track(HdEvent.HdEventCashier.toString(), properties);

            if (TrackLogger.getInstance().isDebugMode()) {
                TrackLogger.getInstance()
                        .log("\u6536\u94F6\u53F0\u4E8B\u4EF6\u65E5\u5FD7", properties.toString());
            }
        }

        @Override
        public void trackHdEventClick(HdClick click,
                                      HdContextProperties hdContextProperties) throws Exception {
            JSONObject properties = new JSONObject();
            properties.put("$is_first_time", true);
            SensorsUtil.addAttributes(properties,
                    hdContextProperties.getEventProperties(HdEvent.HdEventClick));

            if (!TextUtils.isEmpty(click.getHd_aname())) {
                properties.put("hd_aname", click.getHd_aname());
            }

            if (!TextUtils.isEmpty(click.getHd_name())) {
                properties.put("hd_name", click.getHd_name());
            }

            if (!TextUtils.isEmpty(click.getHd_click_type().toString())) {
                properties.put("hd_click_type", click.getHd_click_type().toString());
            }

            if (!TextUtils.isEmpty(click.getHd_title())) {
                properties.put("hd_title", click.getHd_title());
            }

            if (!TextUtils.isEmpty(click.getHd_module())) {
                properties.put("hd_module", click.getHd_module());
            }

            if (!TextUtils.isEmpty(click.getHd_position())) {
                properties.put("hd_position", click.getHd_position());
            }

            // The index fields are checked against null instead of zero, so an index of 0 is still
            // sent; only a missing index is left out.
            if (click.getHd_tab_index() != null) {
                properties.put("hd_tab_index", click.getHd_tab_index());
            }

            if (!TextUtils.isEmpty(click.getHd_tab_name())) {
                properties.put("hd_tab_name", click.getHd_tab_name());
            }

            if (click.getHd_banner_index() != null) {
                properties.put("hd_banner_index", click.getHd_banner_index());
            }

            if (!TextUtils.isEmpty(click.getHd_banner_name())) {
                properties.put("hd_banner_name", click.getHd_banner_name());
            }

            SensorsDataAPI.sharedInstance().track(HdEvent.HdEventClick.toString(), properties);

            if (TrackLogger.getInstance().isDebugMode()) {
                TrackLogger.getInstance()
                        .log("\u70B9\u51FB\u4E8B\u4EF6\u65E5\u5FD7", properties.toString());
            }
        }

        @Override
        public void trackHdEventFile(HdFile file, HdContextProperties hdContextProperties) throws Exception {
            JSONObject properties = new JSONObject();
            properties.put("$is_first_time", true);
            SensorsUtil.addAttributes(properties, hdContextProperties.getEventProperties(HdEvent.HdEventFile));

            if (!TextUtils.isEmpty(file.getHd_aname())) {
                properties.put("hd_aname", file.getHd_aname());
            }

            if (!TextUtils.isEmpty(file.getHd_name())) {
                properties.put("hd_name", file.getHd_name());
            }

            if (!TextUtils.isEmpty(file.getHd_ext())) {
                properties.put("hd_ext", file.getHd_ext());
            }

            if (file.getHd_io() != null) {
                if (!TextUtils.isEmpty(file.getHd_io().toString())) {
                    properties.put("hd_io", file.getHd_io().toString());
                }
            }

            if (!TextUtils.isEmpty(file.getHd_result().toString())) {
                properties.put("hd_result", file.getHd_result().toString());
            }

            if (file.getHd_size() != null) {
                properties.put("hd_size", file.getHd_size());
            }

            if (file.getHd_duration() != null) {
                properties.put("hd_duration", file.getHd_duration());
            }

            if (file.getHd_fps() != null) {
                properties.put("hd_fps", file.getHd_fps());
            }

            if (file.getHd_bps() != null) {
                properties.put("hd_bps", file.getHd_bps());
            }

            if (file.getHd_width() != null) {
                properties.put("hd_width", file.getHd_width());
            }

            if (file.getHd_height() != null) {
                properties.put("hd_height", file.getHd_height());
            }

            if (file.getHd_depth() != null) {
                properties.put("hd_depth", file.getHd_depth());
            }

            SensorsDataAPI.sharedInstance().track(HdEvent.HdEventFile.toString(), properties);

            if (TrackLogger.getInstance().isDebugMode()) {
                TrackLogger.getInstance()
                        .log("\u6587\u4EF6\u4E8B\u4EF6\u65E5\u5FD7", properties.toString());
            }
        }

        @Override
        public void trackHdEventRefund(HdEventRefund hdEventRefund,
                                       HdContextProperties hdContextProperties) throws Exception {
            JSONObject properties = new JSONObject();
            properties.put("$is_first_time", true);
            SensorsUtil.addAttributes(properties, hdContextProperties.getEventProperties(HdEvent.HdEventRefund));
            properties.put("hd_notify_platform",
                    hdEventRefund.getHd_notify_platform().toString());
            properties.put("hd_currency", hdEventRefund.getHdCurrency().toString());
            properties.put("hd_paid_platform",
                    hdEventRefund.getHdPaidPlatform().toString());
            if (!TextUtils.isEmpty(hdEventRefund.getHd_order_id())) {
                properties.put("hd_order_id", hdEventRefund.getHd_order_id());
            }

            if (!TextUtils.isEmpty(hdEventRefund.getHd_sku_id())) {
                properties.put("hd_sku_id", hdEventRefund.getHd_sku_id());
            }

            if (!TextUtils.isEmpty(hdEventRefund.getHd_sku())) {
                properties.put("hd_sku", hdEventRefund.getHd_sku());
            }

            if (hdEventRefund.getHd_timestamp() != null) {
                properties.put("hd_timestamp", hdEventRefund.getHd_timestamp());
            }

            if (!TextUtils.isEmpty(hdEventRefund.getHd_suit_id())) {
                properties.put("hd_suit_id", hdEventRefund.getHd_suit_id());
            }

            if (hdEventRefund.getHd_paid_amount() != null) {
                properties.put("hd_paid_amount", hdEventRefund.getHd_paid_amount());
            }

            if (hdEventRefund.getHd_cur_paid_amount() != null) {
                properties.put("hd_cur_paid_amount",
                        hdEventRefund.getHd_cur_paid_amount());
            }

            if (!TextUtils.isEmpty(hdEventRefund.getHd_original_order_id())) {
                properties.put("hd_original_order_id",
                        hdEventRefund.getHd_original_order_id());
            }

            SensorsDataAPI.sharedInstance().track(HdEvent.HdEventRefund.toString(), properties);

            if (TrackLogger.getInstance().isDebugMode()) {
                TrackLogger.getInstance()
                        .log("\u9000\u6B3E\u4E8B\u4EF6\u65E5\u5FD7", properties.toString());
            }
        }

        @Override
        public void trackHdEventRenew(HdEventRenew hdEventRenew,
                                      HdContextProperties hdContextProperties) throws Exception {
            JSONObject properties = new JSONObject();
            properties.put("$is_first_time", true);
            SensorsUtil.addAttributes(properties, hdContextProperties.getEventProperties(HdEvent.HdEventRenew));
            properties.put("hd_notify_platform",
                    hdEventRenew.getHd_notify_platform().toString());
            properties.put("hd_currency", hdEventRenew.getHdCurrency().toString());
            properties.put("hd_paid_platform",
                    hdEventRenew.getHdPaidPlatform().toString());
            properties.put("hd_iap_type", hdEventRenew.getHd_iap_type().toString());
            properties.put("hd_result", hdEventRenew.getHd_result().toString());
            if (!TextUtils.isEmpty(hdEventRenew.getHd_order_id())) {
                properties.put("hd_order_id", hdEventRenew.getHd_order_id());
            }

            if (!TextUtils.isEmpty(hdEventRenew.getHd_sku_id())) {
                properties.put("hd_sku_id", hdEventRenew.getHd_sku_id());
            }

            if (!TextUtils.isEmpty(hdEventRenew.getHd_sku())) {
                properties.put("hd_sku", hdEventRenew.getHd_sku());
            }

            if (!TextUtils.isEmpty(hdEventRenew.getHuawei_pay_type())) {
                properties.put("huawei_pay_type",
                        hdEventRenew.getHuawei_pay_type());
            }

            if (!TextUtils.isEmpty(hdEventRenew.getHd_suit_id())) {
                properties.put("hd_suit_id", hdEventRenew.getHd_suit_id());
            }

            if (!TextUtils.isEmpty(hdEventRenew.getHd_original_order_id())) {
                properties.put("hd_original_order_id",
                        hdEventRenew.getHd_original_order_id());
            }

            if (!TextUtils.isEmpty(hdEventRenew.getHd_cashier_name())) {
                properties.put("hd_cashier_name", hdEventRenew.getHd_cashier_name());
            }

            if (!TextUtils.isEmpty(hdEventRenew.getHd_cashier_title())) {
                properties.put("hd_cashier_title",
                        hdEventRenew.getHd_cashier_title());
            }

            if (hdEventRenew.getHd_cur_paid_amount() != null) {
                properties.put("hd_cur_paid_amount",
                        hdEventRenew.getHd_cur_paid_amount());
            }

            if (hdEventRenew.getHd_paid_amount() != null) {
                properties.put("hd_paid_amount", hdEventRenew.getHd_paid_amount());
            }

            SensorsDataAPI.sharedInstance().track(HdEvent.HdEventRenew.toString(), properties);

            if (TrackLogger.getInstance().isDebugMode()) {
                TrackLogger.getInstance()
                        .log("\u7EED\u8BA2\u4E8B\u4EF6\u65E5\u5FD7", properties.toString());
            }
        }

        @Override
        public void trackHdEventShare(HdShare share,
                                      HdContextProperties hdContextProperties) throws Exception {
            JSONObject properties = new JSONObject();
            properties.put("$is_first_time", true);
            SensorsUtil.addAttributes(properties,
                    hdContextProperties.getEventProperties(HdEvent.HdEventShare));

            if (!TextUtils.isEmpty(share.getHd_aname())) {
                properties.put("hd_aname", share.getHd_aname());
            }

            if (!TextUtils.isEmpty(share.getHd_channel())) {
                properties.put("hd_channel", share.getHd_channel());
            }

            if (!TextUtils.isEmpty(share.getHd_shared_name())) {
                properties.put("hd_shared_name", share.getHd_shared_name());
            }

            if (share.getHd_result() != null) {
                if (!TextUtils.isEmpty(share.getHd_result().toString())) {
                    properties.put("hd_result", share.getHd_result().toString());
                }
            }

            if (!TextUtils.isEmpty(share.getHd_position())) {
                properties.put("hd_position", share.getHd_position());
            }

            SensorsDataAPI.sharedInstance().track(HdEvent.HdEventShare.toString(), properties);

            if (TrackLogger.getInstance().isDebugMode()) {
                TrackLogger.getInstance()
                        .log("\u5206\u4EAB\u4E8B\u4EF6\u65E5\u5FD7", properties.toString());
            }
        }

        @Override
        public void trackHdEventSubs(HdNotifyPlatform hd_notify_platform, String hd_suit_id,
                                     String hd_sku_id, String hd_sku, String hd_reason, HdSubsResult hd_result,
                                     Long hd_timestamp, HdContextProperties hdContextProperties) throws Exception {
            JSONObject properties = new JSONObject();
            properties.put("$is_first_time", true);
            SensorsUtil.addAttributes(properties, hdContextProperties.getEventProperties(HdEvent.HdEventSubs));

            if (!TextUtils.isEmpty(hd_suit_id)) {
                properties.put("hd_suit_id", hd_suit_id);
            }
            properties.put("hd_notify_platform",
                    hd_notify_platform.toString());
            properties.put("hd_result", hd_result.toString());
            if (!TextUtils.isEmpty(hd_sku_id)) {
                properties.put("hd_sku_id", hd_sku_id);
            }

            if (!TextUtils.isEmpty(hd_sku)) {
                properties.put("hd_sku", hd_sku);
            }

            if (!TextUtils.isEmpty(hd_reason)) {
                properties.put("hd_reason", hd_reason);
            }

            if (hd_timestamp != null) {
                properties.put("hd_timestamp", hd_timestamp);
            }

            SensorsDataAPI.sharedInstance().track(HdEvent.HdEventSubs.toString(), properties);

            if (TrackLogger.getInstance().isDebugMode()) {
                TrackLogger.getInstance()
                        .log("\u8BA2\u9605\u4E8B\u4EF6\u65E5\u5FD7", properties.toString());
            }
        }

        @Override
        public void trackHdEventUnsubs(HdEventUnsubs hdEventUnsubs,
                                       HdContextProperties hdContextProperties) throws Exception {
            JSONObject properties = new JSONObject();
            properties.put("$is_first_time", true);
            SensorsUtil.addAttributes(properties, hdContextProperties.getEventProperties(HdEvent.HdEventUnsubs));

            if (!TextUtils.isEmpty(hdEventUnsubs.getHd_suit_id())) {
                properties.put("hd_suit_id", hdEventUnsubs.getHd_suit_id());
            }
            properties.put("hd_notify_platform",
                    hdEventUnsubs.getHd_notify_platform().toString());
            if (!TextUtils.isEmpty(hdEventUnsubs.getHd_sku_id())) {
                properties.put("hd_sku_id", hdEventUnsubs.getHd_sku_id());
            }

            if (!TextUtils.isEmpty(hdEventUnsubs.getHd_sku())) {
                properties.put("hd_sku", hdEventUnsubs.getHd_sku());
            }

            if (!TextUtils.isEmpty(hdEventUnsubs.getHd_original_order_id())) {
                properties.put("hd_original_order_id", hdEventUnsubs.getHd_original_order_id());
            }
            if (hdEventUnsubs.getHd_timestamp() != null) {
                properties.put("hd_timestamp", hdEventUnsubs.getHd_timestamp());
            }

            SensorsDataAPI.sharedInstance().track(HdEvent.HdEventUnsubs.toString(), properties);

            if (TrackLogger.getInstance().isDebugMode()) {
                TrackLogger.getInstance()
                        .log("\u53D6\u6D88\u8BA2\u9605\u4E8B\u4EF6\u65E5\u5FD7", properties.toString());
            }
        }

        @Override
        public void trackHdEventView(HdView view,
                                     HdContextProperties hdContextProperties) throws Exception {
            JSONObject properties = new JSONObject();
            properties.put("$is_first_time", true);
            SensorsUtil.addAttributes(properties,
                    hdContextProperties.getEventProperties(HdEvent.HdEventView));

            if (!TextUtils.isEmpty(view.getHd_aname())) {
                properties.put("hd_aname", view.getHd_aname());
            }

            if (!TextUtils.isEmpty(view.getHd_name())) {
                properties.put("hd_name", view.getHd_name());
            }

            if (!TextUtils.isEmpty(view.getHd_position())) {
                properties.put("hd_position", view.getHd_position());
            }

            if (!TextUtils.isEmpty(view.getHd_title())) {
                properties.put("hd_title", view.getHd_title());
            }

            SensorsDataAPI.sharedInstance().track(HdEvent.HdEventView.toString(), properties);

            if (TrackLogger.getInstance().isDebugMode()) {
                TrackLogger.getInstance()
                        .log("\u89C6\u56FE\u4E8B\u4EF6\u65E5\u5FD7", properties.toString());
            }
        }

        @Override
        public void trackLaunch(Application application, HdContextProperties hdContextProperties) {
            // The reset runs once, at registration; each onFront then overwrites the shared
            // ProfileLaunch through setAttribute.
            profileLaunch.setNullValue();
            new AppFrontBackHelper().register(application, new AppFrontBackHelper.OnAppStatusListener() {
                @Override
                public void onFront() {
                    // The listener method cannot throw checked exceptions, so failures inside it
                    // are caught and printed here. The release wrapper's try block only covers the
                    // registration itself.
                    try {
                        JSONObject properties = new JSONObject();
                        properties.put("$is_first_time", true);
                        SensorsUtil.addAttributes(
                                properties,
                                hdContextProperties.getEventProperties(HdEvent.Launch));
                        SensorsDataAPI.sharedInstance().track(HdEvent.Launch.toString(), properties);

                        // First and last times are both formatted from the current clock as
                        // yyyy-MM-dd HH:mm:ss. The count is 1 and the final argument is an empty
                        // string, so each foreground transition reports one launch stamped with
                        // the current time.
                        profileLaunch.setAttribute(
                                SensorsUtil.getLocalDate2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                                SensorsUtil.getLocalDate2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                                1,
                                ""
                        );
                        SensorsProfileAction.profileLaunch(profileLaunch);

                        if (TrackLogger.getInstance().isDebugMode()) {
                            TrackLogger.getInstance().log("\u6D3B\u8DC3\u5EA6\u7EDF\u8BA1\u65E5\u5FD7", properties.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onBack() {

                }
            });
        }

        @Override
        public void trackLogin(SensorsUserProfile sensorsUserProfile, HdLoginType hdLoginType,
                               String loginId, String reason, HdLoginResult result,
                               HdContextProperties hdContextProperties) throws Exception {
            // Stored so that handleMessage, which runs later, can pass the same profile to
            // SensorsProfileAction.doSensorsUserProfile.
            sensorsUser = sensorsUserProfile;
            profileLogin.setNullValue();
            JSONObject properties = new JSONObject();
            properties.put("$is_first_time", true);
            SensorsUtil.addAttributes(properties,
                    hdContextProperties.getEventProperties(HdEvent.Login));

            if (!TextUtils.isEmpty(sensorsUserProfile.getUid())) {
                properties.put("hd_user_id", sensorsUserProfile.getUid());
            }

            if (!TextUtils.isEmpty(hdLoginType.toString())) {
                properties.put("hd_type", hdLoginType.toString());
            }

            if (!TextUtils.isEmpty(loginId)) {
                properties.put("hd_login_id", loginId);
            }

            if (!TextUtils.isEmpty(reason)) {
                properties.put("hd_reason", reason);
            }

            if (!TextUtils.isEmpty(result.toString())) {
                properties.put("hd_result", result.toString());
            }

            SensorsDataAPI.sharedInstance().track(HdEvent.Login.toString(), properties);

            if (TrackLogger.getInstance().isDebugMode()) {
                TrackLogger.getInstance()
                        .log("\u767B\u5F55\u4E8B\u4EF6\u65E5\u5FD7", properties.toString());
            }

            // The Login event has already been tracked at this point, so it is sent under the
            // identity in effect before this call; only later events use the new login id and
            // hd_user_id. An empty uid leaves the identity and super properties unchanged.
            if (!TextUtils.isEmpty(sensorsUserProfile.getUid())) {
                SensorsDataAPI.sharedInstance().login(sensorsUserProfile.getUid());
                JSONObject superProperties = new JSONObject();
                superProperties.put("hd_user_id", sensorsUserProfile.getUid());
                SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
            }

            // the area lookup result comes back through handleMessage
            SensorsThreadPoolWrapper.getInstance().requestArea(this, 1010101);
        }

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 1010101:
                    String geo = (String) msg.obj;
                    if (!TextUtils.isEmpty(geo)) {
                        // Uses the profileLogin bean reset by the latest trackLogin and the
                        // sensorsUser it stored, together with the area string.
                        SensorsProfileAction.doSensorsUserProfile(applicationMax, profileLogin, sensorsUser, geo);
                    }
                    break;
            }
            return false;
        }

        @Override
        public void trackOAID(String oaid) throws Exception {
            this.oaid = oaid;
            JSONObject properties = new JSONObject();
            properties.put("oaid", oaid);
            SensorsDataAPI.sharedInstance().registerSuperProperties(properties);
        }

        @Override
        public void trackOrder(HdOrder order, HdContextProperties hdContextProperties) throws Exception {
            JSONObject properties = new JSONObject();
            properties.put("$is_first_time", true);
            SensorsUtil.addAttributes(properties,
                    hdContextProperties.getEventProperties(HdEvent.Order));
            if (!TextUtils.isEmpty(order.getHd_order_id())) {
                properties.put("hd_order_id", order.getHd_order_id());
            }

            if (!TextUtils.isEmpty(order.getHd_subitem())) {
                properties.put("hd_subitem", order.getHd_subitem());
            }

            if (!TextUtils.isEmpty(order.getHd_sku())) {
                properties.put("hd_sku", order.getHd_sku());
            }

            if (!TextUtils.isEmpty(order.getHd_suit_id())) {
                properties.put("hd_suit_id", order.getHd_suit_id());
            }

            if (!TextUtils.isEmpty(order.getHd_currency().toString())) {
                properties.put("hd_currency", order.getHd_currency().toString());
            }

            if (order.getHd_original_amount() != null) {
                properties.put("hd_original_amount", order.getHd_original_amount());
            }

            if (order.getHd_cur_original_amount() != null) {
                properties.put("hd_cur_original_amount", order.getHd_cur_original_amount());
            }

            if (order.getHd_cur_paid_amount() != null) {
                properties.put("hd_cur_paid_amount", order.getHd_cur_paid_amount());
            }

            if (!TextUtils.isEmpty(order.getHd_cashier_name())) {
                properties.put("hd_cashier_name", order.getHd_cashier_name());
            }

            if (!TextUtils.isEmpty(order.getHd_cashier_title())) {
                properties.put("hd_cashier_title", order.getHd_cashier_title());
            }

            if (!TextUtils.isEmpty(order.getHd_voucher_id())) {
                properties.put("hd_campaign_code", order.getHd_voucher_id());
            }

            if (!TextUtils.isEmpty(order.getHd_voucher_id())) {
                properties.put("hd_voucher_id", order.getHd_voucher_id());
            }

            if (order.getHd_paid_amount() != null) {
                properties.put("hd_paid_amount", order.getHd_paid_amount());
            }

            SensorsDataAPI.sharedInstance().track(HdEvent.Order.toString(), properties);

            String traceId = "5";
            // Unlike activation, this path does not check the hd_utm_source preference, so every
            // order triggers sendOCPC while the mode is on. It runs after the event has been sent,
            // so a failure here does not stop the order event.
            if (isOpenAdsAnalysMode) {
                SensorsAdAction.sendOCPC(applicationMax, android_id, hd_app_id, oaid, null, app_version,
                        hd_app_store, traceId, adsAnalysisMode);
            }
            if (TrackLogger.getInstance().isDebugMode()) {
                TrackLogger.getInstance()
                        .log("\u4E0B\u5355\u4E8B\u4EF6\u65E5\u5FD7", properties.toString());
            }
        }

        @Override
        public void trackPayment(HdPayment payment, HdContextProperties hdContextProperties) throws Exception {
            profilePayment.setNullValue();
            JSONObject properties = new JSONObject();
            properties.put("$is_first_time", true);
            SensorsUtil.addAttributes(properties,
                    hdContextProperties.getEventProperties(HdEvent.Payment));

            if (!TextUtils.isEmpty(payment.getHd_order_id())) {
                properties.put("hd_order_id", payment.getHd_order_id());
            }
            if (!TextUtils.isEmpty(payment.getHd_currency().toString())) {
                properties.put("hd_currency", payment.getHd_currency().toString());
            }
            if (payment.getHd_paid_amount() != null) {
                properties.put("hd_paid_amount", payment.getHd_paid_amount());
            }
            if (!TextUtils.isEmpty(payment.getHd_paid_platform().toString())) {
                properties.put("hd_paid_platform", payment.getHd_paid_platform().toString());
            }
            if (!TextUtils.isEmpty(payment.getHd_suit_id())) {
                properties.put("hd_suit_id", payment.getHd_suit_id());
            }
            if (!TextUtils.isEmpty(payment.getHd_result().toString())) {
                properties.put("hd_result", payment.getHd_result().toString());
            }
            if (!TextUtils.isEmpty(payment.getHd_subitem())) {
                properties.put("hd_subitem", payment.getHd_subitem());
            }
            if (!TextUtils.isEmpty(payment.getHd_sku())) {
                properties.put("hd_sku", payment.getHd_sku());
            }
            if (payment.getHd_cur_original_amount() != null) {
                properties.put("hd_cur_original_amount", payment.getHd_cur_original_amount());
            }

            if (payment.getHd_cur_paid_amount() != null) {
                properties.put("hd_cur_paid_amount", payment.getHd_cur_paid_amount());
            }

            if (!TextUtils.isEmpty(payment.getHd_cashier_name())) {
                properties.put("hd_cashier_name", payment.getHd_cashier_name());
            }

            if (!TextUtils.isEmpty(payment.getHd_cashier_title())) {
                properties.put("hd_cashier_title", payment.getHd_cashier_title());
            }

            if (!TextUtils.isEmpty(payment.getHd_original_order_id())) {
                properties.put("hd_original_order_id", payment.getHd_original_order_id());
            }
            if (payment.getHd_original_amount() != null) {
                properties.put("hd_original_amount", payment.getHd_original_amount());
            }
            // Checked only for null, so an empty campaign code is still sent; the other string
            // fields in this method are skipped when empty.
            if (payment.getHd_campaign_code() != null) {
                properties.put("hd_campaign_code", payment.getHd_campaign_code());
            }

            if (!TextUtils.isEmpty(payment.getHd_voucher_id())) {
                properties.put("hd_voucher_id", payment.getHd_voucher_id());
            }

            if (!TextUtils.isEmpty(payment.getHd_used_voucher_id())) {
                properties.put("hd_used_voucher_id", payment.getHd_used_voucher_id());
            }
            // The IAP type is optional: a null type is skipped, and so is one whose string form is
            // empty.
            if (payment.getHd_iap_type() != null) {
                if (!TextUtils.isEmpty(payment.getHd_iap_type().toString())) {
                    properties.put("hd_iap_type", payment.getHd_iap_type().toString());
                }
            }

            // Success is detected by comparing string forms with HdPaymentResult.Success. Any
            // other result skips both sendOCPC and the profile update but still sends the Payment
            // event.
            if (HdPaymentResult.Success.toString().equals(payment.getHd_result().toString())) {
                String traceId = "6";
                if (isOpenAdsAnalysMode) {
                    SensorsAdAction.sendOCPC(applicationMax, android_id, hd_app_id, oaid, payment.getHd_paid_amount(), app_version
                            ,
                            hd_app_store, traceId, adsAnalysisMode);
                }

                // The payment profile gets the current time as both first and last time, a count
                // of 1, and this payment's paid amount.
                profilePayment.setAttribute(
                        SensorsUtil.getLocalDate2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                        SensorsUtil.getLocalDate2String(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                        1,
                        payment.getHd_paid_amount()
                );
                SensorsProfileAction.profilePayment(profilePayment);
            }

            // The event is sent only after the success branch, so an exception from sendOCPC or
            // the profile update means no Payment event is recorded for that call.
            SensorsDataAPI.sharedInstance().track(HdEvent.Payment.toString(), properties);

            if (TrackLogger.getInstance().isDebugMode()) {
                TrackLogger.getInstance()
                        .log("\u652F\u4ED8\u4E8B\u4EF6\u65E5\u5FD7", properties.toString());
            }
        }

        @Override
        public void trackTask(String taskName, float elapsed, HdTaskResult result,
                              HdContextProperties hdContextProperties) throws Exception {
            JSONObject properties = new JSONObject();
            properties.put("$is_first_time", true);
            SensorsUtil.addAttributes(properties, hdContextProperties.getEventProperties(HdEvent.Task));

            if (elapsed > 0) {
                properties.put("hd_task_elapsed", elapsed);
            }
            if (!"Unknown".equals(result.toString())) {
                properties.put("hd_task_result", result.toString());
            }

            if (!TextUtils.isEmpty(taskName)) {
                properties.put("hd_task_name", taskName);
            } else {
                properties.put("hd_task_name", "未知任务");
            }

            SensorsDataAPI.sharedInstance().track(HdEvent.Task.toString(), properties);

            if (TrackLogger.getInstance().isDebugMode()) {
                TrackLogger.getInstance()
                        .log("\u4EFB\u52A1\u4E8B\u4EF6\u65E5\u5FD7", properties.toString());
            }
        }

        @Override
        public void trackUpdate(String hd_update_op, String hd_update_result, float hd_elapsed,
                                HdContextProperties hdContextProperties) throws Exception {
            JSONObject properties = new JSONObject();
            properties.put("$is_first_time", true);
            SensorsUtil.addAttributes(properties,
                    hdContextProperties.getEventProperties(HdEvent.HdEventUpdate));

            properties.put("hd_update_op", hd_update_op);

            if (!TextUtils.isEmpty(hd_update_result)) {
                properties.put("hd_update_result", hd_update_result);
            }

            if (hd_elapsed != -1) {
                properties.put("hd_elapsed", hd_elapsed);
            }

            SensorsDataAPI.sharedInstance().track(HdEvent.HdEventUpdate.toString(), properties);

            if (TrackLogger.getInstance().isDebugMode()) {
                TrackLogger.getInstance()
                        .log("\u81EA\u52A8\u66F4\u65B0\u4E8B\u4EF6\u65E5\u5FD7", properties.toString());
            }
        }

        @Override
        public TrackLogger getTrackLogger() {
            return TrackLogger.getInstance();
        }

        @Override
        public void trackTask(String task_name, String taskName, float elapsed, HdTaskResult result,
                              HdContextProperties hdContextProperties) throws Exception {
            JSONObject properties = new JSONObject();
            properties.put("$is_first_time", true);
            SensorsUtil.addAttributes(properties, hdContextProperties.getEventProperties(HdEvent.Task));

            if (elapsed > 0) {
                properties.put("hd_task_elapsed", elapsed);
            }

            if (!TextUtils.isEmpty(task_name)) {
                properties.put("hd_aname", task_name);
            }

            if (!"Unknown".equals(result.toString())) {
                properties.put("hd_task_result", result.toString());
            }

            if (!TextUtils.isEmpty(taskName)) {
                properties.put("hd_task_name", taskName);
            } else {
                properties.put("hd_task_name", "未知任务");
            }

            SensorsDataAPI.sharedInstance().track(HdEvent.Task.toString(), properties);

            if (TrackLogger.getInstance().isDebugMode()) {
                TrackLogger.getInstance()
                        .log("\u4EFB\u52A1\u4E8B\u4EF6\u65E5\u5FD7", properties.toString());
            }
        }

        @Override
        public void trackActivity(String metaDataName, OCPCCallBack ocpcCallBack,
                                  HdContextProperties hdContextProperties) throws Exception {
            profileActivity.setNullValue();
            ApplicationInfo appInfo =
                    TrackLogger.getInstance().getContext().getPackageManager()
                            .getApplicationInfo(TrackLogger.getInstance().getContext().getPackageName(),
                                    PackageManager.GET_META_DATA);
            String metaKey = metaDataName;
            hd_app_store = appInfo.metaData.getString(metaKey);
            JSONObject superProperties = new JSONObject();
            if ("Google".equals(hd_app_store)) {
                superProperties.put("hd_edition", "overseas");
            } else {
                superProperties.put("hd_edition", "china");
            }
            superProperties.put("hd_app_store", hd_app_store);
            SensorsDataAPI.sharedInstance().registerSuperProperties(superProperties);
            JSONObject properties = new JSONObject();
            properties.put("$is_first_time", true);
            SensorsUtil.addAttributes(properties,
                    hdContextProperties.getEventProperties(HdEvent.Activity));
            properties.put("hd_app_store", hd_app_store);
            SensorsDataAPI.sharedInstance().trackInstallation(HdEvent.Activity.toString(),
                    properties);
            SharedPreferences sp = applicationMax.getSharedPreferences("sensors_hd_progress", Context.MODE_PRIVATE);
            boolean isHdUtmSource = sp.getBoolean("hd_utm_source", false);
            if (isOpenAdsAnalysMode && !isHdUtmSource) {
                String traceId = "1";
                SensorsAdAction.sendOCPC(applicationMax, android_id, hd_app_id, oaid, null, app_version,
                        hd_app_store, traceId, adsAnalysisMode, ocpcCallBack);
            }
            profileActivity.setAttribute(
                    "Android",
                    SensorsSystemUtil.getAndroidVersion(),
                    SensorsSystemUtil.getDeviceBrand(),
                    SensorsSystemUtil.getSystemModel(),
                    SensorsSystemUtil.getOperator(applicationMax),
                    hd_app_store,
                    "Android",
                    hd_app_id,
                    app_version,
                    "",
                    SensorsUtil.getIMEI(applicationMax),
                    android_id,
                    oaid
            );
            SensorsProfileAction.profileSetActivity(profileActivity);

            if (TrackLogger.getInstance().isDebugMode()) {
                TrackLogger.getInstance().log(
                        "\u6FC0\u6D3B\u4E8B\u4EF6\u65E5\u5FD7", properties.toString());
            }
        }

        @Override
        public void trackTask(String metaDataName, String task_name, float elapsed,
                              HdTaskResult result, String reason,
                              HdContextProperties hdContextProperties) throws Exception {
            JSONObject properties = new JSONObject();
            properties.put("$is_first_time", true);
            SensorsUtil.addAttributes(properties, hdContextProperties.getEventProperties(HdEvent.Task));

            if (elapsed > 0) {
                properties.put("hd_task_elapsed", elapsed);
            }

            if (!TextUtils.isEmpty(metaDataName)) {
                properties.put("hd_aname", metaDataName);
            }

            if (!"Unknown".equals(result.toString())) {
                properties.put("hd_task_result", result.toString());
            }

            if (!TextUtils.isEmpty(task_name)) {
                properties.put("hd_task_name", task_name);
            } else {
                properties.put("hd_task_name", "未知任务");
            }

            if (!TextUtils.isEmpty(reason)) {
                properties.put("hd_reason", reason);
            } else {
                properties.put("hd_reason", "");
            }
            SensorsDataAPI.sharedInstance().track(HdEvent.Task.toString(), properties);

            if (TrackLogger.getInstance().isDebugMode()) {
                TrackLogger.getInstance()
                        .log("\u4EFB\u52A1\u4E8B\u4EF6\u65E5\u5FD7", properties.toString());
            }
        }
    }

    /**
     * Used in release mode. It forwards each call to the implementation and catches and prints any
     * exception, so tracking problems do not reach the app. trackOAID is the exception: it
     * forwards without catching, and getTrackLogger and isOpenAdsAnalysMode pass straight through.
     */
    private static class SensorsTrackerWrapper
            implements SensorsTracker {
        private SensorsTrackerImpl sensorsTrackerImpl;

        public SensorsTrackerWrapper(SensorsTrackerImpl sensorsTrackerImpl) {
            this.sensorsTrackerImpl = sensorsTrackerImpl;
        }

        @Override
        public void trackActivity(String metaDataName, HdContextProperties hdContextProperties) {
            try {
                sensorsTrackerImpl.trackActivity(metaDataName, hdContextProperties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void trackOAID(String oaid) throws Exception {
            sensorsTrackerImpl.trackOAID(oaid);
        }

        @Override
        public void trackAppOpenNotification(SensorNotification sensorNotification,
                                             HdContextProperties hdContextProperties) {
            try {
                sensorsTrackerImpl.trackAppOpenNotification(sensorNotification, hdContextProperties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void trackHdEventCashier(HdCashier hdCashier,
                                        HdContextProperties hdContextProperties) {
            try {
                sensorsTrackerImpl.trackHdEventCashier(hdCashier, hdContextProperties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void trackHdEventClick(HdClick click,
                                      HdContextProperties hdContextProperties) {
            try {
                sensorsTrackerImpl.trackHdEventClick(click, hdContextProperties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void trackHdEventFile(HdFile file,
                                     HdContextProperties hdContextProperties) {
            try {
                sensorsTrackerImpl.trackHdEventFile(file, hdContextProperties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void trackHdEventRefund(HdEventRefund hdEventRefund,
                                       HdContextProperties hdContextProperties) {
            try {
                sensorsTrackerImpl.trackHdEventRefund(hdEventRefund, hdContextProperties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void trackHdEventRenew(HdEventRenew hdEventRenew,
                                      HdContextProperties hdContextProperties) {
            try {
                sensorsTrackerImpl.trackHdEventRenew(hdEventRenew, hdContextProperties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void trackHdEventShare(HdShare share,
                                      HdContextProperties hdContextProperties) {
            try {
                sensorsTrackerImpl.trackHdEventShare(share, hdContextProperties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void trackHdEventSubs(HdNotifyPlatform hd_notify_platform, String hd_suit_id,
                                     String hd_sku_id, String hd_sku, String hd_reason, HdSubsResult hd_result,
                                     Long hd_timestamp, HdContextProperties hdContextProperties) {
            try {
                sensorsTrackerImpl.trackHdEventSubs(hd_notify_platform, hd_suit_id, hd_sku_id,
                        hd_sku, hd_reason, hd_result, hd_timestamp, hdContextProperties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void trackHdEventUnsubs(HdEventUnsubs hdEventUnsubs,
                                       HdContextProperties hdContextProperties) {
            try {
                sensorsTrackerImpl.trackHdEventUnsubs(hdEventUnsubs, hdContextProperties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void trackHdEventView(HdView view,
                                     HdContextProperties hdContextProperties) {
            try {
                sensorsTrackerImpl.trackHdEventView(view, hdContextProperties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void trackLaunch(Application application, HdContextProperties hdContextProperties) {
            try {
                sensorsTrackerImpl.trackLaunch(application, hdContextProperties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void trackLogin(SensorsUserProfile sensorsUserProfile, HdLoginType hdLoginType,
                               String loginId, String reason, HdLoginResult result,
                               HdContextProperties hdContextProperties) {
            try {
                sensorsTrackerImpl.trackLogin(sensorsUserProfile, hdLoginType, loginId, reason
                        , result, hdContextProperties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void trackOrder(HdOrder order, HdContextProperties hdContextProperties) {
            try {
                sensorsTrackerImpl.trackOrder(order, hdContextProperties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void trackPayment(HdPayment payment, HdContextProperties hdContextProperties) {
            try {
                sensorsTrackerImpl.trackPayment(payment, hdContextProperties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void trackTask(String taskName, float elapsed, HdTaskResult result,
                              HdContextProperties hdContextProperties) {
            try {
                sensorsTrackerImpl.trackTask(taskName, elapsed, result, hdContextProperties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void trackUpdate(String Hd_update_op, String Hd_update_result, float Hd_elapsed,
                                HdContextProperties hdContextProperties) {
            try {
                sensorsTrackerImpl.trackUpdate(Hd_update_op, Hd_update_result, Hd_elapsed, hdContextProperties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public TrackLogger getTrackLogger() {
            return sensorsTrackerImpl.getTrackLogger();
        }

        @Override
        public void isOpenAdsAnalysMode(boolean isOpenAdsAnalysMode) {
            sensorsTrackerImpl.isOpenAdsAnalysMode(isOpenAdsAnalysMode);
        }

        @Override
        public void trackActivity(String metaDataName, OCPCCallBack ocpcCallBack,
                                  HdContextProperties hdContextProperties) throws Exception {
            try {
                sensorsTrackerImpl.trackActivity(metaDataName, ocpcCallBack, hdContextProperties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void trackTask(String metaDataName, String task_name, float elapsed,
                              HdTaskResult result, HdContextProperties hdContextProperties) {
            try {
                sensorsTrackerImpl.trackTask(metaDataName, task_name, elapsed, result, hdContextProperties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void trackTask(String metaDataName, String task_name, float elapsed,
                              HdTaskResult result, String reason,
                              HdContextProperties hdContextProperties) {
            try {
                sensorsTrackerImpl.trackTask(metaDataName, task_name, elapsed, result, reason, hdContextProperties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
