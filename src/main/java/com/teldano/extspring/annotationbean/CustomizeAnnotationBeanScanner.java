/*
 * Scans every class under basePackage and registers Spring bean definitions for them in the
 * context's bean factory, based on the annotations each class carries. Spring calls
 * setApplicationContext, which loads the optional configProperties bean into properties and then
 * runs registerCustomizeAnnotationBean. That method makes two passes over one class set. The first
 * instantiates each @AnnotationProcessr class and stores it in annotationProcessrMap, keyed by the
 * annotation it handles. The second turns @Beans fields and @JdbcDao, @Hessian and @MyBatisMapper
 * classes into definitions, and hands any other annotated class to its matching processor.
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
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanDefinition;
import org.springframework.beans.factory.config.RuntimeBeanReference;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.DefaultListableBeanFactory;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.context.ConfigurableApplicationContext;
import org.springframework.remoting.caucho.HessianProxyFactoryBean;

/***
 * 扫描包中的自定义注解,并注册到spring context中
 */
public class CustomizeAnnotationBeanScanner implements ApplicationContextAware {
	/**
	 * Root package handed to ClassUtils.getClassSet. A value set through setBasePackage only
	 * counts if it is set before Spring calls setApplicationContext, because the scan runs inside
	 * that callback.
	 */
	private String basePackage = "com";

	private final Logger LOG = LoggerFactory.getLogger(getClass());

	/**
	 * Stored by setApplicationContext. It is the source of the bean factory and is also passed to
	 * each processor's init.
	 */
	private ConfigurableApplicationContext applicationContext;

	/**
	 * Starts empty and is replaced by the configProperties bean when that lookup succeeds. Every
	 * placeholder key found in the annotations is looked up here, and processors receive this same
	 * object through init.
	 */
	private Properties properties = new Properties();

	/***
	 * 注解处理器map，key为注解的全类名字符串
	 */
	private Map<String, AbstractAnnotationProcessr> annotationProcessrMap = new HashMap<String, AbstractAnnotationProcessr>();

	/**
	 * The first pass must finish before the second starts. The fallback branch looks processors up
	 * in annotationProcessrMap, so a processor met later in the set would otherwise be missed for
	 * classes visited before it.
	 */
	public void registerCustomizeAnnotationBean() {
		// Assumes the autowire-capable factory is a DefaultListableBeanFactory, which offers
		// registerBeanDefinition. Any other factory type fails here with ClassCastException.
		DefaultListableBeanFactory acf = (DefaultListableBeanFactory) applicationContext.getAutowireCapableBeanFactory();
		/*** 获取包路径下的所有类的set集合 */
		Set<Class<?>> classList = ClassUtils.getClassSet(basePackage);
		System.out.println("===========================:" + classList.size());
		/*** 第一次遍历，筛选出AnnotationProcessr注解 */
		for (Class<?> clazz : classList) {
			/*** 筛选出当前类的一级注解 */
			if (clazz.getAnnotation(AnnotationProcessr.class) != null) {
				Object object = null;
				try {
					// Needs an accessible no-argument constructor. Any failure is printed and
					// rethrown as AnnotationBeanException, which stops the whole scan.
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
				// In this scanner the processor gets the context and the loaded properties, and
				// null for the Environment.
				annotationProcessr.init(applicationContext, properties, null);
				// Keyed by the annotation's full class name, so the second pass can match it
				// through annotationType().getName(). If two processors handle the same
				// annotation, only the one put last remains.
				annotationProcessrMap.put(annotation.getName(), annotationProcessr);
			}
		}
		/*** 第二次遍历，执行子类中需要处理的注解 */
		for (Class<?> clazz : classList) {
			/*** 兼容spring 使用@bean 注解 */
			if (clazz.getAnnotation(Beans.class) != null) {
				// Only fields declared on this class are read, not inherited ones; fields without
				// @Bean are skipped.
				Field[] fields = clazz.getDeclaredFields();
				for (Field field : fields) {
					Bean bean = field.getAnnotation(Bean.class);
					if (bean != null) {
						// Example: a field "Foo helper" whose @Bean has empty classes and id is
						// registered with the bean id "helper" and Foo's full class name as the
						// bean class.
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
						// Each property uses the first non-empty form, in the order value, ref,
						// list, map. A property with all four empty adds nothing.
						Property[] propertys = bean.propertys();
						if (propertys != null && propertys.length > 0) {
							for (Property property : propertys) {
								String propertyName = property.name();
								String value = property.value();
								if (StringUtils.isNotEmpty(value)) {
									/*** 如果是properties配置 */
									String propKey = StringUtils.parsePropertiesKey(value);
									// When the value yields a properties key, the value is
									// replaced by that key's entry. A missing entry gives null,
									// with no fallback to the key as in the JdbcDao and Hessian
									// branches.
									if (StringUtils.isNotEmpty(propKey)) {
										value = properties.getProperty(propKey);
									}
									bdb.addPropertyValue(propertyName, value);
								} else {
									String ref = property.ref();
									if (StringUtils.isNotEmpty(ref)) {
										bdb.addPropertyValue(propertyName, new RuntimeBeanReference(ref));
									} else {
										Element[] elements = property.list();
										if (elements != null && elements.length > 0) {
											// List elements and map entries are added as plain
											// strings, without placeholder resolution.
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
						// Whether a duplicate id replaces an earlier definition or throws depends
						// on the factory's bean definition overriding setting.
						acf.registerBeanDefinition(beanId, bdb.getBeanDefinition());
						LOG.info("register BeanDefinition : @Bean[" + beanId + "]");
					}
				}
			} else if (clazz.getAnnotation(JdbcDao.class) != null) {
				JdbcDao jdbcDao = clazz.getAnnotation(JdbcDao.class);
				BeanDefinitionBuilder bdb = BeanDefinitionBuilder.rootBeanDefinition(clazz);
				// The bean id is derived from the class's simple name by firstToLowerCase, and the
				// class itself is the bean class.
				String beanId = StringUtils.firstToLowerCase(clazz.getSimpleName());
				bdb.getBeanDefinition().setAttribute("id", beanId);
				/*** 获取注解中的数据源，可以是动态变量 */
				String dataSource = jdbcDao.dataSource();
				String propKey = StringUtils.parsePropertiesKey(dataSource);
				// With a key, the property's value is used if non-empty, otherwise the key itself.
				// Without a key, the raw annotation string names the data source bean that the
				// reference points to.
				if (StringUtils.isNotEmpty(propKey)) {
					String propertyValue = properties.getProperty(propKey);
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
				// When server is true, the annotated interface is exported through
				// ExtHessianServiceExporter; when false, a client proxy is built with
				// HessianProxyFactoryBean.
				BeanDefinitionBuilder bdb = BeanDefinitionBuilder.rootBeanDefinition(server ? ExtHessianServiceExporter.class : HessianProxyFactoryBean.class);
				// A server bean is named by the raw, unresolved uri. A client bean is named from
				// the interface's simple name.
				String beanId = server ? uri : StringUtils.firstToLowerCase(clazz.getSimpleName());
				bdb.getBeanDefinition().setAttribute("id", beanId);
				if (!server) {
					// Only the client URL goes through placeholder resolution, with the same
					// fallback to the key that dataSource uses.
					if (StringUtils.isNotEmpty(uri)) {
						String propKey = StringUtils.parsePropertiesKey(uri);
						if (StringUtils.isNotEmpty(propKey)) {
							String propertyValue = properties.getProperty(propKey);
							uri = StringUtils.isNotEmpty(propertyValue) ? propertyValue : propKey;
						}
					}
					bdb.addPropertyValue("serviceUrl", uri);
					bdb.addPropertyValue("serviceInterface", clazz.getName());
					bdb.addPropertyValue("overloadEnabled", overloadEnabled);
				} else {
					Class<?> serviceImpl = hessian.serverImpl();
					bdb.addPropertyValue("serviceInterface", clazz.getName());
					// The exported service is a reference to the bean named from serverImpl's
					// simple name by firstToLowerCase, so the implementation must be registered
					// under that name.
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
					// the class is absent, the exception is printed, this class is skipped and the
					// loop goes on.
					bdb = BeanDefinitionBuilder.rootBeanDefinition(Class.forName("org.mybatis.spring.mapper.MapperFactoryBean"));
					String beanId = StringUtils.firstToLowerCase(clazz.getSimpleName());
					bdb.getBeanDefinition().setAttribute("id", beanId);
					bdb.addPropertyValue("mapperInterface", clazz);
					bdb.addPropertyValue("addToConfig", mapper.addToConfig());
					String sqlSessionFactoryBeanName = mapper.sqlSessionFactory();
					// An empty sqlSessionFactory attribute falls back to the bean named
					// "sqlSessionFactory". The template reference is added only when one is named.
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
				// Every annotation that has a registered processor may yield its own definition,
				// so one class can produce several beans.
				if (annotations != null && annotations.length > 0 && annotationProcessrMap.size() > 0) {
					for (Annotation annotation : annotations) {
						/** 获取该注解的注解处理器 */
						AbstractAnnotationProcessr abstractAnnotationProcessr = annotationProcessrMap.get(annotation.annotationType().getName());
						if (abstractAnnotationProcessr != null) {
							beanDefinition = abstractAnnotationProcessr.classParseBeanDefinition(clazz, annotation);
							if (beanDefinition != null) {
								// The processor must set the "id" attribute on the definition it
								// returns, because that attribute becomes the registered bean
								// name.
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
	public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
		// Requires a ConfigurableApplicationContext; any other context fails this cast.
		this.applicationContext = (ConfigurableApplicationContext) applicationContext;
		/*** 兼容 <util:properties 配置，如果存在的话，获取配置文件的信息 */
		try {
			// configProperties is optional. If the lookup fails, properties stays empty.
			properties = applicationContext.getBean("configProperties", Properties.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Registration runs inside this callback, after properties is loaded, so it happens while
		// the scanner bean itself is being initialised.
		this.registerCustomizeAnnotationBean();
	}

}
