/*
 * Links a configuration entry, given by startId and startName, to a process definition key at a
 * branch. DeploymentServiceImpl reads procDefKey from the instance bpmConfigurationService returns
 * for a startId and branchId, then looks up that key's newest definition.
 */
package com.garneno.wotu.camunda.bpm.vo;

import java.io.Serializable;

public class ProcessDefinitionInfo implements Serializable {
    private String startId;
    private String startName;
    private String procDefKey;
    private String branchId;

    public String getStartId() {
        return startId;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public String getStartName() {
        return startName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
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
