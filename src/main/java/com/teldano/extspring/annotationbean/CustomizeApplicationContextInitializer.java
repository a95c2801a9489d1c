/*
 * Scans every class under basePackage and registers Spring bean definitions for them based on
 * their annotations, acting as an initializer applied before the context refreshes. initialize
 * stores the context and its Environment, then adds a bean factory post-processor that calls
 * registerCustomizeAnnotationBean. That method first instantiates each @AnnotationProcessr class
 * into annotationProcessrMap, keyed by the annotation it handles. It then walks the class set
 * again, turning @Beans fields and @JdbcDao, @Hessian and @MyBatisMapper classes into definitions
 * and passing other annotated classes to their processor. Placeholder keys are resolved against
 * the Environment.
 */
package com.teldano.extspring.annotationbean;

import com.teldano.extspring.annotationbean.annotation.AnnotationProcessr;
import com.teldano.extspring.annotationbean.annotation.Bean;
import com.teldano.extspring.annotationbean.annotation.Beans;
import com.teldano.extspring.annotationbean.annotation.Element;
import com.teldano.extspring.annotationbean.annotation.Entry;
import com.teldano.extspring.annotationbean.annotation.MyBatisMapper;
import com.teldano.extspring.annotationbean.annotation.Property;
import com.teldano.extspring.annotationbean.exception.AnnotationBeanException;
import com.teldano.extspring.annotationbean.exception.AnnotationNullException;
import com.teldano.extspring.annotationbean.support.AbstractAnnotationProcessr;
import com.teldano.extspring.hessian.ExtHessianServiceExporter;
import com.teldano.extspring.hessian.annotation.Hessian;
import com.teldano.extspring.jdbc.annotation.JdbcDao;
import com.teldano.extspring.util.ClassUtils;
import com.teldano.extspring.util.StringUtils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.RuntimeBeanReference;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.ApplicationContextInitializer;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.core.env.Environment;
import org.springframework.remoting.caucho.HessianProxyFactoryBean;

/***
 * 自定义注解扫描注册bean
 */
public class CustomizeApplicationContextInitializer implements ApplicationContextInitializer {
	/**
	 * Root package given to ClassUtils.getClassSet. setBasePackage only has an effect if it is
	 * called before the post-processor runs during refresh.
	 */
	private String basePackage = "com";

	private final Logger LOG = LoggerFactory.getLogger(getClass());

	/**
	 * Set in initialize and read when the post-processor fires, so initialize must run first.
	 */
	private ConfigurableApplicationContext applicationContext;

	/**
	 * Obtained in initialize. Every placeholder lookup here uses it, and each processor receives
	 * it through init.
	 */
	private Environment environment;

	/***
	 * 注解处理器map，key为注解的全类名字符串
	 */
	private Map<String, AbstractAnnotationProcessr> annotationProcessrMap = new HashMap<String, AbstractAnnotationProcessr>();

	/**
	 * Both passes share one class set. Processors must all be registered before the second pass,
	 * because its fallback branch reads annotationProcessrMap and would miss a processor met later
	 * in the set.
	 */
	public void registerCustomizeAnnotationBean() {
		// Runs during refresh, when every kind of context (web contexts included) has its bean
		// factory.
		DefaultListableBeanFactory acf = (DefaultListableBeanFactory) applicationContext.getBeanFactory();
		/*** 获取包路径下的所有类的set集合 */
		Set<Class<?>> classList = ClassUtils.getClassSet(basePackage);
		System.out.println("===========================:" + classList.size());
		/*** 第一次遍历，筛选出AnnotationProcessr注解 */
		for (Class<?> clazz : classList) {
			/*** 筛选出当前类的一级注解 */
			if (clazz.getAnnotation(AnnotationProcessr.class) != null) {
				Object object = null;
				try {
					// Needs an accessible no-argument constructor. A failure is printed and
					// rethrown as AnnotationBeanException, which aborts refresh.
					object = clazz.newInstance();
				} catch (Exception e) {
					e.printStackTrace();
					throw new AnnotationBeanException("Class:" + clazz + ",newInstance exception");
				}
				// A class marked @AnnotationProcessr that does not extend
				// AbstractAnnotationProcessr fails here with ClassCastException.
				AbstractAnnotationProcessr annotationProcessr = (AbstractAnnotationProcessr) object;
				/*** 触发getAnnotation()，获取该注解处理器处理的注解 */
				Class<? extends Annotation> annotation = annotationProcessr.getAnnotation();
				/*** 判断file getAnnotation() 时不能返回null */
				if (annotation == null) {
					LOG.error("Class:{},method getAnnotation() is null", clazz);
					throw new AnnotationNullException("Class:" + clazz + " method getAnnotation() is null");
				}
				// Here processors receive the context and the Environment; the Properties argument
				// is null.
				annotationProcessr.init(applicationContext, null, environment);
				// Keyed by the annotation's full class name to match annotationType().getName()
				// later. A second processor for the same annotation replaces the first.
				annotationProcessrMap.put(annotation.getName(), annotationProcessr);
			}
		}
		/*** 第二次遍历，执行子类中需要处理的注解 */
		for (Class<?> clazz : classList) {
			/*** 兼容spring 使用@bean 注解 */
			if (clazz.getAnnotation(Beans.class) != null) {
				Field[] fields = clazz.getDeclaredFields();
				for (Field field : fields) {
					Bean bean = field.getAnnotation(Bean.class);
					if (bean != null) {
						// Example: a field "Foo helper" whose @Bean has empty classes and id
						// becomes bean id "helper" with Foo's full class name as the bean class.
						String beanClass = StringUtils.isEmpty(bean.classes()) ? field.getType().getName() : bean.classes();
						BeanDefinitionBuilder bdb = BeanDefinitionBuilder.rootBeanDefinition(beanClass);
						String beanId = StringUtils.isEmpty(bean.id()) ? field.getName() : bean.id();
						bdb.getBeanDefinition().setAttribute("id", beanId);
						bdb.setAbstract(bean.beanAbstract());
						bdb.setLazyInit(bean.lazyInit());
						bdb.setScope(bean.scope());
						if (StringUtils.isNotEmpty(bean.parent())) {
							bdb.setParentName(bean.parent());
						}
						if (StringUtils.isNotEmpty(bean.destroyMethodName())) {
							bdb.setDestroyMethodName(bean.destroyMethodName());
						}
						if (StringUtils.isNotEmpty(bean.factoryMethod())) {
							bdb.setFactoryMethod(bean.factoryMethod());
						}
						if (StringUtils.isNotEmpty(bean.initMethodName())) {
							bdb.setInitMethodName(bean.initMethodName());
						}
						// Each property uses the first non-empty form of value, ref, list and map,
						// in that order. A property with all four empty adds nothing.
						Property[] propertys = bean.propertys();
						if (propertys != null && propertys.length > 0) {
							for (Property property : propertys) {
								String propertyName = property.name();
								String value = property.value();
								if (StringUtils.isNotEmpty(value)) {
									/*** 如果是properties配置 */
									String propKey = StringUtils.parsePropertiesKey(value);
									if (StringUtils.isNotEmpty(propKey)) {
										// getProperty returns null for an absent key, so the value
										// may become null. There is no fallback to the key as for
										// dataSource and the client uri.
										value = environment.getProperty(propKey);
									}
									bdb.addPropertyValue(propertyName, value);
								} else {
									String ref = property.ref();
									if (StringUtils.isNotEmpty(ref)) {
										bdb.addPropertyValue(propertyName, new RuntimeBeanReference(ref));
									} else {
										Element[] elements = property.list();
										if (elements != null && elements.length > 0) {
											// List elements and map entries are stored as plain
											// strings with no placeholder resolution.
											List<String> list = new ArrayList<String>();
											for (Element element : elements) {
												list.add(element.value());
											}
											bdb.addPropertyValue(propertyName, list);
										} else {
											Entry[] entrys = property.map();
											if (entrys != null && entrys.length > 0) {
												Map map = new HashMap();
												for (Entry entry : entrys) {
													map.put(entry.key(), entry.value());
												}
												bdb.addPropertyValue(propertyName, map);
											}
										}
									}
								}
							}
						}
						// A duplicate id either overrides the earlier definition or throws,
						// depending on the factory's overriding setting.
						acf.registerBeanDefinition(beanId, bdb.getBeanDefinition());
						LOG.info("register BeanDefinition : @Bean[" + beanId + "]");
					}
				}
			} else if (clazz.getAnnotation(JdbcDao.class) != null) {
				JdbcDao jdbcDao = clazz.getAnnotation(JdbcDao.class);
				BeanDefinitionBuilder bdb = BeanDefinitionBuilder.rootBeanDefinition(clazz);
				// The bean id comes from the class's simple name via firstToLowerCase.
				String beanId = StringUtils.firstToLowerCase(clazz.getSimpleName());
				bdb.getBeanDefinition().setAttribute("id", beanId);
				/*** 获取注解中的数据源，可以是动态变量 */
				String dataSource = jdbcDao.dataSource();
				String propKey = StringUtils.parsePropertiesKey(dataSource);
				// A resolved key yields its Environment value when non-empty, otherwise the key
				// itself. With no key, the annotation string is used directly as the referenced
				// bean name.
				if (StringUtils.isNotEmpty(propKey)) {
					String propertyValue = environment.getProperty(propKey);
					dataSource = StringUtils.isNotEmpty(propertyValue) ? propertyValue : propKey;
				}
				bdb.addPropertyValue("dataSource", new RuntimeBeanReference(dataSource));
				acf.registerBeanDefinition(beanId, bdb.getBeanDefinition());
				LOG.info("register BeanDefinition : @JdbcDao[" + beanId + "]");
			} else if (clazz.getAnnotation(Hessian.class) != null) {
				Hessian hessian = clazz.getAnnotation(Hessian.class);
				String uri = hessian.uri();
				boolean server = hessian.server();
				boolean overloadEnabled = hessian.overloadEnabled();
				// A server registration exports the annotated interface through
				// ExtHessianServiceExporter; a client registration builds a
				// HessianProxyFactoryBean proxy.
				BeanDefinitionBuilder bdb = BeanDefinitionBuilder.rootBeanDefinition(server ? ExtHessianServiceExporter.class : HessianProxyFactoryBean.class);
				// The server bean's name is the unresolved uri; the client bean is named from the
				// interface's simple name.
				String beanId = server ? uri : StringUtils.firstToLowerCase(clazz.getSimpleName());
				bdb.getBeanDefinition().setAttribute("id", beanId);
				if (!server) {
					// Only the client URL is resolved, falling back to the key when the
					// Environment has no non-empty value.
					if (StringUtils.isNotEmpty(uri)) {
						String propKey = StringUtils.parsePropertiesKey(uri);
						if (StringUtils.isNotEmpty(propKey)) {
							String propertyValue = environment.getProperty(propKey);
							uri = StringUtils.isNotEmpty(propertyValue) ? propertyValue : propKey;
						}
					}
					bdb.addPropertyValue("serviceUrl", uri);
					bdb.addPropertyValue("serviceInterface", clazz.getName());
					bdb.addPropertyValue("overloadEnabled", overloadEnabled);
				} else {
					Class<?> serviceImpl = hessian.serverImpl();
					bdb.addPropertyValue("serviceInterface", clazz.getName());
					// Refers to the bean named from serverImpl's simple name by firstToLowerCase,
					// so the implementation must exist under that name.
					bdb.addPropertyValue("service", new RuntimeBeanReference(StringUtils.firstToLowerCase(serviceImpl.getSimpleName())));
				}
				acf.registerBeanDefinition(beanId, bdb.getBeanDefinition());
				LOG.info("register BeanDefinition : @Hessian[" + beanId + "]");
			} else if (clazz.getAnnotation(MyBatisMapper.class) != null) {
				/** 通过MapperFactoryBean注册mybatis mapper */
				MyBatisMapper mapper = clazz.getAnnotation(MyBatisMapper.class);
				BeanDefinitionBuilder bdb = null;
				try {
					// Loading MapperFactoryBean by name avoids a compile-time dependency on it. If
					// the class is missing, the exception is printed and only this class is
					// skipped.
					bdb = BeanDefinitionBuilder.rootBeanDefinition(Class.forName("org.mybatis.spring.mapper.MapperFactoryBean"));
					String beanId = StringUtils.firstToLowerCase(clazz.getSimpleName());
					bdb.getBeanDefinition().setAttribute("id", beanId);
					bdb.addPropertyValue("mapperInterface", clazz);
					bdb.addPropertyValue("addToConfig", mapper.addToConfig());
					String sqlSessionFactoryBeanName = mapper.sqlSessionFactory();
					// An empty attribute defaults to the bean named "sqlSessionFactory". A
					// template reference is added only when one is named.
					if (StringUtils.isEmpty(sqlSessionFactoryBeanName)) {
						sqlSessionFactoryBeanName = "sqlSessionFactory";
					}
					String sqlSessionTemplateBeanName = mapper.sqlSessionTemplate();
					bdb.addPropertyValue("sqlSessionFactory", new RuntimeBeanReference(sqlSessionFactoryBeanName));
					if (StringUtils.isNotEmpty(sqlSessionTemplateBeanName)) {
						bdb.addPropertyValue("sqlSessionTemplate", new RuntimeBeanReference(sqlSessionTemplateBeanName));
					}
					acf.registerBeanDefinition(beanId, bdb.getBeanDefinition());
					LOG.info("register BeanDefinition : @MyBatisMapper[" + beanId + "]");
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				Annotation[] annotations = clazz.getAnnotations();
				BeanDefinition beanDefinition = null;
				// Each annotation with a registered processor may return its own definition, so
				// one class can yield several beans.
				if (annotations != null && annotations.length > 0 && annotationProcessrMap.size() > 0) {
					for (Annotation annotation : annotations) {
						/** 获取该注解的注解处理器 */
						AbstractAnnotationProcessr abstractAnnotationProcessr = annotationProcessrMap.get(annotation.annotationType().getName());
						if (abstractAnnotationProcessr != null) {
							beanDefinition = abstractAnnotationProcessr.classParseBeanDefinition(clazz, annotation);
							if (beanDefinition != null) {
								// The returned definition must carry an "id" attribute, which is
								// used as the bean name.
								String beanId = (String) beanDefinition.getAttribute("id");
								acf.registerBeanDefinition(beanId, beanDefinition);
								LOG.info("register BeanDefinition : {}[{}]", annotation, beanId);
							}
						}
					}
				}
			}
		}
	}

	public String getBasePackage() {
		return basePackage;
	}

	public void setBasePackage(String basePackage) {
		this.basePackage = basePackage;
	}

	@Override
	public void initialize(ConfigurableApplicationContext applicationContext) {
		// Kept for the deferred registration, which reads the bean factory from this context once
		// refresh is under way.
		this.applicationContext = applicationContext;
		/*** 获取上下文的Environment，用于解析配置中的属性 */
		try {
			// If this throws, the exception is printed and environment stays null.
			environment = applicationContext.getEnvironment();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A refreshable context has no bean factory before refresh, so registration waits for it
		// and the definitions still take part in the normal startup.
		applicationContext.addBeanFactoryPostProcessor(beanFactory -> this.registerCustomizeAnnotationBean());
	}

}
