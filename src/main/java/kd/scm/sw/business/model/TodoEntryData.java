package kd.scm.sw.business.model;

import java.util.Date;

/**
 * @description 待办分录：一张单据
 */
public class TodoEntryData {

    private String entityId;
    private Long pkId;
    private String title;
    private Long creatorId;
    /**
     * The getter and setter pass the same Date object, so a caller that changes it changes this
     * entry too.
     */
    private Date datetime;

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public Long getPkId() {
        return pkId;
    }

    public void setPkId(Long pkId) {
        this.pkId = pkId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Long getCreatorId() {
        return creatorId;
    }

    public void setCreatorId(Long creatorId) {
        this.creatorId = creatorId;
    }

    public Date getDatetime() {
        return datetime;
    }

    public void setDatetime(Date datetime) {
        this.datetime = datetime;
    }
}
