/*
 * Callback with ok, which carries a string, and cancel, which takes nothing.
 */
package com.cynemex.ai37.entity;

public interface IDialogCallBack2     {
    void ok(String str);
    void cancel();
}
