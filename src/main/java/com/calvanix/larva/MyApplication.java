/*
 * Application subclass that inherits all SGSDK application setup and adds nothing.
 */
package com.calvanix.larva;

import com.smilegames.sdk.open.SGApplication;

public class MyApplication extends SGApplication{

	
	
	
}
