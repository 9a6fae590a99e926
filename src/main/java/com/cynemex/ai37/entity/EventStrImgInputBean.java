/*
 * Carries three public strings, name, context and system, that the constructor sets.
 */
package com.cynemex.ai37.entity;

public class EventStrImgInputBean {
    public String name;
    public String context;
    public String system;
    public EventStrImgInputBean(String name, String context, String system){
        this.name = name;
        this.context = context;
        this.system = system;
    }
}
