/*
 * Engine plugin that adds a BPMN parse listener before the engine initialises. For each user task,
 * the listener copies the value of the Camunda extension property named BranchAuthorization onto
 * the parsed activity as a property of the same name, so it can be read from the deployed model at
 * runtime. Tasks without that property get nothing set.
 */
package com.garneno.wotu.camunda.bpm.plugin;

import java.util.ArrayList;

import org.camunda.bpm.engine.impl.bpmn.parser.AbstractBpmnParseListener;
import org.camunda.bpm.engine.impl.bpmn.parser.BpmnParse;
import org.camunda.bpm.engine.impl.cfg.AbstractProcessEnginePlugin;
import org.camunda.bpm.engine.impl.cfg.ProcessEngineConfigurationImpl;
import org.camunda.bpm.engine.impl.pvm.process.ActivityImpl;
import org.camunda.bpm.engine.impl.pvm.process.ScopeImpl;
import org.camunda.bpm.engine.impl.util.xml.Element;
import org.springframework.stereotype.Component;

/**
 * <pre>
 * 将用户任务的扩展属性 BranchAuthorization 写入节点属性,供分支授权判断
 * </pre>
 */
@Component
public class BranchAuthorizationPlugin extends AbstractProcessEnginePlugin {
    public static final String BRANCH_AUTHORIZATION = "BranchAuthorization";

    @Override
    public void preInit(ProcessEngineConfigurationImpl configuration) {
        // The list may still be unset at preInit, so it is created first; adding to an existing
        // list keeps listeners registered elsewhere.
        if (configuration.getCustomPreBPMNParseListeners() == null) {
            configuration.setCustomPreBPMNParseListeners(new ArrayList<>());
        }
        // Custom pre-parse listeners run before the engine's own parse handling of each element.
        configuration.getCustomPreBPMNParseListeners().add(new AbstractBpmnParseListener() {
            @Override
            public void parseUserTask(Element userTaskElement, ScopeImpl scope, ActivityImpl activity) {
                Element extensionElements = userTaskElement.element("extensionElements");
                Element properties = extensionElements == null ? null : extensionElements.elementNS(BpmnParse.CAMUNDA_BPMN_EXTENSIONS_NS, "properties");
                // Tasks with no extensionElements or no camunda:properties block are skipped.
                if (properties == null) {
                    return;
                }
                // Every matching property is applied in turn, so if the name appears twice the
                // later value overwrites the earlier one.
                for (Element property : properties.elementsNS(BpmnParse.CAMUNDA_BPMN_EXTENSIONS_NS, "property")) {
                    if (BRANCH_AUTHORIZATION.equals(property.attribute("name"))) {
                        activity.setProperty(BRANCH_AUTHORIZATION, property.attribute("value"));
                    }
                }
            }
        });
    }
}
