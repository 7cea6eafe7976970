/*
 * Serializable holder of a process definition's id, key and name, with plain accessors and no
 * checks. In Camunda an id names one deployed version while the key is shared by every version of
 * a process, so two instances with the same key may carry different ids.
 */
package com.garneno.wotu.camunda.bpm.vo;

import java.io.Serializable;

public class ProcessDefinitionInfoOfAuditor implements Serializable {
    private String processDefinitionId;
    private String processDefinitionKey;
    private String processDefinitionName;

    public String getProcessDefinitionId() {
        return processDefinitionId;
    }

    public void setProcessDefinitionId(String processDefinitionId) {
        this.processDefinitionId = processDefinitionId;
    }

    public String getProcessDefinitionKey() {
        return processDefinitionKey;
    }

    public void setProcessDefinitionKey(String processDefinitionKey) {
        this.processDefinitionKey = processDefinitionKey;
    }

    public String getProcessDefinitionName() {
        return processDefinitionName;
    }

    public void setProcessDefinitionName(String processDefinitionName) {
        this.processDefinitionName = processDefinitionName;
    }
}
