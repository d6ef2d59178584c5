/*
 * Serializable program record with its id, type, doctor name, date, creation time, image and
 * length. It also holds consult and consult state, the flags hasSpec and is_set, and two Month
 * parts. Every value is a string or reference stored as given, and null until set. The Month
 * fields make serialization of this object depend on Month being serializable whenever they are
 * set.
 */
package com.weldato.mintapp.model;

import java.io.Serializable;

public class GenderProgram implements Serializable {

    private String programId;
    private String type;
    private String doctorName;
    private String date;
    private String createdAt;
    private String image;
    private String length;
    private String consult;
    /**
     * Consult and its state are separate strings; nothing here keeps the state in step with
     * consult.
     */
    private String consult_state;
    private String hasSpec;
    private String is_set;
    /**
     * Two fixed month slots rather than a list; a slot that was never set stays null, so callers
     * check each one before use.
     */
    private Month month1;
    private Month month2;

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setLength(String length) {
        this.length = length;
    }

    public String getConsult() {
        return consult;
    }

    public void setConsult(String consult) {
        this.consult = consult;
    }

    public String getConsult_state() {
        return consult_state;
    }

    public void setConsult_state(String consult_state) {
        this.consult_state = consult_state;
    }

    public String getHasSpec() {
        return hasSpec;
    }

    public void setHasSpec(String hasSpec) {
        this.hasSpec = hasSpec;
    }

    public String getIs_set() {
        return is_set;
    }

    public void setIs_set(String is_set) {
        this.is_set = is_set;
    }

    public Month getMonth1() {
        return month1;
    }

    public void setMonth1(Month month1) {
        this.month1 = month1;
    }

    public Month getMonth2() {
        return month2;
    }

    public void setMonth2(Month month2) {
        this.month2 = month2;
    }
}
