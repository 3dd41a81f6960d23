/*
 * Debug, warning and error logging, plus access to the log files, all through the library logger.
 * The static block changes the library's shared config when this class first loads. After that,
 * every log call that goes through that config uses the new offset.
 */
package com.brareto.utils_standard.util;

import java.io.File;
import java.util.List;

/** Handed on to utilcodex's LogUtils. */
public final class LogUtils {

    static {
        // 多了本类这一层调用，偏移 1 层，日志里的位置才是真正的调用处
        com.blankj.utilcode.util.LogUtils.getConfig().setStackOffset(1);
    }

    private LogUtils() {
    }

    public static void d(Object... contents) {
        com.blankj.utilcode.util.LogUtils.d(contents);
    }

    public static void w(Object... contents) {
        com.blankj.utilcode.util.LogUtils.w(contents);
    }

    public static void e(Object... contents) {
        com.blankj.utilcode.util.LogUtils.e(contents);
    }

    public static List<File> getLogFiles() {
        return com.blankj.utilcode.util.LogUtils.getLogFiles();
    }
}
