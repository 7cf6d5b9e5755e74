/*
 * Lets the user pick several images, compresses them with Luban into the app's picDell external
 * files folder, and appends each result's path and readable size to a text view as it finishes.
 * onActivityResult turns the picked content URIs into file paths with PicFragment.query and queues
 * them all on one Luban builder before launching it.
 */
package com.bralerix.flying.photolayout.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bralerix.flying.photolayout.R;
import com.bralerix.flying.photolayout.util.SizeUtil;

import java.io.File;

import top.zibin.luban.Luban;

public class BatchFragment extends Fragment {
    private TextView tvResult;

    public BatchFragment() {
        super(R.layout.fragment_batch);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        tvResult = view.findViewById(R.id.tv_result);
        view.findViewById(R.id.btn_pick).setOnClickListener(v -> startActivityForResult(new Intent(
                Intent.ACTION_GET_CONTENT).setType("image/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true), 1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker, or one that returns no data, leaves the result list unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // ignoreBy(100) lets files of 100 KB or less through without compressing them.
        Luban luban = Luban.with(getContext()).ignoreBy(100)
                .setTargetDir(getContext().getExternalFilesDir("picDell").getPath());
        ClipData clip = data.getClipData();
        // A multiple pick arrives as ClipData. A single pick may carry only getData, so the loop
        // then runs once with that URI.
        for (int i = 0; i < (clip == null ? 1 : clip.getItemCount()); i++) {
            luban.load(new File(PicFragment.query(getContext(),
                    clip == null ? data.getData() : clip.getItemAt(i).getUri())[0]));
        }
        luban.setCompressListener(
                file -> tvResult.append(file.getPath() + "  " + SizeUtil.getSize(file.length()) + "\n")).launch();
    }
}
