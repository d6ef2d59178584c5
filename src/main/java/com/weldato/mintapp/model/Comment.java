/*
 * Read-only comment view: author name, text, date and an int picture resource id. With no
 * constructor arguments and no setters, every field keeps its default, null or 0.
 */
package com.weldato.mintapp.model;

public class Comment {

    private String commentPersonName;
    private String commentText;
    private String commentDate;
    private int commentPersonPictureRes;

    public String getCommentPersonName() {
        return commentPersonName;
    }

    public String getCommentText() {
        return commentText;
    }

    public String getCommentDate() {
        return commentDate;
    }

    public int getCommentPersonPictureRes() {
        return commentPersonPictureRes;
    }
}
