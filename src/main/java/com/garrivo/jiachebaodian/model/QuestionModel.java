package com.garrivo.jiachebaodian.model;

import com.hfd.common.model.BaseModel;

import java.util.List;

/**
 * Response of the question-bank requests.
 */
public class QuestionModel extends BaseModel<List<QuestionData>> {
}
