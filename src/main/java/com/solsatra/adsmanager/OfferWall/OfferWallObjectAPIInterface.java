package com.solsatra.adsmanager.OfferWall;

/**
 * OnDisplay, OnShowError and OnClose drive BaseOfferWallObject's display state.
 */
public interface OfferWallObjectAPIInterface
{
	public void OnShowError(int error, String sdkTag);

	public void OnDisplay(String sdkTag);

	public void OnClose(String sdkTag);

	public void OnClick(String sdkTag);
}
