/*
 * Handles branch-scoped auth entries under /process-definition-branch-auth through
 * ProcessDefinitionBranchAuthService. It reads the entries for one branch and one process
 * definition, and saves a list of branch auth entries for a definition. Only the save endpoint
 * converts exceptions into a failed OperationResult.
 */
package org.camunda.bpm.engine.rest;

import com.garneno.wotu.camunda.bpm.entity.ProcessDefinitionBranchAuth;
import com.garneno.wotu.camunda.bpm.service.ProcessDefinitionBranchAuthService;
import com.garneno.wotu.camunda.bpm.vo.OperationResult;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Produces(MediaType.APPLICATION_JSON)
@Path(ProcessDefinitionBranchAuthRestService.PATH)
public class ProcessDefinitionBranchAuthRestService {
    public static final String PATH = "/process-definition-branch-auth";

    @Autowired
    private ProcessDefinitionBranchAuthService processDefinitionBranchAuthService;

    @GET
    @Path("/getAuthsByBranchIdAndDefId")
    @Produces(MediaType.APPLICATION_JSON)
    public List<ProcessDefinitionBranchAuth> getByBranchIdAndProcessDefinitionId(@QueryParam("branchId") String branchId, @QueryParam("processDefinitionId") String processDefinitionId) {
        return processDefinitionBranchAuthService.findProcessDefinitionBranchAuthsByBranchIdAndProcessDefinitionId(branchId, processDefinitionId);
    }

    @POST
    @Path("/save")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public OperationResult save(List<ProcessDefinitionBranchAuth> processDefinitionBranchAuthList, @QueryParam("processDefinitionId") String processDefinitionId) {
        try {
            return processDefinitionBranchAuthService.save(processDefinitionBranchAuthList, processDefinitionId);
        } catch (Exception e) {
            return new OperationResult(false, e.getMessage());
        }
    }
}
