package com.cytatix.rongcloud.receiver;

/**
 * 第三方接入 Vivo 推送 Receiver 需要继承 {@link com.igexin.sdk.VivoPushMessageReceiver}
 */
public class VivoPushMessageReceiver extends com.igexin.sdk.VivoPushMessageReceiver{
}
