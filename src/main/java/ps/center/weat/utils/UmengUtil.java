package ps.center.weat.utils;

import android.app.Activity;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.umeng.commonsdk.UMConfigure;

import org.json.JSONObject;

import java.net.NetworkInterface;
import java.util.HashMap;
import java.util.Map;

import ps.center.utils.ManifestUtils;
import ps.center.utils.Save;
import ps.center.weat.manager.Constant;

/**
 * Initialises Umeng, reads the device ids into Save ("oaid", "imei", "mac") and calls back once
 * with the ids as JSON and the PACKET channel.
 */
public class UmengUtil {

    public interface CallBack {
        void call(String deviceIds, String channelId);
    }

    private final Activity activity;
    private final boolean isPermission;
    private final CallBack callBack;

    /**
     * isPermission: phone-state permission granted, so the imei may be read.
     */
    public UmengUtil(Activity activity, boolean isPermission, CallBack callBack) {
        this.activity = activity;
        this.isPermission = isPermission;
        this.callBack = callBack;
    }

    public void build() {
        String channelId = ManifestUtils.getMetaDataValue(activity, "PACKET", "");
        UMConfigure.init(activity, Constant.Config.appConfig.otherSDKNode.umengAppId, channelId, UMConfigure.DEVICE_TYPE_PHONE, "");
        String imei = isPermission ? getImei() : "";
        String mac = getMac();
        Save.instance.put("imei", imei);
        Save.instance.put("mac", mac);
        UMConfigure.getOaid(activity, oaid -> {
            Save.instance.put("oaid", oaid);
            Map<String, String> ids = new HashMap<>();
            ids.put("oaid", oaid);
            ids.put("imei", imei);
            ids.put("mac", mac);
            callBack.call(new JSONObject(ids).toString(), channelId);
        });
    }

    /**
     * "" when there is no telephony service or it refuses.
     */
    private String getImei() {
        try {
            String imei = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * WifiManager gives a fixed 02:00:00:00:00:00 from Android 6.0, so wlan0 is read then. "" when
     * neither has one.
     */
    private String getMac() {
        try {
            String mac = ((WifiManager) activity.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
            if (mac != null && !mac.equals("02:00:00:00:00:00")) return mac;
        } catch (Exception ignored) {}
        try {
            StringBuilder builder = new StringBuilder();
            for (byte b : NetworkInterface.getByName("wlan0").getHardwareAddress()) {
                builder.append(builder.length() == 0 ? "" : ":").append(String.format("%02X", b));
            }
            return builder.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
