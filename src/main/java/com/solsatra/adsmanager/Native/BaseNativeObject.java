/*
 * Wraps a subclass's native ad operations with on-screen checks and exception logging, and
 * forwards display, close, click and error events to the provider with the location from the last
 * show. ShowInternal unpacks flat int and string arrays into the typed Show call. OnDisplay sets
 * the on-screen flag, and OnShowError and OnClosed clear it, so CloseInternal and
 * ChangeBoundsInternal do nothing until OnDisplay has arrived.
 */
package com.solsatra.adsmanager.Native;

import com.solsatra.adsmanager.BaseAdsProvider;
import com.solsatra.adsmanager.JavaUtils;

public abstract class  BaseNativeObject  implements NativeObjectAPIInterface ,NativeObjectInterface{
	private boolean m_onDisplay;
	private String  m_adsLocation;
	private BaseAdsProvider m_provider;
	
	public void ShowInternal(int[] ints, String[] strings)
	{
		if(this.m_onDisplay)
		{
			JavaUtils.AdsManagerLogError("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/Common/Android/Native/BaseNativeObject.java[20]", "ShowInternal",  "Trying to show on screen native");
			return;
		}
		
		try
		{
			// strings[0] is the location; ints[0..5] fill width, height, offsetX, OffsetY,
			// screenWidth and screenHeight in order, and strings[1..3] fill libPath,
			// defaultIconPath and sdkTag. At least six ints and four strings are needed: shorter
			// arrays throw inside the try and are only logged, and if strings[0] existed the
			// stored location has already changed.
			this.m_adsLocation = strings[0];
			this.Show(strings[0], ints[0],ints[1],ints[2],ints[3],ints[4],ints[5],strings[1],strings[2],strings[3]);
		}
		catch(Exception e )
		{
			JavaUtils.LogException("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/Common/Android/Native/BaseNativeObject.java[30]", "ShowInternal", e);
		}
	}

	public void CloseInternal()
	{
		if(!this.m_onDisplay)
		{
			JavaUtils.AdsManagerLogError("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/Common/Android/Native/BaseNativeObject.java[37]", "ShowInternal", "Trying to close native that is not on screen");
			return;
		}		
		try
		{
			this.Close();
		}
		catch(Exception e )
		{
			JavaUtils.LogException("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/Common/Android/Native/BaseNativeObject.java[45]", "CloseInternal", e);
		}
	}
	
	/**
	 * Package-private, unlike the other wrappers, and runs regardless of the on-screen flag.
	 */
	void DestroyInternal()
	{		
		try
		{
			this.Destroy();
		}
		catch(Exception e )
		{
			JavaUtils.LogException("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/Common/Android/Native/BaseNativeObject.java[56]", "DestroyInternal", e);
		}
	}
	
	
	public void ChangeBoundsInternal(int position, int width, int heigh, int OffsetX, int OffsetY, int Orientation)
	{
		if(!this.m_onDisplay)
		{
			JavaUtils.AdsManagerLogError("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/Common/Android/Native/BaseNativeObject.java[64]", "ChangeBoundsInternal", "Trying to chage the bound for native that is not on screen");
			return;
		}		
		try
		{
			// The six arguments are passed to ChangeBounds in the order received.
			this.ChangeBounds(position,width,heigh,OffsetX,OffsetY,Orientation);
		}
		catch(Exception e )
		{
			JavaUtils.LogException("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/Common/Android/Native/BaseNativeObject.java[73]", "ChangeBoundsInternal", e);
		}
	}

	public boolean IsValidInternal()
	{
		try
		{
			return this.IsValid();
		}
		catch(Exception e )
		{
			JavaUtils.LogException("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/Common/Android/Native/BaseNativeObject.java[84]", "IsValidInternal", e);
		}		
		// Returned only when IsValid throws.
		return false;
	}	

	public BaseNativeObject(BaseAdsProvider provider)
	{
		this.m_provider  = provider;
		this.m_onDisplay = false;
		this.m_adsLocation = "";
	}
	
	public void OnShowError(int errorCode, String sdkTag)
	{
		this.m_onDisplay = false;
		this.m_provider.OnNativeShowError(errorCode,this.m_adsLocation,sdkTag);
	}

	public void OnDisplay(String sdkTag)
	{
		this.m_onDisplay = true;
		this.m_provider.OnNativeOnScreen(this.m_adsLocation, sdkTag);
	}

	public void OnClosed(String sdkTag)
	{
		this.m_onDisplay = false; 
		this.m_provider.OnNativeClosed(this.m_adsLocation, sdkTag);
	}
	
	public void OnClick(String sdkTag)
	{
		this.m_provider.OnNativeClicked(this.m_adsLocation,sdkTag);
	}
}
