package com.dorvarel.push.bean;

/**
 * The real-name state of the logged-in user, as in the "auth" object of the login reply (keys
 * name, idNumber, examineStatus, examineRemark). Only declared as a list element type; the login
 * screen reads the JSON by hand.
 */
public class IDCardBean {

    private String name;
    private String idNumber;
    private String examineStatus;
    private String examineRemark;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdNumber() {
        return idNumber;
    }

    public void setIdNumber(String idNumber) {
        this.idNumber = idNumber;
    }

    public String getExamineStatus() {
        return examineStatus;
    }

    public void setExamineStatus(String examineStatus) {
        this.examineStatus = examineStatus;
    }

    public String getExamineRemark() {
        return examineRemark;
    }

    public void setExamineRemark(String examineRemark) {
        this.examineRemark = examineRemark;
    }
}
