package org.camunda.bpm.engine.rest;

import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.stereotype.Component;

/**
 * JAX-RS resource under /completion (办结); it has no endpoints yet.
 */
@Component
@Produces(MediaType.APPLICATION_JSON)
@Path(CompletionRestService.PATH)
public class CompletionRestService {
    public static final String PATH = "/completion";
}
