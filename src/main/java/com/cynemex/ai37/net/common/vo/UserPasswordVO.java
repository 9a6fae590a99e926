package com.cynemex.ai37.net.common.vo;

/**
 * The signed-in account; an empty userName means nobody is signed in.
 */
public class UserPasswordVO {
    public String userName;
    public String password;
    public String phone;
}
