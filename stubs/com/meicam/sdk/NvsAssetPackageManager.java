// Stand-in for the MeiShe (com.meicam.sdk) video SDK, a closed native engine that is not rebuilt: keeps the timeline model; compileTimeline hands on to Debian's ffmpeg.
package com.meicam.sdk;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Records installed asset packages by type and id. A package file is named
 * "<id>[.<version>].<kind>"; the id and version come from that name. Installing draws nothing.
 */
public class NvsAssetPackageManager {
    private static final int STATUS_NOT_INSTALLED = 0;
    private static final int STATUS_READY = 2;
    private static final int NO_ERROR = 0;
    private static final int ERROR_NO_FILE = 1;
    private static final int ERROR_ALREADY_INSTALLED = 2;
    private static final int ERROR_NOT_INSTALLED = 4;

    private final Map<String, Integer> installed = new HashMap<>();

    private static String key(String id, int type) {
        return type + ":" + id;
    }

    private static String[] nameParts(String path) {
        return new File(path).getName().split("\\.");
    }

    public int getAssetPackageStatus(String id, int type) {
        return installed.containsKey(key(id, type)) ? STATUS_READY : STATUS_NOT_INSTALLED;
    }

    public int getAssetPackageVersion(String id, int type) {
        Integer version = installed.get(key(id, type));
        return version == null ? 0 : version;
    }

    public int getAssetPackageVersionFromAssetPackageFilePath(String path) {
        String[] parts = nameParts(path);
        try {
            return parts.length > 2 ? Integer.parseInt(parts[1]) : 1;
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /** The id goes into outId; the licence file is not checked. */
    public int installAssetPackage(String path, String licPath, int type, boolean sync, StringBuilder outId) {
        // The sync argument is ignored here: this stub always records the package before
        // returning. In the MeiShe SDK, an asynchronous install returns at once and reports its
        // result later through the package manager's callback.
        if (!new File(path).isFile()) return ERROR_NO_FILE;
        String id = nameParts(path)[0];
        if (outId != null) outId.append(id);
        if (installed.containsKey(key(id, type))) return ERROR_ALREADY_INSTALLED;
        installed.put(key(id, type), getAssetPackageVersionFromAssetPackageFilePath(path));
        return NO_ERROR;
    }

    public int upgradeAssetPackage(String path, String licPath, int type, boolean sync, StringBuilder outId) {
        if (!new File(path).isFile()) return ERROR_NO_FILE;
        String id = nameParts(path)[0];
        if (outId != null) outId.append(id);
        if (!installed.containsKey(key(id, type))) return ERROR_NOT_INSTALLED;
        installed.put(key(id, type), getAssetPackageVersionFromAssetPackageFilePath(path));
        return NO_ERROR;
    }
}
