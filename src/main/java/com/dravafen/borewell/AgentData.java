package com.dravafen.borewell;

/**
 * One operator row, in the order OperatorFragment reads the server's keys: user_id, col_name,
 * col_permanent_addr, col_mobile, col_firm_name, state_name, city_name, col_permanent_addr again
 * and col_user_status.
 */
public class AgentData {
    String uid, uname, uclass, umobile, ugrade, ustate, ucity, uaddress, udeviceid;

    public AgentData(String uid, String uname, String uclass, String umobile, String ugrade, String ustate,
                     String ucity, String uaddress, String udeviceid) {
        this.uid = uid;
        this.uname = uname;
        this.uclass = uclass;
        this.umobile = umobile;
        this.ugrade = ugrade;
        this.ustate = ustate;
        this.ucity = ucity;
        this.uaddress = uaddress;
        this.udeviceid = udeviceid;
    }

    public String getUname() {
        return uname;
    }

    public String getUclass() {
        return uclass;
    }

    public String getUmobile() {
        return umobile;
    }

    public String getUgrade() {
        return ugrade;
    }

    public String getUaddress() {
        return uaddress;
    }

    public String getUdeviceid() {
        return udeviceid;
    }
}
