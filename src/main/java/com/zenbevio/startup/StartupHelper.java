package com.zenbevio.startup;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Readies a game window: no title, fullscreen. Call it before super.onCreate.
 */
public class StartupHelper
{

	public static void init( Activity activity )
	{
		activity.requestWindowFeature( Window.FEATURE_NO_TITLE );
		activity.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN );
	}
}
