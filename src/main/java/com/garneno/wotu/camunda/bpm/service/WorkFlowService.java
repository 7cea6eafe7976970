package com.garneno.wotu.camunda.bpm.service;

import com.garneno.wotu.camunda.bpm.vo.OperationResult;

import java.util.List;

/**
 * <pre>
 * 流程实例维护服务
 * </pre>
 */
public interface WorkFlowService {
    /**
     * <pre>
     * 重置流程定义下的所有实例
     * </pre>
     */
    OperationResult resetByProcDefId(String procDefId);

    /**
     * <pre>
     * 重置流程实例
     * </pre>
     */
    OperationResult resetByProcInstId(String procInstId);

    /**
     * <pre>
     * 重算流程定义下所有实例的审核人
     * </pre>
     */
    OperationResult recalculateByProcDefId(String procDefId);

    /**
     * <pre>
     * 重算流程实例的审核人
     * </pre>
     */
    OperationResult recalculateByProcInstId(String procInstId);

    /**
     * <pre>
     * 重算多个流程实例的审核人
     * </pre>
     */
    OperationResult recalculateByProcInstIds(String[] procInstIds);

    /**
     * <pre>
     * 删除流程实例
     * </pre>
     */
    OperationResult deleteByProcInstId(String procInstId);

    /**
     * <pre>
     * 删除多个流程实例
     * </pre>
     */
    OperationResult deleteByProcInstIds(String[] procInstIds);

    /**
     * <pre>
     * 将用户的授权与委托改给另一用户
     * </pre>
     */
    OperationResult modifyAuthProxy(String originalUserId, String newUserId, String newUserName);

    /**
     * <pre>
     * 将用户在所选流程定义中的授权与委托改给另一用户
     * </pre>
     */
    void modifyAuthProxy(List<String> procDefIds, String originalUserId, String newUserId, String newUserName);

    /**
     * <pre>
     * 重算用户在所选流程定义中的待办的审核人
     * </pre>
     */
    OperationResult recalculateByProcDefIds(List<String> procDefIds, String originalUserId);
}
