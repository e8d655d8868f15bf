/*
 * A city entry for an indexablerv list; getFieldIndexBy returns label and setFieldIndexBy
 * overwrites it, so the index key and the label are one field.
 */
package com.solnenix.twowheeler.bean;

import me.yokeyword.indexablerv.IndexableEntity;

public class CityEntity implements IndexableEntity {

    private String label;
    private String value;
    private String parentId;
    private String pinyin;

    public String getLabel() {
        return label;
    }

    public String getValue() {
        return value;
    }

    public String getParentId() {
        return parentId;
    }

    @Override
    public String getFieldIndexBy() {
        return label;
    }

    @Override
    public void setFieldIndexBy(String indexField) {
        label = indexField;
    }

    /**
     * Keeps the given pinyin in its own field, apart from label.
     */
    @Override
    public void setFieldPinyinIndexBy(String pinyin) {
        this.pinyin = pinyin;
    }
}
