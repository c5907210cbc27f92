/* Stand-in for the Baidu map SDK interface MKGeneralListener (stubs/): what BMapManager reports about the key check. */
package com.baidu.mapapi;

public interface MKGeneralListener {
    void onGetPermissionState(int iError);
}
