/*
 * Exposes BPM configuration operations as JSON endpoints under /configuration, and each one
 * delegates straight to the injected BpmConfigurationService. The two POST endpoints, save and
 * issue, catch any exception and return a failed OperationResult carrying the exception message. A
 * service failure there therefore reaches the client as a result body. The GET endpoints let
 * exceptions propagate to the JAX-RS runtime. As a Spring component, the class gets its service
 * field autowired.
 */
package org.camunda.bpm.engine.rest;

import com.garneno.wotu.camunda.bpm.service.BpmConfigurationService;
import com.garneno.wotu.camunda.bpm.vo.BpmConfigurationInfo;
import com.garneno.wotu.camunda.bpm.vo.BpmIssueInfo;
import com.garneno.wotu.camunda.bpm.vo.OperationResult;
import com.garneno.wotu.camunda.bpm.vo.ProcessDefinitionInfo;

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
@Path(BpmConfigurationRestService.PATH)
public class BpmConfigurationRestService {
    public static final String PATH = "/configuration";

    @Autowired
    private BpmConfigurationService bpmConfigurationService;

    @GET
    @Path("/getBpmConfigurations")
    @Produces(MediaType.APPLICATION_JSON)
    public List<ProcessDefinitionInfo> getBpmConfigurations() {
        return bpmConfigurationService.getBpmConfigurations();
    }

    @GET
    @Path("/getBpmConfiguration")
    @Produces(MediaType.APPLICATION_JSON)
    public BpmConfigurationInfo getBpmConfiguration(@QueryParam("startId") String startId) {
        return bpmConfigurationService.getBpmConfiguration(startId);
    }

    @POST
    @Path("/save")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public OperationResult save(BpmConfigurationInfo data) {
        try {
            return bpmConfigurationService.save(data);
        } catch (Exception e) {
            return new OperationResult(false, e.getMessage());
        }
    }

    @POST
    @Path("/issue")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public OperationResult issue(BpmIssueInfo data) {
        try {
            return bpmConfigurationService.issue(data);
        } catch (Exception e) {
            return new OperationResult(false, e.getMessage());
        }
    }

    @GET
    @Path("/getProcessDefinitionInfosOfBranch")
    @Produces(MediaType.APPLICATION_JSON)
    public List<ProcessDefinitionInfo> getProcessDefinitionInfosOfBranch(@QueryParam("branchId") String branchId) {
        return bpmConfigurationService.getProcessDefinitionInfosOfBranch(branchId);
    }

    @GET
    @Path("/getBpmConfigurationsToExt")
    @Produces(MediaType.APPLICATION_JSON)
    public List<ProcessDefinitionInfo> getBpmConfigurationsToExt(@QueryParam("branchId") String branchId, @QueryParam("dataSource") int dataSource, @QueryParam("centralized") int centralized) {
        return bpmConfigurationService.getBpmConfigurationsToExt(branchId, dataSource, centralized);
    }
}
