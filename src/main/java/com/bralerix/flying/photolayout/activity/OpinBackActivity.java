/*
 * Feedback screen with a send button and a back arrow. Send shows a thank-you toast and closes the
 * screen, and back just closes it; onClick reads no input from the screen.
 */
package com.bralerix.flying.photolayout.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralerix.flying.photolayout.R;
import com.bralerix.flying.photolayout.base.BaseActivity;

public class OpinBackActivity extends BaseActivity implements View.OnClickListener {
    private TextView btnSend;
    private ImageView ivBack;

    @Override
    protected int initLayout() {
        return R.layout.activity_opin;
    }

    @Override
    protected void initView() {
        // Passes the placeholder view id and a transparent color to the BaseActivity status-bar
        // helper.
        setStatusBarColor(R.id.tv_status_bar, Color.TRANSPARENT);
        btnSend = findViewById(R.id.btn_send);
        btnSend.setOnClickListener(this);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_send) {
            Toast.makeText(mContext, "感谢您的宝贵意见", Toast.LENGTH_SHORT).show();
            finish();
        } else if (v.getId() == R.id.iv_back) {
            finish();
        }
    }
}
