/*
 * Spring Data repository for pending start requests, queried by creation-time range or by branch.
 */
package com.garneno.wotu.camunda.bpm.repository;

import com.garneno.wotu.camunda.bpm.entity.PendingEntity;

import java.util.Date;
import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface PendingRepository extends JpaRepository<PendingEntity, Long> {
    /**
     * Between includes both bounds, and rows come back newest first.
     */
    List<PendingEntity> findByCreateTimeBetweenOrderByCreateTimeDesc(Date startTime, Date endTime);

    List<PendingEntity> findByBranchId(String branchId);
}
