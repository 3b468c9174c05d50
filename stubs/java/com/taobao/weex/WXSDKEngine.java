/* Stand-in for the Weex engine of the uni-app host (served by no registry): it keeps each registered
 * module class under its JS name, where the host (the example) finds it to create the module. */
package com.taobao.weex;

import com.taobao.weex.common.WXException;

import java.util.HashMap;
import java.util.Map;

public class WXSDKEngine {
    private static final Map<String, Class<? extends DestroyableModule>> modules = new HashMap<>();

    public static void registerModule(String name, Class<? extends DestroyableModule> moduleClass) throws WXException {
        if (name == null || moduleClass == null) {
            throw new WXException("module name and class are required");
        }
        modules.put(name, moduleClass);
    }

    public static Class<? extends DestroyableModule> getModule(String name) {
        return modules.get(name);
    }

    /** A JS module that belongs to one page. */
    public abstract static class DestroyableModule {
        public WXSDKInstance mWXSDKInstance;

        public abstract void destroy();
    }
}
