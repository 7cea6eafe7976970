package com.garneno.wotu.camunda.bpm.service;

import java.util.List;

/**
 * <pre>
 * 流程定义扩展服务
 * </pre>
 */
public interface ProcessDefinitionExtendService {
    /**
     * <pre>
     * 获取所有流程定义编号
     * </pre>
     *
     * @return 流程定义编号列表
     */
    List<String> getAllProcessDefinitionKeys();
}
