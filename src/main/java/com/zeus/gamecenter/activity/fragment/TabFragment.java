/*
 * Shows one category's games in a grid. onCreateView looks up the layout and recycler view by
 * resource name, gives the recycler view a vertical four-column grid, and starts a CategoryRequst
 * for the tag in the arguments. The request answers on the main thread: on success the fragment,
 * if still added, puts a new GameServiceAdapter over the list; on failure it only logs, so the
 * grid stays empty.
 */
package com.zeus.gamecenter.activity.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zeus.core.utils.LogUtils;
import com.zeus.gamecenter.adapter.GameServiceAdapter;
import com.zeus.gamecenter.data.constant.Constants;
import com.zeus.gamecenter.data.entity.AppFinalInfo;
import com.zeus.gamecenter.data.request.CategoryRequst;
import com.zeus.gamecenter.data.request.GameServiceRequestCallback;

import java.util.List;

/**
 * One tab of the portrait main page: the games of the category whose tag is the "category"
 * argument, in a four-column grid. The games are requested each time the view is created.
 */
public class TabFragment extends Fragment {
    private static final String TAG = TabFragment.class.getSimpleName();

    private RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Layout and view ids are resolved by name in the host package, so the host must ship
        // gamecenter_fragment_tab and gamecenter_rv_tab_game; getIdentifier returns 0 for a name
        // it cannot find.
        String packageName = getActivity().getPackageName();
        View view = inflater.inflate(getResources().getIdentifier("gamecenter_fragment_tab", "layout", packageName), container, false);
        mRecyclerView = view.findViewById(getResources().getIdentifier("gamecenter_rv_tab_game", "id", packageName));
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4, GridLayoutManager.VERTICAL, false));
        // The fragment must be created with arguments holding a "category" string; with no
        // arguments getArguments() is null and this line throws.
        requestCategoryData(getArguments().getString("category"));
        return view;
    }

    private void requestCategoryData(final String category) {
        new CategoryRequst(Constants.GAME_INFO_CATGORY_URL, category, new GameServiceRequestCallback() {
            @Override
            public void onFailed(int errorCode, String error) {
                // No adapter is set on failure, so the tab shows nothing and does not retry until
                // its view is created again.
                LogUtils.d(TAG, "request category data fail error = " + error);
            }

            @Override
            public void onSuccess(List<AppFinalInfo> gameInfoList) {
                // The answer may come after the fragment left its activity.
                if (!isAdded()) {
                    return;
                }
                LogUtils.d(TAG, "request category data success,category = " + category + ",gameInfoList size = " + gameInfoList.size());
                // Each answer installs a fresh adapter and replaces any earlier one; the flag
                // passed as true has no effect in GameServiceAdapter.
                mRecyclerView.setAdapter(new GameServiceAdapter(gameInfoList, getActivity(), true));
            }
        }).doRequest();
    }
}
