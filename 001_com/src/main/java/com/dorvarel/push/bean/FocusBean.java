package com.dorvarel.push.bean;

/**
 * A user in the follow / fans lists ("dates" array of "focus_list"). Field names are the backend
 * keys. ifFollow is public because the list screen flips it in place after a follow / unfollow call.
 */
public class FocusBean {

    /** Account of the followed user. */
    private String focus_userid;
    /** Account of the user (used by the fans list). */
    private String userid;
    private String userName;
    /** Avatar URL. */
    private String photo;
    /** Certification text; may be absent. */
    private String authentication;
    /** Whether the current user follows this user. */
    public boolean ifFollow;

    public String getFocus_userid() {
        return focus_userid;
    }

    public void setFocus_userid(String focus_userid) {
        this.focus_userid = focus_userid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getAuthentication() {
        return authentication;
    }

    public void setAuthentication(String authentication) {
        this.authentication = authentication;
    }

    public boolean isIfFollow() {
        return ifFollow;
    }

    public void setIfFollow(boolean ifFollow) {
        this.ifFollow = ifFollow;
    }
}
