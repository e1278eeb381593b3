/*
 * Screen the WeChat SDK opens with an answer. It hands the launching intent to the SDK, which
 * calls onReq or onResp here, and then closes. A successful login answer is broadcast through
 * DataChangeManager to every registered callback.
 */
package ps.center.weat.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import ps.center.weat.manager.Constant;
import ps.center.weat.utils.dataChange.DataChangeManager;

/**
 * WeChat answers here. A granted login hands its code to LoginActivity as GET_WE_CHAT_CODE.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeChat.getInstance().api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only auth answers with ERR_OK pass; cancelled or denied logins and other answer types
        // are dropped.
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            DataChangeManager.get().change(Constant.DataChangeStatus.GET_WE_CHAT_CODE, ((SendAuth.Resp) resp).code);
        }
    }
}
