/*
 * Exposes maintenance operations on process data over HTTP: resetting, recalculating and deleting
 * process instances, and moving auths and proxies from one user to another. Each endpoint passes
 * its query parameters, or an id list read from a JSON request body, to the injected
 * WorkFlowService in a single call and returns the OperationResult it gives. An exception from
 * that call is caught and turned into a failed OperationResult carrying the exception's message,
 * so callers read the outcome from the result's success flag. The class holds no state besides the
 * service, so the endpoints need no call order.
 */
package org.camunda.bpm.engine.rest;

import com.garneno.wotu.camunda.bpm.service.WorkFlowService;
import com.garneno.wotu.camunda.bpm.vo.OperationResult;

import java.util.List;

import javax.ws.rs.Consumes;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * JAX-RS resource under /work-flow for maintaining process instances and moving auths between
 * users; the id lists come as JSON bodies.
 */
@Component
@Produces(MediaType.APPLICATION_JSON)
@Path(WorkFlowRestService.PATH)
public class WorkFlowRestService {
    public static final String PATH = "/work-flow";

    /**
     * The single collaborator; Spring injects it, and each endpoint's whole work is one call on
     * it.
     */
    @Autowired
    private WorkFlowService workFlowService;

    /**
     * The definition id comes from the query string, not the body; a missing parameter arrives as
     * null and is passed on as it is.
     */
    @POST
    @Path("/resetByProcDefId")
    @Produces(MediaType.APPLICATION_JSON)
    public OperationResult resetByProcDefId(@QueryParam("procDefId") String procDefId) {
        try {
            return workFlowService.resetByProcDefId(procDefId);
        } catch (Exception e) {
            // The exception's message may be null, and then the failed result carries a null
            // message.
            return new OperationResult(false, e.getMessage());
        }
    }

    /**
     * Works on a single instance; the definition-wide form is resetByProcDefId above.
     */
    @POST
    @Path("/resetByProcInstId")
    @Produces(MediaType.APPLICATION_JSON)
    public OperationResult resetByProcInstId(@QueryParam("procInstId") String procInstId) {
        try {
            return workFlowService.resetByProcInstId(procInstId);
        } catch (Exception e) {
            return new OperationResult(false, e.getMessage());
        }
    }

    @POST
    @Path("/recalculateByProcDefId")
    @Produces(MediaType.APPLICATION_JSON)
    public OperationResult recalculateByProcDefId(@QueryParam("procDefId") String procDefId) {
        try {
            return workFlowService.recalculateByProcDefId(procDefId);
        } catch (Exception e) {
            return new OperationResult(false, e.getMessage());
        }
    }

    @POST
    @Path("/recalculateByProcInstId")
    @Produces(MediaType.APPLICATION_JSON)
    public OperationResult recalculateByProcInstId(@QueryParam("procInstId") String procInstId) {
        try {
            return workFlowService.recalculateByProcInstId(procInstId);
        } catch (Exception e) {
            return new OperationResult(false, e.getMessage());
        }
    }

    /**
     * The body must be a JSON array of id strings, which JAX-RS maps onto the array; unlike the
     * single-id variant, no query parameter is read.
     */
    @POST
    @Path("/recalculateByProcInstIds")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public OperationResult recalculateByProcInstIds(String[] procInstIds) {
        try {
            return workFlowService.recalculateByProcInstIds(procInstIds);
        } catch (Exception e) {
            return new OperationResult(false, e.getMessage());
        }
    }

    @POST
    @Path("/deleteByProcInstId")
    @Produces(MediaType.APPLICATION_JSON)
    public OperationResult deleteByProcInstId(@QueryParam("procInstId") String procInstId) {
        try {
            return workFlowService.deleteByProcInstId(procInstId);
        } catch (Exception e) {
            return new OperationResult(false, e.getMessage());
        }
    }

    @POST
    @Path("/deleteByProcInstIds")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public OperationResult deleteByProcInstIds(String[] procInstIds) {
        try {
            return workFlowService.deleteByProcInstIds(procInstIds);
        } catch (Exception e) {
            return new OperationResult(false, e.getMessage());
        }
    }

    /**
     * All three user values come from the query string, and the method declares no body parameter.
     */
    @POST
    @Path("/modifyAuthProxy")
    @Produces(MediaType.APPLICATION_JSON)
    public OperationResult modifyAuthProxy(@QueryParam("originalUserId") String originalUserId, @QueryParam("newUserId") String newUserId, @QueryParam("newUserName") String newUserName) {
        try {
            return workFlowService.modifyAuthProxy(originalUserId, newUserId, newUserName);
        } catch (Exception e) {
            return new OperationResult(false, e.getMessage());
        }
    }

    /**
     * The service method returns nothing, so reaching its end is reported as success.
     */
    @POST
    @Path("/modifyAuthProxyOfProcDefs")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public OperationResult modifyAuthProxyOfProcDefs(List<String> procDefIds, @QueryParam("originalUserId") String originalUserId, @QueryParam("newUserId") String newUserId, @QueryParam("newUserName") String newUserName) {
        try {
            workFlowService.modifyAuthProxy(procDefIds, originalUserId, newUserId, newUserName);
            // The success message is set here rather than taken from the service.
            return new OperationResult(true, "操作成功");
        } catch (Exception e) {
            return new OperationResult(false, e.getMessage());
        }
    }

    /**
     * Mixes both input styles: the definition ids come as a JSON array body, the user id as a
     * query parameter.
     */
    @POST
    @Path("/recalculateByProcDefIds")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public OperationResult recalculateByProcDefIds(List<String> procDefIds, @QueryParam("originalUserId") String originalUserId) {
        try {
            return workFlowService.recalculateByProcDefIds(procDefIds, originalUserId);
        } catch (Exception e) {
            return new OperationResult(false, e.getMessage());
        }
    }
}
