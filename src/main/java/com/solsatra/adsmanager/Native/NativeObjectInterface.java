/*
 * Operations a concrete native object implements; BaseNativeObject calls Show with values unpacked
 * from its int and string arrays, in parameter order.
 */
package com.solsatra.adsmanager.Native;

public interface NativeObjectInterface
{
	public void Show(String location, int width, int height, int offsetX, int OffsetY, int screenWidth, int screenHeight, String libPath, String defaultIconPath, String sdkTag);
	
	public void Destroy();
	
	public void Close();
	
	public void ChangeBounds(int width , int height , int offsetX , int offsetY, int screenWidth, int screenHeight);
	
	public boolean IsValid();
}
