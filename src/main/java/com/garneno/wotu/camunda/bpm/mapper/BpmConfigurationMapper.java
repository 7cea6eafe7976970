/*
 * MyBatis queries that join entry configurations to the process definition keys they use, taken
 * either from the one-per-entry relation table or from the per-branch table.
 */
package com.garneno.wotu.camunda.bpm.mapper;

import com.garneno.wotu.camunda.bpm.vo.ProcessDefinitionInfo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

@Mapper
public interface BpmConfigurationMapper {
    /**
     * The left join keeps entries that have no relation row, and their proc_def_key comes back
     * null.
     */
    @Select("select c.start_id, c.start_name, r.proc_def_key from BPM_CONFIGURATION c"
            + " left join BPM_CONFIGURATION_RELATION r on r.start_id = c.start_id")
    List<ProcessDefinitionInfo> getBpmConfigurations();

    /**
     * Returns null when no row matches the pair, and MyBatis throws if more than one row matches;
     * the left join leaves start_name null when the entry has no configuration row.
     */
    @Select("select p.start_id, c.start_name, p.proc_def_key, p.branch_id from BPM_CONFIGURATION_PROCDEF_BRANCH p"
            + " left join BPM_CONFIGURATION c on c.start_id = p.start_id"
            + " where p.start_id = #{startId} and p.branch_id = #{branchId}")
    ProcessDefinitionInfo getBpmConfiguration(@Param("startId") String startId, @Param("branchId") String branchId);

    /**
     * Lists every entry assigned to the branch, each with the key it uses there.
     */
    @Select("select p.start_id, c.start_name, p.proc_def_key, p.branch_id from BPM_CONFIGURATION_PROCDEF_BRANCH p"
            + " left join BPM_CONFIGURATION c on c.start_id = p.start_id"
            + " where p.branch_id = #{branchId}")
    List<ProcessDefinitionInfo> getProcessDefinitionInfosOfBranch(@Param("branchId") String branchId);

    /**
     * Only entries that match all three filters are returned, and the key comes from the relation
     * table, so branch assignments play no part.
     */
    @Select("select c.start_id, c.start_name, r.proc_def_key from BPM_CONFIGURATION c"
            + " left join BPM_CONFIGURATION_RELATION r on r.start_id = c.start_id"
            + " where c.plugin_id = #{pluginId} and c.source_type = #{sourceType} and c.if_moa = #{ifMoa}")
    List<ProcessDefinitionInfo> getBpmConfigurationsToExt(@Param("pluginId") String pluginId, @Param("sourceType") int sourceType, @Param("ifMoa") int ifMoa);
}
