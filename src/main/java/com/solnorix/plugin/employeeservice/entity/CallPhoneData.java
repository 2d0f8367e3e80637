/*
 * Carries a phone number and a display name; the name is a CharSequence, so it can hold styled
 * text as well as a String.
 */
package com.solnorix.plugin.employeeservice.entity;

import java.io.Serializable;

public class CallPhoneData implements Serializable{
    public String phone;
    public CharSequence name;
}
