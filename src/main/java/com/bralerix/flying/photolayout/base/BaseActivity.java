/*
 * Base for the app's activities. onCreate sets the layout that initLayout returns, then calls
 * initView before initData, so subclasses can rely on their views existing when data loads.
 * switchContent keeps the visible fragment in mCurrFragment, and setStatusBarColor lets content
 * draw under a coloured status bar.
 */
package com.bralerix.flying.photolayout.base;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

public abstract class BaseActivity extends FragmentActivity {
    protected Context mContext;
    protected Fragment mCurrFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(initLayout());
        initView();
        initData();
    }

    protected abstract int initLayout();

    protected abstract void initView();

    protected abstract void initData();

    /**
     * Hides the current fragment, then shows the target if it was added before or adds it
     * otherwise. Fragments are hidden rather than removed, so each keeps its views and state while
     * another tab is shown.
     */
    public void switchContent(Fragment to, int containerId) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().hide(mCurrFragment);
        (to.isAdded() ? transaction.show(to) : transaction.add(containerId, to)).commitAllowingStateLoss();
        mCurrFragment = to;
    }

    protected void setStatusBarColor(int viewId, int color) {
        getWindow().setStatusBarColor(color);
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Sizes the given placeholder view to the system status bar height, so the layout's
        // content starts below the bar it now draws under.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        findViewById(viewId).getLayoutParams().height = getResources().getDimensionPixelSize(id);
    }
}
