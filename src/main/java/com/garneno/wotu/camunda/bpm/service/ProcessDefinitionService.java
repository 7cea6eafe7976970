package com.garneno.wotu.camunda.bpm.service;

import com.garneno.wotu.camunda.bpm.vo.DefinitionVersionData;
import com.garneno.wotu.camunda.bpm.vo.UserTaskInfo;

import java.util.List;

/**
 * <pre>
 * 流程定义相关服务
 * </pre>
 */
public interface ProcessDefinitionService {
    
	
	/**
     * <pre>
     * 获取流程定义中的用户任务定义Id
     * </pre>
     * 
     * @param procDefId 流程定义编号
     * @param version 流程定义版本
     * @param type 0：包括嵌套任务；1：不包括嵌套任务
     * @return 用户任务定义Id集合
     */
    List<UserTaskInfo> getUserTaskIdsOfProcDef(
    		String procDefId, 	
    		int version,
    		int type);

    /**
     * <pre>
     * 获取流程定义的版本
     * </pre>
     *
     * @param procDefId 流程定义编号
     * @return 流程定义版本列表
     */
    List<DefinitionVersionData> getVersions(String procDefId);
}
