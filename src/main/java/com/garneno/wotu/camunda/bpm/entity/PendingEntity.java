/*
 * JPA row of BPM_PENDING holding a request to start a process: the entry and branch used to choose
 * the process definition, the business key for the new instance, and the time the request was
 * created.
 */
package com.garneno.wotu.camunda.bpm.entity;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "BPM_PENDING")
public class PendingEntity implements Serializable {
    /**
     * The database generates this key, and StartProcessInstance carries it to
     * BpmServiceImpl.start, which uses it to load the row.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long pk;

    private String startId;

    private String branchId;

    private String businessKey;

    /**
     * PendingRepository filters and orders on this time, so a row saved without it never matches
     * the time-range query.
     */
    private Date createTime;

    public Long getPk() {
        return pk;
    }

    public void setPk(Long pk) {
        this.pk = pk;
    }

    public String getStartId() {
        return startId;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    public void setBusinessKey(String businessKey) {
        this.businessKey = businessKey;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
