/*
 * Plain data holder for one ad: its id, image path, jump type and jump target, all filled through
 * setters. getType is compared with the TYPE_ constants, with url_str used for link types and
 * url_id for page ids.
 */
package com.bramerel.common.util.advertisement;

//广告信息
public class Advertisement {

    public static final int TYPE_SELF = 0;  //点击广告跳转
    public static final int TYPE_DEFAULT = 1;  //不点击  页面轮播时跳过此广告
    public static final int TYPE_ACTIVITY = 2;  //首页资讯 type为对应活动的id
    public static final int TYPE_COMPANY = 3;  //  对应企业的id
    public static final int TYPE_NEWS = 4;   //首页行业资讯
    public static final int TYPE_URL = 5;  //直接跳转到链接的地址，用url_str
    public static final int TYPE_DYNAMIC = 6; //对应的动态id，用url_str
    public static final int PAGE_CJYS_PRICE = 7;  //报价页面
    /**
     * TYPE_WEEX and PAGE_CJYS_PRICE share the value 7, so a type of 7 matches both of them.
     */
    public static final int TYPE_WEEX = 7;  //weex页面

    private int id;   //广告Id
    private String imgPath;  //广告图片地址
    private int type;  //广告的跳转类型。
    private String url_str;  //当跳转是url模式时，跳转的地址就写在这里
    private int url_id;   //跳转到页面的id，

    /**
     * Returns an empty string instead of null and stores it, so callers can hand the result
     * straight to an image loader or a string method.
     */
    public String getImgPath() {
        if (null == imgPath) {
            imgPath = "";
        }
        return imgPath;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUrl_id() {
        return url_id;
    }

    public void setUrl_id(int url_id) {
        this.url_id = url_id;
    }

    public String getUrl_str() {
        return url_str;
    }

    public void setUrl_str(String url_str) {
        this.url_str = url_str;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
