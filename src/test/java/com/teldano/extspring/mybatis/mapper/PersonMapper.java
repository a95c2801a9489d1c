/*
 * Mapper interface found by the scan; its query returns, sorted by name, the names of people at or
 * above an age.
 */
package com.teldano.extspring.mybatis.mapper;

import com.teldano.extspring.annotationbean.annotation.MyBatisMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@MyBatisMapper
public interface PersonMapper {

	@Select("select name from person where age >= #{minAge} order by name")
	List<String> namesFrom(@Param("minAge") int minAge);
}
