package com.solsatra.adsmanager.Incentivized;

/**
 * OnDisplay, OnShowError and OnClose drive BaseIncentivizedObject's display state.
 */
public interface IncentivizedObjectAPIInterface
{
	public void OnShowError(int error, String sdkTag);

	public void OnDisplay(String sdkTag);

	public void OnClose(String sdkTag);

	public void OnClick(String sdkTag);

	public void OnReward(String rewardId, boolean rewarded, String sdkTag);
}
