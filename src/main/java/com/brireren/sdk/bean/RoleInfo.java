/*
 * Plain holder for a player's role. XmSdk.setRoleInfo reads only the id, name, numeric level and
 * zone id to build its report; the other fields are just stored.
 */
package com.brireren.sdk.bean;

/**
 * 角色信息
 */
public class RoleInfo {
    private String roleId;
    private String roleName;
    /**
     * This numeric level is the one reported. roleLevelStr is stored separately, and this class
     * never converts one into the other.
     */
    private int roleLevel;
    private String roleLevelStr;
    private String zoneId;
    private String zoneName;
    private int balance;
    private int vip;
    private String partyName;
    /**
     * Stored as given; no unit conversion is done on createTime or levelTime.
     */
    private long createTime;
    private long levelTime;

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public int getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleLevelStr(String roleLevelStr) {
        this.roleLevelStr = roleLevelStr;
    }

    public String getZoneId() {
        return zoneId;
    }

    public void setZoneId(String zoneId) {
        this.zoneId = zoneId;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public void setVip(int vip) {
        this.vip = vip;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setLevelTime(long levelTime) {
        this.levelTime = levelTime;
    }
}
