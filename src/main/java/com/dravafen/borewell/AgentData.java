/*
 * Holds one operator row as nine strings taken by position from the constructor. The getters
 * expose six of them, while uid, ustate and ucity are reachable only through the package-private
 * fields.
 */
package com.dravafen.borewell;

/**
 * One operator row, in the order OperatorFragment reads the server's keys: user_id, col_name,
 * col_permanent_addr, col_mobile, col_firm_name, state_name, city_name, col_permanent_addr again
 * and col_user_status.
 */
public class AgentData {
    String uid, uname, upermanentaddr, umobile, ufirmname, ustate, ucity, uaddress, ustatus;

    /**
     * Arguments are stored in the order given, without checks, so swapping two strings at a call
     * site silently swaps the fields. The tests build rows with empty state and city.
     */
    public AgentData(String uid, String uname, String upermanentaddr, String umobile, String ufirmname, String ustate,
                     String ucity, String uaddress, String ustatus) {
        this.uid = uid;
        this.uname = uname;
        this.upermanentaddr = upermanentaddr;
        this.umobile = umobile;
        this.ufirmname = ufirmname;
        this.ustate = ustate;
        this.ucity = ucity;
        this.uaddress = uaddress;
        this.ustatus = ustatus;
    }

    public String getUname() {
        return uname;
    }

    public String getUpermanentaddr() {
        return upermanentaddr;
    }

    public String getUmobile() {
        return umobile;
    }

    public String getUfirmname() {
        return ufirmname;
    }

    public String getUaddress() {
        return uaddress;
    }

    public String getUstatus() {
        return ustatus;
    }
}
