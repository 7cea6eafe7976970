package com.garneno.wotu.camunda.bpm.service;

import com.garneno.wotu.camunda.bpm.vo.DeploymentData;
import com.garneno.wotu.camunda.bpm.vo.OperationResult;
import com.garneno.wotu.camunda.bpm.vo.ProcessDefinitionExpressionInfo;

import java.util.List;

/**
 * <pre>
 * 流程定义部署相关服务类
 * </pre>
 */
public interface DeploymentService {
    /**
     * <pre>
     * 部署流程
     * </pre>
     *
     * @param deploymentData 部署数据
     * @return 操作结果
     */
    OperationResult deploy(DeploymentData deploymentData);

    /**
     * <pre>
     * 获取流程部署数据(后期要废弃)
     * </pre>
     *
     * @param procDefKey 流程定义编号
     * @param withConfiguration 1：同时读取授权配置
     * @return 流程部署数据
     */
    @Deprecated
    DeploymentData getProcessDefinitionDeploymentData(String procDefKey, final int withConfiguration);

    /**
     * <pre>
     * 获取流程部署数据
     * </pre>
     *
     * @param procDefId 流程定义Id
     * @param startId   入口Id
     * @param branchId  分支Id
     * @return 流程部署数据
     */
    DeploymentData getProcessDefinitionDeploymentData(final String procDefId,final String startId, final String branchId);

    /**
     * <pre>
     * 复制流程分支
     * </pre>
     *
     * @param procDefId     流程定义Id
     * @param targetBranchId 目标分支
     * @param withConfiguration 1：同时复制授权配置
     * @return 是否操作成功提示
     */
    OperationResult copy(String procDefId, String targetBranchId, int withConfiguration);

    /**
     * <pre>
     * 获取流程定义中的表达式值
     * </pre>
     *
     * @param procDefId 流程定义Id
     * @param xmlText    流程定义xml内容
     * @return 流程定义中的表达式值列表
     */
    List<ProcessDefinitionExpressionInfo> getProcessDefinitionExpressions(String procDefId, String xmlText);
    
    
    /**
     * <pre>
     * 部署流程定义,并将更新后的流程定义写入数据库
     * </pre>
     * 
     * @param procDefKey 流程定义编号
     * @param withConfiguration 1：同时复制授权配置
     * @param expressionInfos 表达式
     * @return 操作结果
     */
    OperationResult deployWithExpressions(
    		String procDefKey, 
    		int withConfiguration, 
    		List<ProcessDefinitionExpressionInfo> expressionInfos);
}
