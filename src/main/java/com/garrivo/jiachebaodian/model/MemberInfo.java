/*
 * Plain holder for a member in the ranking, filled from the list in MemberInfoResult. memberGrade
 * defaults to 0 and nickName to null.
 */
package com.garrivo.jiachebaodian.model;

/**
 * One entry of the ranking.
 */
public class MemberInfo {
    private String nickName;
    private int memberGrade;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getMemberGrade() {
        return memberGrade;
    }

    public void setMemberGrade(int memberGrade) {
        this.memberGrade = memberGrade;
    }
}
