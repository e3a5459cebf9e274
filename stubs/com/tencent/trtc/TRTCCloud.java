// Stand-in for Tencent's TRTC SDK (not served): rooms in this process; devices check permission only.
package com.tencent.trtc;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TRTCCloud {
    private static final Map<Integer, List<TRTCCloud>> rooms = new HashMap<>();
    private static TRTCCloud sharedInstance;
    private final Context context;
    private TRTCCloudListener listener = new TRTCCloudListener() {};
    private TRTCCloudDef.TRTCParams params;

    private TRTCCloud(Context context) {
        this.context = context;
    }

    public static TRTCCloud sharedInstance(Context context) {
        if (sharedInstance == null) sharedInstance = new TRTCCloud(context.getApplicationContext());
        return sharedInstance;
    }

    public static void destroySharedInstance() {
        sharedInstance = null;
    }

    public TRTCCloud createSubCloud() {
        return new TRTCCloud(context);
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams param, int scene) {
        long start = SystemClock.uptimeMillis();
        if (param.sdkAppId <= 0 || param.roomId <= 0 || TextUtils.isEmpty(param.userId) || TextUtils.isEmpty(param.userSig)) {
            listener.onEnterRoom(-3316);
            return;
        }
        List<TRTCCloud> members = rooms.computeIfAbsent(param.roomId, id -> new ArrayList<>());
        for (TRTCCloud member : members) {
            member.listener.onRemoteUserEnterRoom(param.userId);
            listener.onRemoteUserEnterRoom(member.params.userId);
        }
        params = param;
        members.add(this);
        listener.onEnterRoom(SystemClock.uptimeMillis() - start + 1);
    }

    public void exitRoom() {
        if (params != null && rooms.get(params.roomId).remove(this)) {
            for (TRTCCloud member : rooms.get(params.roomId)) member.listener.onRemoteUserLeaveRoom(params.userId, 0);
        }
        params = null;
    }

    /**
     * This stub only checks the camera permission, whereas the SDK also opens the camera and draws
     * the preview into the view.
     */
    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        check(Manifest.permission.CAMERA, -1314);
    }

    public void startLocalAudio(int quality) {
        check(Manifest.permission.RECORD_AUDIO, -1317);
    }

    /**
     * Empty in this stub, so no remote video is drawn, unlike the SDK, which renders that user's
     * stream into the view.
     */
    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
    }

    private void check(String permission, int errCode) {
        if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) listener.onError(errCode, permission, null);
    }
}
