/*
 * Serves class metadata under /class through ClassMetaService. One endpoint looks up a single
 * class by name; the other lists classes tied to a start id.
 */
package org.camunda.bpm.engine.rest;

import com.garneno.wotu.camunda.bpm.service.ClassMetaService;
import com.garneno.wotu.camunda.bpm.vo.MetaInfoClass;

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
@Path(ClassRestService.PATH)
public class ClassRestService {
    public static final String PATH = "/class";

    @Autowired
    private ClassMetaService classMetaService;

    @GET
    @Path("/className")
    @Produces(MediaType.APPLICATION_JSON)
    public MetaInfoClass getClassMetaInfo(@QueryParam("name") String className) {
        try {
            return classMetaService.getClassMetaInfo(className);
        } catch (Exception ex) {
            MetaInfoClass result = new MetaInfoClass();
            result.setClassName(className);
            return result;
        }
    }

    @GET
    @Path("/startId")
    @Produces(MediaType.APPLICATION_JSON)
    public List<MetaInfoClass> getClassMetaInfos(@QueryParam("id") String startId) {
        return classMetaService.getClassMetaInfos(startId);
    }
}
