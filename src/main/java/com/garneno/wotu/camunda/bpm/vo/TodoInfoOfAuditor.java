/*
 * Serializable record tying a task's id and name to the ids of its process instance and process
 * definition, with plain accessors. In Camunda a process definition id names one exact deployed
 * version, so it tells which version of the process the instance runs, not only its key.
 */
package com.garneno.wotu.camunda.bpm.vo;

import java.io.Serializable;

public class TodoInfoOfAuditor implements Serializable {
    private String taskId;
    private String taskName;
    private String processInstanceId;
    private String processDefinitionId;

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public void setProcessInstanceId(String processInstanceId) {
        this.processInstanceId = processInstanceId;
    }

    public String getProcessDefinitionId() {
        return processDefinitionId;
    }

    public void setProcessDefinitionId(String processDefinitionId) {
        this.processDefinitionId = processDefinitionId;
    }
}
