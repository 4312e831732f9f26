/*
 * Serializable holder for two string ids, tr_id and user_card_id.
 */
package com.talnetra.zhaoniu.model.bean;

import java.io.Serializable;

public class PayWechatResult implements Serializable {
    public String tr_id;
    public String user_card_id;
}
