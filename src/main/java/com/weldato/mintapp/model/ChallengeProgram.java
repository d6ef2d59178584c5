/*
 * Serializable description of a challenge program: coach and pupil details, and the program id,
 * type, length and price as strings. It also holds string flags such as hasSpec and isSet, and the
 * list of Challenge days. Nothing is validated or converted; every field holds whatever its setter
 * last received, and is null before that.
 */
package com.weldato.mintapp.model;

import java.io.Serializable;
import java.util.List;

public class ChallengeProgram implements Serializable {

    private String coachName;
    private String coachPhone;
    private String consult;
    private String hasSpec;
    private String pupilName;
    /**
     * Length and price are text, not numbers, so callers must parse them if they need arithmetic.
     */
    private String length;
    private String programId;
    private String type;
    private String isSet;
    private String price;
    private String pupilPhone;
    /**
     * The day list is stored and returned as the same reference, so edits made through
     * getChallenge change this program's list.
     */
    private List<Challenge> challenge;

    public String getCoachName() {
        return coachName;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
    }

    public void setCoachPhone(String coachPhone) {
        this.coachPhone = coachPhone;
    }

    public void setConsult(String consult) {
        this.consult = consult;
    }

    public String getHasSpec() {
        return hasSpec;
    }

    public void setHasSpec(String hasSpec) {
        this.hasSpec = hasSpec;
    }

    public void setPupilName(String pupilName) {
        this.pupilName = pupilName;
    }

    public void setLength(String length) {
        this.length = length;
    }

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

    public void setIsSet(String isSet) {
        this.isSet = isSet;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPupilPhone() {
        return pupilPhone;
    }

    public void setPupilPhone(String pupilPhone) {
        this.pupilPhone = pupilPhone;
    }

    public List<Challenge> getChallenge() {
        return challenge;
    }

    public void setChallenge(List<Challenge> challenge) {
        this.challenge = challenge;
    }
}
