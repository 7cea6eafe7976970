/*
 * Spring Data repository for entry configurations keyed by start id; the derived finder returns
 * null when the id is absent.
 */
package com.garneno.wotu.camunda.bpm.repository;

import com.garneno.wotu.camunda.bpm.entity.BpmConfigurationEntity;

import org.springframework.data.jpa.repository.JpaRepository;

public interface BpmConfigurationEntityRepository extends JpaRepository<BpmConfigurationEntity, String> {
    BpmConfigurationEntity findBpmConfigurationEntityByStartId(String startId);
}
