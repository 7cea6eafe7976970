/*
 * Keeps records of process starts that are still pending, stored through PendingRepository, and
 * can retry them. The save and lookup methods pass straight through to the repository. start hands
 * each pending record's primary key to BpmService and gathers the outcome of every attempt into
 * one text message.
 */
package com.garneno.wotu.camunda.bpm.service.impl;

import com.garneno.wotu.camunda.bpm.entity.PendingEntity;
import com.garneno.wotu.camunda.bpm.repository.PendingRepository;
import com.garneno.wotu.camunda.bpm.service.BpmService;
import com.garneno.wotu.camunda.bpm.service.PendingService;
import com.garneno.wotu.camunda.bpm.vo.OperationResult;
import com.garneno.wotu.camunda.bpm.vo.event.StartProcessInstance;

import java.util.Date;
import java.util.List;

import org.camunda.bpm.engine.runtime.ProcessInstance;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

@Service
@Primary
public class PendingServiceImpl implements PendingService {
    @Autowired
    private PendingRepository pendingRepository;
    @Autowired
    private BpmService bpmService;

    @Override
    public PendingEntity save(PendingEntity pendingEntity) {
        return pendingRepository.saveAndFlush(pendingEntity);
    }

    @Override
    public PendingEntity getPending(Long pk) {
        // Returns null rather than an empty Optional when no record has this key.
        return pendingRepository.findById(pk).orElse(null);
    }

    @Override
    public List<PendingEntity> getPendings(Date startTime, Date endTime) {
        // Orders newest first by create time, so callers get the most recent pending records at
        // the top.
        return pendingRepository.findByCreateTimeBetweenOrderByCreateTimeDesc(startTime, endTime);
    }

    @Override
    public List<PendingEntity> getPendings(String branchId) {
        return pendingRepository.findByBranchId(branchId);
    }

    @Override
    public OperationResult start(List<PendingEntity> pendings) {

        // An empty list returns success straight away with a fixed "nothing to compensate" message
        // and calls nothing.
        if (pendings.isEmpty()) {
            return new OperationResult(true, "没有数据可补偿");
        }
        OperationResult result = new OperationResult(true, "");
        for (PendingEntity pending : pendings) {
            // Each entry is tried on its own, so one failing start does not stop the rest of the
            // loop. The success flag stays true either way, and the outcome of each entry is
            // recorded only in the message.
            try {
                ProcessInstance procInst = bpmService.start(new StartProcessInstance(pending.getPk()));
                result.setMessage(result.getMessage() + "\r\n" + "流程启动成功:ProcInstId-" + procInst.getId());
            } catch (Exception e) {
                // The exception text is appended with no line break before it. For example, if pk
                // 7 fails with "boom", the message gains "boom\r\n流程启动失败:PendingPk-7".
                result.setMessage(result.getMessage() + e.getMessage() + "\r\n" + "流程启动失败:PendingPk-" + pending.getPk());
            }
        }

        return result;
    }
}
