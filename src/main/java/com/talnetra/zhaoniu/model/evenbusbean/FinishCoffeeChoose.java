/*
 * Holds a code and message given at construction; both are public and can be reassigned.
 */
package com.talnetra.zhaoniu.model.evenbusbean;

public class FinishCoffeeChoose {
    public int code;
    public String message;
    public FinishCoffeeChoose(int code,String message){
        this.code=code;
        this.message=message;
    }
}
