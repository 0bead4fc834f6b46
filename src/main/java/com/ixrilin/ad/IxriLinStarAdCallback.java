/*
 * Callback contract whose two methods both receive an ad event's type, status, placeId, unitId,
 * message and aid.
 */
package com.ixrilin.ad;

public interface IxriLinStarAdCallback {
    void onAdStatusListen(int type, int status, String placeId, String unitId, String msg, String aid);
    void onCallBack(int type, int status, String placeId, String unitId, String msg, String aid);
}
