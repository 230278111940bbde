/*
 * Finds the device position for weather by starting three sources at once and then polling
 * preferences for whichever result arrives. startLocating queues a poll on the handler, starts
 * MyLocationService, connects a Google API client whose onConnected stores the fused last
 * location, and fires an IP lookup that stores the coordinates from its response. The sources and
 * the poll meet only through AppPreferences. The poll prefers the stored auto-location
 * coordinates, falls back to the IP coordinates after enough ticks, and stops itself with
 * removeCallbacksAndMessages. buildDebugInfo and sendFeedbackEmail build a feedback mail and send
 * it through a chooser.
 */
package com.velnorex.locks.presenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.PermissionChecker;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.velnorex.locks.R;
import com.velnorex.locks.bean.weather.IPBean;
import com.velnorex.locks.mvp.view.PlainView;
import com.velnorex.locks.ui.service.weather.MyLocationService;
import com.velnorex.locks.util.AnalyticsTracker;
import com.velnorex.locks.util.AppPreferences;
import com.velnorex.locks.util.AppUtils;
import com.velnorex.locks.util.DeviceHelper;
import com.velnorex.locks.util.WeatherManager;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public class LocationPresenter extends BasePresenter<PlainView> implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener {
	/**
	 * Built on the first startLocating and reused after that; each connection is closed again in
	 * onConnected after one read.
	 */
	private GoogleApiClient googleApiClient;
	Context context;
	private Location location;
	/**
	 * Counts poll ticks that found no usable auto-location; startLocating does not reset it, so a
	 * later call resumes the count.
	 */
	private int retryCount = 0;
	/**
	 * Created with the no-argument constructor, so it is bound to the Looper of the thread that
	 * builds the presenter, and handleMessage runs on that thread.
	 */
	private Handler handler = new Handler() {
		@Override public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
				// Poll message, first sent 2 s after startLocating and then every 1 s. It only
				// repeats while getWeatherJson is non-null.
				case 2000:
					if (AppPreferences.getWeatherJson() != null) {
						// Stored as "lat,lon" text; the branch below treats a first field equal to
						// 999.0 as not located yet and parses both fields with parseFloat
						// otherwise.
						String[] latLon = AppPreferences.getAutoLocationLatLon().split(",");
						if (!"999.0".equals(latLon[0])) {
							AnalyticsTracker.getInstance(context).setUserProperty2("新用户", "定位成功");
							// Success with these coordinates ends the poll, because no further
							// message is queued on this path.
							WeatherManager.getInstance()
									.updateWeather(Float.parseFloat(latLon[0]), Float.parseFloat(latLon[1]), context);
							AppPreferences.setFirstOpenApp(false);
						} else {
							retryCount++;
							// Queued before the checks below, so the removeCallbacksAndMessages
							// calls there run after it and cancel this very message.
							handler.sendEmptyMessageDelayed(2000, 1000);
							// The first tick comes 2 s after startLocating and then one per
							// second, so retryCount passes 10 on the eleventh failed tick, about
							// 12 s in; from then on each tick with a connected network tries the
							// IP coordinates.
							if (retryCount > 10) {
								if (DeviceHelper.isNetworkConnected(context)) {
									AnalyticsTracker.getInstance(context).setUserProperty2("新用户", "IP请求天气");
									String[] ipLatLon = AppPreferences.getAutoLocationIpLatLon().split(",");
									if (!"999.0".equals(ipLatLon[0])) {
										AppPreferences.setIpLocation(true);
										WeatherManager.getInstance()
												.updateWeather(Float.parseFloat(ipLatLon[0]), Float.parseFloat(ipLatLon[1]),
														context);
										// Cancels the tick queued above; break leaves the switch,
										// so the poll ends here.
										handler.removeCallbacksAndMessages(null);
										break;
									} else {
										// The IP coordinates are not there yet either; ticks go on
										// until retryCount passes 18.
										AppPreferences.setFirstOpenApp(false);
									}
								}
							}
							// Final cutoff on the nineteenth failed tick, about 20 s in, but only
							// while the network is connected; offline, the ticks keep coming.
							if (retryCount > 18) {
								if (DeviceHelper.isNetworkConnected(context)) {
									AppPreferences.setFirstOpenApp(false);
									handler.removeCallbacksAndMessages(null);
								}
							}
						}
					}
					break;
				default:
					break;
			}
		}
	};

	public LocationPresenter(Context context) {
		this.context = context;
	}

	@Override protected void onStart() {
		super.onStart();
	}

	/**
	 * The poll is queued first and the sources are started after it; its first tick runs 2 s
	 * later, which gives the sources time to write AppPreferences.
	 */
	public void startLocating() {
		handler.sendEmptyMessageDelayed(2000, 2000);
		AppPreferences.setAutoLocation(true);
		Intent intent = new Intent(context, MyLocationService.class);
		intent.putExtra("request", true);
		context.startService(intent);
		if (googleApiClient == null) {
			googleApiClient = new GoogleApiClient.Builder(context)
					.addApi(LocationServices.API)
					.addConnectionCallbacks(this)
					.addOnConnectionFailedListener(this).build();
		}
		googleApiClient.connect();
		requestIpLocation();
	}

	private void requestIpLocation() {
		OkHttpClient client = new OkHttpClient();
		// The host comes from the locks.server system property when it is set; the request fetches
		// its /json resource.
		Request request = new Request.Builder().url(System.getProperty("locks.server", "http://ip-api.com") + "/json").build();
		client.newCall(request).enqueue(new Callback() {
			// A network failure is dropped, so the poll has only the auto-location to go on.
			@Override public void onFailure(Request request1, IOException e) {
			}

			@Override public void onResponse(Response response) throws IOException {
				Gson gson = new Gson();
				try {
					// A body that is not valid JSON for IPBean throws JsonSyntaxException and
					// leaves preferences untouched; a null result from Gson, as for an empty body,
					// is skipped by the check below.
					IPBean ipBean = gson.fromJson(response.body().string(), IPBean.class);
					if (ipBean != null) {
						AnalyticsTracker.getInstance(context).setUserProperty2("新用户", "ip定位成功");
						AppPreferences.setUserIp(ipBean.getQuery());
						AppPreferences.setAutoLocationIpLatLon(ipBean.getLat(), ipBean.getLon());
					}
				} catch (IllegalStateException | JsonSyntaxException e) {
				}
			}
		});
	}

	/**
	 * Runs after connect in startLocating; without fine or coarse location permission nothing is
	 * stored, and in every case the client is disconnected at the end.
	 */
	@Override public void onConnected(@Nullable Bundle bundle) {
		if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
				== PermissionChecker.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context,
				Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionChecker.PERMISSION_GRANTED) {
			if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
					== PermissionChecker.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(context,
					Manifest.permission.ACCESS_COARSE_LOCATION) == PermissionChecker.PERMISSION_GRANTED) {
				// getLastLocation returns the cached fix and can be null when the device has none;
				// the poll then waits for another source.
				location = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
				if (location != null) {
					AnalyticsTracker.getInstance(context).setUserProperty2("新用户", "fusedlocation定位成功");
					AppPreferences.setAutoLocationLatLon(location.getLatitude(), location.getLongitude());
				}
			}
		}
		googleApiClient.disconnect();
	}

	@Override public void onConnectionSuspended(int i) {
	}

	/**
	 * Only records the failure; the poll's IP fallback covers this case.
	 */
	@Override public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
		AnalyticsTracker.getInstance(context).setUserProperty2("新用户", "fusedlocation定位失败");
	}

	/**
	 * Returns a block that starts with blank lines and separators and lists the app name, version,
	 * device model, locale country and language, and OS release.
	 */
	public String buildDebugInfo() {
		StringBuffer info = new StringBuffer();
		info.append("\n\n\n------------------------------");
		info.append("\nPlease keep the following information");
		info.append("\n------------------------------");
		info.append("\nApp:" + context.getString(R.string.app_name));
		info.append("\nApp Version:" + AppUtils.getVersionName(context));
		info.append("\nModel:" + android.os.Build.MODEL);
		info.append("\nRegion:" + context.getResources().getConfiguration().locale.getCountry());
		info.append("\nLanguage:" + context.getResources().getConfiguration().locale.getLanguage());
		info.append("\nOS Version:" + android.os.Build.VERSION.RELEASE);

		return info.toString();
	}

	public void sendFeedbackEmail(String body) {
		/* Create the Intent */
		final Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
		/* Fill it with Data */
		emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] { "feedback@support.example" });
		emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, context.getString(R.string.feedback_subject));
		emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, body);
		/* Send it off to the Activity-Chooser */
		emailIntent.setType("message/rfc822");
		// The message/rfc822 type limits the chooser to mail apps; the subject comes from the
		// feedback_subject resource and body becomes the mail text.
		context.startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
	}
}
