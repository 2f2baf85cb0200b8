/*
 * Plain holder whose public field names are the JSON keys as they stand, including a role list
 * nested under resource_access and then crm.
 */
package com.melretra.motorbike.model;

import java.util.List;

public class AccessTokenModel {

    public String sub;
    public String staff_id;
    public String partner_code;
    public String email;
    public String phone_number_ctv;
    public String name;
    public String family_name;
    public String given_name;
    public String preferred_username;
    public ResourceAccess resource_access;


    public class ResourceAccess {
        public Crm crm;
    }

    public class Crm {
        public List<String> roles;
    }
}
