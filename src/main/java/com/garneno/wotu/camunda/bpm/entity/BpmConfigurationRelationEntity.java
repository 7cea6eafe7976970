/*
 * JPA row of BPM_CONFIGURATION_RELATION mapping an entry's start id to a process definition key;
 * the start id is the primary key, so each entry has at most one such row.
 */
package com.garneno.wotu.camunda.bpm.entity;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "BPM_CONFIGURATION_RELATION")
public class BpmConfigurationRelationEntity implements Serializable {
    @Id
    private String startId;

    private String procDefKey;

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
}
