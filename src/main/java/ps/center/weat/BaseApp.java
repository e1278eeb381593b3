/*
 * Sets up the application when the process starts: it initializes the utility layer and MMKV
 * storage, then registers the base URL, the Apis interface and a header callback with HttpManager.
 * The callback builds its header values from stored settings and manifest metadata each time
 * HttpManager invokes it, so values saved later are picked up.
 */
package ps.center.weat;

import android.app.Application;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;

import ps.center.library.http.base.HttpManager;
import ps.center.utils.ManifestUtils;
import ps.center.utils.Save;
import ps.center.utils.Super;
import ps.center.weat.http.Apis;
import ps.center.weat.http.Urls;
import ps.center.weat.manager.Constant;

public class BaseApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化manager
        Super.init(this);
        MMKV.initialize(this);
        initHttpHeaderConfig();

    }

    // 初始化网络请求配置信息
    public void initHttpHeaderConfig() {
        HttpManager.initHttp(Urls.BASE_URL, Apis.class, new HttpManager.Headers() {
            @Override
            public HashMap<String, String> add(HashMap<String, String> map) {
                // 在这里 根据传得 map 进行对应的添加 或者修改
                // 添加或者修改后 原路返回
                int uid = Save.instance.getInt(Constant.Key.UID,0);
                // A stored UID of 0, which is also the default when none is saved, is sent as an
                // empty string rather than "0".
                map.put("uid",uid == 0? "": "" + uid);
                map.put("param",Save.instance.getString("param",""));
                map.put("product_key",Save.instance.getString("product_key",""));
                // A missing metadata entry falls back to an empty string instead of leaving the
                // key out.
                map.put("app_id", ManifestUtils.getMetaDataValue(Super.getContext(), "CENTER_APP_ID", ""));
                map.put("version", Super.getSelfVersion());
                map.put("packet", ManifestUtils.getMetaDataValue(Super.getContext(), "PACKET", ""));
                // os is always sent as the fixed value "1".
                map.put("os","1");
                return map;
            }
        });
    }

}
