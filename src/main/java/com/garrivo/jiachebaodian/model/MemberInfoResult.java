package com.garrivo.jiachebaodian.model;

import com.hfd.common.model.BaseModel;

import java.util.List;

/**
 * Response of the team member list, sorted by grade.
 */
public class MemberInfoResult extends BaseModel<List<MemberInfo>> {
}
