package com.pelvovel.gsm_s_005;

/**
 * One stored device: its title, the mobile number of its SIM, its password and its row id.
 */
public class GSM {
    private String title;
    private String mobile;
    private String password;
    private String id;

    /**
     * Fields are set only here and have no setters. The id is "" before the row is inserted, and
     * the password may be "" for an update.
     */
    public GSM(String title, String mobile, String password, String id) {
        this.title = title;
        this.mobile = mobile;
        this.password = password;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getMobile() {
        return mobile;
    }

    public String getPassword() {
        return password;
    }

    public String getId() {
        return id;
    }
}
