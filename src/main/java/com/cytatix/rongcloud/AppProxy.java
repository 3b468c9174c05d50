/*
 * Runs at application start through the hook's onCreate. It first builds the IM singleton from the
 * Application, which initializes the RongCloud kit. It then registers IMWXModule with Weex under
 * the name "RongCloud" so scripts can call it. A failed registration is only printed, and startup
 * continues.
 */
package com.cytatix.rongcloud;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.common.WXException;

import io.dcloud.weex.AppHookProxy;

public class AppProxy implements AppHookProxy {
    @Override
    public void onCreate(Application application) {
        Log.e("IMAppHookProxy", "----------------初始化开始--------------------");
        IM.getInstance(application);
        Log.e("IMAppHookProxy", "----------------初始化结束--------------------" + IM.getInstance());
        try {
            WXSDKEngine.registerModule("RongCloud",
                    IMWXModule.class
            );
        } catch (WXException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the name of the running process whose pid equals this process's pid, or null when no
     * entry matches.
     */
    private String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

}
