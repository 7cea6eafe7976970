/*
 * Carries one user task of a process definition as an id, a display name and an integer branch
 * flag, and is returned in lists by WotuProcessDefinitionRestService.
 */
package com.garneno.wotu.camunda.bpm.vo;

import java.io.Serializable;

//获取的用户任务信息
public class UserTaskInfo implements Serializable {
    private String id;//userTaskid
    private String name;//显示名称
    /**
     * Stays 0 when built with the no-arg constructor; the three-argument constructor sets it
     * directly.
     */
    private int isBranch = 0;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIsBranch() {
        return isBranch;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIsBranch(int isBranch) {
        this.isBranch = isBranch;
    }

    public UserTaskInfo(String id, String name, int isBranch) {
        this.id = id;
        this.name = name;
        this.isBranch = isBranch;
    }

    public UserTaskInfo() {
    }

}
