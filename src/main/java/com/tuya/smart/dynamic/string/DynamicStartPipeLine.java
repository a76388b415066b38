/*
 * Startup step that works only in the main process. There it initializes DynamicResource with the
 * application and a config built from the string, image, parser and debug-language repositories,
 * then starts DynamicStringManager.
 */
package com.tuya.smart.dynamic.string;

import com.tuya.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.dynamic.resource.DynamicResource;

import unnamed.BasePipeLine;
import unnamed.DynamicResourceConfig;
import unnamed.DynamicStringManager;
import unnamed.ImageRepositoryImpl;
import unnamed.LanguageDebugManager;
import unnamed.ResourceParser;
import unnamed.StringRepositoryImpl;

public class DynamicStartPipeLine extends BasePipeLine {

    @Override
    public void run() {
        // Other processes skip both the init and the start, so no dynamic resources are set up
        // there.
        if (LauncherApplicationAgent.getInstance().isMainProcess()) {
            DynamicResource.init(LauncherApplicationAgent.getInstance().getApplication(), new DynamicResourceConfig.Builder()
                    .add(new StringRepositoryImpl())
                    .add(new ImageRepositoryImpl())
                    .add(ResourceParser.getDefault())
                    .add(LanguageDebugManager.getInstance().getRepository())
                    .build());
            // This is called only after DynamicResource.init has returned with the config.
            DynamicStringManager.getInstance().start();
        }
    }
}
