/*
 * Main screen that holds three pages in one container and swaps them when one of three tab buttons
 * is clicked. initView finds the buttons, makes this activity their click listener, then builds
 * the pages and shows the first one. onClick maps each button to a page by its position in the
 * fragments list and clears the other buttons' checked state.
 */
package com.bralerix.flying.photolayout.activity;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.bralerix.flying.photolayout.R;
import com.bralerix.flying.photolayout.base.BaseActivity;
import com.bralerix.flying.photolayout.fragment.AboutFragment;
import com.bralerix.flying.photolayout.fragment.BatchFragment;
import com.bralerix.flying.photolayout.fragment.PicFragment;
import com.bralerix.flying.photolayout.widget.TabRadioButton;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Pages in tab order: index 0 batch, 1 pic, 2 about. onClick relies on these positions, so
     * reordering the adds in initFragment changes which tab opens which page.
     */
    private List<Fragment> fragments;
    private BatchFragment batchFragment;
    private PicFragment picFragment;
    private AboutFragment aboutFragment;
    private TabRadioButton rbBatch;
    private TabRadioButton rbPic;
    private TabRadioButton rbAbout;

    @Override
    protected int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        rbBatch = findViewById(R.id.rb_batch);
        rbPic = findViewById(R.id.rb_pic);
        rbAbout = findViewById(R.id.rb_about);
        rbBatch.setOnClickListener(this);
        rbPic.setOnClickListener(this);
        rbAbout.setOnClickListener(this);

        initFragment();
    }

    private void initFragment() {
        fragments = new ArrayList<>();
        batchFragment = new BatchFragment();
        picFragment = new PicFragment();
        aboutFragment = new AboutFragment();
        fragments.add(batchFragment);
        fragments.add(picFragment);
        fragments.add(aboutFragment);
        // mCurrFragment, inherited from BaseActivity, records the batch page as the one shown
        // first, matching the replace below.
        mCurrFragment = fragments.get(0);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.content, mCurrFragment);
        // commitAllowingStateLoss commits even if the activity state was already saved, at the
        // cost that this change may be lost when that state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {

    }

    /**
     * The buttons are not grouped, so each click unchecks the others by hand; without these calls
     * more than one tab could show as checked.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rb_batch:
                // R.id.content is the same container the first page was placed in by initFragment.
                switchContent(fragments.get(0), R.id.content);
                rbPic.setChecked(false);
                rbAbout.setChecked(false);
                break;
            case R.id.rb_pic:
                switchContent(fragments.get(1), R.id.content);
                rbBatch.setChecked(false);
                rbAbout.setChecked(false);
                break;
            case R.id.rb_about:
                switchContent(fragments.get(2), R.id.content);
                rbBatch.setChecked(false);
                rbPic.setChecked(false);
                break;
            default:
                break;
        }
    }
}
