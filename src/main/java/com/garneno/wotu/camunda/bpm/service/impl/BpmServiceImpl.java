/*
 * Starts and resets Camunda process instances. start reads a pending row by its key, resolves the
 * process definition key configured for the row's entry and branch through
 * BpmConfigurationService, and starts the latest deployed version of that key. reset builds one
 * instance modification that re-enters the definition's initial activity and cancels what was
 * running, then records the given reason on it.
 */
package com.garneno.wotu.camunda.bpm.service.impl;

import com.garneno.wotu.camunda.bpm.entity.PendingEntity;
import com.garneno.wotu.camunda.bpm.repository.PendingRepository;
import com.garneno.wotu.camunda.bpm.service.BpmConfigurationService;
import com.garneno.wotu.camunda.bpm.service.BpmService;
import com.garneno.wotu.camunda.bpm.vo.ProcessDefinitionInfo;
import com.garneno.wotu.camunda.bpm.vo.event.ResetProcessInstance;
import com.garneno.wotu.camunda.bpm.vo.event.StartProcessInstance;

import java.text.MessageFormat;

import org.camunda.bpm.engine.ProcessEngine;
import org.camunda.bpm.engine.RuntimeService;
import org.camunda.bpm.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.camunda.bpm.engine.runtime.ActivityInstance;
import org.camunda.bpm.engine.runtime.ProcessInstance;
import org.camunda.bpm.engine.runtime.ProcessInstanceModificationBuilder;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

@Service
@Primary
public class BpmServiceImpl implements BpmService {
    @Autowired
    private ProcessEngine processEngine;
    @Autowired
    private PendingRepository pendingRepository;
    @Autowired
    private BpmConfigurationService bpmConfigurationService;

    /**
     * Starts the process that the pending's entry was issued at its branch, by key, with the
     * pending's business key.
     */
    @Override
    public ProcessInstance start(StartProcessInstance event) {
        // A missing pending row fails with IllegalArgumentException before the engine is touched.
        PendingEntity pending = pendingRepository.findById(event.getPk())
                .orElseThrow(() -> new IllegalArgumentException("待启动流程不存在:PendingPk-" + event.getPk()));
        ProcessDefinitionInfo info = bpmConfigurationService.getBpmConfiguration(pending.getStartId(), pending.getBranchId());
        // An entry with no assignment at the row's branch is rejected the same way, so no instance
        // is started.
        if (info == null) {
            throw new IllegalArgumentException(MessageFormat.format("流程配置不存在:StartId-{0},BranchId-{1}", pending.getStartId(), pending.getBranchId()));
        }
        return processEngine.getRuntimeService().startProcessInstanceByKey(info.getProcDefKey(), pending.getBusinessKey());
    }

    /**
     * One modification starts the instance again before its definition's initial activity and
     * cancels every activity instance that was active before it.
     */
    @Override
    public void reset(ResetProcessInstance event) {
        RuntimeService runtimeService = processEngine.getRuntimeService();
        // The instance must still be running: singleResult returns null for an id that has no
        // runtime instance.
        ProcessInstance instance = runtimeService.createProcessInstanceQuery().processInstanceId(event.getProcessInstanceId()).singleResult();
        // The cast to the engine's implementation class gives access to getInitial, the activity
        // the definition begins at.
        ProcessDefinitionEntity procDef = (ProcessDefinitionEntity) processEngine.getRepositoryService().getProcessDefinition(instance.getProcessDefinitionId());
        ProcessInstanceModificationBuilder modification = runtimeService
                .createProcessInstanceModification(instance.getId())
                .startBeforeActivity(procDef.getInitial().getId());
        // Only the direct children of the activity tree are cancelled, and cancelling one also
        // ends everything nested under it; an instance waiting in two parallel tasks therefore
        // gets two cancel instructions.
        for (ActivityInstance child : runtimeService.getActivityInstance(instance.getId()).getChildActivityInstances()) {
            modification.cancelActivityInstance(child.getId());
        }
        // Instructions run in the order they were added, so the new start happens before the old
        // activities are cancelled and the instance is never left without an active activity.
        modification.setAnnotation(event.getReason()).execute();
    }
}
