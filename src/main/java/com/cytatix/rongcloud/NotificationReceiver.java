package com.cytatix.rongcloud;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import io.rong.push.PushType;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

public class NotificationReceiver extends PushMessageReceiver {

    @Override
    public boolean onNotificationMessageArrived(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushType pushType, PushNotificationMessage pushNotificationMessage) {

        String isFromPush = "false";
        // isFromPush is true for offline-message and admin sources only; any other source keeps
        // false.
        if (pushNotificationMessage.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_OFFLINE_MESSAGE) || pushNotificationMessage.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_ADMIN)) {
            isFromPush = "true";
        }

        Intent intent = new Intent();
        // NEW_TASK is required because the receiver's Context is not an activity. CLEAR_TASK drops
        // the existing task, so the opened screen starts a fresh one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        final Uri uri = Uri.parse("rong://" + context.getPackageName());
        Uri.Builder builder = uri.buildUpon();

        if (pushNotificationMessage.getSourceType().equals(PushNotificationMessage.PushSourceType.FROM_ADMIN)) {
            builder = builder.appendPath("push_message")
                    .appendQueryParameter("targetId", pushNotificationMessage.getTargetId())
                    .appendQueryParameter("pushContent", pushNotificationMessage.getPushContent())
                    .appendQueryParameter("pushData", pushNotificationMessage.getPushData())
                    .appendQueryParameter("extra", pushNotificationMessage.getExtra())
                    .appendQueryParameter("isFromPush", isFromPush);
        } else {
            builder = builder.appendPath("conversation")
                    .appendPath(pushNotificationMessage.getConversationType().getName())
                    .appendQueryParameter("targetId", pushNotificationMessage.getTargetId())
                    .appendQueryParameter("title", TextUtils.isEmpty(pushNotificationMessage.getPushTitle()) ? pushNotificationMessage.getTargetUserName() : pushNotificationMessage.getPushTitle())
                    .appendQueryParameter("isFromPush", isFromPush);
        }

        intent.setData(builder.build());
        // Limiting the intent to this package means only an activity of this app whose filter
        // matches the link can handle it.
        intent.setPackage(context.getPackageName());
        Log.i("NotificationReceiver", "onNotificationMessageClicked: " + intent.toString());
        //设置点击消息通知时的响应事件
        context.startActivity(intent);

        // Returns false after starting the activity itself.
        return false;
    }
}
