/*
 * Pairs a success flag with a message. DeploymentServiceImpl puts the new definition id in the
 * message on success, and PendingRestService puts the exception message there on failure.
 */
package com.garneno.wotu.camunda.bpm.vo;

import java.io.Serializable;

public class OperationResult implements Serializable {
    private Boolean success;
    private String message;

    public OperationResult(Boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
