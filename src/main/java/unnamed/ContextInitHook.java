/*
 * After a hooked ContextWrapper method taking a Context returns, resolves the application context,
 * loads TintSettings from it and publishes the context as Settings.appContext. With colouring
 * disabled, it calls HookPatcher.patch and stops. Otherwise it may reset colors once, and while
 * chargeState is 0 it sends an ordered broadcast answered by ChargeStateReceiver.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

final class ContextInitHook extends ObservedHook {

	private static boolean firstRun = true;
	private boolean inContext = false;

	private ContextInitHook() {}

	ContextInitHook(byte b) {
		this();
	}

	@Override
	protected final void afterHook(HookParam param) {
		// If getApplicationContext re-enters this hook on the same instance, the nested call
		// returns at once; the flag is cleared on both success and exception.
		if (inContext) return;
		Context thisObject = (Context) param.param.thisObject;
		Context context = null;
		TintSettings sbt = null;
        try
        {
        	inContext = true;
        	context = thisObject.getApplicationContext();
        	inContext = false;
        }
        catch (Exception e)
        {
        	inContext = false;
        }
		if (context != null)
        {
        	sbt = TintSettings.getInstance(context);
        	if (!sbt.isColouringEnabled()) {
        		HookPatcher.patch();
        		return;
        	}
	        // firstRun is static, so this check runs only for the first Activity that reaches it.
	        if (firstRun && thisObject instanceof Activity)
	        {
	        	firstRun = false;        	
		        // An opaque black wallpaper status or navigation icon color triggers a reset.
		        if (sbt.wallpaperWindowStatusIconColor == 0xff000000 || 
		        		sbt.wallpaperWindowNavIconColor == 0xff000000)
		        {
		        	BarTintController.resetColors(context);
		        }
	        }
	        Settings.appContext = context;
        }
        // The broadcast is repeated on each call until chargeState leaves 0; a null context skips
        // it.
        if (Settings.chargeState == 0 && context != null)
        {
        	Intent intent = new ActionIntent(3);
        	if (Build.VERSION.SDK_INT >= 23)
        		intent.addFlags(67108864);
        	TintSettings.sendOrderedBroadcastWithReceiver(context, intent, new ChargeStateReceiver(this));
        }
		
	}
}
