/*
 * Reads deployed process definitions from the Camunda engine for configuration screens. One method
 * lists the user tasks of a definition that can take auditor rules, filtered by each task's
 * branch-authorization property. The other lists every deployed version of a definition key,
 * newest first.
 */
package com.garneno.wotu.camunda.bpm.service.impl;

import com.garneno.wotu.Conv;
import com.garneno.wotu.camunda.bpm.plugin.BranchAuthorizationPlugin;
import com.garneno.wotu.camunda.bpm.service.ProcessDefinitionService;
import com.garneno.wotu.camunda.bpm.vo.DefinitionVersionData;
import com.garneno.wotu.camunda.bpm.vo.UserTaskInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.camunda.bpm.engine.ProcessEngine;
import org.camunda.bpm.engine.impl.persistence.entity.ProcessDefinitionEntity;
import org.camunda.bpm.engine.impl.pvm.process.ActivityImpl;
import org.camunda.bpm.engine.repository.ProcessDefinition;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

@Service
@Primary
public class ProcessDefinitionServiceImpl implements ProcessDefinitionService {
	@Autowired
	private ProcessEngine processEngine;
	
	@Override
	public List<UserTaskInfo> getUserTaskIdsOfProcDef(String processDefinitionId, int isBranch, int centralized) {		
		List<UserTaskInfo> result = new ArrayList<UserTaskInfo>();
		
		// The cast gives access to the engine's internal model, where task definitions and
		// activity properties can be read. A null definition leaves the result list empty.
		ProcessDefinitionEntity procDef = (ProcessDefinitionEntity) processEngine.getRepositoryService().getProcessDefinition(processDefinitionId);
        
        if (null != procDef) {  
        	procDef.getTaskDefinitions().forEach((key, task) -> {
        		ActivityImpl act = procDef.findActivity(key);        		
        		// The property set by BranchAuthorizationPlugin is read as an integer, with 0
        		// passed as the default. Tasks without the property therefore count as not
        		// branch-authorized.
        		int branchAuth = Conv.asInteger(act.getProperty(BranchAuthorizationPlugin.BRANCH_AUTHORIZATION), 0);  		
        		String actId = act.getId();
        		String actName = act.getName();

        		// Inside forEach, return acts as "skip this task". Tasks named "发回修改" and tasks
        		// with no candidate-user expressions are never listed.
        		if("发回修改".equals(actName)) return;
        		if(task.getCandidateUserIdExpressions().isEmpty()) return;
        		
        		// Branch mode keeps only tasks whose property is 1, and tags them 1. Otherwise,
        		// centralized mode keeps only property-0 tasks, while the default keeps every task
        		// and tags it 0. For example, a task with property 1 is listed when isBranch=0 and
        		// centralized=0, but not when centralized=1.
        		if(isBranch == 1) {
        			if(branchAuth == 1) {
                		result.add(new UserTaskInfo(actId, StringUtils.isBlank(actName) ? actId : actName, 1)); 
                	}
        		}else {
        			if(centralized == 1) {
        				if(branchAuth == 0) { 
        					result.add(new UserTaskInfo(actId, StringUtils.isBlank(actName) ? actId : actName, 0)); 
        				}	
        			} else {
        				result.add(new UserTaskInfo(actId, StringUtils.isBlank(actName) ? actId : actName, 0));
        			}
        		}          	
            });	
        }
		return result;
	}

	@Override
	public List<DefinitionVersionData> getVersions(String processDefinitionKey) {
		// An unknown key gives an empty list. Each engine ProcessDefinition is copied into a plain
		// DTO holding its id, version, key, name and deployment id.
		List<ProcessDefinition> datas = processEngine.getRepositoryService().createProcessDefinitionQuery()
				.processDefinitionKey(processDefinitionKey).orderByProcessDefinitionVersion().desc()// 使用版本排序,并逆序
				.list();
		return datas.stream().map(d -> {
			DefinitionVersionData data = new DefinitionVersionData();
			data.setId(d.getId());
			data.setVersion(d.getVersion());
			data.setKey(d.getKey());
			data.setName(d.getName());
			data.setDeploymentId(d.getDeploymentId());				
			return data;
		}).collect(Collectors.toList());
	}

}
