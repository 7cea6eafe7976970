/*
 * Deploys, copies and inspects process definitions under /deployment, delegating to
 * DeploymentService. For the bulk re-deploy it also asks ProcessDefinitionExtendService for the
 * list of keys. Single-call POST endpoints turn any exception into a failed OperationResult. The
 * two batch endpoints, deployOnceToInitExpressions and copy, handle each item on its own, so one
 * failure does not stop the rest. They collect per-item outcomes into one message string and
 * report success true on the outer result whatever the items did, so callers must read the message
 * to find failures.
 */
package org.camunda.bpm.engine.rest;

import com.garneno.wotu.camunda.bpm.service.DeploymentService;
import com.garneno.wotu.camunda.bpm.service.ProcessDefinitionExtendService;
import com.garneno.wotu.camunda.bpm.vo.DeploymentData;
import com.garneno.wotu.camunda.bpm.vo.OperationResult;
import com.garneno.wotu.camunda.bpm.vo.ProcessDefinitionExpressionInfo;

import java.text.MessageFormat;
import java.util.ArrayList;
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
@Path(WotuDeploymentRestService.PATH)
public class WotuDeploymentRestService {
    public static final String PATH = "/deployment";

    @Autowired
    private DeploymentService deploymentService;

    @Autowired
    private ProcessDefinitionExtendService processDefinitionExtendService;

    @POST
    @Path("/deploy")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public OperationResult deploy(DeploymentData data) {
        try {
            return deploymentService.deploy(data);
        } catch (Exception e) {
            return new OperationResult(false, e.getMessage());
        }
    }

    @POST
    @Path("/deployWithExpressions")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public OperationResult deployWithExpressions(List<ProcessDefinitionExpressionInfo> processDefinitionExpressionInfos, @QueryParam("processDefinitionKey") String processDefinitionKey, @QueryParam("withConfiguration") int withConfiguration) {
        try {
            return deploymentService.deployWithExpressions(processDefinitionKey, withConfiguration, processDefinitionExpressionInfos);
        } catch (Exception e) {
            return new OperationResult(false, e.getMessage());
        }
    }

    @GET
    @Path("/deployOnceToInitExpressions")
    @Produces(MediaType.APPLICATION_JSON)
    public OperationResult deployOnceToInitExpressions() {
        // Starts as success with an empty message and is never set to failure, so the call reports
        // success even when every key fails.
        OperationResult result = new OperationResult(true, "");

        List<String> keys = processDefinitionExtendService.getAllProcessDefinitionKeys();
        OperationResult r;
        StringBuilder sb = new StringBuilder();
        // Each key is re-deployed with withConfiguration 0 and an empty expression list. Both a
        // false result and a thrown exception are recorded, so k1 succeeding and k2 failing with
        // msg gives 失败：[k2]-[msg]======.
        for (String key : keys) {
            try {
                r = deploymentService.deployWithExpressions(key, 0, new ArrayList<>());
                if (!r.getSuccess()) {
                    sb.append(MessageFormat.format("失败：[{0}]-[{1}]======", key, r.getMessage()));
                }
            } catch (Exception e) {
                sb.append(MessageFormat.format("失败：[{0}]-[{1}]======", key, e.getMessage()));
            }
        }
        // An empty message means no key reported a failure.
        result.setMessage(sb.toString());
        return result;
    }

    @Deprecated
    @GET
    @Path("/getProcessDefinitionDeploymentData")
    @Produces(MediaType.APPLICATION_JSON)
    public DeploymentData getProcessDefinitionDeploymentData(@QueryParam("processDefinitionId") String processDefinitionKey, @QueryParam("withConfiguration") int withConfiguration) {
        return deploymentService.getProcessDefinitionDeploymentData(processDefinitionKey, withConfiguration);
    }

    @GET
    @Path("/getProcessDefinitionDeploymentDataCfg")
    @Produces(MediaType.APPLICATION_JSON)
    public DeploymentData getProcessDefinitionDeploymentData(@QueryParam("processDefinitionId") String processDefinitionId, @QueryParam("startId") String startId, @QueryParam("branchId") String branchId) {
        return deploymentService.getProcessDefinitionDeploymentData(processDefinitionId, startId, branchId);
    }

    @POST
    @Path("/copy")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public OperationResult copy(List<String> sourceProcessDefinitionIds, @QueryParam("targetBranchId") String targetBranchId, @QueryParam("withConfiguration") int withConfiguration) {
        OperationResult result = new OperationResult(true, "");
        StringBuilder sb = new StringBuilder();
        for (String defId : sourceProcessDefinitionIds) {
            OperationResult op = null;
            // An exception from one copy becomes a failed result, so the loop goes on to the next
            // id.
            try {
                op = deploymentService.copy(defId, targetBranchId, withConfiguration);
            } catch (Exception e) {
                op = new OperationResult(false, e.getMessage());
            }
            // On success, the service's message is recorded as the target process. Ids a (ok,
            // message x) and b (failing with err) give
            // #[流程复制成功]-[源流程:a]-[目标流程:x]#[流程复制失败]-[源流程:b]-[错误信息:err].
            if (op.getSuccess()) {
                sb.append(MessageFormat.format("#[流程复制成功]-[源流程:{0}]-[目标流程:{1}]", defId, op.getMessage()));
            } else {
                sb.append(MessageFormat.format("#[流程复制失败]-[源流程:{0}]-[错误信息:{1}]", defId, op.getMessage()));
            }
        }
        // result stays success whatever the individual copies did.
        result.setMessage(sb.toString());
        return result;
    }

    @GET
    @Path("getProcessDefinitionExpressions")
    @Produces(MediaType.APPLICATION_JSON)
    public List<ProcessDefinitionExpressionInfo> getProcessDefinitionExpressions(@QueryParam("branchId") String processDefinitionId, @QueryParam("expression") String xmlText) {
        return deploymentService.getProcessDefinitionExpressions(processDefinitionId, xmlText);
    }
}
