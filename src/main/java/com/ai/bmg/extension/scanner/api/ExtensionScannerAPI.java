/*
 * Finds extension points and their plugin implementations by reflection, working from class names
 * gathered either from classpath packages or from jar and class files. Both entry points collect
 * names first; scan then loads each class without initializing it, records every @AIExtension
 * method of the class and its directly implemented interfaces in a map keyed by code, and finally
 * turns each @AIExtensionImpl method into an ExtensionImplBean linked to the matching point.
 * Points are collected in a full first pass, so an implementation may come before its point in the
 * list.
 */
package com.ai.bmg.extension.scanner.api;

import com.ai.bmg.common.extension.annotation.AIExtension;
import com.ai.bmg.extension.scanner.annotation.AIExtensionImpl;
import com.ai.bmg.extension.scanner.bean.ExtensionBean;
import com.ai.bmg.extension.scanner.bean.ExtensionImplBean;

import java.io.File;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.net.JarURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarFile;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 扫描类上的 @AIExtension 扩展点和 @AIExtensionImpl 扩展点实现
 */
public class ExtensionScannerAPI {

    /**
     * 扫描 classpath 下的包（逗号分隔）
     */
    public static List<ExtensionImplBean> tenantScanner(String packageNames) throws Exception {
        List<String> classNames = new ArrayList<String>();
        // Names are split on commas and trimmed, e.g. "a.b, c.d" gives the paths a/b and c/d.
        for (String packageName : packageNames.split(",")) {
            String packagePath = packageName.trim().replace('.', '/');
            // getResources returns every classpath location of the package, so a package spread
            // over several jars and directories is scanned in each.
            for (URL url : Collections.list(classLoader().getResources(packagePath))) {
                if ("jar".equals(url.getProtocol())) {
                    JarURLConnection connection = (JarURLConnection) url.openConnection();
                    // With caching off, the JarFile belongs to this connection alone, so closing
                    // it in try-with-resources leaves no shared cached copy closed.
                    connection.setUseCaches(false);
                    try (JarFile jarFile = connection.getJarFile()) {
                        classNames.addAll(jarClassNames(jarFile, packagePath));
                    }
                } else {
                    // Directory location: walk every file below the package root and rebuild each
                    // class path from the package path plus the file's relative path.
                    Path root = Paths.get(url.toURI());
                    try (Stream<Path> files = Files.walk(root)) {
                        // E.g. root …/a/b holding c/X.class gives a/b/c/X.class, then a.b.c.X.
                        files.filter(file -> file.toString().endsWith(".class"))
                                .forEach(file -> classNames.add(toClassName(packagePath + "/" + root.relativize(file))));
                    }
                }
            }
        }
        return scan(classNames);
    }

    /**
     * 扫描 path 下的 jar 文件，或以 path 为根的 class 文件
     */
    public static List<ExtensionImplBean> tenantScanner(String path, List<String> fileNames) throws Exception {
        List<String> classNames = new ArrayList<String>();
        for (String fileName : fileNames) {
            // A .jar name is opened as path/fileName, and every class entry is taken, since the
            // empty prefix matches all names.
            if (fileName.endsWith(".jar")) {
                try (JarFile jarFile = new JarFile(new File(path, fileName))) {
                    classNames.addAll(jarClassNames(jarFile, ""));
                }
            } else {
                // Any other name is taken as a class-file path relative to a classpath root, not
                // to path, e.g. "a/b/X.class" becomes a.b.X, and must be loadable by the context
                // class loader.
                classNames.add(toClassName(fileName));
            }
        }
        return scan(classNames);
    }

    /**
     * The same context class loader finds package resources and loads the classes, so both steps
     * see one classpath.
     */
    private static ClassLoader classLoader() {
        return Thread.currentThread().getContextClassLoader();
    }

    /**
     * Prefix match on the raw entry name; module-info is left out because it is not a loadable
     * class.
     */
    private static List<String> jarClassNames(JarFile jarFile, String packagePath) {
        return jarFile.stream().map(entry -> entry.getName())
                .filter(name -> name.startsWith(packagePath) && name.endsWith(".class") && !name.endsWith("module-info.class"))
                .map(ExtensionScannerAPI::toClassName).collect(Collectors.toList());
    }

    /**
     * Turns separators into dots, then cuts the ".class" suffix by length; the length comes from
     * the original string, which the one-character replacements do not change. E.g. a/b/X.class
     * gives a.b.X.
     */
    private static String toClassName(String classFile) {
        return classFile.replace(File.separatorChar, '/').replace('/', '.').substring(0, classFile.length() - ".class".length());
    }

    private static List<ExtensionImplBean> scan(List<String> classNames) throws ClassNotFoundException {
        List<Class<?>> classes = new ArrayList<Class<?>>();
        // Keyed by extension code; a later method declaring the same code replaces the earlier
        // entry.
        Map<String, ExtensionBean> extensions = new HashMap<String, ExtensionBean>();
        for (String className : classNames) {
            // initialize=false loads each class without running its static initializers.
            Class<?> clazz = Class.forName(className, false, classLoader());
            classes.add(clazz);
            addExtensions(clazz, extensions);
            // Only the class's directly declared interfaces are checked, not superinterfaces or
            // interfaces of superclasses.
            for (Class<?> interfaceClass : clazz.getInterfaces()) {
                addExtensions(interfaceClass, extensions);
            }
        }
        List<ExtensionImplBean> result = new ArrayList<ExtensionImplBean>();
        for (Class<?> clazz : classes) {
            // getDeclaredMethods covers only the class's own methods, so an inherited
            // @AIExtensionImpl method is found only when its declaring class is also in the list.
            for (Method method : clazz.getDeclaredMethods()) {
                AIExtensionImpl impl = method.getAnnotation(AIExtensionImpl.class);
                if (impl == null) {
                    continue;
                }
                ExtensionImplBean bean = new ExtensionImplBean();
                bean.setBusiIdeCode(impl.busiIdeCode());
                bean.setExtensionCode(impl.extensionCode());
                bean.setClassName(clazz.getName());
                // type must be exactly before, after or replace; any other value still adds a
                // bean, with all three method names null.
                if ("before".equals(impl.type())) {
                    bean.setBeforeMethodName(method.getName());
                } else if ("after".equals(impl.type())) {
                    bean.setAfterMethodName(method.getName());
                } else if ("replace".equals(impl.type())) {
                    bean.setReplaceMethodName(method.getName());
                }
                // Null when no scanned class or interface declares this code.
                bean.setExtension(extensions.get(impl.extensionCode()));
                // Each annotated method gives its own bean, so one class with before and after
                // methods for the same code yields two beans.
                result.add(bean);
            }
        }
        return result;
    }

    private static void addExtensions(Class<?> clazz, Map<String, ExtensionBean> extensions) {
        for (Method method : clazz.getDeclaredMethods()) {
            AIExtension aiExtension = method.getAnnotation(AIExtension.class);
            if (aiExtension == null) {
                continue;
            }
            ExtensionBean bean = new ExtensionBean();
            bean.setExtensionCode(aiExtension.code());
            bean.setType(aiExtension.type());
            bean.setClassPath(clazz.getName());
            bean.setMethodName(method.getName());
            bean.setImplDesc(aiExtension.implDesc());
            List<String> params = new ArrayList<String>();
            for (Parameter parameter : method.getParameters()) {
                // Parameter names are real only when classes are compiled with -parameters;
                // otherwise they read arg0, arg1, e.g. "java.lang.String arg0".
                params.add(parameter.getType().getName() + " " + parameter.getName());
            }
            // Joined with commas and no space, e.g. "java.lang.String id,int count"; empty for a
            // method without parameters.
            bean.setParamString(String.join(",", params));
            extensions.put(aiExtension.code(), bean);
        }
    }
}
