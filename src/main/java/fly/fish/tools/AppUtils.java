/*
 * Finds the name of the process running this code by comparing its pid with each entry in the
 * system's list of running app processes.
 */
package fly.fish.tools;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 应用相关工具类
 */
public class AppUtils {

    private AppUtils() {
        // Throwing here also stops creation through reflection, since the class only offers static
        // helpers.
        throw new UnsupportedOperationException("Don't be naughty...");
    }

    /**
     * 获取当前进程名
     *
     * @param context {@link Context}
     * @return String 进程名，未找到时为 null
     */
    public static String getProcessName(Context context) {
        ActivityManager processManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = processManager.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            // Comparing pids picks out the calling process's entry.
            if (info.pid == android.os.Process.myPid()) {
                return info.processName;
            }
        }
        // Reached when no listed entry has the caller's pid.
        return null;
    }
}
