package org.camunda.bpm.engine.rest;

import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;

import org.springframework.stereotype.Component;

/**
 * JAX-RS resource under /todo (待办); it has no endpoints yet.
 */
@Component
@Produces(MediaType.APPLICATION_JSON)
@Path(ToDoRestService.PATH)
public class ToDoRestService {
    /**
     * Public so other code can build URLs to this resource without repeating the literal.
     */
    public static final String PATH = "/todo";
}
