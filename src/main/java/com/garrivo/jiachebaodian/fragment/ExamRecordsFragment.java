/*
 * Lists the stored exam records of one subject. initView finds the RecyclerView. initData then
 * builds the adapter, attaches it with a vertical LinearLayoutManager and calls refresh. refresh
 * queries LitePal for the constructor's subject, sorts the rows by time and hands them to the
 * adapter, whose convert fills one row per record.
 */
package com.garrivo.jiachebaodian.fragment;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.hfd.common.base.BaseFragment;
import com.garrivo.jiachebaodian.R;
import com.garrivo.jiachebaodian.model.ExamRecordsData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.litepal.LitePal;

/**
 * One tab of the records page: the saved exams of a subject, newest first.
 */
public class ExamRecordsFragment extends BaseFragment {
    private RecyclerView rvList;
    private ExamRecordsAdapter examRecordsAdapter;
    /**
     * Compared with the text column subject of ExamRecordsData. For example, 4 becomes "4" and
     * matches records saved with "4".
     */
    private int subject;

    /**
     * The framework recreates fragments through a public no-argument constructor, and subject is
     * then 0, which matches no record.
     */
    public ExamRecordsFragment() {
    }

    public ExamRecordsFragment(int subject) {
        this.subject = subject;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_exam_records;
    }

    @Override
    protected void initView() {
        // initData uses rvList, so this lookup must already have run.
        rvList = fvbi(R.id.rv_list);
    }

    @Override
    protected void initData() {
        examRecordsAdapter = new ExamRecordsAdapter();
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(examRecordsAdapter);
        refresh();
    }

    @Override
    protected void initClick() {
    }

    private void refresh() {
        // The int is turned into text for the placeholder. A subject with no rows gives an empty
        // list, and so an empty page.
        List<ExamRecordsData> list = LitePal.where("subject = ?", subject + "").find(ExamRecordsData.class);
        Collections.sort(list, new Comparator<ExamRecordsData>() {
            @Override
            public int compare(ExamRecordsData o1, ExamRecordsData o2) {
                // The arguments are reversed to get descending order: times 2000 and 1000 put the
                // 2000 record first. Long.compare avoids the overflow that subtracting two longs
                // could cause.
                return Long.compare(o2.getTime(), o1.getTime());
            }
        });
        // setList replaces the adapter's data, so calling refresh again does not duplicate rows.
        examRecordsAdapter.setList(list);
    }

    /**
     * One row per record: score, 合格/不合格 (90 and above passes, as SubjectExamDialog judges),
     * done/total and the date taken.
     */
    private static class ExamRecordsAdapter extends BaseQuickAdapter<ExamRecordsData, BaseViewHolder> {
        /**
         * Each adapter has its own formatter, because SimpleDateFormat keeps internal state
         * between calls.
         */
        private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

        ExamRecordsAdapter() {
            super(R.layout.item_exam_record, new ArrayList<ExamRecordsData>());
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ExamRecordsData item) {
            // The score must be a numeric string, since parseInt throws on anything else, null
            // included. For example, "89" gives 不合格 and "90" gives 合格.
            boolean pass = Integer.parseInt(item.getScore()) >= 90;
            // The first colour marks a pass and the second a fail. The time is formatted in the
            // device's time zone.
            holder.setText(R.id.tv_score, item.getScore() + "分")
                    .setText(R.id.tv_pass, pass ? "合格" : "不合格")
                    .setTextColor(R.id.tv_pass, pass ? 0xFF7DD35B : 0xFFF25E5E)
                    .setText(R.id.tv_done, item.getQuestionsDoneNum() + "/" + item.getTotalQuestionNum())
                    .setText(R.id.tv_time, format.format(new Date(item.getTime())));
        }
    }
}
