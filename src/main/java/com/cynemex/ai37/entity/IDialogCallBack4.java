/*
 * Callback whose ok passes a non-null string map and a string.
 */
package com.cynemex.ai37.entity;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

public interface IDialogCallBack4 {
    void ok(@NotNull Map<String, String> mapStr, @NotNull String str);
    void cancel();
}
