/* Stand-in for RongCloud's push SDK (served by no registry): keeps the push configuration that the app
 * sets; the vendor push services it would start are devices' services. */
package io.rong.push;

import io.rong.push.pushconfig.PushConfig;

public class RongPushClient {
    private static PushConfig pushConfig;

    public static void setPushConfig(PushConfig config) {
        pushConfig = config;
    }

    public static PushConfig getPushConfig() {
        return pushConfig;
    }
}
