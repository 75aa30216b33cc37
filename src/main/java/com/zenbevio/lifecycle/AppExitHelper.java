package com.zenbevio.lifecycle;

import android.content.Context;
import android.os.Handler;

public class AppExitHelper
{

	public static void exitApp( Context cxt )
	{
		// Posted, so that what the caller is doing on the main thread finishes first.
		new Handler( cxt.getMainLooper() ).post( new ExitRunnable() );
	}
}
