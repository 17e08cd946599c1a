package com.dorvarel.push.bean;

import java.io.Serializable;

/**
 * A live room ("dates" array of "live_list"). Field names are the backend keys. Serializable
 * because the list is handed to the watch screen as "list"; userId and userName are public because
 * the adapter and the watch screen read them directly.
 */
public class LiveBean implements Serializable {

    private static final long serialVersionUID = 1L;

    /** Stream id to play. */
    private String liveId;
    /** Room id to join. */
    private String roomId;
    private String title;
    public String userId;
    public String userName;

    public String getLiveId() {
        return liveId;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
