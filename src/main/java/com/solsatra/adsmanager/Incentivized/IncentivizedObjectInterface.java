/*
 * Operations each concrete incentivized object supplies; BaseIncentivizedObject calls them inside
 * exception-catching wrappers.
 */
package com.solsatra.adsmanager.Incentivized;

public interface IncentivizedObjectInterface
{
	public void Show(String adsLocation, String extraParam1, String extraParam2, String sdkTag);
	
	public void Destroy();
	
	public void Close();
	
	public boolean IsValid();
}
