/*
 * Tests the configuration endpoints: saving an entry with its process relation and branches,
 * reading it back, issuing it to branches and listing it for external systems. Each test
 * configures its own entry, key and branch through the shared configure helper.
 */
package com.garneno.wotu;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ConfigurationRestTest extends RestTestBase {

    @Test
    void savesReadsAndListsConfiguration() {
        configure("C1", "PC1", "keyC1", "BC1");
        JsonNode saved = get("/configuration/getBpmConfiguration?startId=C1");
        assertThat(saved.at("/bpmConfigurationEntity/pluginId").asText()).isEqualTo("PC1");
        assertThat(saved.at("/bpmConfigurationRelationEntity/procDefKey").asText()).isEqualTo("keyC1");
        JsonNode branch = saved.at("/bpmConfigurationBranchEntityList/0");
        assertThat(branch.get("branchId").asText()).isEqualTo("BC1");
        assertThat(get("/configuration/getBpmConfigurations").findValuesAsText("procDefKey")).contains("keyC1");

        // Saving with the read-back branch in the delete list removes it, so the next read has no
        // branches.
        JsonNode result = post("/configuration/save", Map.of("bpmConfigurationEntity", saved.get("bpmConfigurationEntity"),
                "bpmConfigurationRelationEntity", saved.get("bpmConfigurationRelationEntity"),
                "bpmConfigurationBranchEntityListToDelete", List.of(branch)));
        assertThat(result.get("message").asText()).isEqualTo("保存成功");
        assertThat(get("/configuration/getBpmConfiguration?startId=C1").get("bpmConfigurationBranchEntityList")).isEmpty();
    }

    @Test
    void issuesAnEntryToABranchOnce() {
        configure("C2", "PC2", "keyC2", "BC2");
        // The identical configuration is issued twice, yet the branch lists the entry once, so
        // issuing the same entry, key and branch again adds nothing.
        configure("C2", "PC2", "keyC2", "BC2");
        JsonNode issued = get("/configuration/getProcessDefinitionInfosOfBranch?branchId=BC2");
        assertThat(issued).hasSize(1);
        assertThat(issued.get(0).get("startName").asText()).isEqualTo("入口C2");
        assertThat(issued.get(0).get("procDefKey").asText()).isEqualTo("keyC2");
        // another process key of the same entry and branch is a new issue
        configure("C2", "PC2", "keyC2b", "BC2");
        assertThat(get("/configuration/getProcessDefinitionInfosOfBranch?branchId=BC2").findValuesAsText("procDefKey"))
                .containsExactlyInAnyOrder("keyC2", "keyC2b");
    }

    @Test
    void listsConfigurationsForExternalSystems() {
        configure("C3", "PC3", "keyC3", "BC3");
        // Here the branchId parameter receives the entry's plugin id; the entry is listed with
        // centralized=0 and absent with centralized=1.
        assertThat(get("/configuration/getBpmConfigurationsToExt?branchId=PC3&dataSource=1&centralized=0").findValuesAsText("startId"))
                .containsExactly("C3");
        assertThat(get("/configuration/getBpmConfigurationsToExt?branchId=PC3&dataSource=1&centralized=1")).isEmpty();
    }
}
