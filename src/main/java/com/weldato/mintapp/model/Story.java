/*
 * Serializable story record with like state, seen state, id, type, profile and link as strings,
 * and like and view counts as ints. isVideo derives a video test from the type.
 */
package com.weldato.mintapp.model;

import java.io.Serializable;

public class Story implements Serializable {

    /**
     * isLike and seen are strings, so they hold whatever text was set rather than true or false.
     */
    private String isLike;
    private String name;
    /**
     * likes and views start at 0, and their setters accept any int, including negatives.
     */
    private int likes;
    private String seen;
    private String sid;
    private String type;
    private String profile;
    private String link;
    private int views;

    public String getIsLike() {
        return isLike;
    }

    public void setIsLike(String isLike) {
        this.isLike = isLike;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public String getSeen() {
        return seen;
    }

    public void setSeen(String seen) {
        this.seen = seen;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    /**
     * Putting the constant first makes a null type return false instead of throwing. The match is
     * exact and case-sensitive, so "Video" does not count as a video.
     */
    public boolean isVideo() {
        return "video".equals(type);
    }
}
