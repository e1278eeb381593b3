// Stand-in for the Umeng analytics SDK's OnGetOaidListener: told the device's oaid.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
