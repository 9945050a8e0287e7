/*
 * Computes pairwise relatedness between open-source projects from the memos each one is linked to,
 * and writes every score into 100 recommendation tables. getRelatedOsp loads the ids of projects
 * that have related memos and walks pairs over an index range. It scores each pair through
 * compareRelativeMemos, which reads each project's memo ids from the memo table chosen by
 * getTargetTable, then stores the score under both projects through getRecommendTable. main builds
 * the Spring context from the classpath applicationContext XML files and passes the two
 * command-line arguments as that index range.
 */
package com.dalrotra.main;

import com.dalrotra.dao.OpenSourceProjectsDao;
import com.dalrotra.dao.RelativeMemoToOpenSourceProjectDao;
import com.dalrotra.dao.SimilarityDao;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.collections.CollectionUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.stereotype.Component;

/**
 * @描述 计算两个项目的相关性
 *
 *
 */

@Component
public class RelationCount {

	@Resource
    private RelativeMemoToOpenSourceProjectDao relativeMemoToOpenSourceProjectDao;
    @Resource
    private OpenSourceProjectsDao openSourceProjectsDao;
    @Resource
    private SimilarityDao similarityDao;

    // 开源项目表名
    private String openSourceProjectTable = "open_source_projects";

    /**
     * For each index i from startIndex to endIndex (inclusive) in the id list, pairs the project
     * with every later project in the list. Both bounds are list indices, not project ids, so
     * endIndex must be below the list size. Each unordered pair is scored once and written twice,
     * once per direction.
     */
    public void getRelatedOsp(int startIndex, int endIndex) {
        // The list holds ids of projects whose relative_memos_num is above zero, and i and j are
        // positions in this list.
        List<Integer> prjList = openSourceProjectsDao.getOpenSourceProjectList4Relation(openSourceProjectTable);
        int count = 0;
        int ospCount=0;
        long start_time = System.currentTimeMillis();
        for (int i = startIndex; i <= endIndex; i++) {
            // j starts after i, so each unordered pair is visited once: with 5 ids and range 0..1
            // the pairs are (0,1..4) and (1,2..4), 7 in all.
            for (int j = i + 1; j < prjList.size(); j++) {
                int osp1 = prjList.get(i);
                int osp2 = prjList.get(j);
                float sim = compareRelativeMemos(osp1,osp2);
				count++;
				if(count%10000==0){
					long current_time = System.currentTimeMillis();
					System.out.println("have handled: " + count + " entrys");
					// Integer division reports whole minutes, so this shows 0 until a full minute
					// has passed.
					System.out.println("cost: "+(current_time-start_time)/1000/60+" mins");
				}
				// Each row goes to the table of its own source project, so the two rows usually
				// land in different tables, and one symmetric score serves both directions.
				similarityDao.insertRecommends(getRecommendTable(osp1), osp1, osp2,sim);
				similarityDao.insertRecommends(getRecommendTable(osp2), osp2, osp1,sim);
            }
            ospCount++;
            System.out.println("current handled prj: " + prjList.get(i));
            if(ospCount%500==0){
            	System.out.println("we have handled: " + ospCount+" projects");
            }
        }
        System.out.println("we have handled: " + ospCount+" projects");
    }

    /**
     *
     * 功能描述<br>
     * 比较两个项目的相关性
     *
     * @param osp1
     * @param osp2
     * @return
     */
    public float compareRelativeMemos(int osp1, int osp2) {
        //osp1的相关备忘录集合
        String targetTable1 = getTargetTable(osp1);
        List<Integer> osp1_memos_list = relativeMemoToOpenSourceProjectDao.getRelativeMemosByOspId(targetTable1, osp1);
        //osp2的相关备忘录集合
        String targetTable2 = getTargetTable(osp2);
        List<Integer> osp2_memos_list = relativeMemoToOpenSourceProjectDao.getRelativeMemosByOspId(targetTable2, osp2);
        // CollectionUtils.intersection keeps a repeated id as many times as the smaller of its two
        // counts, so duplicate memo ids add to the overlap.
        int intersectionSize = CollectionUtils.intersection(osp1_memos_list, osp2_memos_list).size(); //交集大小
        float minSize = (osp1_memos_list.size() < osp2_memos_list.size()) ? osp1_memos_list.size() : osp2_memos_list.size(); //最小
        // Overlap is divided by the smaller memo count: memos {1,2,3} and {2,3,4,5} give 2/3 ≈
        // 0.667; the float divisor keeps the fraction, and a project with no memos scores 0.
        if (minSize != 0)
            return intersectionSize / minSize;
        return 0;
    }

    /**
     *
     * 功能描述：<br>
     * 根据项目id获取其相关备忘录所在的分表名
     *
     * @param ospId
     * @return
     */
    public String getTargetTable(int ospId) {
        String targetTableName = "";
        // Ids of 770000 and above all go to the last table, so the tables run from 1 to 70.
        if (ospId >= 770000)
            targetTableName = "relative_memo_to_open_source_projects_70";
        else {
            // Each table covers 11000 consecutive ids: id 25000 gives 1 + 2 = 3, and id 769999
            // gives 70, matching the branch above.
            int shard = 1 + ospId / 11000;
            targetTableName = "relative_memo_to_open_source_projects_" + shard;
        }

        return targetTableName;

    }


    public String getRecommendTable(int ospId) {
		// Spreads rows over 100 tables by the id's last two decimal digits: id 12345 goes to
		// relation_recommends_45.
		return "relation_recommends_" + ospId % 100;
	}

    public static void main(String[] args) {
        ApplicationContext aContext = new ClassPathXmlApplicationContext(
                new String[]{"classpath:/applicationContext*.xml"});
        RelationCount rc = aContext.getBean(RelationCount.class);

        // args[0] and args[1] are the inclusive start and end positions; a missing or non-numeric
        // argument throws before any work starts.
        rc.getRelatedOsp(Integer.parseInt(args[0]), Integer.parseInt(args[1]));
    }
}
