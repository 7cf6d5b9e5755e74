// Stand-in for the Luban compression library, not served here.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Luban {
    private final List<File> files = new ArrayList<>();
    private int ignoreBy;
    private String targetDir;
    private CompressionPredicate filter = path -> true;
    private OnCompressListener listener;

    /**
     * This stub ignores the context. Luban uses it to find a default cache directory for output
     * when no target directory is set.
     */
    public static Luban with(Context context) {
        return new Luban();
    }

    public Luban load(File file) {
        files.add(file);
        return this;
    }

    public Luban ignoreBy(int size) {
        ignoreBy = size;
        return this;
    }

    public Luban setTargetDir(String dir) {
        targetDir = dir;
        return this;
    }

    public Luban filter(CompressionPredicate predicate) {
        filter = predicate;
        return this;
    }

    public Luban setCompressListener(OnCompressListener compressListener) {
        listener = compressListener;
        return this;
    }

    public void launch() {
        listener.onStart();
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            for (File file : files) {
                try {
                    File result = compress(file);
                    main.post(() -> listener.onSuccess(result));
                } catch (Exception e) {
                    main.post(() -> listener.onError(e));
                }
            }
        }).start();
    }

    private File compress(File file) throws Exception {
        if (!filter.apply(file.getPath()) || file.length() <= ignoreBy * 1024L) {
            return file;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        while (Math.max(bitmap.getWidth(), bitmap.getHeight()) > 1280) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
        }
        File out = new File(targetDir, System.nanoTime() + ".jpg");
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 60, stream);
        }
        return out;
    }
}
