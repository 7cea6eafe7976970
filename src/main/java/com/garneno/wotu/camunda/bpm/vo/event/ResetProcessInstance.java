/*
 * Immutable event payload naming a process instance by id and carrying a free-text reason; both
 * values are fixed by the constructor, and there are no setters.
 */
package com.garneno.wotu.camunda.bpm.vo.event;

import java.io.Serializable;

public class ResetProcessInstance implements Serializable {
    private String processInstanceId;
    private String reason;

    public ResetProcessInstance(String processInstanceId, String reason) {
        this.processInstanceId = processInstanceId;
        this.reason = reason;
    }

    public String getProcessInstanceId() {
        return processInstanceId;
    }

    public String getReason() {
        return reason;
    }
}
