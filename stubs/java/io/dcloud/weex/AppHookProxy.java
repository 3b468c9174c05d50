/* Stand-in for the uni-app host's AppHookProxy (DCloud's runtime is served by no registry): the host
 * calls onCreate on each plug-in's proxy when the app starts. */
package io.dcloud.weex;

import android.app.Application;

public interface AppHookProxy {
    void onCreate(Application application);
}
