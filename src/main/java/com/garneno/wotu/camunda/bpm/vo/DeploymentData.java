/*
 * Carries one process definition into and out of DeploymentServiceImpl. deploy reads key, name,
 * XML and auths from it, and toDeploymentData fills id, key, name and XML from a deployed
 * definition.
 */
package com.garneno.wotu.camunda.bpm.vo;

import com.garneno.wotu.camunda.bpm.entity.ProcessDefinitionAuth;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class DeploymentData implements Serializable {
    /**
     * Not read by deploy; the new id comes back in the OperationResult instead.
     */
    private String processDefinitionId;
    private String processDefinitionKey;
    private String name;
    /**
     * The complete BPMN XML text, decoded as UTF-8 when read from the engine.
     */
    private String xml;
    /**
     * Starts as an empty list, so a read without configuration returns no auths rather than null;
     * deploy iterates it, so it must not be null there.
     */
    private List<ProcessDefinitionAuth> auths = new ArrayList<>();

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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getXml() {
        return xml;
    }

    public void setXml(String xml) {
        this.xml = xml;
    }

    public List<ProcessDefinitionAuth> getAuths() {
        return auths;
    }

    public void setAuths(List<ProcessDefinitionAuth> auths) {
        this.auths = auths;
    }
}
