/*
 * Plain entity for one area row, with seven columns held as fields. A no-arg constructor makes
 * empty instances, and a full constructor copies every column in order. Getters and setters read
 * and write each field without checks.
 */
package com.quanotor.imerchants.base.beans.dao;

/**
 * Entity mapped to table "t_area".
 */
public class Area {

    private Long id;
    private String code;
    private String type;
    /**
     * parentId and parentIds are Strings while id is a Long, so comparing a parent reference with
     * an id needs a conversion.
     */
    private String parentId;
    private String parentIds;
    private String name;
    private String shortName;

    public Area() {
    }

    /**
     * Argument order must match the field order exactly; all but id are Strings, so swapped
     * arguments still compile.
     */
    public Area(Long id, String code, String type, String parentId, String parentIds, String name, String shortName) {
        this.id = id;
        this.code = code;
        this.type = type;
        this.parentId = parentId;
        this.parentIds = parentIds;
        this.name = name;
        this.shortName = shortName;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public String getParentIds() {
        return parentIds;
    }

    public void setParentIds(String parentIds) {
        this.parentIds = parentIds;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }
}
