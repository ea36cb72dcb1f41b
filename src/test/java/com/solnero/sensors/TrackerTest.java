package com.solnero.sensors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bravotra.baselib.util.TrackUtil;
import com.solnero.sensors.bean.HdClick;
import com.solnero.sensors.bean.HdClickType;
import com.solnero.sensors.bean.HdContextProperties;
import com.solnero.sensors.bean.HdCurrency;
import com.solnero.sensors.bean.HdEvent;
import com.solnero.sensors.bean.HdOrder;
import com.solnero.sensors.bean.HdView;
import com.solnero.sensors.bean.SensorNotification;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.zaltevio.audioeditor.R;
import com.zaltevio.audioeditor.StartApp;
import com.zaltevio.audioeditor.viewmodel.MainViewModel;

import java.io.File;
import java.util.List;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.AppServer;

/**
 * The analytics tracker as the app starts it (BaseApp) and reaches it (TrackUtil), and its rules.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

    @BeforeClass
    public static void serverFirst() throws Exception {
        // Must run before the application is created, since the host setting is read at start.
        StartApp.serverFirst();
    }

    /** The newest debug-log file whose name starts with the given label, as JSON. */
    private static JSONObject logged(String label) throws Exception {
        File found = null;
        // Scans every log file. Using >= lets a later file in the list win a tie in lastModified,
        // which can happen when several events are logged within one clock tick.
        for (File file : TrackLogger.getInstance().getTrackLog()) {
            if (file.getName().startsWith(label)
                    && (found == null || file.lastModified() >= found.lastModified())) {
                found = file;
            }
        }
        // Fails the test here with a message rather than with a NullPointerException on found.
        assertTrue("no " + label + " log", found != null);
        return new JSONObject(TrackLogger.getInstance().getTrackLogDetail(found.getPath()));
    }

    /** Waits up to 10 s for the analytics SDK to store an event holding text; returns its events. */
    private static String storedEvents(String text) throws Exception {
        String events = "";
        // Sleeps before each read, up to 100 times 100 ms. If the text never shows, the last read
        // is returned, and the caller's assertion fails.
        for (int i = 0; i < 100 && !events.contains(text); i++) {
            Thread.sleep(100);
            events = TrackLogger.getTrackLog(RuntimeEnvironment.getApplication());
        }
        return events;
    }

    /** The properties of the first received event named so and holding the value, after the first skip events. */
    private static JsonObject arrived(List<JsonObject> events, int skip, String event, String property, String value) {
        for (JsonObject sent : events.subList(skip, events.size())) {
            JsonObject properties = sent.getAsJsonObject("properties");
            // Compares as JsonPrimitive, so only string values equal to the given text match. A
            // missing property is null and never equals.
            if (new JsonPrimitive(event).equals(sent.get("event"))
                    && new JsonPrimitive(value).equals(properties.get(property))) {
                return properties;
            }
        }
        return null;
    }

    @Test
    public void eventsOfAStartArriveAtTheAnalyticsServer() throws Exception {
        List<JsonObject> events = AppServer.shared().analytics.events;
        // Events already received by earlier tests are skipped by counting from here.
        int before = events.size();
        FragmentActivity activity = (FragmentActivity) StartApp.launch();
        MainViewModel main = new ViewModelProvider(activity).get(MainViewModel.class);
        // Waits for the launcher's start-up loading to end before clicking.
        StartApp.idleUntil(() -> Boolean.FALSE.equals(main.getLoading().getValue()));
        // Granted before the click; the next wait then looks for the activity that the click
        // starts.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity.findViewById(R.id.fl_transform).performClick();
        StartApp.idleUntil(() -> shadowOf(activity).getNextStartedActivity() != null);

        // the SDK sends what it holds as the app goes to the background
        StartApp.toBackground();
        // Waits for the click event; the view event is checked once the click has arrived.
        StartApp.idleUntil(() -> arrived(events, before, "HdEventClick", "hd_name", "格式转换") != null);
        assertTrue(arrived(events, before, "HdEventView", "hd_title", "首页") != null);
        JsonObject click = arrived(events, before, "HdEventClick", "hd_name", "格式转换");
        // The click carries the page title and the Button click type along with its name.
        assertEquals("首页", click.get("hd_title").getAsString());
        assertEquals("Button", click.get("hd_click_type").getAsString());
    }

    @Test
    public void pageViewsAndClicksReachTheTracker() throws Exception {
        // Goes through TrackUtil rather than the tracker directly.
        TrackUtil.trackPageView("首页");
        TrackUtil.trackClick("首页", "音频裁剪");

        // Each event type writes log files with its own label, and logged picks the newest one.
        assertEquals("首页", logged("视图事件日志").getString("hd_title"));
        JSONObject click = logged("点击事件日志");
        assertEquals("首页", click.getString("hd_title"));
        assertEquals("音频裁剪", click.getString("hd_name"));
        assertEquals("Button", click.getString("hd_click_type"));
        // The stored events also hold the click, named HdEventClick.
        assertTrue(storedEvents("音频裁剪").contains("\"event\":\"HdEventClick\""));
    }

    @Test
    public void contextPropertiesGoOnlyWithTheirEventAndGiveWayToItsFields() throws Exception {
        // Both properties are bound to HdEventView only, and the second one clashes with the
        // view's own title.
        HdContextProperties context = new HdContextProperties()
                .put(HdEvent.HdEventView, "hd_scene", "启动")
                .put(HdEvent.HdEventView, "hd_title", "旧标题");
        HdView view = new HdView();
        view.setHd_title("首页");
        HdClick click = new HdClick();
        click.setHd_name("变声");
        click.setHd_click_type(HdClickType.Button);

        SensorsTrackerFactory.getSensorsTracker().trackHdEventView(view, context);
        SensorsTrackerFactory.getSensorsTracker().trackHdEventClick(click, context);

        JSONObject viewed = logged("视图事件日志");
        assertEquals("启动", viewed.getString("hd_scene"));
        // The event's own title wins over the context's title.
        assertEquals("首页", viewed.getString("hd_title"));
        // The view log also carries $is_first_time as true.
        assertTrue(viewed.getBoolean("$is_first_time"));
        // The click got no scene, since the context bound it only to views.
        assertFalse(logged("点击事件日志").has("hd_scene"));
    }

    @Test
    public void notificationOpenIsSentOnlyWithTitleAndPlan() throws Exception {
        // Has a plan id and type but no message title.
        SensorNotification untitled = new SensorNotification();
        untitled.setSf_plan_id("plan-untitled");
        untitled.setSf_plan_type("运营计划");
        SensorNotification complete = new SensorNotification();
        complete.setSf_msg_title("新功能");
        complete.setSf_plan_id("plan-complete");
        complete.setSf_plan_type("运营计划");

        SensorsTrackerFactory.getSensorsTracker().trackAppOpenNotification(untitled, new HdContextProperties());
        SensorsTrackerFactory.getSensorsTracker().trackAppOpenNotification(complete, new HdContextProperties());

        // Waits for the complete notification's plan id, then checks that the untitled one's id
        // was never stored.
        String events = storedEvents("plan-complete");
        assertTrue(events.contains("\"$sf_msg_title\":\"新功能\""));
        assertFalse(events.contains("plan-untitled"));
    }

    @Test
    public void adAttributionIsPostedOnlyInAdsAnalysisMode() throws Exception {
        List<AppServer.Request> reports = AppServer.shared().received("common/event.php");
        int before = reports.size();
        HdOrder order = new HdOrder();
        order.setHd_order_id("order-1");
        order.setHd_currency(HdCurrency.CNY);

        // Tracked while ads-analysis mode is still off, so it is expected to post nothing.
        SensorsTrackerFactory.getSensorsTracker().trackOrder(order, new HdContextProperties());
        SensorsTrackerFactory.getSensorsTracker().isOpenAdsAnalysMode(true);
        SensorsTrackerFactory.getSensorsTracker().trackOrder(order, new HdContextProperties());

        // Waits for the first new report.
        for (int i = 0; i < 100 && AppServer.shared().received("common/event.php").size() == before; i++) {
            Thread.sleep(100);
        }
        // Extra time so that a second report, if any were sent, would be counted.
        Thread.sleep(500);
        reports = AppServer.shared().received("common/event.php");
        assertEquals(before + 1, reports.size());
        // The first report received after this test began.
        AppServer.Request report = reports.get(before);
        assertEquals("POST", report.method);
        assertEquals("5", report.param("hd_event_type"));
        assertEquals("com.zaltevio.audioeditor", report.param("hd_app_id"));
        assertEquals("Android", report.param("hd_app_platform"));
    }
}
