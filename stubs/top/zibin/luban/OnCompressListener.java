// Stand-in for the Luban compression library, which no registry here serves.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    default void onStart() {
    }

    void onSuccess(File file);

    default void onError(Throwable e) {
    }
}
