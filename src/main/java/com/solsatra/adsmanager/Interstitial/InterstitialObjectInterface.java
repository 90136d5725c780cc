/*
 * Show at a location, plus close, destroy and a validity check for an interstitial.
 */
package com.solsatra.adsmanager.Interstitial;

public interface InterstitialObjectInterface
{
	public void Show(String adsLocation, String sdkTag);

	public void Destroy();

	public void Close();

	public boolean IsValid();
}
