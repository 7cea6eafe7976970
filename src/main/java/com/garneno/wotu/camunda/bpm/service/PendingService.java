package com.garneno.wotu.camunda.bpm.service;

import com.garneno.wotu.camunda.bpm.entity.PendingEntity;
import com.garneno.wotu.camunda.bpm.vo.OperationResult;

import java.util.Date;
import java.util.List;

/**
 * <pre>
 * 待启动流程服务
 * </pre>
 */
public interface PendingService {
    /**
     * <pre>
     * 保存待启动流程
     * </pre>
     */
    PendingEntity save(PendingEntity pendingEntity);

    /**
     * <pre>
     * 按主键获取待启动流程
     * </pre>
     */
    PendingEntity getPending(Long pk);

    /**
     * <pre>
     * 按创建时间段获取待启动流程
     * </pre>
     */
    List<PendingEntity> getPendings(Date startTime, Date endTime);

    /**
     * <pre>
     * 按分支获取待启动流程
     * </pre>
     */
    List<PendingEntity> getPendings(String branchId);

    /**
     * <pre>
     * 启动待启动流程
     * </pre>
     */
    OperationResult start(List<PendingEntity> pendings);
}
