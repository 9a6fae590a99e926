/*
 * Five modes, each holding an int code from 0 to 4.
 */
package com.cynemex.ai37.entity;

public enum ImageChangeAgeGenderMode {
    MODE_MAN(0),MODE_WOMEN(1),MODE_KID(2),MODE_OLD_MAN(3),MODE_AGE(4);
    private int mode;
    ImageChangeAgeGenderMode(int mode){
        this.mode = mode;
    }
    public int getMode(){
        return mode;
    }
    /**
     * Overwrites the code on the shared enum constant, which changes it for every user of it, and
     * returns the same constant.
     */
    public ImageChangeAgeGenderMode setMode(int mode){
        this.mode = mode;
        return this;
    }
}
