/*
 * BaseOfferWallObject calls each of these from its matching Internal wrapper.
 */
package com.solsatra.adsmanager.OfferWall;

public interface OfferWallObjectInterface
{
	public void Show(String adsLocation, String sdkTag);

	public void Destroy();

	public void Close();

	public boolean IsValid();
}
