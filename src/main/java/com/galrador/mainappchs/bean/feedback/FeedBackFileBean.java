package com.galrador.mainappchs.bean.feedback;

/**
 * A file attached to a ticket message: where it can be fetched.
 */
public class FeedBackFileBean {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
