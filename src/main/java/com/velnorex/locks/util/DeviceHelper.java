/*
 * Stateless device and display helpers: permission probes through AppOpsManager, memory figures
 * from ActivityManager and /proc/meminfo, app icon lookup and scaling, weather bitmaps loaded by
 * resource name, a connectivity check, and temperature text. The temperature path goes through
 * AppPreferences: formatTemperature takes a Fahrenheit value and converts it with
 * fahrenheitToCelsius only when Fahrenheit mode is off. Each method gets what it needs from the
 * Context it is given, so nothing is cached between calls.
 */
package com.velnorex.locks.util;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;

import com.velnorex.locks.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;

public class DeviceHelper {

    /**
     * 判断是否具有悬浮窗权限
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean canDrawOverlays(Context context) {
        // From KitKat on, the app-ops check decides. Below KitKat, only bit 0x8000000 of the
        // application flags is tested.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 24 即 AppOpsManager.OP_SYSTEM_ALERT_WINDOW（隐藏常量）
            return isOpAllowed(context, 24);
        } else {
            if ((context.getApplicationInfo().flags & 0x8000000) == 0x8000000) {
                return true;
            }
        }
        return false;
    }

    /**
     * 通过反射调用 AppOpsManager.checkOp 检查指定操作是否被允许
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isOpAllowed(Context context, int operation) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            try {
                // checkOp is looked up by name on the runtime class of the service object and then
                // invoked reflectively.
                Class<?> clazz = Class.forName(manager.getClass().getName());
                /*通过反射取得并且调用AppOpsManager类中的checkOp方法，需要传入：
                    1、int op参数，要检查的操作
                    2、int uid参数，调用者的uid
                    3、String packageName参数，当前的包名
                */
                Method method = clazz.getDeclaredMethod("checkOp", int.class, int.class, String.class);
                // Outside a binder call, Binder.getCallingUid returns this process's own uid, so
                // ordinary app code checks the app itself. Any reflection failure, such as a
                // missing method or a security rejection, lands in the catch and yields false.
                int value = (Integer) method.invoke(manager, operation, Binder.getCallingUid(), context.getPackageName());
                return value == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10dp at density 2.625 gives 26.25 + 0.5 = 26.75, which is cast to 26.
        return (int) (dp * (context.getResources().getDisplayMetrics().density) + 0.5f);
    }

    public static long getAvailableMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memoryInfo);
        return Math.abs(memoryInfo.availMem == 0 ? 0 : memoryInfo.availMem);
    }

    //从 /proc/meminfo 第一行读取系统总内存(字节)
    public static long getTotalMemory(Context context) {
        long totalMemorySize = 0;
        String dir = "/proc/meminfo";
        try {
            FileReader fr = new FileReader(dir);
            BufferedReader br = new BufferedReader(fr, 8192);
            // Only the first line is read, and the split expects it as label, value, unit. For
            // example, "MemTotal: 3817208 kB" gives strs[1] = "3817208", and 3817208 * 1024 =
            // 3908820992 bytes.
            String memoryLine = br.readLine();
            String[] strs = memoryLine.split("\\s+");
            for (String str : strs) {
                Log.i("tatolram" + ":" + memoryLine, str + "\t");
            }
            totalMemorySize = Long.valueOf(strs[1]).longValue() * 1024;
            br.close();
        } catch (Exception e) {
        }
        // Any failure, such as an unreadable file or an unexpected first line, leaves the result
        // at 0.
        return Math.abs(totalMemorySize == 0 ? 0 : totalMemorySize);
    }

    /**
     * 根据包名获得应用图标,超过80px时缩放为80x80
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        Drawable icon = null;
        // A null or empty package name returns null, and so does a package that isn't installed.
        if (!EmptyUtils.isEmpty(packageName)) {
            PackageManager pManager = context.getPackageManager();
            try {
                icon = pManager.getApplicationIcon(packageName);
                if (icon instanceof BitmapDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) icon).getBitmap();
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    // If either side is above 80px, the icon is scaled to exactly 80x80 without
                    // keeping its aspect ratio, so 96x72 becomes 80x80. Icons that are not
                    // BitmapDrawable come back unscaled.
                    if (width > 80 || height > 80) {
                        Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, 80, 80, true);
                        icon = new BitmapDrawable(context.getResources(), scaledBitmap);
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
            }
        }
        // If scaling runs out of memory, icon still holds the original unscaled drawable.
        return icon;
    }

    /**
     * 将华氏温度转化为摄氏温度
     * @param fahrenheitValue 华氏温度
     * @return 摄氏温度
     */
    public static int fahrenheitToCelsius(int fahrenheitValue) {
        // The result is truncated toward zero. For example, 100°F gives 68 / 1.8 = 37.78, returned
        // as 37, and 0°F gives -17.78, returned as -17.
        return (int) ((fahrenheitValue - 32) / 1.8);
    }

    /**
     * 根据天气情况获得相应的图标,默认返回晴天图标
     */
    public static Bitmap getWeatherIcon(Context context, String weatherName) {

        // Hyphens become underscores to form a resource name, so "partly-cloudy-day" looks up
        // "no_partly_cloudy_day". A null weatherName throws here.
        weatherName = weatherName.replace("-","_");

        int drawableId = context.getResources().getIdentifier("no_" + weatherName, "drawable", context.getPackageName());
        // getIdentifier returns 0 for an unknown name, which selects the clear-day fallback.
        if (drawableId <= 0) {
            drawableId = R.drawable.no_clear_day;
        }
        Bitmap mBitmap;
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // RGB_565 stores two bytes per pixel and has no alpha channel.
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        InputStream is = context.getResources().openRawResource(drawableId);
        try {
            // decodeStream returns null for a resource it can't decode, so callers may receive
            // null.
            mBitmap = BitmapFactory.decodeStream(is, null, opt);
        } finally {
            try {
                is.close();
            } catch (IOException e) {
            }
        }
        return mBitmap;
    }

    /**
     * 获得温度图标文字
     */
    public static String getTempIconText(Context context) {
        return context.getString(R.string.tem_icon);
    }

    /**
     * 判断网络是否连接
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // The connected flag and the CONNECTED state must both hold. A missing service or no
            // active network gives false.
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * 格式化温度值,根据当前的温度单位,分别设置温度数值和温度图标的字体大小(乘以屏幕密度)
     */
    public static SpannableString formatTemperature(int temperature, Context context, int tempSize, int temIconSize) {
        // Sizes are multiplied by screen density and truncated. For example, tempSize 40 at
        // density 2 gives 80px, and temIconSize 20 gives 40px.
        int maxSize = (int) (tempSize * (context.getResources().getDisplayMetrics().density));
        int minSize = (int) (temIconSize * (context.getResources().getDisplayMetrics().density));
        boolean isFahrenheitMode = AppPreferences.isTemMode();
        String temIcon = isFahrenheitMode ? context.getString(R.string.tem_fahrenheit_icon) : context.getString(R.string.tem_celsius_icon);
        // The input is taken as Fahrenheit. It is shown unchanged in Fahrenheit mode and converted
        // otherwise, so 72 displays as 22 in Celsius mode.
        String temString = String.valueOf(isFahrenheitMode ? temperature : fahrenheitToCelsius(temperature));

        String dataText = temString + temIcon;

        SpannableString formatTemString = new SpannableString(dataText);
        // The large size spans the whole text. The second span also puts the small size on the
        // unit symbol, which starts at temString.length(), for example index 2 after "22".
        formatTemString.setSpan(new AbsoluteSizeSpan(maxSize), 0, dataText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        formatTemString.setSpan(new AbsoluteSizeSpan(minSize), temString.length(), dataText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return formatTemString;
    }
}
