/*
 * Holds one id and name pair parsed from a list reply. StateList builds one for each JSON object
 * and passes the list to its adapter, and the setters let either value be replaced later.
 */
package com.dravafen.borewell;

class StateModel {
    String col_state_id;
    String state_name;

    public StateModel(String col_state_id, String state_name){
        this.col_state_id = col_state_id ;
        this.state_name = state_name;
    }

    public String getCol_state_id() {
        return col_state_id;
    }

    public void setCol_state_id(String col_state_id) {
        this.col_state_id = col_state_id;
    }

    public String getState_name() {
        return state_name;
    }

    public void setState_name(String state_name) {
        this.state_name = state_name;
    }
}
