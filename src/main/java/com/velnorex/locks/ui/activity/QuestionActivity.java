/*
 * Lets the user pick a security question and enter an answer, then saves both. initListeners loads
 * the question list and preselects the stored choice or the first entry. Focusing the question
 * field opens a popup list, and a tap there updates selectedIndex and the field text. Done saves
 * only when the trimmed answer is non-empty, posts an event and returns RESULT_OK; back just
 * closes the screen.
 */
package com.velnorex.locks.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnorex.locks.R;
import com.velnorex.locks.base.activity.BaseLockActivity;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.event.RxMessage;
import com.velnorex.locks.ui.view.RippleView;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.KeyboardUtils;
import com.velnorex.locks.util.ToastUtils;

public class QuestionActivity extends BaseLockActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.et_answer)
    EditText mEtAnswer;
    @BindView(R.id.tv_ignore)
    TextView mTvIgnore;
    @BindView(R.id.rv_ignore)
    RippleView mRvIgnore;
    @BindView(R.id.tv_done)
    TextView mTvDone;
    @BindView(R.id.rv_done)
    RippleView mRvDone;
    @BindView(R.id.tv_question)
    EditText mTvQuestion;
    @BindView(R.id.ll_layout)
    LinearLayout mLlLayout;
    /**
     * Index into questions; it stays -1 until initListeners preselects a question.
     */
    private int selectedIndex = -1;
    private String[] questions;
    /**
     * Built on the first focus of the question field and reused afterwards.
     */
    private PopupWindow popupWindow;
    private ListView popListView;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, QuestionActivity.class));
    }

    @Override
    protected int getLayoutId() {
        // Records that the screen is shown each time the layout id is requested.
        AnalyticsTracker.getInstance(this).setUserProperty2("设置密保问题界面", "显示");
        return R.layout.activity_question;
    }

    @Override
    public void initViews() {
        getActivityComponent().inject(this);

    }

    @Override
    protected void initData() {
        mTvTitle.setText(R.string.security_question);
    }

    @Override
    protected void initListeners() {
        setupQuestionFocus();
        // The skip option is hidden on this screen.
        mRvIgnore.setVisibility(View.GONE);

        //当点击触点不可获得焦点的view时，隐藏软键盘
        mLlLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false leaves the touch unconsumed, so the layout's own click handler
                // still runs and clears the answer focus.
                KeyboardUtils.hideKeyboard(QuestionActivity.this);
                return false;
            }
        });
        //设置答案长度
        mEtAnswer.setFilters(new InputFilter[]{new InputFilter.LengthFilter(20)});

        questions = getResources().getStringArray(R.array.question);
        // A stored index of 0 or more selects that entry of R.array.question; a negative one falls
        // back to the first question.
        if (AppPreferences.getQuestion() >= 0) {
            selectedIndex = AppPreferences.getQuestion();
            mTvQuestion.setText(questions[AppPreferences.getQuestion()]);
        } else {
            selectedIndex = 0;
            mTvQuestion.setText(questions[0]);
        }

    }

    @OnClick({R.id.iv_back, R.id.rv_done, R.id.ll_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                AnalyticsTracker.getInstance(this).setUserProperty2("设置密保问题界面", "返回");
                finish();
                break;
            case R.id.rv_done:
                AnalyticsTracker.getInstance(this).setUserProperty2("设置密保问题界面", "完成");
                // Saving needs a non-blank answer and a chosen question; otherwise an error toast
                // asks for the answer.
                if (isAnswerValid() && selectedIndex != -1) {
                    saveAnswer();
                    // RESULT_OK tells a caller that started this screen for a result that the
                    // question was set.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    ToastUtils.showErrorViewRes(R.string.please_input_answer);
                }
                break;
            case R.id.ll_layout:
                //当点击页面空白处，取消密保答案输入框的焦点
                AnalyticsTracker.getInstance(this).setUserProperty2("设置密保问题界面", "清除焦点");
                mEtAnswer.clearFocus();
                break;
        }
    }

    private void setupQuestionFocus() {
        // The question field works as a picker: focus hides the keyboard and shows the list popup,
        // building it the first time. The popup's dismiss listener clears this focus, so the next
        // tap gains focus again and reopens the list.
        mTvQuestion.setOnFocusChangeListener((v, hasFocus) -> {
            KeyboardUtils.hideKeyboard(QuestionActivity.this);
            if (hasFocus) {
                if (popupWindow != null) {
                    try {
                        // Any failure from showAsDropDown is logged instead of propagated.
                        popupWindow.showAsDropDown(v);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    showQuestionPopup(v);
                }
            }
        });
    }

    private void showQuestionPopup(View anchor) {
        View popView = LayoutInflater.from(this).inflate(R.layout.pop_window, null);
        popListView = (ListView) popView.findViewById(R.id.lv_question);
        popListView.setAdapter(new ArrayAdapter<String>(QuestionActivity.this, R.layout.spinner_dropdown_tv, questions));
        popListView.setOnItemClickListener((parent, view, position, id) -> {
            AnalyticsTracker.getInstance(this).setUserProperty2("设置密保问题界面", "点击选择第" + position + "问题");
            selectedIndex = position;
            mTvQuestion.setText(questions[position]);
            popupWindow.dismiss();
        });

        // The final true makes the popup focusable, and the touch interceptor returns false so
        // touches reach the popup normally.
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setTouchInterceptor((v, event) -> {
            return false;
        });
        popupWindow.setOnDismissListener(() -> mTvQuestion.clearFocus());
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_white_radian_showder));
        try {
            popupWindow.showAsDropDown(anchor);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void saveAnswer() {
        AppPreferences.setQuestion(selectedIndex);
        // The answer is stored trimmed, matching the check in isAnswerValid. An RxMessage with
        // code 12 is then posted for EventBus subscribers.
        AppPreferences.setAnswer(mEtAnswer.getText().toString().trim());
        EventBus.getInstance().post(new RxMessage(12));
    }

    private boolean isAnswerValid() {
        // A whitespace-only answer trims to empty and fails.
        if (TextUtils.isEmpty(mEtAnswer.getText().toString().trim())) {
            return false;
        }
        return true;
    }
}
