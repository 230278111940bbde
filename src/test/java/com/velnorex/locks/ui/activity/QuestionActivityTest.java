package com.velnorex.locks.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.R;
import com.velnorex.locks.ui.view.AlertView;
import com.velnorex.locks.ui.view.AppLockView;
import com.velnorex.locks.util.AppPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class QuestionActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storesTheQuestionAndAnswerThatForgotPasswordChecks() {
        String[] questions = app.getResources().getStringArray(R.array.question);
        shadowOf(app).grantPermissions(AppConstants.cameraPermissions); // granted at the start
        QuestionActivity activity = Robolectric.buildActivity(QuestionActivity.class).setup().get();
        click(activity.findViewById(R.id.rv_done));
        assertEquals(app.getString(R.string.please_input_answer),
                ((TextView) AlertView.getInstance().findViewById(R.id.tv_toast)).getText().toString());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.tv_question).requestFocus();
        ListView list = (ListView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.lv_question);
        list.performItemClick(null, 2, 2);
        assertEquals(questions[2], ((EditText) activity.findViewById(R.id.tv_question)).getText().toString());
        ((EditText) activity.findViewById(R.id.et_answer)).setText("   ");
        click(activity.findViewById(R.id.rv_done));
        assertFalse(activity.isFinishing());
        ((EditText) activity.findViewById(R.id.et_answer)).setText("Blue ");
        click(activity.findViewById(R.id.rv_done));
        assertEquals(2, AppPreferences.getQuestion());
        assertEquals("Blue", AppPreferences.getAnswer());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        AppPreferences.setNumberPassword("1234");
        AppLockView lock = new AppLockView(app);
        lock.setLockedPackageLogoLabel("com.example.bank");
        lock.findViewById(R.id.more).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.action_forget_password));
        assertEquals(questions[2], ((TextView) lock.findViewById(R.id.tv_question)).getText().toString());
        EditText answer = (EditText) lock.findViewById(R.id.et_answer);
        answer.setText("Red");
        click(lock.findViewById(R.id.btn_answer));
        assertEquals(View.VISIBLE, lock.getVisibility());
        answer.setText("Blue");
        click(lock.findViewById(R.id.btn_answer));
        assertEquals(View.GONE, lock.getVisibility());
        assertEquals(SetPasswordActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
