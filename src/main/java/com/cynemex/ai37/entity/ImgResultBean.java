/*
 * Public fields for a task id, two descriptions and a return code and message.
 */
package com.cynemex.ai37.entity;

public class ImgResultBean {

    public String task_id;
    public String description_to_llm;
    public String description;
    public int ret_code;
    public String ret_msg;
}
