package com.dorvarel.push.bean;

/**
 * A column / tab as sent in the "dates" array of the column codes (list_customcolumn,
 * onecolumn_list, twocolumn_list, subscribecolumn_list, video_channel, ...). Field names are the
 * backend keys.
 * <p>
 * equals/hashCode are deliberately not overridden: the pager uses hashCode() as the page id and
 * relies on identity hashing, so a refreshed list of new objects yields new ids.
 */
public class ColumnBean {

    private String columnid;
    private String columnname;
    /** Only set for custom / subscribed columns; sent back as "type". */
    private String type;

    public String getColumnid() {
        return columnid;
    }

    public void setColumnid(String columnid) {
        this.columnid = columnid;
    }

    public String getColumnname() {
        return columnname;
    }

    public void setColumnname(String columnname) {
        this.columnname = columnname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
