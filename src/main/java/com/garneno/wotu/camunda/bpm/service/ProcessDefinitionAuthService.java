package com.garneno.wotu.camunda.bpm.service;

import com.garneno.wotu.camunda.bpm.entity.ProcessDefinitionAuth;
import com.garneno.wotu.camunda.bpm.vo.OperationResult;
import com.garneno.wotu.camunda.bpm.vo.ProcessDefinitionInfoOfAuditor;
import com.garneno.wotu.camunda.bpm.vo.TodoInfoOfAuditor;

import java.util.List;

/**
 * <pre>
 * 流程定义授权服务
 * </pre>
 */
public interface ProcessDefinitionAuthService {
    /**
     * <pre>
     * 获取用户任务的授权
     * </pre>
     */
    ProcessDefinitionAuth findByProcessDefinitionIdAndActivityIdAndEnabled(String processDefinitionId, String activityId, boolean enabled);

    /**
     * <pre>
     * 获取流程定义的授权
     * </pre>
     */
    List<ProcessDefinitionAuth> findProcessDefinitionAuthsByProcessDefinitionId(String processDefinitionId);

    /**
     * <pre>
     * 保存流程定义的授权
     * </pre>
     */
    OperationResult save(List<ProcessDefinitionAuth> processDefinitionAuthList, String processDefinitionId);

    /**
     * <pre>
     * 获取审核人的流程定义
     * </pre>
     */
    List<ProcessDefinitionInfoOfAuditor> getProcessDefinitonInfosOfAuditor(String userId);

    /**
     * <pre>
     * 获取审核人的待办
     * </pre>
     */
    List<TodoInfoOfAuditor> getTodoInfosOfAuditor(String userId);
}
