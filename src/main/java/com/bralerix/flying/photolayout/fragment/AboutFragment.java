/*
 * Shows the about layout given to the Fragment constructor and opens OpinBackActivity when its
 * tv_opin view is tapped.
 */
package com.bralerix.flying.photolayout.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bralerix.flying.photolayout.R;
import com.bralerix.flying.photolayout.activity.OpinBackActivity;

public class AboutFragment extends Fragment {
    public AboutFragment() {
        super(R.layout.fragment_about);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.tv_opin).setOnClickListener(
                v -> startActivity(new Intent(getContext(), OpinBackActivity.class)));
    }
}
