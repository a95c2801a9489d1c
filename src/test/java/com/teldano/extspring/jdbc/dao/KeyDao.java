/*
 * DAO whose data source name comes from the dao.dataSource property.
 */
package com.teldano.extspring.jdbc.dao;

import com.teldano.extspring.jdbc.annotation.JdbcDao;

import org.springframework.jdbc.core.support.JdbcDaoSupport;

@JdbcDao(dataSource = "${dao.dataSource}")
public class KeyDao extends JdbcDaoSupport {
}
