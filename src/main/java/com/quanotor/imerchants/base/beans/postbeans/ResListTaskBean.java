/*
 * Carries one node row of an approval process as a serializable bean. It records which process and
 * node the row belongs to, the node's position and type, the audit outcome with who acted and
 * when, any transfer content, and the task users of the next node. All members are plain accessors
 * with no checks or derived values.
 */
package com.quanotor.imerchants.base.beans.postbeans;

import java.io.Serializable;

/**
 * 返回审核列表
 */

public class ResListTaskBean implements Serializable {

    private Long id;//子中间表节点
    private Long actProcessId;// 审批单id
    private String nodeName;//节点名称
    /**
     * Primitive int, so a row with no sort value reads as 0 and cannot be told apart from one
     * explicitly set to 0.
     */
    private int nodeSort;// 节点排序
    /**
     * Boxed, so an unset taskType stays null, which lies outside the codes listed beside the
     * field.
     */
    private Integer taskType;// 节点类型 2：审核中节点 3：未审核节点 1：已审核节点
    /**
     * Boxed, so null (never set) is distinct from the 0 code listed beside the field. A check such
     * as getAuditStatus() == 0 unboxes the value and throws NullPointerException when it is null.
     */
    private Integer auditStatus;//审核状态  1:同意  2:不同意 3:已转交 0:待审核
    private String auditDate;// 审核时间
    private Long auditUserId;//审核人id //操作人id
    private String auditUserName;//审核人姓名//操作人名字
    /**
     * taskUserIds and taskUserNames are single Strings; the bean neither splits them nor checks
     * that the ids and names line up.
     */
    private String taskUserIds;//下一节点的任务人id
    private String taskUserNames;//下一节点的任务人name
    private String auditOpinion;//审核意见
    private String transferContent;// 转交内容
    private String updateDate;// 更新时间


    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getActProcessId() {
        return actProcessId;
    }

    public void setActProcessId(Long actProcessId) {
        this.actProcessId = actProcessId;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public int getNodeSort() {
        return nodeSort;
    }

    public void setNodeSort(int nodeSort) {
        this.nodeSort = nodeSort;
    }

    public Integer getTaskType() {
        return taskType;
    }

    public void setTaskType(Integer taskType) {
        this.taskType = taskType;
    }

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditDate() {
        return auditDate;
    }

    public void setAuditDate(String auditDate) {
        this.auditDate = auditDate;
    }

    public Long getAuditUserId() {
        return auditUserId;
    }

    public void setAuditUserId(Long auditUserId) {
        this.auditUserId = auditUserId;
    }

    public String getAuditUserName() {
        return auditUserName;
    }

    public void setAuditUserName(String auditUserName) {
        this.auditUserName = auditUserName;
    }

    public String getTaskUserIds() {
        return taskUserIds;
    }

    public void setTaskUserIds(String taskUserIds) {
        this.taskUserIds = taskUserIds;
    }

    public String getTaskUserNames() {
        return taskUserNames;
    }

    public void setTaskUserNames(String taskUserNames) {
        this.taskUserNames = taskUserNames;
    }

    public String getAuditOpinion() {
        return auditOpinion;
    }

    public void setAuditOpinion(String auditOpinion) {
        this.auditOpinion = auditOpinion;
    }

    public String getTransferContent() {
        return transferContent;
    }

    public void setTransferContent(String transferContent) {
        this.transferContent = transferContent;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }

}
