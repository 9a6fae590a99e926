package com.cynemex.ai37.net.common.dto;

/**
 * One PPT template of the service's template list: its id (sent as the creation's template), name,
 * style, colour and industry tags, and the address of its cover image.
 */
public class ThemeDto {
    public String templateIndexId;
    public String templateName;
    public String style;
    public String color;
    public String industry;
    public String detailImage;
}
