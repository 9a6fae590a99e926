/*
 * Single-method callback that hands one string to its implementer.
 */
package com.cynemex.ai37.entity;

public interface IDialogCallBack {

    void ok(String preConversion);
}
