/*
 * A report record as exchanged with the server. It records who reported it (id, work number, name,
 * department), what was reported (type and content with their ids), the cost time, two remarks, a
 * status and three timestamps. Every property has a plain getter and setter with no validation.
 * Because the fields are public, they can also be set directly, and both paths reach the same
 * storage.
 */
package com.solnorix.plugin.employeeservice.entity;

import java.io.Serializable;

public class ReportDetail implements Serializable {


    public String reportedRemark;
    public long reportedUserId;
    public String reportedType;
    public String reportedContentId;
    public String reportedContent;
    /**
     * Held as a string rather than a number, so its format is whatever the server sends.
     */
    public String costTime;
    public String approveRemark;
    /**
     * A raw numeric status; this class defines no names for its values.
     */
    public int status;
    public String reportedUserName;
    /**
     * recordId is a String while reportedUserId and reportedUserDeptId are longs, so ids do not
     * share one type across the record.
     */
    public String recordId;
    public long updateTime;
    public String reportedUserWorkNo;
    /**
     * The type and content ids are strings, the same as the matching fields of ReportedContent.
     */
    public String reportedTypeId;
    /**
     * createTime, updateTime and reportedTime are longs and stay 0 until set.
     */
    public long createTime;
    public String reportedUserDept;
    public long reportedUserDeptId;
    public long reportedTime;

    /**
     * Getters return the fields as they are, and setters overwrite them without checks or side
     * effects, so nothing here keeps related fields consistent; for example, changing
     * reportedTypeId leaves reportedType as it was.
     */
    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public long getReportedUserId() {
        return reportedUserId;
    }

    public void setReportedUserId(long reportedUserId) {
        this.reportedUserId = reportedUserId;
    }

    public String getReportedUserWorkNo() {
        return reportedUserWorkNo;
    }

    public void setReportedUserWorkNo(String reportedUserWorkNo) {
        this.reportedUserWorkNo = reportedUserWorkNo;
    }

    public String getReportedUserName() {
        return reportedUserName;
    }

    public void setReportedUserName(String reportedUserName) {
        this.reportedUserName = reportedUserName;
    }

    public long getReportedUserDeptId() {
        return reportedUserDeptId;
    }

    public void setReportedUserDeptId(long reportedUserDeptId) {
        this.reportedUserDeptId = reportedUserDeptId;
    }

    public String getReportedUserDept() {
        return reportedUserDept;
    }

    public void setReportedUserDept(String reportedUserDept) {
        this.reportedUserDept = reportedUserDept;
    }

    public String getReportedContentId() {
        return reportedContentId;
    }

    public void setReportedContentId(String reportedContentId) {
        this.reportedContentId = reportedContentId;
    }

    public String getReportedContent() {
        return reportedContent;
    }

    public void setReportedContent(String reportedContent) {
        this.reportedContent = reportedContent;
    }

    public String getReportedTypeId() {
        return reportedTypeId;
    }

    public void setReportedTypeId(String reportedTypeId) {
        this.reportedTypeId = reportedTypeId;
    }

    public String getReportedType() {
        return reportedType;
    }

    public void setReportedType(String reportedType) {
        this.reportedType = reportedType;
    }

    public String getCostTime() {
        return costTime;
    }

    public void setCostTime(String costTime) {
        this.costTime = costTime;
    }

    public String getReportedRemark() {
        return reportedRemark;
    }

    public void setReportedRemark(String reportedRemark) {
        this.reportedRemark = reportedRemark;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Kept apart from reportedRemark; each remark has its own getter and setter pair.
     */
    public String getApproveRemark() {
        return approveRemark;
    }

    public void setApproveRemark(String approveRemark) {
        this.approveRemark = approveRemark;
    }

    public long getReportedTime() {
        return reportedTime;
    }

    public void setReportedTime(long reportedTime) {
        this.reportedTime = reportedTime;
    }
}
