/*
 * Keeps the signed-in user's details in the app's default SharedPreferences, with one string key
 * for each getter and setter pair. Every getter returns "" when its key was never written. Every
 * setter writes with commit(), which blocks until the value is stored, and its boolean result is
 * ignored. Because the data lives in preferences and not in the object, any Session built on any
 * context of the app sees the same values.
 */
package com.dravafen.borewell;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class Session {
    private SharedPreferences prefs;
    /**
     * These copies are kept by two setters, but the getters read preferences, so assigning these
     * fields directly does not change what getCol_image_url or getEmp_address return.
     */
    String col_image_url, emp_address ;

    String email, emp_gender ,emp_type;

    public Session(Context cntx){
        // Default preferences are per app, so all Session objects share one file.
        prefs=PreferenceManager.getDefaultSharedPreferences(cntx);
    }

    public String getCol_image_url(){
        // Returns "" both when the key was never set and when it was set to an empty string;
        // callers cannot tell these apart.
        return prefs.getString("col_image_url", "");
    }
    public void setCol_image_url(String col_image_url){
        prefs.edit().putString("col_image_url", col_image_url).commit();
        this.col_image_url = col_image_url ;
    }

    public String getEmp_address(){
        // Stored under "col_address", not an emp_ key; setter and getter must agree on it, or
        // getEmp_address returns "".
        return prefs.getString("col_address", "");
    }
    public void setEmp_address(String emp_address){
        prefs.edit().putString("col_address", emp_address).commit();
        this.emp_address = emp_address ;
    }

    public String getUserId(){
        return prefs.getString("user_id", "");
    }

    public void setUserId(String userId){
        prefs.edit().putString("user_id", userId).commit();
    }

    public String getHeadquarter(){
        return prefs.getString("head_quarter", "");
    }

    public void setHeadquarter(String headquarter){
        prefs.edit().putString("head_quarter", headquarter).commit();
    }

    public String getName(){
        return prefs.getString("col_name", "");
    }

    public void setName(String name){
        prefs.edit().putString("col_name", name).commit();
    }

    public String getUserName(){
        return prefs.getString("col_username", "");
    }

    public void setUserName(String userName){
        prefs.edit().putString("col_username", userName).commit();
    }

    public String getPassword(){
        return prefs.getString("col_password", "");
    }

    public void setPassword(String password){
        prefs.edit().putString("col_password", password).commit();
    }

    public String getMobile(){
        return prefs.getString("col_mobile", "");
    }

    public void setMobile(String mobile){
        prefs.edit().putString("col_mobile", mobile).commit();
    }

    public String getEmail(){
        return prefs.getString("col_email", "");
    }

    public void setEmail(String email){
        prefs.edit().putString("col_email", email).commit();
    }

    public String getCountry(){
        return prefs.getString("col_country", "");
    }

    public void setCountry(String country){
        prefs.edit().putString("col_country", country).commit();
    }

    public String getState(){
        return prefs.getString("col_state", "");
    }

    public void setState(String state){
        prefs.edit().putString("col_state", state).commit();
    }

    public String getCity(){
        return prefs.getString("col_city", "");
    }

    public void setCity(String city){
        prefs.edit().putString("col_city", city).commit();
    }

    public String getUserStatus(){
        return prefs.getString("col_user_status", "");
    }

    public void setUserStatus(String userStatus){
        prefs.edit().putString("col_user_status", userStatus).commit();
    }

    public String getFirebaseId(){
        // Key is "col_fid".
        return prefs.getString("col_fid", "");
    }

    public void setFirebaseId(String firebaseId){
        prefs.edit().putString("col_fid", firebaseId).commit();
    }

    public String getUserType(){
        return prefs.getString("col_user_type", "");
    }

    public void setUserType(String userType){
        prefs.edit().putString("col_user_type", userType).commit();
    }

    /**
     * Holds a string, not a boolean, so callers compare text; an unset value reads as "", not
     * "false".
     */
    public String getPreferenceTrueOrFlase(){
        return prefs.getString("check", "");
    }

    public void setPreferenceTrueOrFlase(String preferenceTrueOrFlase){
        prefs.edit().putString("check", preferenceTrueOrFlase).commit();
    }

    public String getUserRating(){
        return prefs.getString("rating", "");
    }

    public void setUserRating(String rating){
        prefs.edit().putString("rating", rating).commit();
    }

    public String getUserImage(){
        return prefs.getString("image", "");
    }

    public void setUserImage(String image){
        prefs.edit().putString("image", image).commit();
    }

    public String getLocation(){
        return prefs.getString("location", "");
    }

    public void setLocation(String location){
        prefs.edit().putString("location", location).commit();
    }

    public String getEmp_type(){
        // Stored under "emptype"; the emp_type field is not written here.
        return prefs.getString("emptype", "");
    }
    public void setEmp_type(String emp_type){
        prefs.edit().putString("emptype", emp_type).commit();

    }
}
