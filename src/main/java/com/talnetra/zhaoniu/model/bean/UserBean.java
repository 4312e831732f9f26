/*
 * User profile with setters for nickname, phone and avatar and for the three balance amounts. Sex,
 * birthday, role and user number are read-only here.
 */
package com.talnetra.zhaoniu.model.bean;

/**
 * 用户信息 (api/users/{id}); deposit, investment and frozen are filled later from api/cash.
 */
public class UserBean {

    private String nickName;
    private String phone;
    private String headImage;
    /**
     * Sex is a bare int, and this class gives its values no meaning.
     */
    private int sex;
    /**
     * Birthday is kept as text and is not parsed.
     */
    private String birthDay;
    private int role;//3 可查看所有用户余额
    private String userNumber;//用户编号
    private float deposit;//余额
    private float investment;//投资金额
    private float frozen;//冻结金额

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public int getSex() {
        return sex;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public int getRole() {
        return role;
    }

    public String getUserNumber() {
        return userNumber;
    }

    public float getDeposit() {
        return deposit;
    }

    /**
     * The balance setters take floats, so a value such as 0.1 is stored approximately.
     */
    public void setDeposit(float deposit) {
        this.deposit = deposit;
    }

    public float getInvestment() {
        return investment;
    }

    public void setInvestment(float investment) {
        this.investment = investment;
    }

    public float getFrozen() {
        return frozen;
    }

    public void setFrozen(float frozen) {
        this.frozen = frozen;
    }
}
