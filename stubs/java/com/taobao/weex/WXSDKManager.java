/* Stand-in for the Weex SDK manager of the uni-app host (served by no registry): it holds the render
 * manager, which lists the live pages. */
package com.taobao.weex;

import java.util.ArrayList;
import java.util.List;

public class WXSDKManager {
    private static final WXSDKManager instance = new WXSDKManager();
    private final WXRenderManager renderManager = new WXRenderManager();

    public static WXSDKManager getInstance() {
        return instance;
    }

    public WXRenderManager getWXRenderManager() {
        return renderManager;
    }

    public static class WXRenderManager {
        private final List<WXSDKInstance> instances = new ArrayList<>();

        /** The live pages, oldest first. */
        public List<WXSDKInstance> getAllInstances() {
            return instances;
        }
    }
}
