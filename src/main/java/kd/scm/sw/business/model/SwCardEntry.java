package kd.scm.sw.business.model;

/**
 * @description 待办卡片分录：一个实体在一个页签状态下的配置
 */
public class SwCardEntry {

    private String entityId;
    private String entityNumber;
    private String serviceName;
    /**
     * Compared for equality with the entity's billstatus field. Several entries may use different
     * values here and still share one tabStatusName.
     */
    private String tabStatus;
    private String tabStatusName;
    private String openEntityId;
    private String openEntityNumber;
    /**
     * 打开页面时合并的参数(JSON)
     */
    private String pageparam;
    /**
     * 分录字段映射(JSON)：公共列名 → 实体字段
     */
    private String msgconfig;
    /**
     * cloudId.appId.serviceName.methodName
     */
    private String serviceMethod;

    public String getEntityId() {
        return entityId;
    }

    public void setEntityId(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityNumber() {
        return entityNumber;
    }

    public void setEntityNumber(String entityNumber) {
        this.entityNumber = entityNumber;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public String getTabStatus() {
        return tabStatus;
    }

    public void setTabStatus(String tabStatus) {
        this.tabStatus = tabStatus;
    }

    public String getTabStatusName() {
        return tabStatusName;
    }

    public void setTabStatusName(String tabStatusName) {
        this.tabStatusName = tabStatusName;
    }

    public String getOpenEntityId() {
        return openEntityId;
    }

    public void setOpenEntityId(String openEntityId) {
        this.openEntityId = openEntityId;
    }

    public String getOpenEntityNumber() {
        return openEntityNumber;
    }

    public void setOpenEntityNumber(String openEntityNumber) {
        this.openEntityNumber = openEntityNumber;
    }

    public String getPageparam() {
        return pageparam;
    }

    public void setPageparam(String pageparam) {
        this.pageparam = pageparam;
    }

    public String getMsgconfig() {
        return msgconfig;
    }

    public void setMsgconfig(String msgconfig) {
        this.msgconfig = msgconfig;
    }

    public String getServiceMethod() {
        return serviceMethod;
    }

    public void setServiceMethod(String serviceMethod) {
        this.serviceMethod = serviceMethod;
    }
}
