// Stand-in for the Luban compression library, not served here.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    default void onStart() {
    }

    void onSuccess(File file);

    default void onError(Throwable e) {
    }
}
