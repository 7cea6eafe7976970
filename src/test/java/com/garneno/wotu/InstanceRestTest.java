/*
 * Tests pending records and the work-flow maintenance endpoints by driving real process instances
 * through Camunda's REST API. Pendings are saved and then looked up by pk, time window and branch,
 * and started in bulk with a report per item. Instances are reset, recalculated and deleted, and
 * auths and proxies are moved between users. Each check reads state back over HTTP instead of
 * relying on the reply alone.
 */
package com.garneno.wotu;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

import org.junit.jupiter.api.Test;

class InstanceRestTest extends RestTestBase {

    /**
     * The businessKey is built from the entry id, so a started instance can later be found by it.
     */
    private JsonNode savePending(String startId, String branchId, String createTime) {
        return post("/pending/save", Map.of("startId", startId, "branchId", branchId, "businessKey", "bk-" + startId, "createTime", createTime));
    }

    @Test
    void recordsAndLooksUpPendings() {
        long pk = savePending("P1", "BP1", "2001-01-01T00:00:00.000+0000").get("pk").asLong();
        savePending("P2", "BP1", "2001-02-01T00:00:00.000+0000");
        assertThat(get("/pending/getPending?pk={pk}", pk).get("startId").asText()).isEqualTo("P1");
        // The millisecond window contains only the first pending's createTime.
        assertThat(get("/pending/getPendingsByTime?startTime=978220800000&endTime=978307200000").findValuesAsText("startId"))
                .containsExactly("P1");
        // Both pendings of the branch come back, the earlier one first.
        assertThat(get("/pending/getPendingsByBranchId?branchId=BP1").findValuesAsText("startId")).containsExactly("P1", "P2");
    }

    @Test
    void startsPendingsAndReportsThoseThatCannotStart() throws Exception {
        deploy("keyP3");
        configure("P3", "PP3", "keyP3", "BP3");
        JsonNode ok = savePending("P3", "BP3", "2026-01-01T00:00:00.000+0000");
        // Entry P4 has no configuration, so this pending cannot start.
        JsonNode unissued = savePending("P4", "BP3", "2026-01-01T00:00:00.000+0000");
        // The list mixes an unconfigured pending, an unknown pk and a valid one; each gets its own
        // part of the message, and the failures do not stop the valid start.
        String message = post("/pending/start", List.of(unissued, Map.of("pk", -1), ok)).get("message").asText();
        JsonNode instance = get("/engine/default/process-instance?businessKey=bk-P3").get(0);
        assertThat(message).contains("流程启动失败:PendingPk-" + unissued.get("pk").asText())
                .contains("流程启动失败:PendingPk--1")
                .contains("流程启动成功:ProcInstId-" + instance.get("id").asText());
    }

    @Test
    void resetsOneInstanceOrAllOfADefinition() throws Exception {
        String id = deploy("keyW1");
        String procInstId = start("keyW1");
        // Completing the first task moves the instance on, so the reset has something to undo.
        post("/engine/default/task/{id}/complete", Map.of(), tasks(procInstId).get(0).get("id").asText());
        assertThat(tasks(procInstId).findValuesAsText("taskDefinitionKey")).containsExactly("approve");
        assertThat(post("/work-flow/resetByProcInstId?procInstId={id}", null, procInstId).get("success").asBoolean()).isTrue();
        assertThat(tasks(procInstId).findValuesAsText("taskDefinitionKey")).containsExactly("apply");
        start("keyW1");
        // With two instances now on the definition, the definition-wide reset reports two
        // successes and no failures.
        assertThat(post("/work-flow/resetByProcDefId?procDefId={id}", null, id).get("message").asText()).contains("成功[2]失败[0]");
    }

    // The call must restart the instance's task: its message names the old task, which is replaced.
    private void assertRecalculated(String procInstId, Supplier<JsonNode> call) {
        // Read before the call so it can be matched in the message and compared afterwards; the
        // message must also end with an empty failure list.
        String taskId = tasks(procInstId).get(0).get("id").asText();
        assertThat(call.get().get("message").asText()).contains("实例[" + procInstId + "]的任务[" + taskId + "]成功").endsWith("失败:");
        assertThat(tasks(procInstId).get(0).get("id").asText()).isNotEqualTo(taskId);
    }

    @Test
    void recalculatesAssigneesInEachForm() throws Exception {
        String id = deploy("keyW2");
        String procInstId = start("keyW2");
        String other = start("keyW2");
        assertRecalculated(procInstId, () -> post("/work-flow/recalculateByProcInstId?procInstId={id}", null, procInstId));
        // The list holds both instances, and the check runs on the second, whose task the
        // single-id call left unchanged.
        assertRecalculated(other, () -> post("/work-flow/recalculateByProcInstIds", List.of(procInstId, other)));
        assertRecalculated(procInstId, () -> post("/work-flow/recalculateByProcDefId?procDefId={id}", null, id));
        assertRecalculated(procInstId, () -> post("/work-flow/recalculateByProcDefIds?originalUserId=alice", List.of(id)));
    }

    @Test
    void deletesOneOrSeveralInstances() throws Exception {
        String id = deploy("keyW3");
        String first = start("keyW3");
        List<String> rest = List.of(start("keyW3"), start("keyW3"));
        // Deleting one of three leaves two; the list form then removes the rest.
        assertThat(post("/work-flow/deleteByProcInstId?procInstId={id}", null, first).get("message").asText()).isEqualTo("流程实例删除成功");
        assertThat(get("/engine/default/process-instance?processDefinitionId={id}", id)).hasSize(2);
        assertThat(post("/work-flow/deleteByProcInstIds", rest).get("success").asBoolean()).isTrue();
        assertThat(get("/engine/default/process-instance?processDefinitionId={id}", id)).isEmpty();
    }

    @Test
    void handsAuthsAndProxiesToAnotherUser() throws Exception {
        String first = deploy("keyW4", auth("apply", "uma", "vic"));
        String second = deploy("keyW5", auth("apply", "uma", "vic"));
        // Only the listed definition's auth moves to the new user; the same user's auth on the
        // other definition stays.
        post("/work-flow/modifyAuthProxyOfProcDefs?originalUserId=uma&newUserId=wes&newUserName=Wes", List.of(first));
        assertThat(get("/process-definition-auth/getAuthsByDefId?processDefinitionId={id}", first).findValuesAsText("userId")).containsExactly("wes");
        assertThat(get("/process-definition-auth/getAuthsByDefId?processDefinitionId={id}", second).findValuesAsText("userId")).containsExactly("uma");
        // Without a definition list the change reaches both definitions: no auth belonged to the
        // old user, but both proxy rows did.
        String message = post("/work-flow/modifyAuthProxy?originalUserId=vic&newUserId=xia&newUserName=Xia", null).get("message").asText();
        assertThat(message).isEqualTo("修改授权人成功！影响行数：0修改委托人成功！影响行数：2");
        assertThat(get("/process-definition-auth/getAuthsByDefId?processDefinitionId={id}", second).findValuesAsText("proxyUserName")).containsExactly("Xia");
        // a name too long for its column fails the step, which is reported and rolled back
        message = post("/work-flow/modifyAuthProxy?originalUserId=wes&newUserId=yan&newUserName={name}", null, "y".repeat(300)).get("message").asText();
        assertThat(message).startsWith("修改授权人失败！").endsWith("修改委托人成功！影响行数：0");
        // The failed auth step left the earlier user in place.
        assertThat(get("/process-definition-auth/getAuthsByDefId?processDefinitionId={id}", first).findValuesAsText("userId")).containsExactly("wes");
    }
}
