/*
 * DAO using the default dataSource bean; name looks up a person's name by id.
 */
package com.teldano.extspring.jdbc.dao;

import com.teldano.extspring.jdbc.annotation.JdbcDao;

import org.springframework.jdbc.core.support.JdbcDaoSupport;

@JdbcDao
public class DefaultDao extends JdbcDaoSupport {

	public String name(int id) {
		return getJdbcTemplate().queryForObject("select name from person where id = ?", String.class, id);
	}
}
