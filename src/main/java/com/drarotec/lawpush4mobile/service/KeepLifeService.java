/*
 * Runs a background service that logs, once a second, this process's pid, uid, command line read
 * from /proc, and whether a running process carries the package's name. onCreate resolves the
 * ActivityManager and starts the loop. The handler refreshes the cached command line and package
 * name on each tick and re-posts itself, and onDestroy empties its queue to end the loop. The two
 * static helpers need no service instance.
 */
package com.drarotec.lawpush4mobile.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Process;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.drarotec.lawpush4mobile.utils.LogUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;

public class KeepLifeService extends Service {
    private ActivityManager activityManager;
    private String processCmdline;
    private String packageName;

    @Override
    public void onCreate() {
        super.onCreate();
        activityManager =(ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        processCmdline = getProcessCmdline();
        packageName = getPackageName();

        boolean isRunning = isAppRunning(activityManager,packageName);
        LogUtils.debug("shen",String.format("onCreate: %s %s pid=%d uid=%d isRun=%s",packageName,
                processCmdline, Process.myPid(),Process.myUid(),isRunning));
        // Only logs a note when no process has the package name even though the package has a
        // launcher entry; nothing else is done in that case.
        if (!isRunning && getPackageManager().getLaunchIntentForPackage(packageName) != null){
            LogUtils.debug("shen","程序被杀死了吗");
        }
        // Starts the loop with what=1. The handler ignores what, and later ticks post what=0, so
        // onDestroy clears both together.
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    // Logs the process state again every second
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            processCmdline = getProcessCmdline();
            packageName = getPackageName();
            boolean isRunning = isAppRunning(activityManager,packageName);
            LogUtils.debug("shen",String.format("onCreate: %s %s pid=%d uid=%d isRun=%s",packageName,
                    processCmdline, Process.myPid(),Process.myUid(),isRunning));
            // Re-posts itself, so the one-second loop runs until onDestroy removes pending
            // messages.
            sendEmptyMessageDelayed(0, 1000);
        }
    };

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Passing null removes every pending message, which ends the self-reposting loop; without
        // it the handler would keep logging after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }


    /**
     * 返回当前进程的名称
     *
     * @return 本进程的名称
     */
    @Nullable
    public static String getProcessCmdline() {
        String cmdline = null;
        try {
            File pidFile = new File("/proc/" + Process.myPid() + "/cmdline");
            BufferedReader mBufferedReader = new BufferedReader(new FileReader(pidFile));
            // Arguments in cmdline are NUL-separated and trim strips trailing NULs. If readLine
            // returns null, the exception is caught and null is returned.
            cmdline = mBufferedReader.readLine().trim();
            mBufferedReader.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cmdline;
    }

    public static boolean isAppRunning(ActivityManager activityManager, String packageName) {
        if (activityManager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfos = activityManager.getRunningAppProcesses();
        if (runningAppProcessInfos != null) {
            for (ActivityManager.RunningAppProcessInfo app : runningAppProcessInfos) {
                // Matching is on the exact process name, so a process named with a suffix after
                // the package does not count. Returns false when the manager or the list is null.
                if (TextUtils.equals(app.processName, packageName)) {
                    return true;
                }
            }
        }
        return false;
    }

}
