/*
 * Exposes methods a uni-app page calls from JavaScript to check call options and runtime
 * permissions and then start one of two call activities. openCall stores the options and callback
 * in fields and answers with an error code at the first bad value; if permissions must be
 * requested, onRequestPermissionsResult later reads those same fields to finish the launch. The
 * callback is kept in a static field, so the static setReturn can push state codes back to the
 * same page after the activity starts. close sends a "trtc_close" broadcast.
 */
package com.belrevik.trtcvideo;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.alibaba.fastjson.JSONObject;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import io.dcloud.feature.uniapp.common.UniModule;

import java.util.ArrayList;
import java.util.List;

public class Ports extends UniModule {
    private static final int REQ_PERMISSION_CODE = 0x1000;
    /**
     * Static so that setReturn, which has no instance, can reach it; each openCall replaces it, so
     * events go to the page that called most recently, and it stays null until the first openCall.
     */
    private static JSCallback _jsCallback;
    /**
     * Counts granted entries in one permission reply and is reset to 0 after each reply, so a
     * later request starts counting from zero.
     */
    private     int           mGrantedCount   = 0;
    private Integer sdkAppId; // sdkAppId
    private Integer roomId;   //房间号
    private String  userId;   //用户userId
    private String  sig;  //签名
    private String typeNum;//音视频通话类型
    /**
     * Reply codes here are 2 when the manifest app id is missing and 3 for any missing or
     * non-integer argument; each error ends the call after one reply.
     */
    @JSMethod(uiThread = true)
    public void openCall(JSONObject options,JSCallback callback) {
        _jsCallback = callback;
        sdkAppId = getSdkAppId();
        roomId =options.getInteger("roomid");
        userId = options.getString("userid");
        sig = options.getString("usersig");
        typeNum = options.getString("type");
        JSONObject out =new JSONObject();
        if (sdkAppId == null) {
            out.put("code",2);
            out.put("msg","sdkAppId 不能为空,如没有请到腾讯云申请");
            callback.invoke(out);
            return;
        }
        if (roomId == null) {
            out.put("code",3);
            out.put("msg","roomid 房间参数不能为空");
            callback.invoke(out);
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            out.put("code",3);
            out.put("msg","userid 用户ID参数不能为空");
            callback.invoke(out);
            return;
        }
        if (TextUtils.isEmpty(sig)) {
            out.put("code",3);
            out.put("msg","usersig 用户sig参数不能为空");
            callback.invoke(out);
            return;
        }
        // An empty type falls back to "0", which onJoinRoom maps to TRTCMainActivity.
        if (TextUtils.isEmpty(typeNum)){
            typeNum = "0";
        }
        // The parse only checks the format; typeNum stays a string, so the parse in onJoinRoom
        // cannot fail once this passes.
        try {
            Integer.parseInt(typeNum);
        } catch (NumberFormatException e) {
            out.put("code",3);
            out.put("msg","type 参数须为整数");
            callback.invoke(out);
            return;
        }
        // When a permission request is sent, nothing is returned to the page here; the launch or
        // the failure reply comes later from onRequestPermissionsResult.
        if (!checkPermission()) {
            return;
        }
        onJoinRoom(roomId,userId,sig,sdkAppId,typeNum);
    }

    /**
     * Reads the integer "Video:appid" from the manifest metadata. Returns null when the package info
     * or metadata is missing.
     */
    private Integer getSdkAppId() {
        Integer appid = null;
        try {
            ApplicationInfo info = mUniSDKInstance.getContext().getPackageManager().getApplicationInfo(mUniSDKInstance.getContext().getPackageName(), PackageManager.GET_META_DATA);
            if (info != null && info.metaData != null) {
                appid = (Integer) info.metaData.get("Video:appid");
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return appid;
    }

    /**
     * Returns true at once below Android M, where permissions are granted at install. Otherwise it
     * asks only for those not yet granted: if only CAMERA is missing, a one-item request is sent
     * and false is returned. The context must be an Activity for the cast to work.
     */
    private boolean checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(mUniSDKInstance.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            if (ActivityCompat.checkSelfPermission(mUniSDKInstance.getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.CAMERA);
            }
            if (ActivityCompat.checkSelfPermission(mUniSDKInstance.getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.RECORD_AUDIO);
            }
            if (ActivityCompat.checkSelfPermission(mUniSDKInstance.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }
            if (permissions.size() != 0) {
                ActivityCompat.requestPermissions((Activity) mUniSDKInstance.getContext(),
                        permissions.toArray(new String[0]),
                        REQ_PERMISSION_CODE);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQ_PERMISSION_CODE: {
                for (int ret : grantResults) {
                    if (ret == PackageManager.PERMISSION_GRANTED) mGrantedCount++;
                }
                // The launch needs every returned result to be granted. For a CAMERA and
                // RECORD_AUDIO request answered [granted, denied], the count is 1 against a length
                // of 2, so code 3 is sent. An empty result array also counts as failure.
                if (grantResults.length > 0 && mGrantedCount == permissions.length) {
                    onJoinRoom(roomId,userId,sig,sdkAppId,typeNum);
                } else {
                    JSONObject out =new JSONObject();
                    out.put("code",3);
                    out.put("msg","用户没有允许需要的权限，加入通话失败");
                    // invokeAndKeepAlive keeps the callback usable, so setReturn can still report
                    // to it later.
                    _jsCallback.invokeAndKeepAlive(out);
                }
                mGrantedCount = 0;
                break;
            }
        }
    }

    private void onJoinRoom(Integer roomId, String userId, String userSig, Integer sdkAppId,String type) {
        Intent intent = null;
        // Type "0" opens TRTCMainActivity and any other integer, such as "1" or "-2", opens
        // TRTCMainActivity_Call; the type itself is not put in the intent.
        if (Integer.parseInt(type)==0){
            intent = new Intent(mUniSDKInstance.getContext(), TRTCMainActivity.class);
        }else {
            intent = new Intent(mUniSDKInstance.getContext(), TRTCMainActivity_Call.class);

        }

        intent.putExtra("roomId", roomId);
        intent.putExtra("userId", userId);
        intent.putExtra("sdkAppId",sdkAppId);
        intent.putExtra("userSig", userSig);
        mUniSDKInstance.getContext().startActivity(intent);
    }

    /**
     * Maps a state number to a reply code: 1→1, 2→4, 3→6, 4→5, 5→2, 8→1, 9→7. An unlisted state
     * such as 6 sends an empty object.
     */
    public static void setReturn(Integer onState){
        JSONObject out =new JSONObject();
        if (onState==1){
            out.put("code",1);
            out.put("msg","用户主动退出了当前视频通话");
        }
        if (onState==2){
            out.put("code",4);
            out.put("msg","成功进入房间");
        }

        if (onState==3){
            out.put("code",6);
            out.put("msg","对方已挂断当前视频通话");
        }

        if (onState==4){
            out.put("code",5);
            out.put("msg","有新的用户加入了当前视频房间");
        }


        if (onState==5){
            out.put("code",2);
            out.put("msg","点击挂断");
        }
        if (onState==8){
            out.put("code",1);
            out.put("msg","当前视频通话,被挂断");
        }
        if (onState==9){
            out.put("code",7);
            out.put("msg","用户没有允许需要的权限，通话失败");
        }

        if (onState==10){
            out.put("code",onState);
            out.put("msg","测试============hhh");
            Log.e("Mssss","11121221");
        }


        // Keep-alive invocation lets the same callback receive every later state change.
        _jsCallback.invokeAndKeepAlive(out);
    }


    /**
     * Sends the "trtc_close" action with extra state "close" to any receiver registered for it;
     * the stored callback is not used.
     */
    @JSMethod(uiThread = true)
    public void close() {
        Intent intent = new Intent("trtc_close");
        intent.putExtra("state", "close");
        mUniSDKInstance.getContext().sendBroadcast(intent);
    }
    @JSMethod(uiThread = true)
    public void ToastShow(String text) {
        Toast.makeText(mUniSDKInstance.getContext(),text,Toast.LENGTH_SHORT).show();

    }



}
