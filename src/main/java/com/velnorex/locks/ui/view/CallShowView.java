/*
 * Shows an overlay with a lock keypad and details about a phone number. show() sets mIsActive,
 * attaches the view through OverlayWindow and fills the number fields. A stored contact supplies
 * the name and avatar, an executor task looks up the contacts display name, and PhoneSearchClient
 * returns the area through onSuccess or onFailure. The keypad is a pattern or PIN view chosen by
 * the stored keypad type and can be swapped from a popup menu. A correct entry fades the view out,
 * and dismiss() clears mIsActive so that pending lookups stop before they touch the UI.
 */
package com.velnorex.locks.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.velnorex.locks.AppConstants;
import com.velnorex.locks.LocksApplication;
import com.velnorex.locks.R;
import com.velnorex.locks.bean.ContactBean;
import com.velnorex.locks.bean.SearchPhoneEntity;
import com.velnorex.locks.ui.view.callback.NumberKeypad;
import com.velnorex.locks.ui.view.callback.OnValidatePasswordListener;
import com.velnorex.locks.ui.view.callback.PasswordKeypad;
import com.velnorex.locks.ui.view.callback.PatternKeypad;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.CountryHelper;
import com.velnorex.locks.util.EmptyUtils;
import com.velnorex.locks.util.ImageLoader;
import com.velnorex.locks.util.OverlayWindow;
import com.velnorex.locks.util.PhoneSearchClient;

public class CallShowView extends FrameLayout implements
		OnValidatePasswordListener,PhoneSearchClient.ResultCallback<SearchPhoneEntity> {

	private Context mContext;

	private TextView mTvName;

	private TextView mTvPhone;

	private ImageView mIvIcon;

	private TextView mTvArea;

	private LinearLayout mContainer;
	
	private ImageView mIvBackground;

	/**
	 * The current keypad and the only child of mContainer, replaced on each changePasswordView
	 * call.
	 */
	private View mPasswordView;

	/**
	 * Created on the first correct entry and reused for every later unlock.
	 */
	private ObjectAnimator mPasswordAnimator;

	private OverlayWindow mOverlayWindow;
	
	private  PhoneSearchClient mPhoneSearchClient;

	private   CountryHelper mCountryHelper;
	
	/**
	 * Read by the executor task and the search callbacks to drop results that arrive after
	 * dismiss(); true only between show() and dismiss().
	 */
	private boolean  mIsActive;
	
	public CallShowView(Context context) {
		this(context, null);
	}

	public CallShowView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CallShowView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	private void initView(Context context) {
		mContext = context;
		mPhoneSearchClient=new PhoneSearchClient();
		mCountryHelper=new CountryHelper(mContext);
		mOverlayWindow = new OverlayWindow(mContext);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.call_show_view, this);
		mTvName = (TextView) findViewById(R.id.tv_name);
		mTvPhone = (TextView) findViewById(R.id.tv_phone);
		mIvIcon = (ImageView) findViewById(R.id.iv_icon);
		mTvArea = (TextView) findViewById(R.id.tv_area);
		mIvBackground=(ImageView)findViewById(R.id.backgroud);
		mContainer = (LinearLayout) findViewById(R.id.container);
		View view=mContainer.getChildAt(0);
		// The keypad, background and menu are set up only when the container starts empty or holds
		// a FingerprintTipView; with any other first child the view is left as inflated.
		if(view==null||view instanceof FingerprintTipView){
			int themePosition= AppPreferences.getLockScreenTheme();
			if(themePosition==0){
				ImageLoader.loadResource(mContext,R.drawable.ic_default_theme,mIvBackground);
			}else{

				// A theme value of 0 uses the bundled drawable. Any other value loads a file from
				// the app data dir, e.g. 3 loads appDataDir + "/bg_3.jpg".
				ImageLoader.load(mContext,AppConstants.appDataDir+"/bg_"+themePosition+".jpg",mIvBackground);
			}
			changePasswordView();
			final String patternPassword = AppPreferences.getGesturePassword();
			final String numPassword = AppPreferences.getNumberPassword();
			// 用户同时设置了手势密码和数字密码? 显示更多icon : 隐藏更多icon
			if (!EmptyUtils.isEmpty(patternPassword) && !EmptyUtils.isEmpty(numPassword)) {
				findViewById(R.id.more).setVisibility(View.VISIBLE);
			} else {
				findViewById(R.id.more).setVisibility(View.GONE);
			}
			// The handler reads the two passwords captured at init, so passwords changed later are
			// not reflected in this menu.
			findViewById(R.id.more).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Context wrapper = new ContextThemeWrapper(view.getContext(), R.style.AppTheme);
					final PopupMenu menu = new PopupMenu(wrapper, view);
					menu.inflate(R.menu.lock_screen_view);
					menu.getMenu().findItem(R.id.action_forget_password).setVisible(false);
					// 用户没有同时设置 手势密码和数字密码 的情况下 隐藏 切换键盘 选项
					if (EmptyUtils.isEmpty(numPassword) || EmptyUtils.isEmpty(patternPassword)) {
						menu.getMenu().findItem(R.id.action_change).setVisible(false);
					}
					// 动态地显示 正确的 切换键盘 选项
					if (((LinearLayout)findViewById(R.id.container)).getChildAt(0) instanceof PatternKeypad) {
						menu.getMenu().findItem(R.id.action_change).setTitle(R.string.numeric_keypad);
					} else {
						menu.getMenu().findItem(R.id.action_change).setTitle(R.string.gesture_keypad);
					}
					menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
						// Any menu item flips the stored type: 1 becomes 0 and any other value
						// becomes 1. For example, 0 becomes 1, and changePasswordView then builds
						// a MaterialLockView.
						@Override
						public boolean onMenuItemClick(MenuItem menuItem) {
							int keypadType = AppPreferences.getDefaultKeypadType();
							int targetKeypadType = 0;
							if (keypadType == 1) {
								targetKeypadType = 0;
							} else {
								targetKeypadType = 1;
							}
							AppPreferences.setDefaultKeypadType(targetKeypadType);
							changePasswordView();
							findViewById(R.id.menu).setVisibility(View.GONE);
							return false;
						}
					});
					// The menu opens 200 ms after the click, and an exception from show() is only
					// printed.
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							try {
								menu.show();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					},200);
				}
			});
			// A tap anywhere on the overlay hides the menu view.
			setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					findViewById(R.id.menu).setVisibility(View.GONE);
				}
			});
		}
	}

	private void changePasswordView() {
		// Removing the old keypad first keeps exactly one keypad in the container and drops its
		// listener link.
		mContainer.removeAllViews();
		// Type 1 builds the pattern view, and every other value, including the default, builds the
		// PIN view. Each cast assumes the built view implements that keypad interface.
		if (AppPreferences.getDefaultKeypadType() == 1) {
			mPasswordView = new MaterialLockView(mContext);
			setPatternKeypadProperty((PatternKeypad) mPasswordView);
		} else {
			mPasswordView = createPasswordKeypadView();
			setPasswordKeypadProperty((NumberKeypad) mPasswordView);

		}
		mContainer.addView(mPasswordView);
		// The switch text must follow the keypad swap so that it names the other keypad type.
		updateChangeKeypadViewText();
	}

	private void updateChangeKeypadViewText() {
		TextView keypadView = (TextView) findViewById(R.id.change_keypad);
		if (mPasswordView instanceof PatternKeypad) {
			keypadView.setText(R.string.switch_to_pin_lock);
		} else {
			keypadView.setText(R.string.switch_to_pattern_lock);
		}
	}

	private void setPasswordKeypadProperty(NumberKeypad keypad) {
		keypad.setOnValidatePasswordListener(this);
		keypad.setTactileFeedbackEnabled(false);
		// Key positions are shuffled only when the random keyboard preference is on.
		keypad.shuffleKeyNumber(AppPreferences.isRandomKeyboard());
	}

	private View createPasswordKeypadView() {
		PasswordKeypadView view = new PasswordKeypadView(mContext);
		view.setPasswordIndicatorBackgroundResource(R.drawable.selector_number_password_indicator_light);
		view.setPasswordNumberBackgroundResource(R.drawable.selector_number_password_number_tran);
		view.setPasswordNumberTextColor(mContext.getResources().getColor(R.color.white));
		view.setDeleteTintColor(mContext.getResources().getColor(R.color.white));
		// Padding is cleared only for the PIN keypad, and switching back to the pattern keypad
		// does not restore it.
		mContainer.setPadding(0, 0, 0, 0);
	    return view;
	}

	private void setPatternKeypadProperty(PatternKeypad keypad) {
		keypad.setOnValidatePasswordListener(this);
		// Stealth mode hides the drawn pattern whenever the preference says patterns are not
		// visible.
		keypad.setInStealthMode(!AppPreferences.isPatternVisible());
		keypad.setTactileFeedbackEnabled(false);
	}

	@Override
	public void onValidatePassword(String passwordInput) {
		// Input from a view that is not a PasswordKeypad is ignored.
		PasswordKeypad keypad = mPasswordView instanceof PasswordKeypad ? (PasswordKeypad) mPasswordView : null;
		if (keypad != null) {
			// The stored password to compare is picked by the kind of keypad shown: the gesture
			// password for a pattern keypad, the number password otherwise.
			String password = mPasswordView instanceof PatternKeypad ? AppPreferences.getGesturePassword() : AppPreferences.getNumberPassword();
			// With no stored password for this keypad, every entry only shakes. A non-matching
			// entry falls through with no action here.
			if(EmptyUtils.isEmpty(password)){
				keypad.shakeAnimation();
				return;
			}
			if (TextUtils.equals(password, passwordInput)) {
				keypad.clear();
				passwordMatch();
			}
		}
	}

	private void passwordMatch() {
		if (mPasswordAnimator == null) {
			// A 200 ms accelerating fade of the whole view from opaque to transparent.
			mPasswordAnimator = ObjectAnimator.ofFloat(this, "alpha", 1.0f, 0.0f);
			mPasswordAnimator.setDuration(200);
			mPasswordAnimator.setInterpolator(new AccelerateInterpolator());
			mPasswordAnimator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					// After the fade, a visible view is hidden and its alpha reset to 1 so that
					// the next show() starts opaque.
					if (isShown()) {
						setVisibility(GONE);
						setAlpha(1.0f);
					}
				}

				@Override
				public void onAnimationCancel(Animator animation) {
					super.onAnimationCancel(animation);
				}
			});
		}
		mPasswordAnimator.start();
	}

	public void show(String phoneNumber) {
		// The flag is set before the overlay is shown and before the lookups start, so background
		// work begun by setData sees it as true.
		mIsActive=true;
		mOverlayWindow.showOverlay(this);
		setData(phoneNumber);
		AnalyticsTracker.getInstance(mContext).logEvent("接听电话锁屏", "显示");
	}
	
	private void setData(String phoneNumber) {
		ContactBean contactBean=LocksApplication.getInstance().getContactByPhone(phoneNumber);
		// The contact's name is used when present. A contact with an empty name, or no contact at
		// all, shows the raw number instead.
		String phoneName = phoneNumber;
		if(contactBean!=null){
			phoneName=contactBean.getName();
			if(TextUtils.isEmpty(phoneName)){
				phoneName=phoneNumber;
			}
		}
		mTvPhone.setText(phoneName);
		if(contactBean!=null){
			Bitmap bitmap=contactBean.getAvatar();
			mIvIcon.setImageBitmap(bitmap);
		}else{
			mIvIcon.setImageResource(R.drawable.pic_portail);
		}
		// Only exceptions thrown while starting the lookups land here. Failures inside the
		// executor task or the search are handled by those paths.
		try {
			setName(phoneNumber);
			setArea(phoneNumber);
		} catch (Exception e) {
			mTvName.setText(phoneNumber);
		}
	}

	private void setName(final String phoneNumber){
		LocksApplication.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
			try {
				// mIsActive is checked before the query, inside the row loop and before posting,
				// so a dismiss() at any of those points skips the rest of the work.
				if(!mIsActive){
					return;
				}
				Cursor c = mContext.getContentResolver().query(
						Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber)),
						new String[] { ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup._ID },
						null,
						null,
						null);
				String displayName="";
				try {
					if (c != null && c.getCount() > 0) {
						// Only the first matching row's display name is used.
						while (mIsActive&&c.moveToNext()) {
							displayName=c.getString(c.getColumnIndexOrThrow(ContactsContract.PhoneLookup.DISPLAY_NAME));
							break;
						}
					}
				} finally {
					if (c != null) {
						c.close();
					}
				}
			final String finalDisplayName=displayName;
				if(!mIsActive){
					return;
				}
				// The result is posted to the view's queue so the TextView is changed on the UI
				// thread. An empty name hides the field.
				post(new Runnable() {
					@Override
					public void run() {
						if(mTvName!=null){
							if(EmptyUtils.isEmpty(finalDisplayName)){
								mTvName.setVisibility(View.GONE);
							}else{
								mTvName.setVisibility(View.VISIBLE);
								mTvName.setText(finalDisplayName);
							}
						}
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		});

	}

	private void setArea(String phoneNumber) {
		// The server time is synced before every search. The search runs only for a non-empty
		// number, with the country code passed in two arguments and a signature built from the
		// number.
		mPhoneSearchClient.syncServerTime(mCountryHelper.getPlatform(),
				mCountryHelper.getDeviceUuid(), mCountryHelper.getVersionName());
		// Registering this view as the callback routes results to onSuccess or onFailure.
		mPhoneSearchClient.setCallback(this);
		if (!EmptyUtils.isEmpty(phoneNumber)) {
			mPhoneSearchClient.searchPhone(phoneNumber, "android",
					mCountryHelper.getDeviceUuid(),
					mCountryHelper.getVersionName(),
					mCountryHelper.getCountryCode(),
					mCountryHelper.getCountryCode(),
					mCountryHelper.buildSign(phoneNumber),
					"");
		}
	}

	public void dismiss() {
		mIsActive=false;
		// Clearing the flag first stops background results from being applied once the view has
		// left the overlay.
		mOverlayWindow.removeView(this);
	}

	@Override
	public void onFailure(Exception e) {
		// A failure that arrives after dismiss() is ignored. Otherwise the area field is hidden on
		// the UI thread.
		if(mIsActive){
		   post(new Runnable() {
				@Override
				public void run() {
											if(mTvArea!=null){
								mTvArea.setVisibility(GONE);
							}
				}
			});
		}
	}

	@Override
	public void onSuccess(final SearchPhoneEntity searchPhoneEntity) {		
		// Unlike onFailure, a success is applied even after dismiss(), since mIsActive is not
		// checked here.
		post(new Runnable() {
			
			@Override
			public void run() {
				if(mTvArea!=null){
					// A null entity (empty reply) or a null or empty area hides the area field.
					if(searchPhoneEntity!=null&&searchPhoneEntity.getBelong_area()!=null&&!searchPhoneEntity.getBelong_area().equals("")){
						mTvArea.setText(searchPhoneEntity.getBelong_area());
						mTvArea.setVisibility(VISIBLE);
					}else{
						mTvArea.setVisibility(GONE);
					}
				}	
			}
		});
		
	}

}
