package com.cynemex.ai37.net.common.vo;

/**
 * The account whose password a reset by order number changed.
 */
public class FindUserPasswordByOrderVO {
    public String userName;
}
