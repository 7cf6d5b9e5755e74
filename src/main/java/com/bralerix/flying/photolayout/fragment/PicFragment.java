/*
 * Opens the gallery when its view is tapped, then passes the chosen image's file path and stored
 * size to PicDellActivity as the path and size extras. BatchFragment and the tests also use the
 * static query helper to turn a media content URI into a file path.
 */
package com.bralerix.flying.photolayout.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.bralerix.flying.photolayout.R;
import com.bralerix.flying.photolayout.activity.PicDellActivity;

public class PicFragment extends Fragment {
    public PicFragment() {
        super(R.layout.fragment_pic);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        view.setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {
            String[] pic = query(getContext(), data.getData());
            startActivity(new Intent(getContext(), PicDellActivity.class)
                    .putExtra("path", pic[0]).putExtra("size", pic[1]));
        }
    }

    /**
     * The projection's column order fixes the returned array: index 0 is the file path, and index
     * 1 is the size in bytes as text, both taken from the cursor's first row.
     */
    public static String[] query(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE}, null, null, null)) {
            cursor.moveToFirst();
            return new String[]{cursor.getString(0), cursor.getString(1)};
        }
    }
}
