package com.zeus.gamecenter.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.zeus.gamecenter.data.entity.AppFinalInfo;

import java.util.List;

/**
 * Game list adapter: each item shows the game's icon and name. The item click is the banner's
 * (WebBannerAdapter.MzViewHolder): launch when installed, else store the ad event and open the
 * market, download the file or open the app store.
 */
public class GameServiceAdapter extends WebBannerAdapter {
    private Activity mActivity;

    private List<AppFinalInfo> mAppFinalInfoList;

    /**
     * Every caller passes true as flag; nothing here depends on it.
     */
    public GameServiceAdapter(List<AppFinalInfo> appFinalInfoList, Activity activity, boolean flag) {
        super(activity, appFinalInfoList);
        mActivity = activity;
        mAppFinalInfoList = appFinalInfoList;
    }

    @Override
    public MzViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layoutId = mActivity.getResources().getIdentifier("gamecenter_item_game", "layout", mActivity.getPackageName());
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        return new MzViewHolder(layoutInflater.inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(MzViewHolder holder, int position) {
        AppFinalInfo appFinalInfo = mAppFinalInfoList.get(position);
        Glide.with(mActivity).load(appFinalInfo.getIconPath()).into(holder.imageView);
        int nameId = mActivity.getResources().getIdentifier("gamecenter_tv_game_name", "id", mActivity.getPackageName());
        TextView nameView = holder.itemView.findViewById(nameId);
        nameView.setText(appFinalInfo.getAppName());
    }
}
