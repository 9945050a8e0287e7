/*
 * Mutable bean carrying a project's id and tags, which other code reads and writes only through
 * its getters and setters.
 */
package com.dalrotra.model;

/**
 * @描述 开源项目（id与标签）
 *
 *
 */
public class OpenSourceProject {

    private int id;
    // 逗号分隔的标签，可为null
    private String tags;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }
}
