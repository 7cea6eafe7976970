package org.camunda.bpm.engine.rest;

import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.stereotype.Component;

/**
 * JAX-RS resource under /environment-variable (环境变量); it has no endpoints yet.
 */
@Component
@Produces(MediaType.APPLICATION_JSON)
@Path(EnvironmentVariableRestService.PATH)
public class EnvironmentVariableRestService {
    public static final String PATH = "/environment-variable";
}
