/*
 * Boots the Spring application, scanning this project's packages along with the Camunda REST
 * packages so that their endpoints are picked up as beans.
 */
package com.garneno.wotu;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication(scanBasePackages = {"com.garneno.wotu", "org.camunda.bpm.engine.rest", "org.camunda.bpm.spring.boot.starter.rest"})
public class WotuApplication {
    public static void main(String[] args) {
        SpringApplication.run(WotuApplication.class, args);
    }
}
