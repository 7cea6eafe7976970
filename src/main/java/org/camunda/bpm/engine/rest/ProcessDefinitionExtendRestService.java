/*
 * Exposes the process definition key list over HTTP: a GET to getAllProcessDefinitionKeys returns
 * a JSON array from ProcessDefinitionExtendService. With the @Primary
 * ProcessDefinitionExtendServiceImpl, that array holds the key of each definition's newest
 * version.
 */
package org.camunda.bpm.engine.rest;

import com.garneno.wotu.camunda.bpm.service.ProcessDefinitionExtendService;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * JAX-RS resource under /process-definition-extend that forwards to ProcessDefinitionExtendService.
 */
@Component
@Produces(MediaType.APPLICATION_JSON)
@Path(ProcessDefinitionExtendRestService.PATH)
public class ProcessDefinitionExtendRestService {
    public static final String PATH = "/process-definition-extend";

    @Autowired
    private ProcessDefinitionExtendService processDefinitionExtendService;

    @GET
    @Path("/getAllProcessDefinitionKeys")
    @Produces(MediaType.APPLICATION_JSON)
    public List<String> getAllProcessDefinitionKeys() {
        // No parameters and no checks; any exception from the service reaches the JAX-RS runtime.
        return processDefinitionExtendService.getAllProcessDefinitionKeys();
    }
}
