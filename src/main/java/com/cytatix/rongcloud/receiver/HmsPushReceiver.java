package com.cytatix.rongcloud.receiver;

/**
 * 第三方接入华为推送 Receiver需要继承 {@link com.igexin.sdk.HmsPushReceiver}
 */
public class HmsPushReceiver extends com.igexin.sdk.HmsPushReceiver {
}
