/*
 * Pairs an agreement's name with its content text, both exposed as public fields.
 */
package com.talnetra.zhaoniu.model.bean;

public class AgreementInfo {
    public String name;
    public String content;
}
