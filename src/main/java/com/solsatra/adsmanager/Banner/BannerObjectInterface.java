package com.solsatra.adsmanager.Banner;

public interface BannerObjectInterface
{
	/**
	 * BaseBannerObject passes its position and offsets, then the location and the SDK tag.
	 */
	public void Show(int position, int offsetX, int offsetY, String location, String sdkTag);

	public void Move(int position, int offsetX, int offsetY);

	public void Destroy();

	public void Close();

	public boolean IsValid();
}
