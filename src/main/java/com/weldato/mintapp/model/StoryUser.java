/*
 * Serializable entry pairing a user's name and profile string with that user's list of stories.
 */
package com.weldato.mintapp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StoryUser implements Serializable {

    private String name;
    private String profile;
    /**
     * Created with the object and never replaced, since there is no setter, so it is never null.
     * Callers add stories through the same list that getStories returns.
     */
    private List<Story> stories = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public List<Story> getStories() {
        return stories;
    }
}
