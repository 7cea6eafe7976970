/*
 * Deploys BPMN process definitions to the Camunda engine and derives new deployments from existing
 * ones, carrying the definition's auth rows along when asked. Every deploying path ends in the
 * private deploy, which creates a one-resource deployment and returns the new definition id;
 * saveAuths then attaches auth rows to that id. Models that are changed (copy,
 * deployWithExpressions) are first cloned from the engine, edited in memory, serialized with
 * Bpmn.convertToString and redeployed, so the source definition stays as it was. Reads go through
 * toDeploymentData, which pairs a definition's id, key and name with its stored XML.
 */
package com.garneno.wotu.camunda.bpm.service.impl;

import com.garneno.wotu.StringUtils;
import com.garneno.wotu.camunda.bpm.entity.ProcessDefinitionAuth;
import com.garneno.wotu.camunda.bpm.service.BpmConfigurationService;
import com.garneno.wotu.camunda.bpm.service.DeploymentService;
import com.garneno.wotu.camunda.bpm.service.ProcessDefinitionAuthService;
import com.garneno.wotu.camunda.bpm.vo.DeploymentData;
import com.garneno.wotu.camunda.bpm.vo.OperationResult;
import com.garneno.wotu.camunda.bpm.vo.ProcessDefinitionExpressionInfo;
import com.garneno.wotu.camunda.bpm.vo.ProcessDefinitionInfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.camunda.bpm.engine.ProcessEngine;
import org.camunda.bpm.engine.RepositoryService;
import org.camunda.bpm.engine.repository.ProcessDefinition;
import org.camunda.bpm.model.bpmn.Bpmn;
import org.camunda.bpm.model.bpmn.BpmnModelInstance;
import org.camunda.bpm.model.bpmn.instance.ConditionExpression;
import org.camunda.bpm.model.bpmn.instance.Process;
import org.camunda.bpm.model.bpmn.instance.SequenceFlow;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

/**
 * <pre>
 * 流程定义部署服务实现类
 * </pre>
 */
@Service
@Primary
public class DeploymentServiceImpl implements DeploymentService {
    /**
     * Source of the RepositoryService behind every query, model read and deployment here.
     */
    @Autowired
    private ProcessEngine processEngine;
    @Autowired
    private ProcessDefinitionAuthService processDefinitionAuthService;
    @Autowired
    private BpmConfigurationService bpmConfigurationService;

    /**
     * The engine takes the definition key from the process id inside the XML, not from the
     * resource name built here. The auths in data are always saved against the new id, and the
     * OperationResult carries that id as its message.
     */
    @Override
    public OperationResult deploy(DeploymentData data) {
        String procDefId = deploy(data.getProcessDefinitionKey() + ".bpmn", data.getName(), data.getXml());
        saveAuths(data.getAuths(), procDefId);
        return new OperationResult(true, procDefId);
    }

    /**
     * With withConfiguration 1 the auth rows of the newest definition are added; any other value
     * leaves auths as the empty list DeploymentData starts with.
     */
    @Deprecated
    @Override
    public DeploymentData getProcessDefinitionDeploymentData(String processDefinitionKey, int withConfiguration) {
        DeploymentData data = toDeploymentData(getLatest(processDefinitionKey));
        if (withConfiguration == 1) {
            data.setAuths(processDefinitionAuthService.findProcessDefinitionAuthsByProcessDefinitionId(data.getProcessDefinitionId()));
        }
        return data;
    }

    /**
     * A blank processDefinitionId reads the newest definition of the key that the entry was issued
     * at the branch.
     */
    @Override
    public DeploymentData getProcessDefinitionDeploymentData(String processDefinitionId, String startId, String branchId) {
        if (StringUtils.isBlank(processDefinitionId)) {
            // The configuration of startId at branchId supplies the definition key; a null info
            // passes a null key on to getLatest.
            ProcessDefinitionInfo info = bpmConfigurationService.getBpmConfiguration(startId, branchId);
            return toDeploymentData(getLatest(info == null ? null : info.getProcDefKey()));
        }
        // A given id selects that exact version, whether or not it is the newest.
        return toDeploymentData(getRepositoryService().getProcessDefinition(processDefinitionId));
    }

    /**
     * The copy's process id, and so its key, is the source key followed by _ and the target branch.
     */
    @Override
    public OperationResult copy(String processDefinitionId, String targetBranchId, int withConfiguration) {
        ProcessDefinition procDef = getRepositoryService().getProcessDefinition(processDefinitionId);
        // The source definition's cached model keeps its process id because only this clone is
        // renamed.
        BpmnModelInstance model = getModelCopy(processDefinitionId);
        // Example: key leave and branch b01 give key leave_b01, deployed as resource
        // leave_b01.bpmn.
        String key = procDef.getKey() + "_" + targetBranchId;
        // The process element's id equals the definition key, so it is found by procDef.getKey();
        // renaming it is what gives the deployment a new key.
        model.<Process>getModelElementById(procDef.getKey()).setId(key);
        String newProcDefId = deploy(key + ".bpmn", procDef.getName(), Bpmn.convertToString(model));
        // Auths are read from the source definition and saved as new rows of the copy.
        if (withConfiguration == 1) {
            saveAuths(processDefinitionAuthService.findProcessDefinitionAuthsByProcessDefinitionId(processDefinitionId), newProcDefId);
        }
        return new OperationResult(true, newProcDefId);
    }

    /**
     * Parses xmlText, or the deployed model of processDefinitionId when it is blank, and
     * lists each sequence flow that has a condition.
     */
    @Override
    public List<ProcessDefinitionExpressionInfo> getProcessDefinitionExpressions(String processDefinitionId, String xmlText) {
        // Given text is read as UTF-8 bytes and parsed into a fresh model; blank text falls back
        // to the model deployed under processDefinitionId.
        BpmnModelInstance model = StringUtils.isBlank(xmlText)
                ? getRepositoryService().getBpmnModelInstance(processDefinitionId)
                : Bpmn.readModelFromStream(new ByteArrayInputStream(xmlText.getBytes(StandardCharsets.UTF_8)));
        List<ProcessDefinitionExpressionInfo> result = new ArrayList<>();
        // Every sequence flow in the model is visited, and flows without a condition are left out
        // of the result.
        for (SequenceFlow flow : model.getModelElementsByType(SequenceFlow.class)) {
            if (flow.getConditionExpression() != null) {
                ProcessDefinitionExpressionInfo info = new ProcessDefinitionExpressionInfo();
                info.setId(flow.getId());
                info.setName(flow.getName());
                // Only the condition's text is kept, not its language or type attributes.
                info.setExpression(flow.getConditionExpression().getTextContent());
                result.add(info);
            }
        }
        return result;
    }

    /**
     * Takes the newest definition of the key, sets each listed flow's condition text on a clone of
     * its model, and redeploys under the same resource and definition name. The process id is
     * untouched, so the deployment becomes the key's next version.
     */
    @Override
    public OperationResult deployWithExpressions(String processDefinitionKey, int withConfiguration, List<ProcessDefinitionExpressionInfo> processDefinitionExpressionInfos) {
        ProcessDefinition procDef = getLatest(processDefinitionKey);
        BpmnModelInstance model = getModelCopy(procDef.getId());
        for (ProcessDefinitionExpressionInfo info : processDefinitionExpressionInfos) {
            // Each info id must name a sequence flow of this model.
            SequenceFlow flow = model.getModelElementById(info.getId());
            // An unconditional flow first gets a new empty ConditionExpression element, so a
            // condition can be added to it as well as changed.
            if (flow.getConditionExpression() == null) {
                flow.setConditionExpression(model.newInstance(ConditionExpression.class));
            }
            // The text replaces the whole condition body; an empty info list redeploys the model
            // unchanged.
            flow.getConditionExpression().setTextContent(info.getExpression());
        }
        String newProcDefId = deploy(procDef.getResourceName(), procDef.getName(), Bpmn.convertToString(model));
        // Auths come from the definition that was newest before this deployment.
        if (withConfiguration == 1) {
            saveAuths(processDefinitionAuthService.findProcessDefinitionAuthsByProcessDefinitionId(procDef.getId()), newProcDefId);
        }
        return new OperationResult(true, newProcDefId);
    }

    private RepositoryService getRepositoryService() {
        return processEngine.getRepositoryService();
    }

    // The engine caches one model per definition, so a model that is to be changed is a copy of it.
    private BpmnModelInstance getModelCopy(String processDefinitionId) {
        return getRepositoryService().getBpmnModelInstance(processDefinitionId).clone();
    }

    private ProcessDefinition getLatest(String processDefinitionKey) {
        // latestVersion keeps the highest version of the key; singleResult returns null when
        // nothing matches and throws when more than one definition does.
        return getRepositoryService().createProcessDefinitionQuery().processDefinitionKey(processDefinitionKey).latestVersion().singleResult();
    }

    // Deploys the xml as one resource and returns the id of the process definition it holds.
    private String deploy(String resourceName, String name, String xml) {
        // Duplicate filtering is not enabled, so each call creates a new deployment and version
        // even for identical XML; get(0) takes the one definition this single resource yields.
        return getRepositoryService().createDeployment().name(name).addString(resourceName, xml)
                .deployWithResult().getDeployedProcessDefinitions().get(0).getId();
    }

    // Saves the auths as new rows of the definition: their ids and their proxies' ids are cleared.
    private void saveAuths(List<ProcessDefinitionAuth> auths, String processDefinitionId) {
        // The auth objects are changed in place, so the list the caller passed in now points at
        // the new definition too.
        for (ProcessDefinitionAuth auth : auths) {
            auth.setId(null);
            auth.setProcessDefinitionId(processDefinitionId);
            // Each auth's getProxies must return a list.
            auth.getProxies().forEach(proxy -> proxy.setId(null));
        }
        processDefinitionAuthService.save(auths, processDefinitionId);
    }

    /**
     * auths stays the empty list; only id, key, name and XML are filled.
     */
    private DeploymentData toDeploymentData(ProcessDefinition procDef) {
        DeploymentData data = new DeploymentData();
        data.setProcessDefinitionId(procDef.getId());
        data.setProcessDefinitionKey(procDef.getKey());
        data.setName(procDef.getName());
        // try-with-resources closes the model stream; an IOException while reading is rethrown
        // unchecked.
        try (InputStream xml = getRepositoryService().getProcessModel(procDef.getId())) {
            data.setXml(new String(xml.readAllBytes(), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return data;
    }
}
