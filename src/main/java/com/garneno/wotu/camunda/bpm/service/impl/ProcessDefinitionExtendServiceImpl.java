/*
 * Lists process definition keys by querying the Camunda repository for the latest version of each
 * key and mapping every result to its key.
 */
package com.garneno.wotu.camunda.bpm.service.impl;

import com.garneno.wotu.camunda.bpm.service.ProcessDefinitionExtendService;

import java.util.List;
import java.util.stream.Collectors;

import org.camunda.bpm.engine.ProcessEngine;
import org.camunda.bpm.engine.repository.ProcessDefinition;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

@Service
@Primary
public class ProcessDefinitionExtendServiceImpl implements ProcessDefinitionExtendService {
    @Autowired
    private ProcessEngine processEngine;

    @Override
    public List<String> getAllProcessDefinitionKeys() {
        // Without a key filter, latestVersion yields one definition per key, so each key appears
        // once in a single-tenant engine.
        return processEngine.getRepositoryService().createProcessDefinitionQuery().latestVersion().list()
                .stream().map(ProcessDefinition::getKey).collect(Collectors.toList());
    }
}
