/*
 * Keeps auditor-authorization rules that apply to one branch within a process definition. It
 * mirrors the definition-wide rule service, but scopes the lookups and the replacement by branch
 * id. save deletes the branch's old rules for the definition and then writes the given list in one
 * transaction, assigning ids where they are missing.
 */
package com.garneno.wotu.camunda.bpm.service.impl;

import com.garneno.wotu.StringUtils;
import com.garneno.wotu.camunda.bpm.entity.ProcessDefinitionBranchAuth;
import com.garneno.wotu.camunda.bpm.entity.ProcessDefinitionBranchAuthProxy;
import com.garneno.wotu.camunda.bpm.repository.ProcessDefinitionBranchAuthRepository;
import com.garneno.wotu.camunda.bpm.service.ProcessDefinitionBranchAuthService;
import com.garneno.wotu.camunda.bpm.vo.OperationResult;

import java.util.List;

import org.camunda.bpm.engine.impl.cfg.IdGenerator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Primary
public class ProcessDefinitionBranchAuthServiceImpl implements ProcessDefinitionBranchAuthService {
    @Autowired
    private ProcessDefinitionBranchAuthRepository processDefinitionBranchAuthRepository;
    @Autowired
    private IdGenerator idGenerator;

    @Override
    public ProcessDefinitionBranchAuth findByBranchIdAndProcessDefinitionIdAndActivityIdAndEnabled(String branchId, String processDefinitionId, String activityId, boolean enabled) {
        return processDefinitionBranchAuthRepository.findByBranchIdAndProcessDefinitionIdAndActivityIdAndEnabled(branchId, processDefinitionId, activityId, enabled);
    }

    @Override
    public List<ProcessDefinitionBranchAuth> findProcessDefinitionBranchAuthsByBranchIdAndProcessDefinitionId(String branchId, String processDefinitionId) {
        return processDefinitionBranchAuthRepository.findProcessDefinitionBranchAuthsByBranchIdAndProcessDefinitionId(branchId, processDefinitionId);
    }

    /**
     * Rolls back on any exception, so the delete and the insert either both happen or neither
     * does.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public OperationResult save(List<ProcessDefinitionBranchAuth> processDefinitionBranchAuthList, String processDefinitionId) {
        if (processDefinitionId != null) {
            // all entries of the list belong to the same branch
            String branchId = processDefinitionBranchAuthList.stream().findFirst().get().getBranchId();
            List<ProcessDefinitionBranchAuth> oldAuths = this.findProcessDefinitionBranchAuthsByBranchIdAndProcessDefinitionId(branchId, processDefinitionId);
            // The delete only touches rules matching both this branch and this definition, so
            // rules of other branches for the same definition are kept.
            processDefinitionBranchAuthRepository.deleteAll(oldAuths);
        }
        for (ProcessDefinitionBranchAuth auth : processDefinitionBranchAuthList) {
            if (StringUtils.isBlank(auth.getId())) {
                auth.setId(idGenerator.getNextId());
            }
            for (ProcessDefinitionBranchAuthProxy proxy : auth.getProxies()) {
                // The parent id is assigned before the proxies are visited, so each
                // newly-identified proxy is linked to a non-blank rule id.
                if (StringUtils.isBlank(proxy.getId())) {
                    proxy.setId(idGenerator.getNextId());
                    proxy.setAuthId(auth.getId());
                }
            }
        }
        processDefinitionBranchAuthRepository.saveAll(processDefinitionBranchAuthList);
        // The flush runs inside the transaction, so constraint errors surface here and undo the
        // delete above.
        processDefinitionBranchAuthRepository.flush();
        return new OperationResult(true, "保存成功");
    }
}
