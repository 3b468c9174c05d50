package com.cytatix.rongcloud.receiver;

/**
 * 第三方接入魅族推送 Receiver 需要继承 {@link com.igexin.sdk.FlymePushReceiver}
 */
public class FlymePushReceiver extends com.igexin.sdk.FlymePushReceiver {
}
