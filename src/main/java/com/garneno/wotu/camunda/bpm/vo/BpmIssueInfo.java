/*
 * Serializable holder of a list of branch ids and a list of string maps, passed as one object;
 * both lists are stored by reference and stay null until set.
 */
package com.garneno.wotu.camunda.bpm.vo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 分配数据:procDefKeyAndStartIds 的每项含 startId 与 procDefKey
 */
public class BpmIssueInfo implements Serializable {
    /**
     * Branch ids as plain strings, in the order given.
     */
    private List<String> branchIds;
    private List<Map<String, String>> procDefKeyAndStartIds;

    public List<String> getBranchIds() {
        return branchIds;
    }

    public void setBranchIds(List<String> branchIds) {
        this.branchIds = branchIds;
    }

    public List<Map<String, String>> getProcDefKeyAndStartIds() {
        return procDefKeyAndStartIds;
    }

    public void setProcDefKeyAndStartIds(List<Map<String, String>> procDefKeyAndStartIds) {
        this.procDefKeyAndStartIds = procDefKeyAndStartIds;
    }
}
