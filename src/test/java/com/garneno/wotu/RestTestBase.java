package com.garneno.wotu;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.web.client.TestRestTemplate;
import org.springframework.core.io.ClassPathResource;

/**
 * Calls the started program over HTTP as a user does; every test class shares its one context.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
public abstract class RestTestBase {
    /**
     * Shared by all test classes, so keys, entry ids and branch ids must differ between tests.
     */
    @Autowired
    protected TestRestTemplate rest;

    protected JsonNode get(String path, Object... vars) {
        // Every program path sits under /engine-rest; vars fill the {placeholders} in order and
        // are URL-encoded, so raw XML can be passed.
        return rest.getForObject("/engine-rest" + path, JsonNode.class, vars);
    }

    protected JsonNode post(String path, Object body, Object... vars) {
        // A null body sends an empty POST, for endpoints that read only query parameters.
        return rest.postForObject("/engine-rest" + path, body, JsonNode.class, vars);
    }

    // The test process with its process id, and so its key, changed to the given key.
    protected String xml(String key) throws IOException {
        String xml = new String(new ClassPathResource("leave.bpmn").getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        // Only the exact id="leave" attribute is replaced; other text stays as it is.
        return xml.replace("id=\"leave\"", "id=\"" + key + "\"");
    }

    // Deploys the test process under the key with the given auths; returns the new definition id.
    protected String deploy(String key, Object... auths) throws IOException {
        // The new definition id comes back in the message field.
        return post("/deployment/deploy", Map.of("processDefinitionKey", key, "name", "请假", "xml", xml(key), "auths", List.of(auths)))
                .get("message").asText();
    }

    protected static Map<String, Object> auth(String activityId, String userId, String proxyUserId) {
        // Mutable so tests can add processDefinitionId or branchId before saving.
        return new HashMap<>(Map.of("activityId", activityId, "userId", userId, "userName", userId, "enabled", true,
                "proxies", List.of(Map.of("proxyUserId", proxyUserId, "proxyUserName", proxyUserId))));
    }

    protected String start(String key) {
        // Uses the engine's own start endpoint; the id returned is the process instance id.
        return post("/engine/default/process-definition/key/{key}/start", Map.of(), key).get("id").asText();
    }

    protected JsonNode tasks(String procInstId) {
        return get("/engine/default/task?processInstanceId={id}", procInstId);
    }

    // Saves an entry whose relation names the key, and issues it to the branch.
    protected void configure(String startId, String pluginId, String key, String branchId) {
        // Save and then issue; calling this twice for the same entry and branch is allowed.
        post("/configuration/save", Map.of(
                "bpmConfigurationEntity", Map.of("startId", startId, "startName", "入口" + startId, "pluginId", pluginId, "sourceType", 1, "ifMoa", 0),
                "bpmConfigurationRelationEntity", Map.of("startId", startId, "procDefKey", key),
                "bpmConfigurationBranchEntityList", List.of(Map.of("startId", startId, "branchId", branchId))));
        post("/configuration/issue", Map.of("branchIds", List.of(branchId),
                "procDefKeyAndStartIds", List.of(Map.of("startId", startId, "procDefKey", key))));
    }
}
