package com.teldano.extspring.util;

import java.io.File;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * 类扫描工具类
 */
public class ClassUtils {

	/**
	 * 获取包及其子包下的所有类（目录与jar包），加载时不执行静态初始化，无法加载的类被跳过
	 */
	public static Set<Class<?>> getClassSet(String basePackage) {
		Set<Class<?>> classSet = new HashSet<Class<?>>();
		ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
		String path = basePackage.replace('.', '/');
		try {
			Enumeration<URL> urls = classLoader.getResources(path);
			while (urls.hasMoreElements()) {
				URL url = urls.nextElement();
				if ("file".equals(url.getProtocol())) {
					addClasses(classSet, classLoader, new File(URLDecoder.decode(url.getFile(), "UTF-8")), basePackage);
				} else if ("jar".equals(url.getProtocol())) {
					JarFile jarFile = ((JarURLConnection) url.openConnection()).getJarFile();
					Enumeration<JarEntry> entries = jarFile.entries();
					while (entries.hasMoreElements()) {
						String name = entries.nextElement().getName();
						if (name.startsWith(path + "/") && name.endsWith(".class")) {
							addClass(classSet, classLoader, name.substring(0, name.length() - 6).replace('/', '.'));
						}
					}
				}
			}
		} catch (Exception e) {
			throw new RuntimeException("scan package " + basePackage + " failed", e);
		}
		return classSet;
	}

	private static void addClasses(Set<Class<?>> classSet, ClassLoader classLoader, File dir, String packageName) {
		File[] files = dir.listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			String name = file.getName();
			if (file.isDirectory()) {
				addClasses(classSet, classLoader, file, packageName + "." + name);
			} else if (name.endsWith(".class")) {
				addClass(classSet, classLoader, packageName + "." + name.substring(0, name.length() - 6));
			}
		}
	}

	private static void addClass(Set<Class<?>> classSet, ClassLoader classLoader, String className) {
		try {
			classSet.add(Class.forName(className, false, classLoader));
		} catch (Throwable e) {
			// 缺少可选依赖的类无法加载，跳过
		}
	}
}
