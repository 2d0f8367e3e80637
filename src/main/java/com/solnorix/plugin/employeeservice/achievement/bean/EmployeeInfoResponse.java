/*
 * Serializable response holding the int counters pn, ps and tc and a list of employee entries,
 * each with id, contact, organization, company and enable fields.
 */
package com.solnorix.plugin.employeeservice.achievement.bean;

import java.io.Serializable;
import java.util.List;

public class EmployeeInfoResponse implements Serializable {
    public int pn;
    public int ps;
    public int tc;
    public List<ElementsBean> datas;

    /**
     * Nested static, so entries are created and serialized without an outer response instance.
     */
    public static class ElementsBean implements Serializable {

        public long id;
        public String name;
        public String serialNumber;
        public String mobile;
        public String username;
        public long organizationId;
        public String organizationPath;
        public String picture;
        public boolean enable;
        public String source;
        public String userId;
        public String companyId;
        public String companyName;
        public long createTime;
    }
}
