/*
 * Configures and starts performance monitoring with startup, frame and memory tracing, as a
 * start-up pipeline step. It does so only on KitKat or newer, when the package name matches a
 * fixed value and the launcher agent reports the app as started. In release builds it first hands
 * the target page list to report initialisation. In debug builds it initialises the health manager
 * instead and turns on debug and logging in the config.
 */
package com.tuya.smart.apm.tuya;

import android.app.Application;
import android.os.Build;

import com.tuya.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.apm.TuyaApm;
import com.tuya.smart.apm.TuyaApmConfig;
import com.tuya.smart.apm.health.AppHealthManager;
import com.tuya.smart.apm.report.ApmReportInit;
import com.tuya.smart.apm.report.TargetPage;

import java.util.Arrays;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.AppInfoProvider;
import unnamed.BasePipeLine;

public class AppStartPipeLine extends BasePipeLine {

    // 默认监控的目标页面
    private List<TargetPage> targetPages = Arrays.asList(
            new TargetPage("首页", "com.tuya.smart.hometab.activity.FamilyHomeActivity",null,null),
            new TargetPage("场景列表页面", "com.tuya.smart.scene.ui.fagment.HouseSceneFragment", "*","com.tuya.smart.hometab.activity.FamilyHomeActivity"),
            new TargetPage("自动化列表页面", "com.tuya.smart.list.ui.view.SceneListFragment", "1","com.tuya.smart.hometab.activity.FamilyHomeActivity"),
            new TargetPage("手动配网页面", "com.tuya.smart.deviceconfig.base.activity.ConfigAllDMSActivity", null, null));

    /**
     * 是否调试模式
     */
    private static final boolean debugMode = AppInfoProvider.debug;

    @Override
    public void run() {
        boolean isMainProcess = "com.tuya.smart".equals(AppContextHolder.getApplication().getPackageName());
        boolean isAppStart = LauncherApplicationAgent.getInstance().isAppStart();
        // All three conditions must hold; if any one fails, nothing is initialised.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && isMainProcess && isAppStart) {
            TuyaApmConfig config = new TuyaApmConfig.Builder()
                    .debug(debugMode)
                    .logOn(debugMode)
                    .traceStartup(true)
                    .traceFrame(true)
                    .traceMemory(true)
                    .build();
            Application application = AppContextHolder.getApplication();

            //正式上报数据
            if (!debugMode) {
                // Release builds only, and it runs before the monitoring init below.
                ApmReportInit.init(targetPages);
            }
            if (debugMode) {
                // Debug builds only. The two flag checks exclude each other, so exactly one of
                // report setup and health manager runs.
                AppHealthManager.init(application);
            }
            // Runs last in both modes, using the config built above.
            TuyaApm.init(application, config);
        }
    }
}
