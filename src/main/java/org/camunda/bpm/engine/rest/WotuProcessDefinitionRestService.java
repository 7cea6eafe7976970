/*
 * Serves process definition queries under /process-definition and passes each straight to
 * ProcessDefinitionService. One returns the user tasks of a definition, given isBranch and
 * centralized flags; the other returns the versions of a definition key.
 */
package org.camunda.bpm.engine.rest;

import com.garneno.wotu.camunda.bpm.service.ProcessDefinitionService;
import com.garneno.wotu.camunda.bpm.vo.DefinitionVersionData;
import com.garneno.wotu.camunda.bpm.vo.UserTaskInfo;

import java.util.List;

import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
@Produces(MediaType.APPLICATION_JSON)
@Path(WotuProcessDefinitionRestService.PATH)
public class WotuProcessDefinitionRestService {
    public static final String PATH = "/process-definition";

    @Autowired
    private ProcessDefinitionService processDefinitionService;

    @GET
    @Path("/getUserTaskIdsOfProcDef")
    @Produces(MediaType.APPLICATION_JSON)
    public List<UserTaskInfo> getUserTaskIdsOfProcDef(@QueryParam("processDefinitionId") String processDefinitionId, @QueryParam("isBranch") int isBranch, @QueryParam("centralized") int centralized) {
        return processDefinitionService.getUserTaskIdsOfProcDef(processDefinitionId, isBranch, centralized);
    }

    @GET
    @Path("/getVersions")
    @Produces(MediaType.APPLICATION_JSON)
    public List<DefinitionVersionData> getVersions(@QueryParam("key") String key) {
        return processDefinitionService.getVersions(key);
    }
}
