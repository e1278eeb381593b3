package com.tencent.mmkv;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Stand-in for MMKV (the real one needs its native library): int, boolean and String values by
 * key, kept in a properties file under files/mmkv, each stored as "type:value". decodeString
 * gives the stored text of any type.
 */
public class MMKV {

    private static File file;
    private static MMKV instance;

    private final Properties values = new Properties();

    public static String initialize(Context context) {
        File dir = new File(context.getFilesDir(), "mmkv");
        dir.mkdirs();
        file = new File(dir, "mmkv.default.properties");
        instance = new MMKV();
        if (file.exists()) {
            try (FileInputStream in = new FileInputStream(file)) {
                instance.values.load(in);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return dir.getAbsolutePath();
    }

    /**
     * Gives null if initialize has not run; the real MMKV throws IllegalStateException then.
     */
    public static MMKV defaultMMKV() {
        return instance;
    }

    public boolean encode(String key, int value) {
        return put(key, "i:" + value);
    }

    public boolean encode(String key, boolean value) {
        return put(key, "b:" + value);
    }

    public boolean encode(String key, String value) {
        return put(key, "s:" + value);
    }

    public int decodeInt(String key, int def) {
        String v = values.getProperty(key);
        return v != null && v.startsWith("i:") ? Integer.parseInt(v.substring(2)) : def;
    }

    public boolean decodeBool(String key, boolean def) {
        String v = values.getProperty(key);
        return v != null && v.startsWith("b:") ? Boolean.parseBoolean(v.substring(2)) : def;
    }

    public String decodeString(String key, String def) {
        String v = values.getProperty(key);
        return v != null ? v.substring(2) : def;
    }

    private synchronized boolean put(String key, String value) {
        values.setProperty(key, value);
        try (FileOutputStream out = new FileOutputStream(file)) {
            values.store(out, null);
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
