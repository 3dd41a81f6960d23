/*
 * Serializable record for one sales entry. Every field is a String, so remain_count must be parsed
 * into a number by whoever reads it.
 */
package com.brareto.pay.model;

import java.io.Serializable;

public class ResponseSalesModel implements Serializable {
    public String remain_count;
    public String title;
    public String sales_mode_desc;
    public String  sales_mode;
    public String is_paid;
    public String id;

}
