/*
 * Carries one configuration entry together with its relation entity and two lists of branch
 * entities as one serializable object. The accessors store and return the given references with no
 * copying or checks, and each field stays null until its setter runs.
 */
package com.garneno.wotu.camunda.bpm.vo;

import com.garneno.wotu.camunda.bpm.entity.BpmConfigurationBranchEntity;
import com.garneno.wotu.camunda.bpm.entity.BpmConfigurationEntity;
import com.garneno.wotu.camunda.bpm.entity.BpmConfigurationRelationEntity;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance succeeds only if the entity objects it holds are themselves
 * serializable, since no field is transient.
 */
public class BpmConfigurationInfo implements Serializable {
    private BpmConfigurationEntity bpmConfigurationEntity;
    private BpmConfigurationRelationEntity bpmConfigurationRelationEntity;
    /**
     * Independent of the list below: the same branch may appear in both, and nothing here checks
     * for it.
     */
    private List<BpmConfigurationBranchEntity> bpmConfigurationBranchEntityList;
    /**
     * Holds the same entity type as bpmConfigurationBranchEntityList but is kept as a separate
     * reference.
     */
    private List<BpmConfigurationBranchEntity> bpmConfigurationBranchEntityListToDelete;

    public BpmConfigurationEntity getBpmConfigurationEntity() {
        return bpmConfigurationEntity;
    }

    public void setBpmConfigurationEntity(BpmConfigurationEntity bpmConfigurationEntity) {
        this.bpmConfigurationEntity = bpmConfigurationEntity;
    }

    public BpmConfigurationRelationEntity getBpmConfigurationRelationEntity() {
        return bpmConfigurationRelationEntity;
    }

    public void setBpmConfigurationRelationEntity(BpmConfigurationRelationEntity bpmConfigurationRelationEntity) {
        this.bpmConfigurationRelationEntity = bpmConfigurationRelationEntity;
    }

    public List<BpmConfigurationBranchEntity> getBpmConfigurationBranchEntityList() {
        return bpmConfigurationBranchEntityList;
    }

    public void setBpmConfigurationBranchEntityList(List<BpmConfigurationBranchEntity> bpmConfigurationBranchEntityList) {
        this.bpmConfigurationBranchEntityList = bpmConfigurationBranchEntityList;
    }

    public List<BpmConfigurationBranchEntity> getBpmConfigurationBranchEntityListToDelete() {
        return bpmConfigurationBranchEntityListToDelete;
    }

    public void setBpmConfigurationBranchEntityListToDelete(List<BpmConfigurationBranchEntity> bpmConfigurationBranchEntityListToDelete) {
        this.bpmConfigurationBranchEntityListToDelete = bpmConfigurationBranchEntityListToDelete;
    }
}
