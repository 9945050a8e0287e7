-- Tables of 001_dalrotra; safe to load again.
CREATE TABLE IF NOT EXISTS open_source_projects (
    id INT NOT NULL PRIMARY KEY,
    tags VARCHAR(1024),
    relative_memos_num INT NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS simility_recommends (
    osp_id INT NOT NULL,
    relative_osp_id INT NOT NULL,
    weight FLOAT NOT NULL
);

-- relative_memo_to_open_source_projects_1 to _70 (RelationCount.getTargetTable) and
-- relation_recommends_0 to _99 (RelationCount.getRecommendTable)
DELIMITER //
BEGIN NOT ATOMIC
    FOR i IN 1..70 DO
        EXECUTE IMMEDIATE CONCAT('CREATE TABLE IF NOT EXISTS relative_memo_to_open_source_projects_', i,
            ' (osp_id INT NOT NULL, relative_memo_id INT NOT NULL, KEY (osp_id))');
    END FOR;
    FOR i IN 0..99 DO
        EXECUTE IMMEDIATE CONCAT('CREATE TABLE IF NOT EXISTS relation_recommends_', i,
            ' (osp_id INT NOT NULL, relative_osp_id INT NOT NULL, weight FLOAT NOT NULL)');
    END FOR;
END//
DELIMITER ;
