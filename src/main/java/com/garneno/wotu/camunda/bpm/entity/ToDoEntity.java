/*
 * Read-only entity over Camunda's runtime task tables, with one row for each task that has an
 * assignee and one row for each candidate-user identity link on a task. Tasks that only have
 * candidate groups produce no row, because both halves drop null user ids.
 */
package com.garneno.wotu.camunda.bpm.entity;

import java.io.Serializable;

import javax.persistence.Entity;
import javax.persistence.Id;

import org.hibernate.annotations.Immutable;
import org.hibernate.annotations.Subselect;

/**
 * 待办:运行中任务的办理人一行,每个候选人一行
 */
@Entity
@Immutable
@Subselect("select t.ID_ as id, t.PROC_INST_ID_ as process_instance_id, t.PROC_DEF_ID_ as process_definition_id, t.ASSIGNEE_ as user_id"
        + " from ACT_RU_TASK t where t.ASSIGNEE_ is not null"
        + " union all"
        + " select i.ID_ as id, t.PROC_INST_ID_ as process_instance_id, t.PROC_DEF_ID_ as process_definition_id, i.USER_ID_ as user_id"
        + " from ACT_RU_IDENTITYLINK i join ACT_RU_TASK t on i.TASK_ID_ = t.ID_ where i.TYPE_ = 'candidate' and i.USER_ID_ is not null")
public class ToDoEntity implements Serializable {
    /**
     * In the assignee half this is the task id, and in the candidate half it is the identity link
     * id, so one task with an assignee and two candidates gives three rows.
     */
    @Id
    private String id;

    private String processInstanceId;

    private String processDefinitionId;

    private String userId;

    public String getProcessInstanceId() {
        return processInstanceId;
    }
}
