/*
 * Turns a Java field into a serializable description. The reflecting constructor fills all three
 * fields, while the no-argument constructor and setters let a deserializer rebuild an instance.
 */
package com.garneno.wotu.camunda.bpm.vo;

import com.garneno.wotu.camunda.bpm.annotation.BpmComponentDescription;

import java.io.Serializable;
import java.lang.reflect.Field;

/**
 * Reflected field: its name, the description from its BpmComponentDescription when asked for, and
 * its type.
 */
public class MetaInfoAttribute implements Serializable {
    private String name;
    private String description;//描述
    private MetaInfoType type;

    /**
     * getAnnotation sees only annotations declared on this field; description stays null when the
     * flag is false or the annotation is absent.
     */
    public MetaInfoAttribute(Field field, boolean withBpmComponentDescription) {
        name = field.getName();
        if (withBpmComponentDescription) {
            BpmComponentDescription anno = field.getAnnotation(BpmComponentDescription.class);
            if (anno != null) {
                description = anno.description();
            }
        }
        // The generic type keeps type arguments such as List<String>, while the flag comes from
        // the raw type: for a field of type T[], the generic type is a GenericArrayType and the
        // raw type is Object[], so the flag is still true.
        type = new MetaInfoType(field.getGenericType(), field.getType().isArray());
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public MetaInfoType getType() {
        return type;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setType(MetaInfoType type) {
        this.type = type;
    }

    public MetaInfoAttribute() {
    }
}
