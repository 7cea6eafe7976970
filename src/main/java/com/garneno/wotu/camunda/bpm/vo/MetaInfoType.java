/*
 * Describes a reflected Type as plain data: the raw class name and simple name, an array flag
 * chosen by the caller, and, for a parameterized type, one nested MetaInfoType per type argument,
 * built recursively. For example, Map<String, List<Integer>> gives className java.util.Map with
 * two arguments, and the second of these holds java.lang.Integer as its own single argument.
 */
package com.garneno.wotu.camunda.bpm.vo;

import java.io.Serializable;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class MetaInfoType implements Serializable {
    private String className;
    private String simpleName;
    /**
     * Copied from the constructor argument; the constructor never inspects the type itself to
     * decide it.
     */
    private boolean array = false;
    private boolean generic = false;
    /**
     * Stays null for a type that is not parameterized.
     */
    private MetaInfoType[] typeArguments;

    public MetaInfoType(Type type, boolean isArray) {
        this.array = isArray;
        // Only ParameterizedType and Class are handled; a type variable, wildcard or generic array
        // type fails the Class cast in the else branch with ClassCastException.
        if(type instanceof ParameterizedType) {
            //泛型类型
            Type rawType = ((ParameterizedType) type).getRawType();
            // The raw type is cast to Class; for List<String> this yields java.util.List and List.
            className = ((Class<?>) rawType).getName();
            simpleName = ((Class<?>) rawType).getSimpleName();
            Type[] typeArgumentTypes = ((ParameterizedType) type).getActualTypeArguments();
            if(typeArgumentTypes != null){
                typeArguments = new MetaInfoType[typeArgumentTypes.length];
                for (int i = 0; i < typeArgumentTypes.length; i++) {
                    // Arguments are converted with array false. So List<String[]> gives one
                    // argument whose className is [Ljava.lang.String; and simpleName String[], yet
                    // whose array flag is false.
                    typeArguments[i] = new MetaInfoType(typeArgumentTypes[i], false);
                }
            }
        }
        else {
            //普通类型或数组类型
            className = ((Class<?>) type).getName();
            simpleName = ((Class<?>) type).getSimpleName();
        }
    }

    public String getClassName() {
        return className;
    }

    public String getSimpleName() {
        return simpleName;
    }

    public boolean isArray() {
        return array;
    }

    public boolean isGeneric() {
        return generic;
    }

    public MetaInfoType[] getTypeArguments() {
        return typeArguments;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setSimpleName(String simpleName) {
        this.simpleName = simpleName;
    }

    public void setArray(boolean array) {
        this.array = array;
    }

    public void setGeneric(boolean generic) {
        this.generic = generic;
    }

    public void setTypeArguments(MetaInfoType[] typeArguments) {
        this.typeArguments = typeArguments;
    }

    public MetaInfoType() {
    }

}
