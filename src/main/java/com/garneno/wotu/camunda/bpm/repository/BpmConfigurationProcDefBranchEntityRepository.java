/*
 * Spring Data repository for per-branch process definition keys, offering only the inherited CRUD
 * and paging methods.
 */
package com.garneno.wotu.camunda.bpm.repository;

import com.garneno.wotu.camunda.bpm.entity.BpmConfigurationProcDefBranchEntity;

import org.springframework.data.jpa.repository.JpaRepository;

public interface BpmConfigurationProcDefBranchEntityRepository extends JpaRepository<BpmConfigurationProcDefBranchEntity, Long> {
}
