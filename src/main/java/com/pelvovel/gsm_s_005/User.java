/*
 * Holds four strings for a user: id, number, type and gsm id. The constructor fills them, and
 * matching getters and setters read or replace each one. No value is checked, so any field may
 * hold null or an empty string.
 */
package com.pelvovel.gsm_s_005;

public class User {
        private String user_id;
        private String user_number;
        private String user_type;
        private String user_gsm_id;

        /**
         * Assigns each argument through its setter; the call order has no effect because each
         * setter writes a separate field.
         */
        public User(String user_id,String user_number,String user_type,String user_gsm_id) {
            setUsers_gsm_id(user_gsm_id);
            setUsers_id(user_id);
            setUsers_number(user_number);
            setUsers_type(user_type);
        }

        public void setUsers_gsm_id(String user_gsm_id){
        this.user_gsm_id=user_gsm_id;
    }

    public void setUsers_id(String user_id){
        this.user_id=user_id;
    }

    public void setUsers_number(String user_number){
        this.user_number=user_number;
    }

    public void setUsers_type(String user_type){
        this.user_type=user_type;
    }

    public String getUsers_gsm_id(){
        return user_gsm_id;
    }

    public String getUsers_id(){
        return user_id;
    }


    public String getUsers_number(){
        return user_number;
    }

    public String getUsers_type(){
        return user_type;
    }
}
