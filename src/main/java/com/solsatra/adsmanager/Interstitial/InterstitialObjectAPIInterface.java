package com.solsatra.adsmanager.Interstitial;

/**
 * OnDisplay, OnShowError and OnClose drive BaseInterstitialObject's display state.
 */
public interface InterstitialObjectAPIInterface
{
	public void OnShowError(int error, String sdkTag);

	public void OnDisplay(String sdkTag);

	public void OnClose(String sdkTag);

	public void OnClick(String sdkTag);
}
