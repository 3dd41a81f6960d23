// Stand-in for the Umeng common SDK's OAID callback; not the real SDK.
package com.umeng.commonsdk.listener;

public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
