package com.cytatix.rongcloud.receiver;

/**
 * 第三方接入华为推送 Receiver需要继承 {@link com.igexin.sdk.HmsPushSubReceiver}
 */
public class HmsPushSubReceiver extends com.igexin.sdk.HmsPushSubReceiver {
}
