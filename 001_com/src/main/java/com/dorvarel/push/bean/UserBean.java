package com.dorvarel.push.bean;

/**
 * Another user's profile as sent by "homepage_data" (keys url, docCount, focusCount, fansCount,
 * userName, introduce, ifFollow). Only declared as a list element type; the profile screen reads
 * the JSON by hand.
 */
public class UserBean {

    private String url;
    private String docCount;
    private String focusCount;
    private String fansCount;
    private String userName;
    private String introduce;
    private boolean ifFollow;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getDocCount() {
        return docCount;
    }

    public void setDocCount(String docCount) {
        this.docCount = docCount;
    }

    public String getFocusCount() {
        return focusCount;
    }

    public void setFocusCount(String focusCount) {
        this.focusCount = focusCount;
    }

    public String getFansCount() {
        return fansCount;
    }

    public void setFansCount(String fansCount) {
        this.fansCount = fansCount;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public boolean isIfFollow() {
        return ifFollow;
    }

    public void setIfFollow(boolean ifFollow) {
        this.ifFollow = ifFollow;
    }
}
