package com.cytatix.rongcloud.receiver;

/**
 * 第三方推送 所有 Push 的 Receiver 请继承 {@link com.igexin.sdk.PushReceiver} 子类 或继承本类
 */
public class PushReceiver extends com.igexin.sdk.PushReceiver {
}
