package com.cynemex.ai37.net;

/**
 * What every request to the app's server carries: the signed-in user, if any.
 */
public class BaseDto {
    public String userName = CacheUtils.getUserPassword().userName;
}
