package com.zeus.gamecenter.data.recommend;

import java.util.List;

/**
 * Answer to a recommended-games load: the games with local icon files, or an error.
 */
public interface LoadRecommendDataCallback {

    void onSuccess(List<RecommendGame> recommendGames);

    void onFaild(int code, String msg);
}
