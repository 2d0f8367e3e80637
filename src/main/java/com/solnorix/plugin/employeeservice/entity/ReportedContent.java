/*
 * One selectable kind of report content, with its id, text, code, the id of the type it belongs to
 * and a numeric status. Getters and setters pass values straight through.
 */
package com.solnorix.plugin.employeeservice.entity;

import java.io.Serializable;

public class ReportedContent implements Serializable {

    public String reportedContentId;
    public String reportedContent;
    public String reportedContentCode;
    /**
     * Links this content to a report type; ReportDetail carries the same pair as reportedTypeId
     * and reportedContentId.
     */
    public String reportedTypeId;
    /**
     * Status is kept as a raw int, with no enum to name its values.
     */
    public int status;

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

    public String getReportedContentCode() {
        return reportedContentCode;
    }

    public void setReportedContentCode(String reportedContentCode) {
        this.reportedContentCode = reportedContentCode;
    }

    public String getReportedTypeId() {
        return reportedTypeId;
    }

    public void setReportedTypeId(String reportedTypeId) {
        this.reportedTypeId = reportedTypeId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
