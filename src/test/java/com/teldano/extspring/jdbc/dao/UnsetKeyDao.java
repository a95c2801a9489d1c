/*
 * DAO whose placeholder key matches no property, only a bean name.
 */
package com.teldano.extspring.jdbc.dao;

import com.teldano.extspring.jdbc.annotation.JdbcDao;

import org.springframework.jdbc.core.support.JdbcDaoSupport;

@JdbcDao(dataSource = "${otherDataSource}")
public class UnsetKeyDao extends JdbcDaoSupport {
}
