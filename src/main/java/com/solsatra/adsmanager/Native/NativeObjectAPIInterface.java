/*
 * Native ad event callbacks, implemented by BaseNativeObject to track on-screen state and notify
 * the provider.
 */
package com.solsatra.adsmanager.Native;

public interface NativeObjectAPIInterface
{
	public void OnShowError(int errorCode, String sdkTag);
	
	public void OnDisplay(String sdkTag);
	
	public void OnClosed(String sdkTag); 
	
	public void OnClick(String sdkTag);
}
