package com.dalrotra.dao;

import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Param;

/**
 * @描述 结果表的dao层
 * 
 * 
 */
public interface SimilarityDao{
	
	/**
	 * 功能描述：<br>
	 * 插入结果
	 * 
	 * @param targetTableName
	 * @param osp_id
	 * @param relative_osp_id
	 * @param weight
	 */

	@Insert("insert  into ${targetTableName} (osp_id,relative_osp_id,weight) values (#{osp_id},#{relative_osp_id},#{weight})")
	void insertRecommends(@Param("targetTableName") String targetTableName,@Param("osp_id") int osp_id,@Param("relative_osp_id") int relative_osp_id,@Param("weight") float weight);

}
