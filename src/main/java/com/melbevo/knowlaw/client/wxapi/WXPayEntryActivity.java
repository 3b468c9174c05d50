/*
 * Empty subclass placing the inherited payment callback activity in this app's wxapi package.
 */
package com.melbevo.knowlaw.client.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

public class WXPayEntryActivity extends AbsWXPayCallbackActivity {
    //无需在本类重写，所有逻辑在AbsWXPayCallbackActivity中
}
