/*
 * Shows the games of one category in a two-column vertical grid. initData reads the CategoryItem
 * passed under the "category" extra and requests that category's games by its tag. On a non-empty
 * result, upDateUI sets the title from the same item and binds a GameServiceAdapter. initView
 * looks up the views by resource name, and onResume hides the system bars each time the page
 * returns.
 */
package com.zeus.gamecenter.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zeus.core.utils.LogUtils;
import com.zeus.gamecenter.activity.base.BaseActivity;
import com.zeus.gamecenter.adapter.GameServiceAdapter;
import com.zeus.gamecenter.analytics.AdEventAnalyticsModel;
import com.zeus.gamecenter.data.constant.Constants;
import com.zeus.gamecenter.data.entity.AppFinalInfo;
import com.zeus.gamecenter.data.entity.CategoryItem;
import com.zeus.gamecenter.data.request.CategoryRequst;
import com.zeus.gamecenter.data.request.GameServiceRequestCallback;

import java.util.List;

public class CategoryMoreGameActivity extends BaseActivity {
    private Button mBack;
    private TextView mTitle;
    private RecyclerView mRecycleView;
    private CategoryItem mCategoryItem;

    /**
     * The callback keeps category for its log line. A failure is only logged, so the title and
     * grid stay empty.
     */
    private void requestCategoryData(String category) {
        new CategoryRequst(Constants.GAME_INFO_CATGORY_URL, category, new GameServiceRequestCallback() {
            @Override
            public void onFailed(int errorCode, String error) {
                LogUtils.d(TAG, "request category data fail error = " + error);
            }

            @Override
            public void onSuccess(List<AppFinalInfo> gameInfoList) {
                // A null or empty list returns before upDateUI, which leaves the page blank
                // instead of showing an empty grid.
                if (gameInfoList == null || gameInfoList.size() <= 0) {
                    return;
                }
                Log.d(TAG, "request category data success,category = " + category + ",gameInfoList size = " + gameInfoList.size());
                upDateUI(gameInfoList);
            }
        }).doRequest();
    }

    /**
     * Each call builds a new layout manager and adapter. mCategoryItem is already set here,
     * because initData assigns it before it starts the request.
     */
    private void upDateUI(List<AppFinalInfo> appFinalInfoList) {
        mTitle.setText(mCategoryItem.getName());
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        GameServiceAdapter adapter = new GameServiceAdapter(appFinalInfoList, this, true);
        mRecycleView.setLayoutManager(gridLayoutManager);
        mRecycleView.setAdapter(adapter);
    }

    /**
     * Builds an analytics record for one game with fixed values: ad type "item" and recommend type
     * "gamecenter". The record is marked not installed and not uploaded, and it carries the
     * current time in milliseconds.
     */
    private AdEventAnalyticsModel createModel(AppFinalInfo info) {
        AdEventAnalyticsModel advertisingModel = new AdEventAnalyticsModel();
        advertisingModel.setPackageName(info.getPackageName());
        advertisingModel.setAppKey(info.getAppKey());
        advertisingModel.setAdType("item");
        advertisingModel.setInstall(false);
        advertisingModel.setRecommendType("gamecenter");
        advertisingModel.setTimestamp(System.currentTimeMillis());
        advertisingModel.setUpload(false);
        return advertisingModel;
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideBottomUIMenu();
    }

    @Override
    public void initData() {
        // If the intent has no "category" extra, this is null and the next line throws.
        // GameServiceLandscapeActivity puts a CategoryItem under this key.
        mCategoryItem = (CategoryItem) getIntent().getSerializableExtra("category");
        String category = mCategoryItem.getTag();
        requestCategoryData(category);
    }

    @Override
    public void initView() {
        // Ids are looked up by name in the app's own package, so the layout must define these
        // names. getIdentifier returns 0 for an unknown name, and findViewById then returns null.
        mBack = findViewById(getResources().getIdentifier("gamecenter_btn_back", "id", getPackageName()));
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitle = findViewById(getResources().getIdentifier("gamecenter_tv_more_game_title", "id", getPackageName()));
        mRecycleView = findViewById(getResources().getIdentifier("gamecenter_rv_more_game", "id", getPackageName()));
    }

    @Override
    public int setLayoutId() {
        return getResources().getIdentifier("gamecenter_activity_more_game", "layout", getPackageName());
    }

    /**
     * Three cases by API level. On 12 to 18 only the navigation bar is hidden. From 19 the status
     * bar is also hidden, and sticky immersive mode lets a swipe show the bars briefly. On 11 and
     * lower nothing changes.
     */
    protected void hideBottomUIMenu() {
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.HONEYCOMB && android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) { // for lower api versions.
            View v = this.getWindow().getDecorView();
            v.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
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
