/* Stand-in for RongCloud's IM SDK (served by no registry): the client's callback and status types; the
 * client itself is kept by io.rong.imkit.RongIM. */
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {
    public enum ErrorCode {
        CLIENT_NOT_INIT, RC_CONNECTION_EXIST, NOT_CONNECTED, REJECTED_BY_BLACKLIST
    }

    public enum BlacklistStatus {
        IN_BLACK_LIST, NOT_IN_BLACK_LIST
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);

        public abstract void onTokenIncorrect();
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class GetBlacklistCallback {
        /** users is null when the blacklist is empty. */
        public abstract void onSuccess(String[] users);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        /** left: how many messages of this batch follow. */
        boolean onReceived(Message message, int left);
    }
}
