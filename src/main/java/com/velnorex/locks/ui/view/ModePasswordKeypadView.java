/*
 * Numeric password keypad. init inflates the layout, tags each digit button with its position as a
 * string and collects the dot views that show entered digits. Each digit press fills the next dot,
 * stores the pressed button in that dot's tag and passes the current entry to the
 * OnValidatePasswordListener; delete hides the last filled dot. getPassword rebuilds the entry by
 * reading back each filled dot's button tag. The listener must be set before any key is pressed,
 * and setNumberImages must run before shuffleKeyNumber, because both read mNumberDrawables.
 */
package com.velnorex.locks.ui.view;

import android.content.Context;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.velnorex.locks.R;
import com.velnorex.locks.ui.view.callback.NumberKeypad;
import com.velnorex.locks.ui.view.callback.OnValidatePasswordListener;
import com.velnorex.locks.util.StorageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 解锁数字键盘层
 */
public class ModePasswordKeypadView extends LinearLayout implements View.OnClickListener, NumberKeypad {

    /**
     * Gets the entry after every digit press and after a delete that empties it, and gets null
     * when a digit is pressed with the index already at 9.
     */
    private OnValidatePasswordListener mOnValidatePasswordListener;

    private boolean mIsEnableKeyType;
    private boolean mEnableHapticFeedback;

    /**
     * Digit buttons in layout order; position i is a button's first tag value and indexes into
     * mNumberDrawables.
     */
    private ArrayList<ImageButton> mNumberKeyImageViews;
    /**
     * Dots for entered digits; each dot's tag holds the button pressed for it, or null while the
     * dot is empty.
     */
    private ArrayList<ImageView> mPasswordImageViews;
    /**
     * Images for the digit keys, indexed by a button's tag value; null until setNumberImages runs.
     */
    private ArrayList<StateListDrawable> mNumberDrawables;
    /**
     * 0 ~ 9
     */
    private int mPasswordSelectedIndex;

    public ModePasswordKeypadView(Context context) {
        super(context);
        init(null, 0);
    }

    public ModePasswordKeypadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public ModePasswordKeypadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, defStyle);
    }

    /**
     * 初始化密码盘
     */
    private void init(AttributeSet attrs, int defStyle) {
        // Inflating into this view first makes the keypad and password list findable by id below.
        inflate(getContext(), R.layout.theme_number_keypad_layout, this);

        final ViewGroup keypad = (ViewGroup) this.findViewById(R.id.touch_keypad);
        int childsCount = keypad.getChildCount();
        mNumberKeyImageViews = new ArrayList<>();
        for (int i = 0; i < childsCount; i++) {
            View child = keypad.getChildAt(i);
            // Leaves out the delete key so only digit buttons are collected; every other ImageView
            // child is cast to ImageButton.
            if (child instanceof ImageView && child.getId() != R.id.touch_key_delete) {
                mNumberKeyImageViews.add((ImageButton) child);
            }
        }
        mIsEnableKeyType = true;

        for (int i = 0; i < mNumberKeyImageViews.size(); i++) {
            //key number
            String numberStr = String.valueOf(i);
            ImageButton imageView = mNumberKeyImageViews.get(i);
            // The digit index as a string; getPassword, the shuffle and the image setters parse it
            // back to an int.
            imageView.setTag(numberStr);
            imageView.setOnClickListener(this);
        }

        ViewGroup passwordList = (ViewGroup) this.findViewById(R.id.password_list);
        final int passwordListChildCount = passwordList.getChildCount();
        mPasswordImageViews = new ArrayList<>();
        for (int i = 0; i < passwordListChildCount; i++) {
            View child = passwordList.getChildAt(i);
            if (child instanceof ImageView) {
                // Dots start selected; visibility, not selection, marks whether a dot is filled.
                child.setSelected(true);
                mPasswordImageViews.add((ImageView) child);
            }
        }

        View deleteView = keypad.findViewById(R.id.touch_key_delete);
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (mPasswordSelectedIndex > -1) { // 还没清空密码之前允许删除密码
                    // Post-decrement hides the dot at the current index and then moves the index
                    // back, e.g. with index 2 dot 2 is cleared and the index becomes 1.
                    ImageView imageView = mPasswordImageViews.get(mPasswordSelectedIndex--);
                    imageView.setVisibility(View.GONE);
                    imageView.setTag(null);
                    // Shows the delete key as selected for 100 ms as press feedback.
                    v.setSelected(true);
                    v.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            v.setSelected(false);
                        }
                    }, 100);
                }
                // Once the entry is empty the listener gets an empty string, as on the default keypad.
                if (mPasswordSelectedIndex == -1) {
                    mOnValidatePasswordListener.onValidatePassword(getPassword());
                }
                if (mEnableHapticFeedback) {
                    performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                            HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                                    | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
                }
            }
        });

        // -1 means no digit is entered; the first press pre-increments it to 0.
        mPasswordSelectedIndex = -1;
    }

    @Override
    public void setOnValidatePasswordListener(OnValidatePasswordListener l) {
        mOnValidatePasswordListener = l;
    }

    public OnValidatePasswordListener getValidatePasswordListener() {
        return mOnValidatePasswordListener;
    }

    /**
     * Applies to every ImageView child of the keypad, the delete key included, so disabled keys
     * send no clicks.
     */
    public void enableKeyType(boolean enable) {
        mIsEnableKeyType = enable;

        ViewGroup keypad = (ViewGroup) this.findViewById(R.id.touch_keypad);
        int childsCount = keypad.getChildCount();
        for (int i = 0; i < childsCount; i++) {
            View child = keypad.getChildAt(i);
            if (child instanceof ImageView) {
                child.setEnabled(mIsEnableKeyType);
            }
        }
    }

    @Override
    public void onClick(final View v) {
        // Takes a digit only while the index is below 9; at 9 no dot changes and the listener gets
        // null.
        if (mPasswordSelectedIndex < 9) {
            //delay 设置成功动画，否则没效果
            v.setSelected(true);
            v.postDelayed(new Runnable() {

                @Override
                public void run() {
                    v.setSelected(false);
                }
            }, 100);

            //设置 pswd view
            ImageView imageView = mPasswordImageViews.get(++mPasswordSelectedIndex);
            // Stores the button rather than its digit, so getPassword reads the button's tag when
            // it builds the string.
            imageView.setTag(v);
            imageView.setSelected(true);
            imageView.setVisibility(View.VISIBLE);

            //是否匹配密码
            mOnValidatePasswordListener.onValidatePassword(getPassword());

            if (mEnableHapticFeedback) {
                performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
                        HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                                | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
            }
        } else if (mPasswordSelectedIndex == 9) {
            mOnValidatePasswordListener.onValidatePassword(null);
        }
    }

    /**
     * 获取密码
     */
    public String getPassword() {
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < mPasswordImageViews.size(); i++) {
            // Empty dots have a null tag and are skipped, so only entered digits appear, in dot
            // order.
            ImageButton keyButton = (ImageButton) mPasswordImageViews.get(i).getTag();
            // Tag i is emitted as (i + 1) % 10, so tag "0" yields "1", tag "8" yields "9" and tag
            // "9" yields "0".
            if (keyButton != null && keyButton.getTag() != null)
                sb.append(String.valueOf((Integer.parseInt((String) keyButton.getTag()) + 1) % 10));
        }
        return sb.toString();
    }

    /**
     * 清空密码，删除显示
     */
    @Override
    public void clear() {
        for (ImageView view : mPasswordImageViews) {
            view.setVisibility(View.GONE);
            // Dots go back to selected, the same state init gives them.
            view.setSelected(true);
            view.setTag(null);
        }
        // Back to -1, so the next press fills dot 0.
        mPasswordSelectedIndex = -1;
    }

    /**
     * 密码错误动画效果
     */
    @Override
    public void shakeAnimation() {
        Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
        shake.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Disables this view for the length of the shake.
                setEnabled(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                setEnabled(true);
                // Clearing only when the shake ends keeps the wrong entry visible while it shakes.
                clear();
            }
        });
        startAnimation(shake);
    }

    public boolean isTactileFeedbackEnabled() {
        return mEnableHapticFeedback;
    }

    @Override
    public void setTactileFeedbackEnabled(boolean enabled) {
        mEnableHapticFeedback = enabled;
    }

    @Override
    public void shuffleKeyNumber(boolean enable) {
        if (enable) {
            final Random random = new Random();
            // Six swaps, each exchanging the tag and image of button i with a random button among
            // the first ten; this needs at least ten buttons, and a swap with itself changes
            // nothing.
            for (int i = 0; i < 6; i++) {
                final ImageButton imageButton1 = mNumberKeyImageViews.get(i);
                final String keyNumber1 = (String) imageButton1.getTag();
                final int toIndex = random.nextInt(10);
                final ImageButton imageButton2 = mNumberKeyImageViews.get(toIndex);
                final String keyNumber2 = (String) imageButton2.getTag();
                imageButton1.setTag(keyNumber2);
                // The image follows the tag, so each button's image stays paired with the tag it
                // now carries.
                imageButton1.setBackgroundDrawable(mNumberDrawables.get(Integer.parseInt(keyNumber2)));
                imageButton2.setTag(keyNumber1);
                imageButton2.setBackgroundDrawable(mNumberDrawables.get(Integer.parseInt(keyNumber1)));
            }
        } else {
            // Gives tag and image i back to button i, undoing any shuffle.
            for (int i = 0; i < mNumberKeyImageViews.size(); i++) {
                String numberStr = String.valueOf(i);
                ImageButton imageButton = mNumberKeyImageViews.get(i);
                imageButton.setTag(numberStr);
                imageButton.setBackgroundDrawable(mNumberDrawables.get(i));
            }
        }
        postInvalidate();
    }

    private void updateKeypadUI() {
        //TODO 刷新键盘
    }

    public void setPasswordImages(List<StorageUtils.DrawablePair> drawablePairs) {
        // Only the first pair is used, and every dot shares this one StateListDrawable.
        final StateListDrawable drawable = createStateListDrawable(drawablePairs.get(0));
        //更新 所有密码盘 ui
        for (ImageView view : mPasswordImageViews) {
            view.setBackgroundDrawable(drawable);
        }
    }

    @NonNull
    private StateListDrawable createStateListDrawable(StorageUtils.DrawablePair drawablePair) {
        StateListDrawable drawable = new StateListDrawable();
        //set 3种状态
        drawable.addState(new int[]{android.R.attr.state_selected}, drawablePair.second);
        drawable.addState(new int[]{android.R.attr.state_pressed}, drawablePair.second);
        drawable.addState(new int[]{}, drawablePair.first);
        return drawable;
    }

    public void setNumberImages(List<StorageUtils.DrawablePair> drawablePairs) {
        // Each pair becomes a drawable at its own position, which a button's tag value selects.
        mNumberDrawables = new ArrayList<>();
        //数字 0~9
        for (int i = 0; i < drawablePairs.size(); i++) {
            StateListDrawable drawable = createStateListDrawable(drawablePairs.get(i));
            mNumberDrawables.add(drawable);
        }
        //切换主题，更新
        for (ImageButton imageView : mNumberKeyImageViews) {
            // Picks each image by the button's current tag, so a shuffled order survives a theme
            // change.
            final int keyNumber = Integer.parseInt((String) imageView.getTag());
            imageView.setBackgroundDrawable(mNumberDrawables.get(keyNumber));
        }
    }

    public void setDeleteImage(StorageUtils.DrawablePair drawablePair) {
        final ImageView deleteImageView = (ImageView) this.findViewById(R.id.touch_key_delete);
        // Built the same way as the digit images: the second image when pressed or selected, the
        // first otherwise.
        final StateListDrawable stateListDrawable = createStateListDrawable(drawablePair);
        deleteImageView.setBackgroundDrawable(stateListDrawable);
    }
}
