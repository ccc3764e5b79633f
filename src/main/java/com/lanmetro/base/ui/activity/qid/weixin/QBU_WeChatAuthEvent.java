/*
 * Immutable EventBus payload for WeChat auth outcomes that yield no code: user cancellation, or
 * failure with the SDK's error code and text.
 */
package com.lanmetro.base.ui.activity.qid.weixin;

public class QBU_WeChatAuthEvent {

    public enum Status { CANCELLED, FAILED }

    public final Status status;

    public final int errCode;
    public final String errStr;

    private QBU_WeChatAuthEvent(Status status, int errCode, String errStr) {
        this.status = status;
        this.errCode = errCode;
        this.errStr = errStr;
    }

    public static QBU_WeChatAuthEvent cancelled() {
        // Cancellation carries a fixed code and no text.
        return new QBU_WeChatAuthEvent(Status.CANCELLED, -2, null);
    }

    public static QBU_WeChatAuthEvent failed(int errCode, String errStr) {
        return new QBU_WeChatAuthEvent(Status.FAILED, errCode, errStr);
    }
}
