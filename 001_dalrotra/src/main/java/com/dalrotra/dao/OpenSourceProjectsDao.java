package com.dalrotra.dao;

import com.dalrotra.model.OpenSourceProject;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * @描述 开源项目的dao层
 * 
 * 
 */
public interface OpenSourceProjectsDao {

	
	/**
	 * 功能描述：<br>
	 * 获取指定范围内的osp（从第start条开始，取end条）
	 * @param tableName
	 * @param offset
	 * @param count
	 * @return
	 */
	@Select("select id,tags from ${table} limit #{start},#{end}")
	List<OpenSourceProject> getOpenSourceProjectTagsList(@Param("table") String tableName,@Param("start") int offset,@Param("end") int count);

	/**
	 * 功能描述：<br>
	 * 获得开源项目列表
	 * 
	 * @return
	 */
	@Select("select id from  ${table}")
	List<Integer> getOpenSourceProjectList(@Param("table") String targetTableName);
	
	/**
	 * 功能描述：<br>
	 * 获得有相关备忘录的开源项目列表
	 * 
	 * @return
	 */
	@Select("select id from open_source_projects where relative_memos_num>0")
	List<Integer> getOpenSourceProjectList4Relation(@Param("table") String targetTableName);	
	
	/**
	 * 功能描述：<br>
	 * 获得相同tag的开源项目
	 */
	@Select("select id from open_source_projects where find_in_set(#{tag},tags)>0 and id!=#{raw_id}")
	List<Integer> getOpenSourceProjectList4SameTag(@Param("table")String table,@Param("tag")String tag,@Param("raw_id")int raw_id);
}
