/*
 * Maps requested file names to the classpath directories that hold them, grouping the names by
 * directory. It reads the JVM's java.class.path, splits it on the platform path separator and
 * expands each entry with recursiveFiles into a flat list of jar and file paths. Each requested
 * name is then matched by suffix against that list, and its parent directory is recorded. A second
 * pass builds the directory-to-names map that is printed and returned. Names that are never
 * matched are reported on standard error but do not stop the method.
 */
package com.ai.bmg.engine.util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.lang.StringUtils;

/**
 * 根据文件名获得该文件名的classPath
 *
 */
public class ClassPathGettingUtil {
	
	/**
	 * Returns a map keyed by directory, where "." stands for a jar listed by bare relative name; a
	 * name that never matches appears in no list.
	 */
	public static Map<String, List<String>> getClassPathByFileNames(List<String> fileNames){
		Map<String, String> classPath = new HashMap<String, String>();
		Map<String, List<String>> fileClassPathMap = new HashMap<String, List<String>>();
		Properties systemProperties = System.getProperties(); 
		String jarClassPath = systemProperties.getProperty("java.class.path");
		String[] jarClassPaths = jarClassPath.split(File.pathSeparator);
		List<String> jarClassPathList = new ArrayList<String>();
		for (String filePath : jarClassPaths) {
			// Expands every classpath entry before matching so that files inside directory entries
			// can be found, not only the entries themselves.
			recursiveFiles(filePath,jarClassPathList);
		}
		for (String filePath : jarClassPathList) {
			for (String fileName : fileNames) {
				if(StringUtils.isNotEmpty(filePath)){
					// Suffix match, for example filePath "/opt/app/lib/a.jar" and fileName "a.jar"
					// give lastIndexOf 13 and a directory of substring(0,12) = "/opt/app/lib",
					// dropping the separator; a filePath equal to "a.jar" gives index 0 and so
					// ".".
					if(filePath.endsWith(fileName)){
						//jar 以相对的文件名本身出现在 classPath 中时，所在目录为当前目录
						String fileClassPath = filePath.lastIndexOf(fileName) > 0 ? filePath.substring(0,filePath.lastIndexOf(fileName)-1) : ".";
						// If a name matches several paths, the last match overwrites the earlier
						// directory for that name.
						classPath.put(fileName, fileClassPath);
						// Registers the directory with a null placeholder that the second pass
						// replaces.
						fileClassPathMap.put(fileClassPath,null);
					}
				}
			}
		}
		
		//验证输入的fileNames是否在classPath中
		checkFileIsInClassPath(classPath, fileNames);
		// For each recorded directory, gathers every name whose recorded directory equals it;
		// replacing the value of an existing key does not change the key set, so the iteration
		// stays valid.
		Iterator fileClassPathIterator = fileClassPathMap.keySet().iterator();
		while (fileClassPathIterator.hasNext()) {
			List<String> fileNameList = new ArrayList<String>();
			String fileClassPathKey = (String) fileClassPathIterator.next();
			Iterator classPathIterator = classPath.entrySet().iterator();
			while (classPathIterator.hasNext()) {
				Map.Entry<String, String> classPathEntry = (Map.Entry<String, String>) classPathIterator.next();
				String entryClassPath = classPathEntry.getValue();
				if (StringUtils.isNotEmpty(entryClassPath) && StringUtils.isNotEmpty(fileClassPathKey)) {
					if(entryClassPath.equals(fileClassPathKey)){
						fileNameList.add(classPathEntry.getKey());
					}
				}
			}
			fileClassPathMap.put(fileClassPathKey, fileNameList);
		}
		System.out.println(fileClassPathMap.toString());
		return fileClassPathMap;
	}
	
	/**
	 * 验证输入的fileNames是否在classPath中
	 * classPath：求不出来说明不在当前classPath中
	 * @param classPath
	 * @param fileNames
	 */
	private static void checkFileIsInClassPath(Map<String, String> classPath, List<String> fileNames){
		for (String fileName : fileNames) {
			if(!classPath.containsKey(fileName)){
				System.err.println("文件"+fileName+"在classPath下没有被发现！");
			}
		}
	}
    

	/**
	 * Any path ending in ".jar" is added as given, possibly relative and without checking that it
	 * exists; every other path is treated as a directory, and each regular file found beneath it
	 * is added as an absolute path.
	 */
	public static void recursiveFiles(String path, List<String> classPathList){
    	if(path.endsWith(".jar")){
    		classPathList.add(path);
    	}else{
    		File file = new File(path);
    		File[] files = file.listFiles();
    		// listFiles returns null when the path is not a readable directory, so such entries
    		// add nothing.
    		if(files == null){
    			return;
    		}
    		if(files.length == 0){
    			System.out.println(path+"该文件夹下没有文件");
    		}
        	for (File f : files) {
                if(f.isDirectory()){
                    System.out.print("文件夹: ");
                    System.out.println(f.getAbsolutePath());
                    recursiveFiles(f.getAbsolutePath(),classPathList);
                }else if(f.isFile()){
                    System.out.print("文件: ");
                    System.out.println(f.getAbsolutePath());
                    classPathList.add(f.getAbsolutePath());
                }else{
                	System.out.print("未知错误文件");
                }
            }
    	}
        
    }
	
}
