package ps.center.weat.wxapi;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import ps.center.utils.Super;
import ps.center.weat.manager.Constant;

/**
 * WeChat open SDK entry. The answer comes back to WXEntryActivity.
 */
public class WeChat {

    public enum Type {
        LOGIN_DEFAULT
    }

    private static WeChat instance;
    public final IWXAPI api;

    /**
     * Needs the app config, so call it once getNoCenterConfig has succeeded.
     */
    public static WeChat getInstance() {
        if (instance == null) {
            instance = new WeChat();
        }
        return instance;
    }

    private WeChat() {
        String appId = Constant.Config.appConfig.otherSDKNode.weChatAppId;
        api = WXAPIFactory.createWXAPI(Super.getContext(), appId);
        api.registerApp(appId);
    }

    public void login(Type type) {
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login_" + System.currentTimeMillis();
        api.sendReq(req);
    }
}
