/*
 * Wraps a subclass's incentivized ad operations so exceptions are logged rather than thrown, and
 * forwards show, close, click and reward events to the provider with the location saved by
 * ShowInternal. The on-screen flag is set only by OnDisplay and cleared by OnShowError and
 * OnClose. ShowInternal is refused while the flag is set, but CloseInternal, IsValidInternal and
 * DestroyInternal run in any state.
 */
package com.solsatra.adsmanager.Incentivized;

import com.solsatra.adsmanager.BaseAdsProvider;
import com.solsatra.adsmanager.JavaUtils;

public abstract class BaseIncentivizedObject implements IncentivizedObjectAPIInterface, IncentivizedObjectInterface
{
	private BaseAdsProvider m_provider;
	private boolean			m_onDisplay;
	private String			m_adsLocation;
	
	public BaseIncentivizedObject(BaseAdsProvider provider)
	{
		this.m_provider = provider;
		this.m_onDisplay = false;
		this.m_adsLocation = "";
	}
	public void ShowInternal(String location,String currentUUID,String sessionUUID,String sdkTag)
	{
		if(this.m_onDisplay)
		{
			JavaUtils.AdsManagerLogError("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/Common/Android/Incentivized/BaseIncentivizedObject.java[26]", "ShowInternal", "Trying to show on screen incentivized");
			return;
		}
		
		this.m_adsLocation = location;
		
		try
		{
			// currentUUID and sessionUUID pass through unchanged as the two extra Show parameters.
			this.Show(m_adsLocation, currentUUID, sessionUUID, sdkTag);
		}
		catch(Exception e )
		{
			// Unlike the banner wrapper, a thrown show is only logged; the provider gets no error
			// callback and the flag stays false.
			JavaUtils.LogException("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/Common/Android/Incentivized/BaseIncentivizedObject.java[36]", "ShowInternal", e);
		}
	}
	
	public void DestroyInternal()
	{
		try
		{
			this.Destroy();
		}
		catch(Exception e )
		{
			JavaUtils.LogException("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/Common/Android/Incentivized/BaseIncentivizedObject.java[47]", "DestroyInternal", e);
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
			JavaUtils.LogException("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/Common/Android/Incentivized/BaseIncentivizedObject.java[58]", "IsValidInternal", e);
		}
		// Reached only when IsValid throws, which therefore reads as invalid.
		return false;
	}

	public void CloseInternal()
	{		
		try
		{
			this.Close();
		}
		catch(Exception e )
		{
			JavaUtils.LogException("D:/Project/paradicegold/trident/sources/libs/AdsManager/src/Modules/Common/Android/Incentivized/BaseIncentivizedObject.java[70]", "CloseInternal", e);
		}
	}///*****************CallBacks Implementation *****************///

	public void OnShowError(int errorCode, String sdkTag)
	{
		this.m_onDisplay = false;
		this.m_provider.OnIncentivizedShowError(errorCode, m_adsLocation, sdkTag);
	}
	
	public void OnDisplay(String sdkTag)
	{
		this.m_onDisplay = true;
		this.m_provider.OnIncentivizedOnScreen(m_adsLocation, sdkTag);		
	}

	public void OnClose(String sdkTag)
	{
		this.m_onDisplay = false;
		this.m_provider.OnIncentivizedClosed(m_adsLocation, sdkTag);
	}

	public void OnClick(String sdkTag)
	{
		this.m_provider.OnIncentivizedClicked(m_adsLocation, sdkTag);		
	}

	public void OnReward(String rewardId, boolean rewarded, String sdkTag)
	{
		// Reward results are passed on with the stored location and do not change the on-screen
		// flag.
		this.m_provider.OnIncentivizedReward(rewardId, rewarded, m_adsLocation, sdkTag);
	}	
}
