/*
 * Implements a numeric keypad that inflates its own layout, wires its digit keys and a delete key,
 * and shows one indicator image per entered digit. Each key tap advances mPasswordSelectedIndex,
 * reveals the next indicator and stores the tapped key view in that indicator's tag. getPassword
 * later rebuilds the digits from those tags. After each tap or delete the current string goes to
 * the OnValidatePasswordListener, which must be set before input arrives. clear and shakeAnimation
 * reset the entry, and shuffleKeyNumber rewrites key labels in place.
 */
package com.velnorex.locks.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnorex.locks.R;
import com.velnorex.locks.ui.view.callback.NumberKeypad;
import com.velnorex.locks.ui.view.callback.OnValidatePasswordListener;

import java.util.ArrayList;
import java.util.Random;

/**
 * 自定义带密码键盘控件。
 */
public class PasswordKeypadView extends LinearLayout implements View.OnClickListener, NumberKeypad {

  private int[] numbers_zi = {R.string.number_non, R.string.number_abc, R.string.number_def, R
      .string.number_ghi, R.string.number_jkl, R.string.number_mno, R.string.number_pqrs, R
      .string.number_tuv, R.string.number_wxyz, R.string.number_non};
  /**
   * Holds the last value passed to enableKeyType; init starts it as true.
   */
  private boolean mIsEnableKeyType;

  private OnNumberListener mOnNumberListener;

  /**
   * Notified when the first digit of an entry is typed, that is when the index moves from -1 to 0.
   */
  public interface OnNumberListener {
    void onNumberStart();
  }

  public PasswordKeypadView(Context context) {
    super(context);
    init(null, 0);
  }

  public PasswordKeypadView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(attrs, 0);
  }

  public PasswordKeypadView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    init(attrs, defStyle);
  }

  /**
   * 密码九宫列表框
   */
  private ArrayList<ImageView> mPasswordImageViews;
  /**
   * 九宫数字键盘列表框
   */
  private ArrayList<LinearLayout> mNumberKeyLinerLayout;
  /**
   * 删除键
   */
  private ImageView mDeleteTouchKeyView;

  /**
   * Index of the last filled indicator, where -1 means nothing has been entered. onClick raises it
   * up to 9, and delete and clear lower it back toward -1.
   */
  private int mPasswordSelectedIndex;

  @SuppressWarnings("ResourceType")
  private void init(AttributeSet attrs, int defStyle) {
    final Context context = getContext();
    // Attributes are resolved with the given default style, and index 0 is read as the text colour
    // for key labels. The array is recycled right after that single read.
    final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PasswordKeypadView,
        defStyle, 0);

    ColorStateList textColor = a.getColorStateList(0);

    a.recycle();

    final LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService
        (Context.LAYOUT_INFLATER_SERVICE);
    layoutInflater.inflate(R.layout.password_keypad_layout, this, true);
    ViewGroup password_content = (ViewGroup) findViewById(R.id.password_list);
    final int passwordCount = password_content.getChildCount();
    mPasswordImageViews = new ArrayList<>();
    // Only ImageView children of the password list become indicators, kept in layout order, so
    // that order decides which slot each digit fills.
    for (int i = 0; i < passwordCount; i++) {
      View child = password_content.getChildAt(i);
      if (child instanceof ImageView) {
        mPasswordImageViews.add((ImageView) child);
      }
    }
    ViewGroup numberKeypad = (ViewGroup) findViewById(R.id.touch_keypad);
    final int childCount = numberKeypad.getChildCount();
    mNumberKeyLinerLayout = new ArrayList<>(10);
    // Only LinearLayout children count as digit keys, so the delete ImageView inside the keypad is
    // left out and gets its own listener below.
    for (int i = 0; i < childCount; i++) {
      View child = numberKeypad.getChildAt(i);
      if (child instanceof LinearLayout) {
        mNumberKeyLinerLayout.add((LinearLayout) child);
      }
    }
    this.mIsEnableKeyType = true;
    // 按键号
    for (int i = 0; i < mNumberKeyLinerLayout.size(); i++) {
      // Labels the keys 1 to 9 and then 0. For example, i = 9 gives (9 + 1) % 10, which is "0", as
      // on a phone pad.
      String number = String.valueOf((i + 1) % 10);
      String numberZi = getNumberZi(number);
      LinearLayout linearLayout = mNumberKeyLinerLayout.get(i);
      linearLayout.setOnClickListener(this);
      // 单个按键的数字
      TextView numberTextView = (TextView) linearLayout.getChildAt(0);
      numberTextView.setText(number);
      // 单个按键的数字的字母
      TextView subTextView = (TextView) linearLayout.getChildAt(1);
      subTextView.setText(numberZi);
      // 设置数字和数字下字符的字体颜色
      if (textColor != null) {
        numberTextView.setTextColor(textColor);
        subTextView.setTextColor(textColor);
      }

    }
    // 删除键
    mDeleteTouchKeyView = (ImageView) numberKeypad.findViewById(R.id.touch_key_delete);
    // Delete hides the last filled indicator and drops its tag so getPassword skips it, then steps
    // the index back. Once the index is -1 the listener is called. For example, deleting the only
    // digit (index 0 to -1) reports an empty string.
    mDeleteTouchKeyView.setOnClickListener(v -> {
      // 当选中状态并没有减到0时，减少当前选中状态，其它不变
      if (mPasswordSelectedIndex > -1) {
        ImageView imageView = mPasswordImageViews.get(mPasswordSelectedIndex--);
        imageView.setSelected(true);
        imageView.setVisibility(GONE);
        imageView.setTag(null);
      }
      if (mPasswordSelectedIndex == -1) {
        mOnValidatePasswordListener.onValidatePassword(getPassword());
      }

      if (mEnableHapticFeedback) {
        // The ignore flags make the vibration happen whenever mEnableHapticFeedback is on,
        // regardless of the view's or the system's haptic setting.
        performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
            HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
      }
    });

    mPasswordSelectedIndex = -1;

  }

  /**
   * Maps a digit string to its phone-pad letters, so "7" yields number_pqrs. "0", "1" and any
   * other input fall back to number_non.
   */
  public String getNumberZi(String number) {
    String zStr = getResources().getString(R.string.number_non);
    switch (number) {
      case "2":
        zStr = getResources().getString(R.string.number_abc);
        break;
      case "3":
        zStr = getResources().getString(R.string.number_def);
        break;
      case "4":
        zStr = getResources().getString(R.string.number_ghi);
        break;
      case "5":
        zStr = getResources().getString(R.string.number_jkl);
        break;
      case "6":
        zStr = getResources().getString(R.string.number_mno);
        break;
      case "7":
        zStr = getResources().getString(R.string.number_pqrs);
        break;
      case "8":
        zStr = getResources().getString(R.string.number_tuv);
        break;
      case "9":
        zStr = getResources().getString(R.string.number_wxyz);
        break;
    }
    return zStr;
  }

  @Override
  public void setOnValidatePasswordListener(OnValidatePasswordListener mOnValidatePasswordListener) {
    this.mOnValidatePasswordListener = mOnValidatePasswordListener;
  }

  public OnValidatePasswordListener getValidatePasswordListener() {
    return mOnValidatePasswordListener;
  }

  /**
   * Enables or disables the digit keys only; the delete key keeps responding.
   */
  public void enableKeyType(boolean isEnable) {
    this.mIsEnableKeyType = isEnable;
    for (View view : mNumberKeyLinerLayout) {
      view.setEnabled(isEnable);
    }
  }

  private OnValidatePasswordListener mOnValidatePasswordListener;

  @Override
  public void onClick(View view) {
    // Ignores clicks from any view that is not a key layout.
    if (!(view instanceof LinearLayout)) {
      return;
    }
    // Below 9, the next indicator is filled and tagged with the tapped key; for example, index 2
    // becomes 3 and slot 3 is shown. At 9 no slot is filled and the listener receives null instead
    // of a string.
    if (mPasswordSelectedIndex < 9) {
      // 当选中状态不大于最大长度时，增加当前选中状态
      ImageView imageView = mPasswordImageViews.get(++mPasswordSelectedIndex);
      imageView.setSelected(true);
      imageView.setVisibility(VISIBLE);
      imageView.setTag(view);
      if (mPasswordSelectedIndex == 0 && mOnNumberListener != null) {
        mOnNumberListener.onNumberStart();
      }
      // 验证当前输入的密码
      mOnValidatePasswordListener.onValidatePassword(getPassword());
    } else if(mPasswordSelectedIndex == 9) {
      // 完成
      mOnValidatePasswordListener.onValidatePassword(null);
    }

    if (mEnableHapticFeedback) {
      performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY,
          HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
              | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
    }
  }

  @Override
  public void shakeAnimation() {
    // The view is disabled while the shake plays, then re-enabled and cleared when it ends, so the
    // entry is wiped only after the animation finishes.
    Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.shake);
    shake.setAnimationListener(new Animation.AnimationListener() {

      @Override
      public void onAnimationStart(Animation animation) {
        setEnabled(false);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        setEnabled(true);
        clear();
      }

    });
    startAnimation(shake);
  }

  /**
   * Reads the current digit text of each key stored in an indicator's tag, in indicator order, and
   * skips untagged slots. With nothing entered it returns an empty string. Because the text is
   * read at call time, a relabel by shuffleKeyNumber after a tap changes the result.
   */
  public String getPassword() {
    StringBuilder passwordBuilder = new StringBuilder();
    for (ImageView imageView : mPasswordImageViews) {
      if (imageView.getTag() == null) {
        continue;
      }
      LinearLayout linearLayout = (LinearLayout) imageView.getTag();
      TextView numberText = (TextView) linearLayout.getChildAt(0);
      passwordBuilder.append(numberText.getText());
    }
    return passwordBuilder.toString();
  }

  @Override
  public void clear() {
    for (ImageView imageView : mPasswordImageViews) {
      imageView.setSelected(false);
      imageView.setVisibility(View.GONE);
      imageView.setTag(null);
    }
    mPasswordSelectedIndex = -1;
  }

  private boolean mEnableHapticFeedback;

  public boolean isTactileFeedbackEnabled() {
    return mEnableHapticFeedback;
  }

  @Override
  public void setTactileFeedbackEnabled(boolean enabled) {
    this.mEnableHapticFeedback = enabled;
  }

  @Override
  public void shuffleKeyNumber(boolean isRandom) {
    if (isRandom) {
      // Each of the first six keys swaps its digit and letter labels with a key picked by
      // nextInt(10), which may be the key itself. The pick ranges over 0 to 9, so the key list
      // needs ten entries. Only label texts move, not click handlers, so getPassword follows the
      // new labels.
      for (int i = 0; i < 6; i++) {
        LinearLayout linearLayout_1 = mNumberKeyLinerLayout.get(i);
        TextView text_1 = (TextView) linearLayout_1.getChildAt(0);
        CharSequence tag1 = text_1.getText();
        TextView zi_1 = (TextView) linearLayout_1.getChildAt(1);
        CharSequence zi_tag1 = zi_1.getText();
        Random random = new Random();
        int swapIndex = (random.nextInt(10));
        LinearLayout linearLayout_2 = mNumberKeyLinerLayout.get(swapIndex);
        TextView text_2 = (TextView) linearLayout_2.getChildAt(0);
        CharSequence tag2 = text_2.getText();
        TextView zi_2 = (TextView) linearLayout_2.getChildAt(1);
        CharSequence zi_tag2 = zi_2.getText();

        text_1.setText(tag2);
        text_2.setText(tag1);
        zi_1.setText(zi_tag2);
        zi_2.setText(zi_tag1);
      }
    } else {
      // 按键号
      for (int i = 0; i < mNumberKeyLinerLayout.size(); i++) {
        String number = String.valueOf((i + 1) % 10);
        String numberZi = getNumberZi(number);
        LinearLayout linearLayout = mNumberKeyLinerLayout.get(i);
        // 单个按键的数字
        TextView numberTextView = (TextView) linearLayout.getChildAt(0);
        numberTextView.setText(number);
        // 单个按键的数字的字母
        TextView subTextView = (TextView) linearLayout.getChildAt(1);
        subTextView.setText(numberZi);
      }
    }
    // postInvalidate requests a redraw and may be called from outside the UI thread.
    this.postInvalidate();
  }

  public void setOnNumberListener(OnNumberListener onNumberListener) {
    this.mOnNumberListener = onNumberListener;
  }

  public void setPasswordIndicatorBackgroundResource(@DrawableRes int resId) {
    // The indicator and key styling setters do nothing when their lists are null or empty.
    if (mPasswordImageViews != null && !mPasswordImageViews.isEmpty()) {
      for (ImageView view : mPasswordImageViews) {
        view.setBackgroundResource(resId);
      }
    }
  }

  public void setPasswordNumberBackgroundResource(@DrawableRes int resId) {
    if (mNumberKeyLinerLayout != null && !mNumberKeyLinerLayout.isEmpty()) {
      for (LinearLayout linearLayout : mNumberKeyLinerLayout) {
        linearLayout.setBackgroundResource(resId);
      }
    }

  }

  public void setPasswordNumberTextColor(@ColorInt int color) {
    if (mNumberKeyLinerLayout != null && !mNumberKeyLinerLayout.isEmpty()) {
      for (LinearLayout linearLayout : mNumberKeyLinerLayout) {
        // 单个按键的数字
        TextView numberTextView = (TextView) linearLayout.getChildAt(0);
        numberTextView.setTextColor(color);
        // 单个按键的数字的字母
        TextView subTextView = (TextView) linearLayout.getChildAt(1);
        subTextView.setTextColor(color);
      }
    }
  }

  public void setPasswordNumberTextColor(ColorStateList colorStateList) {
    if (mNumberKeyLinerLayout != null && !mNumberKeyLinerLayout.isEmpty()) {
      for (LinearLayout linearLayout : mNumberKeyLinerLayout) {
        // 单个按键的数字
        TextView numberTextView = (TextView) linearLayout.getChildAt(0);
        numberTextView.setTextColor(colorStateList);
        // 单个按键的数字的字母
        TextView subTextView = (TextView) linearLayout.getChildAt(1);
        subTextView.setTextColor(colorStateList);
      }
    }
  }

  public void setDeleteDrable(@DrawableRes int drable) {
    if (mDeleteTouchKeyView != null) {
      mDeleteTouchKeyView.setImageResource(drable);
    }
  }

  public void setDeleteTintColor(@ColorInt int color) {
    if (mDeleteTouchKeyView != null) {
      // SRC_IN keeps the icon's shape from its alpha and replaces its colours with the given one.
      mDeleteTouchKeyView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
  }
}
