/*
 * Builds the text of SMS commands for a GSM device. Each command starts with "*", then a short
 * code, then comma-separated fields; most methods put a password as the first field. The relay,
 * add-user, change-value, timer and change-password commands use the password passed to the
 * constructor, while the status and setting commands take it as an argument. Every method
 * overwrites the shared instruction field and returns it, so one instance can build several
 * commands in turn but holds only the last one.
 */
package com.pelvovel.gsm_s_005;

import android.content.Context;

public class Instructions {

    private String password;
    private String sa = "sa";
    private String r = "R";
    private String nf = "NF";
    private String on = "ON";
    private String off = "OFF";
    private String tc = "TC";
    private String ca = "CA";
    private String an = "AN";
    private String cr = "CR";
    private String ct = "CT";
    private String ps = "PS";
    private String pra = "PRA";
    private String ai = "AI";
    private String lp = "LP";
    private String bt = "BT";
    private String rt = "RT";
    private String tr = "TR";
    private String ts = "TS";
    private String ch = "CH";
    private String sm = "SM";
    private String ae = "ae";
    private String comma = ",";
    private String star = "*";
    private String instruction = star;
    private Context context;
    private String gsm_id;

    public Instructions(String password) {
        this.password = password;
    }

    /**
     * With password "pw", rOn(2) gives "*R2,pw,ON"; the relay number follows the code with no
     * comma between them.
     */
    public String rOn(int r_number) {
        instruction = star + r + r_number + comma + password + comma + on;
        return instruction;
    }

    public String rOff(int r_number) {
        instruction = star + r + r_number + comma + password + comma + off;
        return instruction;
    }

    /**
     * With password "pw", addUser(1, "m") gives "*sa,pw,1,m,", ending with a comma.
     */
    public String addUser(int users_type, String Mobile) {
        instruction = star + sa + comma + password + comma + users_type + comma + Mobile + comma;
        return instruction;
    }

    /**
     * Has no trailing comma: with password "pw", changeRValue("3", "v") gives "*R3,pw,NF,v".
     */
    public String changeRValue(String r_number, String value) {
        instruction = star + r + r_number + comma + password + comma + nf + comma + value;
        return instruction;
    }

    public String setOnOffR(

            int r_number,
            int DateOnY, int DateOnM, int DateOnD, int timeOnH, int timeOnM,
            int DateOffY, int DateOffM, int DateOffD, int timeOffH, int timeOffM

    ) {
        // The field order is on hour, on minute, off hour and off minute. Then come on day, a
        // fixed 0, on month and on year, followed by off day, off month and off year. A fixed 0
        // and a trailing comma end the text, and only the on date carries the extra 0. Numbers
        // print without padding, so 5 becomes "5", not "05".
        instruction = star + tc + r_number + comma + password + comma +
                timeOnH + comma + timeOnM + comma + timeOffH + comma + timeOffM + comma +
                DateOnD + comma + "0" + comma + DateOnM + comma + DateOnY + comma +
                DateOffD + comma + DateOffM + comma + DateOffY + comma +
                "0" + comma;
        return instruction;
    }

    public String readMobiles(String gsm_password) {
        // These status commands send the gsm_password they are given where the password appears in
        // other commands. The password given to the constructor is not used.
        instruction = star + ca + comma + gsm_password + comma;
        return instruction;
    }

    public String checkAnten(String gsm_password) {
        instruction = star + an + comma + gsm_password + comma;
        return instruction;
    }

    public String checkRStatus(String gsm_password) {
        instruction = star + cr + comma + gsm_password + comma;
        return instruction;
    }

    public String checkInputStatus(String gsm_password) {
        instruction = star + ct + comma + gsm_password + comma;
        return instruction;
    }

    public String changePassword(String gsm_password, String new_password) {
        // gsm_password is accepted but not put into the text. The password given to the constructor
        // and the new one are sent.
        instruction = star + ps + comma + password + comma + new_password + comma;
        return instruction;
    }

    /**
     * The only command with no password and no trailing comma; it is always "*PRA".
     */
    public String readPassword() {
        instruction = star + pra;
        return instruction;
    }

    public String checkAnalogInput(String gsm_password) {
        instruction = star + ai + comma + gsm_password + comma;
        return instruction;
    }

    public String checkAnalogLoop(String gsm_password) {
        instruction = star + lp + comma + gsm_password + comma;
        return instruction;
    }

    public String checkBatteryCharge(String gsm_password) {
        instruction = star + bt + comma + gsm_password + comma;
        return instruction;
    }

    /**
     * Takes no password; the fields are the given mobile and time period.
     */
    public String sendGSMStatus(String Mobile, String time_period) {
        instruction = star + rt + comma + Mobile + comma + time_period + comma;
        return instruction;
    }

    public String readGSMTime(String gsm_password) {
        instruction = star + tr + comma + gsm_password + comma;
        return instruction;
    }

    public String setGSMTime(String gsm_password, int day, int month, int year, int hour, int minute) {
        // Day comes before month and year, then hour and minute, a fixed 0 and a trailing comma.
        instruction = star + ts + comma + gsm_password + comma + day + comma + month + comma + year + comma + hour + comma + minute + comma + "0" + comma;
        return instruction;
    }

    public String checkUSSD(String gsm_password, String ussd_code) {
        instruction = star + ch + comma + gsm_password + comma + ussd_code + comma;
        return instruction;
    }

    public String determineSimcard(String gsm_password, int simcard) {
        instruction = star + sm + comma + gsm_password + comma + simcard + comma;
        return instruction;
    }

    /**
     * setGSMOn and setGSMOff differ only in the final ON or OFF, and neither has a trailing comma.
     */
    public String setGSMOn(String gsm_password) {
        instruction = star + ae + comma + gsm_password + comma + on;
        return instruction;
    }

    public String setGSMOff(String gsm_password) {
        instruction = star + ae + comma + gsm_password + comma + off;
        return instruction;
    }


}
