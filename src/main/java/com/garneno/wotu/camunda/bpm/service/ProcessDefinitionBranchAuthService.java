package com.garneno.wotu.camunda.bpm.service;

import com.garneno.wotu.camunda.bpm.entity.ProcessDefinitionBranchAuth;
import com.garneno.wotu.camunda.bpm.vo.OperationResult;

import java.util.List;

/**
 * <pre>
 * 流程定义分支授权服务
 * </pre>
 */
public interface ProcessDefinitionBranchAuthService {
    /**
     * <pre>
     * 获取分支下用户任务的授权
     * </pre>
     */
    ProcessDefinitionBranchAuth findByBranchIdAndProcessDefinitionIdAndActivityIdAndEnabled(String branchId, String processDefinitionId, String activityId, boolean enabled);

    /**
     * <pre>
     * 获取分支下流程定义的授权
     * </pre>
     */
    List<ProcessDefinitionBranchAuth> findProcessDefinitionBranchAuthsByBranchIdAndProcessDefinitionId(String branchId, String processDefinitionId);

    /**
     * <pre>
     * 保存分支下流程定义的授权
     * </pre>
     */
    OperationResult save(List<ProcessDefinitionBranchAuth> processDefinitionBranchAuthList, String processDefinitionId);
}
