/*
 * Drives one call as the uni-app host would. It loads the module class named in the plugin
 * manifest and gives it a page. It then calls openCall with the "options" system property, grants
 * any permissions asked, starts the launched screen and calls close(). The test is itself the
 * script callback: it logs each answer's code and keeps the last msg.
 */
package com.belrevik.trtcvideo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.JSONPath;
import com.taobao.weex.bridge.JSCallback;

import io.dcloud.feature.uniapp.common.UniSDKInstance;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;

/** The start (see the README): the uni-app host for one call, then close(). */
@RunWith(RobolectricTestRunner.class)
public class PortsExample implements JSCallback {
    final Activity page = Robolectric.setupActivity(Activity.class);
    String options = System.getProperty("options");
    Ports module;
    final List<String> calls = new ArrayList<>();
    Object msg;
    ActivityController<? extends Activity> screen;

    @Before
    public void loadTheModule() throws Exception {
        Object plugins = JSON.parse(page.getAssets().open("dcloud_uniplugins.json").readAllBytes());
        // Takes the first plugin of the first nativePlugins entry. The cast fails if that class is
        // not Ports.
        module = (Ports) Class.forName((String) JSONPath.eval(plugins, "$.nativePlugins[0].plugins[0].class")).newInstance();
        module.mUniSDKInstance = new UniSDKInstance(page);
    }

    @After
    public void leaveTheRoom() {
        if (screen != null) screen.destroy();
    }

    public void invoke(Object data) {
        answer("invoke", (JSONObject) data);
    }

    public void invokeAndKeepAlive(Object data) {
        answer("keep", (JSONObject) data);
    }

    void answer(String how, JSONObject data) {
        System.out.println(how + " " + data);
        // Only the code is logged, as "keep 4" or "invoke 3", so tests compare the order of
        // answers and how each was sent.
        calls.add(how + " " + data.get("code"));
        msg = data.get("msg");
    }

    Intent open(String options, String... granted) {
        shadowOf(page.getApplication()).grantPermissions(granted);
        module.openCall(JSON.parseObject(options), this);
        return shadowOf(page).getNextStartedActivity();
    }

    Activity start(Intent intent) throws Exception {
        // Destroying any earlier screen first lets its onDestroy leave the room and drop the
        // shared TRTC instance before the next screen takes one.
        leaveTheRoom();
        // setup() runs onCreate through onResume, so the screen has already tried to enter the
        // room when this returns.
        screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        return screen.get();
    }

    @Test
    public void run() throws Exception {
        Intent next = open(options);
        PermissionsRequest asked = shadowOf(page).getLastRequestedPermission();
        if (asked != null) {
            shadowOf(page.getApplication()).grantPermissions(asked.requestedPermissions);
            // A new int array is all zeros, which is PERMISSION_GRANTED, so every asked permission
            // is answered as granted.
            module.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
            next = shadowOf(page).getNextStartedActivity();
        }
        if (next != null) {
            start(next);
            module.close();
            // Runs the work queued on the main looper, so whatever close() posted takes effect
            // before isFinishing is read.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println(screen.get().getLocalClassName() + " finished: " + screen.get().isFinishing());
        }
    }
}
