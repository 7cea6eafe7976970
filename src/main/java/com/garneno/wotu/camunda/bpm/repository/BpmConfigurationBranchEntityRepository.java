/*
 * Spring Data repository for entry-to-branch rows; the derived finder returns every branch row for
 * a start id, or an empty list.
 */
package com.garneno.wotu.camunda.bpm.repository;

import com.garneno.wotu.camunda.bpm.entity.BpmConfigurationBranchEntity;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface BpmConfigurationBranchEntityRepository extends JpaRepository<BpmConfigurationBranchEntity, Long> {
    List<BpmConfigurationBranchEntity> findBpmConfigurationBranchEntitiesByStartId(String startId);
}
