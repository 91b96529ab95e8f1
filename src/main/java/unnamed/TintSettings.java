/*
 * Holds the module's options and a set of static helpers. A single instance, reached through
 * getInstance, registers a config-change receiver on the application context. It then loads
 * options from the theme's preference file or, failing that, from a content provider, applies a
 * colour-mode preset, and rechecks whether the current package is blocked. isColouringEnabled
 * combines the enable option, that block, and Settings.hookFailed, which most reflective lookups
 * set on failure. The static helpers cache resource ids and derive colours: contrast, darkening, a
 * drawable's dominant colour, and a histogram-based colour for one bitmap row.
 */
package unnamed;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.content.res.XModuleResources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.Toast;

import com.branorel.android.ConfigProvider;

import de.robv.android.xposed.XposedBridge;
import de.robv.android.xposed.XposedHelpers;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class TintSettings
{
	/**
	 * Cached by getStatusBarBackgroundId. 0 means the id has not been found, so a failed lookup
	 * repeats on the next call.
	 */
	public static int statusBarBackgroundId;

	public static Drawable navBackgroundDrawable;
	public static Drawable statusBackgroundDrawable;
	public static Bitmap statusBackgroundBitmap;
	public static Bitmap navBackgroundBitmap;
	
	/**
	 * Cached by getContentId, with the same rule: 0 means not found yet.
	 */
	public static int contentId;
	public static TypedValue typedValue;
	public static int navigationBarBackgroundId;
	
	/**
	 * Created on first use by getModuleResources from Settings.modulePath, then reused.
	 */
	static XModuleResources moduleResources;
	/**
	 * Read from the config like the other options. No preset in loadPreferences changes it.
	 */
	public boolean compatibleIme;

	/**
	 * True only for black with alpha strictly between 0 and 255. For example, 0x80000000 is true,
	 * while 0xFF000000 and 0 are false.
	 */
	public static boolean isSemiTransparentBlack(int color)
	{
		final int alpha = Color.alpha(color);
		return alpha != 0xFF && alpha != 0 && (color & 0xFFFFFF) == 0;
	}

	/**
	 * Reads the first signing certificate of the package named by Settings.currentTheme and
	 * returns that certificate's serial number.
	 */
	public static int getSignatureSerial(Context context)
	{
		int serial = -1;

		try
		{
			// Only signatures[0] is used, even when the package has more than one signer.
			byte[] certBytes = context.getPackageManager().getPackageInfo(Settings.currentTheme, PackageManager.GET_SIGNATURES).signatures[0].toByteArray();

			CertificateFactory cf = CertificateFactory.getInstance("X.509");
			X509Certificate cert = (X509Certificate) cf.generateCertificate(new ByteArrayInputStream(certBytes));

			// The serial is truncated to its low 32 bits. Any failure, including a missing
			// package, leaves -1.
			serial = (int) cert.getSerialNumber().longValue();
		}
		catch (Exception e)
		{
		}

		return serial;
	}

	/**
	 * Sends an ordered broadcast with no required permission and no result receiver. Returns true
	 * once the call returns without an exception.
	 */
	public static boolean trySendOrderedBroadcast(Context context, Intent intent)
	{
		try
		{
			// Only IllegalStateException and SecurityException are turned into false; other
			// exceptions propagate.
			context.sendOrderedBroadcast(intent, null);
			return true;
		}
		catch (IllegalStateException e)
		{
		}
		catch (SecurityException e)
		{
		}

		return false;
	}

	public static int getNavigationBarBackgroundId(Context context)
	{
		// 0 marks "not looked up yet". getIdentifier returns 0 when the id is absent, so the
		// lookup then repeats on each call.
		if (navigationBarBackgroundId == 0)
		{
			navigationBarBackgroundId = context.getResources().getIdentifier("android:id/navigationBarBackground", null, null);
		}

		return navigationBarBackgroundId;
	}

	/**
	 * Builds a new int array of the same size and order as the list. An empty list gives an empty
	 * array.
	 */
	public static int[] toIntArray(List collection)
	{
		int array[] = new int[collection.size()];

		int i = 0;

		for (Object n : collection)
		{
			// Every element must be an Integer, and a null element throws on unboxing.
			array[i++] = (Integer) n;
		}

		return array;
	}

	private static float getPercentPref(SharedPreferences prefs, String key, float defValue)
	{
		// Fractions are stored as whole percents. A stored 60 gives 0.6, and a default of 0.6 is
		// looked up as 60.
		final int percent = prefs.getInt(key, (int)(defValue * 100));
		return percent / 100.0f;
	}

	/**
	 * The cast truncates instead of rounding. For example, 1.5 dp at density 1.5 is 2.25 px and is
	 * returned as 2.
	 */
	public static int dpToPx(float dp, Context context)
	{
		return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
	}

	/**
	 * factor is the fraction of brightness removed. A zero colour gets a black overlay instead:
	 * factor 0.3 gives alpha (int)(255*0.3) = 76. Otherwise 0.3 scales V by 0.7. hsv is
	 * overwritten.
	 */
	public static int darkenColor(int color, float factor, float[] hsv)
	{
		if(factor != 0)
		{
			if(color == 0)
			{
				color = Color.argb((int)(0xFF * factor), 0, 0, 0);
			}
			else
			{
				// Example: opaque grey 0xFF808080 has v of about 0.5. Factor 0.3 scales that to
				// about 0.35, so each channel falls to roughly 90.
				Color.colorToHSV(color, hsv);
				hsv[2] *= (1.0f - factor);
				color = Color.HSVToColor(hsv);
			}
		}

		return color;
	}

	/**
	 * Finds a method declared on cls itself (inherited methods are not found) and makes it
	 * accessible. On any failure it logs the error, sets Settings.hookFailed and returns null,
	 * which turns colouring off through isColouringEnabled.
	 */
	public static Method findMethod(Class cls, String methodName, Class ... paramTypes)
	{
		Method method = null;

		try
		{
			method = cls.getDeclaredMethod(methodName, paramTypes);
			method.setAccessible(true);
		}
		catch (Exception | Error e)
		{
			XposedBridge.log(e);
			Settings.hookFailed = true;
		}

		return method;
	}

	/**
	 * Works like findMethod, but takes the method name from HookedMethodNames by id.
	 */
	public static Method findMethodById(Class cls, int id, Class ... paramTypes)
	{
		Method method = null;

		try
		{
			method = cls.getDeclaredMethod(HookedMethodNames.getName(id), paramTypes);
			method.setAccessible(true);
		}
		catch (Exception | Error e)
		{
			XposedBridge.log(e);
			Settings.hookFailed = true;
		}

		return method;
	}

	/**
	 * Uses getMethod, so it finds public methods inherited from superclasses, unlike the
	 * declared-only lookups. Failure handling is the same as findMethod.
	 */
	public static Method findPublicMethod(Class cls, int id, Class ... paramTypes)
	{
		Method method = null;

		try
		{
			method = cls.getMethod(HookedMethodNames.getName(id), paramTypes);
			method.setAccessible(true);
		}
		catch (Exception | Error e)
		{
			XposedBridge.log(e);
			Settings.hookFailed = true;
		}

		return method;
	}

	/**
	 * Finds a field declared on cls itself. Failure handling is the same as findMethod: log, set
	 * hookFailed, return null.
	 */
	public static Field findField(Class cls, String fieldName)
	{
		Field field = null;

		try
		{
			field = cls.getDeclaredField(fieldName);
			field.setAccessible(true);
		}
		catch (Exception | Error e)
		{
			XposedBridge.log(e);
			Settings.hookFailed = true;
		}

		return field;
	}

	public static Field findFieldById(Class cls, int id)
	{
		Field field = null;

		try
		{
			field = cls.getDeclaredField(HookedMethodNames.getName(id));
			field.setAccessible(true);
		}
		catch (Exception | Error e)
		{
			// Unlike the other lookups, a missing field is only logged and does not set
			// hookFailed.
			XposedBridge.log(e);
		}

		return field;
	}

	/**
	 * Works like trySendOrderedBroadcast, but receiver is the final result receiver. The broadcast
	 * starts with RESULT_OK and no result data or extras.
	 */
	public static boolean sendOrderedBroadcastWithReceiver(Context context, Intent intent, BroadcastReceiver receiver)
	{
		try
		{
			context.sendOrderedBroadcast(intent, null, receiver, null, Activity.RESULT_OK, null, null);
			return true;
		}
		catch (IllegalStateException e)
		{
		}
		catch(SecurityException e)
		{
		}

		return false;
	}

	/**
	 * Sends a plain broadcast. The same two exceptions become false instead of propagating.
	 */
	public static boolean sendBroadcastSafe(Context context, Intent intent)
	{
		try
		{
			context.sendBroadcast(intent);
			return true;
		}
		catch (IllegalStateException e)
		{
		}
		catch (SecurityException e)
		{
		}

		return false;
	}

	/**
	 * Fails silently, without a log or hookFailed. findClassById and findClassSafe instead set
	 * hookFailed, which turns colouring off.
	 */
	public static Class findClassQuiet(String className, ClassLoader classLoader, boolean async)
	{
		Class cls = null;
	
		try
		{
			cls = XposedHelpers.findClass(className, classLoader);
		}
		catch (Exception | Error e) 
		{
		}

		return cls;
	}

	/**
	 * Takes the class name from StringTable by id. A failure logs the error, sets hookFailed and
	 * returns null.
	 */
	public static Class findClassById(int id, ClassLoader classLoader, boolean async)
	{
		Class cls = null;

		try
		{
			cls = XposedHelpers.findClass(StringTable.getString(id), classLoader);
		}
		catch (Exception | Error e) 
		{
			XposedBridge.log(e);
			Settings.hookFailed = true;
		}

		return cls;
	}

	public static Class findClassSafe(String className, ClassLoader classLoader)
	{
		Class cls = null;
	
		try
		{
			cls = XposedHelpers.findClass(className, classLoader);
		}
		catch (Exception | Error e) 
		{
			XposedBridge.log(e);
			Settings.hookFailed = true;
		}

		return cls;
	}

	public static boolean isTranslucent(int color)
	{
		// Fully transparent colours count as translucent too.
		return Color.alpha(color) != 255;
	}

	public static boolean isBlackOrTranslucent(int color)
	{
		return color == Color.BLACK || isTranslucent(color);
	}

	/**
	 * Returns black for light, low-saturation backgrounds or bright hues between 45 and 170
	 * degrees, and white otherwise. For example, opaque white (s=0, v=1) gives black. Backgrounds
	 * with alpha below 200 always get white. hsv is scratch space of at least 3 floats and is
	 * overwritten.
	 */
	public static int getContrastingIconColor(int bgColor, float[] hsv)
	{
		int contrastingColor = Color.WHITE;

		if (Color.alpha(bgColor) >= 200)
		{
			Color.colorToHSV(bgColor, hsv);

			// Example: a yellow with h 60, s 1 and v 0.9 fails the first test but passes the
			// second (v > 0.85 and h between 45 and 170), so it gets black. A blue with h 240 gets
			// white.
			if ((hsv[1] < 0.4 && hsv[2] > 0.8) || (hsv[2] > 0.85 && hsv[0] > 45 && hsv[0] < 170))
			{
				contrastingColor = Color.BLACK;
			}
		}

		return contrastingColor;
	}

	/**
	 * Private, so the only instance is the one getInstance creates.
	 */
	private TintSettings()
	{
	}

	/**
	 * Becomes true after initContext registers configReceiver. It is never cleared, so
	 * registration happens once.
	 */
	private boolean receiverRegistered;
	/**
	 * The config's "enable" option. It is one of the three conditions in isColouringEnabled.
	 */
	private boolean enable = true;
	
	public boolean fixContentRoot = true;
	public boolean fixNoLimitsLayout = true;
	public float darkStatusBarBgFactor = 0.0f;
	public float darkNavBarBgFactor = 0.0f;

	/**
	 * Icon fractions from 0 to 1, stored in the config as whole percents and converted by
	 * getPercentPref.
	 */
	public float iconAlpha = 0.6f;
	public float iconDark;

	public boolean colourStatusBarIcon = true;
	public boolean invalidCache;
	public boolean colourNavBarIcon = true;

	public boolean colourAll = false;
	public boolean guardBackground = false;
	public boolean keepTransparentColor = true;
	public boolean discreteNavBar = true;
	public boolean drawGradient;

	public boolean flatActionbar = true;
	public boolean colourNavBar = true;
	public boolean colourStatusBar = true;
	public boolean colourTaskTitle = true;
	public boolean dynamicColour = true;
	public boolean customToast = true;
	public boolean colourStatusBarOtherView = true;

	/**
	 * Held in milliseconds. loadPreferences converts the stored value from seconds.
	 */
	public int dynamicTimeOut = 3000;
	public int customToastOffset;
	public boolean ignoreScrollView = true;
	
	public boolean removeScrimMask = true;
	public boolean removeDarkMask = true;
	
	private boolean disableSystemUI = false;
	public boolean isColourStatusBarCover = false;
	public boolean isColourNavBarCover = false;
	public boolean syncNavigationbar = true;
	
	public boolean customImWindow = false;
	public int statusBarCoverColor = Color.WHITE;
	public int navBarCoverColor = Color.WHITE;
	public int navGuardColor = 0;
	public int navGuardBgColor = 0;
	public int toastFailColor = 0xCC000000;
	public int toastFailTextColor = Color.WHITE;

	public boolean animationTracking = true;

	public float customToastAlpha = 1.0f;

	public int gradientColor = 0x88000000;

	public int toastIconSize = 32;
	public int toastFontSize = 14;

	public boolean showToastIcon = true;

	public boolean removeTranslucent = true;
	public boolean autoColour = true;
	public boolean addNavbarMask = false;
	public boolean colorGradient = false;
	public int toastGravity = 1;

	public boolean autoImColor = false;

	/**
	 * Stays -1 until loadPreferences sets it to white or black.
	 */
	public int wallpaperWindowStatusIconColor = -1;
	public int wallpaperWindowNavIconColor = -1;

	/**
	 * 0, 1, 3 and 4 select the modes handled in loadPreferences, and any other value uses the
	 * default preset.
	 */
	private int colourMode = 2;
	/**
	 * Replaced by the config's set. Read only when refreshConfig runs the package check.
	 */
	private Set blackList = new HashSet();

	private boolean lightStatusBarSupported;

	/**
	 * Held in a set, so addObserver keeps one entry per equal observer.
	 */
	public Set observers = new HashSet();
	Context context;
	/**
	 * Once true, refreshConfig does nothing. It is set by loadPreferences, by an empty provider
	 * answer, and when the provider cannot be reached.
	 */
	public boolean configReady;

	/**
	 * Registered by initContext with a filter built from EncodedStrings index 0.
	 */
	private BroadcastReceiver configReceiver = new ConfigChangeReceiver(this);
	/**
	 * True when the current package is in blackList, or is the system UI or framework process
	 * while disableSystemUI is set.
	 */
	private boolean packageBlocked;
	/**
	 * Makes refreshConfig recompute packageBlocked once after each load.
	 */
	private boolean needsPackageCheck = true;

	Runnable pendingRunnable = new NotifyListenersTask(this);
	Handler handler;

	/**
	 * Created on the first getInstance call and never replaced afterwards.
	 */
	private static TintSettings instance;

	public final void addObserver(StateListener observer)
	{
		// Removing first makes the given instance replace an equal one already in the set; add
		// alone would keep the old instance.
		observers.remove(observer);
		observers.add(observer);
	}

	/**
	 * Caches the id the same way getNavigationBarBackgroundId does: a result of 0 means the lookup
	 * repeats next time.
	 */
	public static int getContentId(Context context)
	{
		if (contentId == 0)
		{
			contentId = context.getResources().getIdentifier("android:id/content", null, null);
		}

		return contentId;
	}

	public static XModuleResources getModuleResources()
	{
		if(moduleResources == null)
		{
			moduleResources = XModuleResources.createInstance(Settings.modulePath, null);
		}

		return moduleResources;
	}

	public static Bitmap loadBitmapFromAssets(Resources resources, String path)
	{
		Bitmap bitmap = null;

		try
		{
			// Returns null when the asset cannot be opened.
			bitmap = BitmapFactory.decodeStream(new BufferedInputStream(resources.getAssets().open(path)));
		}
		catch (IOException e)
		{
		}

		return bitmap;
	}

	/**
	 * synchronized, so concurrent first calls still register the receiver only once.
	 */
	private synchronized void initContext(Context context)
	{
		// The receiver is registered only once. The application context is preferred so the
		// registration outlives the caller's context.
		if(!receiverRegistered)
		{
			try
			{
				Context appContext = context.getApplicationContext();

				if(appContext != null)
				{
					context = appContext;
				}
			}
			catch(Exception e)
			{
			}

			if(context != null)
			{
				registerActionReceiver(context, configReceiver, 0);
				this.context = context;
				this.receiverRegistered = true;
			}
		}
	}

	/**
	 * Colouring needs all three conditions: the enable option, a package that is not blocked, and
	 * no failed hook lookup.
	 */
	public final boolean isColouringEnabled()
	{
		return enable && !packageBlocked && !Settings.hookFailed;
	}

	/**
	 * A null context falls back to the context stored by initContext, which is then used for the
	 * provider query. The package check always uses the stored context, never the caller's.
	 */
	public final void refreshConfig(Context context)
	{
		if(!configReady)
		{
			if(context == null)
			{
				context = this.context;
			}

			ConfigReader configReader = new ConfigReader();

			// The theme's own preference file is read first. The provider is queried only if that
			// did not complete the load.
			if(configReader.loadFile(new File(Environment.getDataDirectory(), "data/" + Settings.currentTheme + "/shared_prefs/colourview.xml")))
			{
				loadPreferences(configReader);
			}
		
			if(!configReady)
			{
				if(context != null)
				{
					loadConfigFromProvider(context);
				}
			}

			// Runs once per loaded config, and only after initContext has stored a context.
			if(needsPackageCheck)
			{
				if(this.context != null)
				{
					needsPackageCheck = false;

					// The name comes from the stored application context, so it is the process's
					// own package.
					String packageName = this.context.getPackageName();

					packageBlocked = !TextUtils.isEmpty(packageName) && blackList.contains(packageName);

					// disableSystemUI also blocks the system UI and framework processes, whatever
					// blackList contains.
					if ((packageName.equals("com.android.systemui") || packageName.equals("android")) && disableSystemUI)
					{
						packageBlocked = true;
					}
					
				}
			}
		}
	}
	
	/**
	 * Returns configReady after the attempt. Only the first column of the first row is read.
	 */
	private boolean loadConfigFromProvider(Context context)
	{
		Cursor cursor = null;
		
		try
		{
			cursor = context.getContentResolver().query(ConfigProvider.getProviderUri(null), null, null, null, null);
		}
		catch(Exception e)
		{
		}
		
		// With no provider answer, configReady is set so later calls do not retry. hookFailed then
		// turns colouring off through isColouringEnabled.
		if(cursor == null)
		{
			try
			{
				configReady = true;
				
				XModuleResources resources = getModuleResources();
				// The failure message is looked up in the module's own resources under the theme's
				// package name.
				Toast.makeText(context, resources.getString(resources.getIdentifier("loadConfigFailMsg", "string", Settings.currentTheme)), Toast.LENGTH_LONG).show();
				Settings.hookFailed = true;
			}
			catch(Exception e)
			{
			}

			return configReady;
		}

		// An empty cursor leaves configReady unchanged, so the next refresh tries again.
		if(cursor.moveToNext())
		{
			ConfigReader configReader = new ConfigReader();
			String configStr = cursor.getString(0);

			// An empty config counts as loaded, with the defaults. A string that fails to parse
			// leaves configReady false, so the next refresh tries again.
			if(TextUtils.isEmpty(configStr))
			{
				configReady = true;
			}
			else if(configReader.parse(configStr))
			{
				loadPreferences(configReader);
			}
		}

		cursor.close();
		return configReady;
	}

	/**
	 * Each int is turned into an action name through EncodedStrings. Both the unregister and the
	 * register steps swallow their exceptions, so a failed registration goes unreported.
	 */
	public static void registerActionReceiver(Context context, BroadcastReceiver receiver, int ... actions)
	{
		IntentFilter f = new IntentFilter();

		for (int act: actions)
		{
			f.addAction(EncodedStrings.get(act));
		}

		try
		{
			// Unregistering first stops a repeated call from registering the receiver twice. The
			// exception when it was not registered is ignored.
			context.unregisterReceiver(receiver);
		}
		catch(Exception ex)
		{
		}

		try
		{
			context.registerReceiver(receiver, f);
		}
		catch(Exception ex)
		{
		}
	}

	/**
	 * Each option falls back to its current value. Keys missing from the config keep the defaults
	 * or the values from the previous load.
	 */
	private void loadPreferences(SharedPreferences prefs)
	{
		enable = prefs.getBoolean("enable", enable);
		fixContentRoot =  prefs.getBoolean("fixContentRoot", fixContentRoot);
		fixNoLimitsLayout = prefs.getBoolean("fixNoLimitsLayout", fixNoLimitsLayout);
		invalidCache =  prefs.getBoolean("invalidCache", invalidCache);
		colourStatusBarIcon = prefs.getBoolean("colourStatusBarIcon", colourStatusBarIcon);
		colourNavBarIcon = prefs.getBoolean("colourNavBarIcon", colourNavBarIcon);
		colourNavBar = prefs.getBoolean("colourNavBar", colourNavBar);
		colourStatusBar = prefs.getBoolean("colourStatusBar", colourStatusBar);
		colourTaskTitle = prefs.getBoolean("colourTaskTitle", colourTaskTitle);
		dynamicColour = prefs.getBoolean("dynamicColour", dynamicColour);
		customToast = prefs.getBoolean("customToast", customToast);
		colourStatusBarOtherView = prefs.getBoolean("colourStatusBarOtherView", colourStatusBarOtherView);
		guardBackground = prefs.getBoolean("guardBackground", guardBackground);
		darkStatusBarBgFactor = getPercentPref(prefs, "darkStatusBarBgFactor", darkStatusBarBgFactor);
		darkNavBarBgFactor = getPercentPref(prefs, "darkNavBarBgFactor", darkNavBarBgFactor);
		iconAlpha = getPercentPref(prefs, "iconAlpha", iconAlpha);
		iconDark = getPercentPref(prefs, "iconDark", iconDark);
		// The value is stored in seconds and kept in milliseconds. The default of 3000 is passed
		// as 3, and a stored 5 becomes 5000.
		dynamicTimeOut = prefs.getInt("dynamicTimeOut", dynamicTimeOut / 1000) * 1000;
		customToastOffset = prefs.getInt("customToastOffset", customToastOffset);
		customToastAlpha = getPercentPref(prefs, "customToastAlpha", customToastAlpha);
		ignoreScrollView =  prefs.getBoolean("ignoreScrollView", ignoreScrollView);
		disableSystemUI =  prefs.getBoolean("disableSystemUI", disableSystemUI);
		isColourStatusBarCover = prefs.getBoolean("isColourStatusBarCover", isColourStatusBarCover);
		statusBarCoverColor = prefs.getInt("statusBarCoverColor", statusBarCoverColor);
		isColourNavBarCover = prefs.getBoolean("isColourNavBarCover", isColourNavBarCover);
		syncNavigationbar = prefs.getBoolean("syncNavigationbar", syncNavigationbar);
		navBarCoverColor = prefs.getInt("navBarCoverColor", navBarCoverColor);
		customImWindow = prefs.getBoolean("customImWindow", customImWindow);
		compatibleIme = prefs.getBoolean("compatibleIme", compatibleIme);
		autoImColor = prefs.getBoolean("autoImColor", autoImColor);
		navGuardColor = prefs.getInt("navGuardColor", navGuardColor);
		toastFailColor = prefs.getInt("toastFailColor", toastFailColor);
		toastIconSize = prefs.getInt("toastIconSize", toastIconSize);
		toastFontSize = prefs.getInt("toastFontSize", toastFontSize);
		showToastIcon = prefs.getBoolean("showToastIcon", showToastIcon);
		// The stored set replaces the current one. If the key is missing, the current set is kept.
		blackList = prefs.getStringSet("blackList", blackList);
		autoColour = prefs.getBoolean("autoColour", autoColour);
		removeTranslucent = prefs.getBoolean("removeTranslucent", removeTranslucent);
		addNavbarMask = prefs.getBoolean("addNavbarMask", addNavbarMask);
		colourAll = prefs.getBoolean("colourAll", colourAll);
		keepTransparentColor = prefs.getBoolean("keepTransparentColor", keepTransparentColor);
		discreteNavBar = prefs.getBoolean("discreteNavBar", discreteNavBar);
		removeScrimMask = prefs.getBoolean("removeScrimMask", removeScrimMask);
		removeDarkMask = prefs.getBoolean("removeDarkMask", removeDarkMask);
		animationTracking = prefs.getBoolean("animationTracking", animationTracking);
		flatActionbar = prefs.getBoolean("flatActionbar", flatActionbar);
		gradientColor = prefs.getInt("gradientColor", gradientColor);
		drawGradient = prefs.getBoolean("drawGradient", drawGradient);
		colorGradient = prefs.getBoolean("colorGradient", colorGradient);
		// colourMode and toastGravity are stored as strings and parsed. A non-numeric string
		// throws NumberFormatException and ends the load before configReady is set.
		colourMode = Integer.valueOf(prefs.getString("colourMode", Integer.toString(colourMode)));
		toastGravity = Integer.valueOf(prefs.getString("toastGravity", Integer.toString(toastGravity)));

		// A stored "0" selects white icons, and any other number selects black.
		wallpaperWindowStatusIconColor = Integer.valueOf(prefs.getString("wallpaperWindowStatusIconColor", "0")) == 0 ? Color.WHITE : Color.BLACK;
		wallpaperWindowNavIconColor = Integer.valueOf(prefs.getString("wallpaperWindowNavIconColor", "0")) == 0 ? Color.WHITE : Color.BLACK;

		float[] hsv = new float[3];

		// With the default navGuardColor of 0, alpha is below 200, so navGuardBgColor becomes
		// white.
		navGuardBgColor = getContrastingIconColor(navGuardColor, hsv);
		// The toast colour is forced opaque because getContrastingIconColor returns white for any
		// alpha below 200.
		toastFailTextColor = getContrastingIconColor(toastFailColor | 0xFF000000, hsv);

		// Presets overwrite the individually stored options. Mode 2 and any unknown value fall to
		// default, and only mode 4 keeps the stored values. Every preset clears drawGradient, so
		// only mode 4 can leave it set.
		switch (colourMode)
		{
			case 0:
				autoColour = false;
				removeTranslucent = false;
				addNavbarMask = false;
				colourAll = false;
				keepTransparentColor = true;
				discreteNavBar = false;
				removeScrimMask = false;
				removeDarkMask = false;
				flatActionbar = false;
				drawGradient = false;

				break;
			case 1:
				autoColour = false;
				removeTranslucent = false;
				addNavbarMask = false;
				colourAll = false;
				keepTransparentColor = true;
				discreteNavBar = true;
				removeScrimMask = false;
				removeDarkMask = false;
				flatActionbar = false;
				drawGradient = false;

				break;
			default:
				autoColour = true;
				removeTranslucent = true;
				addNavbarMask = false;
				colourAll = false;
				keepTransparentColor = false;
				discreteNavBar = true;
				removeScrimMask = true;
				removeDarkMask = true;
				flatActionbar = true;
				drawGradient = false;

				break;
			case 3:
				autoColour = true;
				removeTranslucent = true;
				addNavbarMask = true;
				colourAll = true;
				keepTransparentColor = false;
				discreteNavBar = true;
				removeScrimMask = true;
				removeDarkMask = true;
				flatActionbar = true;
				drawGradient = false;

				break;
			case 4:
				// Custom mode keeps the individually stored options.
				break;
		}
	
		// These run after the preset so they also constrain mode 4. A gradient needs
		// removeTranslucent, and a gradient excludes the navbar mask.
		if(!removeTranslucent)
		{
			drawGradient = false;
		}
		
		if(drawGradient)
		{
			addNavbarMask = false;
		}

		// Below API 23 the light status bar flag is cleared. On newer versions it keeps whatever
		// value it already had.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
		{
			lightStatusBarSupported = false;
		}

		// A new config may change blackList or disableSystemUI, so the package check must run
		// again.
		needsPackageCheck = true;
		// Set last, so refreshConfig stops rereading once options and presets are applied.
		configReady = true;
	}

	public static TintSettings getInstance(Context context)
	{
		// A null context falls back to Settings.appContext. refreshConfig runs on every call but
		// does nothing once configReady is set.
		if (context == null) context = Settings.appContext;

		if (instance == null)
		{
			instance = new TintSettings();
		}

		if (context != null)
		{
			// initContext registers the receiver once and stores the application context that the
			// package check relies on.
			instance.initContext(context);
		}

		instance.refreshConfig(context);
		return instance;
	}

	public static PaintBuilder newPaintBuilder()
	{
		return new PaintBuilder((byte) 0);
	}

	/**
	 * resId is an index into SystemUiIds, not a resource id. The name found there is resolved
	 * against the view's resources, and the matching view is searched for in the view's subtree.
	 */
	public static View findViewByIdName(View view, int resId)
	{
		if (view == null)
		{
			return null;
		}

		final int id = TintSettings.getResourceId(view, SystemUiIds.getId(resId));
		// Returns null when the name does not resolve to an id.
		return id != 0 ? view.findViewById(id) : null;
	}

	/**
	 * Takes a colour straight from the drawable when its type allows it. Otherwise it draws the
	 * drawable and reads the centre pixel. For a StateListDrawable it moves to the current state
	 * and tries again. Returns null when nothing can be determined.
	 */
	public static Integer getDominantColor(Drawable drawable)
	{
		Integer color = null;

		while (drawable != null)
		{
			// Drawables with a colour filter are rendered and sampled instead of inspected.
			if (drawable.getCurrent().getColorFilter() == null)
			{
				if (drawable instanceof ColorDrawable)
				{
					return((ColorDrawable) drawable).getColor();
				}
				else if (drawable instanceof BitmapDrawable)
				{
					Bitmap bmp = ((BitmapDrawable) drawable).getBitmap();
					if (bmp != null)
					{
						return bmp.getPixel(bmp.getWidth() / 2, bmp.getHeight() / 2);
					}
				}
				else if (drawable instanceof NinePatchDrawable)
				{
					NinePatch ninePatch = DrawableHelper.getNinePatch((NinePatchDrawable) drawable);
					
					if (ninePatch != null)
					{
						Bitmap bmp = ninePatch.getBitmap();
						if (bmp != null)
						{
							return bmp.getPixel(bmp.getWidth() / 2, bmp.getHeight() / 2);
						}
					}
				}
				else if (drawable instanceof GradientDrawable)
				{
					int[] colors = DrawableHelper.getGradientColors((GradientDrawable) drawable);
					if (colors != null && colors.length > 0)
					{
						// With three gradient colours this picks index 1, the middle one.
						return colors[colors.length / 2];
					}
				}
				else if (drawable instanceof StateListDrawable)
				{
					// Moves to the selected child and repeats the type checks on it.
					drawable = drawable.getCurrent();
					continue;
				}
			}

			// Reached for drawables with a colour filter, for types not handled above, and for
			// handled types with no usable bitmap or colours.
			try
			{
				Rect bounds = drawable.getBounds();

				// Empty bounds would make a zero-sized bitmap, so a 100x100 area is used. The
				// drawable keeps these bounds after the call.
				if (bounds.isEmpty())
				{
					bounds.set(0, 0, 100, 100);
					drawable.setBounds(bounds);
				}

				BitmapPool bp = BitmapPool.obtain(bounds.width(), bounds.height());
				Bitmap bmp = bp.bitmap;

				drawable.draw(new Canvas(bmp));

				int pixel = bmp.getPixel(bmp.getWidth() / 2, bmp.getHeight() / 2);

				if (bp.bitmap != null)
				{
					bp.bitmap = null;
				}

				bp.recycle();

				// A fully transparent centre pixel is reported as no colour (null), as is any
				// failure while drawing.
				color = pixel == 0 ? null : Integer.valueOf(pixel);
			}
			catch (Exception e)
			{
			}

			return color;
		}

		return color;
	}

	/**
	 * Returns 0 when the view or its context is null, or when the name does not resolve.
	 */
	public static int getResourceId(View view, String name)
	{
		if (view != null)
		{
			Context context = view.getContext();
			if (context != null)
			{
				return context.getResources().getIdentifier(name, null, null);
			}
		}

		return 0;
	}

	public static ColorMatrixColorFilter createGrayscaleFilter(float alpha, float bias)
	{
		// The first three rows output 255*(1-bias) minus the pixel's luminance, so light and dark
		// are swapped. With bias 0, black becomes 255 and white becomes 0. Results below 0 clamp
		// to 0. alpha scales the source alpha.
		float matrix[] = new float[]
		{   
			-0.213f, -0.715f, -0.072f, 0, 255 * (1 - bias),
			-0.213f, -0.715f, -0.072f, 0, 255 * (1 - bias),
			-0.213f, -0.715f, -0.072f, 0, 255 * (1 - bias),
			0, 0, 0, alpha, 0 
		}; 

		// Worked example: a grey pixel of 128 in every channel gives 255 - 128 = 127 with bias 0.
		// With bias 0.5 it gives 127.5 - 128, which clamps to 0.
		return new ColorMatrixColorFilter(matrix);
	}
 
	/**
	 * Returns a new size-by-size ARGB bitmap split into four squares of alternating colour.
	 */
	public static Bitmap createCheckerBitmap(int size)
	{
		Paint p = newPaintBuilder().paint;
		Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		// Draws a 2x2 checker. For an odd size such as 15, d is 8 and the last row and column are
		// clipped by the bitmap edge.
		int d = Math.round(size / 2.0f);

		for (int row = 0; row < 2; row++)
		{
			for (int col = 0; col < 2; col++)
			{
				// The two diagonal squares are white and the other two are light grey.
				p.setColor(((row + col) % 2 == 0) ? Color.WHITE: 0xFFD0D0D0);
				// row feeds the x coordinates and col the y coordinates. The pattern is symmetric,
				// so swapping them gives the same image.
				canvas.drawRect(row * d, col * d, (row + 1) * d, (col + 1) * d, p);
			}
		}

		return bitmap;
	}

	/**
	 * Tiles a fixed 16-pixel checker in both directions, so each square on screen is 8 pixels
	 * wide.
	 */
	public static Shader createCheckerShader(int minSize)
	{
		Bitmap bitmap = createCheckerBitmap(16);
		BitmapShader shader = new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		return shader;
	}
	
	/**
	 * Builds a nine-patch drawable from bitmap and its chunk, with empty padding and no source
	 * name.
	 */
	public static Drawable createNinePatchDrawable(Rect bounds, Bitmap bitmap)
	{
		byte[] chunk = bitmap.getNinePatchChunk();
		Drawable colorMask = new NinePatchDrawable(bitmap, chunk, new Rect(), null);
		// Only the size of bounds is used, and the mask is placed at the origin.
		colorMask.setBounds(0, 0, bounds.width(), bounds.height());
		// gradientColor comes from the shared settings. Without colorGradient the mask is drawn in
		// its own colours.
		TintSettings tinter = TintSettings.getInstance(null);
		int color = tinter.gradientColor;

		if(tinter.colorGradient)
		{
			Paint p = ((NinePatchDrawable) colorMask).getPaint();
			// SRC_ATOP keeps the mask's alpha and replaces its colour with gradientColor.
			p.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP));
		}
		
		return colorMask;
	}

	public static int getStatusBarBackgroundId(Context context)
	{
		if (statusBarBackgroundId == 0)
		{
			statusBarBackgroundId = context.getResources().getIdentifier("android:id/statusBarBackground", null, null);
		}

		return statusBarBackgroundId;
	}
	
	/**
	 * Reads the whole file as UTF-8 text in 16 KB chunks.
	 */
	public static String readFileToString(File file)
	{
		String content = null;

		if (file.exists() && file.canRead())
		{
			StringBuilder sb = new StringBuilder(512);
			
			try
			{
				Reader r = new InputStreamReader(new BufferedInputStream(new FileInputStream(file), 16 * 1024), "UTF-8");
				
				int n;
				char[] buffer = new char[16 * 1024];
				
				while ((n = r.read(buffer)) != -1)
				{
					sb.append(buffer, 0, n);
				}
				
				r.close();
			}
			catch (IOException e)
			{
			}
			
			// Returns null when the file is missing or unreadable. On a read error, the text read
			// so far is returned.
			content = sb.toString();
		}
		
		return content;
	}

	// Samples one row of the bitmap and stores its dominant colour in the histogram.
	public static void computePalette(Bitmap bitmap, int sample, Histogram histogram)
	{
		// colour holds the resulting colour, and 0 means no colour was chosen. Weights are cleared
		// up to capacity because only the first index slots are rewritten below.
		histogram.colour = 0;
		for (int i = 0; i < histogram.capacity; ++i)
		{
			histogram.weights[i] = 0;
		}
		// The samples are spaced evenly along the row. If keys.length is larger than the bitmap
		// width, the step is 0 and every sample reads x = 0.
		int width = bitmap.getWidth() / histogram.keys.length;
		// Example: a row 1080 pixels wide with 9 keys gives a step of 120, so the samples are at x
		// = 0, 120, ..., 960. The y coordinate sample must lie within the bitmap's height.
		for (int i = 0; i < histogram.keys.length; ++i)
		{
			int pixel = bitmap.getPixel(i * width, sample);
			// Semi-transparent black (a scrim) is counted as fully transparent, so it never wins
			// as a colour.
			if (isSemiTransparentBlack(pixel))
			{
				pixel = 0;
			}
			histogram.keys[i] = pixel;
		}
		// w and k point at the histogram's own arrays, so every change below becomes the
		// histogram's result.
		int[] w = histogram.weights;
		int[] k = histogram.keys;
		// index starts at 1 and w[0] at 1 because the first sorted key always opens a run.
		histogram.index = 1;
		Arrays.sort(k);
		w[0] = 1;
		// The keys are sorted in place, so equal colours sit next to each other. This loop counts
		// each run of equal colours into w[0..index-1], and index ends as the number of distinct
		// colours. For example, keys {B,A,B,A,B} sort to {A,A,B,B,B}, giving w = {2,3} and index =
		// 2.
		for (int dst = 0, src = 1; src < k.length; ++src)
		{
			if (k[src] != k[src - 1])
			{
				++histogram.index;
				++dst;
			}
			++w[dst];
		}
		// With one distinct colour, that colour is the result, even if it is 0.
		if (histogram.index == 1)
		{
			histogram.colour = k[0];
		}
		else if (histogram.index == 2)
		{
			int color1 = k[0];
			// With two colours, the one that sorts first wins if its run reaches minCount;
			// otherwise the second is tried. If neither reaches it, their RGB is averaged and
			// returned opaque.
			if(w[0] >= histogram.minCount)
			{
				histogram.colour = color1;
			}
			else
			{
				int color2 = k[k.length - 1];

				if(w[1] >= histogram.minCount)
				{
					histogram.colour = color2;
				}
				else
				{
					// The average uses integer division and is always opaque. For example, pure
					// red and pure blue give rgb(127, 0, 127).
					int[] arr = {color1, color2};
					int sumr = 0;
					int sumg= 0;
					int sumb = 0;

					for(int c: arr)
					{
						sumr += Color.red(c);
						sumg += Color.green(c);
						sumb += Color.blue(c);
					}

					histogram.colour = Color.rgb(sumr / arr.length, sumg / arr.length, sumb / arr.length);
				}
			}
		}
		else
		{
			// With three or more colours, the first run in sorted order that reaches minCount
			// wins. offset adds up the earlier run lengths so that k[offset] is that run's colour.
			int offset = 0;
			// Example: runs w = {2, 1, 3} with minCount 3. i = 0 fails and offset becomes 2; i = 1
			// fails and offset becomes 3; i = 2 wins with colour k[3].
			for (int i = 0; i < histogram.index; ++i)
			{
				if (w[i] >= histogram.minCount)
				{
					histogram.colour = k[offset];
					return;
				}
				offset += w[i];
			}

			// These totals count every sample, not just each distinct colour, so a colour that
			// repeats weighs more.
			int sumR = 0;
			int sumG = 0;
			int sumB = 0;
			int r;
			int g;
			int b;

			for(int c: k)
			{
				if(c != 0)
				{
					r = Color.red(c);
					g = Color.green(c);
					b = Color.blue(c);
					sumR += r;
					sumG += g;
					sumB += b;
				}
			}

			// If no run is large enough, the channel with the largest total picks a group: only
			// pixels whose own strongest channel is that channel are averaged. Ties go to red,
			// then green. Transparent pixels are skipped, and if no pixel qualifies, colour stays
			// 0.
			int max = Math.max(sumR, Math.max(sumG, sumB));

			if(max == sumR)
			{
				// Example: the samples red (200,10,10), red (180,20,20) and green (0,150,0) give
				// totals of 380 red, 180 green and 30 blue. Red leads, so only the two reds are
				// averaged, giving (190,15,15).
				sumR = sumG = sumB = 0;
				offset = 0;

				for(int c: k)
				{
					if(c != 0)
					{
						r = Color.red(c);
						g = Color.green(c);
						b = Color.blue(c);

						int m = Math.max(r, Math.max(g, b));

						if(r == m)
						{
							sumR += r;
							sumG += g;
							sumB += b;
							++offset;
						}
					}
				}

				// offset is reused here as the number of pixels that were averaged.
				if(offset > 0)
				{
					histogram.colour = Color.rgb(sumR / offset, sumG / offset, sumB / offset);
				}
			}
			else if(max == sumG)
			{
				sumR = sumG = sumB = 0;
				offset = 0;

				for(int c: k)
				{
					if(c != 0)
					{
						r = Color.red(c);
						g = Color.green(c);
						b = Color.blue(c);

						int m = Math.max(r, Math.max(g, b));

						if(g == m)
						{
							sumR += r;
							sumG += g;
							sumB += b;
							++offset;
						}
					}
				}

				if(offset > 0)
				{
					histogram.colour = Color.rgb(sumR / offset, sumG / offset, sumB / offset);
				}
			}
			else if(max == sumB)
			{
				sumR = sumG = sumB = 0;
				offset = 0;

				for(int c: k)
				{
					if(c != 0)
					{
						r = Color.red(c);
						g = Color.green(c);
						b = Color.blue(c);

						int m = Math.max(r, Math.max(g, b));

						if(b == m)
						{
							sumR += r;
							sumG += g;
							sumB += b;
							++offset;
						}
					}
				}

				if(offset > 0)
				{
					histogram.colour = Color.rgb(sumR / offset, sumG / offset, sumB / offset);
				}
			}
		}
	}
}
