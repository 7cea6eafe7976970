/*
 * Implements the process configuration service on top of four Spring Data repositories and one
 * mapper. List and lookup queries go straight to the mapper. The full configuration for a startId
 * is assembled from three repository lookups that all use that startId, and save writes those same
 * parts back in one transaction. issue assigns each pair of procDefKey and startId to each branch,
 * skips pairs already recorded, and gathers per-assignment failures into a single message instead
 * of stopping.
 */
package com.garneno.wotu.camunda.bpm.service.impl;

import com.garneno.wotu.camunda.bpm.entity.BpmConfigurationProcDefBranchEntity;
import com.garneno.wotu.camunda.bpm.mapper.BpmConfigurationMapper;
import com.garneno.wotu.camunda.bpm.repository.BpmConfigurationBranchEntityRepository;
import com.garneno.wotu.camunda.bpm.repository.BpmConfigurationEntityRepository;
import com.garneno.wotu.camunda.bpm.repository.BpmConfigurationProcDefBranchEntityRepository;
import com.garneno.wotu.camunda.bpm.repository.BpmConfigurationRelationEntityRepository;
import com.garneno.wotu.camunda.bpm.service.BpmConfigurationService;
import com.garneno.wotu.camunda.bpm.vo.BpmConfigurationInfo;
import com.garneno.wotu.camunda.bpm.vo.BpmIssueInfo;
import com.garneno.wotu.camunda.bpm.vo.OperationResult;
import com.garneno.wotu.camunda.bpm.vo.ProcessDefinitionInfo;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;
import org.springframework.data.domain.Example;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * <pre>
 * 流程配置服务实现类
 * </pre>
 */
@Service
@Primary
public class BpmConfigurationServiceImpl implements BpmConfigurationService {
    @Autowired
    private BpmConfigurationEntityRepository bpmConfigurationEntityRepository;

    @Autowired
    private BpmConfigurationRelationEntityRepository bpmConfigurationRelationEntityRepository;

    @Autowired
    private BpmConfigurationBranchEntityRepository bpmConfigurationBranchEntityRepository;

    /**
     * Holds the rows recording which branch was given which procDefKey and startId pair; issue and
     * issueOne read and write only this repository.
     */
    @Autowired
    private BpmConfigurationProcDefBranchEntityRepository bpmConfigurationProcDefBranchEntityRepository;
    
    /**
     * Serves every query in this class that returns ProcessDefinitionInfo rows, including the
     * branch-scoped and plugin-filtered lists.
     */
    @Autowired
    private BpmConfigurationMapper bpmConfigurationMapper;

    @Override
    public List<ProcessDefinitionInfo> getBpmConfigurations() {
        return bpmConfigurationMapper.getBpmConfigurations();
    }
    
    @Override
    public ProcessDefinitionInfo getBpmConfiguration(String startId, String branchId) {
    	return bpmConfigurationMapper.getBpmConfiguration(startId, branchId);
	}

    @Override
    public BpmConfigurationInfo getBpmConfiguration(String startId) {
        // The three parts are fetched separately by the same startId and set as returned, with no
        // check that any of them exists.
        BpmConfigurationInfo bpmConfigurationInfo = new BpmConfigurationInfo();
        bpmConfigurationInfo.setBpmConfigurationEntity(
                bpmConfigurationEntityRepository.findBpmConfigurationEntityByStartId(startId));
        bpmConfigurationInfo.setBpmConfigurationRelationEntity(
                bpmConfigurationRelationEntityRepository.findBpmConfigurationRelationEntityByStartId(startId));
        bpmConfigurationInfo.setBpmConfigurationBranchEntityList(
                bpmConfigurationBranchEntityRepository.findBpmConfigurationBranchEntitiesByStartId(startId));

        return bpmConfigurationInfo;
    }

    /**
     * 保存流程配置
     * @param bpmConfigurationInfo 流程配置数据
     * @return 操作结果
     */
    @Override
    @Transactional(rollbackFor = Exception.class)
    public OperationResult save(BpmConfigurationInfo bpmConfigurationInfo) {
        // Main entity first, then relation, then branch rows; with rollbackFor Exception, a
        // failure at any later step, even a checked exception, rolls back writes already flushed.
        bpmConfigurationEntityRepository.saveAndFlush(bpmConfigurationInfo.getBpmConfigurationEntity());
        bpmConfigurationRelationEntityRepository.saveAndFlush(bpmConfigurationInfo.getBpmConfigurationRelationEntity());
        // A null or empty list skips the call, so saveAll and deleteAll only run with rows to
        // handle; saves happen before deletes.
        if(bpmConfigurationInfo.getBpmConfigurationBranchEntityList()!=null && !bpmConfigurationInfo.getBpmConfigurationBranchEntityList().isEmpty()){
            bpmConfigurationBranchEntityRepository.saveAll(bpmConfigurationInfo.getBpmConfigurationBranchEntityList());
        }
        if(bpmConfigurationInfo.getBpmConfigurationBranchEntityListToDelete()!=null && !bpmConfigurationInfo.getBpmConfigurationBranchEntityListToDelete().isEmpty()){
            bpmConfigurationBranchEntityRepository.deleteAll(bpmConfigurationInfo.getBpmConfigurationBranchEntityListToDelete());
        }

        return new OperationResult(true, "保存成功");
    }

    /**
     * 分配流程配置到分支
     * @param data 分配的数据
     * @return 操作结果,包含分配失败的提示
     */
    @Override
    public OperationResult issue(final BpmIssueInfo data) {
        // The success flag starts true and only the message is changed below, so callers must read
        // the message to learn of failed assignments.
        final OperationResult result = new OperationResult(true, "");
        final StringBuilder msg = new StringBuilder();

        // Loops branch by branch. For example, 2 branches and 3 pairs give up to 6 checks and
        // saves, with each pair read from its map by the keys startId and procDefKey.
        for (final String branch : data.getBranchIds()) {
            for (final Map<String, String> key : data.getProcDefKeyAndStartIds()) {
        	//检测之前是否分派过
        	BpmConfigurationProcDefBranchEntity procDefBranchEntity = new BpmConfigurationProcDefBranchEntity();
        	procDefBranchEntity.setStartId(key.get("startId"));
        	procDefBranchEntity.setProcDefKey(key.get("procDefKey"));
        	procDefBranchEntity.setBranchId(branch);
        	// The check reads the same startId and procDefKey that issueOne saves. Example.of with
        	// the default matcher skips null fields, so a pair missing a map value matches more
        	// widely than a full key would.
        	Example<BpmConfigurationProcDefBranchEntity> example = Example.of(procDefBranchEntity);
        	//如果之前没有分配则进行分配
        	if(!bpmConfigurationProcDefBranchEntityRepository.exists(example)){
	           // Each save has its own try, so a failed assignment adds one line to msg and the
	           // loop continues. Because issue is not transactional here, assignments saved before
	           // a failure are kept.
	           try {
	               issueOne(branch,key.get("procDefKey"),key.get("startId"));
	           } catch (final Exception ex) {
	               msg.append(MessageFormat.format("StartId-{0},ProcDefKey-{1},BranchId-{2}分配失败!", key.get("startId"), key.get("procDefKey"),branch));
	           }
        	}
            }
        }
        // The message is the concatenated failure lines, or the success text when nothing failed.
        if (msg.length() > 0) {
            result.setMessage(msg.toString());
        } else {
            result.setMessage("操作成功");
        }

        return result;
    }

    /**
     * Builds one assignment row and flushes it at once, so a database error is raised inside
     * issue's try block rather than at a later flush.
     */
    private void issueOne(final String branch, final String procDefKey, final String startId) {
        final BpmConfigurationProcDefBranchEntity data = new BpmConfigurationProcDefBranchEntity();
        data.setStartId(startId);
        data.setBranchId(branch);
        data.setProcDefKey(procDefKey);
        bpmConfigurationProcDefBranchEntityRepository.saveAndFlush(data);

    }

    @Override
    public List<ProcessDefinitionInfo> getProcessDefinitionInfosOfBranch(String branch) {
        return bpmConfigurationMapper.getProcessDefinitionInfosOfBranch(branch);
    }

    @Override
    public List<ProcessDefinitionInfo> getBpmConfigurationsToExt(String pluginId,int sourceType,int ifMoa) {
        return bpmConfigurationMapper.getBpmConfigurationsToExt(pluginId, sourceType, ifMoa);
    }

}
