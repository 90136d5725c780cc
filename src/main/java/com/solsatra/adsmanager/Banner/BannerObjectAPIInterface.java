package com.solsatra.adsmanager.Banner;

/**
 * OnDisplay, OnShowError and OnClosed drive BaseBannerObject's display state.
 */
public interface BannerObjectAPIInterface
{
	public void OnShowError(int errorCode, String sdkTag);

	public void OnDisplay(String sdkTag);

	public void OnRefreshed(String sdkTag);

	public void OnClosed(String sdkTag);

	public void OnClick(String sdkTag);
}
