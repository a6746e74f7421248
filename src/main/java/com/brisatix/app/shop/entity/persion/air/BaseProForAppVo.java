/*
 * Holds an id, an activity picture and an activity link as strings with getters and setters. The
 * link is returned exactly as stored, and nothing here branches on its value.
 */
package com.brisatix.app.shop.entity.persion.air;

public class BaseProForAppVo {
    private String id;
    private String activitiesPic;
    private String activitiesUrl; //VISA跳签证

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getActivitiesPic() {
        return activitiesPic;
    }

    public void setActivitiesPic(String activitiesPic) {
        this.activitiesPic = activitiesPic;
    }

    public String getActivitiesUrl() {
        return activitiesUrl;
    }

    public void setActivitiesUrl(String activitiesUrl) {
        this.activitiesUrl = activitiesUrl;
    }
}
