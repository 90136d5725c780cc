/*
 * Calls into the subclass only through the Internal wrappers, which log any exception it throws;
 * IsValidInternal then returns false. The SDK callbacks set and clear m_onDisplay. They forward
 * each event to the provider's natives with the location saved by the last ShowInternal.
 */
package com.solsatra.adsmanager.OfferWall;

import com.solsatra.adsmanager.BaseAdsProvider;
import com.solsatra.adsmanager.JavaUtils;

/**
 * Wraps a provider's offerwall, as BaseInterstitialObject does an interstitial: it blocks a
 * second show, catches subclass exceptions and forwards callbacks with the last shown location.
 */
public abstract class BaseOfferWallObject implements OfferWallObjectAPIInterface, OfferWallObjectInterface
{
	private BaseAdsProvider m_provider;
	/**
	 * This flag is set only in OnDisplay, so the show block holds from the SDK's display callback
	 * until OnClose or OnShowError.
	 */
	private boolean			m_onDisplay;
	/**
	 * Starts as "", so a callback that arrives before any ShowInternal reports an empty location.
	 */
	private String 		    m_adsLocation;

	public BaseOfferWallObject(BaseAdsProvider provider)
	{
		this.m_provider  = provider;
		this.m_onDisplay = false;
		this.m_adsLocation = "";
	}

	public void ShowInternal(String location, String sdkTag)
	{
		if(m_onDisplay)
		{
			JavaUtils.AdsManagerLogError("BaseOfferWallObject.java", "ShowInternal", "Trying to show on screen offerwall");
			return;
		}
		// The location is saved before Show, so callbacks fired during or after it report this
		// location. It stays set after a failed Show, so a later error callback reports it too.
		this.m_adsLocation = location;
		try
		{
			this.Show(m_adsLocation, sdkTag);
		}
		catch(Exception e )
		{
			JavaUtils.LogException("BaseOfferWallObject.java", "ShowInternal", e);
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
			JavaUtils.LogException("BaseOfferWallObject.java", "IsValidInternal", e);
		}
		// Reached only after an exception, so a throwing IsValid reads as not valid.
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
			JavaUtils.LogException("BaseOfferWallObject.java", "DestroyInternal", e);
		}
	}

	public void CloseInternal()
	{
		try
		{
			this.Close();
		}
		catch(Exception e )
		{
			JavaUtils.LogException("BaseOfferWallObject.java", "CloseInternal", e);
		}
	}

	/************** Callback methods *************/

	public void OnShowError(int error, String sdkTag)
	{
		m_onDisplay = false;
		m_provider.OnOfferWallShowError(error, m_adsLocation, sdkTag);
	}

	public void OnDisplay(String sdkTag)
	{
		m_onDisplay = true;
		m_provider.OnOfferWallOnScreen(m_adsLocation, sdkTag);
	}

	public void OnClose(String sdkTag)
	{
		m_onDisplay = false;
		m_provider.OnOfferWallClosed(m_adsLocation, sdkTag);
	}

	/**
	 * A click leaves m_onDisplay unchanged.
	 */
	public void OnClick(String sdkTag)
	{
		m_provider.OnOfferWallClicked(m_adsLocation, sdkTag);
	}
}
