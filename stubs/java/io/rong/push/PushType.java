/* Stand-in for RongCloud's push SDK (served by no registry): the service a push came through. */
package io.rong.push;

public enum PushType {
    RONG, HUAWEI, XIAOMI, MEIZU, OPPO, VIVO, FCM
}
