/*
 * Wraps a subclass's banner operations (Show, Close, Move, IsValid, Destroy) so any exception is
 * logged instead of propagating, and relays display events to the provider tagged with the
 * location saved at show time. The on-screen flag changes only in the callbacks: OnDisplay sets
 * it, and OnShowError and OnClosed clear it. So ShowInternal is refused while a banner is reported
 * on screen, and CloseInternal and MoveInternal are refused until OnDisplay has been received.
 */
package com.solsatra.adsmanager.Banner;

import com.solsatra.adsmanager.BaseAdsProvider;
import com.solsatra.adsmanager.JavaUtils;

public abstract class BaseBannerObject implements BannerObjectAPIInterface , BannerObjectInterface
{
	private BaseAdsProvider m_provider;
	private boolean			m_onDisplay;
	/**
	 * Location given to the last accepted ShowInternal; every provider callback reports it, so it
	 * stays empty until a show is attempted.
	 */
	private String			m_adsLocation;

	public BaseBannerObject(BaseAdsProvider provider)
	{
		this.m_provider  = provider;
		this.m_onDisplay = false;
		this.m_adsLocation = "";
	}

	public void ShowInternal(int position, int offsetX, int offsetY,String location, String sdkTag)
	{	
		if(m_onDisplay)
		{
			JavaUtils.AdsManagerLogError("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/Common/Android/Banner/BaseBannerObject.java[26]", "ShowInternal", "Trying to display banner while banner is on screen");
			return;
		}
		
		// Stored before Show so callbacks fired during or after it carry this location; because
		// the flag stays false until OnDisplay, a second call before then also passes the check
		// and replaces it.
		m_adsLocation = location;
		
		try
		{			
			this.Show(position, offsetX, offsetY, m_adsLocation, sdkTag);
		}
		catch(Exception e )
		{
			JavaUtils.LogException("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/Common/Android/Banner/BaseBannerObject.java[36]", "ShowInternal", e);
			// A thrown show is reported to the provider as error code 8888 with "exception" in
			// place of the SDK tag; the on-screen flag is left unchanged.
			this.m_provider.OnBannerShowError(8888, m_adsLocation, "exception");
		}		
	}

	public void CloseInternal()
	{
		if(!m_onDisplay)
		{
			JavaUtils.AdsManagerLogError("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/Common/Android/Banner/BaseBannerObject.java[45]", "ShowInternal", "Trying to close banner while banner is not on screen");
			return;
		}
		
		try 
		{
			this.Close();
		} 
		catch (Exception e) 
		{
			JavaUtils.LogException("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/Common/Android/Banner/BaseBannerObject.java[53]", "CloseInternal", e);
		}
	}
	
	public void MoveInternal(int position, int offsetX, int offsetY)
	{
		if(!m_onDisplay)
		{
			JavaUtils.AdsManagerLogError("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/Common/Android/Banner/BaseBannerObject.java[61]", "ShowInternal", "Trying to move banner while banner is not on screen");
			return;
		}
		
		try
		{
			this.Move(position, offsetX, offsetY);
		}
		catch(Exception e )
		{
			JavaUtils.LogException("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/Common/Android/Banner/BaseBannerObject.java[70]", "MoveInternal", e);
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
			JavaUtils.LogException("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/Common/Android/Banner/BaseBannerObject.java[81]", "IsValidInternal", e);
		}
		// Reached only when IsValid throws, so a failing check counts as invalid.
		return false;	
	}
		
	/**
	 * Has no state check and leaves the on-screen flag as it is.
	 */
	public void DestroyInternal()
	{
		try
		{
			this.Destroy();
		}
		catch(Exception e )
		{
			JavaUtils.LogException("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/Common/Android/Banner/BaseBannerObject.java[93]", "DestroyInternal", e);
		}		
	}

	/***** Callbacks ******/
	public void OnShowError(int errorCode , String sdkTag)
	{
		m_onDisplay = false;
		m_provider.OnBannerShowError(errorCode, m_adsLocation, sdkTag);		
	}

	public void OnDisplay(String sdkTag)
	{
		m_onDisplay = true;
		m_provider.OnBannerOnScreen(m_adsLocation, sdkTag);		
	}

	public void OnRefreshed(String sdkTag)
	{		
		// Refresh events are dropped unless the banner was reported on screen.
		if(!m_onDisplay)
		{
			JavaUtils.AdsManagerLogError("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/Common/Android/Banner/BaseBannerObject.java[113]","OnRefreshed", "refreshe called for object that is not on screen on location : " + sdkTag);
			return;
		}
		
		m_provider.OnBannerRefreshed(m_adsLocation, sdkTag);
	}

	public void OnClosed(String sdkTag)
	{		
		m_onDisplay = false;
		m_provider.OnBannerClosed(m_adsLocation, sdkTag);		
	}

	public void OnClick(String sdkTag)
	{
		// Clicks are forwarded whatever the on-screen state.
		m_provider.OnBannerClicked(m_adsLocation, sdkTag);		
	}
}
