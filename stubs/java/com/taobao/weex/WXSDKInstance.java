/* Stand-in for a Weex page of the uni-app host (served by no registry). A new page joins the render
 * manager's live instances. */
package com.taobao.weex;

import android.content.Context;

import java.util.Map;

public class WXSDKInstance {
    public WXSDKInstance(Context context) {
        WXSDKManager.getInstance().getWXRenderManager().getAllInstances().add(this);
    }

    /** Hands a global event to the page's JavaScript; the host that shows pages (the example) overrides it. */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
    }
}
