/*
 * Holds one order record as plain strings: ids, the user's coordinates, rig details, OTP,
 * timestamps, statuses, names and phone numbers. Each value is set once through one of two
 * constructors and can later be read or replaced through a matching getter and setter pair. The
 * full constructor fills every field. The shorter one leaves the rig number, rig name, rig owner
 * mobile and driver rating unset, so those getters return null until their setters are called.
 * Nothing here converts or checks values, so coordinates and the rating stay text and any numeric
 * use needs parsing by the caller.
 */
package com.dravafen.borewell;

public class OrderData
{
    /**
     * Fields have package access, so other classes in this package can read or write them directly
     * and skip the accessors; every value, coordinates and rating included, is kept as String.
     */
    String col_order_id,col_user_id,col_user_lat,col_user_long,col_driver_id,col_rig_id,col_rig_type,col_order_otp,
            col_order_on,col_order_status,col_status,col_name,col_rigno,col_rig_name,col_rig_owner_mobile,col_driver_rating,col_user_number;

    /**
     * Parameters follow the same order as the field declarations, so a caller building from a row
     * must pass all seventeen values in that order; null or empty arguments are stored as given.
     */
    public OrderData(String col_order_id,String col_user_id, String col_user_lat, String col_user_long, String col_driver_id, String col_rig_id, String col_rig_type, String col_order_otp, String col_order_on,
                     String col_order_status, String col_status, String col_name, String col_rigno, String col_rig_name, String col_rig_owner_mobile, String col_driver_rating,
                     String col_user_number)
    {
        this.col_order_id = col_order_id;
        this.col_user_id = col_user_id;
        this.col_user_lat = col_user_lat;
        this.col_user_long = col_user_long;
        this.col_driver_id = col_driver_id;
        this.col_rig_id = col_rig_id;
        this.col_rig_type = col_rig_type;
        this.col_order_otp = col_order_otp;
        this.col_order_on = col_order_on;
        this.col_order_status = col_order_status;
        this.col_status = col_status;
        this.col_name = col_name;
        this.col_rigno = col_rigno;
        this.col_rig_name = col_rig_name;
        this.col_rig_owner_mobile = col_rig_owner_mobile;
        this.col_driver_rating = col_driver_rating;
        this.col_user_number = col_user_number;
    }

    /**
     * Thirteen-argument form for records without rig and rating details: col_rigno, col_rig_name,
     * col_rig_owner_mobile and col_driver_rating keep their default null. Parameter names drop the
     * col_ prefix, but each still lands in the matching field in the same order as the full
     * constructor.
     */
    public OrderData(String col_order_id, String user_id, String user_lat, String user_long, String driver_id, String rig_id, String rig_type, String order_otp, String order_on,
                     String order_status, String status, String name, String user_number)
    {
        this.col_order_id = col_order_id;
        this.col_user_id = user_id;
        this.col_user_lat = user_lat;
        this.col_user_long = user_long;
        this.col_driver_id = driver_id;
        this.col_rig_id = rig_id;
        this.col_rig_type = rig_type;
        this.col_order_otp = order_otp;
        this.col_order_on = order_on;
        this.col_order_status = order_status;
        this.col_status = status;
        this.col_name = name;
        this.col_user_number = user_number;
    }

    /**
     * Each accessor below reads or replaces exactly one field with no validation, so setters
     * accept null or any text, including non-numeric coordinates.
     */
    public String getCol_user_id() {
        return col_user_id;
    }

    public void setCol_user_id(String col_user_id)
    {
        this.col_user_id = col_user_id;
    }

    public String getCol_user_lat()
    {
        return col_user_lat;
    }

    public void setCol_user_lat(String col_user_lat) {
        this.col_user_lat = col_user_lat;
    }

    public String getCol_user_long() {
        return col_user_long;
    }

    public void setCol_user_long(String col_user_long)
    {
        this.col_user_long = col_user_long;
    }

    public String getCol_driver_id() {
        return col_driver_id;
    }

    public void setCol_driver_id(String col_driver_id)
    {
        this.col_driver_id = col_driver_id;
    }

    public String getCol_rig_id() {
        return col_rig_id;
    }

    public void setCol_rig_id(String col_rig_id)
    {
        this.col_rig_id = col_rig_id;
    }

    public String getCol_rig_type() {
        return col_rig_type;
    }

    public void setCol_rig_type(String col_rig_type)
    {
        this.col_rig_type = col_rig_type;
    }

    public String getCol_order_otp() {
        return col_order_otp;
    }

    public void setCol_order_otp(String col_order_otp)
    {
        this.col_order_otp = col_order_otp;
    }


    public String getCol_order_on() {
        return col_order_on;
    }

    public void setCol_order_on(String col_order_on)
    {
        this.col_order_on = col_order_on;
    }


    public String getCol_order_status() {
        return col_order_status;
    }

    public void setCol_order_status(String col_order_status)
    {
        this.col_order_status = col_order_status;
    }


    public String getCol_status() {
        return col_status;
    }

    public void setCol_status(String col_status)
    {
        this.col_status = col_status;
    }

    public String getCol_order_id() {
        return col_order_id;
    }

    public void setCol_order_id(String col_order_id) {
        this.col_order_id = col_order_id;
    }

    /**
     * For objects made with the shorter constructor, this getter and the rig name, owner mobile
     * and driver rating getters return null unless their setters ran first.
     */
    public String getCol_rigno()
    {
        return col_rigno;
    }

    public void setCol_rigno(String col_rigno) {
        this.col_rigno = col_rigno;
    }

    public String getCol_rig_name() {
        return col_rig_name;
    }

    public void setCol_rig_name(String col_rig_name)
    {
        this.col_rig_name = col_rig_name;
    }



    public String getCol_rig_owner_mobile()
    {
        return col_rig_owner_mobile;
    }

    public void setCol_rig_owner_mobile(String col_rig_owner_mobile) {
        this.col_rig_owner_mobile = col_rig_owner_mobile;
    }

    public String getCol_driver_rating() {
        return col_driver_rating;
    }

    public void setCol_driver_rating(String col_driver_rating)
    {
        this.col_driver_rating = col_driver_rating;
    }

    public String getCol_name()
    {
        return col_name;
    }

    public void setCol_name(String col_name)
    {
        this.col_name = col_name;
    }

    public String getCol_user_number()
    {
        return col_user_number;
    }

    public void setCol_user_number(String col_user_number)
    {
        this.col_user_number = col_user_number;
    }
}
