/*
 * Replaces the auditor-authorization rules of one process definition, each rule holding a list of
 * proxies, and answers queries about them. Single lookups go through the JPA repository. Auditor
 * views are read through ProcessDefinitionAuthMapper. save deletes the old rule set and then
 * writes the new one in a single transaction, giving new ids to rules and proxies that lack them.
 */
package com.garneno.wotu.camunda.bpm.service.impl;

import com.garneno.wotu.StringUtils;
import com.garneno.wotu.camunda.bpm.entity.ProcessDefinitionAuth;
import com.garneno.wotu.camunda.bpm.entity.ProcessDefinitionAuthProxy;
import com.garneno.wotu.camunda.bpm.mapper.ProcessDefinitionAuthMapper;
import com.garneno.wotu.camunda.bpm.repository.ProcessDefinitionAuthRepository;
import com.garneno.wotu.camunda.bpm.service.ProcessDefinitionAuthService;
import com.garneno.wotu.camunda.bpm.vo.OperationResult;
import com.garneno.wotu.camunda.bpm.vo.ProcessDefinitionInfoOfAuditor;
import com.garneno.wotu.camunda.bpm.vo.TodoInfoOfAuditor;

import java.util.List;

import org.camunda.bpm.engine.impl.cfg.IdGenerator;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Primary
public class ProcessDefinitionAuthServiceImpl implements ProcessDefinitionAuthService {
    @Autowired
    private ProcessDefinitionAuthRepository processDefinitionAuthRepository;
    @Autowired
    private ProcessDefinitionAuthMapper processDefinitionAuthMapper;
    @Autowired
    private IdGenerator idGenerator;

    /**
     * Finds a single rule by definition, activity and enabled flag. No uniqueness check is made
     * here, so the repository's own behaviour decides what happens when several rules match.
     */
    @Override
    public ProcessDefinitionAuth findByProcessDefinitionIdAndActivityIdAndEnabled(String processDefinitionId, String activityId, boolean enabled) {
        return processDefinitionAuthRepository.findByProcessDefinitionIdAndActivityIdAndEnabled(processDefinitionId, activityId, enabled);
    }

    @Override
    public List<ProcessDefinitionAuth> findProcessDefinitionAuthsByProcessDefinitionId(String processDefinitionId) {
        return processDefinitionAuthRepository.findProcessDefinitionAuthsByProcessDefinitionId(processDefinitionId);
    }

    /**
     * Any exception, checked or not, rolls back both the delete and the save. This stops a failure
     * from leaving the definition with no rules at all.
     */
    @Transactional(rollbackFor = Exception.class)
    @Override
    public OperationResult save(List<ProcessDefinitionAuth> processDefinitionAuthList, String processDefinitionId) {
        // A null id skips the delete, so the list is then added on top of the existing rules and
        // nothing is replaced.
        if (processDefinitionId != null) {
            List<ProcessDefinitionAuth> oldAuths = this.findProcessDefinitionAuthsByProcessDefinitionId(processDefinitionId);
            processDefinitionAuthRepository.deleteAll(oldAuths);
        }
        for (ProcessDefinitionAuth auth : processDefinitionAuthList) {
            // Rule ids come from the Camunda IdGenerator and are only assigned when blank. The
            // proxies are handled after this, so auth.getId() is already set when they are linked.
            if (StringUtils.isBlank(auth.getId())) {
                auth.setId(idGenerator.getNextId());
            }
            for (ProcessDefinitionAuthProxy proxy : auth.getProxies()) {
                // Only proxies that get a new id here also get their authId set. A proxy that
                // arrives with an id keeps whatever authId it already has.
                if (StringUtils.isBlank(proxy.getId())) {
                    proxy.setId(idGenerator.getNextId());
                    proxy.setAuthId(auth.getId());
                }
            }
        }
        processDefinitionAuthRepository.saveAll(processDefinitionAuthList);
        // Flushing inside the transaction sends the deletes and inserts to the database before
        // returning, so write errors show up here and trigger the rollback.
        processDefinitionAuthRepository.flush();
        return new OperationResult(true, "保存成功");
    }

    @Override
    public List<ProcessDefinitionInfoOfAuditor> getProcessDefinitonInfosOfAuditor(String userId) {
        return processDefinitionAuthMapper.getProcessDefinitonInfosOfAuditor(userId);
    }

    @Override
    public List<TodoInfoOfAuditor> getTodoInfosOfAuditor(String userId) {
        return processDefinitionAuthMapper.getTodoInfosOfAuditor(userId);
    }
}
