package com.zeus.gamecenter.adapter;

import android.app.Activity;

import com.zeus.gamecenter.data.entity.AppFinalInfo;

import java.util.List;

/**
 * Banner adapter of the portrait main page: the same banner items and clicks as WebBannerAdapter.
 */
public class NormalRecyclerAdapter extends WebBannerAdapter {

    public NormalRecyclerAdapter(Activity context, List<AppFinalInfo> data) {
        super(context, data);
    }
}
