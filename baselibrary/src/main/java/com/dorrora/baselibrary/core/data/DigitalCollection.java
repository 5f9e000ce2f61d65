/*
 * Holds one row's fields as plain get and set properties, with no logic of its own.
 * ConvertibleItem adds nothing and inherits every field here, so a change to this class changes
 * both lists' rows at once.
 */
package com.dorrora.baselibrary.core.data;

/**
 * One row of the extractable list (sdk/proplist): a game prop and the collection it turns into.
 */
public class DigitalCollection {
    /**
     * The id is a String here, while ExtractRecord keeps its ids as ints.
     */
    private String id;
    private String name;
    private String coverUrl;
    private String propToId;
    private String propFromId;
    private String propToName;
    private String propFromName;
    /**
     * An int, so it stays 0 when nothing sets it.
     */
    private int ownCount;
    private String imgDescUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    /**
     * Only setters exist for the two prop ids; no getter is defined in this class.
     */
    public void setPropToId(String propToId) {
        this.propToId = propToId;
    }

    public void setPropFromId(String propFromId) {
        this.propFromId = propFromId;
    }

    public String getPropToName() {
        return propToName;
    }

    public void setPropToName(String propToName) {
        this.propToName = propToName;
    }

    public String getPropFromName() {
        return propFromName;
    }

    public void setPropFromName(String propFromName) {
        this.propFromName = propFromName;
    }

    public int getOwnCount() {
        return ownCount;
    }

    public void setOwnCount(int ownCount) {
        this.ownCount = ownCount;
    }

    public String getImgDescUrl() {
        return imgDescUrl;
    }

    public void setImgDescUrl(String imgDescUrl) {
        this.imgDescUrl = imgDescUrl;
    }
}
