/*
 * Tests the class endpoints: one describes a class by name with its methods and attributes, and
 * the other lists the annotated components in the catalog of a configured entry.
 */
package com.garneno.wotu;

import static org.assertj.core.api.Assertions.assertThat;

import com.fasterxml.jackson.databind.JsonNode;
import com.garneno.wotu.camunda.bpm.vo.OperationResult;

import org.junit.jupiter.api.Test;

class ClassRestTest extends RestTestBase {

    @Test
    void describesOneClassOrAnUnknownName() {
        JsonNode meta = get("/class/className?name={name}", OperationResult.class.getName());
        assertThat(meta.get("simpleName").asText()).isEqualTo("OperationResult");
        assertThat(meta.get("methods").findValuesAsText("name")).contains("getSuccess", "setMessage");
        assertThat(meta.get("attributes").findValuesAsText("name")).containsExactly("success", "message");
        // An unknown name is not an error; the reply echoes it with an empty method list.
        JsonNode unknown = get("/class/className?name=no.such.Type");
        assertThat(unknown.get("className").asText()).isEqualTo("no.such.Type");
        assertThat(unknown.get("methods")).isEmpty();
    }

    @Test
    void listsTheComponentsOfAnEntry() {
        // The plugin id PK1 matches the catalog declared on SumComponent, so that component is the
        // one listed.
        configure("K1", "PK1", "keyK1", "BK1");
        JsonNode components = get("/class/startId?id=K1");
        assertThat(components.findValuesAsText("beanName")).containsExactly("sumComponent");
        assertThat(components.get(0).get("author").asText()).isEqualTo("测试");
        JsonNode sum = components.at("/0/methods/0");
        assertThat(sum.get("description").asText()).isEqualTo("相加");
        assertThat(sum.at("/parameterTypes/0/typeArguments/0/simpleName").asText()).isEqualTo("Integer");
        // An unknown entry id gives an empty list.
        assertThat(get("/class/startId?id=none")).isEmpty();
    }
}
