package com.solnero.sensors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.bravotra.baselib.util.TrackUtil;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The analytics tracker as the app starts it (BaseApp) and reaches it (TrackUtil).
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerTest {

    /** The single debug-log file whose name starts with the given label, as JSON. */
    private static JSONObject logged(String label) throws Exception {
        File[] files = TrackLogger.getInstance().getTrackLog();
        File found = null;
        for (File file : files) {
            if (file.getName().startsWith(label)) {
                found = file;
            }
        }
        assertTrue("no " + label + " log", found != null);
        return new JSONObject(TrackLogger.getInstance().getTrackLogDetail(found.getPath()));
    }

    @Test
    public void pageViewsAndClicksReachTheTracker() throws Exception {
        TrackUtil.trackPageView("首页");
        TrackUtil.trackClick("首页", "音频裁剪");

        assertEquals("首页", logged("视图事件日志").getString("hd_title"));
        JSONObject click = logged("点击事件日志");
        assertEquals("音频裁剪", click.getString("hd_name"));
        assertEquals("Button", click.getString("hd_click_type"));
    }
}
