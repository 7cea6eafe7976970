/*
 * JPA row of BPM_CONFIGURATION describing one entry, keyed by its start id, with a display name, a
 * plugin id, a source type and the integer flag if_moa.
 */
package com.garneno.wotu.camunda.bpm.entity;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "BPM_CONFIGURATION")
public class BpmConfigurationEntity implements Serializable {
    /**
     * The start id is assigned rather than generated, so it must be set before saving; saving an
     * id that already exists merges over that row.
     */
    @Id
    private String startId;

    private String startName;

    /**
     * pluginId, sourceType and ifMoa are the three filters that
     * BpmConfigurationMapper.getBpmConfigurationsToExt matches together.
     */
    private String pluginId;

    private Integer sourceType;

    private Integer ifMoa;

    public String getStartId() {
        return startId;
    }

    public void setStartId(String startId) {
        this.startId = startId;
    }

    public String getStartName() {
        return startName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public String getPluginId() {
        return pluginId;
    }

    public void setPluginId(String pluginId) {
        this.pluginId = pluginId;
    }

    public Integer getSourceType() {
        return sourceType;
    }

    public void setSourceType(Integer sourceType) {
        this.sourceType = sourceType;
    }

    public Integer getIfMoa() {
        return ifMoa;
    }

    public void setIfMoa(Integer ifMoa) {
        this.ifMoa = ifMoa;
    }
}
