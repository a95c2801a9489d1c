/*
 * Registers a @MyBatisMapper interface by package scan and runs its annotated query against an
 * in-memory H2 table, through a SqlSessionFactoryBean held in the context.
 */
package com.teldano.extspring.mybatis;

import static org.junit.Assert.assertEquals;

import com.teldano.extspring.annotationbean.CustomizeApplicationContextInitializer;
import com.teldano.extspring.mybatis.mapper.PersonMapper;

import java.util.Arrays;

import javax.sql.DataSource;

import org.junit.Test;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class MyBatisMapperTest {

	@Test
	public void mapperRunsItsQuery() {
		DataSource dataSource = new DriverManagerDataSource("jdbc:h2:mem:mybatis;DB_CLOSE_DELAY=-1");
		// DB_CLOSE_DELAY=-1 keeps this data alive across connections.
		new JdbcTemplate(dataSource).execute("create table person(name varchar(20), age int);"
				+ "insert into person values ('Bob', 40), ('Ann', 30), ('Cid', 10)");
		GenericApplicationContext ctx = new GenericApplicationContext();
		ctx.registerBean("sqlSessionFactory", SqlSessionFactoryBean.class, () -> {
			SqlSessionFactoryBean factory = new SqlSessionFactoryBean();
			factory.setDataSource(dataSource);
			return factory;
		});
		CustomizeApplicationContextInitializer initializer = new CustomizeApplicationContextInitializer();
		initializer.setBasePackage("com.teldano.extspring.mybatis.mapper");
		initializer.initialize(ctx);
		ctx.refresh();
		// Ages of at least 20 keep Bob (40) and Ann (30) and drop Cid (10), and ordering by name
		// gives Ann, Bob.
		assertEquals(Arrays.asList("Ann", "Bob"), ctx.getBean("personMapper", PersonMapper.class).namesFrom(20));
		ctx.close();
	}
}
