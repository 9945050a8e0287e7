/*
 * Scores tag similarity between open-source projects and stores the scores. getSimilarOsp reads
 * one page of projects with their comma-separated tags and asks the DAO, tag by tag, for every
 * other project sharing that tag. It counts how many tags each related project shares, then
 * inserts each count as a weight into simility_recommends. compareTags and intersect give a
 * separate overlap score over two tag strings, and getRecommendTable maps an id to one of 100
 * table names. main gets the bean from the Spring XML config and passes the page bounds from the
 * command line.
 */
package com.dalrotra.main;

import com.dalrotra.dao.OpenSourceProjectsDao;
import com.dalrotra.dao.RelativeMemoToOpenSourceProjectDao;
import com.dalrotra.dao.SimilarityDao;
import com.dalrotra.model.OpenSourceProject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

/**
 * @描述 计算两个项目的标签相似性
 * 
 *  
 */
@Component
public class SimilityCount {

    @Resource
    private RelativeMemoToOpenSourceProjectDao relativeMemoToOpenSourceProjectDao;
    @Resource
    private OpenSourceProjectsDao openSourceProjectsDao;
    @Resource
    private SimilarityDao similarityDao;

    // 开源项目表名
    private String openSourceProjectTable = "open_source_projects";


    @Transactional(propagation = Propagation.REQUIRES_NEW)
    public void getSimilarOsp(int offset, int count) {
        // offset and count feed limit offset,count: offset 1000 with count 500 skips 1000 rows and
        // reads the next 500 in whatever order the query returns.
        List<OpenSourceProject> prjList = openSourceProjectsDao.getOpenSourceProjectTagsList(openSourceProjectTable, offset, count);
        long start_time = System.currentTimeMillis(); //获取开始时间
        int ospCount = 0;
        for (int i = 0; i < prjList.size(); i++) {
            int osp = prjList.get(i).getId(); //本项目
            String osp_tags = prjList.get(i).getTags();//本项目的标签
            // Projects with null tags are passed over and are not counted in ospCount.
            if (osp_tags != null) {

                String[] tag_array = osp_tags.split(",");
                Map<Integer, Integer> map = new HashMap<>(); //相关项目，相同标签数量
                for (String tag : tag_array) {
                    // Empty tokens from leading or doubled commas are skipped instead of being
                    // queried.
                    if (tag.isEmpty())
                        continue;
                    //含相同标签的其他项目
                    List<Integer> relaPrjList = openSourceProjectsDao.getOpenSourceProjectList4SameTag(openSourceProjectTable, tag, osp);
                    for (int relaPrj : relaPrjList) {
                        // Counts shared tags per project: if the tags are a,b and project 7 has
                        // both, the map holds 7 -> 2; a tag repeated in osp_tags is queried and
                        // counted twice.
                        if (map.containsKey(relaPrj))
                            map.put(relaPrj, map.get(relaPrj) + 1);
                        else
                            map.put(relaPrj, 1);
                    }
                }

                for (Map.Entry<Integer, Integer> entry : map.entrySet()) {
                    // The shared-tag count is widened to the float weight, and every row goes to
                    // this one fixed table.
                    similarityDao.insertRecommends("simility_recommends", osp, entry.getKey(), entry.getValue());
                }
                ospCount++;
                System.out.println("current handled prj: " + osp);
                if(ospCount%500==0){
                	System.out.println("have handled: " + ospCount+" projects");
                	long current_time = System.currentTimeMillis();
                	// Integer division gives whole minutes only.
                	System.out.println("cost: "+(current_time-start_time)/1000/60+" mins");
                }
            }


        }


    }

    public float compareTags(String tag1, String tag2) {
        String[] tag_1_array = tag1.split(",");
        String[] tag_2_array = tag2.split(",");
        int intersectSize = intersect(tag_1_array, tag_2_array);
        // The score is the number of distinct shared tags over the smaller tag count: "a,b,c"
        // against "b,c" gives 2 / 2 = 1.0; it is 0 when either split yields no elements, as with a
        // lone comma.
        float minSize = (tag_1_array.length < tag_2_array.length) ? tag_1_array.length : tag_2_array.length; //最小
        if (minSize != 0)
            return intersectSize / minSize;
        return 0;
    }

    /**
     * 判断数组交集的大小
     *
     * @param arr1
     * @param arr2
     * @return
     */
    public int intersect(String[] arr1, String[] arr2) {
        // The map keeps each distinct arr1 string together with whether arr2 also holds it, so
        // duplicates in either array count once: {a,a,b} and {a,c} give 1.
        Map<String, Boolean> map = new HashMap<>();
        LinkedList<String> list = new LinkedList<>();
        for (String str : arr1) {
            if (!map.containsKey(str)) { // 如果有相同的 不处理 没有则把str加入map 并且给其boolean值设置为false
                map.put(str, Boolean.FALSE);
            }
        }
        for (String str : arr2) {
            if (map.containsKey(str)) { //有重复存在
                map.put(str, Boolean.TRUE);
            }
        }

        for (Map.Entry<String, Boolean> e : map.entrySet()) {
            if (e.getValue().equals(Boolean.TRUE)) {
                // The list only collects the matches so that its size can be returned.
                list.add(e.getKey());
            }
        }
        return list.size();

    }

    public String getRecommendTable(int ospId) {
        // Id 12345 maps to simility_recommends_45.
        return "simility_recommends_" + ospId % 100;
    }


    /**
     * 第一个参数是从哪条数据开始，第二个参数是每次处理多少条
     *
     * @param args
     */
    public static void main(String[] args) {
        ApplicationContext applicationContext = new ClassPathXmlApplicationContext(new String[]{"classpath:/applicationContext*.xml"});
        SimilityCount mainClass = applicationContext.getBean(SimilityCount.class);
        // args[0] is the row offset and args[1] the number of rows to handle.
        mainClass.getSimilarOsp(Integer.parseInt(args[0]),Integer.parseInt(args[1]));

    }


}
