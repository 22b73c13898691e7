/*
 * Builds a loader from the given directories followed by each java.class.path entry, so files in
 * those directories shadow the copies on the class path.
 */
package com.ai.bmg;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * 按 java.class.path 新建的类加载器，类的静态初始化在其中重新执行；first 里的目录排在前面，可替换配置文件
 */
public class FreshClassLoader {

    public static URLClassLoader of(Path... first) throws MalformedURLException {
        List<URL> urls = new ArrayList<URL>();
        for (Path path : first) {
            urls.add(path.toUri().toURL());
        }
        for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
            urls.add(Paths.get(entry).toUri().toURL());
        }
        // The parent is the platform loader, not the application loader, so application classes
        // are loaded anew and their static initializers run again.
        return new URLClassLoader(urls.toArray(new URL[0]), ClassLoader.getPlatformClassLoader());
    }
}
