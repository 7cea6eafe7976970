/*
 * Tests the definition-auth and branch-auth endpoints over HTTP, using the shared helpers that
 * deploy the test process with auths and start instances. Each test uses its own process keys and
 * branch ids, so data left in the shared context by other tests does not affect its assertions.
 */
package com.garneno.wotu;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class AuthRestTest extends RestTestBase {

    @Test
    void replacesTheAuthsOfADefinition() throws Exception {
        // Saving a list replaces the definition's earlier auths instead of adding to them: only
        // the saved user remains, with generated ids for the auth and its proxy, and the proxy
        // points back through authId.
        String id = deploy("keyA1", auth("apply", "alice", "bob"));
        Map<String, Object> auth = auth("approve", "carol", "dave");
        auth.put("processDefinitionId", id);
        JsonNode result = post("/process-definition-auth/save?processDefinitionId={id}", List.of(auth), id);
        assertThat(result.get("message").asText()).isEqualTo("保存成功");
        JsonNode auths = get("/process-definition-auth/getAuthsByDefId?processDefinitionId={id}", id);
        assertThat(auths.findValuesAsText("userId")).containsExactly("carol");
        assertThat(auths.get(0).get("id").asText()).isNotBlank();
        assertThat(auths.at("/0/proxies/0/id").asText()).isNotBlank();
        assertThat(auths.at("/0/proxies/0/authId").asText()).isEqualTo(auths.get(0).get("id").asText());
    }

    @Test
    void listsDefinitionsAndToDosOfAnAuditor() throws Exception {
        String id = deploy("keyA2", auth("apply", "ann", "bob"));
        // The second definition gives the same user a disabled auth, so it must not be listed
        // among that user's definitions.
        deploy("keyA3", new HashMap<>(Map.of("activityId", "apply", "userId", "ann", "enabled", false)));
        String procInstId = start("keyA2");
        JsonNode defs = get("/process-definition-auth/getProcDefsByAuditorId?userId=ann");
        assertThat(defs.findValuesAsText("processDefinitionId")).containsExactly(id);
        assertThat(defs.get(0).get("processDefinitionKey").asText()).isEqualTo("keyA2");
        // The started instance waits at its first user task, so it is the user's only to-do.
        JsonNode todos = get("/process-definition-auth/getTodosByAuditorId?userId=ann");
        assertThat(todos.findValuesAsText("processInstanceId")).containsExactly(procInstId);
        assertThat(todos.get(0).get("taskName").asText()).isEqualTo("申请");
    }

    @Test
    void replacesTheAuthsOfABranch() throws Exception {
        String id = deploy("keyA4");
        // Two saves for the same branch and definition: the second replaces the first, so only the
        // later user remains.
        for (String userId : List.of("carol", "cora")) {
            Map<String, Object> auth = auth("approve", userId, "dave");
            auth.put("branchId", "BA4");
            auth.put("processDefinitionId", id);
            assertThat(post("/process-definition-branch-auth/save?processDefinitionId={id}", List.of(auth), id).get("success").asBoolean()).isTrue();
        }
        JsonNode auths = get("/process-definition-branch-auth/getAuthsByBranchIdAndDefId?branchId=BA4&processDefinitionId={id}", id);
        assertThat(auths.findValuesAsText("userId")).containsExactly("cora");
        assertThat(auths.at("/0/proxies/0/authId").asText()).isEqualTo(auths.get(0).get("id").asText());
    }
}
