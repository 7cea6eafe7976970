/*
 * JPA row of BPM_PROCDEF_AUTH_PROXY naming one proxy user for an auth row; authId holds that auth
 * row's id and is the only column that stores the link.
 */
package com.garneno.wotu.camunda.bpm.entity;

import java.io.Serializable;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "BPM_PROCDEF_AUTH_PROXY")
public class ProcessDefinitionAuthProxy implements Serializable {
    /**
     * The id is assigned rather than generated, so it must be set before saving.
     */
    @Id
    private String id;

    private String authId;

    /**
     * ProcessDefinitionAuthRepository.modifyProxyUser rewrites this id and the name below in bulk,
     * matching on the old proxy user id.
     */
    private String proxyUserId;

    private String proxyUserName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAuthId() {
        return authId;
    }

    public void setAuthId(String authId) {
        this.authId = authId;
    }

    public String getProxyUserId() {
        return proxyUserId;
    }

    public void setProxyUserId(String proxyUserId) {
        this.proxyUserId = proxyUserId;
    }

    public String getProxyUserName() {
        return proxyUserName;
    }

    public void setProxyUserName(String proxyUserName) {
        this.proxyUserName = proxyUserName;
    }
}
