package com.garneno.wotu;

import com.garneno.wotu.camunda.bpm.annotation.BpmComponentDescription;

import java.util.List;

import org.springframework.stereotype.Component;

/**
 * A component as the programs that embed this service bring them, in the catalog of entry K1.
 */
@Component
@BpmComponentDescription(author = "测试", description = "求和", catalog = "PK1")
public class SumComponent {
    /**
     * Listed by /class/startId under this description, with List<Integer> reported down to its
     * type argument.
     */
    @BpmComponentDescription(description = "相加")
    public int sum(List<Integer> values) {
        return values.stream().mapToInt(Integer::intValue).sum();
    }
}
