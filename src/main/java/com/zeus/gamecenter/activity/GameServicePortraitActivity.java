/*
 * Builds the portrait main page: a banner above a TabLayout, paired with a ViewPager that holds
 * one TabFragment per category that has games. The data comes from the mBannerDataList and
 * mAllGameDataList of MainPageBaseActivity, through updateBanner and updateGameList. A tab
 * selection is logged only if that tab is still selected when a posted runnable runs.
 */
package com.zeus.gamecenter.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.zeus.core.ZeusSDK;
import com.zeus.core.utils.LogUtils;
import com.zeus.gamecenter.activity.base.MainPageBaseActivity;
import com.zeus.gamecenter.activity.fragment.TabFragment;
import com.zeus.gamecenter.adapter.GameServiceFragmentPagerAdapter;
import com.zeus.gamecenter.adapter.NormalRecyclerAdapter;
import com.zeus.gamecenter.analytics.event.GameServiceLogEvent;
import com.zeus.gamecenter.view.ViewUtils;
import com.zeus.gamecenter.view.banner.BannerLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GameServicePortraitActivity extends MainPageBaseActivity implements TabLayout.OnTabSelectedListener {
    private BannerLayout mLoopViewPager;
    private NormalRecyclerAdapter mNormalRecyclerAdapter;
    private GameServiceFragmentPagerAdapter mPagerAdapter;
    private TabLayout mTabLayout;
    private ViewPager mTabViewPager;
    private Button mButton_exit;
    private LinearLayout.LayoutParams mLayoutParams;

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initView() {
        mLoopViewPager = findViewById(getResources().getIdentifier("gamecenter_vp_banner", "id", getPackageName()));
        ViewGroup.LayoutParams layoutParams = mLoopViewPager.getLayoutParams();
        // The banner height is 0.6 of the real screen width, rounded. For a screen 1080 px wide
        // that is 648 px.
        layoutParams.height = (int) Math.round(ViewUtils.getRealScreenWidth(this) * 0.6);

        mButton_exit = findViewById(getResources().getIdentifier("gamecenter_btn_exit_portrait", "id", getPackageName()));
        mButton_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTabLayout = findViewById(getResources().getIdentifier("gamecenter_tab_gametype", "id", getPackageName()));
        mTabViewPager = findViewById(getResources().getIdentifier("gamecenter_vp_gamelist", "id", getPackageName()));
        // These params give full width, wrap-content height, a 10 dp left margin and centred
        // gravity.
        mLayoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        mLayoutParams.leftMargin = ViewUtils.dip2px(this,10);
        mLayoutParams.gravity =  Gravity.CENTER;
    }

    @Override
    public int setLayoutId() {
        super.setLayoutId();
        return getResources().getIdentifier("gamecenter_activity_portrait", "layout", getPackageName());
    }

    @Override
    public void updateBanner(boolean hasBannerDataList) {
        if (hasBannerDataList) {
            mLoopViewPager.setVisibility(View.VISIBLE);
            // The adapter is created once but attached on every call with data. So the banner
            // keeps using the adapter built on the first such call.
            if (mNormalRecyclerAdapter == null) {
                mNormalRecyclerAdapter = new NormalRecyclerAdapter(this, mBannerDataList);
            }
            mLoopViewPager.setAdapter(mNormalRecyclerAdapter);
        } else {
            mLoopViewPager.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateGameList(boolean hasGameList) {
        if (hasGameList) {
            mTabViewPager.setVisibility(View.VISIBLE);
            mTabLayout.setVisibility(View.VISIBLE);
            List<Fragment> fragmentList = new ArrayList<Fragment>();
            List<String> titleList = new ArrayList<String>();
            for (int i = 0; i < mAllGameDataList.size(); i++) {
                // A tab is added for every category, but titles and fragments are added only for
                // categories with games. setupWithViewPager below refills the tabs from the pager
                // adapter's titles, so the visible tabs match the categories that have games.
                mTabLayout.addTab(mTabLayout.newTab().setText(mAllGameDataList.get(i).getName()));
                if (mAllGameDataList.get(i).getItems().size() > 0) {
                    titleList.add(mAllGameDataList.get(i).getName());
                    String tag = mAllGameDataList.get(i).getTag();
                    TabFragment tabFragment = new TabFragment();
                    Bundle bundle = new Bundle();
                    // Each fragment receives its category tag under the "category" argument key.
                    bundle.putString("category", tag);
                    tabFragment.setArguments(bundle);
                    fragmentList.add(tabFragment);
                }
            }
            // The pager adapter is created once and reused. The two lists passed to it stay
            // aligned by index, because each category with games appends to both lists together.
            if (mPagerAdapter == null) {
                mPagerAdapter = new GameServiceFragmentPagerAdapter(getSupportFragmentManager());
            }
            mPagerAdapter.addTitlesAndFragments(titleList, fragmentList);
            mTabViewPager.setAdapter(mPagerAdapter);
            mTabLayout.setupWithViewPager(mTabViewPager);
            // Registers this activity, so tab selections reach onTabSelected below.
            mTabLayout.addOnTabSelectedListener(this);
        } else {
            mTabViewPager.setVisibility(View.GONE);
            mTabLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onTabSelected( final TabLayout.Tab tab) {
    	// The runnable is posted with 2000L, and the isSelected check runs when the runnable runs.
    	// A tab the user has already left by then is not logged. The event records location "tab",
    	// the tab text as the category, and this activity's simple name.
    	ZeusSDK.getInstance().post(new Runnable() {
    		@Override
    		public void run() {
    			if (tab.isSelected()) {
    				Map<String, String> map = new HashMap<>();
    				map.put("click_location", "tab");
    				map.put("recommend_category", (String) tab.getText());
    				map.put("activity", GameServicePortraitActivity.class.getSimpleName());
    				GameServiceLogEvent.LogEvent("gamecenter_click", map);

    				LogUtils.d(TAG, "event_name = gamecenter_click\n" +
    						"click_location = tab\n" +
    						"recommend_category = " + tab.getText() + "\n" +
    						"activity = " + GameServicePortraitActivity.class.getSimpleName());
    			}
    		}
		}, 2000L);
    }

    /**
     * Unselecting or reselecting a tab logs nothing.
     */
    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
