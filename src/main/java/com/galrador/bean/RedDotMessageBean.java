/*
 * A red-dot message for the Me tab: id, title, content and which entry it marks.
 */
package com.galrador.bean;

public class RedDotMessageBean {
    private String id;
    private String title;
    private String content;
    private String functionId;

    public String getId() { return id; }

    public String getTitle() { return title; }

    public String getContent() { return content; }

    public String getFunctionId() { return functionId; }
}
