package com.zeus.gamecenter.data.request;

import com.zeus.gamecenter.data.entity.AppFinalInfo;

import java.util.List;

/**
 * Answer of a game-info request, given on the main thread.
 */
public interface GameServiceRequestCallback {
    void onSuccess(List<AppFinalInfo> gameInfoList);

    void onFailed(int errorCode, String msg);
}
