/*
 * Serializable page of phone entries: a result code, a total count, the page number and size, and
 * the entries as TelphoneItem objects.
 */
package com.lannozo.hggovernment.entity;

import java.io.Serializable;
import java.util.List;

public class Telphone implements Serializable {

    public int code;
    public int count;
    public int pageNo;
    public int pageSize;
    public List<TelphoneItem> list;

    /**
     * Non-static inner class, so each item is created through an enclosing Telphone instance.
     */
    public class TelphoneItem implements Serializable {

        public String id;
        public String name;
        public String tel;
        public String telType;


        public TelphoneItem(String name,String telType){
            this.name = name;
            this.telType = telType;
        }

        public TelphoneItem(){

        }
    }

}
