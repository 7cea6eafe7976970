/*
 * Maps HTTP calls onto PendingService: save and start take JSON bodies, the three reads take query
 * parameters, and every result is written back as JSON. Only start catches exceptions and turns
 * any failure into an OperationResult with success false, so its client always gets a body; the
 * other methods let exceptions reach the JAX-RS runtime.
 */
package org.camunda.bpm.engine.rest;

import com.garneno.wotu.camunda.bpm.entity.PendingEntity;
import com.garneno.wotu.camunda.bpm.service.PendingService;
import com.garneno.wotu.camunda.bpm.vo.OperationResult;

import java.util.Date;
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

/**
 * JAX-RS resource under /pending for process starts that are waiting to be made.
 */
@Component
@Produces(MediaType.APPLICATION_JSON)
@Path(PendingRestService.PATH)
public class PendingRestService {
    public static final String PATH = "/pending";

    @Autowired
    private PendingService pendingService;

    @POST
    @Path("/save")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public PendingEntity save(PendingEntity pendingEntity) {
        return pendingService.save(pendingEntity);
    }

    @GET
    @Path("/getPending")
    @Produces(MediaType.APPLICATION_JSON)
    public PendingEntity getPending(@QueryParam("pk") Long pk) {
        // pk is a Long, so a request without pk passes null.
        return pendingService.getPending(pk);
    }

    /**
     * startTime and endTime are milliseconds since the epoch.
     */
    @GET
    @Path("/getPendingsByTime")
    @Produces(MediaType.APPLICATION_JSON)
    public List<PendingEntity> getPendings(@QueryParam("startTime") long startTime, @QueryParam("endTime") long endTime) {
        return pendingService.getPendings(new Date(startTime), new Date(endTime));
    }

    /**
     * Shares its Java name with the time-range read; the two are told apart only by their paths.
     */
    @GET
    @Path("/getPendingsByBranchId")
    @Produces(MediaType.APPLICATION_JSON)
    public List<PendingEntity> getPendings(@QueryParam("branchId") String branchId) {
        return pendingService.getPendings(branchId);
    }

    @POST
    @Path("/start")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public OperationResult start(List<PendingEntity> pendings) {
        try {
            return pendingService.start(pendings);
        } catch (Exception e) {
            // getMessage may be null, which gives a failed result with no message.
            return new OperationResult(false, e.getMessage());
        }
    }
}
