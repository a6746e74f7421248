/*
 * Home-page configuration from the server: a company logo URL and a carousel list. Each carousel
 * entry carries a picture URL, an H5 link and three remark fields that hold a jump type and its
 * parameters. convertPicsList flattens a carousel list into just the picture URLs.
 */
package com.brisatix.app.shop.entity;

import com.brisatix.app.lib.entity.BaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页配置：企业logo和轮播图
 */
public class Calcprice extends BaseBean {
    private String iconUrl;//企业logo
    private List<Pics> pics_1;//轮播图

    public String getIconUrl() {
        return iconUrl;
    }

    public List<Pics> getPics_1() {
        return pics_1;
    }

    /**
     * 取出轮播图的图片地址
     */
    public List<String> convertPicsList(List<Pics> pics) {
        List<String> urls = new ArrayList<>();
        // A null list gives an empty list, never null. Each entry adds its URL even when that URL
        // is null, so each URL keeps the position of its entry in the input.
        if (pics != null) {
            for (Pics p : pics) {
                urls.add(p.getPicUrl());
            }
        }
        return urls;
    }

    /**
     * 轮播图：remark1 为跳转类型(CalcpriceEnum.TypeEnum)，remark2/remark3 为跳转参数
     */
    public static class Pics extends BaseBean {
        private String picUrl;
        private String advUrl;//H5跳转地址
        private String remark1;
        private String remark2;
        private String remark3;

        public String getPicUrl() {
            return picUrl;
        }

        public String getAdvUrl() {
            return advUrl;
        }

        public String getRemark1() {
            return remark1;
        }

        public String getRemark2() {
            return remark2;
        }

        public String getRemark3() {
            return remark3;
        }
    }
}
