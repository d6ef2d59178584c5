/*
 * Plain coach profile: id, name, title, profile, cover, resume, city, rate and pupil, all strings
 * whose getters and setters store and return values unchanged. Unlike Chef it is not Serializable,
 * so it cannot be passed where Java serialization is needed. Every field is null until its setter
 * is called.
 */
package com.weldato.mintapp.model;

public class Coach {

    private String id;
    private String name;
    private String title;
    private String profile;
    private String cover;
    private String resume;
    private String city;
    /**
     * Rate is a string; any numeric use needs a parse by the caller, and that parse fails if the
     * rate was never set.
     */
    private String rate;
    private String pupil;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProfile() {
        return profile;
    }

    public void setProfile(String profile) {
        this.profile = profile;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getResume() {
        return resume;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setPupil(String pupil) {
        this.pupil = pupil;
    }
}
