/*
 * One user review: who wrote it, a numeric score, the comment text and when it was written.
 */
package com.talnetra.zhaoniu.model.bean;

public class EvaluationInfo {

    public String userHeadImage;
    public String userAccount;
    public String userName;
    public int evaluation;//评分0~5
    public String comment;//评价内容
    public String createTime;

}
