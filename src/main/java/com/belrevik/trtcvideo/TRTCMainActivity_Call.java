package com.belrevik.trtcvideo;

import com.tencent.trtc.TRTCCloudDef;

/** The audio call screen: the video call with the microphone only. */
public class TRTCMainActivity_Call extends TRTCMainActivity {
    {
        // Runs before onCreate, so enterRoom uses the audio scene.
        mScene = TRTCCloudDef.TRTC_APP_SCENE_AUDIOCALL;
    }

    @Override
    protected void startLocal() {
        mTRTCCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_DEFAULT);
    }

    @Override
    protected void startRemote(String userId) {
    }
}
