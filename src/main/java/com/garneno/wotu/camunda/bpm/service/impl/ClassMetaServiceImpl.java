/*
 * Builds MetaInfoClass descriptions either for one class looked up by name or for the Spring beans
 * that belong to a configuration entry. getClassMetaInfos first resolves the entry from its
 * startId through the repository, then scans the beans carrying BpmComponentDescription and keeps
 * those whose catalog equals the entry's pluginId, recording each bean's name on its result. The
 * single-class path passes false as the MetaInfoClass flag and the bean path passes true.
 */
package com.garneno.wotu.camunda.bpm.service.impl;

import com.garneno.wotu.camunda.bpm.annotation.BpmComponentDescription;
import com.garneno.wotu.camunda.bpm.entity.BpmConfigurationEntity;
import com.garneno.wotu.camunda.bpm.repository.BpmConfigurationEntityRepository;
import com.garneno.wotu.camunda.bpm.service.ClassMetaService;
import com.garneno.wotu.camunda.bpm.vo.MetaInfoClass;

import java.util.ArrayList;
import java.util.List;

import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Primary;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Service;

@Service
@Primary
public class ClassMetaServiceImpl implements ClassMetaService {
    @Autowired
    private ApplicationContext applicationContext;
    @Autowired
    private BpmConfigurationEntityRepository bpmConfigurationEntityRepository;

    /**
     * Class.forName uses the caller's class loader and initializes the class; an unknown name
     * reaches the caller as ClassNotFoundException.
     */
    @Override
    public MetaInfoClass getClassMetaInfo(String className) throws ClassNotFoundException {
        return new MetaInfoClass(Class.forName(className), false);
    }

    /**
     * The components of an entry are the beans whose BpmComponentDescription catalog is the
     * entry's pluginId; an unknown entry has none.
     */
    @Override
    public List<MetaInfoClass> getClassMetaInfos(String startId) {
        List<MetaInfoClass> result = new ArrayList<>();
        // A null entry is taken to mean the startId is unknown, and the empty list is returned
        // without scanning any bean.
        BpmConfigurationEntity configuration = bpmConfigurationEntityRepository.findBpmConfigurationEntityByStartId(startId);
        if (configuration == null) {
            return result;
        }
        applicationContext.getBeansWithAnnotation(BpmComponentDescription.class).forEach((beanName, bean) -> {
            // A bean may be a proxy; getTargetClass gives the class behind it, so the annotation
            // lookup and the MetaInfoClass reflect the real members.
            Class<?> targetClass = AopUtils.getTargetClass(bean);
            // findAnnotation also searches superclasses, interfaces and meta-annotations, so a
            // match may come from a type other than targetClass itself.
            BpmComponentDescription anno = AnnotationUtils.findAnnotation(targetClass, BpmComponentDescription.class);
            // catalog() is the receiver of equals, so a null pluginId simply matches no bean.
            if (anno != null && anno.catalog().equals(configuration.getPluginId())) {
                MetaInfoClass metaInfo = new MetaInfoClass(targetClass, true);
                metaInfo.setBeanName(beanName);
                result.add(metaInfo);
            }
        });
        return result;
    }
}
