/*
 * Describes one conditional sequence flow: getProcessDefinitionExpressions fills id, name and
 * condition text, and deployWithExpressions finds the flow by id and writes the expression back,
 * without using name.
 */
package com.garneno.wotu.camunda.bpm.vo;

import java.io.Serializable;

/**
 * id 为连线的Id
 */
public class ProcessDefinitionExpressionInfo implements Serializable {
    private String id;
    private String name;
    private String expression;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }
}
