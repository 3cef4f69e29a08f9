package com.zeus.gamecenter.data.recommend;

import com.zeus.gamecenter.data.request.CategoryRequst;
import com.zeus.gamecenter.data.request.GameServiceRequestCallback;

/**
 * Request for the recommended games of a tag; the same GET and parsing as a category request.
 */
public class RecommendRequest extends CategoryRequst {

    public RecommendRequest(String url, String tag, GameServiceRequestCallback callback) {
        super(url, tag, callback);
    }
}
