/*
 * Receives WeChat's reply to the auth request sent by QBU_QidWechatHelper. A successful reply
 * whose state matches the pending one has its code cached in QBU_QidWechatConfig for
 * takePendingWeChatCode to hand out once; cancellation and other failures are posted as sticky
 * QBU_WeChatAuthEvent events. The activity closes after every response it receives.
 */
package com.lanmetro.base.ui.activity.qid.weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lanmetro.debugtools.DebugLog;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

public class QBU_WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, QBU_QidWechatConfig.WECHAT_APP_ID, false);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the newest delivery from WeChat.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Incoming requests from WeChat are not handled.
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp r = (SendAuth.Resp) resp;
            DebugLog.log(QBU_QidWechatConfig.DEBUG_WECHAT_TAG + "onResp: errCode=" + r.errCode + ", errStr=" + r.errStr);
            if (r.errCode == BaseResp.ErrCode.ERR_OK) {
                // A mismatched or already consumed state drops the code without posting any event,
                // so nothing tells the waiting screen.
                if (QBU_QidWechatConfig.consumeWeChatState(r.state)) {
                    QBU_QidWechatConfig.setPendingWeChatCode(r.code);
                } else {
                    DebugLog.log(QBU_QidWechatConfig.DEBUG_WECHAT_TAG + "onResp: state mismatch, response ignored");
                }
            } else if (r.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
                // Sticky, so a subscriber that registers after this post still receives it.
                EventBus.getDefault().postSticky(QBU_WeChatAuthEvent.cancelled());
            } else {
                DebugLog.log(QBU_QidWechatConfig.DEBUG_WECHAT_TAG + "WeChat auth failed, errCode=" + r.errCode);
                EventBus.getDefault().postSticky(QBU_WeChatAuthEvent.failed(r.errCode, r.errStr));
            }
        }
        // Runs for every response type, not only auth replies.
        finish();
    }
}
