/*
 * Reads and saves process-definition auth entries and serves auditor views under
 * /process-definition-auth, delegating each call to ProcessDefinitionAuthService. Reads take a
 * process definition id or a user id from the query string. Save takes a list of entries as a JSON
 * body, together with the definition id as a query parameter. Only save catches exceptions,
 * returning them as a failed OperationResult.
 */
package org.camunda.bpm.engine.rest;

import com.garneno.wotu.camunda.bpm.entity.ProcessDefinitionAuth;
import com.garneno.wotu.camunda.bpm.service.ProcessDefinitionAuthService;
import com.garneno.wotu.camunda.bpm.vo.OperationResult;
import com.garneno.wotu.camunda.bpm.vo.ProcessDefinitionInfoOfAuditor;
import com.garneno.wotu.camunda.bpm.vo.TodoInfoOfAuditor;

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
@Path(ProcessDefinitionAuthRestService.PATH)
public class ProcessDefinitionAuthRestService {
    public static final String PATH = "/process-definition-auth";

    @Autowired
    private ProcessDefinitionAuthService processDefinitionAuthService;

    @GET
    @Path("/getAuthsByDefId")
    @Produces(MediaType.APPLICATION_JSON)
    public List<ProcessDefinitionAuth> getByProcessDefinitionId(@QueryParam("processDefinitionId") String processDefinitionId) {
        return processDefinitionAuthService.findProcessDefinitionAuthsByProcessDefinitionId(processDefinitionId);
    }

    @POST
    @Path("/save")
    @Produces(MediaType.APPLICATION_JSON)
    @Consumes(MediaType.APPLICATION_JSON)
    public OperationResult save(List<ProcessDefinitionAuth> processDefinitionAuthList, @QueryParam("processDefinitionId") String processDefinitionId) {
        try {
            return processDefinitionAuthService.save(processDefinitionAuthList, processDefinitionId);
        } catch (Exception e) {
            return new OperationResult(false, e.getMessage());
        }
    }

    @GET
    @Path("/getProcDefsByAuditorId")
    @Produces(MediaType.APPLICATION_JSON)
    public List<ProcessDefinitionInfoOfAuditor> getProcessDefinitonInfosOfAuditor(@QueryParam("userId") String userId) {
        return processDefinitionAuthService.getProcessDefinitonInfosOfAuditor(userId);
    }

    @GET
    @Path("/getTodosByAuditorId")
    @Produces(MediaType.APPLICATION_JSON)
    public List<TodoInfoOfAuditor> getTodoInfosOfAuditor(@QueryParam("userId") String userId) {
        return processDefinitionAuthService.getTodoInfosOfAuditor(userId);
    }

}
