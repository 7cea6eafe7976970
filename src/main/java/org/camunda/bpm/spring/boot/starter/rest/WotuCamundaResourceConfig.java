/*
 * Builds the Jersey application that serves REST endpoints under /engine-rest inside a Spring
 * context. Spring creates the component, and once its properties are set, afterPropertiesSet fills
 * the resource configuration in two steps. It first adds the resource and configuration classes
 * supplied by the Camunda REST library along with Jackson JSON support, then fifteen extra service
 * classes.
 */
package org.camunda.bpm.spring.boot.starter.rest;

import javax.ws.rs.ApplicationPath;

import org.camunda.bpm.engine.rest.BpmConfigurationRestService;
import org.camunda.bpm.engine.rest.ClassRestService;
import org.camunda.bpm.engine.rest.CompletionRestService;
import org.camunda.bpm.engine.rest.EnvironmentVariableRestService;
import org.camunda.bpm.engine.rest.OrgRestService;
import org.camunda.bpm.engine.rest.PendingRestService;
import org.camunda.bpm.engine.rest.ProcessDefinitionAuthRestService;
import org.camunda.bpm.engine.rest.ProcessDefinitionBranchAuthRestService;
import org.camunda.bpm.engine.rest.ProcessDefinitionExtendRestService;
import org.camunda.bpm.engine.rest.ProcessStateRestService;
import org.camunda.bpm.engine.rest.ToDoRestService;
import org.camunda.bpm.engine.rest.UserTaskStateRestService;
import org.camunda.bpm.engine.rest.WorkFlowRestService;
import org.camunda.bpm.engine.rest.WotuDeploymentRestService;
import org.camunda.bpm.engine.rest.WotuProcessDefinitionRestService;
import org.camunda.bpm.engine.rest.impl.CamundaRestResources;
import org.glassfish.jersey.jackson.JacksonFeature;
import org.glassfish.jersey.server.ResourceConfig;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.stereotype.Component;

/** Jersey configuration exposing the Camunda REST API and the additional REST services under /engine-rest. */
@Component
@ApplicationPath("/engine-rest")
public class WotuCamundaResourceConfig extends ResourceConfig implements InitializingBean {

    /**
     * Used only by registerCamundaRestResources to log the start and end of its registration.
     */
    private static final Logger log = LoggerFactory.getLogger(WotuCamundaResourceConfig.class);

    /**
     * Spring calls this during bean initialisation. It runs the library registration before the
     * additional services, so both sets end up in the same ResourceConfig.
     */
    @Override
    public void afterPropertiesSet() {
        registerCamundaRestResources();
        registerAdditionalResources();
    }

    protected void registerCamundaRestResources() {
        log.info("Configuring camunda rest api.");
        // The resource classes returned by CamundaRestResources become the endpoint classes. The
        // configuration classes on the next line add the providers those endpoints rely on.
        registerClasses(CamundaRestResources.getResourceClasses());
        registerClasses(CamundaRestResources.getConfigurationClasses());
        // Enables Jackson-based reading and writing of JSON request and response bodies for every
        // registered resource.
        register(JacksonFeature.class);
        log.info("Finished configuring camunda rest api.");
    }

    /**
     * Each service class is registered individually. A new service class is reachable under
     * /engine-rest only after it is added to this list.
     */
    protected void registerAdditionalResources() {
        register(EnvironmentVariableRestService.class);
        register(OrgRestService.class);
        register(PendingRestService.class);
        register(ProcessDefinitionAuthRestService.class);
        register(ProcessDefinitionExtendRestService.class);
        register(WorkFlowRestService.class);
        register(WotuDeploymentRestService.class);
        register(WotuProcessDefinitionRestService.class);
        register(ToDoRestService.class);
        register(CompletionRestService.class);
        register(BpmConfigurationRestService.class);
        register(ProcessDefinitionBranchAuthRestService.class);
        register(ProcessStateRestService.class);
        register(UserTaskStateRestService.class);
        register(ClassRestService.class);
    }
}
