package com.garneno.wotu.camunda.bpm.service;

import com.garneno.wotu.camunda.bpm.vo.BpmConfigurationInfo;
import com.garneno.wotu.camunda.bpm.vo.BpmIssueInfo;
import com.garneno.wotu.camunda.bpm.vo.OperationResult;
import com.garneno.wotu.camunda.bpm.vo.ProcessDefinitionInfo;

import java.util.List;

/**
 * <pre>
 * 流程配置服务
 * </pre>
 */
public interface BpmConfigurationService {
    /**
     * <pre>
     * 获取所有流程配置
     * </pre>
     */
    List<ProcessDefinitionInfo> getBpmConfigurations();

    /**
     * <pre>
     * 获取入口在分支下分配的流程
     * </pre>
     */
    ProcessDefinitionInfo getBpmConfiguration(String startId, String branchId);

    /**
     * <pre>
     * 获取入口的流程配置
     * </pre>
     */
    BpmConfigurationInfo getBpmConfiguration(String startId);

    /**
     * <pre>
     * 保存流程配置
     * </pre>
     */
    OperationResult save(BpmConfigurationInfo bpmConfigurationInfo);

    /**
     * <pre>
     * 分配流程配置到分支
     * </pre>
     */
    OperationResult issue(BpmIssueInfo data);

    /**
     * <pre>
     * 获取分支分配的流程
     * </pre>
     */
    List<ProcessDefinitionInfo> getProcessDefinitionInfosOfBranch(String branch);

    /**
     * <pre>
     * 获取提供给外部系统的流程配置
     * </pre>
     */
    List<ProcessDefinitionInfo> getBpmConfigurationsToExt(String pluginId, int sourceType, int ifMoa);
}
