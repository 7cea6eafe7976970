package com.garneno.wotu.camunda.bpm.service;

import com.garneno.wotu.camunda.bpm.vo.event.ResetProcessInstance;
import com.garneno.wotu.camunda.bpm.vo.event.StartProcessInstance;

import org.camunda.bpm.engine.runtime.ProcessInstance;

/**
 * <pre>
 * 流程启动与重置服务
 * </pre>
 */
public interface BpmService {
    /**
     * <pre>
     * 按待启动流程启动流程实例
     * </pre>
     *
     * @param event 待启动流程的主键
     * @return 流程实例
     */
    ProcessInstance start(StartProcessInstance event);

    /**
     * <pre>
     * 将流程实例重置到初始节点
     * </pre>
     *
     * @param event 流程实例Id与原因
     */
    void reset(ResetProcessInstance event);
}
