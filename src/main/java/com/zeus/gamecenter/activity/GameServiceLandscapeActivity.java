/*
 * Builds the landscape main page of the game center from the mAllGameDataList and mBannerDataList
 * that MainPageBaseActivity provides. updateBanner shows or hides a looping banner. updateGameList
 * inflates one row per category. For each row, initCategoryTap fills the title and the "more"
 * button, and initGameInfo picks a one-row or two-row grid, adds the row to the vertical container
 * and binds at most four games. The row heights come from the layout params that initView builds,
 * so initView must run before updateGameList.
 */
package com.zeus.gamecenter.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zeus.core.utils.LogUtils;
import com.zeus.gamecenter.activity.base.MainPageBaseActivity;
import com.zeus.gamecenter.adapter.GameServiceAdapter;
import com.zeus.gamecenter.adapter.WebBannerAdapter;
import com.zeus.gamecenter.analytics.event.GameServiceLogEvent;
import com.zeus.gamecenter.data.entity.AppFinalInfo;
import com.zeus.gamecenter.view.ViewUtils;
import com.zeus.gamecenter.view.banner.BannerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameServiceLandscapeActivity extends MainPageBaseActivity {
    private BannerLayout mLoopViewPager;
    private WebBannerAdapter mWebBannerAdapter;
    private LinearLayout mLinearLayoutGameType;
    private Button mButton_exit;
    /**
     * These params are for categories with three or more games: full width, 186 dp tall, with a 4
     * dp top margin.
     */
    private LinearLayout.LayoutParams mLayoutParams;
    /**
     * These params are for categories with one or two games: 114 dp tall with the same 4 dp top
     * margin, because only one row of games is shown.
     */
    private LinearLayout.LayoutParams mLowSizeLayoutParams;

    /**
     * postion indexes mAllGameDataList. The name is read once and captured, so the click handler
     * logs the same text the row displays.
     */
    private void initCategoryTap(View view, int postion) {
        final String categoryName = mAllGameDataList.get(postion).getName();
        TextView categoryTextView =  view.findViewById(getResources().getIdentifier("gamecenter_type_name", "id", getPackageName()));
        categoryTextView.setText(categoryName);
        Button moreGame = view.findViewById(getResources().getIdentifier("gamecenter_btn_to_more_game", "id", getPackageName()));
        moreGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before opening the full category page, logs a "gamecenter_click" event with
                // location "moregame" and the category name, and writes the same values to the
                // debug log.
                Map<String, String> map = new HashMap<>();
                map.put("click_location", "moregame");
                map.put("recommend_category", categoryName);
                GameServiceLogEvent.LogEvent("gamecenter_click", map);

                LogUtils.d(TAG, "event_name = gamecenter_click\n" +
                        "click_location = moregame\n" +
                        "recommend_category = " + categoryName);

                Intent intent = new Intent(GameServiceLandscapeActivity.this, CategoryMoreGameActivity.class);
                // CategoryMoreGameActivity reads it back under the same "category" key.
                intent.putExtra("category", mAllGameDataList.get(postion));
                startActivity(intent);
            }
        });
    }

    /**
     * The row is added to mLinearLayoutGameType here, and only if its category has at least one
     * game. An empty category still gets an adapter, but its view is never attached.
     */
    private void initGameInfo(View view, int postion) {
        RecyclerView recyclerView = view.findViewById(getResources().getIdentifier("gamecenter_rv_item_type", "id", getPackageName()));
        recyclerView.setNestedScrollingEnabled(false);
        if (mAllGameDataList.get(postion).getItems().size() > 0) {
            // One or two games fit a single horizontal row in the 114 dp row. Three or more games
            // use two rows in the 186 dp row. Horizontal scrolling is off in both cases, so only
            // the games that fit are visible.
            if (mAllGameDataList.get(postion).getItems().size() < 3) {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 1, GridLayoutManager.HORIZONTAL, false) {
                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                };
                recyclerView.setLayoutManager(gridLayoutManager);
                mLinearLayoutGameType.addView(view, mLowSizeLayoutParams);
            } else {
                GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.HORIZONTAL, false) {
                    @Override
                    public boolean canScrollHorizontally() {
                        return false;
                    }
                };
                recyclerView.setLayoutManager(gridLayoutManager);
                mLinearLayoutGameType.addView(view, mLayoutParams);
            }
        }
        // at most four games per category
        List<AppFinalInfo> appFinalInfos = new ArrayList<>();
        // Example: with 7 games, only indices 0 to 3 are copied, which fill a 2 by 2 grid. With 2
        // games, both are copied and sit in one row.
        for (int i = 0; i < mAllGameDataList.get(postion).getItems().size(); i++) {
            if (i < 4) appFinalInfos.add(mAllGameDataList.get(postion).getItems().get(i));
        }
        GameServiceAdapter gameAdapter = new GameServiceAdapter(appFinalInfos, GameServiceLandscapeActivity.this, true);
        recyclerView.setAdapter(gameAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hides the bars again each time the page returns to the foreground, since the system can
        // show them while the page is away.
        hideBottomUIMenu();
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        mLoopViewPager = findViewById(getResources().getIdentifier("gamecenter_vp_landscape_banner", "id", getPackageName()));
        mButton_exit = findViewById(getResources().getIdentifier("gamecenter_btn_exit_landscape", "id", getPackageName()));
        mButton_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mLinearLayoutGameType =  findViewById(getResources().getIdentifier("gamecenter_ll_landscape_gametype", "id", getPackageName()));
        mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(this,186));
        mLayoutParams.topMargin = ViewUtils.dip2px(this,4);

        mLowSizeLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(this,114));
        mLowSizeLayoutParams.topMargin = ViewUtils.dip2px(this,4);
    }

    @Override
    public int setLayoutId() {
        super.setLayoutId();
        return getResources().getIdentifier("gamecenter_activity_landscape_main", "layout", getPackageName());
    }

    @Override
    public void updateBanner(boolean hasBannerDataList) {
        // The adapter is built and attached only on the first call that has data. Later calls with
        // data only make the banner visible again.
        if (hasBannerDataList) {
            mLoopViewPager.setVisibility(View.VISIBLE);
            if (mWebBannerAdapter == null) {
                mWebBannerAdapter = new WebBannerAdapter(this, mBannerDataList);
                mLoopViewPager.setAdapter(mWebBannerAdapter);
            }
        } else {
            mLoopViewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateGameList(boolean hasGameList) {
        if (hasGameList) {
            for (int i = 0; i < mAllGameDataList.size(); i++) {
                // Inflating with the container as parent but attachToRoot false gives the row
                // LinearLayout params without adding it. initGameInfo then adds the row with the
                // height that fits its game count.
                View view = LayoutInflater.from(this).inflate(getResources().getIdentifier("gamecenter_item_landscape_gametype", "layout", getPackageName()), mLinearLayoutGameType, false);
                initCategoryTap(view, i);
                initGameInfo(view, i);
            }
        }
    }

    /**
     * On API 12 to 18 only the navigation bar is hidden. From 19 the status bar is also hidden,
     * with sticky immersive mode. API 11 and lower are left unchanged.
     */
    protected void hideBottomUIMenu() {
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) { // for lower api versions.
            View decorView = this.getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            //for new api versions.
            View decorView = getWindow().getDecorView();
            int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(uiOptions);
        }
    }
}
