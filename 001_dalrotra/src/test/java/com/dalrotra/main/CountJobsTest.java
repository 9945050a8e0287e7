/*
 * Integration tests that wipe and seed tables through one shared JdbcTemplate, run the
 * RelationCount and SimilityCount beans taken from the Spring context, then compare what they
 * wrote into the recommends tables with the expected rows. A third test calls the shard-naming and
 * tag-comparison methods on fresh instances, outside the context. Each database test deletes its
 * own tables first, so rows left by earlier runs cannot change the result.
 */
package com.dalrotra.main;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

/**
 * Runs both jobs through applicationContext.xml against the MariaDB database that setup-db.sh
 * makes for the tests.
 */
public class CountJobsTest {

    /**
     * Both are set once in loadContext and shared by every test; jdbc wraps the DataSource bean
     * from that same context.
     */
    private static ApplicationContext context;
    private static JdbcTemplate jdbc;

    @BeforeClass
    public static void loadContext() {
        context = new ClassPathXmlApplicationContext("classpath:applicationContext.xml");
        jdbc = new JdbcTemplate(context.getBean(DataSource.class));
    }

    private static void addProject(int id, String tags, int relativeMemosNum) {
        jdbc.update("insert into open_source_projects (id,tags,relative_memos_num) values (?,?,?)", id, tags, relativeMemosNum);
    }

    private static void addMemos(String table, int ospId, Integer... memoIds) {
        for (int memoId : memoIds) {
            jdbc.update("insert into " + table + " (osp_id,relative_memo_id) values (?,?)", ospId, memoId);
        }
    }

    /** Rows of a recommends table as "osp>relative:weight", weight to two decimals. */
    private static List<String> recommends(String table) {
        List<String> rows = new ArrayList<>();
        // Ordering by both ids keeps the list stable for equality checks, and %.2f rounding makes
        // a weight of 2/3 show as 0.67.
        for (Map<String, Object> row : jdbc.queryForList("select * from " + table + " order by osp_id,relative_osp_id")) {
            rows.add(row.get("osp_id") + ">" + row.get("relative_osp_id") + ":" + String.format("%.2f", row.get("weight")));
        }
        return rows;
    }

    @Test
    public void relationCountWritesEachPairBothWaysInItsShard() {
        jdbc.update("delete from open_source_projects");
        for (String table : new String[]{"relative_memo_to_open_source_projects_1", "relative_memo_to_open_source_projects_2",
                "relation_recommends_5", "relation_recommends_8", "relation_recommends_12", "relation_recommends_27"}) {
            jdbc.update("delete from " + table);
        }
        addProject(5, null, 4);
        addProject(8, null, 0); // no relative memos counted: never paired
        addProject(11012, null, 3);
        addProject(11027, null, 1); // no memo rows: weight 0
        // Project 5 has memos 1 to 4 and project 11012 has memos 3 to 5, so they share 3 and 4;
        // the expected 0.67 is 2/3, written in both directions.
        addMemos("relative_memo_to_open_source_projects_1", 5, 1, 2, 3, 4);
        addMemos("relative_memo_to_open_source_projects_1", 8, 1, 2);
        // 11012 is at least 11000, so its memo rows go to the _2 shard, as getTargetTable shows in
        // shardAndTagRules.
        addMemos("relative_memo_to_open_source_projects_2", 11012, 3, 4, 5);

        context.getBean(RelationCount.class).getRelatedOsp(0, 1);

        // Each project's rows land in a recommends table picked by its id: 5 goes to _5, 11012 to
        // _12 and 11027 to _27, while project 8 is never paired and its table stays empty.
        assertEquals(Arrays.asList("5>11012:0.67", "5>11027:0.00"), recommends("relation_recommends_5"));
        assertEquals(Arrays.asList("11012>5:0.67", "11012>11027:0.00"), recommends("relation_recommends_12"));
        assertEquals(Arrays.asList("11027>5:0.00", "11027>11012:0.00"), recommends("relation_recommends_27"));
        assertEquals(Arrays.asList(), recommends("relation_recommends_8"));
    }

    @Test
    public void similityCountWritesSharedTagCountsOneWay() {
        jdbc.update("delete from open_source_projects");
        jdbc.update("delete from simility_recommends");
        addProject(1, null, 0); // skipped
        addProject(2, "java,web", 0);
        addProject(3, "java", 0);
        addProject(4, "web,java,db", 0);
        addProject(5, "javascript", 0); // shares no tag with 2: "java" is only part of it

        // the page of the first two projects: 3 and 4 are only matched, never scored
        context.getBean(SimilityCount.class).getSimilarOsp(0, 2);

        // Weights are raw shared-tag counts: project 3 shares java (1), and project 4 shares java
        // and web (2).
        assertEquals(Arrays.asList("2>3:1.00", "2>4:2.00"), recommends("simility_recommends"));
    }

    @Test
    public void shardAndTagRules() {
        RelationCount relation = new RelationCount();
        // The shard suffix steps every 11000 ids, so 10999 maps to 1 and 11000 to 2, and it stays
        // at 70 for 769999, 770000 and 990000 alike.
        assertEquals("relative_memo_to_open_source_projects_1", relation.getTargetTable(10999));
        assertEquals("relative_memo_to_open_source_projects_2", relation.getTargetTable(11000));
        assertEquals("relative_memo_to_open_source_projects_70", relation.getTargetTable(769999));
        assertEquals("relative_memo_to_open_source_projects_70", relation.getTargetTable(770000));
        assertEquals("relative_memo_to_open_source_projects_70", relation.getTargetTable(990000));

        SimilityCount simility = new SimilityCount();
        // The repeated a counts only once in intersect. compareTags gives 0.5 for that pair, keeps
        // the space in " b" so it misses "b", and ignores tag order.
        assertEquals(1, simility.intersect(new String[]{"a", "a", "b"}, new String[]{"a", "c"}));
        assertEquals(0.5f, simility.compareTags("a,a,b", "a,c"), 0.001f);
        assertEquals(0.5f, simility.compareTags("a, b", "a,b"), 0.001f);
        assertEquals(1f, simility.compareTags("a,b", "b,a"), 0.001f);
    }
}
