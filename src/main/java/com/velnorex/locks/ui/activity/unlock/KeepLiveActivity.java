/*
 * Shows a full-screen, untitled window that dismisses the keyguard and is shrunk to a single pixel
 * at the top-left corner. It stays open until an RxMessage with what 26 arrives on the app's
 * EventBus, which closes it. The subscription is made in onCreate and disposed in onDestroy.
 */
package com.velnorex.locks.ui.activity.unlock;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.welvelio.adsplugin.ads.activity.AdsActivityConfig;
import com.velnorex.locks.R;
import com.velnorex.locks.event.EventBus;
import com.velnorex.locks.event.RxMessage;
import com.velnorex.locks.util.AnalyticsTracker;

import io.reactivex.disposables.Disposable;

public class KeepLiveActivity extends Activity implements AdsActivityConfig {
	private Disposable eventSubscription;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AnalyticsTracker.getInstance(this).logEvent("保活activity显示","显示");
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
		setContentView(R.layout.activity_one_pix);
		Window window = getWindow();
		// Gravity and a 1×1 size at offset 0,0 leave a one-pixel window in the corner.
		window.setGravity(Gravity.LEFT | Gravity.TOP);
		WindowManager.LayoutParams attributes = window.getAttributes();
		attributes.x = 0;
		attributes.y = 0;
		attributes.height = 1;
		attributes.width = 1;
		window.setAttributes(attributes);
		subscribeEvents();
	}

	@Override
	public boolean isEnabled() {
		// Reports false to the ads plugin through AdsActivityConfig for this activity.
		return false;
	}

	public void subscribeEvents() {
		eventSubscription = EventBus.getInstance().subscribe(RxMessage.class, message -> {
			switch (message.what) {
				// Only code 26 is handled; every other message is ignored.
				case 26:
					this.finish();
					break;
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unsubscribeEvents();
	}

	public void unsubscribeEvents() {
		// The null and disposed checks make repeated calls harmless.
		if (eventSubscription != null && !eventSubscription.isDisposed()) {
			eventSubscription.dispose();
			eventSubscription = null;
		}
	}
}
