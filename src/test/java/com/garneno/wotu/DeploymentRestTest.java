/*
 * Tests the deployment endpoints end to end: deploying the test process with auths, reading
 * deployment data by definition id, by entry and branch and by key, listing and rewriting a
 * definition's expressions, redeploying every key, copying definitions to a branch, and listing
 * the user tasks open to auths. The last test checks that Camunda's own REST API is served under
 * the same root. Definition ids take the form key:version:suffix, which several assertions check
 * by prefix.
 */
package com.garneno.wotu;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class DeploymentRestTest extends RestTestBase {

    @Test
    void deploysWithAuths() throws Exception {
        String id = deploy("keyD1", auth("approve", "carol", "dave"));
        // First deployment of a new key, so the version part is 1.
        assertThat(id).startsWith("keyD1:1:");
        JsonNode auth = get("/process-definition-auth/getAuthsByDefId?processDefinitionId={id}", id).get(0);
        assertThat(auth.get("userId").asText()).isEqualTo("carol");
        assertThat(auth.at("/proxies/0/authId").asText()).isEqualTo(auth.get("id").asText());
    }

    @Test
    void readsDeploymentDataInEachForm() throws Exception {
        String id = deploy("keyD2", auth("apply", "alice", "bob"));
        configure("D2", "PD2", "keyD2", "BD2");
        JsonNode byId = get("/deployment/getProcessDefinitionDeploymentDataCfg?processDefinitionId={id}", id);
        assertThat(byId.get("xml").asText()).isEqualTo(xml("keyD2"));
        JsonNode byEntry = get("/deployment/getProcessDefinitionDeploymentDataCfg?startId=D2&branchId=BD2");
        assertThat(byEntry.get("processDefinitionId").asText()).isEqualTo(id);
        // Here processDefinitionId carries a key rather than an id, and withConfiguration=1 adds
        // the auths to the reply.
        JsonNode byKey = get("/deployment/getProcessDefinitionDeploymentData?processDefinitionId=keyD2&withConfiguration=1");
        assertThat(byKey.get("name").asText()).isEqualTo("请假");
        assertThat(byKey.get("auths").findValuesAsText("userId")).containsExactly("alice");
    }

    @Test
    void listsExpressionsOfADefinitionOrOfXml() throws Exception {
        String id = deploy("keyD3");
        JsonNode expected = new ObjectMapper().valueToTree(
                List.of(Map.of("id", "toApprove", "name", "天数", "expression", "${true}")));
        // The branchId parameter receives the definition id; it and the raw XML yield the same
        // expression list.
        assertThat(get("/deployment/getProcessDefinitionExpressions?branchId={id}", id)).isEqualTo(expected);
        assertThat(get("/deployment/getProcessDefinitionExpressions?expression={xml}", xml("keyD3"))).isEqualTo(expected);
    }

    @Test
    void redeploysWithExpressionsAndAuths() throws Exception {
        String oldId = deploy("keyD4", auth("approve", "carol", "dave"));
        // Redeploys the key with a new expression for toApprove; the old version keeps its
        // expression, and the auths carry over to version 2.
        JsonNode result = post("/deployment/deployWithExpressions?processDefinitionKey=keyD4&withConfiguration=1",
                List.of(Map.of("id", "toApprove", "expression", "${days > 3}")));
        String id = result.get("message").asText();
        assertThat(id).startsWith("keyD4:2:");
        assertThat(get("/deployment/getProcessDefinitionExpressions?branchId={id}", id).findValuesAsText("expression"))
                .containsExactly("${days > 3}");
        assertThat(get("/deployment/getProcessDefinitionExpressions?branchId={id}", oldId).findValuesAsText("expression"))
                .containsExactly("${true}");
        assertThat(get("/process-definition-auth/getAuthsByDefId?processDefinitionId={id}", id).findValuesAsText("userId"))
                .containsExactly("carol");
    }

    @Test
    void redeploysEveryKeyOnce() throws Exception {
        deploy("keyD5");
        assertThat(get("/process-definition-extend/getAllProcessDefinitionKeys").toString()).contains("\"keyD5\"");
        // An empty message is the expected reply; afterwards the key has version 2, listed before
        // version 1.
        assertThat(get("/deployment/deployOnceToInitExpressions").get("message").asText()).isEmpty();
        assertThat(get("/process-definition/getVersions?key=keyD5").findValuesAsText("version")).containsExactly("2", "1");
    }

    @Test
    void copiesToABranchAndReportsABadId() throws Exception {
        String id = deploy("keyD6", auth("apply", "alice", "bob"));
        // The unknown id fails on its own while the valid one is copied under the key suffixed
        // with the target branch, its auths included because withConfiguration=1.
        String message = post("/deployment/copy?targetBranchId=B6&withConfiguration=1", List.of("nope", id)).get("message").asText();
        assertThat(message).contains("[流程复制失败]-[源流程:nope]").contains("[流程复制成功]-[源流程:" + id + "]-[目标流程:keyD6_B6:1:");
        String copyId = get("/process-definition/getVersions?key=keyD6_B6").get(0).get("id").asText();
        for (String defId : List.of(copyId, id)) {
            assertThat(get("/process-definition-auth/getAuthsByDefId?processDefinitionId={id}", defId).findValuesAsText("userId"))
                    .containsExactly("alice");
        }
        // Copying leaves the source key at version 1, so this redeploy makes version 2; an empty
        // expression list is accepted.
        assertThat(post("/deployment/deployWithExpressions?processDefinitionKey=keyD6", List.of()).get("message").asText()).startsWith("keyD6:2:");
    }

    @Test
    void listsUserTasksOpenToAuthInEachMode() throws Exception {
        String id = deploy("keyD7");
        String path = "/process-definition/getUserTaskIdsOfProcDef?processDefinitionId={id}";
        // The isBranch flag keeps only the approval task and centralized only the apply task; with
        // neither flag both are listed, in any order.
        assertThat(get(path + "&isBranch=1", id).findValuesAsText("id")).containsExactly("approve");
        assertThat(get(path + "&centralized=1", id).findValuesAsText("id")).containsExactly("apply");
        assertThat(get(path, id).findValuesAsText("id")).containsExactlyInAnyOrder("apply", "approve");
    }

    @Test
    void startsThroughCamundasOwnRestApi() throws Exception {
        // Camunda's REST API answers under the same root, with one engine named default.
        assertThat(get("/engine").findValuesAsText("name")).containsExactly("default");
        String id = deploy("keyD8");
        assertThat(tasks(start("keyD8")).findValuesAsText("taskDefinitionKey")).containsExactly("apply");
        assertThat(get("/engine/default/process-instance?processDefinitionId={id}", id)).hasSize(1);
    }
}
