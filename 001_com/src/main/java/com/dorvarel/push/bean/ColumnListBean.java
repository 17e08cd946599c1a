package com.dorvarel.push.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.List;

/**
 * One information item (news, article, micro-post, UGC video row or special topic) as sent in the
 * "dates" array of the list codes. Gson fills it by field name, so every field name below is the
 * backend key. The last three fields (select, isShow, itemType) are client-only state and are never
 * sent by the server.
 * <p>
 * Serializable because lists of it travel in Bundles as "list"; a MultiItemEntity because it is the
 * item type of the multi-layout adapters, which pick the row layout from {@link #getItemType()}.
 */
public class ColumnListBean implements MultiItemEntity, Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String time;
    private String source;
    /** Author nickname; shown instead of source when not empty. May be absent. */
    private String userName;
    /** Thumbnail URLs; null when the item has no picture. */
    private List<String> images;
    private boolean whetherread;
    /** May be absent. */
    private String summary;
    /** "1" marks a pinned item. */
    private String top;
    private String createtime;
    private String introduce;
    private String videourl;
    private boolean collection;
    private String columnid;
    private String columnname;
    private String iconurl;

    /** Batch-delete tick (client-only). */
    private boolean select;
    /** Whether the batch-delete tick box is visible; read directly by the adapters (client-only). */
    public boolean isShow;
    /** Row layout chosen by the screen after parsing (client-only). */
    private int itemType;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public boolean isWhetherread() {
        return whetherread;
    }

    public void setWhetherread(boolean whetherread) {
        this.whetherread = whetherread;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getTop() {
        return top;
    }

    public void setTop(String top) {
        this.top = top;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getVideourl() {
        return videourl;
    }

    public void setVideourl(String videourl) {
        this.videourl = videourl;
    }

    public boolean isCollection() {
        return collection;
    }

    public void setCollection(boolean collection) {
        this.collection = collection;
    }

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

    public String getIconurl() {
        return iconurl;
    }

    public void setIconurl(String iconurl) {
        this.iconurl = iconurl;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
