package com.dalrotra.dao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * @描述 项目与备忘录的中间表的dao层 根据项目id找到它的相关备忘录id
 * 
 * 
 */
public interface RelativeMemoToOpenSourceProjectDao {

	/**
	 * 功能描述：<br>
	 * 根据项目id找到它的相关备忘录id
	 * 
	 * @param targetTableName
	 * @param ospId
	 * @return
	 */
	@Select("select relative_memo_id from  ${targetTableName}  where osp_id = #{osp_id}")
	List<Integer> getRelativeMemosByOspId(@Param("targetTableName") String targetTableName, @Param("osp_id") int ospId);
}
