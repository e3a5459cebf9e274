// Stand-in for Tencent's TRTC SDK (not served): the room's callbacks, empty until overridden.
package com.tencent.trtc;

import android.os.Bundle;

public abstract class TRTCCloudListener {
    public void onEnterRoom(long result) {}

    public void onRemoteUserEnterRoom(String userId) {}

    public void onRemoteUserLeaveRoom(String userId, int reason) {}

    public void onError(int errCode, String errMsg, Bundle extraInfo) {}
}
