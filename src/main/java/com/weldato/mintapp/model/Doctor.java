/*
 * Doctor profile with two ids, a general id and a doctorId, plus name, title, profile, cover,
 * resume and rate, all strings. The two ids are set separately, and nothing here keeps them in
 * step. It is not Serializable, so it cannot travel through Java serialization.
 */
package com.weldato.mintapp.model;

public class Doctor {

    private String id;
    private String doctorId;
    private String name;
    private String title;
    private String profile;
    private String cover;
    private String resume;
    /**
     * Rate is text; parse it before comparing or sorting.
     */
    private String rate;

    public void setId(String id) {
        this.id = id;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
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

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setResume(String resume) {
        this.resume = resume;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }
}
