/*
 * Shows one image passed in by intent and lets the user compress it with Luban or share the
 * current file. initData reads the path and size extras and displays them, and the seek bar sets
 * the threshold handed to Luban. A compress click writes output into a picDell folder on primary
 * external storage. On success it replaces picPath and the shown details with the new file, so a
 * later share or second compress works on the compressed file.
 */
package com.bralerix.flying.photolayout.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.bralerix.flying.photolayout.R;
import com.bralerix.flying.photolayout.base.BaseActivity;
import com.bralerix.flying.photolayout.util.SizeUtil;

import java.io.File;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class PicDellActivity extends BaseActivity implements View.OnClickListener {
    private ImageView ivPic;
    private ImageView ivBack;
    private String picPath;
    private TextView tvPath;
    private TextView tvSize;
    private TextView tvDell;
    private TextView tvShare;
    /**
     * Luban ignoreBy threshold in kilobytes; images below it are left uncompressed. Starts at 100
     * and follows every seek bar progress change.
     */
    private int ignoreSize = 100;
    private TextView tvYs;
    private SeekBar sbSize;
    public static final String MIME_TYPE_IMAGE = "image/jpeg";

    @Override
    protected int initLayout() {
        return R.layout.activity_pic_dell;
    }

    @Override
    protected void initView() {
        setStatusBarColor(R.id.tv_status_bar, Color.TRANSPARENT);
        ivPic = findViewById(R.id.iv_pic);
        ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
        tvYs = findViewById(R.id.tv_ys);
        tvPath = findViewById(R.id.tv_path);
        tvSize = findViewById(R.id.tv_size);
        tvDell = findViewById(R.id.tv_dell);
        tvDell.setOnClickListener(this);
        tvShare = findViewById(R.id.tv_share);
        tvShare.setOnClickListener(this);
        sbSize = findViewById(R.id.sb_size);
        sbSize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The value is only stored here; compression reads it at the next compress click.
                ignoreSize = progress;
                tvYs.setText("压缩比:" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    @Override
    protected void initData() {
        // Both extras are required: a missing or non-numeric size makes Long.parseLong throw
        // NumberFormatException, and path feeds display, compression and sharing.
        String size = getIntent().getStringExtra("size");
        picPath = getIntent().getStringExtra("path");

        Glide.with(mContext)
                .load(picPath)
                .into(ivPic);

        tvPath.setText("图片路径:" + picPath);
        tvSize.setText("图片大小:" + SizeUtil.getSize(Long.parseLong(size)));

    }

    private void dellPic() {
        //创建保存压缩图片的路径
        String rootPath = ContextCompat.getExternalFilesDirs(mContext, null)[0].getAbsolutePath();
        rootPath = rootPath + File.separator + "picDell";
        File file = new File(rootPath);
        // mkdirs also creates missing parents; the target directory must exist before Luban writes
        // into it.
        if (!file.exists()) {
            file.mkdirs();
        }

        Luban.with(this)
                .load(new File(picPath))
                .ignoreBy(ignoreSize)
                .setTargetDir(rootPath)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {
                        // True means compress: empty paths and GIFs are excluded, and lower-casing
                        // makes the check case-blind, so photo.GIF is skipped too.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                        Log.e("appdev", "onStart");
                    }

                    @Override
                    public void onSuccess(File file) {
                        Toast.makeText(mContext, "压缩成功", Toast.LENGTH_SHORT).show();
                        Log.e("appdev", "onSuccess  =   " + file.getAbsolutePath());
                        Glide.with(mContext).load(file.getAbsolutePath()).into(ivPic);
                        // Updating picPath makes the share button and any later compress use this
                        // output instead of the original.
                        picPath = file.getAbsolutePath();
                        tvPath.setText("图片路径:" + picPath);
                        // Formats file.length() the same way initData formats the size extra.
                        tvSize.setText("图片大小:" + SizeUtil.getSize(file.length()));
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("appdev", "onError = " + e.getMessage());
                        Toast.makeText(mContext, "压缩失败", Toast.LENGTH_SHORT).show();
                    }
                }).launch();
    }

    /**
     * 分享图片
     */
    public int sharePic(Context context, String path) {

        File file = new File(path);
        if (!file.exists()) {
            return 0;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //通过FileProvider创建一个content类型的Uri，进行封装
            Uri uri = FileProvider.getUriForFile(
                    context,
                    "com.bralerix.flying.photolayout.provider",
                    file);
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            //7.0 以上要加上 Intent.FLAG_GRANT_READ_URI_PERMISSION
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
        }
        shareIntent.setType(MIME_TYPE_IMAGE);
        Intent chooserIntent = Intent.createChooser(shareIntent, context.getString(R.string.app_name));
        // Checking that some app handles the send intent avoids ActivityNotFoundException when
        // nothing accepts images.
        if (shareIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(chooserIntent);
        }

        return 0;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_dell:
                dellPic();
                break;
            case R.id.tv_share:
                sharePic(mContext, picPath);
                break;
            default:
                break;
        }
    }
}
