/*
 * Reads and writes ints, booleans and strings in MMKV's default store through one shared instance.
 * MMKV must be initialised before any call.
 */
package ps.center.utils;

import com.tencent.mmkv.MMKV;

/**
 * 本地存储（MMKV）
 */
public class Save {

    public static Save instance = new Save();

    public int getInt(String key, int def) {
        return MMKV.defaultMMKV().decodeInt(key, def);
    }

    public String getString(String key, String def) {
        return MMKV.defaultMMKV().decodeString(key, def);
    }

    public boolean getBoolean(String key, boolean def) {
        return MMKV.defaultMMKV().decodeBool(key, def);
    }

    /**
     * Only Integer, Boolean and String values are stored. Any other type, such as a Long, is
     * silently ignored, and so is null.
     */
    public void put(String key, Object value) {
        if (value instanceof Integer) {
            MMKV.defaultMMKV().encode(key, (int) value);
        } else if (value instanceof Boolean) {
            MMKV.defaultMMKV().encode(key, (boolean) value);
        } else if (value instanceof String) {
            MMKV.defaultMMKV().encode(key, (String) value);
        }
    }
}
