/*
 * Checks the module with fixed call options. It covers the full PortsExample flow, the refusal of
 * bad options and denied permissions, each way a screen ends, the toast and the WeChat screen's
 * manifest entry. Results are compared as the ordered list of codes the callback logged.
 */
package com.belrevik.trtcvideo;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

import com.ixneria.www.wxapi.WXEntryActivity;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PortsTest extends PortsExample {
    static final String[] ASKED = {WRITE_EXTERNAL_STORAGE, CAMERA, RECORD_AUDIO, READ_EXTERNAL_STORAGE};
    /**
     * Left open: each use appends one key and the closing brace. Where the appended key repeats
     * one of these, the later value is the one tested.
     */
    static final String CALL = "{roomid:8,userid:'alice',usersig:'sig',";

    Activity screen(String type, String... denied) throws Exception {
        Intent intent = open(CALL + "type:" + type + "}", ASKED);
        // Denied only after open(), so the screen is still started, and its own TRTC calls then
        // fail the permission check.
        shadowOf(page.getApplication()).denyPermissions(denied);
        return start(intent);
    }

    @Test
    @Override
    public void run() throws Exception {
        options = CALL + "type:''}";
        super.run();
        assertEquals(1400000000, screen.get().getIntent().getIntExtra("sdkAppId", 0));
        assertEquals(List.of("keep 4", "keep 1"), calls);
        assertEquals("当前视频通话,被挂断", msg);
        assertTrue(screen.get() instanceof TRTCMainActivity && screen.get().isFinishing());
    }

    @Test
    public void openCallRefusesMissingOptionsAndPermissions() {
        assertNull(open(CALL + "roomid:null}", ASKED));
        assertNull(open(CALL + "userid:''}"));
        assertNull(open(CALL + "usersig:''}"));
        assertNull(open(CALL + "type:'x'}"));
        shadowOf(page.getPackageManager()).removePackage(page.getPackageName());
        assertNull(open(CALL + "type:0}"));
        // 0 grants and -1 denies. This partial denial, and the empty answer below, must each give
        // keep 3 and start no screen.
        module.onRequestPermissionsResult(0x1000, ASKED, new int[] {0, -1, 0, 0});
        module.onRequestPermissionsResult(0x1000, new String[0], new int[0]);
        assertNull(shadowOf(page).getNextStartedActivity());
        assertEquals(List.of("invoke 3", "invoke 3", "invoke 3", "invoke 3", "invoke 2", "keep 3", "keep 3"), calls);
    }

    @Test
    public void theScreensEndTheCallAndReportWhy() throws Exception {
        // The screen created the shared instance, so bob is a second member in the same process,
        // entering room 8, the roomid in CALL.
        TRTCCloud bob = TRTCCloud.sharedInstance(screen("0")).createSubCloud();
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = params.roomId = 8;
        params.userId = params.userSig = "bob";
        bob.enterRoom(params, 0);
        bob.exitRoom();
        assertTrue(screen.get().isFinishing());
        screen("0").findViewById(R.id.hang_up).performClick();
        assertTrue(screen.get().isFinishing());
        screen("0").onBackPressed();
        assertTrue(screen.get().isFinishing());
        // With the camera refused, startLocalPreview errors before the room is entered, so this
        // screen adds only keep 7, with no keep 4 before it.
        assertTrue(screen("0", CAMERA).isFinishing());
        assertFalse(screen("1", CAMERA).isFinishing());
        assertEquals(List.of("keep 4", "keep 5", "keep 6", "keep 4", "keep 2", "keep 4", "keep 1", "keep 7", "keep 4"), calls);
    }

    @Test
    public void toastShowShowsItsText() {
        module.ToastShow("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weChatCanOpenItsScreen() throws Exception {
        // getActivityInfo throws if the manifest does not declare the activity, so this also
        // checks that it is declared.
        assertTrue(page.getPackageManager().getActivityInfo(new ComponentName(page, WXEntryActivity.class), 0).exported);
    }
}
