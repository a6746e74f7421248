/*
 * Holder for four TemplateMsg parts (first, keyword1, keyword2 and remark) that are set one by
 * one. The fields are package-private and have no getters.
 */
package com.brisatix.app.shop.entity;

import com.brisatix.app.shop.entity.user.TemplateMsg;

public class TemplateData {

    TemplateMsg first, keyword1, keyword2, remark;

    public void setFirst(TemplateMsg first) {
        this.first = first;
    }

    public void setKeyword1(TemplateMsg keyword1) {
        this.keyword1 = keyword1;
    }

    public void setKeyword2(TemplateMsg keyword2) {
        this.keyword2 = keyword2;
    }

    public void setRemark(TemplateMsg remark) {
        this.remark = remark;
    }
}
