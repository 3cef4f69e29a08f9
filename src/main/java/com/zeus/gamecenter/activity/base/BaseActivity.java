package com.zeus.gamecenter.activity.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * Base of the game-center pages: onCreate sets the layout from setLayoutId, then calls initView,
 * then initData.
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected final String TAG = getClass().getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(setLayoutId());
        initView();
        initData();
    }

    /** The layout resource id of the page. */
    public abstract int setLayoutId();

    /** Finds the page's views; called after the layout is set. */
    public abstract void initView();

    /** Starts loading the page's data; called after initView. */
    public abstract void initData();
}
