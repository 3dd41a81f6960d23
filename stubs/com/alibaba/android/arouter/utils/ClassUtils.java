// Stand-in for ARouter's dex scanner (arouter-api's ClassUtils), which reads the APK's dex files: on the JVM host
// there are none, so this lists the route classes of a package from the class path instead. The rest of
// arouter-api is the served library; only LogisticsCenter.init calls this class.
package com.alibaba.android.arouter.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class ClassUtils {

    /** Names of the classes directly in {@code packageName}, from every class path entry that holds it. */
    public static Set<String> getFileNameByPackageName(Context context, String packageName) throws IOException {
        // The context is ignored; ARouter's version uses it to find the APK's dex files and keeps
        // every class whose name starts with packageName, subpackages included, while this lists
        // only direct members.
        Set<String> classNames = new HashSet<>();
        String dir = packageName.replace('.', '/');
        Enumeration<URL> urls = ClassUtils.class.getClassLoader().getResources(dir);
        while (urls.hasMoreElements()) {
            URL url = urls.nextElement();
            if ("jar".equals(url.getProtocol())) {
                JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile();
                for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
                    String name = e.nextElement().getName();
                    if (name.startsWith(dir + "/") && name.endsWith(".class") && name.indexOf('/', dir.length() + 1) < 0) {
                        classNames.add(name.substring(0, name.length() - 6).replace('/', '.'));
                    }
                }
            } else if ("file".equals(url.getProtocol())) {
                String[] files = new File(URI.create(url.toString())).list();
                if (files == null) continue;
                for (String name : files) {
                    if (name.endsWith(".class")) classNames.add(packageName + "." + name.substring(0, name.length() - 6));
                }
            }
        }
        return classNames;
    }
}
