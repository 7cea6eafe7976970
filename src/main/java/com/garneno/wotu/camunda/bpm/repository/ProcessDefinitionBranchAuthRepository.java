/*
 * Spring Data repository for branch auth rows, with derived lookups scoped to a branch and two
 * bulk JPQL updates that move a user's assignments and proxy entries to another user across all
 * branches.
 */
package com.garneno.wotu.camunda.bpm.repository;

import com.garneno.wotu.camunda.bpm.entity.ProcessDefinitionBranchAuth;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Modifying;
import org.springframework.data.jpa.repository.Query;
import org.springframework.data.repository.query.Param;

public interface ProcessDefinitionBranchAuthRepository extends JpaRepository<ProcessDefinitionBranchAuth, String> {
    /**
     * Single-result finder: it returns null when nothing matches, and Spring Data throws if the
     * branch, definition, activity and flag match more than one row.
     */
    ProcessDefinitionBranchAuth findByBranchIdAndProcessDefinitionIdAndActivityIdAndEnabled(String branchId, String processDefinitionId, String activityId, boolean enabled);

    List<ProcessDefinitionBranchAuth> findProcessDefinitionBranchAuthsByBranchIdAndProcessDefinitionId(String branchId, String processDefinitionId);

    /**
     * Bulk JPQL update that skips the persistence context, so loaded entities keep stale values,
     * and needs a surrounding transaction; it returns the count of rows changed in every branch.
     */
    @Modifying
    @Query("update ProcessDefinitionBranchAuth set userId = :newUserId, userName = :newUserName where userId = :originalUserId")
    int modifyAuthUser(@Param("originalUserId") String originalUserId, @Param("newUserId") String newUserId, @Param("newUserName") String newUserName);

    /**
     * Rewrites matching proxy rows under every branch auth row at once.
     */
    @Modifying
    @Query("update ProcessDefinitionBranchAuthProxy set proxyUserId = :newUserId, proxyUserName = :newUserName where proxyUserId = :originalUserId")
    int modifyProxyUser(@Param("originalUserId") String originalUserId, @Param("newUserId") String newUserId, @Param("newUserName") String newUserName);
}
