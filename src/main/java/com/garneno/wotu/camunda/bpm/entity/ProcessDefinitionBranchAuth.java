/*
 * JPA row of BPM_PROCDEF_BRANCH_AUTH naming the user assigned to one activity of one process
 * definition at a single branch, with an enabled flag and the proxy users attached to it. The
 * proxy list loads eagerly and cascades every operation, but its join column cannot be written
 * from this side, so each ProcessDefinitionBranchAuthProxy must carry this row's id in its own
 * authId to stay linked. The repository reads these rows by branch, definition, activity and flag,
 * and rewrites the user id and name in bulk.
 */
package com.garneno.wotu.camunda.bpm.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.Table;

@Entity
@Table(name = "BPM_PROCDEF_BRANCH_AUTH")
public class ProcessDefinitionBranchAuth implements Serializable {
    /**
     * The id is assigned rather than generated, and proxies refer back to it through authId.
     */
    @Id
    private String id;

    /**
     * Every repository finder includes the branch, so rows for the same definition and activity at
     * different branches never mix.
     */
    private String branchId;

    private String processDefinitionId;

    private String activityId;

    private String userId;

    private String userName;

    /**
     * The single-row repository finder takes the wanted flag value as a parameter, so disabled
     * rows are only returned when false is asked for.
     */
    private boolean enabled;

    /**
     * 委托人,由委托人的authId写入关联列
     */
    @OneToMany(cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @JoinColumn(name = "authId", insertable = false, updatable = false)
    private List<ProcessDefinitionBranchAuthProxy> proxies = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public String getProcessDefinitionId() {
        return processDefinitionId;
    }

    public void setProcessDefinitionId(String processDefinitionId) {
        this.processDefinitionId = processDefinitionId;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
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

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<ProcessDefinitionBranchAuthProxy> getProxies() {
        return proxies;
    }

    public void setProxies(List<ProcessDefinitionBranchAuthProxy> proxies) {
        this.proxies = proxies;
    }
}
