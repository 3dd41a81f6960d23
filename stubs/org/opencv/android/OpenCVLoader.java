// Stand-in for the OpenCV Android SDK's loader (org.opencv.android is not in the OpenPnP OpenCV jar on the class path):
// loads the OpenPnP desktop natives once.
package org.opencv.android;

public class OpenCVLoader {

    private static Boolean loaded;

    /** Loads the OpenCV natives; true when they are usable. */
    public static synchronized boolean initDebug() {
        if (loaded == null) {
            try {
                nu.pattern.OpenCV.loadLocally();
                // A call into the natives proves the library is bound to the classes.
                org.opencv.core.Core.getVersionString();
                loaded = true;
            } catch (Throwable t) {
                loaded = false;
            }
        }
        return loaded;
    }
}
