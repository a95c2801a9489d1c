/*
 * Checks how @JdbcDao picks a data source: by the default name, by a placeholder resolved from the
 * environment, and by a placeholder whose key has no property.
 */
package com.teldano.extspring.jdbc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.teldano.extspring.annotationbean.CustomizeApplicationContextInitializer;
import com.teldano.extspring.jdbc.dao.DefaultDao;
import com.teldano.extspring.jdbc.dao.KeyDao;
import com.teldano.extspring.jdbc.dao.UnsetKeyDao;

import java.util.Collections;

import javax.sql.DataSource;

import org.junit.Test;
import org.springframework.context.support.GenericApplicationContext;
import org.springframework.core.env.MapPropertySource;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DriverManagerDataSource;

public class JdbcDaoTest {

	@Test
	public void daoGetsItsDataSourceByNameOrKey() {
		GenericApplicationContext ctx = new GenericApplicationContext();
		ctx.getEnvironment().getPropertySources().addFirst(new MapPropertySource("test",
				Collections.<String, Object>singletonMap("dao.dataSource", "otherDataSource")));
		// DB_CLOSE_DELAY=-1 keeps the in-memory database after its connection closes.
		// DriverManagerDataSource opens a new connection per use, so without it the table would be
		// lost.
		DataSource dataSource = new DriverManagerDataSource("jdbc:h2:mem:dao;DB_CLOSE_DELAY=-1");
		DataSource other = new DriverManagerDataSource("jdbc:h2:mem:other");
		ctx.registerBean("dataSource", DataSource.class, () -> dataSource);
		ctx.registerBean("otherDataSource", DataSource.class, () -> other);
		// The table and its row must exist before the DAO first queries.
		new JdbcTemplate(dataSource).execute("create table person(id int, name varchar(20)); insert into person values (1, 'Ann')");
		CustomizeApplicationContextInitializer initializer = new CustomizeApplicationContextInitializer();
		initializer.setBasePackage("com.teldano.extspring.jdbc.dao");
		initializer.initialize(ctx);
		ctx.refresh();
		assertEquals("Ann", ctx.getBean("defaultDao", DefaultDao.class).name(1));
		// dao.dataSource resolves to otherDataSource.
		assertSame(other, ctx.getBean("keyDao", KeyDao.class).getDataSource());
		// No property named otherDataSource exists, yet the key itself is expected to name the
		// data source bean.
		assertSame(other, ctx.getBean("unsetKeyDao", UnsetKeyDao.class).getDataSource());
		ctx.close();
	}
}
