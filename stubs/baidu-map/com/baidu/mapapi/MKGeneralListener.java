/* Stand-in for the Baidu map SDK interface MKGeneralListener (stubs/): what BMapManager reports about the network and the key check. */
package com.baidu.mapapi;

public interface MKGeneralListener {
    void onGetNetworkState(int iError);

    void onGetPermissionState(int iError);
}
