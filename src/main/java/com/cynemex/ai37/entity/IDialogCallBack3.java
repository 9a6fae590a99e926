/*
 * Callback that returns a string through ok or a ModelInfo through beanBack.
 */
package com.cynemex.ai37.entity;

public interface IDialogCallBack3 {
    void ok(String str);
    void beanBack(ModelInfo stringBuffer);
}
