/*
 * JPA row of BPM_CONFIGURATION_PROCDEF_BRANCH recording which process definition key an entry uses
 * at one branch, under a database-generated key.
 */
package com.garneno.wotu.camunda.bpm.entity;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "BPM_CONFIGURATION_PROCDEF_BRANCH")
public class BpmConfigurationProcDefBranchEntity implements Serializable {
    /**
     * IDENTITY generation leaves the id null until the row is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String startId;

    /**
     * BpmConfigurationMapper.getBpmConfiguration returns this key for a start id and branch id
     * pair, and it is the key a process is started by.
     */
    private String procDefKey;

    private String branchId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStartId() {
        return startId;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public String getProcDefKey() {
        return procDefKey;
    }

    public void setProcDefKey(String procDefKey) {
        this.procDefKey = procDefKey;
    }

    public String getBranchId() {
        return branchId;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }
}
