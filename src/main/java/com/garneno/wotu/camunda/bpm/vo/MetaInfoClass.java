/*
 * Builds a serializable snapshot of a Java class by reflection: its names, its public declared
 * methods and all of its declared fields, plus author, description and catalog from a
 * BpmComponentDescription annotation when asked. The reflection constructor does all the work in
 * one pass. It wraps each kept method in MetaInfoMethod and each field in MetaInfoAttribute, and
 * passes the same flag down so those wrappers can read their own annotations. The setters and
 * no-arg constructor let the object be filled field by field, as ClassRestService's fallback does.
 */
package com.garneno.wotu.camunda.bpm.vo;

import com.garneno.wotu.camunda.bpm.annotation.BpmComponentDescription;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class MetaInfoClass implements Serializable {
    private String className;
    private String simpleName;
    /**
     * The reflection constructor does not set this, so it stays null unless setBeanName is called.
     */
    private String beanName;
    /**
     * Starts empty, so a class with no matching methods, or one whose scan failed early, yields an
     * empty list rather than null.
     */
    private List<MetaInfoMethod> methods = new ArrayList<>();
    private List<MetaInfoAttribute> attributes = new ArrayList<>();
    private String author;//作者
    private String description;//描述
    private String catalog;//目录

    /**
     * Scans clazz once; when withBpmComponentDescription is false, the annotation is not read
     * here, and the member wrappers get the same false flag.
     */
    public MetaInfoClass(Class<?> clazz, boolean withBpmComponentDescription) {
        className = clazz.getName();
        simpleName = clazz.getSimpleName();
        if (withBpmComponentDescription) {
            BpmComponentDescription anno = clazz.getAnnotation(BpmComponentDescription.class);
            // A class without the annotation keeps author, description and catalog null.
            if (anno != null) {
                author = anno.author();
                description = anno.description();
                catalog = anno.catalog();
            }
        }

        // Any exception thrown while listing or wrapping methods is swallowed; methods keeps the
        // entries added before it, and the field scan below still runs.
        try {
            // getDeclaredMethods returns only methods declared on clazz itself, so inherited ones
            // such as those of Object are not listed, and their order is not fixed.
            Method[] declaredMethods = clazz.getDeclaredMethods();
            for (Method declaredMethod : declaredMethods) {
                // For methods, the modifier bit that isVolatile tests is the bridge flag, so this
                // drops bridge methods, which would otherwise appear beside the generic override
                // they stand for.
                if (Modifier.isVolatile(declaredMethod.getModifiers())) {
                    //应该过滤的方法
                    continue;
                }
                // Only public methods are kept; protected, package-private and private ones are
                // skipped.
                if (!Modifier.isPublic(declaredMethod.getModifiers())) {
                    //应该过滤的方法
                    continue;
                }
                methods.add(new MetaInfoMethod(declaredMethod, withBpmComponentDescription));
            }
        } catch (Exception e) {

        }

        // Fields get no modifier filter, so private and static fields are included too; as above,
        // an exception stops the loop and keeps what was already added.
        try {
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                attributes.add(new MetaInfoAttribute(field, withBpmComponentDescription));
            }
        } catch (Exception e) {


        }
    }

    public String getClassName() {
        return className;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public String getBeanName() {
        return beanName;
    }

    public List<MetaInfoMethod> getMethods() {
        return methods;
    }

    public List<MetaInfoAttribute> getAttributes() {
        return attributes;
    }

    public String getAuthor() {
        return author;
    }

    public String getDescription() {
        return description;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public void setBeanName(String beanName) {
        this.beanName = beanName;
    }

    public void setMethods(List<MetaInfoMethod> methods) {
        this.methods = methods;
    }

    public void setAttributes(List<MetaInfoAttribute> attributes) {
        this.attributes = attributes;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    /**
     * Leaves both lists empty and every string null; ClassRestService returns such an object, with
     * only className set, when a lookup fails.
     */
    public MetaInfoClass() {
    }
}
