/*
 * Runs one call: onCreate reads the room parameters from the intent's extras, starts local
 * capture, then enters the room, and the TRTC listener turns room events into numbers for
 * Ports.setReturn. Every ending (back, hang-up, a trtc_close broadcast, the remote user leaving,
 * an SDK error) goes through leave, so only the first ending is reported. onDestroy leaves the
 * room and drops the shared instance.
 */
package com.belrevik.trtcvideo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

/** The video call screen: joins the room Ports asked for and reports its events to script. */
public class TRTCMainActivity extends Activity {
    protected TRTCCloud mTRTCCloud;
    /**
     * This is read only by enterRoom at the end of onCreate, so a subclass may set it in its
     * instance initializer.
     */
    protected int mScene = TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL;
    private final BroadcastReceiver mCloseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            leave(8);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trtc_main);
        findViewById(R.id.hang_up).setOnClickListener(v -> leave(5));
        registerReceiver(mCloseReceiver, new IntentFilter("trtc_close"));
        Intent intent = getIntent();
        TRTCCloudDef.TRTCParams params = new TRTCCloudDef.TRTCParams();
        params.sdkAppId = intent.getIntExtra("sdkAppId", 0);
        params.roomId = intent.getIntExtra("roomId", 0);
        params.userId = intent.getStringExtra("userId");
        params.userSig = intent.getStringExtra("userSig");
        mTRTCCloud = TRTCCloud.sharedInstance(this);
        mTRTCCloud.setListener(new TRTCCloudListener() {
            @Override
            public void onEnterRoom(long result) {
                // A positive result is the time entering took. Zero or a negative error closes the
                // screen without reporting a number.
                if (result > 0) Ports.setReturn(2);
                else finish();
            }

            @Override
            public void onRemoteUserEnterRoom(String userId) {
                startRemote(userId);
                Ports.setReturn(4);
            }

            @Override
            public void onRemoteUserLeaveRoom(String userId, int reason) {
                leave(3);
            }

            @Override
            public void onError(int errCode, String errMsg, Bundle extraInfo) {
                leave(9);
            }
        });
        startLocal();
        // A device error in startLocal has already run onError, which finished the screen. The
        // room is then never entered, so only the error is reported.
        if (!isFinishing()) mTRTCCloud.enterRoom(params, mScene);
    }

    protected void startLocal() {
        mTRTCCloud.startLocalPreview(true, findViewById(R.id.local_video));
        mTRTCCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT);
    }

    protected void startRemote(String userId) {
        mTRTCCloud.startRemoteView(userId, TRTCCloudDef.TRTC_VIDEO_STREAM_TYPE_BIG, findViewById(R.id.remote_video));
    }

    private void leave(int state) {
        // After finish() isFinishing stays true, so a second ending, such as a back press after
        // hang-up, reports nothing.
        if (!isFinishing()) {
            Ports.setReturn(state);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        leave(1);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mCloseReceiver);
        // exitRoom needs the instance that entered, so it must run before destroySharedInstance
        // drops it.
        mTRTCCloud.exitRoom();
        TRTCCloud.destroySharedInstance();
        super.onDestroy();
    }
}
