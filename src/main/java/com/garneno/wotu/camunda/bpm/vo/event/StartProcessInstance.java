/*
 * Immutable event payload holding one Long pk, fixed at construction and possibly null.
 */
package com.garneno.wotu.camunda.bpm.vo.event;

import java.io.Serializable;

public class StartProcessInstance implements Serializable {
    private Long pk;

    public StartProcessInstance(Long pk) {
        this.pk = pk;
    }

    public Long getPk() {
        return pk;
    }
}
