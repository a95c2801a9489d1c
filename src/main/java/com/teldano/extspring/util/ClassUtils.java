/*
 * Finds every class under a package and its subpackages, in directories and jars visible to the
 * context class loader. Each .class resource is parsed with Spring's metadata reader to get its
 * name. The class is then loaded without static initialization.
 */
package com.teldano.extspring.util;

import java.util.HashSet;
import java.util.Set;

import org.springframework.core.io.Resource;
import org.springframework.core.io.support.PathMatchingResourcePatternResolver;
import org.springframework.core.type.classreading.MetadataReaderFactory;
import org.springframework.core.type.classreading.SimpleMetadataReaderFactory;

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
		MetadataReaderFactory readerFactory = new SimpleMetadataReaderFactory(classLoader);
		try {
			String pattern = "classpath*:" + basePackage.replace('.', '/') + "/**/*.class";
			for (Resource resource : new PathMatchingResourcePatternResolver(classLoader).getResources(pattern)) {
				String className = readerFactory.getMetadataReader(resource).getClassMetadata().getClassName();
				try {
					classSet.add(Class.forName(className, false, classLoader));
				} catch (Throwable e) {
					// 缺少可选依赖的类无法加载，跳过
				}
			}
		} catch (Exception e) {
			// A failure reading resources or metadata aborts the whole scan, unlike a class that
			// fails to load.
			throw new RuntimeException("scan package " + basePackage + " failed", e);
		}
		return classSet;
	}
}
