/*
 * Serializable record of one process definition version: its id, version number, key, name and
 * deployment id, set and read field by field.
 */
package com.garneno.wotu.camunda.bpm.vo;

import java.io.Serializable;

public class DefinitionVersionData implements Serializable {
    private String id;
    /**
     * A primitive int, so a version never set reads 0, not null.
     */
    private int version;
    private String key;
    private String name;
    private String deploymentId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDeploymentId() {
        return deploymentId;
    }

    public void setDeploymentId(String deploymentId) {
        this.deploymentId = deploymentId;
    }
}
