package com.garneno.wotu.camunda.bpm.service;

import com.garneno.wotu.camunda.bpm.vo.MetaInfoClass;

import java.util.List;

/**
 * <pre>
 * 类元数据服务
 * </pre>
 */
public interface ClassMetaService {
    /**
     * <pre>
     * 获取类的元数据
     * </pre>
     *
     * @param className 类全名
     * @return 类元数据
     */
    MetaInfoClass getClassMetaInfo(String className) throws ClassNotFoundException;

    /**
     * <pre>
     * 获取入口可用的流程组件
     * </pre>
     *
     * @param startId 入口Id
     * @return 组件元数据列表
     */
    List<MetaInfoClass> getClassMetaInfos(String startId);
}
