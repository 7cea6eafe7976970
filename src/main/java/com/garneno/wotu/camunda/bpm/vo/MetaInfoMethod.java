/*
 * Describes a Java method for serialization: its name, an optional annotation description, its
 * return type and one MetaInfoType per parameter. Each MetaInfoType pairs a generic type with an
 * is-array flag taken from the matching raw class. The no-argument constructor and setters let a
 * deserializer rebuild an instance.
 */
package com.garneno.wotu.camunda.bpm.vo;

import com.garneno.wotu.camunda.bpm.annotation.BpmComponentDescription;

import java.io.Serializable;
import java.lang.reflect.Method;

/**
 * Reflected public method: its name, the description from its BpmComponentDescription when asked
 * for, its return type and parameter types.
 */
public class MetaInfoMethod implements Serializable {
    private String name;
    private String description;//描述
    private MetaInfoType returnType;
    private MetaInfoType[] parameterTypes;

    /**
     * getAnnotation sees only annotations on this method declaration, not on a method it
     * overrides; description stays null when the flag is false or the annotation is absent.
     */
    public MetaInfoMethod(Method method, boolean withBpmComponentDescription) {
        name = method.getName();
        if (withBpmComponentDescription) {
            BpmComponentDescription anno = method.getAnnotation(BpmComponentDescription.class);
            if (anno != null) {
                description = anno.description();
            }
        }
        returnType = new MetaInfoType(method.getGenericReturnType(), method.getReturnType().isArray());
        Class<?>[] rawTypes = method.getParameterTypes();
        // A method without parameters gets an empty array, not null.
        parameterTypes = new MetaInfoType[rawTypes.length];
        // The raw and generic parameter arrays are read at the same index; for a method taking
        // (List<String>, int[]) this yields List<String> with false, then int[] with true.
        for (int i = 0; i < rawTypes.length; i++) {
            parameterTypes[i] = new MetaInfoType(method.getGenericParameterTypes()[i], rawTypes[i].isArray());
        }
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public MetaInfoType getReturnType() {
        return returnType;
    }

    public MetaInfoType[] getParameterTypes() {
        return parameterTypes;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setReturnType(MetaInfoType returnType) {
        this.returnType = returnType;
    }

    public void setParameterTypes(MetaInfoType[] parameterTypes) {
        this.parameterTypes = parameterTypes;
    }

    public MetaInfoMethod() {
    }
}
