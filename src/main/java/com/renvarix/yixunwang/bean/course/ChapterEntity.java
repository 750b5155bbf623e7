/*
 * One outline chapter. Its sections are SectionEntity items, which carry the playable attributes.
 * Check children for null before iterating.
 */
package com.renvarix.yixunwang.bean.course;

import java.io.Serializable;
import java.util.List;

/**
 * 课程大纲的章 (course/outline items): its title and sections.
 */
public class ChapterEntity implements Serializable {

    private String text;
    private List<SectionEntity> children;

    public String getText() {
        return text;
    }

    public List<SectionEntity> getChildren() {
        return children;
    }
}
