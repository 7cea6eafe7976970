/*
 * MyBatis queries that list, for one user, the process definitions and the running tasks that the
 * user holds an enabled auth row for.
 */
package com.garneno.wotu.camunda.bpm.mapper;

import com.garneno.wotu.camunda.bpm.vo.ProcessDefinitionInfoOfAuditor;
import com.garneno.wotu.camunda.bpm.vo.TodoInfoOfAuditor;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface ProcessDefinitionAuthMapper {
    /**
     * distinct folds several enabled activities of one definition into a single definition row.
     */
    @Select("select distinct d.ID_ as process_definition_id, d.KEY_ as process_definition_key, d.NAME_ as process_definition_name"
            + " from ACT_RE_PROCDEF d join BPM_PROCDEF_AUTH a on a.process_definition_id = d.ID_"
            + " where a.user_id = #{userId} and a.enabled = true")
    List<ProcessDefinitionInfoOfAuditor> getProcessDefinitonInfosOfAuditor(@Param("userId") String userId);

    /**
     * A task matches when its definition id and task definition key equal those of an enabled auth
     * row for the user; proxy rows and branch auth rows are not consulted.
     */
    @Select("select distinct t.ID_ as task_id, t.NAME_ as task_name, t.PROC_INST_ID_ as process_instance_id, t.PROC_DEF_ID_ as process_definition_id"
            + " from ACT_RU_TASK t join BPM_PROCDEF_AUTH a on a.process_definition_id = t.PROC_DEF_ID_ and a.activity_id = t.TASK_DEF_KEY_"
            + " where a.user_id = #{userId} and a.enabled = true")
    List<TodoInfoOfAuditor> getTodoInfosOfAuditor(@Param("userId") String userId);
}
