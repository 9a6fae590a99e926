package com.cynemex.ai37.entity;

/**
 * An AI model that a dialog offers for choice, by the name it is shown and sent under.
 */
public class ModelInfo {
    public String name;

    public ModelInfo(String name) {
        this.name = name;
    }
}
