/*
 * Wraps a subclass's interstitial operations so exceptions are logged instead of thrown, and
 * reports display, close, click and error events to the provider with the location saved by
 * ShowInternal. OnDisplay sets the on-screen flag, and OnShowError and OnClose clear it. Only
 * ShowInternal checks the flag, refusing to show again while an interstitial is reported on
 * screen.
 */
package com.solsatra.adsmanager.Interstitial;

import com.solsatra.adsmanager.BaseAdsProvider;
import com.solsatra.adsmanager.JavaUtils;

public abstract class BaseInterstitialObject implements InterstitialObjectAPIInterface, InterstitialObjectInterface
{	
	private BaseAdsProvider m_provider;
	private boolean			m_onDisplay;
	private String 		    m_adsLocation;
	
	public BaseInterstitialObject(BaseAdsProvider provider)
	{
		this.m_provider  = provider;
		this.m_onDisplay = false;
		this.m_adsLocation = "";
	} 
	
	
	public void ShowInternal(String location,String sdkTag)
	{  			
		if(m_onDisplay)
		{
			JavaUtils.AdsManagerLogError("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/Common/Android/Interstitial/BaseInterstitialObject.java[26]", "ShowInternal", "Trying to show on screen interstitial");
			return;
		}
		// Saved before Show so every later callback for this showing reports it; it is overwritten
		// only by the next accepted ShowInternal.
		this.m_adsLocation = location;
		try
		{
			this.Show(m_adsLocation, sdkTag);
		}
		catch(Exception e )
		{
			// A thrown show is logged only; no error callback reaches the provider.
			JavaUtils.LogException("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/Common/Android/Interstitial/BaseInterstitialObject.java[36]", "ShowInternal", e);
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
			JavaUtils.LogException("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/Common/Android/Interstitial/BaseInterstitialObject.java[47]", "IsValidInternal", e);
		}
		// Returned only when IsValid throws.
		return false;
	}
	
	public void DestroyInternal()
	{
		try
		{
			this.Destroy();
		}
		catch(Exception e )
		{
			JavaUtils.LogException("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/Common/Android/Interstitial/BaseInterstitialObject.java[59]", "DestroyInternal", e);
		}
		
	}
	
	/**
	 * Close is attempted whatever the on-screen flag says; the flag clears only when OnClose
	 * arrives.
	 */
	public void CloseInternal()
	{
		try
		{
			this.Close();
		}
		catch(Exception e )
		{
			JavaUtils.LogException("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/Common/Android/Interstitial/BaseInterstitialObject.java[70]", "CloseInternal", e);
		}
	}

	/************** Callback methods *************/
	
	public void OnShowError(int error,String sdkTag)
	{
		m_onDisplay = false;	
		m_provider.OnInterstitialShowError(error,m_adsLocation,sdkTag);
	}
	
	
	public void OnDisplay(String sdkTag)
	{ 
		m_onDisplay = true;
		m_provider.OnInterstitialOnScreen(m_adsLocation, sdkTag);
	}

	public void OnClose(String sdkTag)
	{ 
		m_onDisplay = false;
		m_provider.OnInterstitialClosed(m_adsLocation, sdkTag);
	}

	public void OnClick(String sdkTag)
	{ 
		m_provider.OnInterstitialClicked(m_adsLocation, sdkTag);
	}
}
