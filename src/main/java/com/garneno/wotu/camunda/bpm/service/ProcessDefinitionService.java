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
     * @param isBranch 1：只取分支授权的任务
     * @param centralized 1：只取非分支授权的任务(isBranch不为1时)
     * @return 用户任务定义Id集合
     */
    List<UserTaskInfo> getUserTaskIdsOfProcDef(
    		String procDefId, 	
    		int isBranch,
    		int centralized);

    /**
     * <pre>
     * 获取流程定义的版本
     * </pre>
     *
     * @param procDefKey 流程定义编号
     * @return 流程定义版本列表
     */
    List<DefinitionVersionData> getVersions(String procDefKey);
}
