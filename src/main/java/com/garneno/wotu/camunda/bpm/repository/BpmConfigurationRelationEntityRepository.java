/*
 * Spring Data repository for start-id-to-key relations; the derived finder returns null when the
 * entry has no row.
 */
package com.garneno.wotu.camunda.bpm.repository;

import com.garneno.wotu.camunda.bpm.entity.BpmConfigurationRelationEntity;

import org.springframework.data.jpa.repository.JpaRepository;

public interface BpmConfigurationRelationEntityRepository extends JpaRepository<BpmConfigurationRelationEntity, String> {
    BpmConfigurationRelationEntity findBpmConfigurationRelationEntityByStartId(String startId);
}
